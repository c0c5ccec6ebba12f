/*
 * Asks the service to play a station on the primary device. The constructor completes the caller's
 * ReqRpcPlayerBean with the stored uid, the primary device uuid and a no value of "0".
 * initParameters sends these together with the caller's sid and the common fields to
 * rpcplayer.json under _method get. Callbacks forward to the listener and toast failures.
 */
package hk.dratato.moodbox.http.helper.library;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.library.bean.ReqRpcPlayerBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * RPC play station
 */
public class RpcPlayerHttpHelper extends VolleyJsonPostWrapper {

    private OnNetworkDataCallBack<String> mListener;
    private ReqRpcPlayerBean mReqBean;

    /**
     * If no user is stored, uid keeps whatever the caller set; otherwise it is copied without an
     * emptiness check. uuid and no are always overwritten here, so values set before construction
     * are replaced. Setting them afterwards through the shared reference still takes effect.
     */
    public RpcPlayerHttpHelper(ReqRpcPlayerBean reqBean) {
        mReqBean = reqBean;
        UserBean userBean = PreferenceWrapper.getInstance().getCurrentUserInfo();
        if (userBean != null) {
            mReqBean.setUid(userBean.getUid());
        }
        mReqBean.setUuid(PreferenceWrapper.getInstance().getPrimaryDeviceUuid());
        // "0" is stored as a string because the bean's no field is sent as a string parameter.
        mReqBean.setNo("0");
    }

    @Override
    public String initUrl() {
        return "https://api.example/service/";
    }

    @Override
    public String initMethod() {
        return "rpcplayer.json";
    }

    public void setOnResponseListener(OnNetworkDataCallBack<String> listener) {
        mListener = listener;
    }

    @Override
    public Map<String, String> initParameters() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", mReqBean.getToken());
        params.put("lang", mReqBean.getLang());
        params.put("cached", mReqBean.getCached());
        // This request uses a lower-case "uuid" key, unlike the "Uuid" key of the talk and text
        // requests.
        params.put("uuid", mReqBean.getUuid());
        params.put("uid", mReqBean.getUid());
        // sid is the only station value and is never set here, so the caller must put it in the
        // bean.
        params.put("sid", mReqBean.getSid());
        params.put("no", mReqBean.getNo());
        params.put("_method", "get");
        return params;
    }

    @Override
    public void requestDataSuccess(String result) {
        if (mListener != null)
            mListener.onNetworkDataSuccess(result);
    }

    @Override
    public void requestDataFail(String errCode, String message) {
        // The listener is notified before the server message is toasted.
        if (mListener != null) {
            mListener.onNetworkDataFail(errCode, message);
            ToastUtils.makeLongText(message);
        }
    }

    @Override
    public void requestNetworkFail(VolleyError volleyError) {
        // Shows the generic server error text only when a listener is set.
        if (mListener != null) {
            mListener.onNetworkFail(volleyError);
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }

}

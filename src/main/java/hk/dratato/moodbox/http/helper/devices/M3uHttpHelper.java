/*
 * Requests M3U parameters from the "m3u.json" endpoint for a given id and pid. The constructor
 * takes a snapshot of the current user's uid and the stored type from PreferenceWrapper, alongside
 * its two arguments. initParameters puts these with token, lang and cached from a ReqM3uBean, plus
 * "_method" set to "get". The reply string or failure goes to the listener set by
 * setOnResponseListener, and failure toasts appear only when that listener is set.
 */
package hk.dratato.moodbox.http.helper.devices;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.devices.bean.ReqM3uBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/*
 * 获取M3u参数的Http请求
 */
public class M3uHttpHelper extends VolleyJsonPostWrapper {

    private ReqM3uBean mReqBean;
    private OnNetworkDataCallBack<String> mListener;
    /**
     * The constructor takes id before pid, so swapping the arguments at a call site would send
     * each value under the other's key.
     */
    private String mUid, mType, mPid, mId;

    /**
     * uid and type are read once here, so a later login or type change does not reach an existing
     * helper. With no stored user, mUid stays null and "uid" is not sent.
     */
    public M3uHttpHelper(String id, String pid) {
        mReqBean = new ReqM3uBean();
        UserBean userBean = PreferenceWrapper.getInstance().getCurrentUserInfo();
        if (null != userBean) {
            mUid = userBean.getUid();
        }
        // Read unconditionally, unlike uid, which depends on a stored user being present.
        mType = PreferenceWrapper.getInstance().getType();
        mPid = pid;
        mId = id;
    }


    @Override
    public String initUrl() {
        return "https://api.example/service/";
    }

    @Override
    public String initMethod() {
        return "m3u.json";
    }

    /**
     * Replaces any earlier listener; a null listener also suppresses both failure toasts.
     */
    public void setOnResponseListener(OnNetworkDataCallBack<String> listener) {
        mListener = listener;
    }

    @Override
    public Map<String, String> initParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mReqBean.getToken());
        params.put("lang", mReqBean.getLang());
        params.put("cached", mReqBean.getCached());
        params.put("uid", mUid);
        params.put("type", mType);
        // id and pid are placed exactly as passed to the constructor, with no check for null or
        // empty values.
        params.put("id", mId);
        params.put("pid", mPid);
        params.put("_method", "get");
        return params;
    }

    @Override
    public void requestDataSuccess(String result) {
        if (null != mListener)
            mListener.onNetworkDataSuccess(result);
    }

    @Override
    public void requestDataFail(String errCode, String message) {
        if (null != mListener) {
            mListener.onNetworkDataFail(errCode, message);
            // The server's message is toasted after the listener call, and only inside the
            // listener check.
            ToastUtils.makeLongText(message);
        }
    }

    @Override
    public void requestNetworkFail(VolleyError volleyError) {
        if (null != mListener) {
            mListener.onNetworkFail(volleyError);
            // Shows the generic server error resource rather than the VolleyError's text.
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }
}

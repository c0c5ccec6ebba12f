package hk.dratato.moodbox.http.helper.user;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a new session (session.json). The answer's "response" holds "token" and "expire"
 * (epoch ms), which SessionHelper stores.
 */
public class SessionHttpHelper extends VolleyJsonPostWrapper {

    private OnNetworkDataCallBack<String> mListener;
    private ReqCommonBean mReqBean;

    /**
     * The token sent is whatever is stored (possibly expired or empty); the server answers with a
     * new one.
     */
    public SessionHttpHelper() {
        mReqBean = new ReqCommonBean();
    }

    @Override
    public String initUrl() {
        return "https://api.example/service/";
    }

    @Override
    public String initMethod() {
        return "session.json";
    }

    public void setOnResponseListener(OnNetworkDataCallBack<String> listener) {
        mListener = listener;
    }

    @Override
    public Map<String, String> initParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mReqBean.getToken());
        params.put("lang", mReqBean.getLang());
        params.put("cached", mReqBean.getCached());
        params.put("_method", "get");
        return params;
    }

    @Override
    public void requestDataSuccess(String result) {
        if (null != mListener)
            mListener.onNetworkDataSuccess(result);
    }

    /**
     * The server's description is toasted only when a listener is set.
     */
    @Override
    public void requestDataFail(String errCode, String message) {
        if (null != mListener) {
            mListener.onNetworkDataFail(errCode, message);
            ToastUtils.makeLongText(message);
        }
    }

    @Override
    public void requestNetworkFail(VolleyError volleyError) {
        if (null != mListener) {
            mListener.onNetworkFail(volleyError);
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }
}

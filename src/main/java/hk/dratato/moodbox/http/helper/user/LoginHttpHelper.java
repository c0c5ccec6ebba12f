/*
 * Logs a user in. The caller's ReqLoginBean supplies the username and password, and initParameters
 * sends them with the bean's common values under the verb "get" to user.json, the same file that
 * sign-up posts to. Answers and failures are passed to the optional listener, and failures are
 * also toasted.
 */
package hk.dratato.moodbox.http.helper.user;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.user.bean.login.ReqLoginBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in (user.json, get) with username and password. The answer's "response" is the user
 * (uid, username, email, nickname, user_key, device_list), and the session becomes that user's.
 */
public class LoginHttpHelper extends VolleyJsonPostWrapper {

    /**
     * Null until setOnResponseListener is called. Without it, a successful log-in answer is
     * discarded and nothing is toasted.
     */
    private OnNetworkDataCallBack<String> mListener;
    private ReqLoginBean mReqBean;

    /**
     * Keeps the caller's bean by reference. Its username and password are read only when the
     * parameters are built.
     */
    public LoginHttpHelper(ReqLoginBean reqBean) {
        mReqBean = reqBean;
    }

    @Override
    public String initUrl() {
        return "https://api.example/service/";
    }

    @Override
    public String initMethod() {
        return "user.json";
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
        // Only the username and password are sent. Any email or nickname set on the shared bean
        // type is ignored here.
        params.put(ReqLoginBean.params.USERNAME, mReqBean.getUserName());
        params.put(ReqLoginBean.params.PASSWORD, mReqBean.getPassword());
        // The verb "get" is what separates a log-in from a sign-up, which posts to the same
        // user.json.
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
            // A transport failure shows a generic string resource rather than the error's detail.
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }
}

package hk.dratato.moodbox.http.helper.user;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.user.bean.login.ReqForgotPwdBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes a user's password (user.json, put). With ignorepassword "0" (ChangePwdActivity) the old
 * password must match; otherwise (the bean's default "1", ForgotPasswordActivity) verify_code must
 * be the code last mailed to that user.
 */
public class ForgotPwdHttpHelper extends VolleyJsonPostWrapper {

    private OnNetworkDataCallBack<String> mListener;
    private ReqForgotPwdBean mReqBean;

    public ForgotPwdHttpHelper(ReqForgotPwdBean reqBean) {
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

    /**
     * Values left null on the bean (verify_code when changing a known password) are not sent.
     */
    @Override
    public Map<String, String> initParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mReqBean.getToken());
        params.put("lang", mReqBean.getLang());
        params.put("cached", mReqBean.getCached());
        params.put(ReqForgotPwdBean.params.USERNAME, mReqBean.getUserName());
        params.put(ReqForgotPwdBean.params.PASSWORD, mReqBean.getPassword());
        params.put(ReqForgotPwdBean.params.NEWPASSWORD, mReqBean.getNewpassword());
        params.put(ReqForgotPwdBean.params.IGNOREPASSWORD, mReqBean.getIgnorepassword());
        params.put(ReqForgotPwdBean.params.VERIFY_CODE, mReqBean.getVerify_code());
        params.put("_method", "put");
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

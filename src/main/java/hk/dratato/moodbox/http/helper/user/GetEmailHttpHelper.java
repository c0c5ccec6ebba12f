/*
 * Sends a mail request that carries one key/value pair chosen by the caller, plus the common
 * values from a fresh ReqCommonBean and the verb "post". The public constructor fixes the key to
 * "email". The protected one lets a subclass choose another key, such as "username". Outcomes go
 * to the optional listener, with a toast on failure.
 */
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
 * Asks the server to mail a password-reset link to an email address (mail.json, post, keyed by
 * "email"). The answer's "response" may carry a "message" to show. GetVeriCodeHttpHelper sends the
 * same request keyed by "username".
 */
public class GetEmailHttpHelper extends VolleyJsonPostWrapper {

    private OnNetworkDataCallBack<String> mListener;
    private ReqCommonBean mReqBean;
    /**
     * mKey and mValue are set once in the constructor and become the only request-specific
     * parameter.
     */
    private String mKey;
    private String mValue;

    public GetEmailHttpHelper(String email) {
        this("email", email);
    }

    /**
     * Lets a subclass reuse the whole request under a different key.
     */
    protected GetEmailHttpHelper(String key, String value) {
        // A new ReqCommonBean supplies the common values, since callers pass only a string.
        mReqBean = new ReqCommonBean();
        mKey = key;
        mValue = value;
    }

    @Override
    public String initUrl() {
        return "https://api.example/service/";
    }

    @Override
    public String initMethod() {
        return "mail.json";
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
        // Put after the common values, so a key such as "token" would replace that common entry,
        // because HashMap.put overwrites.
        params.put(mKey, mValue);
        params.put("_method", "post");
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
            // A transport failure shows a generic string resource, not the error's detail.
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }
}

/*
 * Builds the mood-colour read request. The constructor captures the stored user's uid and the
 * primary device's uuid. initParameters joins them with the common token, lang and cached values
 * and with the verb that verb() returns. Answers and failures go to the optional listener, and
 * failures are also toasted.
 */
package hk.dratato.moodbox.http.helper.settings;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the mood colours (moodcolor.json, get). The answer's "response" is
 * {"is_change_color": ..., "list": [moods, each with its color_list]} (RspChooseColorListBean).
 * ChooseColorPatchHttpHelper sends the same request with another verb.
 */
public class ChooseColorHttpHelper extends VolleyJsonPostWrapper {

    /**
     * Stays null until setOnResponseListener is called. While it is null, every outcome, failures
     * included, is dropped without a toast, so set it before the answer arrives.
     */
    private OnNetworkDataCallBack<String> mListener;
    private ReqCommonBean mReqBean;
    /**
     * Read once in the constructor, so a log-in, log-out or device change after construction does
     * not reach requests made through this instance.
     */
    private String mUid;
    private String mUuid;

    /**
     * The stored user's uid ("" when none) and the primary device's uuid are read once, here.
     */
    public ChooseColorHttpHelper() {
        mReqBean = new ReqCommonBean();
        UserBean userBean = PreferenceWrapper.getInstance().getCurrentUserInfo();
        mUid = "";
        // With no stored user, or a user whose uid is empty, uid stays "" rather than null.
        // Example: a logged-out app sends uid "".
        if (userBean != null && StringUtils.isNotEmpty(userBean.getUid())) {
            mUid = userBean.getUid();
        }
        mUuid = PreferenceWrapper.getInstance().getPrimaryDeviceUuid();
    }

    @Override
    public String initUrl() {
        return "https://api.example/service/";
    }

    @Override
    public String initMethod() {
        return "moodcolor.json";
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
        params.put("uid", mUid);
        params.put("uuid", mUuid);
        // verb() is called each time the parameters are built, so a subclass that overrides it
        // sends these same parameters under its own verb.
        params.put("_method", verb());
        return params;
    }

    /**
     * Override point for the verb. This class reads the colours with "get".
     */
    protected String verb() {
        return "get";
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
            // A transport failure shows a generic string resource rather than the error's own
            // detail.
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }
}

/*
 * Saves the colour chosen for one mood on one device. The caller's ReqColorsBean supplies the
 * device uuid, mood_id and color_id, and the constructor adds the stored user's uid.
 * initParameters sends these with the common values and the verb "post". Outcomes go to the
 * optional listener, with a toast on failure.
 */
package hk.dratato.moodbox.http.helper.settings;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.settings.bean.ReqColorsBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the colour chosen for a mood on a device (moodcolor.json, post): uuid, mood_id, color_id.
 */
public class ChooseColorPostHttpHelper extends VolleyJsonPostWrapper {

    /**
     * Null until setOnResponseListener is called. Without it, answers and failures are silently
     * discarded.
     */
    private OnNetworkDataCallBack<String> mListener;
    private ReqColorsBean mReqBean;
    private String mUid;

    /**
     * The bean is sent as the caller filled it; the stored user's uid ("" when none) is added.
     */
    public ChooseColorPostHttpHelper(ReqColorsBean reqBean) {
        // The bean is kept by reference and read only when the parameters are built, so changes
        // the caller makes to it before then are what gets sent.
        mReqBean = reqBean;
        UserBean userBean = PreferenceWrapper.getInstance().getCurrentUserInfo();
        mUid = "";
        // A missing stored user or an empty uid leaves uid as "", never null.
        if (userBean != null && StringUtils.isNotEmpty(userBean.getUid())) {
            mUid = userBean.getUid();
        }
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
        // The device uuid comes from the caller's bean, unlike the read helper, which takes the
        // stored primary device's uuid.
        params.put(ReqColorsBean.params.UUID, mReqBean.getUuid());
        params.put(ReqColorsBean.params.MOOD_ID, mReqBean.getMood_id());
        params.put(ReqColorsBean.params.COLOR_ID, mReqBean.getColor_id());
        // uid is the value captured at construction, not re-read from preferences here.
        params.put("uid", mUid);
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

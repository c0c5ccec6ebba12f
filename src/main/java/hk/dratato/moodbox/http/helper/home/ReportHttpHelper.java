/*
 * Builds the mood-report request. The constructor fills a fresh request bean with the stored
 * user's uid. initParameters turns that bean into a flat parameter map with _method set to post.
 * initUrl and initMethod give VolleyJsonPostWrapper the base address and the moodreport.json
 * endpoint. Each of the three callbacks forwards to the listener from setOnResponseListener and
 * does nothing when none is set.
 */
package hk.dratato.moodbox.http.helper.home;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.home.bean.ReqMoodReportBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportHttpHelper extends VolleyJsonPostWrapper {

    private OnNetworkDataCallBack<String> mListener;
    private ReqMoodReportBean mReqBean;

    /**
     * The uid falls back to an empty string when no user is stored or the stored uid is empty, so
     * the uid entry is never null.
     */
    public ReportHttpHelper() {
        mReqBean = new ReqMoodReportBean();
        UserBean mUserBean = PreferenceWrapper.getInstance().getCurrentUserInfo();
        String mUid = "";
        if (mUserBean != null && StringUtils.isNotEmpty(mUserBean.getUid())) {
            mUid = mUserBean.getUid();
        }
        mReqBean.setUid(mUid);
    }

    @Override
    public String initUrl() {
        return "https://api.example/service/";
    }

    @Override
    public String initMethod() {
        return "moodreport.json";
    }

    public void setOnResponseListener(OnNetworkDataCallBack<String> listener) {
        mListener = listener;
    }

    @Override
    public Map<String, String> initParameters() {
        // token, lang and cached come from inherited ReqCommonBean getters, because this class
        // sets only uid.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", mReqBean.getUid());
        params.put("token", mReqBean.getToken());
        params.put("lang", mReqBean.getLang());
        params.put("cached", mReqBean.getCached());
        // The verb travels as an ordinary parameter named _method, here post.
        params.put("_method", "post");
        return params;
    }

    @Override
    public void requestDataSuccess(String result) {
        if (mListener != null)
            mListener.onNetworkDataSuccess(result);
    }

    @Override
    public void requestDataFail(String errCode, String message) {
        // The server's message is shown as a long toast only when a listener is set; without one
        // the failure is dropped.
        if (mListener != null) {
            mListener.onNetworkDataFail(errCode, message);
            ToastUtils.makeLongText(message);
        }
    }

    @Override
    public void requestNetworkFail(VolleyError volleyError) {
        // Network failures show a fixed localized text from R.string.server_other_error, not the
        // error's own message, and also only with a listener.
        if (mListener != null) {
            mListener.onNetworkFail(volleyError);
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }

}

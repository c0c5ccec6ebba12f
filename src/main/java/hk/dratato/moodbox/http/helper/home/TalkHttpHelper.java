/*
 * Fetches a page of conversation history. The caller supplies a ReqTalkBean, the constructor
 * overwrites its uid with the stored user's uid, and initParameters maps the bean onto the
 * talk.json parameters with _method get. Results and failures go to the listener set through
 * setOnResponseListener. Failures also appear as toasts.
 */
package hk.dratato.moodbox.http.helper.home;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.home.bean.ReqTalkBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取历史对话记录
 */
public class TalkHttpHelper extends VolleyJsonPostWrapper {

    private OnNetworkDataCallBack<String> mListener;
    private ReqTalkBean mReqTalkBean;

    /**
     * The caller's bean is kept by reference, so the uid written here is visible to the caller.
     * Page changes the caller makes later also reach initParameters. Any uid the caller set is
     * replaced, with an empty string when no user or uid is stored.
     */
    public TalkHttpHelper(ReqTalkBean reqBean) {
        mReqTalkBean = reqBean;
        UserBean mUserBean = PreferenceWrapper.getInstance().getCurrentUserInfo();
        String mUid = "";
        if (mUserBean != null && StringUtils.isNotEmpty(mUserBean.getUid())) {
            mUid = mUserBean.getUid();
        }
        mReqTalkBean.setUid(mUid);
    }

    @Override
    public String initUrl() {
        return "https://api.example/service/";
    }

    @Override
    public String initMethod() {
        return "talk.json";
    }

    public void setOnResponseListener(OnNetworkDataCallBack<String> listener) {
        mListener = listener;
    }

    @Override
    public Map<String, String> initParameters() {
        HashMap<String, String> params = new HashMap<>();
        // "Uuid" with a capital U and "uid" in lower case are two separate keys, the device and
        // the user respectively.
        params.put("Uuid", mReqTalkBean.getUuid());
        params.put("uid", mReqTalkBean.getUid());
        // page and page_size are strings and are passed on without checks; a null getter value
        // becomes a null map entry.
        params.put("page", mReqTalkBean.getPage());
        params.put("page_size", mReqTalkBean.getPage_size());
        params.put("token", mReqTalkBean.getToken());
        params.put("lang", mReqTalkBean.getLang());
        params.put("cached", mReqTalkBean.getCached());
        // The _method value names get even though the request goes through VolleyJsonPostWrapper.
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
        // The listener is told first, then the server message is toasted; no listener means no
        // toast.
        if (mListener != null) {
            mListener.onNetworkDataFail(errCode, message);
            ToastUtils.makeLongText(message);
        }
    }

    @Override
    public void requestNetworkFail(VolleyError volleyError) {
        // Shows the generic server error text, not the VolleyError's details.
        if (mListener != null) {
            mListener.onNetworkFail(volleyError);
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }

}

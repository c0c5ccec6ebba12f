/*
 * Sends a text command to text2nlu.json. The constructor stores the text and a device id and reads
 * the primary device uuid from preferences once. initParameters combines these with the request
 * bean's text language, token and lang. The bean supplies only defaults here, because content,
 * uuid and session id come from the helper's own fields.
 */
package hk.dratato.moodbox.http.helper.home;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.home.bean.ReqText2nluBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送指令
 */
public class Text2nluHttpHelper extends VolleyJsonPostWrapper {

    private OnNetworkDataCallBack<String> mListener;
    private ReqText2nluBean mReqBean;
    private String mContent;
    private String mUuid;
    private String mDevicesId;

    /**
     * The primary device uuid is read at construction, so a primary device changed afterwards is
     * not used by this instance.
     */
    public Text2nluHttpHelper(String content, String devicesId) {
        mReqBean = new ReqText2nluBean();
        mContent = content;
        mDevicesId = devicesId;
        mUuid = PreferenceWrapper.getInstance().getPrimaryDeviceUuid();
    }

    @Override
    public String initUrl() {
        return "https://api.example/service/";
    }

    @Override
    public String initMethod() {
        return "text2nlu.json";
    }

    public void setOnResponseListener(OnNetworkDataCallBack<String> listener) {
        mListener = listener;
    }

    @Override
    public Map<String, String> initParameters() {
        HashMap<String, String> params = new HashMap<>();
        // Keys come from ReqText2nluBean.params, but the values come from this helper's fields, so
        // the bean's Uuid and TextContent stay unset.
        params.put(ReqText2nluBean.params.UUID, mUuid);
        params.put(ReqText2nluBean.params.TEXT_CONTENT, mContent);
        // TextLang starts as "en-GB" in a fresh bean and nothing here changes it.
        params.put(ReqText2nluBean.params.TEXT_LANG, mReqBean.getTextLang());
        // The sessionId key carries the devicesId string given to the constructor.
        params.put(ReqText2nluBean.params.SESSION_ID, mDevicesId);
        params.put("token", mReqBean.getToken());
        params.put("lang", mReqBean.getLang());
        // No cached parameter is added, unlike the other helpers; the verb is post.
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
        // Failure handling matches the other helpers: the listener is told, then the message is
        // toasted.
        if (mListener != null) {
            mListener.onNetworkDataFail(errCode, message);
            ToastUtils.makeLongText(message);
        }
    }

    @Override
    public void requestNetworkFail(VolleyError volleyError) {
        if (mListener != null) {
            mListener.onNetworkFail(volleyError);
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }

}

/*
 * Pushes an M3U string to the primary device through the "pushm3u.json" endpoint. The constructor
 * captures the primary device UUID from PreferenceWrapper and fixes send_type and tcp_proxy_push
 * at "1". initParameters combines these with the m3u text, token and lang from a ReqPushM3uBean,
 * and "_method" set to "post". The listener set through setOnResponseListener gets the reply or
 * failure, and failure toasts appear only when a listener is set.
 */
package hk.dratato.moodbox.http.helper.devices;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.devices.bean.ReqPushM3uBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/*
 * 向MoodBox推送M3U参数的Http请求
 */
public class PushM3uHttpHelper extends VolleyJsonPostWrapper {

    private ReqPushM3uBean mReqBean;
    private OnNetworkDataCallBack<String> mListener;
    /**
     * mSendType and mTcpProxyPush have no setters, so every request from this class carries "1"
     * for both.
     */
    private String mUuid, mSendType, mTcpProxyPush, mM3u;

    public PushM3uHttpHelper(String m3u) {
        mReqBean = new ReqPushM3uBean();
        // The primary device UUID is taken only when it is non-empty; otherwise mUuid stays null
        // and "Uuid" is not sent. It is read once, at construction.
        if (StringUtils.isNotEmpty(PreferenceWrapper.getInstance().getPrimaryDeviceUuid()))
            mUuid = PreferenceWrapper.getInstance().getPrimaryDeviceUuid();
        mSendType = "1";
        mTcpProxyPush = "1";
        // The m3u text is stored unchanged and placed under the "m3u" key.
        mM3u = m3u;
    }


    @Override
    public String initUrl() {
        return "https://api.example/service/";
    }

    @Override
    public String initMethod() {
        return "pushm3u.json";
    }

    /**
     * Replaces any earlier listener; with null, callbacks and toasts are both skipped.
     */
    public void setOnResponseListener(OnNetworkDataCallBack<String> listener) {
        mListener = listener;
    }

    @Override
    public Map<String, String> initParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mReqBean.getToken());
        params.put("lang", mReqBean.getLang());
        // Takes the UUID captured at construction, not the current primary device.
        params.put("Uuid", mUuid);
        params.put("m3u", mM3u);
        params.put("send_type", mSendType);
        params.put("tcp_proxy_push", mTcpProxyPush);
        params.put("_method", "post");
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
            // The server's message is toasted after the listener call and only when a listener
            // exists.
            ToastUtils.makeLongText(message);
        }
    }

    @Override
    public void requestNetworkFail(VolleyError volleyError) {
        if (null != mListener) {
            mListener.onNetworkFail(volleyError);
            // Network failures show the fixed server error string; the VolleyError reaches only
            // the listener.
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }
}

/*
 * Sends the device connection request to "connection.json" on the service base URL. The parameters
 * are token and lang from a ReqPushM3uBean, the uuids string given to the constructor, and
 * "_method" set to "put". The request matches ConnectionHttpHelper in every part except that
 * value, which is "post" there. Replies and failures go to the one listener set through
 * setOnResponseListener, which also gates the failure toasts.
 */
package hk.dratato.moodbox.http.helper.devices;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.devices.bean.ReqPushM3uBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/*
 * MoodBox设备连接Http请求（PUT）
 */
public class ConnectionHttpByPutHelper extends VolleyJsonPostWrapper {

    private ReqPushM3uBean mReqBean;
    private OnNetworkDataCallBack<String> mListener;
    /**
     * Stored as passed, with no check; a null or empty string goes unchanged under the "uuids"
     * key.
     */
    private String mUuids;

    public ConnectionHttpByPutHelper(String uuids) {
        mReqBean = new ReqPushM3uBean();
        mUuids = uuids;
    }


    @Override
    public String initUrl() {
        return "https://api.example/service/";
    }

    @Override
    public String initMethod() {
        return "connection.json";
    }

    public void setOnResponseListener(OnNetworkDataCallBack<String> listener) {
        mListener = listener;
    }

    @Override
    public Map<String, String> initParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mReqBean.getToken());
        params.put("lang", mReqBean.getLang());
        params.put("uuids", mUuids);
        // This value is the only difference from ConnectionHttpHelper, which puts "post".
        params.put("_method", "put");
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
            // The server's message is shown only after the listener has been told, and only when a
            // listener exists.
            ToastUtils.makeLongText(message);
        }
    }

    @Override
    public void requestNetworkFail(VolleyError volleyError) {
        if (null != mListener) {
            mListener.onNetworkFail(volleyError);
            // Shows the generic server error string; the VolleyError's own detail reaches only the
            // listener.
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }
}

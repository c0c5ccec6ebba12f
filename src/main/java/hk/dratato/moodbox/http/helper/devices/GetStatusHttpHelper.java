package hk.dratato.moodbox.http.helper.devices;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonGetWrapper;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/*
 * 获取MoodBox状态的Http请求
 */
public class GetStatusHttpHelper extends VolleyJsonGetWrapper {

    private OnNetworkDataCallBack<String> mListener;
    private String mIp;

    public GetStatusHttpHelper(String ip) {
        mIp = ip;
    }


    @Override
    public String initUrl() {
        return "http://" + mIp;
    }

    @Override
    public String initMethod() {
        return "/httpapi.asp?command=getStatus";
    }

    public void setOnResponseListener(OnNetworkDataCallBack<String> listener) {
        mListener = listener;
    }

    @Override
    public Map<String, String> initParameters() {
        // Left empty because the command travels in the query string returned by initMethod.
        Map<String, String> params = new HashMap<>();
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
            // Shown only when a listener exists, after it has been told of the failure.
            ToastUtils.makeLongText(message);
        }
    }

    @Override
    public void requestNetworkFail(VolleyError volleyError) {
        if (null != mListener) {
            mListener.onNetworkFail(volleyError);
            // Fixed resource text; the VolleyError goes only to the listener.
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }
}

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
 * 从手机读取MoodBox播放状态的Http请求
 */
public class PlayerStatusHttpHelper extends VolleyJsonGetWrapper {

    private OnNetworkDataCallBack<String> mListener;
    /**
     * Supplied by the caller, unlike PlayListHttpHelper, which reads the stored device IP itself.
     */
    private String mIp;

    public PlayerStatusHttpHelper(String ip) {
        mIp = ip;
    }


    @Override
    public String initUrl() {
        return "http://" + mIp;
    }

    @Override
    public String initMethod() {
        return "/httpapi.asp?command=getPlayerStatus";
    }

    public void setOnResponseListener(OnNetworkDataCallBack<String> listener) {
        mListener = listener;
    }

    @Override
    public Map<String, String> initParameters() {
        // Empty; the command sits in the query string from initMethod.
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
            // Shown only with a listener set, and after it has been told.
            ToastUtils.makeLongText(message);
        }
    }

    @Override
    public void requestNetworkFail(VolleyError volleyError) {
        if (null != mListener) {
            mListener.onNetworkFail(volleyError);
            // Uses the generic resource string rather than the error's detail.
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }
}

package hk.dratato.moodbox.http.helper.devices;

import android.net.Uri;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonGetWrapper;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.store.bean.DevicesInfoBean;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/*
 * 让MoodBox播放列表的Http请求
 */
public class PlayListHttpHelper extends VolleyJsonGetWrapper {

    private OnNetworkDataCallBack<String> mListener;
    private String mPlayList;
    private String mIp;

    public PlayListHttpHelper(String playlist) {
        mPlayList = playlist;
        // The IP is captured here, so a device change after construction does not reach this
        // helper.
        DevicesInfoBean devicesInfoBean = PreferenceWrapper.getInstance().getDevicesInfo();
        if (null != devicesInfoBean) {
            mIp = devicesInfoBean.getDevicesIp();
        }
    }


    @Override
    public String initUrl() {
        return "http://" + mIp;
    }

    @Override
    public String initMethod() {
        // playlist is percent-encoded between fixed parts, so "a b" gives
        // "/httpapi.asp?command=setPlayerCmd:playlist:a%20b:0".
        return "/httpapi.asp?command=setPlayerCmd:playlist:" + Uri.encode(mPlayList) + ":0";
    }

    public void setOnResponseListener(OnNetworkDataCallBack<String> listener) {
        mListener = listener;
    }

    @Override
    public Map<String, String> initParameters() {
        // Empty, because the playlist is carried in the path built by initMethod.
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
            // The toast is raised only when a listener is set, after it has been notified.
            ToastUtils.makeLongText(message);
        }
    }

    @Override
    public void requestNetworkFail(VolleyError volleyError) {
        if (null != mListener) {
            mListener.onNetworkFail(volleyError);
            // Shows the fixed server error string; the VolleyError itself goes only to the
            // listener.
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }
}

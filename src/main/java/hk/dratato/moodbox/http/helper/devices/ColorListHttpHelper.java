/*
 * Builds the request for the color list: initUrl and initMethod return the service base and
 * "colorlist.json", and initParameters fills token, lang and cached from a ReqCommonBean created
 * in the constructor. Each of the three result callbacks forwards to the listener set most
 * recently. With no listener set, results and failures are dropped and no toast appears.
 */
package hk.dratato.moodbox.http.helper.devices;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/*
 * MoodBox颜色列表Http请求
 */
public class ColorListHttpHelper extends VolleyJsonPostWrapper {

    /**
     * Created once per helper; initParameters calls its getters each time it runs, so the map
     * holds whatever the bean returns at that moment.
     */
    private ReqCommonBean mReqBean;
    private OnNetworkDataCallBack<String> mListener;

    public ColorListHttpHelper() {
        mReqBean = new ReqCommonBean();
    }


    @Override
    public String initUrl() {
        return "https://api.example/service/";
    }

    @Override
    public String initMethod() {
        return "colorlist.json";
    }

    /**
     * Replaces any earlier listener. Passing null silences both the callbacks and the failure
     * toasts below.
     */
    public void setOnResponseListener(OnNetworkDataCallBack<String> listener) {
        mListener = listener;
    }

    @Override
    public Map<String, String> initParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mReqBean.getToken());
        params.put("lang", mReqBean.getLang());
        params.put("cached", mReqBean.getCached());
        // "_method" is an ordinary map entry here with the value "get"; other helpers in this
        // package put "put" or "post" under the same key.
        params.put("_method", "get");
        return params;
    }

    @Override
    public void requestDataSuccess(String result) {
        if (null != mListener)
            mListener.onNetworkDataSuccess(result);
    }

    @Override
    public void requestDataFail(String errCode, String message) {
        // The listener call and the toast are both inside the null check, so without a listener
        // the server's message is not shown either; the listener is told before the toast is
        // raised.
        if (null != mListener) {
            mListener.onNetworkDataFail(errCode, message);
            ToastUtils.makeLongText(message);
        }
    }

    @Override
    public void requestNetworkFail(VolleyError volleyError) {
        if (null != mListener) {
            mListener.onNetworkFail(volleyError);
            // Network failures show a fixed string resource, not any text taken from volleyError.
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }
}

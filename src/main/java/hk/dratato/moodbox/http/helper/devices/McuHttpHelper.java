/*
 * Sends content to a device's MCU through the "mcu.json" endpoint. Unlike the other cloud helpers,
 * it keeps the uuid and content inside its ReqMcuBean, set in the constructor. initParameters
 * reads them back out together with token, lang and cached, and adds "_method" as "post". Outcomes
 * go to the listener set through setOnResponseListener.
 */
package hk.dratato.moodbox.http.helper.devices;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.devices.bean.ReqMcuBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/*
 * 往MoodBox MCU发送内容的Http请求
 */
public class McuHttpHelper extends VolleyJsonPostWrapper {

    private ReqMcuBean mReqBean;
    private OnNetworkDataCallBack<String> mListener;

    public McuHttpHelper(String uuid, String mcuContent) {
        mReqBean = new ReqMcuBean();
        // Both values are stored before any request can be built, since initParameters reads them
        // from the bean rather than from fields.
        mReqBean.setMcuContent(mcuContent);
        mReqBean.setUuid(uuid);
    }


    @Override
    public String initUrl() {
        return "https://api.example/service/";
    }

    @Override
    public String initMethod() {
        return "mcu.json";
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
        // The keys "Uuid" and "McuContent" are capitalised, unlike the lowercase keys beside them;
        // keep the exact spelling when editing.
        params.put("Uuid", mReqBean.getUuid());
        params.put("McuContent", mReqBean.getMcuContent());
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
            // Displayed only when a listener is present, after the listener has received the code
            // and message.
            ToastUtils.makeLongText(message);
        }
    }

    @Override
    public void requestNetworkFail(VolleyError volleyError) {
        if (null != mListener) {
            mListener.onNetworkFail(volleyError);
            // Network errors get the fixed server error text, not the VolleyError's message.
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }
}

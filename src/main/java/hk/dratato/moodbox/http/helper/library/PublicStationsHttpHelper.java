/*
 * Requests a page of public stations. The caller-built ReqPublicStationsBean is stored as given.
 * initParameters copies its uid, paging, type and stations_type fields and the common token, lang
 * and cached values into the publicstations.json parameters with _method get. Unlike the helpers
 * that read preferences, this one leaves uid as the caller set it. Responses and failures go to
 * the listener, and failures also raise a toast.
 */
package hk.dratato.moodbox.http.helper.library;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.library.bean.ReqPublicStationsBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * get public stations
 */
public class PublicStationsHttpHelper extends VolleyJsonPostWrapper {

    private OnNetworkDataCallBack<String> mListener;
    private ReqPublicStationsBean mReqBean;

    /**
     * The bean reference is kept, so any change the caller makes before the request is built is
     * what gets sent.
     */
    public PublicStationsHttpHelper(ReqPublicStationsBean reqBean) {
        mReqBean = reqBean;
    }

    @Override
    public String initUrl() {
        return "https://api.example/service/";
    }

    @Override
    public String initMethod() {
        return "publicstations.json";
    }

    public void setOnResponseListener(OnNetworkDataCallBack<String> listener) {
        mListener = listener;
    }

    @Override
    public Map<String, String> initParameters() {
        HashMap<String, String> params = new HashMap<>();
        // uid is whatever the caller put in the bean; a null value becomes a null map entry.
        params.put("uid", mReqBean.getUid());
        params.put("page", mReqBean.getPage());
        params.put("page_size", mReqBean.getPage_size());
        // type and stations_type are separate keys, both passed through as strings without checks.
        params.put("type", mReqBean.getType());
        params.put("stations_type", mReqBean.getStations_type());
        params.put("token", mReqBean.getToken());
        params.put("lang", mReqBean.getLang());
        params.put("cached", mReqBean.getCached());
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
        if (mListener != null) {
            // The toast appears only when a listener exists.
            mListener.onNetworkDataFail(errCode, message);
            ToastUtils.makeLongText(message);
        }
    }

    @Override
    public void requestNetworkFail(VolleyError volleyError) {
        // Network errors show the fixed server error text.
        if (mListener != null) {
            mListener.onNetworkFail(volleyError);
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }


}

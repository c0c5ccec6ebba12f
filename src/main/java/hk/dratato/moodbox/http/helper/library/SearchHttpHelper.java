/*
 * Runs a paged keyword search against yunfmsearch.json. initParameters copies keyword, type, page
 * and page_size from the caller's ReqSearchBean and adds the common token, lang and cached values
 * with _method get. No uid is sent and nothing is read from preferences.
 */
package hk.dratato.moodbox.http.helper.library;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.library.bean.ReqSearchBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.VolleyJsonPostWrapper;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * search
 */
public class SearchHttpHelper extends VolleyJsonPostWrapper {

    private OnNetworkDataCallBack<String> mListener;
    private ReqSearchBean mReqBean;

    /**
     * The bean is kept by reference, so the keyword and paging values are read only when
     * initParameters runs.
     */
    public SearchHttpHelper(ReqSearchBean reqBean) {
        mReqBean = reqBean;
    }

    @Override
    public String initUrl() {
        return "https://api.example/service/";
    }

    @Override
    public String initMethod() {
        return "yunfmsearch.json";
    }

    public void setOnResponseListener(OnNetworkDataCallBack<String> listener) {
        mListener = listener;
    }

    @Override
    public Map<String, String> initParameters() {
        HashMap<String, String> params = new HashMap<>();
        // keyword goes through as given; an empty or null keyword is not rejected here.
        params.put("keyword", mReqBean.getKeyword());
        params.put("type", mReqBean.getType());
        params.put("page", mReqBean.getPage());
        params.put("page_size", mReqBean.getPage_size());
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
        // The listener gets the error code and message, then the message is toasted.
        if (mListener != null) {
            mListener.onNetworkDataFail(errCode, message);
            ToastUtils.makeLongText(message);
        }
    }

    @Override
    public void requestNetworkFail(VolleyError volleyError) {
        // Network failures show the fixed server error text, only when a listener is set.
        if (mListener != null) {
            mListener.onNetworkFail(volleyError);
            ToastUtils.makeLongText(AppContext.getInstance().getString(R.string.server_other_error));
        }
    }

}

/*
 * Base for requests whose reply body is handed over as received: normalListener does no JSON
 * parsing or code check, so requestDataSuccess gets each non-empty body, and the listeners here do
 * not call requestDataFail. An empty body becomes a requestNetworkFail carrying the
 * server_parse_error text, and errorListener forwards transport errors there as well.
 */
package hk.dratato.moodbox.http.vollery;

import android.content.Context;
import android.text.TextUtils;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.Response;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.utils.LogUtils;

import java.util.Map;

public abstract class VolleyGetBaseWrapper {

    //请求成功
    private static final String REQUEST_SUCCESS_CODE = "100";

    protected Response.Listener<String> normalListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {
            LogUtils.d("onResponse ======>>>  : " + response);
            if (!TextUtils.isEmpty(response)) {
                // Any non-empty body counts as success here, even one reporting an error code;
                // telling them apart is up to the requestDataSuccess implementation.
                requestDataSuccess(response);
            } else {
                requestNetworkFail(new VolleyError(
                        AppContext.getInstance()
                                .getString(R.string.server_parse_error)));
            }
        }

    };

    protected Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            requestNetworkFail(error);
        }
    };

    /**
     * 获取请求失败时的提示消息
     *
     * @param context
     * @param response
     * @return
     */
    protected String getDataFailMessage(Context context, ResultResponse response) {
        if (response == null) {
            return null;
        }
        return response.getMessage();
    }

    /**
     * 服务器成功返回数据的时候
     *
     * @param response
     */
    public abstract void requestDataSuccess(String response);

    /**
     * 服务器返回失败时
     *
     * @param message
     */
    public abstract void requestDataFail(String code, String message);

    /**
     * 响应中断或为空时调用，默认不处理
     */
    public void requestNetworkFail(VolleyError error) {

    }

    public abstract void execute();

    protected abstract Map<String, String> initParameters();

    protected abstract String initMethod();

    protected abstract String initUrl();


}

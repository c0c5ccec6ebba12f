/*
 * Base for requests whose reply is a JSON object with code, description and response fields.
 * normalListener unpacks that object and routes it to one callback: requestDataSuccess with the
 * response field on code "100", requestDataFail with code and description on any other code, or
 * requestNetworkFail when the body is empty or not JSON. errorListener sends transport errors to
 * requestNetworkFail too. Subclasses supply the URL, method and parameters, and queue the request
 * in execute with both listeners.
 */
package hk.dratato.moodbox.http.vollery;

import android.content.Context;
import android.text.TextUtils;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.Response;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.mvp.model.SessionHelper;
import hk.dratato.moodbox.utils.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VolleyBaseWrapper {

    //请求成功
    private static final String REQUEST_SUCCESS_CODE = "100";
    //请求登录
    private static final String REQUEST_LOGIN_CODE = "104";

    protected Response.Listener<String> normalListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {
            LogUtils.d("onResponse ======>>>  : " + response);
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString yields an empty string for a missing key, so a reply without a
                    // code falls to the last branch and reaches requestDataFail with an empty
                    // code.
                    String mCode = jsonObject.optString("code");
                    String mDescription = jsonObject.optString("description");
                    if (mCode.equals(REQUEST_SUCCESS_CODE)) {
                        // The response field is passed on as a string; if it holds a nested
                        // object, optString gives its JSON text, e.g.
                        // {"code":"100","response":{"id":1}} yields {"id":1}.
                        String mResponse = jsonObject.optString("response");
                        requestDataSuccess(mResponse);
                    } else if (mCode.equals(REQUEST_LOGIN_CODE)) {
                        // On "104" a new session is requested, and this request fails with the
                        // service's description; it is not sent again.
                        SessionHelper.getInstance()
                                .requestSession(null, false);
                        requestDataFail(mCode, mDescription);
                    } else {
                        requestDataFail(mCode, mDescription);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON fails like an empty one.
                    e.printStackTrace();
                    requestNetworkFail(new VolleyError(
                            AppContext.getInstance()
                                    .getString(R.string.server_other_error)));
                }
            } else {
                requestNetworkFail(new VolleyError(
                        AppContext.getInstance()
                                .getString(R.string.server_other_error)));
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
        // Null in gives null out; otherwise the message field, which is empty rather than null
        // when the reply lacked it.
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
     * 服务器返回数据，但code不是成功码
     *
     * @param message
     */
    public abstract void requestDataFail(String code, String message);

    /**
     * 响应中断或为空时调用，默认不处理
     */
    public void requestNetworkFail(VolleyError error) {

    }

    /**
     * In the shown subclasses, execute builds the URL as initUrl() + initMethod(), sends
     * initParameters() and queues the request.
     */
    public abstract void execute();

    protected abstract Map<String, String> initParameters();

    protected abstract String initMethod();

    protected abstract String initUrl();


}

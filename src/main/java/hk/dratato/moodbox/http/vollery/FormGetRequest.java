package hk.dratato.moodbox.http.vollery;

import android.content.Context;

import hk.dratato.moodbox.http.NetworkResponse;
import hk.dratato.moodbox.http.Request;
import hk.dratato.moodbox.http.Response;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A GET whose parameters are form-encoded (UTF-8) into the query string of the URL, after any
 * query the URL already has; the answer is the body read as a UTF-8 string. Entries with a null
 * key or value are not sent; with no parameters the URL is used as given.
 */
public class FormGetRequest extends Request<String> {

    private final Object mLock = new Object();
    private Response.Listener<String> mListener;

    public FormGetRequest(Context context, String url, Map<String, String> params,
                          Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, buildUrl(url, params), errorListener);
        mListener = listener;
    }

    /**
     * url plus "?" (or "&" when url already holds a query) plus the encoded parameters.
     */
    static String buildUrl(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        String query = encodeParameters(params, DEFAULT_PARAMS_ENCODING);
        if (query.isEmpty()) {
            return url;
        }
        String separator;
        if (url.indexOf('?') < 0) {
            separator = "?";
        } else if (url.endsWith("?") || url.endsWith("&")) {
            separator = "";
        } else {
            separator = "&";
        }
        return url + separator + query;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data, StandardCharsets.UTF_8), null);
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (mLock) {
            mListener = null;
        }
    }

    @Override
    protected void deliverResponse(String response) {
        Response.Listener<String> listener;
        synchronized (mLock) {
            listener = mListener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}

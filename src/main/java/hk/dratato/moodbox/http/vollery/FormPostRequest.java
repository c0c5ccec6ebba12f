package hk.dratato.moodbox.http.vollery;

import android.content.Context;

import hk.dratato.moodbox.http.NetworkResponse;
import hk.dratato.moodbox.http.Request;
import hk.dratato.moodbox.http.Response;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A POST whose body is the given parameters, form-encoded in UTF-8
 * (application/x-www-form-urlencoded); the answer is the body read as a UTF-8 string. Entries
 * with a null key or value are not sent.
 */
public class FormPostRequest extends Request<String> {

    private final Object mLock = new Object();
    private final Map<String, String> mParams;
    private Response.Listener<String> mListener;

    public FormPostRequest(Context context, String url, Map<String, String> params,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mParams = params != null ? new HashMap<String, String>(params) : new HashMap<String, String>();
        mListener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected String getParamsEncoding() {
        return "UTF-8";
    }

    /**
     * Always a body, even an empty one, so that the POST carries its content type.
     */
    @Override
    public byte[] getBody() {
        return encodeParameters(mParams, getParamsEncoding()).getBytes(StandardCharsets.UTF_8);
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

package hk.dratato.moodbox.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * Base of every request: its method, URL, headers and body, and how its answer is parsed and
 * handed back. The queue parses on a worker thread ({@link #parseNetworkResponse}) and delivers on
 * the main thread ({@link #deliverResponse} / {@link #deliverError}). A cancelled request delivers
 * nothing.
 *
 * @param <T> the type of the parsed answer
 */
public abstract class Request<T> implements Comparable<Request<T>> {

    /** Default encoding of the parameters (form body or query string). */
    protected static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /** The HTTP methods a request can use. */
    public interface Method {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }

    private final int mMethod;
    private final String mUrl;
    private final Object mLock = new Object();
    private Response.ErrorListener mErrorListener;

    private Integer mSequence;
    private RequestQueue mRequestQueue;
    private volatile boolean mCanceled = false;
    private RetryPolicy mRetryPolicy;
    private Object mTag;

    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
        setRetryPolicy(new DefaultRetryPolicy());
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Tags the request so that {@link RequestQueue#cancelAll(Object)} can cancel it.
     */
    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    /** The socket timeout of the current attempt, in milliseconds. */
    public final int getTimeoutMs() {
        return mRetryPolicy.getCurrentTimeout();
    }

    Request<?> setRequestQueue(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
        return this;
    }

    final Request<?> setSequence(int sequence) {
        mSequence = sequence;
        return this;
    }

    public final int getSequence() {
        if (mSequence == null) {
            throw new IllegalStateException("getSequence called before setSequence");
        }
        return mSequence;
    }

    /**
     * Marks the request as cancelled: neither its answer nor its error will be delivered.
     */
    public void cancel() {
        synchronized (mLock) {
            mCanceled = true;
            mErrorListener = null;
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * Tells the queue that this request is done (delivered, cancelled or failed).
     */
    void finish(String reason) {
        if (mRequestQueue != null) {
            mRequestQueue.finish(this);
        }
    }

    /**
     * Extra HTTP headers of this request.
     */
    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    /**
     * Parameters sent in the body (POST, PUT, PATCH); null for none.
     */
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * The body sent with POST, PUT and PATCH: by default the form-encoded {@link #getParams()},
     * or null when there are none.
     */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding()).getBytes(charsetOf(getParamsEncoding()));
        }
        return null;
    }

    /**
     * Encodes params as application/x-www-form-urlencoded text ("k1=v1&k2=v2"). Entries whose key
     * or value is null are left out.
     */
    protected static String encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encoded.append('=');
                encoded.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
            }
            return encoded.toString();
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    private static java.nio.charset.Charset charsetOf(String name) {
        return java.nio.charset.Charset.forName(name);
    }

    /**
     * Parses the server's answer on a worker thread. Return {@link Response#error} to fail the
     * request, or {@link Response#success} with the parsed value.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Lets a request refine an error before it is delivered. Returns the error unchanged by
     * default.
     */
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }

    /**
     * Hands the parsed answer to the request's listener; called on the main thread.
     */
    protected abstract void deliverResponse(T response);

    /**
     * Hands the error to the error listener; called on the main thread.
     */
    public void deliverError(VolleyError error) {
        Response.ErrorListener listener;
        synchronized (mLock) {
            listener = mErrorListener;
        }
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }

    /**
     * Requests run in the order they were added.
     */
    @Override
    public int compareTo(Request<T> other) {
        return this.getSequence() - other.getSequence();
    }

    @Override
    public String toString() {
        return (mCanceled ? "[X] " : "[ ] ") + getUrl() + " " + mTag + " " + mSequence;
    }
}

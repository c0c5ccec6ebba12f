package hk.dratato.moodbox.http.toolbox;

import hk.dratato.moodbox.http.AuthFailureError;
import hk.dratato.moodbox.http.Network;
import hk.dratato.moodbox.http.NetworkError;
import hk.dratato.moodbox.http.NetworkResponse;
import hk.dratato.moodbox.http.NoConnectionError;
import hk.dratato.moodbox.http.Request;
import hk.dratato.moodbox.http.RetryPolicy;
import hk.dratato.moodbox.http.ServerError;
import hk.dratato.moodbox.http.TimeoutError;
import hk.dratato.moodbox.http.VolleyError;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * A {@link Network} that performs requests through an {@link HttpStack} and turns the raw
 * answer into a {@link NetworkResponse}.
 *
 * <p>Errors: a timeout is a {@link TimeoutError} (retried while the request's
 * {@link RetryPolicy} allows); no answer at all (unknown host, refused connection, ...) a
 * {@link NoConnectionError}; a failure while reading the answer a {@link NetworkError}; HTTP 401
 * and 403 an {@link AuthFailureError}; any other status outside 2xx a {@link ServerError}.
 */
public class BasicNetwork implements Network {

    protected final HttpStack mHttpStack;

    public BasicNetwork(HttpStack httpStack) {
        mHttpStack = httpStack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        long requestStart = System.currentTimeMillis();
        while (true) {
            HttpResponse httpResponse = null;
            Map<String, String> responseHeaders = Collections.emptyMap();
            try {
                httpResponse = mHttpStack.performRequest(request, Collections.<String, String>emptyMap());
                StatusLine statusLine = httpResponse.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                responseHeaders = convertHeaders(httpResponse.getAllHeaders());
                byte[] responseContents;
                try {
                    responseContents = entityToBytes(httpResponse.getEntity());
                } catch (IOException e) {
                    throw new NetworkError(new NetworkResponse(statusCode, null, responseHeaders,
                            System.currentTimeMillis() - requestStart));
                }
                NetworkResponse networkResponse = new NetworkResponse(statusCode, responseContents,
                        responseHeaders, System.currentTimeMillis() - requestStart);
                if (statusCode >= 200 && statusCode <= 299) {
                    return networkResponse;
                }
                if (statusCode == 401 || statusCode == 403) {
                    throw new AuthFailureError(networkResponse);
                }
                throw new ServerError(networkResponse);
            } catch (SocketTimeoutException e) {
                attemptRetryOnException(request, new TimeoutError());
            } catch (MalformedURLException e) {
                throw new VolleyError("Bad URL " + request.getUrl(), e);
            } catch (IOException e) {
                if (httpResponse == null) {
                    throw new NoConnectionError(e);
                }
                throw new NetworkError(e);
            }
        }
    }

    /**
     * Lets the request's retry policy decide on another attempt; throws the error when none is
     * left.
     */
    private static void attemptRetryOnException(Request<?> request, VolleyError exception) throws VolleyError {
        RetryPolicy retryPolicy = request.getRetryPolicy();
        retryPolicy.retry(exception);
    }

    private static byte[] entityToBytes(HttpEntity entity) throws IOException {
        if (entity == null) {
            return new byte[0];
        }
        InputStream in = entity.getContent();
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // the body has been read (or failed already)
            }
        }
    }

    /** Header names are looked up case-insensitively; a repeated header keeps its last value. */
    protected static Map<String, String> convertHeaders(Header[] headers) {
        Map<String, String> result = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        if (headers != null) {
            for (Header header : headers) {
                result.put(header.getName(), header.getValue());
            }
        }
        return result;
    }
}

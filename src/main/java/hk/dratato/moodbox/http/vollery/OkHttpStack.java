/*
 * Sends one Request<?> through a shared OkHttpClient and turns the reply into an Apache
 * HttpResponse. performRequest clones the client to apply the request's timeout, then builds an
 * OkHttp request in three steps: the URL, then the request's own headers followed by the
 * additional ones, then the method and body chosen by setConnectionParametersForRequest. It
 * executes the call on the calling thread. It converts the reply with parseProtocol for the status
 * line, reads the body fully into a ByteArrayEntity, and copies every response header. The only
 * state is the client set at construction, which is never changed, only cloned.
 */
package hk.dratato.moodbox.http.vollery;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import hk.dratato.moodbox.http.AuthFailureError;
import hk.dratato.moodbox.http.Request;
import hk.dratato.moodbox.http.toolbox.HttpStack;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * An {@link HttpStack} backed by OkHttp 2: sends the request's method, URL, headers and body, and
 * answers with an Apache {@link HttpResponse} whose entity holds the whole body.
 */
public class OkHttpStack implements HttpStack {

    /**
     * Template for every call; its connection pool is shared by the per-call clones, and its own
     * timeouts are never altered.
     */
    private final OkHttpClient mClient;

    /**
     * A null client is rejected here, so performRequest never has to check for one.
     */
    public OkHttpStack(OkHttpClient client) {
        if (client == null) {
            throw new IllegalArgumentException("client == null");
        }
        mClient = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // A copy per call, so that each request's timeout applies to it alone; the copies share
        // the connection pool.
        OkHttpClient client = mClient.clone();
        // One value serves connect, read and write; for example, 2500 ms allows 2500 ms for each
        // phase separately, not 2500 ms in total.
        int timeoutMs = request.getTimeoutMs();
        client.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        client.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(timeoutMs, TimeUnit.MILLISECONDS);

        // HttpUrl.parse gives null for text that is not a well-formed http or https URL; that case
        // becomes a MalformedURLException, which is an IOException, before any network work
        // starts.
        com.squareup.okhttp.HttpUrl url = com.squareup.okhttp.HttpUrl.parse(request.getUrl());
        if (url == null) {
            throw new MalformedURLException("Bad URL " + request.getUrl());
        }
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(url);

        // builder.header replaces an earlier value of the same name, so an additional header wins
        // over the request's own; for example, Accept: a from the request and Accept: b from
        // additionalHeaders sends only b. Entries with a null key or value are skipped.
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        if (additionalHeaders != null) {
            for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        // The method is set after the headers, and only here is the request's body read, through
        // getBody.
        setConnectionParametersForRequest(builder, request);

        // Blocks until the reply headers arrive; connection and timeout failures surface as
        // IOException to the caller.
        com.squareup.okhttp.Response okResponse = client.newCall(builder.build()).execute();

        StatusLine statusLine = new BasicStatusLine(parseProtocol(okResponse.protocol()),
                okResponse.code(), okResponse.message());
        BasicHttpResponse response = new BasicHttpResponse(statusLine);

        // The whole body is read into memory and then closed in the finally block, so the
        // connection is released even when bytes() throws; a reply without a body gives an empty
        // entity.
        ResponseBody body = okResponse.body();
        byte[] bytes;
        MediaType contentType;
        try {
            bytes = body != null ? body.bytes() : new byte[0];
            contentType = body != null ? body.contentType() : null;
        } finally {
            if (body != null) {
                try {
                    body.close();
                } catch (IOException ignored) {
                    // already read
                }
            }
        }
        ByteArrayEntity entity = new ByteArrayEntity(bytes);
        if (contentType != null) {
            entity.setContentType(contentType.toString());
        }
        // Copied from the reply's Content-Encoding header as it stands; the body bytes themselves
        // are not decoded here.
        entity.setContentEncoding(okResponse.header("Content-Encoding"));
        response.setEntity(entity);

        // addHeader keeps repeated names as separate entries, in the order OkHttp lists them.
        Headers responseHeaders = okResponse.headers();
        for (int i = 0, size = responseHeaders.size(); i < size; i++) {
            response.addHeader(responseHeaders.name(i), responseHeaders.value(i));
        }
        return response;
    }

    /**
     * Translates the request's method constant into an OkHttp builder call; an unknown constant
     * ends the call with IllegalStateException before anything is sent.
     */
    private static void setConnectionParametersForRequest(com.squareup.okhttp.Request.Builder builder,
                                                          Request<?> request) throws AuthFailureError {
        switch (request.getMethod()) {
            // The legacy method decides by body: a non-null getBody result sends a POST with
            // getBodyContentType, and a null one sends a GET.
            case Request.Method.DEPRECATED_GET_OR_POST: {
                byte[] body = request.getBody();
                if (body != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), body));
                } else {
                    builder.get();
                }
                break;
            }
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            // POST, PUT and PATCH always get a body object, through createRequestBody, which
            // substitutes an empty one when the request has none.
            case Request.Method.POST:
                builder.post(createRequestBody(request));
                break;
            case Request.Method.PUT:
                builder.put(createRequestBody(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            // OPTIONS and TRACE are sent with no body through the generic method call.
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(createRequestBody(request));
                break;
            default:
                throw new IllegalStateException("Unknown method type " + request.getMethod());
        }
    }

    /** The request's body with its content type; an empty body when it has none. */
    private static RequestBody createRequestBody(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body == null) {
            body = new byte[0];
        }
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }

    /**
     * Maps OkHttp's protocol onto Apache's ProtocolVersion; null or an unlisted protocol reports
     * HTTP/1.1, and SPDY_3 is reported as SPDY 3.1.
     */
    private static ProtocolVersion parseProtocol(Protocol protocol) {
        if (protocol == null) {
            return new ProtocolVersion("HTTP", 1, 1);
        }
        switch (protocol) {
            case HTTP_1_0:
                return new ProtocolVersion("HTTP", 1, 0);
            case HTTP_1_1:
                return new ProtocolVersion("HTTP", 1, 1);
            case SPDY_3:
                return new ProtocolVersion("SPDY", 3, 1);
            case HTTP_2:
                return new ProtocolVersion("HTTP", 2, 0);
            default:
                return new ProtocolVersion("HTTP", 1, 1);
        }
    }
}

package hk.dratato.moodbox.http;

import java.util.Collections;
import java.util.Map;

/**
 * What the server sent for one request: status code, raw body and headers.
 */
public class NetworkResponse {
    /** The HTTP status code. */
    public final int statusCode;

    /** Raw body of the response; never null (an empty body is an empty array). */
    public final byte[] data;

    /** Response headers (the last value wins when a header repeats). */
    public final Map<String, String> headers;

    /** Time the request took, in milliseconds. */
    public final long networkTimeMs;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data != null ? data : new byte[0];
        this.headers = headers != null ? headers : Collections.<String, String>emptyMap();
        this.networkTimeMs = networkTimeMs;
    }
}

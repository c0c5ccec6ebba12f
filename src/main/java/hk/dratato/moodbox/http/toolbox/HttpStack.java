/*
 * Sends one request with extra headers and returns the Apache HttpResponse, failing with
 * IOException or AuthFailureError.
 */
package hk.dratato.moodbox.http.toolbox;

import hk.dratato.moodbox.http.AuthFailureError;
import hk.dratato.moodbox.http.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * An HTTP stack abstraction.
 */
public interface HttpStack {
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError;
}

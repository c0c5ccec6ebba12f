package hk.dratato.moodbox.http;

/**
 * Base of every error a request can end with. When the server answered, networkResponse holds
 * what it sent; otherwise it is null.
 */
@SuppressWarnings("serial")
public class VolleyError extends Exception {
    /** The server's answer, or null when there was none (no connection, timeout, bad URL). */
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}

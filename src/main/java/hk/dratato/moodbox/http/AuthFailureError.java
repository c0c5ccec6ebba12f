package hk.dratato.moodbox.http;

/**
 * Indicates that the server refused the request's credentials (HTTP 401 or 403), or that a
 * request could not supply its headers or body.
 */
@SuppressWarnings("serial")
public class AuthFailureError extends VolleyError {
    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}

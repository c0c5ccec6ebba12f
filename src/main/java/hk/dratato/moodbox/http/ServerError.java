package hk.dratato.moodbox.http;

/**
 * Indicates that the server responded with an error response.
 */
@SuppressWarnings("serial")
public class ServerError extends VolleyError {
    /**
     * This keeps the server's NetworkResponse for the caller to inspect.
     */
    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {
        super();
    }
}

package hk.dratato.moodbox.http;

/**
 * Indicates that there was no connection.
 */
@SuppressWarnings("serial")
public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    /**
     * This keeps the underlying cause for callers.
     */
    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}

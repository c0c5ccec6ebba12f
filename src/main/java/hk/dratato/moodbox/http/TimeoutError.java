package hk.dratato.moodbox.http;

/**
 * Indicates that the request timed out.
 */
@SuppressWarnings("serial")
public class TimeoutError extends VolleyError {
}

package hk.dratato.moodbox.http;

/**
 * The retry policy every request starts with: a socket timeout per attempt, a number of retries
 * after a timeout and a factor by which the timeout grows on each retry.
 */
public class DefaultRetryPolicy implements RetryPolicy {
    /** Timeout of the first attempt, in milliseconds. */
    public static final int DEFAULT_TIMEOUT_MS = 10000;

    /**
     * No retry by default: the app's calls are form posts (sign up, feedback, ...), which must not
     * be sent twice because an answer was slow.
     */
    public static final int DEFAULT_MAX_RETRIES = 0;

    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private int mCurrentTimeoutMs;
    private int mCurrentRetryCount;
    private final int mMaxNumRetries;
    private final float mBackoffMultiplier;

    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    /**
     * Counts one more attempt and grows the timeout; rethrows the error when no attempt is left.
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
        mCurrentRetryCount++;
        mCurrentTimeoutMs += (int) (mCurrentTimeoutMs * mBackoffMultiplier);
        if (!hasAttemptRemaining()) {
            throw error;
        }
    }

    protected boolean hasAttemptRemaining() {
        return mCurrentRetryCount <= mMaxNumRetries;
    }
}

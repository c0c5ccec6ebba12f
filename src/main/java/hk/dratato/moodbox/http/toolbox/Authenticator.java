package hk.dratato.moodbox.http.toolbox;

import hk.dratato.moodbox.http.AuthFailureError;

/**
 * An interface for interacting with auth tokens.
 */
public interface Authenticator {

    /**
     * Synchronously retrieves an auth token.
     *
     * @throws AuthFailureError If authentication did not succeed
     */
    public String getAuthToken() throws AuthFailureError;

    /**
     * Invalidates the provided auth token.
     *
     * @param authToken The auth token to invalidate
     */
    public void invalidateAuthToken(String authToken);
}

package hk.dratato.moodbox.http.toolbox;

import android.content.Context;

import hk.dratato.moodbox.http.RequestQueue;

/**
 * Entry point: builds and starts a {@link RequestQueue}.
 */
public class Volley {

    private Volley() {
    }

    /**
     * Creates a queue that performs its requests through the given stack (no response cache) and
     * delivers on the main looper, and starts its worker threads.
     *
     * @param context unused; kept for the callers' signature
     * @param stack   the HTTP stack that performs each request
     */
    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        if (stack == null) {
            throw new IllegalArgumentException("stack == null");
        }
        RequestQueue queue = new RequestQueue(new BasicNetwork(stack));
        queue.start();
        return queue;
    }
}

/*
 * Blocks on the shared priority queue, so requests leave it in order of their sequence numbers.
 * Each request is performed and parsed on this thread, and each outcome (success, failed parse or
 * exception) is posted to the delivery once. A request that is already cancelled is finished
 * without any delivery.
 */
package hk.dratato.moodbox.http;

import java.util.concurrent.BlockingQueue;

/**
 * A worker thread of the queue: takes requests, performs them through the {@link Network}, lets
 * each parse its answer, and posts the result or the error to the {@link ResponseDelivery}.
 */
public class NetworkDispatcher extends Thread {
    private final BlockingQueue<Request<?>> mQueue;
    private final Network mNetwork;
    private final ResponseDelivery mDelivery;
    /**
     * Volatile so that the interrupt handler sees a quit() made on another thread.
     */
    private volatile boolean mQuit = false;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue, Network network, ResponseDelivery delivery) {
        mQueue = queue;
        mNetwork = network;
        mDelivery = delivery;
    }

    /** Stops the thread; a request being performed still completes. */
    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        // Background priority keeps network work from competing with the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            Request<?> request;
            try {
                request = mQueue.take();
            } catch (InterruptedException e) {
                // An interrupt without quit() is ignored, and the loop waits for the next request.
                if (mQuit) {
                    return;
                }
                continue;
            }
            processRequest(request);
        }
    }

    void processRequest(Request<?> request) {
        try {
            if (request.isCanceled()) {
                request.finish("network-discard-cancelled");
                return;
            }
            NetworkResponse networkResponse = mNetwork.performRequest(request);
            Response<?> response = request.parseNetworkResponse(networkResponse);
            // A null parse result is turned into an error, so the request still gets a delivery
            // and is finished.
            if (response == null) {
                throw new VolleyError("parseNetworkResponse returned null");
            }
            if (response.isSuccess()) {
                mDelivery.postResponse(request, response);
            } else {
                mDelivery.postError(request, request.parseNetworkError(response.error));
            }
        } catch (VolleyError volleyError) {
            mDelivery.postError(request, request.parseNetworkError(volleyError));
        } catch (Exception e) {
            mDelivery.postError(request, new VolleyError(e));
        }
    }
}

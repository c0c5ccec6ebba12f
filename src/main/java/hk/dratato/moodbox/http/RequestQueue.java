package hk.dratato.moodbox.http;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A queue of requests run by a pool of {@link NetworkDispatcher} threads. Results and errors are
 * delivered through the {@link ResponseDelivery}, by default on the main looper. Create it with
 * {@code toolbox.Volley.newRequestQueue}, which also starts it. There is no response cache: every
 * request goes to the network.
 */
public class RequestQueue {

    /** Selects requests for {@link #cancelAll(RequestFilter)}. */
    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    private final AtomicInteger mSequenceGenerator = new AtomicInteger();

    /** Requests added and not yet finished; guarded by itself. */
    private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();

    private final PriorityBlockingQueue<Request<?>> mNetworkQueue = new PriorityBlockingQueue<Request<?>>();

    private final Network mNetwork;
    private final ResponseDelivery mDelivery;
    private final NetworkDispatcher[] mDispatchers;

    public RequestQueue(Network network, int threadPoolSize, ResponseDelivery delivery) {
        mNetwork = network;
        mDispatchers = new NetworkDispatcher[threadPoolSize];
        mDelivery = delivery;
    }

    public RequestQueue(Network network, int threadPoolSize) {
        this(network, threadPoolSize, new ExecutorDelivery());
    }

    public RequestQueue(Network network) {
        this(network, DEFAULT_NETWORK_THREAD_POOL_SIZE);
    }

    /** Starts the worker threads (stopping any that run). */
    public void start() {
        stop();
        for (int i = 0; i < mDispatchers.length; i++) {
            NetworkDispatcher dispatcher = new NetworkDispatcher(mNetworkQueue, mNetwork, mDelivery);
            dispatcher.setName("moodbox-http-" + i);
            dispatcher.setDaemon(true);
            mDispatchers[i] = dispatcher;
            dispatcher.start();
        }
    }

    /** Stops the worker threads. */
    public void stop() {
        for (NetworkDispatcher dispatcher : mDispatchers) {
            if (dispatcher != null) {
                dispatcher.quit();
            }
        }
    }

    public int getSequenceNumber() {
        return mSequenceGenerator.incrementAndGet();
    }

    /** Cancels every request the filter selects. */
    public void cancelAll(RequestFilter filter) {
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    /** Cancels every request whose tag equals the given tag; a null tag cancels nothing. */
    public void cancelAll(final Object tag) {
        if (tag == null) {
            return;
        }
        cancelAll(new RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return tag.equals(request.getTag());
            }
        });
    }

    /** Queues a request to be run; returns it. */
    public <T> Request<T> add(Request<T> request) {
        request.setRequestQueue(this);
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        request.setSequence(getSequenceNumber());
        mNetworkQueue.add(request);
        return request;
    }

    /** Called by a request when it is done. */
    <T> void finish(Request<T> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }
}

/*
 * Process-wide holder of one RequestQueue backed by an OkHttp-based stack, through which requests
 * are queued with a tag and later cancelled by tag. The constructor is private, so instance must
 * be called first: it creates the helper and the queue lazily, and the add and cancel methods do
 * nothing while the queue is null. Tags passed to addToRequestQueue(req, tag) are kept in a static
 * list that cancelPendingAllRequest walks and then clears.
 */
package hk.dratato.moodbox.http.vollery;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.OkHttpClient;

import hk.dratato.moodbox.http.Request;
import hk.dratato.moodbox.http.RequestQueue;
import hk.dratato.moodbox.http.toolbox.Volley;

import java.util.ArrayList;

public class RequestQueueHelper {
    /**
     * Tag for requests queued without a tag or with an empty one; cancelPendingRequest() with no
     * argument cancels only these.
     */
    private final String DEFAULT_REQ_TAG = "Volley_sfnp";

    private static volatile RequestQueueHelper sInstance;
    private static volatile RequestQueue mRequestQueue;
    /**
     * Each distinct tag passed with a request since the last cancelPendingAllRequest; static, so
     * it is shared by all callers.
     */
    private static ArrayList<String> mTags = new ArrayList<>();

    private RequestQueueHelper() {
    }

    /**
     * Double-checked locking on the class: the volatile fields let the unlocked null check see a
     * fully built object, and the second check inside the lock stops two threads from both
     * creating one. The queue is built from the first context passed; later contexts are ignored.
     */
    public static RequestQueueHelper instance(Context context) {
        if (sInstance == null) {
            synchronized (RequestQueueHelper.class) {
                if (sInstance == null) {
                    sInstance = new RequestQueueHelper();
                }
            }
        }

        if (mRequestQueue == null) {
            synchronized (RequestQueueHelper.class) {
                if (mRequestQueue == null) {
                    mRequestQueue = Volley.newRequestQueue(context, new OkHttpStack(new OkHttpClient()));
                }
            }
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * 添加请求
     *
     * @param req
     * @param tag
     * @param <T>
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        if (mRequestQueue == null) {
            return;
        }
        // Every tag is recorded once, so cancelPendingAllRequest can cancel it later.
        // An empty tag is stored as given, but the request itself gets DEFAULT_REQ_TAG.
        if (!mTags.contains(tag)) {
            mTags.add(tag);
        }
        req.setTag(TextUtils.isEmpty(tag) ? DEFAULT_REQ_TAG : tag);
        mRequestQueue.add(req);
    }

    /**
     * @param req
     * @param <T>
     */
    public <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            return;
        }
        // Not recorded in mTags; requests added this way are cancelled through
        // cancelPendingRequest().
        req.setTag(DEFAULT_REQ_TAG);
        mRequestQueue.add(req);
    }

    /**
     * 根据传进来的tag取消请求
     *
     * @param tag
     */
    public void cancelPendingRequest(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * 取消默认的请求
     */
    public void cancelPendingRequest() {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(DEFAULT_REQ_TAG);
        }
    }

    /**
     * 取消所有请求
     */
    public void cancelPendingAllRequest() {
        if (mTags == null || mTags.size() == 0) {
            return;
        }
        // Cancels each recorded tag through cancelPendingRequest(Object), then clears the list so
        // the next call starts empty.
        for (int i = 0; i < mTags.size(); i++) {
            Object tag = mTags.get(i);
            cancelPendingRequest(tag);
        }
        mTags.clear();
    }
}

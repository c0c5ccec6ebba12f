/*
 * A drag moves through the states IDLE, PULLING, then REFRESHING or LOADING, then DONE, then back
 * to IDLE. A release short of the threshold goes straight from PULLING to DONE.
 * onInterceptTouchEvent records where the finger went down and takes over a move once startPull
 * accepts it. onTouchEvent then shifts the list by half the finger's travel through applyOffset,
 * which moves the list, header and footer together. release picks the outcome by comparing the
 * offset with mThreshold. The state returns to IDLE only when a closing animateTo ends, so no new
 * pull starts while the header or footer is still open or closing.
 */
package hk.dratato.moodbox.widget.listviewrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hk.dratato.moodbox.R;

/**
 * Layout around a PullListView. Pulling the list down from its top past a threshold and letting go
 * calls onRefresh; pulling it up from its end (when the list allows it) calls onLoadMore. The
 * header or footer stays open until refreshFinish / loadMoreFinish, shows the result briefly, then
 * closes.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * A pull can begin only in IDLE, so drags made during a refresh, a load or a close are
     * ignored.
     */
    private static final int IDLE = 0;
    private static final int PULLING = 1;
    private static final int REFRESHING = 2;
    private static final int LOADING = 3;
    private static final int DONE = 4;
    /** How long the result text stays before the header or footer closes. */
    private static final long RESULT_SHOWN_MS = 500;

    private final TextView mHeader;
    private final TextView mFooter;
    /**
     * 60 dp in pixels. It is both the height of the header and footer and the offset a pull must
     * reach to trigger.
     */
    private final int mThreshold;
    private final int mTouchSlop;
    private PullListView mListView;
    private OnRefreshListener mListener;
    private int mState = IDLE;
    /**
     * True for a pull down (header, refresh) and false for a pull up (footer, load); startPull
     * fixes it for the whole pull.
     */
    private boolean mPullDown;
    private float mDownY;
    /**
     * Current shift in pixels: positive while pulling down, negative while pulling up, 0 when
     * closed.
     */
    private float mOffset;
    private ValueAnimator mAnimator;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = createIndicator(context);
        mFooter = createIndicator(context);
    }

    private TextView createIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If several children are PullListViews, the last one is used; with none, mListView stays
        // null and startPull never begins a pull.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PullListView) {
                mListView = (PullListView) getChildAt(i);
            }
        }
        LayoutParams header = new LayoutParams(LayoutParams.MATCH_PARENT, mThreshold);
        header.addRule(ALIGN_PARENT_TOP);
        addView(mHeader, header);
        LayoutParams footer = new LayoutParams(LayoutParams.MATCH_PARENT, mThreshold);
        footer.addRule(ALIGN_PARENT_BOTTOM);
        addView(mFooter, footer);
        // Offset 0 moves the header one threshold above the top edge and the footer one threshold
        // below the bottom, out of view.
        applyOffset(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Ends a refresh started by a pull; success picks the result text. */
    public void refreshFinish(boolean success) {
        // Does nothing unless a refresh is running, so a late or repeated call has no effect.
        if (mState == REFRESHING) {
            mHeader.setText(success ? R.string.widgets_refresh_succeed : R.string.widgets_refresh_fail);
            finish();
        }
    }

    /** Ends a load started by a pull up; success picks the result text. */
    public void loadMoreFinish(boolean success) {
        if (mState == LOADING) {
            mFooter.setText(success ? R.string.widgets_load_succeed : R.string.widgets_load_fail);
            finish();
        }
    }

    /**
     * DONE keeps new pulls out for RESULT_SHOWN_MS plus the 200 ms close animation; the
     * animation's end sets IDLE.
     */
    private void finish() {
        mState = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0, true);
            }
        }, RESULT_SHOWN_MS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        // Only a move is taken over. Once startPull accepts it, the list gets a cancel and the
        // rest of the gesture comes to onTouchEvent.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // This is also reached when no child consumed the down, so a pull can start here
                // as well as in interception.
                if (mState == PULLING || startPull(ev)) {
                    // The offset is half the finger's travel. At density 2 the threshold is 120
                    // px, so a 240 px drag gives offset 120 and is just past it.
                    float offset = (ev.getY() - mDownY) / 2;
                    // Clamping keeps a pull down that reverses at 0, so it never swings over to
                    // showing the footer, and the same holds the other way.
                    applyOffset(mPullDown ? Math.max(0, offset) : Math.min(0, offset));
                    boolean past = Math.abs(mOffset) >= mThreshold;
                    if (mPullDown) {
                        mHeader.setText(past ? R.string.widgets_release_to_refresh : R.string.widgets_pull_to_refresh);
                    } else {
                        mFooter.setText(past ? R.string.widgets_release_to_load : R.string.widgets_pull_up_to_load);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger while refreshing or loading does nothing; only an active pull
                // is released.
                if (mState == PULLING) {
                    release();
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Starts a pull when the finger moved past the touch slop toward an open end of the list. */
    private boolean startPull(MotionEvent ev) {
        if (mState != IDLE || mListView == null) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        // The move must exceed the touch slop: with a slop of 16 px, a 10 px move does not start a
        // pull.
        if (dy > mTouchSlop && mListView.isAtTop()) {
            mPullDown = true;
        } else if (dy < -mTouchSlop && mListView.isPullUpEnable() && mListView.isAtBottom()) {
            mPullDown = false;
        } else {
            return false;
        }
        mState = PULLING;
        // Resetting the start point makes the offset begin at 0, so the list does not jump by the
        // slop distance.
        mDownY = ev.getY();
        return true;
    }

    private void release() {
        // A release short of the threshold closes without calling the listener, and the state
        // becomes IDLE when the close ends.
        if (Math.abs(mOffset) < mThreshold) {
            mState = DONE;
            animateTo(0, true);
        } else if (mPullDown) {
            mState = REFRESHING;
            mHeader.setText(R.string.widgets_refreshing);
            // toIdle is false, so the header stays open at the threshold until refreshFinish calls
            // finish.
            animateTo(mThreshold, false);
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else {
            mState = LOADING;
            mFooter.setText(R.string.widgets_loading);
            animateTo(-mThreshold, false);
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        }
    }

    private void animateTo(float target, final boolean toIdle) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so a close continues from wherever the drag or the
        // previous animation left off.
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        if (toIdle) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mState = IDLE;
                }
            });
        }
        mAnimator.start();
    }

    private void applyOffset(float offset) {
        mOffset = offset;
        if (mListView != null) {
            mListView.setTranslationY(offset);
        }
        // The header sits one threshold above the list's top edge and the footer one below its
        // bottom edge. At offset 120 with threshold 120, the header's translation is 0 and it is
        // fully shown.
        mHeader.setTranslationY(offset - mThreshold);
        mFooter.setTranslationY(offset + mThreshold);
    }
}

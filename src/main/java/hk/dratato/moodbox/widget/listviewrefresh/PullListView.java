package hk.dratato.moodbox.widget.listviewrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView held by a PullToRefreshLayout. It tells the layout whether it is scrolled to its top or
 * its end, and whether pulling up at its end loads more (on by default).
 */
public class PullListView extends ListView {

    private boolean mPullUpEnable = true;

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullUpEnable(boolean pullUpEnable) {
        mPullUpEnable = pullUpEnable;
    }

    boolean isPullUpEnable() {
        return mPullUpEnable;
    }

    boolean isAtTop() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    boolean isAtBottom() {
        return getChildCount() == 0
                || (getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
    }
}

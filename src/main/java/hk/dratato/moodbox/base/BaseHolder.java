package hk.dratato.moodbox.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the list-row holders of {@link MoodBoxBaseAdapter}. A subclass declares its views with
 * {@code @BindView}; {@link #bindView(View)} fills them through the subclass's generated
 * {@code Outer$ViewHolder_ViewBinding} (ButterKnife), once, when the row view is inflated.
 */
public abstract class BaseHolder {

    private View mItemView;
    private Unbinder mUnbinder;

    protected BaseHolder() {
    }

    /** Binds the holder's views to the row view and remembers the row. */
    public void bindView(View itemView) {
        mItemView = itemView;
        mUnbinder = ButterKnife.bind(this, itemView);
    }

    /** The row view this holder is bound to, or null before bindView. */
    public View getItemView() {
        return mItemView;
    }

    /** Clears the bound views. */
    public void unbind() {
        if (mUnbinder != null) {
            try {
                mUnbinder.unbind();
            } catch (IllegalStateException ignored) {
                // already unbound
            }
            mUnbinder = null;
        }
        mItemView = null;
    }
}

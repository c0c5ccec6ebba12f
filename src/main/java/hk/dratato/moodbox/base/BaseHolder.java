package hk.dratato.moodbox.base;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the list-row holders of {@link MoodBoxBaseAdapter}. A subclass declares its views with
 * {@code @BindView}; {@link #bindView(View)} fills them through the subclass's generated
 * {@code Outer$ViewHolder_ViewBinding} (ButterKnife), once, when the row view is inflated.
 */
public abstract class BaseHolder {

    protected BaseHolder() {
    }

    /** Binds the holder's views to the row view. */
    public void bindView(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}

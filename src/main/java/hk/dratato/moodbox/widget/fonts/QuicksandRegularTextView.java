/*
 * Each instance loads Quicksand-Regular.ttf from the assets anew in its constructor; only the
 * inflation constructor (context and attributes) is defined.
 */
package hk.dratato.moodbox.widget.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn in the Quicksand-Regular face from assets/fonts/Quicksand-Regular.ttf.
 */
public class QuicksandRegularTextView extends TextView {

    /**
     * With no single-argument constructor, this view is meant to be inflated from layout XML.
     */
    public QuicksandRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Quicksand-Regular.ttf"));
    }
}

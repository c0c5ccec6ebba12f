/*
 * Each instance loads Quicksand-Light.ttf from the assets anew in its constructor; only the
 * inflation constructor (context and attributes) is defined.
 */
package hk.dratato.moodbox.widget.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText drawn in the Quicksand-Light face from assets/fonts/Quicksand-Light.ttf.
 */
public class QuicksandLightEditText extends EditText {

    /**
     * With no single-argument constructor, this field is meant to be inflated from layout XML.
     */
    public QuicksandLightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Quicksand-Light.ttf"));
    }
}

/*
 * Looks up the mood-name and colour-name text views of one ChooseColorListAdapter row in its
 * source view and stores them in the holder; unbind clears both fields. findRequiredViewAsType
 * throws when an id is missing from the row layout or its view has another type, and its message
 * names the field.
 */
package hk.dratato.moodbox.mvp.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.fonts.QuicksandBoldTextView;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;

public class ChooseColorListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseColorListAdapter.ViewHolder target;

  public ChooseColorListAdapter$ViewHolder_ViewBinding(ChooseColorListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvMoodName = Utils.findRequiredViewAsType(source, R.id.tv_mood_name, "field 'mTvMoodName'", QuicksandBoldTextView.class);
    target.mTvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'mTvColorName'", QuicksandRegularTextView.class);
  }

  @Override
  public void unbind() {
    ChooseColorListAdapter.ViewHolder target = this.target;
    // Once target has been nulled, a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoodName = null;
    target.mTvColorName = null;
  }
}

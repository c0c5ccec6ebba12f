/*
 * Finds the colour-name text, the cover image and the selection mark of one ColorsAdapter row in
 * its source view and stores them in the holder; unbind sets all three back to null. Each lookup
 * throws when its id is absent from the row layout or has another view type, naming the field in
 * its message.
 */
package hk.dratato.moodbox.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;

public class ColorsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColorsAdapter.ViewHolder target;

  public ColorsAdapter$ViewHolder_ViewBinding(ColorsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'mTvColorName'", QuicksandRegularTextView.class);
    target.mImgCoversrc = Utils.findRequiredViewAsType(source, R.id.img_coversrc, "field 'mImgCoversrc'", ImageView.class);
    target.mImgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'mImgSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColorsAdapter.ViewHolder target = this.target;
    // unbind can run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvColorName = null;
    target.mImgCoversrc = null;
    target.mImgSelected = null;
  }
}

/*
 * Sets FaqActivity's image and progress web view fields from the views with the matching ids;
 * unbind clears them and refuses a second call.
 */
package hk.dratato.moodbox.mvp.ui.settings;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tamic.jswebview.view.ProgressBarWebView;

import hk.dratato.moodbox.R;

public class FaqActivity_ViewBinding implements Unbinder {
  private FaqActivity target;

  public FaqActivity_ViewBinding(FaqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view containing both ids. A missing or wrongly typed view throws an
   * IllegalStateException naming the field.
   */
  public FaqActivity_ViewBinding(FaqActivity target, View source) {
    this.target = target;

    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mProgressBarWebView = Utils.findRequiredViewAsType(source, R.id.progressBarWebView, "field 'mProgressBarWebView'", ProgressBarWebView.class);
  }

  @Override
  public void unbind() {
    FaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared through the local copy after target is nulled, so any later call
    // fails the check above.
    target.mImgLeft = null;
    target.mProgressBarWebView = null;
  }
}

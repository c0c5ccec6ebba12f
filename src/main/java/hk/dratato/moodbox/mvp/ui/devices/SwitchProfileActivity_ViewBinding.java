/*
 * Connects SwitchProfileActivity's image and progress web view fields to the views with the
 * matching ids, and clears them again. The constructor fills the fields from a root view, and
 * unbind nulls them; unbind may run only once.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tamic.jswebview.view.ProgressBarWebView;

import hk.dratato.moodbox.R;

public class SwitchProfileActivity_ViewBinding implements Unbinder {
  private SwitchProfileActivity target;

  /**
   * With no root view given, the window's decor view is searched, so setContentView must already
   * have run.
   */
  public SwitchProfileActivity_ViewBinding(SwitchProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchProfileActivity_ViewBinding(SwitchProfileActivity target, View source) {
    this.target = target;

    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mProgressBarWebView = Utils.findRequiredViewAsType(source, R.id.progressBarWebView, "field 'mProgressBarWebView'", ProgressBarWebView.class);
  }

  @Override
  public void unbind() {
    SwitchProfileActivity target = this.target;
    // A second unbind throws rather than passing silently, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLeft = null;
    target.mProgressBarWebView = null;
  }
}

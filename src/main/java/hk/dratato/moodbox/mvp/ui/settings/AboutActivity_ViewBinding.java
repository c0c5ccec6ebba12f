/*
 * Links AboutActivity's progress web view and image fields to the views with the matching ids, and
 * clears them on unbind.
 */
package hk.dratato.moodbox.mvp.ui.settings;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tamic.jswebview.view.ProgressBarWebView;

import hk.dratato.moodbox.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Searches the window's decor view, so the content view must be set first, as
   * BaseActivity.onCreate does before ButterKnife.bind.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.mProgressBarWebView = Utils.findRequiredViewAsType(source, R.id.progressBarWebView, "field 'mProgressBarWebView'", ProgressBarWebView.class);
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A cleared binding throws on a second unbind; BaseActivity.onDestroy catches that
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBarWebView = null;
    target.mImgLeft = null;
  }
}

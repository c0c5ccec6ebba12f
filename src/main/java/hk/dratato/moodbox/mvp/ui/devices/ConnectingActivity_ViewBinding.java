/*
 * Connects ConnectingActivity to its layout. It fills the back image, the right image, both state
 * layouts and the description text by id. It wires img_left to backClick and tv_try_again to
 * tryAgainClick through debouncing listeners that ignore a repeat click arriving before the first
 * is handled. The two clickable views are kept here so unbind can remove their listeners; unbind
 * also clears the activity's fields and throws if called a second time.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;

public class ConnectingActivity_ViewBinding implements Unbinder {
  private ConnectingActivity target;

  private View imgLeftView;
  private View tryAgainView;

  public ConnectingActivity_ViewBinding(ConnectingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectingActivity_ViewBinding(final ConnectingActivity target, View source) {
    this.target = target;

    View view;
    // img_left is looked up once and serves both as the back button and, after a checked cast to
    // ImageView, as the mImgLeft field.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'mImgLeft' and method 'backClick'");
    target.mImgLeft = Utils.castView(view, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    target.mImageRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImageRight'", ImageView.class);
    target.mLayoutWifiConnecting = Utils.findRequiredViewAsType(source, R.id.layout_wifi_connecting, "field 'mLayoutWifiConnecting'", LinearLayout.class);
    target.mLayoutTryAgain = Utils.findRequiredViewAsType(source, R.id.layout_try_again, "field 'mLayoutTryAgain'", LinearLayout.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    // tv_try_again has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_try_again, "method 'tryAgainClick'");
    tryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgainClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConnectingActivity target = this.target;
    // target is nulled first, so a repeated unbind throws here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLeft = null;
    target.mImageRight = null;
    target.mLayoutWifiConnecting = null;
    target.mLayoutTryAgain = null;
    target.mTvDes = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
  }
}

/*
 * ButterKnife binding for AddDevicesActivity. It finds the Wi-Fi name text, both header images and
 * the password field, and wires the back image and the continue button to backClick and
 * continueClick. The one-argument constructor binds against the activity window's decor view.
 * unbind nulls the fields, detaches both click listeners and may run only once.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.fonts.QuicksandLightTextView;

public class AddDevicesActivity_ViewBinding implements Unbinder {
  private AddDevicesActivity target;

  private View imgLeftView;

  private View continueView;

  public AddDevicesActivity_ViewBinding(AddDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDevicesActivity_ViewBinding(final AddDevicesActivity target, View source) {
    this.target = target;

    View view;
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tvWifiName, "field 'tvWifiName'", QuicksandLightTextView.class);
    target.mImageRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImageRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'mImgLeft' and method 'backClick'");
    target.mImgLeft = Utils.castView(view, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    imgLeftView = view;
    // DebouncingOnClickListener collapses a burst of rapid taps, so backClick is not invoked once
    // per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // tv_continue has no field, only a click handler, so its view is kept in continueView solely
    // so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'continueClick'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddDevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiName = null;
    target.mImageRight = null;
    target.mImgLeft = null;
    target.etPassword = null;

    // Removing the listeners leaves the views with no reference back to the unbound activity.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}

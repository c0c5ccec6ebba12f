/*
 * Binds ReadyToConnectWifiActivity's three view fields and its two click handlers, back and
 * continue, to views under a root view, and undoes all of it in unbind. The one-argument
 * constructor uses the window's decor view as the root. Each required lookup throws, naming the
 * field or method, if its id is not in the layout.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;

public class ReadyToConnectWifiActivity_ViewBinding implements Unbinder {
  private ReadyToConnectWifiActivity target;

  private View imgLeftView;

  private View continueView;

  public ReadyToConnectWifiActivity_ViewBinding(ReadyToConnectWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadyToConnectWifiActivity_ViewBinding(final ReadyToConnectWifiActivity target,
      View source) {
    this.target = target;

    View view;
    // The right icon is only assigned a field; it gets no click handler.
    target.mImageRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImageRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'mImgLeft' and method 'backClick'");
    target.mImgLeft = Utils.castView(view, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    imgLeftView = view;
    // Debounced listeners ignore rapid repeat taps, so backClick and continueClick each run once
    // per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    target.mtvNoDevice = Utils.findRequiredViewAsType(source, R.id.tvNoDevice, "field 'mtvNoDevice'", QuicksandRegularTextView.class);
    // Only the view is kept, not a field, because the activity declares just a click method for
    // tv_continue.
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
    ReadyToConnectWifiActivity target = this.target;
    // The null check makes a second unbind fail instead of silently clearing already-cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageRight = null;
    target.mImgLeft = null;
    target.mtvNoDevice = null;

    // Both listener views are kept only so their listeners can be detached here, one after the
    // other.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}

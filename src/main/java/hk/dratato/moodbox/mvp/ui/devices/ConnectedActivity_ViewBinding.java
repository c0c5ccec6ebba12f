/*
 * Connects ConnectedActivity to its layout. The constructor fills mImgLeft and mEtDeviceName by id
 * with type-checked lookups and wires the tv_continue view's click to continueClick. That view is
 * kept in a field so unbind can remove its listener. unbind clears both fields and the listener,
 * and throws if called again.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.fonts.QuicksandLightEditText;

public class ConnectedActivity_ViewBinding implements Unbinder {
  private ConnectedActivity target;

  private View continueView;

  public ConnectedActivity_ViewBinding(ConnectedActivity target) {
    // Uses the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ConnectedActivity_ViewBinding(final ConnectedActivity target, View source) {
    this.target = target;

    View view;
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mEtDeviceName = Utils.findRequiredViewAsType(source, R.id.et_deivce_name, "field 'mEtDeviceName'", QuicksandLightEditText.class);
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
    ConnectedActivity target = this.target;
    // The second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLeft = null;
    target.mEtDeviceName = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}

/*
 * Finds the device-name and group-state text views of one PairDevicesAdapter row in its source
 * view and stores them in the holder; unbind clears both. findRequiredViewAsType throws when an id
 * is missing from the row layout or its view is of another type, naming the field in its message.
 */
package hk.dratato.moodbox.mvp.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.fonts.QuicksandBoldTextView;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;

public class PairDevicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PairDevicesAdapter.ViewHolder target;

  public PairDevicesAdapter$ViewHolder_ViewBinding(PairDevicesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvDevicesName = Utils.findRequiredViewAsType(source, R.id.tv_devices_name, "field 'mTvDevicesName'", QuicksandBoldTextView.class);
    target.mTvGroupState = Utils.findRequiredViewAsType(source, R.id.tv_group_state, "field 'mTvGroupState'", QuicksandRegularTextView.class);
  }

  @Override
  public void unbind() {
    PairDevicesAdapter.ViewHolder target = this.target;
    // Once target is null, any later unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDevicesName = null;
    target.mTvGroupState = null;
  }
}

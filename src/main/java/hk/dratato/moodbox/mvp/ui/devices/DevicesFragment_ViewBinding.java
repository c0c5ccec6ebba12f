/*
 * Connects the fragment to its inflated layout: it looks up required views by id into the
 * fragment's fields and attaches debounced click listeners that call addClick and pairClick.
 * unbind undoes this by setting those fields and listeners to null, and throws if called a second
 * time.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.listviewrefresh.PullListView;
import hk.dratato.moodbox.widget.listviewrefresh.PullToRefreshLayout;

public class DevicesFragment_ViewBinding implements Unbinder {
  private DevicesFragment target;

  private View imgLeftView;

  /**
   * Kept only so that unbind can detach the listener; img_right has no field in the fragment.
   */
  private View imgRightView;

  public DevicesFragment_ViewBinding(final DevicesFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mRefreshLayout'", PullToRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullListView.class);
    // The same view is both the mImgLeft field and the addClick target, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'mImgLeft' and method 'addClick'");
    target.mImgLeft = Utils.castView(view, R.id.img_left, "field 'mImgLeft'", TextView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    target.mTvNoDeviceConnected = Utils.findRequiredViewAsType(source, R.id.tv_no_device_connected, "field 'mTvNoDeviceConnected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "method 'pairClick'");
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pairClick();
      }
    });
  }

  @Override
  public void unbind() {
    DevicesFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
    target.mImgLeft = null;
    target.mTvNoDeviceConnected = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
  }
}

/*
 * Binds PairDevicesActivity's four view fields and its back-arrow click to views found under a
 * root view, and clears them in unbind. The one-argument constructor uses the window's decor view
 * as the root. Each lookup throws if its id is missing, and the quoted string names the field or
 * method in that error.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;

public class PairDevicesActivity_ViewBinding implements Unbinder {
  private PairDevicesActivity target;

  private View imgLeftView;

  public PairDevicesActivity_ViewBinding(PairDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PairDevicesActivity_ViewBinding(final PairDevicesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_left, "field 'mImgLeft' and method 'backClick'");
    target.mImgLeft = Utils.castView(view, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    imgLeftView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap calls backClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    target.mImageRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImageRight'", ImageView.class);
    target.mTvMasterDevices = Utils.findRequiredViewAsType(source, R.id.tv_master_deivces, "field 'mTvMasterDevices'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    PairDevicesActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLeft = null;
    target.mImageRight = null;
    target.mTvMasterDevices = null;
    target.mListView = null;

    // imgLeftView is kept only so its click listener can be removed here.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
  }
}

/*
 * Fills a light-scene row holder with its station-name text view and cover image view, looked up
 * by id in the row's view. unbind nulls both fields and throws if called a second time.
 */
package hk.dratato.moodbox.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;

public class ChangeLightSceneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeLightSceneAdapter.ViewHolder target;

  public ChangeLightSceneAdapter$ViewHolder_ViewBinding(ChangeLightSceneAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the given type. The quoted field
    // name appears in that error.
    target.mTvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'mTvStationName'", QuicksandRegularTextView.class);
    target.mImgCoversrc = Utils.findRequiredViewAsType(source, R.id.img_coversrc, "field 'mImgCoversrc'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChangeLightSceneAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStationName = null;
    target.mImgCoversrc = null;
  }
}

/*
 * ButterKnife binding for the library list's ViewHolder. It finds the station-name text view and
 * the cover image in the item view, casts each to its field's type, and unbind nulls both fields.
 * A required view that is missing or of another type makes the lookup throw, and unbind may run
 * only once.
 */
package hk.dratato.moodbox.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;

public class LibraryFragmentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LibraryFragmentListAdapter.ViewHolder target;

  public LibraryFragmentListAdapter$ViewHolder_ViewBinding(LibraryFragmentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'mTvStationName'", QuicksandRegularTextView.class);
    target.mImgCoversrc = Utils.findRequiredViewAsType(source, R.id.img_coversrc, "field 'mImgCoversrc'", ImageView.class);
  }

  @Override
  public void unbind() {
    LibraryFragmentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStationName = null;
    target.mImgCoversrc = null;
  }
}

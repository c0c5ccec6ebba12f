/*
 * ButterKnife binding for the search list's ViewHolder. It finds the title and singer text views,
 * the cover image and the clickable RelativeLayout container in the item view and stores them in
 * the holder. unbind nulls all four fields and throws if called a second time, because the first
 * call clears the target reference.
 */
package hk.dratato.moodbox.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;

public class SearchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchListAdapter.ViewHolder target;

  public SearchListAdapter$ViewHolder_ViewBinding(SearchListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", QuicksandRegularTextView.class);
    target.mTvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'mTvSingerName'", QuicksandRegularTextView.class);
    target.mImgCoversrc = Utils.findRequiredViewAsType(source, R.id.img_coversrc, "field 'mImgCoversrc'", ImageView.class);
    // The container is the view that SearchListAdapter attaches its row click listener to.
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'mLayoutContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSingerName = null;
    target.mImgCoversrc = null;
    target.mLayoutContainer = null;
  }
}

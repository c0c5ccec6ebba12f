/*
 * ButterKnife binding for the home list's ViewHolder. The constructor finds the ask and reply text
 * views in the item view and assigns them to the holder, and unbind clears both fields. Each
 * binding can be unbound only once: the first call nulls the target, so a second call throws.
 */
package hk.dratato.moodbox.mvp.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.fonts.QuicksandBoldTextView;
import hk.dratato.moodbox.widget.fonts.QuicksandItalicTextView;

public class HomeFragmentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeFragmentListAdapter.ViewHolder target;

  public HomeFragmentListAdapter$ViewHolder_ViewBinding(HomeFragmentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvAsk = Utils.findRequiredViewAsType(source, R.id.tvAsk, "field 'mTvAsk'", QuicksandBoldTextView.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tvReply, "field 'mTvReply'", QuicksandItalicTextView.class);
  }

  @Override
  public void unbind() {
    HomeFragmentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAsk = null;
    target.mTvReply = null;
  }
}

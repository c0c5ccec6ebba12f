/*
 * Wires LibraryFragment's refresh layout and list to views in a root view, and sends clicks on the
 * et_keyword view to searchClick. unbind nulls the fragment's fields, removes the click listener
 * and throws if called twice.
 */
package hk.dratato.moodbox.mvp.ui.library;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.listviewrefresh.PullListView;
import hk.dratato.moodbox.widget.listviewrefresh.PullToRefreshLayout;

public class LibraryFragment_ViewBinding implements Unbinder {
  private LibraryFragment target;

  private View etKeywordView;

  public LibraryFragment_ViewBinding(final LibraryFragment target, View source) {
    this.target = target;

    View view;
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", PullToRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullListView.class);
    // The keyword view is bound only for its click: the fragment gets no field for it, and taps on
    // it call searchClick.
    view = Utils.findRequiredView(source, R.id.et_keyword, "method 'searchClick'");
    etKeywordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
  }

  @Override
  public void unbind() {
    LibraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshLayout = null;
    target.mListView = null;

    // Removing the listener drops its captured reference to the fragment before the view field is
    // cleared.
    etKeywordView.setOnClickListener(null);
    etKeywordView = null;
  }
}

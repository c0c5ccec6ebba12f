/*
 * Connects SearchActivity's annotated fields and its back-button click to views found in the
 * activity's layout, and detaches them again in unbind. Construct it only after the layout is set,
 * because each required lookup fails when its id is missing. unbind may run once, after which all
 * four fields and the click listener are cleared.
 */
package hk.dratato.moodbox.mvp.ui.library;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.listviewrefresh.PullListView;
import hk.dratato.moodbox.widget.listviewrefresh.PullToRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View imgLeftView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Looks views up under the window's decor view, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_left, "field 'mImgLeft' and method 'backClick'");
    target.mImgLeft = Utils.castView(view, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    imgLeftView = view;
    // The debouncing listener forwards a click to backClick and filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    target.mEtKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mEtKeyword'", EditText.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", PullToRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullListView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLeft = null;
    target.mEtKeyword = null;
    target.mPullToRefreshLayout = null;
    target.mListView = null;

    // The listener is removed through the view kept in imgLeftView, because mImgLeft on the target
    // was nulled just above.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
  }
}

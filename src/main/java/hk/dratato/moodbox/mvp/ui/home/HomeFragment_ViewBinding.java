/*
 * Wires HomeFragment's refresh layout, list and TextView fields to views in a root view, and
 * routes clicks on three images to voiceClick, leftClick and helpClick. Each clicked view is kept
 * in a field so that unbind can remove its listener. unbind then nulls the fragment's fields and
 * may be called only once per binding.
 */
package hk.dratato.moodbox.mvp.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.listviewrefresh.PullListView;
import hk.dratato.moodbox.widget.listviewrefresh.PullToRefreshLayout;

/**
 * Binds HomeFragment's views and click handlers.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; when it is null, the binding has already been
   * cleared.
   */
  private HomeFragment target;

  private View imgVoiceView;
  private View imgLeftView;
  private View imgHelpView;

  /**
   * source is the fragment's inflated root. Every id must be found in it with the right type, or
   * the Utils lookup throws an IllegalStateException naming the field or method.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view before its reference is saved in the matching
    // field.
    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mRefreshLayout'", PullToRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullListView.class);
    target.mTvSayHello = Utils.findRequiredViewAsType(source, R.id.tvSayHello, "field 'mTvSayHello'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_voice, "method 'voiceClick'");
    imgVoiceView = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted on the main
    // thread, so a rapid double tap calls voiceClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_left, "method 'leftClick'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_help, "method 'helpClick'");
    imgHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
    target.mTvSayHello = null;

    // Listeners are cleared before the fields are nulled. The views may outlive the binding, and
    // this way they no longer hold the anonymous listeners, which capture the fragment.
    imgVoiceView.setOnClickListener(null);
    imgVoiceView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgHelpView.setOnClickListener(null);
    imgHelpView = null;
  }
}

/*
 * Wires FeedbackActivity's title text and content edit field to the layout, and routes clicks on
 * img_left to backClick and on tv_send to sendClick. Both clickable views are stored so that
 * unbind can strip their listeners. unbind also nulls the activity's fields and throws if it has
 * already run.
 */
package hk.dratato.moodbox.mvp.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.fonts.QuicksandBoldTextView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only for unbind, which needs them to remove the click listeners.
   */
  private View imgLeftView;
  private View tvSendView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", QuicksandBoldTextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_left, "method 'backClick'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'sendClick'");
    tvSendView = view;
    // Debounced like the back click, so a quick double tap on send calls sendClick once rather
    // than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtContent = null;

    // Listeners are removed first; then the view fields are nulled so the binding holds no view.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}

/*
 * Connects ForgotPasswordNewActivity to its layout. It stores the email field in the activity and
 * routes the back and submit taps, through debounced listeners, to backClick and submitClick.
 * unbind clears the field, detaches both listeners and may run only once.
 */
package hk.dratato.moodbox.mvp.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;

public class ForgotPasswordNewActivity_ViewBinding implements Unbinder {
  private ForgotPasswordNewActivity target;

  private View imgLeftView;
  private View submitView;

  public ForgotPasswordNewActivity_ViewBinding(ForgotPasswordNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordNewActivity_ViewBinding(final ForgotPasswordNewActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks et_email or the view there is not an EditText.
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_left, "method 'backClick'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submitClick'");
    submitView = view;
    // Debounced, so a quick double tap does not send two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordNewActivity target = this.target;
    // Guards against a second call, which would otherwise dereference the views set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

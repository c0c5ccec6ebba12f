/*
 * Wires a ForgotPasswordActivity to its layout. The constructor looks up four text fields by id
 * and stores them in the activity's fields. It then attaches debounced click listeners that
 * forward the back, get-code and save taps to the activity's handler methods. unbind reverses
 * this: it clears the fields, detaches each listener and drops the references, and it may run only
 * once per binding.
 */
package hk.dratato.moodbox.mvp.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind detects that the bindings are already
   * cleared.
   */
  private ForgotPasswordActivity target;

  /**
   * Kept so unbind can detach the listener set on it; the next two fields serve the same role.
   */
  private View imgLeftView;
  private View getVeriCodeView;
  private View saveView;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // The decor view is the window's root, so every id below is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an EditText, so a layout change fails at bind
    // time instead of leaving a null field; the text argument names the member in that error.
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUserName'", EditText.class);
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_left, "method 'backClick'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_get_verification_code, "method 'getVeriCodeClick'");
    getVeriCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVeriCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'saveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second call fails here instead of dereferencing the listener views that were set to null
    // the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUserName = null;
    target.mEtVerificationCode = null;
    target.mEtPassword = null;
    target.mEtConfirmPassword = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    getVeriCodeView.setOnClickListener(null);
    getVeriCodeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

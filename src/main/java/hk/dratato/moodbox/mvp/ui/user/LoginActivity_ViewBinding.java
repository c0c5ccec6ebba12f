/*
 * Binds LoginActivity to its layout. The username and password fields are looked up as
 * QuicksandLightEditText and stored on the activity. The log-in, forgot-password and sign-up taps
 * go through debounced listeners to loginClick, forgotPasswordClick and signUpClick. unbind clears
 * the fields, detaches all three listeners and refuses a second call.
 */
package hk.dratato.moodbox.mvp.ui.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.fonts.QuicksandLightEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can remove the listener it installed; the next two fields serve the same role.
   */
  private View logInView;
  private View forgotPasswordView;
  private View signUpView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The cast is checked, so the layout must use QuicksandLightEditText for both ids or binding
    // throws.
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", QuicksandLightEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", QuicksandLightEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_log_in, "method 'loginClick'");
    logInView = view;
    // Debouncing drops a tap that arrives before the previous one's handling is reset, so a double
    // tap does not start two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'forgotPasswordClick'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'signUpClick'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Fails on a second unbind instead of dereferencing the views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mEtPassword = null;

    logInView.setOnClickListener(null);
    logInView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}

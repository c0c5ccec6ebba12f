/*
 * Binds SignUpActivity to its layout. Four fields are looked up as QuicksandLightEditText, the
 * nickname as a plain EditText, and all five are stored on the activity. The back and sign-up taps
 * are routed through debounced listeners to backClick and signUpClick. unbind clears the fields,
 * detaches both listeners and throws if called again.
 */
package hk.dratato.moodbox.mvp.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.fonts.QuicksandLightEditText;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View imgLeftView;
  private View signUpView;

  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Uses the window's decor view as the search root, so the ids may sit anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", QuicksandLightEditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", QuicksandLightEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", QuicksandLightEditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", QuicksandLightEditText.class);
    // The nickname is cast to EditText only, while the other four ids must hold the custom widget
    // or binding throws.
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_left, "method 'backClick'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'signUpClick'");
    signUpView = view;
    // Debounced, so a quick double tap does not run validation and the sign-up request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // Rejects a second unbind before the views already set to null are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mEtConfirmPassword = null;
    target.mEtNickname = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}

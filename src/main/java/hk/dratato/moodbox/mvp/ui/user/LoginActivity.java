/*
 * Login screen. It pre-fills the username and password from the stored current user and hands the
 * typed credentials to LoginPresenterImpl, which reports back through the LoginContract.View
 * methods. When the presenter calls toNextAct, the screen stores is_first_login as false, opens
 * MainActivity and finishes. It also closes CreateAccountActivity when it was launched from
 * account creation.
 */
package hk.dratato.moodbox.mvp.ui.user;

import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.mvp.presenter.contract.LoginContract;
import hk.dratato.moodbox.mvp.presenter.impl.LoginPresenterImpl;
import hk.dratato.moodbox.mvp.ui.MainActivity;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.mvplibrary.utils.ActivityManager;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.LogUtils;
import hk.dratato.moodbox.utils.ToastUtils;
import hk.dratato.moodbox.widget.fonts.QuicksandLightEditText;

public class LoginActivity extends BaseActivity<LoginContract.View, LoginContract.Presenter> implements LoginContract.View {

  @BindView(R.id.et_username)
  QuicksandLightEditText mEtUsername;
  @BindView(R.id.et_password)
  QuicksandLightEditText mEtPassword;
  /**
   * Read from the launching intent's "create_account_to_login" extra; stays false when the extra
   * is absent.
   */
  private boolean isCreateAccountToLogin = false;

  @Override
  public LoginContract.Presenter createPresenter() {
    return new LoginPresenterImpl();
  }

  @Override
  protected int initLayout() {
    return R.layout.activity_login;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {
    Intent intent = getIntent();
    if (intent != null && intent.hasExtra("create_account_to_login")) {
      isCreateAccountToLogin = getIntent().getBooleanExtra("create_account_to_login", false);
    }

    // A saved user fills both fields, including the password that SignUpActivity stores with it;
    // with none saved the fields keep their layout contents.
    UserBean userBean = PreferenceWrapper.getInstance().getCurrentUserInfo();
    if (userBean != null) {
      mEtUsername.setText(userBean.getUsername());
      mEtPassword.setText(userBean.getPassword());
    }
  }

  @OnClick(R.id.tv_log_in)
  public void loginClick() {
    try {
      // Both values are trimmed, so surrounding spaces in either are not passed on.
      String username = mEtUsername.getText().toString().trim();
      String password = mEtPassword.getText().toString().trim();
      
      LogUtils.d("LoginActivity: loginClick - username=" + username + ", password length=" + password.length());
      LogUtils.d("LoginActivity: presenter=" + getPresenter());
      
      // The session request and login are delegated to the presenter, which calls toNextAct on
      // success.
      getPresenter().doSessionRequest(username, password);
    } catch (Exception e) {
      LogUtils.e("LoginActivity: loginClick CRASH - " + e.getMessage());
      e.printStackTrace();
      showToast("Login error: " + e.getMessage());
    }
  }

  @OnClick(R.id.tv_forgot_password)
  public void forgotPasswordClick() {
    changeActivity(ForgotPasswordNewActivity.class);
  }

  @OnClick(R.id.tv_sign_up)
  public void signUpClick() {
    changeActivity(SignUpActivity.class);
  }


  @Override
  public void showToast(String text) {
    ToastUtils.makeLongText(text);
  }

  @Override
  public void showIProgress() {
    showProgress();
  }

  @Override
  public void showIProgress(String message) {
    showProgress(message);
  }

  @Override
  public void dismissIProgress() {
    dismissProgress();
  }

  @Override
  public void toNextAct() {
    LogUtils.d("LoginActivity: toNextAct - login successful, navigating to MainActivity");
    // Written before leaving, so screens opened next see is_first_login as false.
    PreferenceWrapper.getInstance().setBooleanValueAndCommit("is_first_login", false);
    changeActivity(MainActivity.class);
    if (isCreateAccountToLogin) {
      // Only when this login followed account creation is CreateAccountActivity also closed
      // through ActivityManager.
      ActivityManager.getInstance().finishActivity(CreateAccountActivity.class);
    }
    finish();
  }
}

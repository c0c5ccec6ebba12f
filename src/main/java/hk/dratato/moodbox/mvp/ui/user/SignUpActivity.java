/*
 * Registration screen. It checks the typed username, email, password and confirmation, then sends
 * them with the nickname and the stored token to the server. When no session is valid, one is
 * requested first and the sign-up is sent from its callback. On a non-empty reply, the returned
 * user is saved with the typed password. MainActivity then opens and both LoginActivity and this
 * screen close. Failures show the error text and close the progress dialog.
 */
package hk.dratato.moodbox.mvp.ui.user;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.user.SignUpHttpHelper;
import hk.dratato.moodbox.http.helper.user.bean.login.ReqLoginBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.OnSessionCallBack;
import hk.dratato.moodbox.mvp.model.SessionHelper;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.mvp.ui.MainActivity;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.mvplibrary.utils.ActivityManager;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.GsonUtils;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;
import hk.dratato.moodbox.widget.fonts.QuicksandLightEditText;

public class SignUpActivity extends BaseActivity {

  @BindView(R.id.et_username)
  QuicksandLightEditText mEtUsername;
  @BindView(R.id.et_email)
  QuicksandLightEditText mEtEmail;
  @BindView(R.id.et_password)
  QuicksandLightEditText mEtPassword;
  @BindView(R.id.et_confirm_password)
  QuicksandLightEditText mEtConfirmPassword;
  @BindView(R.id.et_nickname)
  EditText mEtNickname;

  @Override
  public BasePresenter createPresenter() {
    return null;
  }

  @Override
  public BasePresenter getPresenter() {
    return null;
  }

  @Override
  protected int initLayout() {
    return R.layout.activity_sign_up;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {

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
  
  @OnClick(R.id.img_left)
  public void backClick() {
    finish();
  }

  @OnClick(R.id.tv_sign_up)
  public void signUpClick() {

    // The four values are trimmed, so a password of only spaces counts as empty; the nickname
    // below is read untrimmed and may be empty.
    final String mUsername = mEtUsername.getText().toString().trim();
    final String mEmail = mEtEmail.getText().toString().trim();
    final String mPassword = mEtPassword.getText().toString().trim();
    final String mConfirmPwd = mEtConfirmPassword.getText().toString().trim();

    // Checks run in field order and stop at the first failure, so one message shows per tap; with
    // both username and email empty, only the username message appears.
    if (StringUtils.isEmpty(mUsername)) {
      showToast(AppContext.getInstance().getString(R.string.username_required));
      return;
    }
    if (StringUtils.isEmpty(mEmail)) {
      showToast(AppContext.getInstance().getString(R.string.email_required));
      return;
    }
    if (StringUtils.isEmpty(mPassword)) {
      showToast(AppContext.getInstance().getString(R.string.password_required));
      return;
    }
    if (StringUtils.isEmpty(mConfirmPwd)) {
      showToast(AppContext.getInstance().getString(R.string.confirm_password));
      return;
    } else if (!mPassword.equals(mConfirmPwd)) {
      showToast(AppContext.getInstance().getString(R.string.confirm_password));
      return;
    }
    final String mNickname = mEtNickname.getText().toString();

    // Every validation failure returns before this, so none leaves a dialog open.
    showIProgress();

    //检查 session，若不存在则先请求，然后再请求真正的接口
    if (!SessionHelper.getInstance().sessionValid()) {
      // The sign-up request waits for the session callback; its isSuccess flag is not checked.
      SessionHelper.getInstance().requestSession(new OnSessionCallBack() {
        @Override
        public void onSessionSuccess(boolean isSuccess) {
          doSignUpRequest(mEmail, mUsername, mNickname, mPassword);
        }

        @Override
        public void dismissProgressDialog() {
          dismissProgress();
        }
      }, true);
    } else {
      doSignUpRequest(mEmail, mUsername, mNickname, mPassword);
    }
  }

  private void doSignUpRequest(String email, String username, String nickname, final String password) {
    final ReqLoginBean reqLoginBean = new ReqLoginBean();
    // The token is read when the request is built, which comes after any session request above has
    // completed.
    reqLoginBean.setToken(PreferenceWrapper.getInstance().getToken());
    reqLoginBean.setEmail(email);
    reqLoginBean.setUserName(username);
    reqLoginBean.setPassword(password);
    reqLoginBean.setNickname(nickname);
    SignUpHttpHelper helper = new SignUpHttpHelper(reqLoginBean);
    // An anonymous callback instead of the activity, so the success handler can read the password
    // back from reqLoginBean.
    helper.setOnResponseListener(new OnNetworkDataCallBack<String>() {
      @Override
      public void onNetworkDataSuccess(String netData) {
        if (!TextUtils.isEmpty(netData)) {
          showToast("sign up success");
          UserBean mUserBean = GsonUtils.json2Bean(netData, UserBean.class);
          // The typed password is added to the saved user so LoginActivity can pre-fill it later.
          mUserBean.setPassword(reqLoginBean.getPassword());
          PreferenceWrapper.getInstance().setCurrentUserInfo(mUserBean);
          changeActivity(MainActivity.class);
          // LoginActivity, which opens this screen, is closed through ActivityManager before this
          // one finishes, leaving MainActivity.
          ActivityManager.getInstance().finishActivity(LoginActivity.class);
          finish();
        }
      }

      @Override
      public void onNetworkDataFail(String errCode, String errMsg) {
        showToast(errMsg);
        dismissProgress();
      }

      @Override
      public void onNetworkFail(VolleyError volleyError) {
        dismissProgress();
      }
    });
    helper.execute();
  }

}

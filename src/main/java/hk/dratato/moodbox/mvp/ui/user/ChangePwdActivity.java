/*
 * Lets a signed-in user change their password from three fields: current, new and confirmation. On
 * save, checks run in order, and the stored user's name is read from PreferenceWrapper. A
 * ReqForgotPwdBean is then sent through ForgotPwdHttpHelper, directly when SessionHelper reports a
 * valid session and otherwise from the success callback of a new session request. The activity is
 * itself the response listener. Success leads to LoginActivity, while a failure only shows the
 * server text or hides the progress dialog. No presenter is used; both presenter methods return
 * null.
 */
package hk.dratato.moodbox.mvp.ui.user;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.user.ForgotPwdHttpHelper;
import hk.dratato.moodbox.http.helper.user.bean.login.ReqForgotPwdBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.OnSessionCallBack;
import hk.dratato.moodbox.mvp.model.SessionHelper;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.mvplibrary.utils.ActivityManager;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;
import hk.dratato.moodbox.widget.fonts.QuicksandLightEditText;

public class ChangePwdActivity extends BaseActivity implements OnNetworkDataCallBack<String> {

    @BindView(R.id.et_current_password)
    EditText mEtCurrentPwd;
    @BindView(R.id.et_password)
    QuicksandLightEditText mEtPassword;
    @BindView(R.id.et_confirm_password)
    QuicksandLightEditText mEtConfirmPassword;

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
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void showToast(String message) {
        ToastUtils.makeLongText(message);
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

    @OnClick(R.id.tv_save)
    public void changePwdClick() {
        // The current password is read untrimmed while the new and confirmation values are
        // trimmed, so " abc " is sent as " abc " for the current password but as "abc" for the new
        // one.
        String mCurrentPwd = mEtCurrentPwd.getText().toString();
        String mPassword = mEtPassword.getText().toString().trim();
        String mConfirmPwd = mEtConfirmPassword.getText().toString().trim();
        // Checks stop at the first failure with a single toast, in the order current, new,
        // confirmation, then equality.
        if (StringUtils.isEmpty(mCurrentPwd)) {
            showToast(getString(R.string.current_password_required));
            return;
        }
        if (StringUtils.isEmpty(mPassword)) {
            showToast(getString(R.string.password_required));
            return;
        }
        if (StringUtils.isEmpty(mConfirmPwd)) {
            showToast(getString(R.string.confirm_password_required));
            return;
        }
        // Equality is tested on trimmed values, so "pass1 " and "pass1" count as the same.
        if (!mPassword.equals(mConfirmPwd)) {
            showToast("New password and Confirm password are not the same");
            return;
        }
        // Progress is shown before the stored user is read; when no user is stored it is hidden
        // again and the method returns without any message.
        showIProgress();
        UserBean mUserBean = PreferenceWrapper.getInstance().getCurrentUserInfo();
        if (mUserBean == null) {
            dismissIProgress();
            return;
        }
        String mUserName = mUserBean.getUsername();
        if (!SessionHelper.getInstance().sessionValid()) {
            // Without a valid session the bean is built only inside onSessionSuccess, whose state
            // argument is not checked; dismissProgressDialog hides this screen's progress.
            SessionHelper.getInstance().requestSession(new OnSessionCallBack() {
                @Override
                public void onSessionSuccess(boolean state) {
                    ReqForgotPwdBean reqForgotPwdBean = new ReqForgotPwdBean();
                    reqForgotPwdBean.setUserName(mUserName);
                    reqForgotPwdBean.setPassword(mCurrentPwd);
                    reqForgotPwdBean.setNewpassword(mPassword);
                    reqForgotPwdBean.setIgnorepassword("0");
                    doForgotRequest(reqForgotPwdBean);
                }

                @Override
                public void dismissProgressDialog() {
                    ChangePwdActivity.this.dismissProgress();
                }
            }, true);
        } else {
            // Builds the same fields as the session branch (user name, current password, new
            // password and ignorepassword "0"), only in a different setter order.
            ReqForgotPwdBean reqForgotPwdBean = new ReqForgotPwdBean();
            reqForgotPwdBean.setUserName(mUserName);
            reqForgotPwdBean.setPassword(mCurrentPwd);
            reqForgotPwdBean.setIgnorepassword("0");
            reqForgotPwdBean.setNewpassword(mPassword);
            doForgotRequest(reqForgotPwdBean);
        }
    }

    /**
     * A new helper is created per request, and this activity is registered as its listener, so
     * replies reach the three callbacks below.
     */
    private void doForgotRequest(ReqForgotPwdBean reqForgotPwdBean) {
        ForgotPwdHttpHelper helper = new ForgotPwdHttpHelper(reqForgotPwdBean);
        helper.execute();
        helper.setOnResponseListener(this);
    }

    /**
     * After the toast and hiding progress, finishAllActivity is called before changeActivity opens
     * LoginActivity.
     */
    @Override
    public void onNetworkDataSuccess(String result) {
        showToast("Password changed successfully");
        dismissIProgress();
        ActivityManager.getInstance().finishAllActivity();
        changeActivity(LoginActivity.class);
    }

    @Override
    public void onNetworkDataFail(String errCode, String result) {
        showToast(result);
        dismissIProgress();
    }

    /**
     * A network error only hides progress; no message is shown and the screen stays open.
     */
    @Override
    public void onNetworkFail(VolleyError error) {
        dismissIProgress();
    }
}

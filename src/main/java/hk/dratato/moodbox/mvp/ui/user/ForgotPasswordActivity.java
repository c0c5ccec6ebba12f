/*
 * Resets a forgotten password in two steps: request a verification code for a user name, then
 * submit the name, code and new password twice. Both actions show progress and check SessionHelper
 * first; when the session is not valid they request one and send from its success callback. Code
 * requests use GetVeriCodeHttpHelper with an anonymous listener, and the screen stays open. Reset
 * requests use ForgotPwdHttpHelper with this activity as listener, and the screen closes on
 * success. Only one progress dialog is shared, so each path must hide it on every outcome.
 */
package hk.dratato.moodbox.mvp.ui.user;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.user.ForgotPwdHttpHelper;
import hk.dratato.moodbox.http.helper.user.GetVeriCodeHttpHelper;
import hk.dratato.moodbox.http.helper.user.bean.login.ReqForgotPwdBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.OnSessionCallBack;
import hk.dratato.moodbox.mvp.model.SessionHelper;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;

public class ForgotPasswordActivity extends BaseActivity implements OnNetworkDataCallBack<String> {

    @BindView(R.id.et_username)
    EditText mEtUserName;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPassword;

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
        return R.layout.activity_forgot_password;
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

    @OnClick(R.id.bt_get_verification_code)
    public void getVeriCodeClick() {
        // The user name is read without trimming, unlike the feedback text in FeedbackActivity.
        String mUserName = mEtUserName.getText().toString();
        if (StringUtils.isEmpty(mUserName)) {
            showToast(getString(R.string.username_required));
            return;
        }
        // Progress is shown before the session check and is hidden either by the session's
        // dismissProgressDialog or by the code request's listener.
        showIProgress();
        if (!SessionHelper.getInstance().sessionValid()) {
            SessionHelper.getInstance().requestSession(new OnSessionCallBack() {
                // The state argument is not checked; the code request is sent whenever this
                // callback runs.
                @Override
                public void onSessionSuccess(boolean state) {
                    doGetVeriCodeRequest(mUserName);
                }

                @Override
                public void dismissProgressDialog() {
                    ForgotPasswordActivity.this.dismissProgress();
                }
            }, true);
        } else {
            doGetVeriCodeRequest(mUserName);
        }
    }

    /**
     * Checks user name, code, then both password fields (empty, then unequal), and stops at the
     * first problem with a single toast.
     */
    @OnClick(R.id.tv_save)
    public void saveClick() {
        String mUserName = mEtUserName.getText().toString();
        if (StringUtils.isEmpty(mUserName)) {
            showToast(getString(R.string.username_required));
            return;
        }
        // The code is taken as typed, with no length or digit check here.
        String mVerificationCode = mEtVerificationCode.getText().toString();
        if (StringUtils.isEmpty(mVerificationCode)) {
            showToast(getString(R.string.verification_code_required));
            return;
        }
        // Both passwords are read untrimmed, so "abc " and "abc" fail the equality check below.
        String mPassword = mEtPassword.getText().toString();
        String mConfirmPassword = mEtConfirmPassword.getText().toString();
        // Both password fields share one check and message, then must match.
        if (StringUtils.isEmpty(mPassword) || StringUtils.isEmpty(mConfirmPassword)) {
            showToast(getString(R.string.password_required));
            return;
        }
        if (!mPassword.equals(mConfirmPassword)) {
            showToast(getString(R.string.confirm_password));
            return;
        }
        // From here the flow matches getVeriCodeClick: show progress, make sure a session exists,
        // then build and send the request.
        showIProgress();
        if (!SessionHelper.getInstance().sessionValid()) {
            SessionHelper.getInstance().requestSession(new OnSessionCallBack() {
                @Override
                public void onSessionSuccess(boolean state) {
                    // The typed password goes in as password and the confirmation as newpassword;
                    // after the equality check both hold the same text. The verification code is
                    // added, and ignorepassword is left unset.
                    ReqForgotPwdBean reqForgotPwdBean = new ReqForgotPwdBean();
                    reqForgotPwdBean.setUserName(mUserName);
                    reqForgotPwdBean.setPassword(mPassword);
                    reqForgotPwdBean.setNewpassword(mConfirmPassword);
                    reqForgotPwdBean.setVerify_code(mVerificationCode);
                    doForgotRequest(reqForgotPwdBean);
                }

                @Override
                public void dismissProgressDialog() {
                    ForgotPasswordActivity.this.dismissProgress();
                }
            }, true);
        } else {
            // Builds the same fields as the session branch for when the session is already valid.
            ReqForgotPwdBean reqForgotPwdBean = new ReqForgotPwdBean();
            reqForgotPwdBean.setUserName(mUserName);
            reqForgotPwdBean.setPassword(mPassword);
            reqForgotPwdBean.setNewpassword(mConfirmPassword);
            reqForgotPwdBean.setVerify_code(mVerificationCode);
            doForgotRequest(reqForgotPwdBean);
        }
    }

    /**
     * Every outcome in this listener hides progress, so the dialog shown in getVeriCodeClick never
     * stays up.
     */
    private void doGetVeriCodeRequest(String username) {
        GetVeriCodeHttpHelper helper = new GetVeriCodeHttpHelper(username);
        helper.setOnResponseListener(new OnNetworkDataCallBack<String>() {
            @Override
            public void onNetworkDataSuccess(String result) {
                dismissProgress();
                // A reply is shown only when it is non-empty and not the literal "[]"; a body of
                // "[]" hides progress and shows nothing.
                if (StringUtils.isNotEmpty(result) && !"[]".equals(result)) {
                    showToast(result);
                }
            }

            @Override
            public void onNetworkDataFail(String errCode, String result) {
                showToast(result);
                dismissProgress();
            }

            @Override
            public void onNetworkFail(VolleyError error) {
                dismissProgress();
            }
        });
        helper.execute();
    }

    /**
     * A new helper per reset; this activity is registered as listener, so the replies reach the
     * callbacks below.
     */
    private void doForgotRequest(ReqForgotPwdBean reqForgotPwdBean) {
        ForgotPwdHttpHelper helper = new ForgotPwdHttpHelper(reqForgotPwdBean);
        helper.execute();
        helper.setOnResponseListener(this);

    }

    /**
     * The server's reply text is the success message, and finish then returns to the previous
     * screen.
     */
    @Override
    public void onNetworkDataSuccess(String result) {
        showToast(result);
        dismissIProgress();
        finish();
    }

    @Override
    public void onNetworkDataFail(String errCode, String result) {
        showToast(result);
        dismissIProgress();
    }

    /**
     * A network error only hides progress; no toast is shown and the screen stays open.
     */
    @Override
    public void onNetworkFail(VolleyError error) {
        dismissIProgress();
    }
}

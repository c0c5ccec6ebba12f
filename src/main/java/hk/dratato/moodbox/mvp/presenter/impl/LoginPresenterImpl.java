/*
 * Checks login input, makes sure a session exists, then sends the login request and stores the
 * returned user. doSessionRequest shows a progress indicator and either asks SessionHelper for a
 * new session or, when the current one is valid, goes straight to doLoginRequest with the token
 * read from PreferenceWrapper. doLoginRequest parses the response into a UserBean, saves it with
 * the entered password as the current user and moves the view to the next screen. Each failure
 * path dismisses the progress indicator, as long as a view is still attached.
 */
package hk.dratato.moodbox.mvp.presenter.impl;

import android.text.TextUtils;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.OnSessionCallBack;
import hk.dratato.moodbox.mvp.model.SessionHelper;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.mvp.model.impl.LoginModelImpl;
import hk.dratato.moodbox.mvp.presenter.contract.LoginContract;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.GsonUtils;
import hk.dratato.moodbox.utils.LogUtils;

public class LoginPresenterImpl implements LoginContract.Presenter {
    private LoginContract.View mLoginView;

    private LoginModelImpl mLoginModel = new LoginModelImpl();


    @Override
    public void attachView(LoginContract.View view) {
        this.mLoginView = view;
    }

    /**
     * After detach both references are null, so doSessionRequest and doLoginRequest return early
     * and the callbacks skip all view calls.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if (mLoginView != null) {
            mLoginView = null;
        }
        if (mLoginModel != null) {
            mLoginModel = null;
        }
    }

    @Override
    public void doSessionRequest(final String username, final String password) {
        LogUtils.d("LoginPresenter: doSessionRequest - nickname=" + username);
        if (mLoginView == null) {
			LogUtils.d("LoginPresenter: doSessionRequest - mLoginView is null, aborting");
            return;
        }
        // An empty username or password stops the flow with a toast, before any progress indicator
        // or network call.
        if (TextUtils.isEmpty(username)) {
            mLoginView.showToast(AppContext.getInstance().getString(R.string.username_required));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mLoginView.showToast(AppContext.getInstance().getString(R.string.password_required));
            return;
        }
        if (mLoginModel == null) {
			LogUtils.d("LoginPresenter: doSessionRequest - mLoginModel is null, aborting");
            return;
        }
        LogUtils.d("LoginPresenter: showing progress dialog");
        // Shown before the session check so one indicator covers both the session request and the
        // login request.
        mLoginView.showIProgress();
        boolean sessionValid = SessionHelper.getInstance().sessionValid();
        LogUtils.d("LoginPresenter: sessionValid=" + sessionValid);
        if (!sessionValid) {
			LogUtils.d("LoginPresenter: requesting new session");
            SessionHelper.getInstance().requestSession(new OnSessionCallBack() {
                @Override
                public void onSessionSuccess(boolean status) {
                    // The token is read inside the callback, only after the session request has
                    // reported success.
                    String token = PreferenceWrapper.getInstance().getToken();
            LogUtils.d("LoginPresenter: session obtained, proceeding to login");
                    doLoginRequest(username, password, token);
                }

                @Override
                public void dismissProgressDialog() {
					LogUtils.d("LoginPresenter: session request failed, dismissing progress");
                    dismissProgress();
                }

            }, true);
        } else {
            String token = PreferenceWrapper.getInstance().getToken();
            LogUtils.d("LoginPresenter: session valid, proceeding to login");
            doLoginRequest(username, password, token);
        }
    }

    @Override
    public void doLoginRequest(final String username, final String password, String token) {
        LogUtils.d("LoginPresenter: doLoginRequest - nickname=" + username);
        if (mLoginModel == null) {
            return;
        }
        mLoginModel.doRequestLogin(username, password, token, new OnNetworkDataCallBack<String>() {
            @Override
            public void onNetworkDataSuccess(String result) {
                LogUtils.d("LoginPresenter: onNetworkDataSuccess");
                if (mLoginView != null) {
                    if (!TextUtils.isEmpty(result)) {
                        // Any exception while parsing or saving the user is caught and shown as a
                        // toast, and the view stays on the login screen.
                        try {
                            UserBean mUserBean = GsonUtils.json2Bean(result, UserBean.class);
                            LogUtils.d("LoginPresenter: parsed UserBean - uid=" + (mUserBean != null ? mUserBean.getUid() : "null"));
                            // The entered password is kept on the bean along with the server data
                            // before the bean is saved as the current user.
                            mUserBean.setPassword(password);
                            PreferenceWrapper.getInstance().setCurrentUserInfo(mUserBean);
                            mLoginView.toNextAct();
                        } catch (Exception e) {
							LogUtils.d("LoginPresenter: error parsing login response: " + e.getMessage());
                            mLoginView.showToast("Login data parse error: " + e.getMessage());
                        }
                    } else {
                        LogUtils.d("LoginPresenter: empty result from server");
                        mLoginView.showToast("Data analysis exception, please try again later");
                    }
                    // Dismissed after a parsed, failed-to-parse or empty success alike, so the
                    // indicator never outlives the response.
                    dismissProgress();
                }
            }

            @Override
            public void onNetworkDataFail(String errCode, String result) {
                LogUtils.d("LoginPresenter: onNetworkDataFail - errCode=" + errCode);
                dismissProgress();
            }

            @Override
            public void onNetworkFail(VolleyError error) {
                LogUtils.d("LoginPresenter: onNetworkFail - error=" + (error != null ? error.getMessage() : "null"));
                dismissProgress();
            }
        });
    }

    private void dismissProgress() {
        if (mLoginView != null) {
            mLoginView.dismissIProgress();
        }
    }


}

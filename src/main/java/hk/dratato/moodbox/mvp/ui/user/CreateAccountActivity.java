/*
 * Entry screen offering help, sign-up or login, which also shows a welcome sequence through
 * WelcomeHelper with WelcomeBaseActivity when created. Sign-up and login taps start the next
 * screen and finish this one, while help opens FaqActivity and leaves this screen open.
 */
package hk.dratato.moodbox.mvp.ui.user;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.stephentuso.welcome.WelcomeHelper;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.mvp.ui.WelcomeBaseActivity;
import hk.dratato.moodbox.mvp.ui.settings.FaqActivity;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;

public class CreateAccountActivity extends BaseActivity {
    WelcomeHelper welcomeScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // welcomeScreen must be set here before onSaveInstanceState uses it; show receives the
        // saved bundle, which holds the helper's state written below.
        welcomeScreen = new WelcomeHelper(this, WelcomeBaseActivity.class);
        welcomeScreen.show(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the helper's state into the same bundle that onCreate later passes to show.
        welcomeScreen.onSaveInstanceState(outState);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_create_account;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void showToast(String message) {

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

    @OnClick(R.id.img_help)
    public void onHelpClick() {
        changeActivity(FaqActivity.class);
    }

    @OnClick(R.id.tv_create_account)
    public void onCreateAccountClick() {
        Intent mIntent = new Intent(this, SignUpActivity.class);
        changeActivity(mIntent);
        finish();
    }

    @OnClick(R.id.tv_to_login)
    public void onToLoginClick() {
        Intent mIntent = new Intent(this, LoginActivity.class);
        // The LoginActivity intent carries the boolean extra create_account_to_login set to true.
        mIntent.putExtra("create_account_to_login",true);
        changeActivity(mIntent);
        finish();
    }
}

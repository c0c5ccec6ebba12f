/*
 * Shows a splash layout, then after 1500 ms picks the next screen and closes itself. It goes to
 * the Wi-Fi check screen when there is no Wi-Fi. Otherwise it goes to account creation once, then
 * to login while the first-login flag is unset or true and no token is stored, and to the main
 * screen in all other cases. The choice runs inside one delayed task scheduled from initData. No
 * presenter is created.
 */
package hk.dratato.moodbox.mvp.ui;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.mvp.ui.user.CheckWifiActivity;
import hk.dratato.moodbox.mvp.ui.user.CreateAccountActivity;
import hk.dratato.moodbox.mvp.ui.user.LoginActivity;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.AppUtils;
import hk.dratato.moodbox.utils.HandlerUtils;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.WIFIUtils;

/**
 * function:闪屏页欢迎页.
 */
public class LaunchActivity extends BaseActivity
{
    private static final int REQUEST_LOGIN = 1500;

    @Override
    public BasePresenter createPresenter()
    {
        return null;
    }

    @Override
    protected int initLayout()
    {
        return R.layout.activity_launch;
    }

    @Override
    protected void initView()
    {

    }

    @Override
    protected void initData()
    {
        AppUtils.getStatusBarHeight();
        // The routing runs as a task with a 1500 ms delay (the second argument), so the splash
        // layout stays on screen for about that long before anything changes.
        HandlerUtils.runUITask(new Runnable()
        {
            @Override
            public void run()
            {
                // The user may have left the splash before the delay elapsed.
                if (isActivityFinishingOrDestory())
                {
                    return;
                }
                // Without Wi-Fi no stored flag is read or changed, and the user always lands on
                // the Wi-Fi check screen.
                if (WIFIUtils.isWifiConnected(AppContext.getInstance()))
                {
                    // The flag defaults to true when absent, so a fresh install goes to account
                    // creation. It is committed as false before navigating, so this branch runs
                    // only once per install.
                    if (PreferenceWrapper.getInstance().getBooleanValue("need_to_account", true))
                    {
                        PreferenceWrapper.getInstance().setBooleanValueAndCommit("need_to_account", false);

                        changeActivity(CreateAccountActivity.class);
                    }
                    else if (PreferenceWrapper.getInstance().getBooleanValue("is_first_login", true) && StringUtils.isEmpty
                            (PreferenceWrapper.getInstance().getToken()))
                    {
                        // Reached when account creation was already shown, the first-login flag is
                        // absent or true, and the stored token is empty. A non-empty token skips
                        // login even on first login.
                        changeActivity(LoginActivity.class);
                    }
                    else
                    {
                        changeActivity(MainActivity.class);
                    }
                }
                else
                {
                    changeActivity(CheckWifiActivity.class);
                }
                // Finishing after every branch removes the splash from the back stack, so Back on
                // the next screen does not return here.
                LaunchActivity.this.finish();
            }
        }, 1500L);
    }

    @Override
    public void showToast(String message)
    {
    }

    /**
     * The three IProgress methods forward straight to the base activity's progress helpers.
     */
    @Override
    public void showIProgress()
    {
        showProgress();
    }

    @Override
    public void showIProgress(String message)
    {
        showProgress(message);
    }

    @Override
    public void dismissIProgress()
    {
        dismissProgress();
    }
}

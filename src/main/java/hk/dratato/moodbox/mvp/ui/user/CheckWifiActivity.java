/*
 * Shows the activity_check_wifi layout with no presenter, view setup, data loading or click
 * handlers; progress calls go to BaseActivity's showProgress and dismissProgress.
 */
package hk.dratato.moodbox.mvp.ui.user;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;

public class CheckWifiActivity extends BaseActivity {

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_check_wifi;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Empty, so any message routed here is dropped without a toast.
     */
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
}

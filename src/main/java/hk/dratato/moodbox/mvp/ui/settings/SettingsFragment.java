/*
 * The settings tab: it shows the current user's nickname and sends each menu row's click to
 * another screen. Clicks arrive through the @OnClick methods, which SettingsFragment_ViewBinding
 * wires up. welcomeScreen is created in initView and must exist before viewTutorialClick can use
 * it. The mood-color row opens ChooseAColorActivity only when the stored connection data holds at
 * least one device. Logout asks for confirmation, then resets the first-login flag, finishes all
 * activities and opens the login screen.
 */
package hk.dratato.moodbox.mvp.ui.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.stephentuso.welcome.WelcomeHelper;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.mvp.model.entity.RspConnectionBean;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.mvp.ui.WelcomeBaseActivity;
import hk.dratato.moodbox.mvp.ui.user.ChangePwdActivity;
import hk.dratato.moodbox.mvp.ui.user.FeedbackActivity;
import hk.dratato.moodbox.mvp.ui.user.LoginActivity;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseFragment;
import hk.dratato.moodbox.mvplibrary.utils.ActivityManager;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.GsonUtils;
import hk.dratato.moodbox.utils.LogUtils;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.List;

/**
 * 设置
 */

public class SettingsFragment extends BaseFragment {


    public static final String SETTINGS_FRAGMENT_TAB_NAME = "Settings";

    @BindView(R.id.tv_username)
    TextView mTvUserName;
    /**
     * Null until initView runs; viewTutorialClick depends on it.
     */
    WelcomeHelper welcomeScreen;


    /**
     * Fragments need a public no-argument constructor because Android recreates them through it.
     * This one only logs.
     */
    public SettingsFragment() {

        LogUtils.d("click == SettingsFragment");
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_host_settings;
    }

    @Override
    protected void initView() {

        welcomeScreen = new WelcomeHelper(getActivity(), WelcomeBaseActivity.class);


    }

    @Override
    protected void initData() {
        UserBean mUserBean = PreferenceWrapper.getInstance().getCurrentUserInfo();
        // The nickname replaces the layout's text only when user info exists and the nickname is
        // not empty; otherwise the text is left unchanged.
        if (mUserBean != null && StringUtils.isNotEmpty(mUserBean.getNickname())) {

            mTvUserName.setText(mUserBean.getNickname());

        }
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

    @OnClick(R.id.tv_set_mood_color)
    public void setMoodColorClick() {
        //判断是否有已连接的设备
        List<RspConnectionBean> mList = GsonUtils.json2Array(PreferenceWrapper.getInstance().getConnectionData(), new TypeToken<List<RspConnectionBean>>() {});
        // The same connected-device check as ColorsActivity.onItemClick: a null or empty stored
        // list shows an error instead of opening the color screen.
        if (mList == null || mList.isEmpty()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Error")
                    .setMessage("no primary device")
                    .setNegativeButton("OK", null).show();
        } else {

            changeActivity(ChooseAColorActivity.class);
        }

    }

    @OnClick(R.id.tv_faq)
    public void faqClick() {
        changeActivity(FaqActivity.class);
    }

    @OnClick(R.id.tv_about)
    public void aboutClick() {
        changeActivity(AboutActivity.class);
    }

    @OnClick(R.id.tv_view_tutorial)
    public void viewTutorialClick() {
        // Shows the welcome tutorial on demand rather than only on first launch.
        welcomeScreen.forceShow();
    }

    @OnClick(R.id.tv_feedback)
    public void feedbackClick() {
        changeActivity(FeedbackActivity.class);
    }

    @OnClick(R.id.tv_change_pwd)
    public void changePwdClick() {
        changeActivity(ChangePwdActivity.class);
    }

    @OnClick(R.id.tv_logout)
    public void logoutClick() {

        new AlertDialog.Builder(getActivity())
                .setMessage("Sure to log out?")
                .setPositiveButton("Log out", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The flag is committed first, then every tracked activity is finished.
                        // The login screen is started before the host activity is finished
                        // explicitly.
                        PreferenceWrapper.getInstance().setBooleanValueAndCommit("is_first_login", true);
                        ActivityManager.getInstance().finishAllActivity();
                        changeActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog and leaves the session untouched.
                        dialog.dismiss();
                    }
                }).show();

    }

    @OnClick(R.id.tv_developer_options)
    public void developerOptionsClick() {

    }
}

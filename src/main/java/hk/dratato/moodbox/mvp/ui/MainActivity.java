/*
 * Hosts the main screen as a bottom tab bar with Home, Devices, Library and Settings fragments.
 * Each tab change posts a DoConnectionEvent carrying the tab's name to the default EventBus under
 * the tag "DoConnectionEvent". Other code receives that event to react to the newly chosen tab.
 * The view setup in initView does all the work; initData is empty and no presenter is created.
 */
package hk.dratato.moodbox.mvp.ui;

import android.os.StrictMode;

import butterknife.BindView;

import com.hjm.bottomtabbar.BottomTabBar;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.event.DoConnectionEvent;
import hk.dratato.moodbox.mvp.ui.devices.DevicesFragment;
import hk.dratato.moodbox.mvp.ui.home.HomeFragment;
import hk.dratato.moodbox.mvp.ui.library.LibraryFragment;
import hk.dratato.moodbox.mvp.ui.settings.SettingsFragment;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.utils.ToastUtils;

import org.simple.eventbus.EventBus;

public class MainActivity extends BaseActivity
{
    @BindView(R.id.bottom_bar)
    BottomTabBar mBottomBar;

    @Override
    protected int initLayout()
    {
        return R.layout.activity_main;
    }

    @Override
    protected void initView()
    {
        // permitAll turns off every StrictMode thread check for the main thread. Disk or network
        // access from this activity or its fragments on that thread is then not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build();
        StrictMode.setThreadPolicy(policy);

        // Each tab gets a title, an icon for the chosen state, an icon for the not-chosen state,
        // and the fragment class the bar shows for it. The title is the name later passed to
        // onTabChange.
        mBottomBar
                .init(getSupportFragmentManager())
                .addTabItem("Home", R.mipmap.ic_home, R.mipmap.ic_home_not_chosen, HomeFragment.class)
                .addTabItem("Devices", R.mipmap.ic_devices, R.mipmap.ic_devices_not_chosen, DevicesFragment.class)
                .addTabItem("Library", R.mipmap.ic_library, R.mipmap.ic_library_not_chosen, LibraryFragment.class)
                .addTabItem("Settings", R.mipmap.ic_setting, R.mipmap.ic_setting_not_chosen, SettingsFragment.class)
                .isShowDivider(false)
                .setOnTabChangeListener(new BottomTabBar.OnTabChangeListener()
                {
                    @Override
                    public void onTabChange(int position, String name)
                    {
                        // The tab's title becomes the fragment tag, so subscribers compare it
                        // against "Home", "Devices", "Library" or "Settings" exactly as written
                        // above.
                        DoConnectionEvent mDoConnectionEvent = new DoConnectionEvent();
                        mDoConnectionEvent.setFragmentTag(name);

                        // The second argument is the event tag. Only subscribers registered for
                        // the tag "DoConnectionEvent" receive this post.
                        EventBus.getDefault().post(mDoConnectionEvent, "DoConnectionEvent");
                    }
                });
    }

    @Override
    protected void initData()
    {

    }

    @Override
    public BasePresenter createPresenter()
    {
        return null;
    }

    @Override
    public void showToast(String message)
    {
        // Messages are shown as long toasts.
        ToastUtils.makeLongText(message);
    }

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

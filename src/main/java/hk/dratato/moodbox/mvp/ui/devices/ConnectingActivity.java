/*
 * Runs the Wi-Fi provisioning screen. initData shows the setup steps, starts a 60-second countdown
 * and starts EasyLink on a background thread with the stored Wi-Fi password. When the connector
 * reports the device's IP and uuid, linkCompleted stores them, asks the device for its player
 * status, saves the pid and id read from it and opens ConnectedActivity. A failed status request
 * closes the setup screens instead. If the countdown ends first, the connecting layout gives way
 * to a try-again layout and the connector is stopped; try again restarts both.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravevan.library.smartlinkver2.EasylinkConnector;
import com.bravevan.library.smartlinkver2.IMuzoEzlinkCallback;
import com.bravevan.library.smartlinkver2.matcheasylink.bc18983.ProductType;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.devices.PlayerStatusHttpHelper;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.mvplibrary.utils.ActivityManager;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.store.bean.DevicesInfoBean;
import hk.dratato.moodbox.utils.LogUtils;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 正在连接网络
 */
public class ConnectingActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.img_right)
    ImageView mImageRight;
    @BindView(R.id.layout_wifi_connecting)
    LinearLayout mLayoutWifiConnecting;
    @BindView(R.id.layout_try_again)
    LinearLayout mLayoutTryAgain;
    @BindView(R.id.tv_des)
    TextView mTvDes;

    /**
     * Sixty-second limit for provisioning; created once in initData and reused by every retry.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * EasyLink 配网连接器
     */
    private EasylinkConnector easylinkConnector = null;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_wifi_connecting;
    }

    @Override
    protected void initView() {
        mImgLeft.setImageResource(R.mipmap.ic_back);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        String mTip = "Step 2：Long press the vol + and vol - buttons on the Moodbox speaker\n" +
                "\n" +
                "Step 3：Release the buttons when you hear the speaker say \"Searching for Wi-Fi connection\n" +
                "\n" +
                "If you fail to connect within 2 minutes, please try again from step 1.\n" +
                "\n" +
                "If you have any difficulties, contact customer support-support@company.example";
        mTvDes.setText(mTip);
        // The right-hand toolbar image is hidden on this screen.
        mImageRight.setVisibility(View.GONE);
        // initTimer must run before start, because start is called on the field it assigns.
        initTimer();
        mCountDownTimer.start();
        String mWifiPwd = PreferenceWrapper.getInstance().getWifiPassword();
        startEasyLink(mWifiPwd);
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
        // While the try-again layout is shown, back also finishes AddDevicesActivity and
        // ReadyToConnectWifiActivity, not only this screen.
        if (mLayoutTryAgain.getVisibility() == View.VISIBLE) {
            ActivityManager.getInstance().finishActivity(AddDevicesActivity.class);
            ActivityManager.getInstance().finishActivity(ReadyToConnectWifiActivity.class);
        }
        finish();
    }

    @OnClick(R.id.tv_try_again)
    public void tryAgainClick() {
        mLayoutWifiConnecting.setVisibility(View.VISIBLE);
        mLayoutTryAgain.setVisibility(View.GONE);
        // Cancelling before start restarts the full 60 seconds. The whole retry, including
        // EasyLink, is skipped once onDestroy has cleared the timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.start();
            String mWifiPwd = PreferenceWrapper.getInstance().getWifiPassword();
            startEasyLink(mWifiPwd);
        }
    }

    private void initTimer() {
        // Runs for 60000 ms with 1000 ms ticks; onTick does nothing, and only onFinish acts.
        mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                mLayoutWifiConnecting.setVisibility(View.GONE);
                mLayoutTryAgain.setVisibility(View.VISIBLE);
                easylinkConnector.stopConnection();
                cancel();
            }
        };
    }

    @Override
    protected void onDestroy() {
        // The connector is stopped before the base onDestroy runs, and the timer is cancelled so
        // onFinish cannot touch the layouts afterwards.
        if (easylinkConnector != null) {
            easylinkConnector.stopConnection();
        }
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

    }

    private void startEasyLink(final String wifiPwd) {
        // The connector is built and started off the main thread; its callback is attached only
        // after startConnection has been called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                easylinkConnector = new EasylinkConnector(ConnectingActivity.this);
                easylinkConnector.setProductType(ProductType.MAINMUZO);
                easylinkConnector.startConnection(wifiPwd);
                // A screen destroyed before the field was set could not stop this connector.
                if (isActivityFinishingOrDestory()) {
                    easylinkConnector.stopConnection();
                }

                if (easylinkConnector != null) {
                    easylinkConnector.setMuzoEzlinkCallback(new IMuzoEzlinkCallback() {
                        @Override
                        public void success(Map<String, Object> map) {
                            Log.d("ConnectingActivity", "easylinkConnector map:" + map);
                            // A null result is ignored, leaving the countdown to switch to the
                            // try-again layout.
                            if (map != null) {
                                String mIp = (String) map.get("IP");
                                String mUuid = (String) map.get("UUID");
                                linkCompleted(mIp, mUuid);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void linkCompleted(String onLinkCompletedIP, String onLinkCompletedUUID) {
        LogUtils.d("onLinkCompleted == onLinkCompletedIP：" +
                PreferenceWrapper.getInstance().getDevicesInfo().getDevicesIp() +
                " , uuid:>" + PreferenceWrapper.getInstance().getDevicesInfo().getDevicesUuid());
        DevicesInfoBean devicesInfoBean = new DevicesInfoBean();
        devicesInfoBean.setDevicesIp(onLinkCompletedIP);
        // A uuid containing "uuid:" loses its first five characters, so "uuid:12ab" becomes
        // "12ab"; any other value is stored unchanged.
        devicesInfoBean.setDevicesUuid(onLinkCompletedUUID.contains("uuid:") ? onLinkCompletedUUID.substring(5, onLinkCompletedUUID.length()) : onLinkCompletedUUID);
        PreferenceWrapper.getInstance().setDevicesInfo(devicesInfoBean);

        // Without an IP no status request is made, and the screen stays until the timer or the
        // user ends it.
        if (StringUtils.isNotEmpty(onLinkCompletedIP)) {
            PlayerStatusHttpHelper helper = new PlayerStatusHttpHelper(onLinkCompletedIP);
            helper.setOnResponseListener(new OnNetworkDataCallBack<String>() {
                @Override
                public void onNetworkDataSuccess(String result) {
                    LogUtils.d("onNetworkDataSuccess:" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String mIuri = jsonObject.optString("iuri");
                        if (StringUtils.isNotEmpty(mIuri)) {
                            // iuri is passed through StringUtils.toStringHex, and pid and id are
                            // then read by name from the result.
                            String mDecodedIuri = StringUtils.toStringHex(mIuri);
                            LogUtils.d("onNetworkDataSuccess  iuri:" + mDecodedIuri);
                            String mPid = StringUtils.getValueByName(mDecodedIuri, "pid");
                            String mId = StringUtils.getValueByName(mDecodedIuri, "id");
                            LogUtils.d("onNetworkDataSuccess mPid:" + mPid + ",id:" + mId);

                            PreferenceWrapper.getInstance().setPlayerStatusId(mId);
                            PreferenceWrapper.getInstance().setPlayerStatusPid(mPid);
                        }
                        // ConnectedActivity is opened even when iuri is empty. It is started
                        // before this screen and the two earlier setup screens are finished, so it
                        // ends up on top.
                        changeActivity(ConnectedActivity.class);
                        finishToHome();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast(getString(R.string.server_parse_error));
                        finishToHome();
                    }
                }

                @Override
                public void onNetworkDataFail(String errCode, String result) {
                    // Any failure of the status request ends the whole setup flow without reaching
                    // ConnectedActivity.
                    finishToHome();
                }

                @Override
                public void onNetworkFail(VolleyError error) {
                    finishToHome();
                }
            });
            helper.execute();
        }


    }

    /**
     * Finishes the two earlier setup activities through ActivityManager, then this one.
     */
    private void finishToHome() {
        ActivityManager.getInstance().finishActivity(AddDevicesActivity.class);
        ActivityManager.getInstance().finishActivity(ReadyToConnectWifiActivity.class);
        finish();
    }

}

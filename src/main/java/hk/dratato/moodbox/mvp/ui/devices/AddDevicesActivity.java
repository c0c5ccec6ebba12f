/*
 * Screen for entering the Wi-Fi credentials a device will be set up with. It shows the phone's
 * current Wi-Fi name, pre-fills the saved password when that network matches the saved one, and on
 * continue stores both in PreferenceWrapper before moving to ReadyToConnectWifiActivity. Reading
 * the network name depends on fine location permission and on location services being on. So
 * initData either loads the name directly or requests permission, and onRequestPermissionsResult
 * and onResume carry the flow on once the user grants it or returns from settings.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.AppUtils;
import hk.dratato.moodbox.utils.LogUtils;
import hk.dratato.moodbox.utils.ToastUtils;
import hk.dratato.moodbox.widget.fonts.QuicksandLightTextView;

public class AddDevicesActivity extends BaseActivity {

    /**
     * Request code checked in onRequestPermissionsResult, so results of other permission requests
     * are ignored.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1001;

    @BindView(R.id.tvWifiName) QuicksandLightTextView tvWifiName;
    @BindView(R.id.img_right) ImageView mImageRight;
    @BindView(R.id.img_left) ImageView mImgLeft;
    @BindView(R.id.et_password) EditText etPassword;

    /**
     * No presenter: the screen works directly with AppUtils and PreferenceWrapper.
     */
    @Override public BasePresenter createPresenter() {
        return null;
    }

    @Override protected int initLayout() {
        return R.layout.activity_add_devices;
    }

    @Override protected void initView() {
        mImgLeft.setImageResource(R.mipmap.ic_back);
    }

    @Override protected void initData() {
        mImageRight.setVisibility(View.GONE);
        LogUtils.d("AddDevicesActivity: initData - requesting location permission for Wi-Fi SSID");
        if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.d("AddDevicesActivity: location permission already granted");
            checkLocationAndLoadWifi();
        } else {
            LogUtils.d("AddDevicesActivity: requesting location permission");
            ActivityCompat.requestPermissions(this,
                new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                REQUEST_LOCATION_PERMISSION);
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode,
        @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // An empty result array, which Android delivers when the request is cancelled, is
            // handled as a denial.
            if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.d("AddDevicesActivity: location permission granted by user");
                checkLocationAndLoadWifi();
            } else {
                LogUtils.d("AddDevicesActivity: location permission DENIED by user");
                tvWifiName.setText("Location permission required for Wi-Fi name");
                ToastUtils.makeLongText("Location permission is required to detect Wi-Fi network name");
            }
        }
    }

    /**
     * When location services are off, it opens the system location settings instead of reading the
     * name; onResume then loads the name once the user comes back with permission held.
     */
    private void checkLocationAndLoadWifi() {
        if (!AppUtils.isLocationEnabled(this)) {
            LogUtils.d("AddDevicesActivity: location services are OFF - prompting user");
            tvWifiName.setText("Please enable Location Services");
            ToastUtils.makeLongText("Please enable Location Services to detect Wi-Fi name");
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            loadWifiInfo();
        }
    }

    /**
     * Reloads the name on every resume while permission is held, so a network change, or location
     * being switched on outside the app, shows up on return.
     */
    @Override protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            loadWifiInfo();
        }
    }

    private void loadWifiInfo() {
        LogUtils.d("AddDevicesActivity: loadWifiInfo called");
        String wifiName = AppUtils.getWifiName();
        LogUtils.d("AddDevicesActivity: wifiName=" + wifiName);
        if (wifiName != null) {
            // Quotes are stripped for display only; for example, a raw value "HomeNet" wrapped in
            // double quotes shows as HomeNet.
            tvWifiName.setText(wifiName.replace("\"", ""));
        } else {
            tvWifiName.setText("Unknown Wi-Fi");
        }

        // The raw name, quotes included, is compared with the saved one; continueClick also saves
        // the raw name, so both sides use the same form.
        String mCurrentWifiName = AppUtils.getWifiName();
        if (mCurrentWifiName != null && mCurrentWifiName.equals(
            PreferenceWrapper.getInstance().getWifiName())) {
            etPassword.setText(PreferenceWrapper.getInstance().getWifiPassword());
        }
    }

    @Override public void showToast(String message) {
        ToastUtils.makeLongText(message);
    }

    @Override public void showIProgress() {
        showProgress();
    }

    @Override public void showIProgress(String message) {
        showProgress(message);
    }

    @Override public void dismissIProgress() {
        dismissProgress();
    }

    @OnClick({ R.id.img_left }) public void backClick() { finish(); }

    @OnClick({ R.id.tv_continue }) public void continueClick() {
        // The password is trimmed and saved even when empty. The Wi-Fi name is saved only when one
        // could be read, and otherwise the previously saved name stays. Only the password's length
        // is logged.
        String mPassword = etPassword.getText().toString().trim();
        String wifiName = AppUtils.getWifiName();
        LogUtils.d("AddDevicesActivity: continueClick - wifiName="
            + wifiName + ", password length=" + mPassword.length());
        if (wifiName != null) {
            PreferenceWrapper.getInstance().setWifiName(wifiName);
        }
        PreferenceWrapper.getInstance().setWifiPassword(mPassword);
        changeActivity(ReadyToConnectWifiActivity.class);
    }
}

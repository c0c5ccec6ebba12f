/*
 * Static helpers that read device and app state through Android system services: the device
 * identifier, a language code, the status bar height, location and Wi-Fi status, click debouncing
 * and foreground checks. Most methods reach the system through the AppContext singleton, so that
 * instance must exist before they are called. Methods that take a Context parameter use that
 * context instead. The two click guards each keep a timestamp in a static field shared by every
 * caller in the process.
 */
package hk.dratato.moodbox.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import hk.dratato.moodbox.AppContext;

import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * Returns ANDROID_ID from secure settings, or a fixed placeholder text when the lookup yields
     * null, so callers never receive null.
     */
    public static String getDeviceId(Context context) {
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidID == null) {
            androidID = "unknown device id";
        }
        return androidID;
    }

    /**
     * Same lookup as the Context overload, but made through the AppContext singleton.
     */
    public static String getDeviceId() {
        String androidID = Settings.Secure.getString(AppContext.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidID == null) {
            androidID = "unknown device id";
        }
        return androidID;
    }

    /**
     * Maps the current configuration locale to an app language code and defaults to "zh-hk". Only
     * a locale equal to zh_CN gives "zh-cn". Any locale whose string contains "en", such as en_GB,
     * gives "en-us". zh_TW or fr_FR fall through to "zh-hk".
     */
    public static String getSystemLanguage() {
        Locale curLocale = AppContext.getInstance().getResources().getConfiguration().locale;
        String appLocale = "zh-hk";
        if (curLocale.equals(Locale.SIMPLIFIED_CHINESE)) {
            appLocale = "zh-cn";
        } else if (curLocale.toString().contains("en")) {
            appLocale = "en-us";
        }
        return appLocale;
    }

    /**
     * Looks up the platform dimension named status_bar_height in the "android" package and returns
     * its size in pixels.
     */
    public static int getStatusBarHeight() {
        Resources resources = AppContext.getInstance().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        LogUtils.d("getStatusBarHeightStatus height:" + height);
        return height;
    }

    public static boolean isLocationEnabled(Context context) {
        // A missing setting reads as LOCATION_MODE_OFF. Any other mode, such as sensors only,
        // battery saving or high accuracy, counts as enabled.
        int mode = Settings.Secure.getInt(context.getContentResolver(), 
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        LogUtils.d("AppUtils: isLocationEnabled - mode=" + mode);
        return mode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * Returns the connected network's SSID as WifiInfo reports it, which wraps UTF-8 names in
     * double quotes. Returns null when the manager, the connection info or a real SSID is
     * unavailable.
     */
    public static String getWifiName() {
        LogUtils.d("AppUtils: getWifiName() called");
        
        WifiManager wifiMgr = (WifiManager) AppContext.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null == wifiMgr) {
            LogUtils.d("AppUtils: getWifiName - WifiManager is null");
            return null;
        }

        // The Wi-Fi and location states are written to the log for diagnosis. The return value
        // depends only on the SSID checks below.
        boolean wifiEnabled = wifiMgr.isWifiEnabled();
        LogUtils.d("AppUtils: getWifiName - wifiEnabled=" + wifiEnabled);

        WifiInfo info = wifiMgr.getConnectionInfo();
        if (null == info) {
            LogUtils.d("AppUtils: getWifiName - WifiInfo is null");
            return null;
        }
        
        String ssid = info.getSSID();
        LogUtils.d("AppUtils: getWifiName - raw SSID=" + ssid);
        
        boolean locationEnabled = isLocationEnabled(AppContext.getInstance());
        LogUtils.d("AppUtils: getWifiName - locationEnabled=" + locationEnabled);
        
        // The placeholder values "<unknown ssid>" and "0x" mean the name is withheld or absent, so
        // they are handled like null.
        if (ssid == null || ssid.equals("<unknown ssid>") || ssid.equals("0x")) {
            LogUtils.d("AppUtils: getWifiName - SSID unavailable (need location permission + location services ON)");
            return null;
        }
        
        return ssid;
    }

    /**
     * Epoch milliseconds of the last accepted click for isFastDoubleClick; 0 means none yet.
     */
    private static long lastClickTime = 0;

    /**
     * Returns true when called less than 1000 ms after the last accepted click. Rejected calls
     * leave the timestamp unchanged, so the window runs from the last accepted click: calls at
     * 5000, 5600 and 6100 ms give false, true, false.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private static long lastClickTime1 = 0;

    /**
     * Same guard as isFastDoubleClick, but with a 2000 ms window and its own timestamp, so the two
     * guards never affect each other.
     */
    public static boolean isFastDoubleClick1() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime1;
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime1 = time;
        return false;
    }


    /**
     * Compares className with the fully qualified class name of the top activity in the most
     * recent task. A null or empty task list gives false.
     */
    public static boolean isForeground(String className) {
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> list = ((ActivityManager) AppContext.getInstance().getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the process whose name equals the package name and returns true only when its
     * importance is exactly IMPORTANCE_BACKGROUND. Any other importance, or no matching process,
     * gives false. The two log markers are the Chinese words for background and foreground.
     */
    public static boolean appIsBackground() {
        ActivityManager activityManager = (ActivityManager) AppContext.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(AppContext.getInstance().getPackageName())) {
                if (appProcess.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    LogUtils.d("后台" + appProcess.processName);
                    return true;
                } else {
                    LogUtils.d("前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

}

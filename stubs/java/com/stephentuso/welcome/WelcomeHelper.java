// Stand-in for WelcomeHelper of the com.stephentuso:welcome library: starts a WelcomeActivity
// once, or on demand. Written from its callers.
package com.stephentuso.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WelcomeHelper {

    private static final String PREFS = "welcome_screen";
    private static final String STATE_STARTED = "welcome_screen_started";

    private final Activity mActivity;
    private final Class<? extends WelcomeActivity> mActivityClass;
    private boolean mStarted;

    public WelcomeHelper(Activity activity, Class<? extends WelcomeActivity> activityClass) {
        mActivity = activity;
        mActivityClass = activityClass;
    }

    /**
     * Starts the welcome screen unless it was shown before or savedInstanceState comes from an
     * instance that already started it. Returns whether it was started.
     */
    public boolean show(Bundle savedInstanceState) {
        mStarted = savedInstanceState != null && savedInstanceState.getBoolean(STATE_STARTED, false);
        if (mStarted || wasShown(mActivity, mActivityClass)) {
            return false;
        }
        forceShow();
        return true;
    }

    public void forceShow() {
        mActivity.startActivity(new Intent(mActivity, mActivityClass));
        mStarted = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_STARTED, mStarted);
    }

    static void setShown(Context context, Class<?> activityClass) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(key(activityClass), true).apply();
    }

    private static boolean wasShown(Context context, Class<?> activityClass) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(key(activityClass), false);
    }

    /** The key is the class's own static welcomeKey() when it has one, else its name. */
    private static String key(Class<?> activityClass) {
        try {
            return (String) activityClass.getMethod("welcomeKey").invoke(null);
        } catch (ReflectiveOperationException e) {
            return activityClass.getName();
        }
    }
}

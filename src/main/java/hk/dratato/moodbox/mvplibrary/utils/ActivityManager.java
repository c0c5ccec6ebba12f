package hk.dratato.moodbox.mvplibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own stack of open activities (not android.app.ActivityManager). BaseActivity adds
 * itself in onCreate and removes itself in onDestroy; callers close screens by class, e.g.
 * {@code ActivityManager.getInstance().finishActivity(LoginActivity.class)}, or all of them
 * (log-out, password change). Finishing removes the activities from the stack at once. Main thread
 * use is expected; the methods are synchronized all the same.
 */
public class ActivityManager {

    private static volatile ActivityManager sInstance;

    /** Oldest first. */
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    /** Puts the activity on top of the stack (once). */
    public synchronized void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /** Takes the activity off the stack without finishing it. */
    public synchronized void removeActivity(Activity activity) {
        if (activity != null) {
            mActivities.remove(activity);
        }
    }

    /** Finishes the activity and takes it off the stack. */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        removeActivity(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every activity of exactly this class on the stack. */
    public void finishActivity(Class<?> cls) {
        if (cls == null) {
            return;
        }
        List<Activity> matches = new ArrayList<>();
        synchronized (this) {
            for (Activity activity : mActivities) {
                if (activity.getClass().equals(cls)) {
                    matches.add(activity);
                }
            }
        }
        for (Activity activity : matches) {
            finishActivity(activity);
        }
    }

    /** Finishes every activity on the stack, newest first, and empties it. */
    public void finishAllActivity() {
        List<Activity> all;
        synchronized (this) {
            all = new ArrayList<>(mActivities);
            mActivities.clear();
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            Activity activity = all.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}

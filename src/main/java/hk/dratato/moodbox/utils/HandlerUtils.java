package hk.dratato.moodbox.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main (UI) thread through one Handler on the main looper.
 */
public class HandlerUtils {

    private static volatile Handler sMainHandler;

    private HandlerUtils() {
    }

    public static Handler getMainHandler() {
        if (sMainHandler == null) {
            synchronized (HandlerUtils.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    /** Runs the task on the main thread after delayMillis (0 or less: as soon as possible). */
    public static void runUITask(Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        getMainHandler().postDelayed(task, Math.max(0L, delayMillis));
    }

    /** Runs the task on the main thread: at once when called there, else posted. */
    public static void runUITask(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            getMainHandler().post(task);
        }
    }
}

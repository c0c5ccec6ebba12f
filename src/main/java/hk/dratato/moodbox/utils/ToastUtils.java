package hk.dratato.moodbox.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import hk.dratato.moodbox.AppContext;

/**
 * Toasts on the application context. Callable from any thread: the toast is shown on the main
 * thread. Empty texts are not shown.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void makeLongText(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        HandlerUtils.runUITask(new Runnable() {
            @Override
            public void run() {
                Context context = AppContext.getInstance();
                if (context == null) {
                    LogUtils.d("ToastUtils: no application yet, toast dropped: " + text);
                    return;
                }
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}

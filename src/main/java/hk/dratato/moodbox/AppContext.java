/*
 * Application subclass that stores itself as a static singleton and, at startup, registers one
 * TcpSocketReceiver for both the message and heartbeat broadcast actions.
 */
package hk.dratato.moodbox;

import android.app.Application;
import android.content.IntentFilter;

import hk.dratato.moodbox.receiver.TcpSocketReceiver;

public class AppContext extends Application {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this line has run.
        instance = this;
        IntentFilter filter = new IntentFilter(BuildConfig.MESSAGE_ACTION);
        filter.addAction(BuildConfig.HEART_BEAT_ACTION);
        registerReceiver(new TcpSocketReceiver(), filter);
    }
}

package hk.dratato.moodbox;

import static hk.dratato.moodbox.mvp.ui.devices.ConnectingActivityTest.SPEAKER;
import static hk.dratato.moodbox.TestHost.inspectDevice;

import android.app.Application;
import android.content.Intent;

import com.bravevan.library.smartlinkver2.EasylinkBroadcastReceiver;
import com.bravevan.library.smartlinkver2.OnLinkingListener;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The EasyLink library's receiver path, which no screen uses: EasylinkBroadcastReceiver starts a
 * search (EZLink sends the Wi-Fi name and password to the speaker stand-in); this example then plays
 * the outside part, the "easy link successful" broadcast with the speaker's IP and UUID, and prints
 * what the receiver reports and what the speaker got.
 * Run only when named: stubs/service/run.sh mvn -q -B test -Dtest=EasylinkReceiverExample
 */
@RunWith(RobolectricTestRunner.class)
public class EasylinkReceiverExample {

    @Test
    public void run() throws Exception {
        TestHost.wifiOn();
        Application app = RuntimeEnvironment.getApplication();
        EasylinkBroadcastReceiver receiver = new EasylinkBroadcastReceiver();
        receiver.onCreate(app);
        receiver.onStartEasylink(app, "example pass", new OnLinkingListener() {
            @Override public void onStart() { }
            @Override public void onSending(int current, int max) { }
            @Override public void onStop() { System.out.println("listener: search stopped"); }
            @Override public void onTimeout() { System.out.println("listener: timed out"); }
            @Override public void onSendFailure(Exception e) { System.out.println("listener: send failed " + e); }
            @Override public void onLinkCompleted(String ip, String uuid) {
                System.out.println("listener: linked " + uuid + " at " + ip);
            }
        });
        TestHost.await(() -> inspectDevice(SPEAKER).optString("wifi_password").equals("example pass"));
        System.out.println("the speaker got Wi-Fi \"" + inspectDevice(SPEAKER).optString("wifi_ssid") + "\"");

        String ip = InetAddress.getByName(System.getProperty("speaker.host")).getHostAddress();
        int stops = inspectDevice(SPEAKER).optInt("easylink_stops");
        System.out.println("broadcast: easy link successful, IP " + ip + ", UUID " + SPEAKER);
        app.sendBroadcast(new Intent("easy link successful").putExtra("IP", ip).putExtra("UUID", SPEAKER));
        TestHost.idle(0);
        TestHost.await(() -> inspectDevice(SPEAKER).optInt("easylink_stops") > stops);
        System.out.println("the speaker was asked for EasyLinkResponseStop\n");
    }
}

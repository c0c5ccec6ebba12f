/*
 * Drives the EasyLink library's broadcast receiver end to end against the test speaker. Each test
 * starts a search with a Wi-Fi password and waits until the speaker reports that password. It then
 * sends "easy link successful" broadcasts and checks what the listener heard. The Events list
 * records listener calls as strings, so a whole sequence is compared with one assertEquals. The
 * second test lowers the reported SDK level only while the receiver is created, then checks that a
 * broadcast from another installed package records nothing.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import static hk.dratato.moodbox.mvp.ui.devices.ConnectingActivityTest.SPEAKER;
import static hk.dratato.moodbox.TestHost.inspectDevice;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.bravevan.library.smartlinkver2.EasylinkBroadcastReceiver;
import com.bravevan.library.smartlinkver2.OnLinkingListener;

import hk.dratato.moodbox.TestHost;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The EasyLink library's receiver path, which no screen uses. */
@RunWith(RobolectricTestRunner.class)
public class EasylinkBroadcastReceiverTest {

    /** Writes down what the receiver reports, in order. */
    static class Events extends CopyOnWriteArrayList<String> implements OnLinkingListener {
        @Override public void onStart() { add("start"); }
        /**
         * Progress is not recorded, so progress counts never appear in the compared lists.
         */
        @Override public void onSending(int current, int max) { }
        @Override public void onStop() { add("stop"); }
        @Override public void onTimeout() { add("timeout"); }
        @Override public void onSendFailure(Exception e) { add("failure " + e); }
        @Override public void onLinkCompleted(String ip, String uuid) { add("completed " + ip + " " + uuid); }
    }

    @Test
    public void theSuccessBroadcastStopsTheSearchAsksTheSpeakerToStopAndReportsIt() throws Exception {
        TestHost.wifiOn();
        Application app = RuntimeEnvironment.getApplication();
        String ip = InetAddress.getByName(System.getProperty("speaker.host")).getHostAddress();
        // The speaker's stop counter is read first, so the later wait looks for exactly one more
        // stop whatever earlier tests did.
        int stops = inspectDevice(SPEAKER).getInt("easylink_stops");
        EasylinkBroadcastReceiver receiver = new EasylinkBroadcastReceiver();
        receiver.onCreate(app);
        Events events = new Events();
        receiver.onStartEasylink(app, "receiver pass", events);
        // The speaker holding this password shows the search is sending before any broadcast goes
        // out.
        TestHost.await(() -> inspectDevice(SPEAKER).optString("wifi_password").equals("receiver pass")); // EZLink sent it

        app.sendBroadcast(new Intent("easy link successful").putExtra("IP", ip)); // no UUID: ignored
        TestHost.idle(0);
        // A broadcast with an IP but no UUID leaves the list empty: no stop and no completion.
        assertEquals(List.of(), events);
        app.sendBroadcast(new Intent("easy link successful").putExtra("IP", ip).putExtra("UUID", SPEAKER));
        TestHost.idle(0);
        // Stop comes before completion, and completion carries the IP and UUID from the
        // broadcast's extras.
        assertEquals(List.of("stop", "completed " + ip + " " + SPEAKER), events);
        TestHost.await(() -> inspectDevice(SPEAKER).optInt("easylink_stops") == stops + 1);
        // Waits until no thread named EZLink is left, so the sending thread has ended before the
        // next test.
        TestHost.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("EZLink")));
    }

    @Test
    public void belowApi33ASuccessBroadcastFromAnotherAppIsIgnored() throws Exception {
        TestHost.wifiOn();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "other.app.example";
        shadowOf(app.getPackageManager()).installPackage(other);
        Context otherApp = app.createPackageContext(other.packageName, 0);
        EasylinkBroadcastReceiver receiver = new EasylinkBroadcastReceiver();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to S_V2 (API 32) only around onCreate and restored in finally. The
        // receiver is set up as on an older release, while the rest of the test runs at the real
        // level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            receiver.onCreate(app);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Events events = new Events();
        receiver.onStartEasylink(app, "receiver pass 2", events);
        TestHost.await(() -> inspectDevice(SPEAKER).optString("wifi_password").equals("receiver pass 2"));

        // Sent through the other package's context, so this broadcast comes from another app, and
        // the list must stay empty.
        otherApp.sendBroadcast(new Intent("easy link successful").putExtra("IP", "other.example").putExtra("UUID", "other"));
        TestHost.idle(0);
        assertEquals(List.of(), events);
        String ip = InetAddress.getByName(System.getProperty("speaker.host")).getHostAddress();
        // The same broadcast from the app itself is still delivered, so the empty list above is
        // due to the sender.
        app.sendBroadcast(new Intent("easy link successful").putExtra("IP", ip).putExtra("UUID", SPEAKER));
        TestHost.idle(0);
        assertEquals(List.of("stop", "completed " + ip + " " + SPEAKER), events);
    }
}

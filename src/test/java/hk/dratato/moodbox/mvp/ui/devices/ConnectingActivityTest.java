/*
 * Robolectric tests of ConnectingActivity and of the EasylinkConnector library it drives. One test
 * runs the whole flow from AddDevices to Connected and checks what the speaker received and what
 * the app saved. Another points the speaker.host system property at a host where nothing answers,
 * to drive the 60-second timeout and the try-again view. The other three use the library directly:
 * a connector restarted after a stop, a stop listener whose UDP port is already bound, and a stop
 * request to a device that accepts but never replies. tearDown restores speaker.host from
 * SPEAKER_HOST and tears down any ConnectingActivity a test built.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import com.bravevan.library.smartlinkver2.EasylinkConnector;
import com.bravevan.library.smartlinkver2.matcheasylink.bc18983.EasylinkStopHTTPProxy;
import com.bravevan.library.smartlinkver2.matcheasylink.bc18983.ProductType;
import com.bravevan.library.smartlinkver2.stopeasylink.bc5789.DatagramIOImpl5789;
import com.bravevan.library.smartlinkver2.stopeasylink.bc5789.DeviceOnlineHandler;
import com.bravevan.library.smartlinkver2.stopeasylink.bc5789.EasylinkStopHandler;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.TestHost;
import hk.dratato.moodbox.store.PreferenceWrapper;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConnectingActivityTest {

    /**
     * Public so that ConnectedActivityTest can use the same device.
     */
    public static final String SPEAKER = "6B1F0C2E-0D4A-4E0B-9A51-3C7D2E8F1A10"; // stubs/service/catalogue.txt

    /**
     * Read when the class is initialised, before any test changes the property, so tearDown can
     * put the first value back.
     */
    private static final String SPEAKER_HOST = System.getProperty("speaker.host");

    /**
     * Set only by the tests that build ConnectingActivity. JUnit makes a new instance for each
     * test, so it is null in the others.
     */
    private ActivityController<ConnectingActivity> connecting;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        TestHost.wifiOn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Restored in tearDown, so the value comes back even when a test fails after changing it.
        System.setProperty("speaker.host", SPEAKER_HOST);
        if (connecting != null) {
            connecting.pause().stop().destroy(); // stops the EasyLink connector as the system would
        }
    }

    @Test
    public void linksTheSpeakerSavesItAndOpensConnected() throws Exception {
        AddDevicesActivity add = Robolectric.buildActivity(AddDevicesActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_password)).setText("link pass");
        TestHost.click(add, R.id.tv_continue);
        ReadyToConnectWifiActivity ready = TestHost.open(TestHost.started(add));
        TestHost.click(ready, R.id.tv_continue);
        // Built from the intent ReadyToConnectWifi launched, so it gets whatever extras that
        // screen passed.
        connecting = Robolectric.buildActivity(ConnectingActivity.class, TestHost.started(ready)).setup();
        ConnectingActivity screen = connecting.get();

        TestHost.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ConnectedActivity.class.getName(), TestHost.started(screen).getComponent().getClassName());
        // A successful link finishes all three setup screens, not only the current one.
        assertTrue(add.isFinishing() && ready.isFinishing() && screen.isFinishing());
        JSONObject seen = TestHost.inspectDevice(SPEAKER);
        // The speaker's recorded state shows the SSID and password that were sent to it.
        assertEquals(TestHost.SSID, seen.getString("wifi_ssid"));
        assertEquals("link pass", seen.getString("wifi_password"));
        PreferenceWrapper prefs = PreferenceWrapper.getInstance();
        // speaker.host may be a host name. Resolving it gives the numeric address the app is
        // expected to save.
        String speakerAddress = InetAddress.getByName(System.getProperty("speaker.host")).getHostAddress();
        assertEquals(speakerAddress, prefs.getDevicesInfo().getDevicesIp());
        assertEquals(SPEAKER, prefs.getDevicesInfo().getDevicesUuid());
        // Both saved player-status ids must be non-empty strings of digits only.
        assertTrue(prefs.getPlayerStatusPid().matches("\\d+") && prefs.getPlayerStatusId().matches("\\d+"));
    }

    @Test
    public void withNoSpeakerTheTimerOffersTryAgainWhichStartsOver() throws Exception {
        System.setProperty("speaker.host", "no-speaker.example"); // where EZLink sends: nothing answers
        // Built without an intent, so it starts with no extras.
        connecting = Robolectric.buildActivity(ConnectingActivity.class).setup();
        ConnectingActivity screen = connecting.get();
        timesOut(screen);
        // Try again must at once bring back the connecting layout and hide the try-again one.
        TestHost.click(screen, R.id.tv_try_again);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_wifi_connecting).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_try_again).getVisibility());
        timesOut(screen); // the timer and the search started over

        // With the real host restored, one more try must reach ConnectedActivity. This shows
        // try-again restarts the search itself, not only the views.
        System.setProperty("speaker.host", SPEAKER_HOST);
        TestHost.click(screen, R.id.tv_try_again);
        TestHost.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ConnectedActivity.class.getName(), TestHost.started(screen).getComponent().getClassName());
    }

    @Test
    public void aConnectorStartedAgainAfterAStopHearsTheSpeaker() throws Exception {
        // A connector used directly, with no activity around it.
        EasylinkConnector connector = new EasylinkConnector(RuntimeEnvironment.getApplication());
        connector.setProductType(ProductType.MAINMUZO);
        List<Map<String, Object>> linked = new CopyOnWriteArrayList<>();
        // CopyOnWriteArrayList, because the callback may add entries from another thread while the
        // test reads the list.
        connector.setMuzoEzlinkCallback(linked::add);
        connector.startConnection("first pass");
        // Stopped at once and started again. The test is that the second start still hears the
        // speaker.
        connector.stopConnection();
        connector.startConnection("again pass");
        try {
            TestHost.await(() -> !linked.isEmpty());
            assertEquals(SPEAKER, linked.get(0).get("UUID"));
        } finally {
            // Stopped in finally, so the connector is stopped even when the assertion fails.
            connector.stopConnection();
        }
    }

    @Test
    public void aStopListenerWhosePortIsTakenListensOnNoOtherPort() throws Exception {
        try (DatagramSocket taken = new DatagramSocket(5789)) { // another listener holds the port
            EasylinkStopHandler stopHandler = new EasylinkStopHandler(RuntimeEnvironment.getApplication());
            // init(null) tries to start the listener while port 5789 is held by the socket above.
            stopHandler.init(null);
            // Half a second for any listener thread to start.
            Thread.sleep(500);
            // No live thread may have a DatagramIOImpl5789 frame, so no reader was started on any
            // port.
            assertFalse(Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                    .anyMatch(frame -> frame.getClassName().equals(DatagramIOImpl5789.class.getName()))));
            stopHandler.stopSearch();
        }
    }

    @Test
    public void aSpeakerThatNeverAnswersTheStopRequestDoesNotHoldItsThread() throws Exception {
        InetAddress silentSpeaker = InetAddress.getByName("127.0.0.3"); // a loopback address the stand-in leaves free
        // A backlog of 10. The connection is accepted at socket level, but nothing reads from it
        // or writes to it.
        try (ServerSocket silent = new ServerSocket(80, 10, silentSpeaker)) { // takes the request, never answers
            Thread stop = new Thread(() -> EasylinkStopHTTPProxy.stopEasylink(silentSpeaker.getHostAddress()));
            stop.start();
            // join waits at most 15 s. The thread must have ended by then, so stopEasylink has to
            // give up by itself.
            stop.join(15_000);
            assertFalse(stop.isAlive());
        }
    }

    /** Once the search runs, 60 s on the looper's clock put the try-again view in place and stop it. */
    private static void timesOut(ConnectingActivity screen) throws InterruptedException {
        // Exactly one DeviceOnlineHandler observer marks the search as started, so the clock is
        // advanced only from that point.
        TestHost.await(() -> DeviceOnlineHandler.me().countObservers() == 1);
        // At 59 s the connecting layout must still be visible. One more second then crosses the 60
        // s mark.
        TestHost.idle(59_000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_wifi_connecting).getVisibility());
        TestHost.idle(1_000);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_wifi_connecting).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_try_again).getVisibility());
        // No observers are left once the timeout has fired.
        assertEquals(0, DeviceOnlineHandler.me().countObservers());
    }
}

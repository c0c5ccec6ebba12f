/*
 * Each test signs a new user up over HTTPS, binds the two devices D1 and D2 to it, saves chosen
 * UUIDs, opens MainActivity on the Devices tab and then drives a row's controls. Device state is
 * changed from outside with control lines sent over port 9936 and read back with
 * TestHost.inspectDevice, so each assertion compares what the service holds with what the row
 * shows. Waits on pushed state go through shows, which re-enters the tab up to three times. setUp
 * stores a per-test ANDROID_ID, which registered then looks for in D1's phones list. The h2400dp
 * qualifier gives a tall screen, so the ListView's child count can match the row count.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tamic.jswebview.view.ProgressBarWebView;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.TestHost;
import hk.dratato.moodbox.mvp.model.entity.RspConnectionBean;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.mvp.ui.MainActivity;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.GsonUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Devices tab against the service stand-in: the list, the push socket and each control. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class DevicesTest {
    /**
     * login binds both devices to every new user and wakes both.
     */
    private static final String D1 = "6B1F0C2E-0D4A-4E0B-9A51-3C7D2E8F1A01";
    private static final String D2 = "6B1F0C2E-0D4A-4E0B-9A51-3C7D2E8F1A02";

    /**
     * Unique for each test instance. setUp stores it as ANDROID_ID, and registered searches D1's
     * phones list for it.
     */
    private final String phone = "phone-" + System.nanoTime();
    /**
     * Kept so tearDown can restore the default zone that one test changes.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Set by login. It is read for the user name, uid and user_key.
     */
    private UserBean user;
    /**
     * Set by open and torn down in tearDown when it is non-null.
     */
    private ActivityController<MainActivity> main;
    /**
     * Set by open. row maps a UUID to one of its children.
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        TestHost.wifiOn();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, phone);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        if (main != null) {
            // main is null when open never ran or when a test has already destroyed it.
            main.pause().stop().destroy();
        }
    }

    @Test
    public void listsTheSavedDevicesAndTakesPushedLines() throws Exception {
        // Kolkata has a half-hour offset. The row times must still equal mmss of the raw
        // millisecond values, so they cannot shift with the zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        login();
        // Paused, so the row must show the play icon checked below.
        control(D1, "next=1&player_status=pause");
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1, D2));
        ready(2);
        JSONObject s = TestHost.inspectDevice(D1).getJSONObject("state");
        View row = row(D1);
        assertEquals(s.getString("DeviceName"), text(row, R.id.tv_devices_name));
        assertEquals(s.getString("player_song"), text(row, R.id.tv_title));
        assertEquals(s.getString("player_artist"), text(row, R.id.tv_artist));
        assertEquals(mmss(s.getLong("player_duration")), text(row, R.id.tv_total_time));
        assertEquals(mmss(s.getLong("player_curpos")), text(row, R.id.tv_current_time));
        assertEquals(s.getString("volume_value"), text(row, R.id.tv_volume_value));
        // light_value is an index from 0 to 3 into these labels. For example, 2 shows "75%".
        assertEquals(new String[] {"0%", "25%", "75%", "100%"}[s.getInt("light_value")], text(row, R.id.tv_brightness_value));
        assertEquals("Sleep on", text(row, R.id.switch_devices));
        assertEquals(R.mipmap.ic_devices_play, shadowOf(((ImageView) row.findViewById(R.id.img_play_or_pause)).getDrawable()).getCreatedFromResId());
        assertEquals(field(D2, "DeviceName"), text(row(D2), R.id.tv_devices_name));

        // Adding 7 modulo 100 always gives a different volume within 0 to 99. For example, 95
        // becomes 2.
        String volume = String.valueOf((s.getInt("volume_value") + 7) % 100);
        control(D1, "volume_value=" + volume);
        // The change arrives asynchronously, so the test waits for the row to show it.
        TestHost.await(() -> volume.equals(text(row(D1), R.id.tv_volume_value)));
    }

    @Test
    public void withoutSavedDevicesTheLoginsDevicesAreSavedAndListed() throws Exception {
        login();
        // No UUIDs are saved, so the two rows come from the login's bound devices. These must then
        // be saved in order, with the first as primary.
        open(2);
        assertEquals(Arrays.asList(D1, D2), PreferenceWrapper.getInstance().getUuids());
        assertEquals(D1, PreferenceWrapper.getInstance().getPrimaryDeviceUuid());
    }

    @Test
    public void withNoDeviceAnywhereNoneIsShownAndPairSaysSo() throws Exception {
        // No login and no saved UUIDs.
        open(0);
        assertEquals(View.VISIBLE, devicesTab().findViewById(R.id.tv_no_device_connected).getVisibility());
        // img_right is the pair button, as pairNeedsAPrimaryThenGroupsAndUngroups shows.
        TestHost.click(main.get(), R.id.img_right);
        assertEquals("There's no devices", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void pullToRefreshAndTheThreeSecondPollReload() throws Exception {
        login();
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1));
        open(1);
        // The saved list changes after opening, and the pull must reload it to two rows.
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1, D2));
        pull();
        TestHost.await(() -> list.getChildCount() == 2);
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1));
        // Advancing the looper by three seconds lets the poll reload the list back down to one
        // row.
        TestHost.idle(3000);
        TestHost.await(() -> list.getChildCount() == 1);
    }

    @Test
    public void thePollGoesOnWhenTheTabIsHiddenAndShownAgain() throws Exception {
        login();
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1));
        open(1);
        DevicesFragment devices = (DevicesFragment) main.get().getSupportFragmentManager().findFragmentByTag("Devices");
        // Hidden and then shown again. The poll must still be running afterwards.
        devices.setUserVisibleHint(false);
        devices.setUserVisibleHint(true);
        // A wall-clock second is allowed to pass before the saved list changes.
        long t = System.currentTimeMillis();
        TestHost.await(() -> System.currentTimeMillis() > t + 1000);
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1, D2));
        TestHost.idle(3000);
        TestHost.await(() -> list.getChildCount() == 2);
    }

    @Test
    public void aPausedPrimaryStopsTheTickButNotThePoll() throws Exception {
        login();
        // The primary starts paused. The pushed volume and the later reload show that updates and
        // the poll still run.
        control(D1, "player_status=pause&volume_value=37");
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1));
        PreferenceWrapper.getInstance().setPrimaryDeviceUuid(D1);
        ready(1);
        control(D1, "volume_value=38");
        shows(() -> "38".equals(text(row(D1), R.id.tv_volume_value)));
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1, D2));
        TestHost.idle(3000);
        TestHost.await(() -> list.getChildCount() == 2);
    }

    @Test
    public void volumeAndBrightnessStepWithinTheirBounds() throws Exception {
        login();
        control(D1, "volume_value=95&light_value=3");
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1));
        ready(1);
        // press does not run the looper, so the row's own model is read before any answer. 95 plus
        // a step of 10 would be 105 and is held at 100, while brightness stays at its top value of
        // 3.
        press(R.id.btn_volume_up);
        press(R.id.btn_brightness_up);
        assertEquals("100", rows().get(0).getVolume_value());
        assertEquals("3", rows().get(0).getLight_value());
        press(R.id.btn_volume_down);
        press(R.id.btn_brightness_down);
        // From 100 a step down gives 90, and brightness goes from 3 to 2, which the row shows as
        // "75%".
        TestHost.await(() -> "90".equals(field(D1, "volume_value")) && "2".equals(field(D1, "light_value")));
        shows(() -> "90".equals(text(row(D1), R.id.tv_volume_value)) && "75%".equals(text(row(D1), R.id.tv_brightness_value)));

        control(D1, "volume_value=10&light_value=0");
        shows(() -> "10".equals(text(row(D1), R.id.tv_volume_value)));
        // From volume 10 and brightness 0, a step down gives 0 for both, so neither goes below
        // zero.
        press(R.id.btn_volume_down);
        press(R.id.btn_brightness_down);
        assertEquals("0", rows().get(0).getVolume_value());
        assertEquals("0", rows().get(0).getLight_value());
        TestHost.await(() -> "0".equals(field(D1, "volume_value")));
    }

    @Test
    public void playPauseAndPreviousNext() throws Exception {
        login();
        // player_mode 000 is the mode in which aNonWifiPlayerModeAsksToSwitchToWifi shows that
        // skip raises no dialog.
        control(D1, "next=1&player_status=pause&player_mode=000");
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1));
        ready(1);
        tap(row(D1), R.id.img_play_or_pause);
        shows(() -> "play".equals(field(D1, "player_status")) && icon(R.mipmap.ic_devices_pause));
        // Remembered so the test can check that next changes the song and previous brings it back.
        String song = field(D1, "player_song");
        skip(R.id.img_next);
        shows(() -> !song.equals(field(D1, "player_song")) && field(D1, "player_song").equals(text(row(D1), R.id.tv_title)));
        skip(R.id.img_previous);
        shows(() -> song.equals(field(D1, "player_song")) && song.equals(text(row(D1), R.id.tv_title)));
        tap(row(D1), R.id.img_play_or_pause);
        shows(() -> "pause".equals(field(D1, "player_status")) && icon(R.mipmap.ic_devices_play));
    }

    @Test
    public void aSleepingDeviceRefusesTheOtherControls() throws Exception {
        login();
        control(D1, "volume_value=50");
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1));
        ready(1);
        tap(row(D1), R.id.tv_sleep_button);
        shows(() -> "1".equals(field(D1, "sleep")) && "Wake Up".equals(text(row(D1), R.id.tv_sleep_button)));
        // While asleep, the volume, set-primary and light-scene taps each give only the sleep
        // toast. The toast is reset first, so each check sees its own.
        for (int id : new int[] {R.id.btn_volume_up, R.id.tv_set_primary_device, R.id.tv_change_light_scenes}) {
            ShadowToast.reset();
            tap(row(D1), id);
            assertEquals("Sleep mode activated", ShadowToast.getTextOfLatestToast());
        }
        // The refused taps set no primary and started no activity.
        assertEquals("", PreferenceWrapper.getInstance().getPrimaryDeviceUuid());
        assertNull(TestHost.started(main.get()));
        // The switch wakes the device too. The volume is untouched by all the refused taps.
        tap(row(D1), R.id.switch_devices);
        shows(() -> "0".equals(field(D1, "sleep")) && "Sleep".equals(text(row(D1), R.id.tv_sleep_button)));
        assertEquals("50", field(D1, "volume_value"));
    }

    @Test
    public void renameSendsTheDialogsName() throws Exception {
        login();
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1));
        ready(1);
        String old = field(D1, "DeviceName"), name = "Den " + System.nanoTime();
        tap(row(D1), R.id.tv_rename_device);
        // The latest dialog's view tree is searched for its EditText and for the button whose text
        // matches widgets_dialog_ok.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(dialog, v -> v instanceof EditText)).setText(name);
        String ok = main.get().getString(R.string.widgets_dialog_ok);
        find(dialog, v -> v instanceof Button && ok.contentEquals(((Button) v).getText())).performClick();
        shows(() -> name.equals(field(D1, "DeviceName")) && name.equals(text(row(D1), R.id.tv_devices_name)));
        // Puts the old name back, so later tests see the name they expect.
        control(D1, "DeviceName=" + old);
    }

    @Test
    public void setPrimaryThenRemoveAfterCancelAndSure() throws Exception {
        login();
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1, D2));
        ready(2);
        tap(row(D2), R.id.tv_set_primary_device);
        assertEquals("Set as primary device success", ShadowToast.getTextOfLatestToast());
        assertEquals(D2, PreferenceWrapper.getInstance().getPrimaryDeviceUuid());

        tap(row(D2), R.id.tv_remove_device);
        // Cancel leaves both rows and both saved UUIDs as they were.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, rows().size());
        assertEquals(Arrays.asList(D1, D2), PreferenceWrapper.getInstance().getUuids());
        tap(row(D2), R.id.tv_remove_device);
        // Sure must unbind D2 from this user on the service and leave D1 bound. It must also drop
        // D2 from the saved list and clear the primary, which was D2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.await(() -> !TestHost.inspectDevice(D2).optJSONArray("bound_to").toString().contains(user.getUsername()));
        assertTrue(TestHost.inspectDevice(D1).optJSONArray("bound_to").toString().contains(user.getUsername()));
        assertEquals(Arrays.asList(D1), PreferenceWrapper.getInstance().getUuids());
        assertEquals("", PreferenceWrapper.getInstance().getPrimaryDeviceUuid());
        TestHost.await(() -> list.getChildCount() == 1 && row(D1) != null);
    }

    @Test
    public void lightSceneSendsTheTappedColourAndCancelSendsNone() throws Exception {
        login();
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1));
        ready(1);
        tap(row(D1), R.id.tv_change_light_scenes);
        ChangeLightSceneActivity scene = TestHost.open(TestHost.started(main.get()));
        // pill_sea_breeze must send "52, 195, 52" and close the scene screen.
        TestHost.click(scene, R.id.pill_sea_breeze);
        assertTrue(scene.isFinishing());
        TestHost.await(() -> "52, 195, 52".equals(field(D1, "light_color")));

        // Sets a known colour, with volume 50 giving a pushed change to wait on.
        control(D1, "light_color=255, 255, 0&volume_value=50");
        shows(() -> "50".equals(text(row(D1), R.id.tv_volume_value)));
        tap(row(D1), R.id.tv_change_light_scenes);
        scene = TestHost.open(TestHost.started(main.get()));
        // img_black closes the screen. The volume step that follows, seen as 40, shows later
        // commands still go through while the colour stays unchanged.
        TestHost.click(scene, R.id.img_black);
        assertTrue(scene.isFinishing());
        tap(row(D1), R.id.btn_volume_down);
        TestHost.await(() -> "40".equals(field(D1, "volume_value")));
        assertEquals("255, 255, 0", field(D1, "light_color"));
    }

    @Test
    public void aNonWifiPlayerModeAsksToSwitchToWifi() throws Exception {
        login();
        // In mode 099 a skip raises the slave-mode dialog checked below.
        control(D1, "player_mode=099&player_status=pause");
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1));
        PreferenceWrapper.getInstance().setPrimaryDeviceUuid(D1);
        ready(1);
        skip(R.id.img_next);
        AlertDialog mode = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Player is on slave mode.", shadowOf(mode).getTitle().toString());
        control(D1, "player_mode=000");
        shows(() -> "000".equals(rows().get(0).getPlayer_mode()));
        // After the switch to 000, the earlier dialog is no longer showing once the next skip is
        // made.
        skip(R.id.img_previous);
        assertFalse(mode.isShowing());

        control(D1, "player_mode=041");
        shows(() -> "041".equals(rows().get(0).getPlayer_mode()));
        // A line sent while the app reconnects its socket is dropped (its own rule): the user taps again.
        for (int i = 0; i < 3 && !"010".equals(field(D1, "player_mode")); i++) {
            tap(row(D1), R.id.img_play_or_pause);
            mode = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Player is on bluetooth mode.", shadowOf(mode).getTitle().toString());
            mode.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            long t = System.currentTimeMillis();
            TestHost.await(() -> "010".equals(field(D1, "player_mode")) || System.currentTimeMillis() > t + 3000);
        }
        assertEquals("010", field(D1, "player_mode"));
    }

    @Test
    public void pairNeedsAPrimaryThenGroupsAndUngroups() throws Exception {
        login();
        control(D1, "player_mode=000");
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1, D2));
        open(2);
        TestHost.click(main.get(), R.id.img_right);
        // With no primary set, pair only shows this message.
        assertEquals("Please set at least one master device", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tap(row(D2), R.id.tv_set_primary_device);
        TestHost.click(main.get(), R.id.img_right);
        PairDevicesActivity pair = TestHost.open(TestHost.started(main.get()));
        // The pair screen names the primary, D2, as the master.
        assertEquals(field(D2, "DeviceName"), ((TextView) pair.findViewById(R.id.tv_master_deivces)).getText().toString());
        ListView devices = pair.findViewById(R.id.listview);
        // Clicking D1's row groups it, which the device reports as player_mode 099. A second click
        // ungroups it back to 000.
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        shows(() -> "099".equals(field(D1, "player_mode")) && "Grouped".equals(text(devices.getChildAt(0), R.id.tv_group_state)));
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        shows(() -> "000".equals(field(D1, "player_mode")) && "Not grouped".equals(text(devices.getChildAt(0), R.id.tv_group_state)));
    }

    @Test
    public void profileOpensTheUsersPageForThatDevice() throws Exception {
        login();
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1, D2));
        open(2);
        tap(row(D2), R.id.tv_switch_profile);
        SwitchProfileActivity profile = TestHost.open(TestHost.started(main.get()));
        WebView web = ((ProgressBarWebView) profile.findViewById(R.id.progressBarWebView)).getWebView();
        // The URL carries the user's uid and user_key and the tapped row's UUID, D2.
        assertEquals("https://app.speaker-service.example/moodbox/profile/?uid=" + user.getUid() + "&user_key="
                + user.getUser_key() + "&device_uuid=" + D2, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void leavingRightAfterASleepTapKeepsTheAppUp() throws Exception {
        login();
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(D1));
        open(1);
        tap(row(D1), R.id.tv_sleep_button);
        // Destroyed right after the tap, before its delayed work has run. main is set to null so
        // tearDown does not destroy it a second time.
        main.pause().stop().destroy();
        main = null;
        TestHost.idle(1500); // the sleep tap's delayed reload and dismissal
        // Wakes D1 again, so its sleep state does not carry over.
        control(D1, "sleep=0");
    }

    // ---------------------------------------------------------------- helpers

    /** Taps a control of the only row without running the looper, so the row's own value is seen before any answer. */
    private void press(int id) {
        list.getChildAt(0).findViewById(id).performClick();
    }

    private boolean icon(int id) {
        // Compares the resource the play/pause drawable was created from, through Robolectric's
        // shadow. Only D1's row is checked.
        return shadowOf(((ImageView) row(D1).findViewById(R.id.img_play_or_pause)).getDrawable()).getCreatedFromResId() == id;
    }

    /**
     * Depth-first search that returns the first match, the root included, or null.
     */
    private static View find(View v, java.util.function.Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Pulls the list down past the threshold and lets go. */
    private void pull() {
        View layout = devicesTab().findViewById(R.id.pullToRefreshLayout);
        // Distances are in dp times density, so the gesture has the same physical length at any
        // density. For example, at density 2 the last two events are at y 450.
        float d = layout.getResources().getDisplayMetrics().density;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {10, 10 + 20 * d, 10 + 220 * d, 10 + 220 * d};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(0, 0, actions[i], 50, ys[i], 0);
            layout.dispatchTouchEvent(e);
            // Each event is returned to the pool once it has been dispatched.
            e.recycle();
        }
    }

    private static String field(String uuid, String name) {
        // optString gives an empty string for a missing field.
        return TestHost.inspectDevice(uuid).optJSONObject("state").optString(name);
    }

    /** Signs a user up with the service, binds both seeded devices to it, and keeps its login as the app does. */
    private void login() throws Exception {
        // One session token is used for sign-up, for binding and as the app's stored token.
        String token = cloud("session.json").getString("token"), name = "dev" + System.nanoTime();
        JSONObject u = cloud("user.json", "_method=post", "token=" + token, "username=" + name,
                "email=" + name + "@mail.example", "password=pw");
        // A put of both UUIDs as the account's connection list binds D1 and D2 to the new user.
        cloud("connection.json", "_method=put", "token=" + token, "uuids=" + D1 + "," + D2);
        user = GsonUtils.json2Bean(u.toString(), UserBean.class);
        user.setPassword("pw");
        PreferenceWrapper.getInstance().setCurrentUserInfo(user);
        PreferenceWrapper.getInstance().setToken(token);
        // Both devices are woken, so a sleep left by another test does not refuse controls.
        control(D1, "sleep=0");
        control(D2, "sleep=0");
    }

    /** Opens the main screen (the Devices tab) and waits for {@code rows} rows. */
    private void open(int rows) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Tab 1 is the Devices tab. idle(0) runs the pending looper tasks before the list is
        // looked up.
        TestHost.tab(main.get(), 1).performClick();
        TestHost.idle(0);
        list = devicesTab().findViewById(R.id.list_view);
        // The child count equals rows only once the list has laid out that many rows.
        TestHost.await(() -> list.getChildCount() == rows);
    }

    private View devicesTab() {
        return main.get().getSupportFragmentManager().findFragmentByTag("Devices").getView();
    }

    /** {@link #open}, then waits until the app's push socket is registered for the saved devices. */
    private void ready(int rows) throws Exception {
        open(rows);
        shows(this::registered);
    }

    /**
     * Waits for a pushed state (or the socket's registration) to show. The app's socket set-up races
     * with itself (its own timing) and may leave it unregistered or reading nothing; coming back to
     * the tab sets it up again, as a user would.
     */
    private void shows(BooleanSupplier done) throws Exception {
        // Each round waits up to 3 s of wall-clock time and re-enters the tab if not yet done.
        // With at most three rounds, that is about 9 s before the final assert.
        for (int i = 0; i < 3 && !done.getAsBoolean(); i++) {
            long t = System.currentTimeMillis();
            TestHost.await(() -> done.getAsBoolean() || System.currentTimeMillis() > t + 3000);
            if (!done.getAsBoolean()) {
                reenter();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Leaves the Devices tab and comes back to it. */
    private void reenter() {
        // Tab 0 and then tab 1, idling the looper after each so that the hide and the show both
        // run.
        TestHost.tab(main.get(), 0).performClick();
        TestHost.idle(0);
        TestHost.tab(main.get(), 1).performClick();
        TestHost.idle(0);
    }

    private boolean registered() {
        // This phone's ANDROID_ID in D1's phones list means the app's socket has registered.
        return TestHost.inspectDevice(D1).optJSONArray("phones").toString().contains(phone);
    }

    /** Prev and next take one tap a second (on the wall clock): lets a second pass, then taps the only row. */
    private void skip(int id) throws Exception {
        long t = System.currentTimeMillis();
        TestHost.await(() -> System.currentTimeMillis() > t + 1000);
        tap(row(D1), id);
    }

    private List<RspConnectionBean> rows() {
        // The fragment's own list in display order. row matches it to ListView children by
        // position.
        return ((DevicesFragment) main.get().getSupportFragmentManager().findFragmentByTag("Devices")).getDeviceList();
    }

    private View row(String uuid) {
        for (int i = 0; i < rows().size(); i++) {
            if (uuid.equals(rows().get(i).getUuid())) {
                // Converts an adapter position to a child index by subtracting the first visible
                // position. For example, if position 1 is shown first, position 2 is child 1.
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        // A null row gives null, so waits can poll before the row exists.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
        // Unlike press, this runs the main looper after the click, so the click's posted work
        // completes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String mmss(long ms) {
        // Minutes and seconds each wrap at 60. For example, 3723000 ms gives 62 % 60 = 2 and 3723
        // % 60 = 3, so "02:03".
        return String.format("%02d:%02d", ms / 60000 % 60, ms / 1000 % 60);
    }

    /** Another phone's control line on the push socket: the service changes the device and pushes its state. */
    private static void control(String device, String fields) throws Exception {
        // Each line goes out on a new connection and ends in CRLF.
        try (Socket s = new Socket("tcp-server.example", 9936); OutputStream out = s.getOutputStream()) {
            out.write(("action=control&uuid=" + device + "&app_uuid=test&" + fields + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            // Shutting the output ends the request. The one-byte read then waits for a reply or
            // for the close before the socket is closed.
            s.shutdownOutput();
            s.getInputStream().read();
        }
    }

    private static JSONObject cloud(String service, String... params) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.example/service/" + service).openConnection();
        // setDoOutput must be set before getOutputStream, so the joined parameters go out as the
        // request body.
        c.setDoOutput(true);
        c.getOutputStream().write(String.join("&", params).getBytes(StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject(read(c.getInputStream()));
        // Any code other than "100" fails, with the whole answer as the message. The caller gets
        // only the response object.
        assertEquals(answer.toString(), "100", answer.getString("code"));
        return answer.getJSONObject("response");
    }

    private static String read(InputStream in) throws Exception {
        // Closes the stream after reading all of it.
        try (InputStream i = in) {
            return new String(i.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

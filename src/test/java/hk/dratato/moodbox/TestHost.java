package hk.dratato.moodbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import hk.dratato.moodbox.store.PreferenceWrapper;

import java.net.InetAddress;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The host's part in tests and the start: the phone's network state and the screens it opens. */
public final class TestHost {

    public static final String SSID = "MoodBoxNet";

    private TestHost() {
    }

    /** Drops the singletons that outlive one test's application (their preferences belong to it). */
    public static void reset() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = PreferenceWrapper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the screens of earlier tests are never destroyed: their subscribers must not get this test's events
        java.lang.reflect.Field bus = org.simple.eventbus.EventBus.class.getDeclaredField("sDefault");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Wi-Fi connected to {@link #SSID}, the phone's address 127.0.0.1. */
    public static void wifiOn() throws java.io.IOException {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until {@code done} holds (answers from the service land there), 10 s at most. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("not reached within 10 s");
        }
    }

    /** Taps a view and lets the main looper run what the tap posted (bound clicks re-arm there). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that {@code from} started last, or null. */
    public static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the screen that {@code intent} names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs a new user up on the sign-up screen (a session first, as the screen does); returns the username. */
    public static String signUp() throws InterruptedException {
        String name = "user" + System.nanoTime();
        Activity screen = Robolectric.buildActivity(hk.dratato.moodbox.mvp.ui.user.SignUpActivity.class).setup().get();
        String[] values = {name, name + "@mail.example", "secret1", "secret1"};
        int[] ids = {R.id.et_username, R.id.et_email, R.id.et_password, R.id.et_confirm_password};
        for (int i = 0; i < ids.length; i++) ((android.widget.EditText) screen.findViewById(ids[i])).setText(values[i]);
        click(screen, R.id.tv_sign_up);
        await(screen::isFinishing);
        return name;
    }

    /** The main screen's tab at {@code position} (Home, Devices, Library, Settings). */
    public static android.view.View tab(Activity main, int position) {
        android.view.ViewGroup bar = main.findViewById(R.id.bottom_bar);
        return ((android.view.ViewGroup) bar.getChildAt(2)).getChildAt(position);
    }

    /** The service stand-in's read-only view of a device (state, owners, phones), outside the app's API. */
    public static org.json.JSONObject inspectDevice(String uuid) {
        return inspect("device=" + uuid);
    }

    /** The service stand-in's read-only view of a user (devices, last mail, feedback, mood colours). */
    public static org.json.JSONObject inspectUser(String username) {
        return inspect("user=" + username);
    }

    private static org.json.JSONObject inspect(String query) {
        try (java.io.InputStream in = new java.net.URL("https://api.example/inspect?" + query).openStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

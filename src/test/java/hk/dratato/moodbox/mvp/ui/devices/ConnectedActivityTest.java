/*
 * End-to-end Robolectric tests of ConnectedActivity, the screen that follows a found speaker. The
 * first test signs up a new account and walks from the Devices tab's add button through
 * AddDevices, ReadyToConnectWifi and Connecting. It then checks that the speaker's name is shown,
 * that its UUID is saved as the only and primary device, and that continue renames it and binds it
 * to the account. The main screen must then show the new name. The second test starts
 * ConnectedActivity on its own, with saved device info, and checks that the UUIDs and primary
 * already saved are kept.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import static hk.dratato.moodbox.mvp.ui.devices.ConnectingActivityTest.SPEAKER;
import static hk.dratato.moodbox.TestHost.inspectDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.TestHost;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.user.SignUpHttpHelper;
import hk.dratato.moodbox.http.helper.user.bean.login.ReqLoginBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvp.model.SessionHelper;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.mvp.ui.MainActivity;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.store.bean.DevicesInfoBean;
import hk.dratato.moodbox.utils.GsonUtils;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConnectedActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        TestHost.wifiOn();
        // Granted up front, so the add-device screens in the first flow do not stop to request
        // location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void setUpFromTheDevicesTabNamesBindsAndListsTheSpeaker() throws Exception {
        // System.nanoTime makes each run ask for a user name it has not used before.
        String user = "easylink" + System.nanoTime();
        signUp(user);
        // The controller is kept so that main can be paused while the setup screens run and
        // resumed at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Tab 1 is the Devices tab. idle(0) runs the main looper's pending tasks, so the fragment
        // exists before it is looked up by its tag.
        TestHost.tab(main.get(), 1).performClick();
        TestHost.idle(0);
        // img_left in the Devices fragment is the button whose click launches AddDevicesActivity,
        // opened on the next line.
        main.get().getSupportFragmentManager().findFragmentByTag("Devices").getView().findViewById(R.id.img_left).performClick();
        TestHost.idle(0);
        AddDevicesActivity add = TestHost.open(TestHost.started(main.get()));
        // Paused, as a covered screen would be, and resumed only after the rename, so the final
        // check sees what main shows on return.
        main.pause();
        ((EditText) add.findViewById(R.id.et_password)).setText("den pass");
        TestHost.click(add, R.id.tv_continue);
        ReadyToConnectWifiActivity ready = TestHost.open(TestHost.started(add));
        TestHost.click(ready, R.id.tv_continue);
        // Built with the intent that ReadyToConnectWifi launched, so it gets whatever extras that
        // screen passed. The controller is kept for teardown.
        ActivityController<ConnectingActivity> connecting =
            Robolectric.buildActivity(ConnectingActivity.class, TestHost.started(ready)).setup();
        // The link completes asynchronously, so the test waits until ConnectingActivity has
        // launched its next screen.
        TestHost.await(() -> shadowOf(connecting.get()).peekNextStartedActivity() != null);
        ConnectedActivity connected = TestHost.open(TestHost.started(connecting.get()));
        // The connecting screen has handed over, so pause, stop and destroy run its teardown
        // before the connected screen is exercised.
        connecting.pause().stop().destroy();

        EditText name = connected.findViewById(R.id.et_deivce_name);
        // The name field fills only after the speaker's state has been read, so the test waits for
        // any text before comparing it with the name the device reports.
        TestHost.await(() -> name.length() > 0);
        assertEquals(inspectDevice(SPEAKER).getJSONObject("state").getString("DeviceName"), name.getText().toString());
        // Connecting with no saved UUIDs leaves exactly this one saved and makes it primary. The
        // second test checks the case where some are already saved.
        assertEquals(Collections.singletonList(SPEAKER), PreferenceWrapper.getInstance().getUuids());
        assertEquals(SPEAKER, PreferenceWrapper.getInstance().getPrimaryDeviceUuid());

        // The modulo keeps the suffix to at most four digits. For example, a nanoTime of 123456789
        // gives "Den 6789".
        String newName = "Den " + System.nanoTime() % 10000;
        name.setText(newName);
        TestHost.click(connected, R.id.tv_continue);
        // Both the new name and the account's user name must appear in the device's state before
        // its fields are checked one by one.
        TestHost.await(() -> inspectDevice(SPEAKER).toString().contains(newName) && inspectDevice(SPEAKER).toString().contains(user));
        JSONObject seen = inspectDevice(SPEAKER);
        assertEquals(newName, seen.getJSONObject("state").getString("DeviceName"));
        // The new user at bound_to[0] shows that continue also binds the speaker to the signed-in
        // account.
        assertEquals(user, seen.getJSONArray("bound_to").getString(0));
        // Two seconds of looper time pass, after which the connected screen must be finishing.
        TestHost.idle(2000);
        assertTrue(connected.isFinishing());

        main.resume();
        // texts gathers every visible text in main's window, so this passes wherever the renamed
        // device is shown.
        TestHost.await(() -> texts(main.get().getWindow().getDecorView()).contains(newName));
    }

    @Test
    public void keepsTheSavedUuidsOnceAndThePrimaryThatIsSet() throws Exception {
        PreferenceWrapper prefs = PreferenceWrapper.getInstance();
        // Two UUIDs are saved with SPEAKER second, and a primary other than SPEAKER is set.
        // Connecting must change neither.
        prefs.saveUuids(Arrays.asList("OTHER-DEVICE", SPEAKER));
        prefs.setPrimaryDeviceUuid("OTHER-DEVICE");
        DevicesInfoBean info = new DevicesInfoBean();
        // Only the IP is saved, resolved to its numeric form. The UUID checked below must come
        // from the device at that address.
        info.setDevicesIp(InetAddress.getByName(System.getProperty("speaker.host")).getHostAddress());
        prefs.setDevicesInfo(info);
        ConnectedActivity connected = Robolectric.buildActivity(ConnectedActivity.class).setup().get();
        // A filled name field shows the device has answered.
        TestHost.await(() -> ((TextView) connected.findViewById(R.id.et_deivce_name)).length() > 0);
        // The order is unchanged and SPEAKER is not appended a second time.
        assertEquals(Arrays.asList("OTHER-DEVICE", SPEAKER), prefs.getUuids());
        assertEquals("OTHER-DEVICE", prefs.getPrimaryDeviceUuid());
        assertEquals(SPEAKER, prefs.getDevicesInfo().getDevicesUuid());
    }

    /** A new account, signed up through the app's own session and sign-up requests. */
    private static void signUp(String user) throws Exception {
        // Sign-up needs a session token, so the token is awaited until it is non-empty before the
        // request is built.
        SessionHelper.getInstance().requestSession(null, false);
        TestHost.await(() -> !PreferenceWrapper.getInstance().getToken().isEmpty());
        ReqLoginBean req = new ReqLoginBean();
        req.setUserName(user);
        req.setEmail(user + "@mail.example");
        req.setPassword("secret1");
        req.setNickname(user);
        // A one-element array lets the anonymous callback hand its result back, because a local
        // captured by the callback must be effectively final.
        UserBean[] out = new UserBean[1];
        SignUpHttpHelper helper = new SignUpHttpHelper(req);
        helper.setOnResponseListener(new OnNetworkDataCallBack<String>() {
            @Override public void onNetworkDataSuccess(String result) {
                out[0] = GsonUtils.json2Bean(result, UserBean.class);
            }

            // On either failure out[0] stays null, so the await below never succeeds.
            @Override public void onNetworkDataFail(String code, String result) {
            }

            @Override public void onNetworkFail(VolleyError error) {
            }
        });
        helper.execute();
        TestHost.await(() -> out[0] != null);
        // The user is stored as current with the same password used to sign up, as a logged-in
        // user is kept.
        out[0].setPassword("secret1");
        PreferenceWrapper.getInstance().setCurrentUserInfo(out[0]);
    }

    /**
     * Walks the view tree depth-first. Each visible TextView adds its text plus a newline. A view
     * that is not VISIBLE adds nothing, and neither do its children.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        // The instanceof test sits in the loop condition, so a plain View runs zero iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}

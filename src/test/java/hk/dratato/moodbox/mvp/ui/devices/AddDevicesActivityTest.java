/*
 * Robolectric tests of the Wi-Fi step of adding a device. With location granted, the screen shows
 * the network from TestHost.SSID, trims and saves the typed password, and opens
 * ReadyToConnectWifiActivity and then ConnectingActivity. Later screens prefill the saved password
 * only while the saved network is the current one. Without the grant, the screen asks for fine
 * location, and a denial changes the label and shows a toast. setUp calls TestHost.reset and then
 * wifiOn before each test.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.TestHost;
import hk.dratato.moodbox.store.PreferenceWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddDevicesActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        TestHost.wifiOn();
    }

    /**
     * Reads a view's text as a String. The id must name a TextView, or a subclass such as
     * EditText, or the cast fails.
     */
    private static String text(AddDevicesActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheWifiFillsItsPasswordAndContinuesToConnecting() throws Exception {
        // Granted before the activity is built. The denial test below skips this grant and sees
        // the permission requested instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddDevicesActivity screen = Robolectric.buildActivity(AddDevicesActivity.class).setup().get();
        assertEquals(TestHost.SSID, text(screen, R.id.tvWifiName));
        assertEquals("", text(screen, R.id.et_password));

        ((EditText) screen.findViewById(R.id.et_password)).setText(" pass word ");
        // The typed value has spaces at both ends, but the password saved is "pass word": continue
        // trims the ends and keeps the inner space.
        TestHost.click(screen, R.id.tv_continue);
        assertEquals("pass word", PreferenceWrapper.getInstance().getWifiPassword());
        Intent ready = TestHost.started(screen);
        assertEquals(ReadyToConnectWifiActivity.class.getName(), ready.getComponent().getClassName());
        // TestHost.open turns the launched intent into a running screen, so that screen's own
        // continue button can be clicked.
        ReadyToConnectWifiActivity next = TestHost.open(ready);
        TestHost.click(next, R.id.tv_continue);
        assertEquals(ConnectingActivity.class.getName(), TestHost.started(next).getComponent().getClassName());

        // the saved network: its password is filled in; another network: nothing is
        screen = Robolectric.buildActivity(AddDevicesActivity.class).setup().get();
        // A fresh screen on the same network shows the password saved by the continue tap above.
        assertEquals("pass word", text(screen, R.id.et_password));
        // Stores a different network name, written with surrounding double quotes, so the current
        // network no longer matches it.
        PreferenceWrapper.getInstance().setWifiName("\"OtherNet\"");
        screen = Robolectric.buildActivity(AddDevicesActivity.class).setup().get();
        assertEquals("", text(screen, R.id.et_password));
    }

    @Test
    public void asksForLocationPermissionAndTellsADenial() {
        AddDevicesActivity screen = Robolectric.buildActivity(AddDevicesActivity.class).setup().get();
        String[] asked = { Manifest.permission.ACCESS_FINE_LOCATION };
        // Built without the grant, the screen requests fine location. Robolectric's shadow records
        // the last request, and its permission and request code are used to answer it.
        assertEquals(asked[0], shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        int code = shadowOf(screen).getLastRequestedPermission().requestCode;
        // Calls the callback directly with PERMISSION_DENIED, as if the user had refused.
        screen.onRequestPermissionsResult(code, asked, new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals("Location permission required for Wi-Fi name", text(screen, R.id.tvWifiName));
        // Uses contains rather than equals, so only this part of the toast text is fixed.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Location permission is required"));
    }
}

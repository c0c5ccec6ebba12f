/*
 * Tests the Settings tab of MainActivity and the screens it opens: mood colours, the
 * change-colour-with-music switch, FAQ, about, tutorial and the nickname. Users sign up through
 * the real sign-up screen under a name made unique by System.nanoTime. The service's record for
 * that user, read with TestHost.inspectUser, is compared with what the screens show. Started
 * screens are taken from TestHost.started and opened with TestHost.open. The colour screen's
 * intent first goes through a parcel, as a real start would.
 */
package hk.dratato.moodbox.mvp.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.tamic.jswebview.view.ProgressBarWebView;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.TestHost;
import hk.dratato.moodbox.mvp.ui.MainActivity;
import hk.dratato.moodbox.mvp.ui.WelcomeBaseActivity;
import hk.dratato.moodbox.mvp.ui.home.HomeFragment;
import hk.dratato.moodbox.mvp.ui.user.SignUpActivity;
import hk.dratato.moodbox.store.PreferenceWrapper;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** A speaker the service knows from its catalogue. */
    private static final String DEVICE = "6B1F0C2E-0D4A-4E0B-9A51-3C7D2E8F1A01";

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        TestHost.wifiOn();
    }

    @Test
    public void moodColourWithoutDeviceListSaysNoPrimaryDevice() {
        // No UUIDs were saved, so the mood-colour row shows a dialog and starts nothing.
        MainActivity main = settingsTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        TestHost.click(main, R.id.tv_set_mood_color);
        assertEquals("no primary device", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(TestHost.started(main));
    }

    @Test
    public void moodColourIsPostedAndMarked() throws Exception {
        // The device is saved in the list and made primary before the main screen is built.
        PreferenceWrapper.getInstance().saveUuids(List.of(DEVICE));
        PreferenceWrapper.getInstance().setPrimaryDeviceUuid(DEVICE);
        String user = unique();
        MainActivity main = signUp(user);
        // Tab 1 is tapped first, and the test waits for connection data to be stored before moving
        // to Settings.
        TestHost.tab(main, 1).performClick();
        TestHost.await(() -> !PreferenceWrapper.getInstance().getConnectionData().isEmpty());
        TestHost.click(settingsTab(main), R.id.tv_set_mood_color);

        ChooseAColorActivity moods = TestHost.open(TestHost.started(main));
        ListView moodList = moods.findViewById(R.id.listview);
        // Five moods come back, and the idle lays out their rows so getChildAt finds them.
        TestHost.await(() -> moodList.getCount() == 5);
        TestHost.idle(0);
        assertEquals("Calm", text(moodList.getChildAt(1), R.id.tv_mood_name));
        moodList.performItemClick(moodList.getChildAt(1), 1, 1);

        // The mood screen's intent passes through a parcel before opening, so its extras must
        // survive being written and read.
        ColorsActivity colours = TestHost.open(viaSystem(TestHost.started(moods)));
        ListView colourList = colours.findViewById(R.id.listview);
        TestHost.idle(0);
        // The chosen mood offers three colours.
        assertEquals(3, colourList.getChildCount());
        assertEquals("Purple Rain", text(colourList.getChildAt(2), R.id.tv_color_name));
        colourList.performItemClick(colourList.getChildAt(2), 2, 2);
        TestHost.idle(0);
        // Only the tapped row, position 2, shows the selected mark; the others are INVISIBLE.
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE,
                    colourList.getChildAt(i).findViewById(R.id.img_selected).getVisibility());
        }
        // Waits until the user's record holds a non-empty mood_colors array.
        TestHost.await(() -> TestHost.inspectUser(user).toString().contains("\"mood_colors\":[{"));
        JSONObject kept = TestHost.inspectUser(user).getJSONArray("mood_colors").getJSONObject(0);
        // Row positions 1 and 2 are stored as mood_id 2 and colour_id 3 for the primary device.
        assertEquals(2, kept.getInt("mood_id"));
        assertEquals(3, kept.getInt("color_id"));
        assertEquals(DEVICE, kept.getString("uuid"));
        // Back on the mood list, the Calm row now shows the chosen colour name.
        assertEquals("Purple Rain", text(moodList.getChildAt(1), R.id.tv_color_name));
    }

    @Test
    public void changeColourWithMusicShowsTheServiceValue() throws Exception {
        String user = unique();
        signUp(user);
        // A new user starts with the switch off, so the first tap returns true.
        assertTrue(tapSwitch(user));
        // a new screen shows the service's true, and the tap turns it (and the service) off
        assertFalse(tapSwitch(user));
    }

    @Test
    public void faqAndAboutOpenTheirPagesAndCloseOnBack() throws Exception {
        MainActivity main = settingsTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        page(main, R.id.tv_faq, "https://app.example/faq.php");
        page(main, R.id.tv_about, "https://service.example/app/about.php");

        // HomeFragment is added over the content so its help icon can be tried from the same
        // activity.
        HomeFragment home = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.getView().findViewById(R.id.img_help).performClick();
        TestHost.idle(0);
        assertEquals(FaqActivity.class.getName(), TestHost.started(main).getComponent().getClassName());
        // the home screen's talk request renews the session: let that land here, not in a later test
        TestHost.await(() -> !PreferenceWrapper.getInstance().getToken().isEmpty());
    }

    @Test
    public void viewTutorialShowsTheCarouselAgain() {
        Robolectric.buildActivity(WelcomeBaseActivity.class).setup();
        MainActivity main = settingsTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        TestHost.click(main, R.id.tv_view_tutorial);
        assertEquals(WelcomeBaseActivity.class.getName(), TestHost.started(main).getComponent().getClassName());
    }

    @Test
    public void settingsShowTheUsersNickname() throws Exception {
        String user = unique();
        MainActivity main = settingsTab(signUp(user));
        // Looked up from the window's decor view, which contains the Settings tab's views.
        assertEquals("Nick " + user, text(main.getWindow().getDecorView(), R.id.tv_username));
    }

    private static String unique() {
        // nanoTime makes each name new, so sign-up never meets an existing user.
        return "settings" + System.nanoTime();
    }

    /** Signs up on the sign-up screen, which opens the main screen. */
    private static MainActivity signUp(String user) throws Exception {
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Parallel arrays: each field gets the value at the same index.
        int[] ids = {R.id.et_username, R.id.et_email, R.id.et_password, R.id.et_confirm_password, R.id.et_nickname};
        String[] values = {user, user + "@mail.example", "secret1", "secret1", "Nick " + user};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        }
        TestHost.click(screen, R.id.tv_sign_up);
        TestHost.await(screen::isFinishing);
        // Sign-up starts the main screen, and opening that intent gives the MainActivity returned.
        return TestHost.open(TestHost.started(screen));
    }

    private static MainActivity settingsTab(MainActivity main) {
        // Tab 3 is Settings; the idle runs the switch before the caller looks up its views.
        TestHost.tab(main, 3).performClick();
        TestHost.idle(0);
        return main;
    }

    private static boolean tapSwitch(String user) throws Exception {
        ChooseAColorActivity moods = Robolectric.buildActivity(ChooseAColorActivity.class).setup().get();
        Switch music = moods.findViewById(R.id.switch_change_color_with_music);
        ListView moodList = moods.findViewById(R.id.listview);
        // The mood list loading shows the screen's request was answered before the switch is read.
        TestHost.await(() -> moodList.getCount() > 0);
        boolean shown = music.isChecked();
        assertEquals(TestHost.inspectUser(user).getBoolean("is_change_color"), shown);
        // The switch is held pressed around the click, as a finger would hold it.
        music.setPressed(true);
        music.performClick();
        music.setPressed(false);
        // The switch is disabled while the change is sent and enabled once the service answers. It
        // then shows the flipped value, which the service record must match.
        assertFalse(music.isEnabled());
        TestHost.await(music::isEnabled);
        assertEquals(!shown, music.isChecked());
        assertEquals(TestHost.inspectUser(user).getBoolean("is_change_color"), music.isChecked());
        return music.isChecked();
    }

    private static void page(MainActivity main, int id, String url) throws Exception {
        TestHost.click(main, id);
        Activity page = TestHost.open(TestHost.started(main));
        ProgressBarWebView web = page.findViewById(R.id.progressBarWebView);
        // The page's web view must have loaded exactly the expected URL.
        assertEquals(url, shadowOf(web.getWebView()).getLastLoadedUrl());
        // The back icon finishes the page.
        TestHost.click(page, R.id.img_left);
        assertTrue(page.isFinishing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The intent as the started screen gets it: its extras copied through a parcel. */
    private static Intent viaSystem(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start; reading from the write position would find no data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Returns the parcel to its pool once the copy is built.
        parcel.recycle();
        return copy;
    }
}

/*
 * Tests where the launch screen routes after its splash delay and what the account-creation screen
 * opens. Each test begins with TestHost.reset, so the preferences singleton is rebuilt for this
 * test's application. route builds a fresh LaunchActivity and checks that nothing starts before
 * 1.5 s of main-looper time. It then checks that the splash finishes and returns the class it
 * started. Calls to route within one test share stored preferences, so their order matters.
 */
package hk.dratato.moodbox.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.TestHost;
import hk.dratato.moodbox.mvp.ui.settings.FaqActivity;
import hk.dratato.moodbox.mvp.ui.user.CheckWifiActivity;
import hk.dratato.moodbox.mvp.ui.user.CreateAccountActivity;
import hk.dratato.moodbox.mvp.ui.user.LoginActivity;
import hk.dratato.moodbox.mvp.ui.user.SignUpActivity;
import hk.dratato.moodbox.store.PreferenceWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
    }

    private String route() {
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Routing waits for the delay: right after setup no activity has been started yet.
        assertNull(TestHost.started(splash));
        TestHost.idle(1500);
        assertTrue(splash.isFinishing());
        return TestHost.started(splash).getComponent().getClassName();
    }

    @Test
    public void withoutWifiOpensCheckWifi() {
        // No Wi-Fi state is set up here, so the launch goes to the Wi-Fi check.
        assertEquals(CheckWifiActivity.class.getName(), route());
    }

    @Test
    public void routesByAccountState() throws Exception {
        TestHost.wifiOn();
        // The first launch with Wi-Fi goes to account creation. The second, with the same
        // preferences, goes to login, so the first launch leaves something stored that changes the
        // route.
        assertEquals(CreateAccountActivity.class.getName(), route());
        assertEquals(LoginActivity.class.getName(), route());
        PreferenceWrapper.getInstance().setToken("session");
        // With a stored token, the route goes to the main screen instead of login.
        assertEquals(MainActivity.class.getName(), route());
    }

    @Test
    public void createAccountShowsTheWelcomeCarouselOnce() throws Exception {
        CreateAccountActivity first = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        Intent welcome = TestHost.started(first);
        assertEquals(WelcomeBaseActivity.class.getName(), welcome.getComponent().getClassName());
        // After the carousel has been shown once, a new account screen starts nothing.
        TestHost.open(welcome);

        CreateAccountActivity again = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        assertNull(TestHost.started(again));
    }

    @Test
    public void createAccountLeadsToSignUpLoginAndHelp() {
        CreateAccountActivity screen = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        // Takes the welcome intent started on create off the queue, so each later started()
        // returns what the tap just opened.
        TestHost.started(screen);
        TestHost.click(screen, R.id.img_help);
        assertEquals(FaqActivity.class.getName(), TestHost.started(screen).getComponent().getClassName());
        TestHost.click(screen, R.id.tv_create_account);
        assertEquals(SignUpActivity.class.getName(), TestHost.started(screen).getComponent().getClassName());
        // Going to sign-up also finishes the account screen, so the login path is checked on a new
        // one.
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        TestHost.click(screen, R.id.tv_to_login);
        Intent login = TestHost.started(screen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen gets an extra telling it that it came from account creation.
        assertTrue(login.getBooleanExtra("create_account_to_login", false));
    }
}

/*
 * Drives the account screens under Robolectric: each test builds an activity, fills its text
 * fields with type, taps with TestHost.click, then checks toasts, the started intent, what
 * PreferenceWrapper holds and the user record that TestHost.inspectUser returns. Checks that fail
 * on the screen itself are read right after the tap through submit, while steps that wait on an
 * answer are polled with TestHost.await on a condition such as isFinishing or a toast text.
 * Usernames carry System.nanoTime so each sign-up makes a new name. settings finds the Settings
 * tab by walking the view tree for its label and clicks the label's parent.
 */
package hk.dratato.moodbox.mvp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.TestHost;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.mvp.ui.MainActivity;
import hk.dratato.moodbox.store.PreferenceWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Accounts against the service stand-in: sign up, log in, passwords, log out, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; theNicknameOutlivesARestart and
        // thePasswordIsKeptOnlyWhileTheAppRuns call it again mid-test and check what is still
        // there afterwards.
        TestHost.reset();
    }

    @Test
    public void signUpChecksEachFieldThenSignsUp() throws Exception {
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked.
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        String name = "sign" + System.nanoTime();
        // Each tap is made with only the earlier fields filled, so the expected message proves the
        // order of the checks: username, then email, then password, then the confirmation.
        submit(screen, R.id.tv_sign_up, R.string.username_required);
        type(screen, R.id.et_username, name);
        submit(screen, R.id.tv_sign_up, R.string.email_required);
        type(screen, R.id.et_email, name + "@mail.example");
        submit(screen, R.id.tv_sign_up, R.string.password_required);
        type(screen, R.id.et_password, "pw1");
        submit(screen, R.id.tv_sign_up, R.string.confirm_password);
        // A confirmation that differs from the password gives the same confirm_password message as
        // an empty one.
        type(screen, R.id.et_confirm_password, "pw2");
        submit(screen, R.id.tv_sign_up, R.string.confirm_password);
        // No dialog and no token show that the failed checks never sent a request.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", PreferenceWrapper.getInstance().getToken());

        type(screen, R.id.et_confirm_password, "pw1");
        type(screen, R.id.et_nickname, "Nick");
        TestHost.click(screen, R.id.tv_sign_up);
        TestHost.await(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), TestHost.started(screen).getComponent().getClassName());
        UserBean user = PreferenceWrapper.getInstance().getCurrentUserInfo();
        // The three fields are joined so one assertion compares them all, for example "sign123 pw1
        // Nick".
        assertEquals(name + " pw1 Nick", user.getUsername() + " " + user.getPassword() + " " + user.getNickname());
        assertEquals("Nick", TestHost.inspectUser(name).getString("nickname"));

        // Same username with a different email, so only the taken username can cause the refusal;
        // the screen must stay open.
        SignUpActivity again = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(again, R.id.et_username, name);
        type(again, R.id.et_email, "other" + name + "@mail.example");
        type(again, R.id.et_password, "pw1");
        type(again, R.id.et_confirm_password, "pw1");
        TestHost.click(again, R.id.tv_sign_up);
        awaitToast("This username is already taken");
        assertFalse(again.isFinishing());
    }

    @Test
    public void logInChecksFieldsAndStoresTheUser() throws Exception {
        String name = signUp("pw1", "A");
        String other = signUp("pw9", "B");
        // Set to true here so the last assertion shows that a successful login clears it.
        PreferenceWrapper.getInstance().setBooleanValueAndCommit("is_first_login", true);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen comes up filled with the last user signed up, here other and pw9, not name.
        assertEquals(other, text(screen, R.id.et_username));
        assertEquals("pw9", text(screen, R.id.et_password));

        // The prefilled values must be cleared first, or the username check would pass.
        type(screen, R.id.et_username, "");
        submit(screen, R.id.tv_log_in, R.string.username_required);
        type(screen, R.id.et_username, name);
        type(screen, R.id.et_password, "");
        submit(screen, R.id.tv_log_in, R.string.password_required);
        type(screen, R.id.et_password, "wrong");
        TestHost.click(screen, R.id.tv_log_in);
        awaitToast("Wrong username or password");
        // The dialog shown while the request ran must be closed again after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        type(screen, R.id.et_password, "pw1");
        TestHost.click(screen, R.id.tv_log_in);
        TestHost.await(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), TestHost.started(screen).getComponent().getClassName());
        UserBean user = PreferenceWrapper.getInstance().getCurrentUserInfo();
        assertEquals(name + " pw1 A", user.getUsername() + " " + user.getPassword() + " " + user.getNickname());
        assertFalse(PreferenceWrapper.getInstance().getBooleanValue("is_first_login", true));
    }

    @Test
    public void thePasswordIsKeptOnlyWhileTheAppRuns() throws Exception {
        // The raw "user" preferences file is read to show the password never reaches storage, even
        // while getCurrentUserInfo still returns it.
        SharedPreferences stored = AppContext.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        String name = signUp("pw1", "A");
        assertFalse(stored.contains("password"));
        logIn(name, "pw1");
        assertEquals("pw1", PreferenceWrapper.getInstance().getCurrentUserInfo().getPassword());
        assertFalse(stored.contains("password"));

        // After the reset the username is still offered but the password field comes up empty.
        TestHost.reset();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(name, text(screen, R.id.et_username));
        assertEquals("", text(screen, R.id.et_password));
    }

    @Test
    public void anUnknownSessionIsRenewedAndTheNextTapLogsIn() throws Exception {
        signUp("pw1", "A");
        // A token that was never issued; the first tap is refused and renews the session in the
        // background.
        PreferenceWrapper.getInstance().setToken("stale");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestHost.click(screen, R.id.tv_log_in);
        awaitToast("Your session has expired, please try again");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The second tap needs no typing because the fields still hold the values signUp left
        // prefilled.
        TestHost.await(() -> !"stale".equals(PreferenceWrapper.getInstance().getToken()));
        TestHost.click(screen, R.id.tv_log_in);
        TestHost.await(screen::isFinishing);
    }

    @Test
    public void leavingLoginBeforeTheSessionAnswersKeepsTheAppUp() throws Exception {
        signUp("pw1", "A");
        // An expiry of 0 makes the tap renew the session first.
        PreferenceWrapper.getInstance().setExpire(0L);
        String token = PreferenceWrapper.getInstance().getToken();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.tv_log_in).performClick();
        // The activity is destroyed before the answer arrives; the test passes if the new token is
        // still stored afterwards.
        login.pause().stop().destroy();
        TestHost.await(() -> !token.equals(PreferenceWrapper.getInstance().getToken())); // the session lands
    }

    @Test
    public void forgotPasswordByEmailMailsALink() throws Exception {
        String name = signUp("pw1", "A");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestHost.click(login, R.id.tv_forgot_password);
        // TestHost.open builds the activity named by the intent the login screen started.
        ForgotPasswordNewActivity screen = TestHost.open(TestHost.started(login));
        submit(screen, R.id.tv_submit, R.string.email_required);
        type(screen, R.id.et_email, name + "@mail.example");
        TestHost.click(screen, R.id.tv_submit);
        TestHost.await(screen::isFinishing);
        assertEquals("A reset link has been sent to " + name + "@mail.example", ShadowToast.getTextOfLatestToast());
        assertEquals("link", TestHost.inspectUser(name).getJSONObject("last_mail").getString("kind"));
    }

    @Test
    public void forgotPasswordByCodeSetsANewPassword() throws Exception {
        String name = signUp("pw1", "A");
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(screen, R.id.et_username, name);
        TestHost.click(screen, R.id.bt_get_verification_code);
        awaitToast("A verification code has been sent to the email of " + name);
        // The code is read from the mail recorded for the user.
        String code = TestHost.inspectUser(name).getJSONObject("last_mail").getString("code");

        // The "x" prefix makes the code wrong while the other fields are valid.
        type(screen, R.id.et_verification_code, "x" + code);
        type(screen, R.id.et_password, "pw2");
        type(screen, R.id.et_confirm_password, "pw3");
        // The mismatch is caught on the screen, so the wrong code has not been sent yet.
        submit(screen, R.id.tv_save, R.string.confirm_password);
        type(screen, R.id.et_confirm_password, "pw2");
        TestHost.click(screen, R.id.tv_save);
        awaitToast("The verification code is wrong or has expired");
        type(screen, R.id.et_verification_code, code);
        TestHost.click(screen, R.id.tv_save);
        TestHost.await(screen::isFinishing);
        // Logging in with pw2 proves the new password took effect.
        logIn(name, "pw2");
    }

    @Test
    public void changePasswordChecksFieldsThenReturnsToLogin() throws Exception {
        String name = signUp("pw1", "A");
        MainActivity main = settings();
        TestHost.click(main, R.id.tv_change_pwd);
        ChangePwdActivity screen = TestHost.open(TestHost.started(main));
        submit(screen, R.id.tv_save, R.string.current_password_required);
        type(screen, R.id.et_current_password, "wrong");
        // A wrong current password passes the screen's checks; only the answer at the later await
        // rejects it.
        submit(screen, R.id.tv_save, R.string.password_required);
        type(screen, R.id.et_password, "pw2");
        submit(screen, R.id.tv_save, R.string.confirm_password_required);
        type(screen, R.id.et_confirm_password, "pw3");
        TestHost.click(screen, R.id.tv_save);
        // Read at once rather than awaited, since this mismatch is checked before anything is
        // sent.
        assertEquals("New password and Confirm password are not the same", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_confirm_password, "pw2");
        TestHost.click(screen, R.id.tv_save);
        awaitToast("The current password is wrong");

        type(screen, R.id.et_current_password, "pw1");
        TestHost.click(screen, R.id.tv_save);
        TestHost.await(screen::isFinishing);
        // Saving closes the main screen too and starts LoginActivity.
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), TestHost.started(screen).getComponent().getClassName());
        logIn(name, "pw2");
    }

    @Test
    public void logOutAfterConfirmingClosesEveryScreen() throws Exception {
        MainActivity main = settings();
        TestHost.click(main, R.id.tv_feedback);
        // Opened so the final check can show that logging out also finishes screens other than
        // main.
        Activity feedback = TestHost.open(TestHost.started(main));
        TestHost.click(main, R.id.tv_logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels: the dialog closes and main stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        TestHost.click(main, R.id.tv_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle(0);
        assertTrue(main.isFinishing() && feedback.isFinishing());
        assertEquals(LoginActivity.class.getName(), TestHost.started(main).getComponent().getClassName());
        // The default of false means the assertion only passes if logging out stored true.
        assertTrue(PreferenceWrapper.getInstance().getBooleanValue("is_first_login", false));
    }

    @Test
    public void feedbackIsKeptForTheUser() throws Exception {
        String name = signUp("pw1", "A");
        MainActivity main = settings();
        TestHost.click(main, R.id.tv_feedback);
        FeedbackActivity screen = TestHost.open(TestHost.started(main));
        TestHost.click(screen, R.id.tv_send);
        assertEquals("content required", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_content, "Loud and clear");
        TestHost.click(screen, R.id.tv_send);
        TestHost.await(screen::isFinishing);
        // The user is new, so the feedback just sent is entry 0.
        assertEquals("Loud and clear", TestHost.inspectUser(name).getJSONArray("feedback").getJSONObject(0).getString("content"));
    }

    @Test
    public void theNicknameOutlivesARestart() throws Exception {
        signUp("pw1", "Nick");
        TestHost.reset();
        // After the reset the Settings tab still shows the nickname in tv_username.
        assertEquals("Nick", text(settings(), R.id.tv_username));
    }

    /** Signs up a new user through the screen; returns its username. */
    private static String signUp(String password, String nickname) throws Exception {
        // Unique per call, so several users can be made in one test.
        String name = "user" + System.nanoTime();
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(screen, R.id.et_username, name);
        type(screen, R.id.et_email, name + "@mail.example");
        type(screen, R.id.et_password, password);
        type(screen, R.id.et_confirm_password, password);
        type(screen, R.id.et_nickname, nickname);
        TestHost.click(screen, R.id.tv_sign_up);
        TestHost.await(screen::isFinishing);
        return name;
    }

    /**
     * Finishing the screen is the only sign of success awaited; a refused login would leave the
     * await waiting.
     */
    private static void logIn(String name, String password) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.et_username, name);
        type(screen, R.id.et_password, password);
        TestHost.click(screen, R.id.tv_log_in);
        TestHost.await(screen::isFinishing);
    }

    /** The main screen with its Settings tab chosen. */
    private static MainActivity settings() {
        // The tab is found by its visible label and its parent is clicked, since that parent holds
        // the click listener.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) tab(main.getWindow().getDecorView(), "Settings").getParent()).performClick();
        TestHost.idle(0);
        return main;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals label, or null when
     * none matches.
     */
    private static View tab(View view, String label) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition skips the loop for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tab(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a button whose check fails before anything is sent, and expects that check's message. */
    private static void submit(Activity screen, int button, int message) {
        // The check is made on the tap itself, so the latest toast can be read straight away
        // without waiting.
        TestHost.click(screen, button);
        // The expected text is resolved from the string resource so it matches whatever the app
        // shows.
        assertEquals(AppContext.getInstance().getString(message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls until the latest toast has exactly this text; an earlier toast with other text does
     * not end the wait.
     */
    private static void awaitToast(String text) throws InterruptedException {
        TestHost.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Tests the Home tab by adding HomeFragment to a bare FragmentActivity after signing a user up
 * through the real sign-up screen. It also covers the voice and report screens the tab's icons
 * open. The talk-history test pages the list with synthetic pull gestures: an upward pull loads
 * the next page, while a downward pull or a Home DoConnectionEvent brings back the first. The
 * report test stores one mood-colour choice with ChooseColorPostHttpHelper, then checks that each
 * chart draws its labels and the count. The hosting controller is kept in a field so tearDown can
 * destroy it.
 */
package hk.dratato.moodbox.mvp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.TestHost;
import hk.dratato.moodbox.event.DoConnectionEvent;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.settings.ChooseColorPostHttpHelper;
import hk.dratato.moodbox.http.helper.settings.bean.ReqColorsBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvp.ui.settings.FaqActivity;
import hk.dratato.moodbox.mvp.ui.user.SignUpActivity;
import hk.dratato.moodbox.store.PreferenceWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

/** The Home tab (hosted here as MainActivity hosts its tabs), and the voice and report screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String LIVING_ROOM = "6B1F0C2E-0D4A-4E0B-9A51-3C7D2E8F1A01";
    private static final String BEDROOM = "6B1F0C2E-0D4A-4E0B-9A51-3C7D2E8F1A02";
    /**
     * Set by hostHome; it stays null in tests that never host the fragment, which tearDown checks
     * for.
     */
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.destroy(); // the fragment leaves the event bus
        }
    }

    @Test
    public void homeGreetsAndPagesTheTalkHistory() throws Exception {
        signUp("home_talk");
        PreferenceWrapper.getInstance().saveUuids(Arrays.asList(LIVING_ROOM, BEDROOM));
        FragmentActivity home = hostHome();
        // The greeting uses the nickname given at sign-up, "Nick " plus the name.
        assertEquals("Hello Nick home_talk", ((TextView) home.findViewById(R.id.tvSayHello)).getText().toString());
        ListView list = home.findViewById(R.id.list_view);
        // The first page fills the list with 10 rows.
        TestHost.await(() -> list.getCount() == 10);
        assertRow(list, 0, "Good night", "Good night. Sleep well.");

        pull(home, -400); // load more: the second (last) page
        // Waiting for any change and then asserting 12 makes a wrong count fail on the assertion
        // instead of keeping the wait going.
        TestHost.await(() -> list.getCount() != 10);
        assertEquals(12, list.getCount());
        // Row 11 is the last of the 12 and comes from the second page.
        assertRow(list, 11, "Wake me up at seven", "Your alarm is set for 7:00.");

        DoConnectionEvent tab = new DoConnectionEvent();
        tab.setFragmentTag("Home");
        // A DoConnectionEvent tagged "Home" on the event bus makes the tab reload its first page,
        // back to 10 rows.
        EventBus.getDefault().post(tab, "DoConnectionEvent");
        TestHost.await(() -> list.getCount() == 10);

        pull(home, -400);
        TestHost.await(() -> list.getCount() == 12);
        // A downward pull refreshes, so after a second page was loaded again the list drops back
        // to the first 10 rows.
        pull(home, 400); // refresh: the first page again
        TestHost.await(() -> list.getCount() == 10);
        assertRow(list, 0, "Good night", "Good night. Sleep well.");
    }

    @Test
    public void homeIconsOpenTheirScreens_voiceGreetsAndCloses() throws Exception {
        signUp("home_voice");
        FragmentActivity home = hostHome();
        TestHost.click(home, R.id.img_left);
        assertEquals(ReportActivity.class.getName(), TestHost.started(home).getComponent().getClassName());
        TestHost.click(home, R.id.img_help);
        assertEquals(FaqActivity.class.getName(), TestHost.started(home).getComponent().getClassName());
        TestHost.click(home, R.id.img_voice);
        VoiceActivity voice = TestHost.open(TestHost.started(home));

        assertEquals("Hello home_voice. How can I help?",
                ((TextView) voice.findViewById(R.id.tv_say_hello)).getText().toString());
        TestHost.click(voice, R.id.img_voice);
        // Tapping the microphone only shows this toast.
        assertEquals("Voice recognition is currently unavailable", ShadowToast.getTextOfLatestToast());
        TestHost.click(voice, R.id.img_left);
        assertTrue(voice.isFinishing());
    }

    @Test
    public void reportShowsWhatTheServiceCounted() throws Exception {
        signUp("home_report");
        // Only create() runs, so the empty label is checked before the report's answer is handled.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).create().get();
        View empty = report.findViewById(R.id.tv_data_empty);
        assertEquals(View.VISIBLE, empty.getVisibility()); // before the answer
        TestHost.click(report, R.id.tv_week); // create() ran no queued task: the answer, when it lands, goes back to Day
        // The Day label turning opaque shows the answer has landed and the view is back on Day.
        TestHost.await(() -> report.findViewById(R.id.tv_day).getAlpha() == 1f);
        assertEquals(View.VISIBLE, empty.getVisibility()); // nothing recorded yet

        // One stored mood-colour choice (mood 1, colour 5 for LIVING_ROOM) gives the report
        // something to count, so the charts then show "1".
        ReqColorsBean choice = new ReqColorsBean();
        choice.setUuid(LIVING_ROOM);
        choice.setMood_id("1");
        choice.setColor_id("5");
        ChooseColorPostHttpHelper keep = new ChooseColorPostHttpHelper(choice);
        // The one-element array lets the anonymous listener set a flag the lambda below reads. It
        // is set only on success, so the wait ends only once the choice is stored.
        boolean[] kept = {false};
        keep.setOnResponseListener(new OnNetworkDataCallBack<String>() {
            @Override
            public void onNetworkDataSuccess(String result) {
                kept[0] = true;
            }

            @Override
            public void onNetworkDataFail(String code, String message) {
            }

            @Override
            public void onNetworkFail(VolleyError error) {
            }
        });
        keep.execute();
        TestHost.await(() -> kept[0]);
        // A new report screen, fully set up after the choice is stored, fetches data that now
        // includes it.
        ReportActivity counted = Robolectric.buildActivity(ReportActivity.class).setup().get();
        TestHost.await(() -> counted.findViewById(R.id.tv_data_empty).getVisibility() == View.GONE);
        // Each call checks that one chart is visible with its label opaque, that the other two are
        // hidden and faded, and then draws it.
        assertChart(counted, R.id.line_char_day, R.id.tv_day, "00:00", "04:00", "08:00", "12:00", "16:00", "20:00");
        TestHost.click(counted, R.id.tv_week);
        assertChart(counted, R.id.line_char_week, R.id.tv_week, "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun");
        TestHost.click(counted, R.id.tv_month);
        assertChart(counted, R.id.line_char_month, R.id.tv_month, "W1", "W2", "W3", "W4");
    }

    /** The chart shown alone with its label opaque, drawing one point per label and the one choice counted. */
    private static void assertChart(ReportActivity report, int chart, int label, String... labels) {
        for (int id : new int[] {R.id.line_char_day, R.id.line_char_week, R.id.line_char_month}) {
            assertEquals(id == chart ? View.VISIBLE : View.GONE, report.findViewById(id).getVisibility());
        }
        for (int id : new int[] {R.id.tv_day, R.id.tv_week, R.id.tv_month}) {
            // Unselected labels sit at alpha 0.5, and the delta of 0 demands exact values.
            assertEquals(id == label ? 1f : 0.5f, report.findViewById(id).getAlpha(), 0f);
        }
        TestHost.idle(4000); // the line is drawn out
        View view = report.findViewById(chart);
        // The bitmap takes the view's laid-out size, and Bitmap.createBitmap rejects a zero width
        // or height, so the chart must already be measured.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        // ShadowCanvas records each drawText call, so the loop gathers every string the chart
        // drew, axis labels and value alike.
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        // The collected texts are the failure message, so a missing label shows what was drawn
        // instead.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(labels)) && texts.contains("1"));
        // There must be at least one circle per label, for example 7 or more for the week chart.
        assertTrue(drawn.getCirclePaintHistoryCount() >= labels.length);
    }

    private FragmentActivity hostHome() {
        // setup() takes the host to resumed, and commitNow attaches the fragment synchronously, so
        // its views can be found as soon as this returns.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeFragment()).commitNow();
        return host.get();
    }

    private static void assertRow(ListView list, int position, String ask, String reply) {
        // A null convertView makes the adapter build a fresh row, so off-screen positions such as
        // 11 can be checked.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(ask, ((TextView) row.findViewById(R.id.tvAsk)).getText().toString());
        assertEquals(reply, ((TextView) row.findViewById(R.id.tvReply)).getText().toString());
    }

    /** Drags the list down (dy > 0, from its top) or up (dy < 0, from its end) and lets go. */
    private static void pull(FragmentActivity home, float dy) {
        ListView list = home.findViewById(R.id.list_view);
        // Selecting the first or last row puts the list at the edge the pull starts from.
        list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
        TestHost.idle(1000); // laid out; a previous pull has closed
        View layout = home.findViewById(R.id.pullToRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // The finger starts 10 px inside the top edge for a downward pull, or 10 px inside the
        // bottom edge for an upward one.
        float y = dy > 0 ? 10 : layout.getHeight() - 10;
        // Each step is an action and a distance from the start: down at 0, a move of 40, a move of
        // |dy>, and a release there. For dy = -400 and a layout height of 800, the y values are
        // 790, 750, 390 and 390.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 40},
                {MotionEvent.ACTION_MOVE, (int) Math.abs(dy)}, {MotionEvent.ACTION_UP, (int) Math.abs(dy)}}) {
            // Every event shares down time and event time t and x = 50; Math.signum(dy) turns each
            // distance into the drag direction.
            MotionEvent event = MotionEvent.obtain(t, t, step[0], 50, y + Math.signum(dy) * step[1], 0);
            layout.dispatchTouchEvent(event);
            // Each obtained event is recycled after dispatch, returning it to MotionEvent's pool.
            event.recycle();
        }
    }

    /** Signs a new user up through the sign-up screen; the app keeps the user it answers (with its nickname). */
    private static void signUp(String name) throws Exception {
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // ids and values are parallel arrays; the nickname "Nick " plus name is what the home
        // greeting shows.
        int[] ids = {R.id.et_username, R.id.et_email, R.id.et_nickname, R.id.et_password, R.id.et_confirm_password};
        String[] values = {name, name + "@mail.example", "Nick " + name, "secret1", "secret1"};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) screen.findViewById(ids[i])).setText(values[i]);
        }
        TestHost.click(screen, R.id.tv_sign_up);
        // The sign-up screen finishing marks the sign-up as done.
        TestHost.await(screen::isFinishing); // signed up: on to the main screen
    }
}

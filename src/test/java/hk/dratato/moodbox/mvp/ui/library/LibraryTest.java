/*
 * Tests the Library tab inside a fully set-up MainActivity, along with its SearchActivity: paging
 * by pull gestures, cover loading, and playing a station or song on the primary device. setUp
 * installs a Glide instance whose global request listener fills the covers map. A test can then
 * wait until a given image URL was requested for a given row's view, whether the load failed or
 * succeeded. Two tests start a request, remove the fragment or destroy the screen, and wait past
 * the answer; they pass when nothing fails on arrival.
 */
package hk.dratato.moodbox.mvp.ui.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.TestHost;
import hk.dratato.moodbox.event.DoConnectionEvent;
import hk.dratato.moodbox.mvp.model.entity.RspPublicStationsBean;
import hk.dratato.moodbox.mvp.model.entity.RspSearchBean;
import hk.dratato.moodbox.mvp.ui.MainActivity;
import hk.dratato.moodbox.store.PreferenceWrapper;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private static final String DEVICE = "6B1F0C2E-0D4A-4E0B-9A51-3C7D2E8F1A02";
    /** Each image Glide was asked to load (model) and the view it was for; the covers' host does not resolve. */
    private final Map<Object, View> covers = new ConcurrentHashMap<>();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        // Both callbacks record the model and its target view and return false, so Glide still
        // handles the result as usual; the cast assumes every load goes into a view target.
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().addGlobalRequestListener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean first) {
                covers.put(model, ((ViewTarget<?, ?>) target).getView());
                return false;
            }

            @Override
            public boolean onResourceReady(Object r, Object model, Target<Object> target, DataSource source, boolean first) {
                covers.put(model, ((ViewTarget<?, ?>) target).getView());
                return false;
            }
        }));
        TestHost.signUp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(2)).getChildAt(2).performClick();
        // Runs the tasks queued by the tab tap, so the Library fragment is in place when tests
        // look it up by tag.
        TestHost.idle(0);
    }

    @After
    public void tearDown() {
        // Clears Glide's singleton so the next test's init installs its own listener.
        Glide.tearDown();
    }

    @Test
    public void stationsPageRefreshAndPlayOnThePrimaryDevice() throws Exception {
        ListView list = main.getSupportFragmentManager().findFragmentByTag("Library").getView().findViewById(R.id.list_view);
        // The first page holds 10 stations.
        TestHost.await(() -> list.getCount() == 10);
        View row = list.getChildAt(0);
        assertEquals("Morning Breeze FM", ((TextView) row.findViewById(R.id.tv_station_name)).getText().toString());
        // Waits until Glide was asked for this cover on the first row's image view. With the
        // covers' host not resolving, the failure callback is what records it.
        TestHost.await(() -> covers.get("https://media.example/covers/morning-breeze.png") == row.findViewById(R.id.img_coversrc));

        // Pulling up at the end loads the second page, 2 more stations.
        pullUp(list);
        TestHost.await(() -> list.getCount() == 12);
        assertEquals("Summer Indie", ((RspPublicStationsBean) list.getItemAtPosition(10)).getStation_name());
        TestHost.idle(1000); // the footer shows the result, then closes
        list.setSelection(0);
        TestHost.idle(50);
        // A downward pull from the top refreshes, back to the first 10.
        pull(list, 400);
        TestHost.await(() -> list.getCount() == 10);

        // Clears earlier toasts, so the null check at the end covers only what follows.
        ShadowToast.reset();
        // No primary device is set yet, so the tap shows a dialog instead of playing.
        list.performItemClick(null, 4, 4);
        assertEquals("Please set the primary device", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        PreferenceWrapper.getInstance().setPrimaryDeviceUuid(DEVICE);
        list.performItemClick(null, 4, 4);
        TestHost.await(() -> "Rain and Thunder".equals(playing()));
        // Gives any late toast from the first tap time to appear before checking there is none.
        TestHost.idle(2500);
        assertNull(ShadowToast.getTextOfLatestToast()); // the tap without a device sent nothing
    }

    @Test
    public void searchFindsPagesAndPlaysSongsOnThePrimaryDevice() throws Exception {
        TestHost.click(main, R.id.et_keyword);
        SearchActivity search = TestHost.open(TestHost.started(main));
        EditText keyword = search.findViewById(R.id.et_keyword);
        // Searching with the field still empty only shows a toast.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestHost.idle(0);
        assertEquals("Search is empty", ShadowToast.getTextOfLatestToast());

        keyword.setText("e"); // in 11 of the 12 songs: all but "Drifting Clouds" by Kai Lo
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView songs = search.findViewById(R.id.list_view);
        // Of the 11 matching songs, the first page shows 10.
        TestHost.await(() -> songs.getCount() == 10);
        View row = songs.getChildAt(0);
        assertEquals("Paper Lanterns", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Mira Chen", ((TextView) row.findViewById(R.id.tv_singer_name)).getText().toString());
        TestHost.await(() -> covers.get("https://media.example/covers/paper-lanterns.png") == row.findViewById(R.id.img_coversrc));
        assertEquals("Tea at Noon", ((RspSearchBean) songs.getItemAtPosition(7)).getTitle());

        // The row's container is the tap target; with no primary device it shows the dialog.
        row.findViewById(R.id.layoutContainer).performClick();
        assertEquals("Please set the primary device", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Here the device goes into the saved UUID list as well as being made primary.
        PreferenceWrapper.getInstance().saveUuids(Collections.singletonList(DEVICE));
        PreferenceWrapper.getInstance().setPrimaryDeviceUuid(DEVICE);
        row.findViewById(R.id.layoutContainer).performClick();
        TestHost.await(() -> "Paper Lanterns".equals(playing()));

        pullUp(songs);
        // The second page adds the 11th match.
        TestHost.await(() -> songs.getCount() == 11);
        assertEquals("Evening Bells", ((RspSearchBean) songs.getItemAtPosition(10)).getTitle());
    }

    @Test
    public void stationsAnsweringAfterTheTabIsGoneAreDropped() throws Exception {
        DoConnectionEvent tab = new DoConnectionEvent();
        tab.setFragmentTag("Library");
        EventBus.getDefault().post(tab, "DoConnectionEvent"); // asks for the first page again
        // The fragment is removed at once, before its answer can arrive.
        main.getSupportFragmentManager().beginTransaction()
                .remove(main.getSupportFragmentManager().findFragmentByTag("Library")).commitNow();
        long t = System.currentTimeMillis();
        // The test passes if the answer arriving within these 2 s, with no fragment left, causes
        // no failure.
        TestHost.await(() -> System.currentTimeMillis() > t + 2000); // the answer lands
    }

    @Test
    public void aSearchAnsweringAfterTheScreenClosedIsDropped() throws Exception {
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        EditText keyword = search.get().findViewById(R.id.et_keyword);
        keyword.setText("e");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The screen goes through pause, stop and destroy right after the search is sent.
        search.pause().stop().destroy();
        long t = System.currentTimeMillis();
        TestHost.await(() -> System.currentTimeMillis() > t + 2000); // the answer lands
    }

    /** What the service's device plays now. */
    private static String playing() {
        // Reads the player_song field of the device's state object.
        return TestHost.inspectDevice(DEVICE).optJSONObject("state").optString("player_song");
    }

    /** Scrolls the list to its end, then pulls up past the threshold. */
    private static void pullUp(ListView list) {
        list.setSelection(list.getCount() - 1);
        // Lets the list settle at its end before the gesture.
        TestHost.idle(50);
        pull(list, -400);
    }

    /** A finger on the list's pull-to-refresh layout, moved by dy (down: positive) and lifted. */
    private static void pull(ListView list, int dy) {
        // The pull-to-refresh layout is the list's direct parent.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each a tenth further. For dy = -400 the finger goes 40, 80, up
        // to 400 px above the centre, and is lifted at 110 ms.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}

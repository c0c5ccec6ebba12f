/*
 * Tests the main screen's bottom tabs for a signed-up user. setUp resets the singletons, signs a
 * new user up through the sign-up screen and builds MainActivity. Tabs are found by position in
 * the bottom bar, and a tab's icon is read as the resource its drawable was created from.
 * Fragments are looked up by their tags, "Home" and "Library". A tap clicks the tab and runs the
 * main looper, so the fragment switch has taken effect before the assertions.
 */
package hk.dratato.moodbox.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.TestHost;
import hk.dratato.moodbox.mvp.ui.adapter.LibraryFragmentListAdapter;
import hk.dratato.moodbox.mvp.ui.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        TestHost.signUp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View tab(int position) {
        return TestHost.tab(main, position);
    }

    private int icon(int position) {
        // The tab's first child is its ImageView; the drawable's source resource tells a chosen
        // icon from a not-chosen one.
        return shadowOf(((ImageView) ((ViewGroup) tab(position)).getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private Fragment shown(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void tap(int position) {
        tab(position).performClick();
        TestHost.idle(0);
    }

    @Test
    public void homeIsFirstAndATabSwitchShowsAndReloadsItsFragment() throws Exception {
        assertTrue(shown("Home") instanceof HomeFragment);
        assertTrue(shown("Home").isVisible());
        assertEquals(R.mipmap.ic_home, icon(0));
        assertEquals(R.mipmap.ic_library_not_chosen, icon(2));

        tap(2);
        ListView stations = shown("Library").getView().findViewById(R.id.list_view);
        // The station list arrives through the main looper after the tap, so the test waits for
        // its 10 rows instead of checking at once.
        TestHost.await(() -> stations.getCount() == 10);
        assertTrue(shown("Library").isVisible());
        assertFalse(shown("Home").isVisible());
        assertEquals(R.mipmap.ic_home_not_chosen, icon(0));
        assertEquals(R.mipmap.ic_library, icon(2));

        // back on the tab, its fragment reloads: the list it showed is loaded again
        ((LibraryFragmentListAdapter) stations.getAdapter()).setRefreshData(null);
        // With the adapter's data cleared just above, the count can return to 10 only if the
        // fragment loads the list again after the switch back.
        tap(0);
        assertTrue(shown("Home").isVisible());
        tap(2);
        TestHost.await(() -> stations.getCount() == 10);
    }
}

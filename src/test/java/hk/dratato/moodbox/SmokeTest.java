package hk.dratato.moodbox;

import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void app() {
        assertNotNull(AppContext.getInstance());
        assertEquals("MoodBox", AppContext.getInstance().getString(R.string.app_name));
        System.loadLibrary("EasylinkControllerVer2");
    }
}

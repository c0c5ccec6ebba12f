package hk.dratato.moodbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.dratato.moodbox.mvp.ui.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host: plays the phone's part (Wi-Fi on), starts the launcher activity,
 * lets the splash pass and prints where it routed and that screen's visible texts.
 * Run only when named: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        TestHost.wifiOn();
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestHost.idle(1500);
        Intent routed = TestHost.started(splash);
        Activity screen = TestHost.open(routed);
        StringBuilder out = new StringBuilder("\nLaunchActivity routed to " + routed.getComponent().getClassName());
        texts(screen.getWindow().getDecorView(), out);
        System.out.println(out.append('\n'));
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

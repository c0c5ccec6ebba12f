/*
 * Shows a swipeable welcome tour of twelve full-screen parallax pages, in the order listed, on one
 * shared background colour. Swiping past the last page dismisses the tour, which leaves with a
 * fade-out animation. welcomeKey gives the fixed string "WelcomeScreen" that identifies this
 * screen to the welcome library, separately from any other welcome screen.
 */
package hk.dratato.moodbox.mvp.ui;

import com.stephentuso.welcome.FullscreenParallaxPage;
import com.stephentuso.welcome.WelcomeActivity;
import com.stephentuso.welcome.WelcomeConfiguration;

import hk.dratato.moodbox.R;

public class WelcomeBaseActivity extends WelcomeActivity
{
    @Override
    protected WelcomeConfiguration configuration()
    {

        // Pages appear in the order they are added, from layout 1 through layout 12. Each one sets
        // the parallax factor of its last layer to 2, so that layer moves faster than the swipe
        // itself.
        return new WelcomeConfiguration.Builder(this)
                .defaultBackgroundColor(R.color.Color_welcome)
                .page(new FullscreenParallaxPage(R.layout.parallax_example1).lastParallaxFactor(2f))
                .page(new FullscreenParallaxPage(R.layout.parallax_example2).lastParallaxFactor(2f))
                .page(new FullscreenParallaxPage(R.layout.parallax_example3).lastParallaxFactor(2f))
                .page(new FullscreenParallaxPage(R.layout.parallax_example4).lastParallaxFactor(2f))
                .page(new FullscreenParallaxPage(R.layout.parallax_example5).lastParallaxFactor(2f))
                .page(new FullscreenParallaxPage(R.layout.parallax_example6).lastParallaxFactor(2f))
                .page(new FullscreenParallaxPage(R.layout.parallax_example7).lastParallaxFactor(2f))
                .page(new FullscreenParallaxPage(R.layout.parallax_example8).lastParallaxFactor(2f))
                .page(new FullscreenParallaxPage(R.layout.parallax_example9).lastParallaxFactor(2f))
                .page(new FullscreenParallaxPage(R.layout.parallax_example10).lastParallaxFactor(2f))
                .page(new FullscreenParallaxPage(R.layout.parallax_example11).lastParallaxFactor(2f))
                .page(new FullscreenParallaxPage(R.layout.parallax_example12).lastParallaxFactor(2f))
                .swipeToDismiss(true)
                .exitAnimation(android.R.anim.fade_out)
                .build();
    }

    public static String welcomeKey()
    {
        return "WelcomeScreen";
    }
}

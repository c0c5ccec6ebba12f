// Stand-in for WelcomeConfiguration of the com.stephentuso:welcome library: the pages and options
// a WelcomeActivity shows. Written from its callers.
package com.stephentuso.welcome;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WelcomeConfiguration {

    final int backgroundColor;
    final List<FullscreenParallaxPage> pages;
    final boolean swipeToDismiss;
    final int exitAnimation;

    private WelcomeConfiguration(Builder builder) {
        backgroundColor = builder.backgroundColor;
        pages = builder.pages;
        swipeToDismiss = builder.swipeToDismiss;
        exitAnimation = builder.exitAnimation;
    }

    public static class Builder {
        private final Context context;
        private int backgroundColor;
        private final List<FullscreenParallaxPage> pages = new ArrayList<>();
        private boolean swipeToDismiss;
        private int exitAnimation;

        public Builder(Context context) {
            this.context = context;
        }

        /** colorRes: a colour resource, resolved here. */
        public Builder defaultBackgroundColor(int colorRes) {
            backgroundColor = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder page(FullscreenParallaxPage page) {
            pages.add(page);
            return this;
        }

        /** Swiping past the last page closes the screen. */
        public Builder swipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        /** animRes: the animation the screen leaves with. */
        public Builder exitAnimation(int animRes) {
            exitAnimation = animRes;
            return this;
        }

        public WelcomeConfiguration build() {
            return new WelcomeConfiguration(this);
        }
    }
}

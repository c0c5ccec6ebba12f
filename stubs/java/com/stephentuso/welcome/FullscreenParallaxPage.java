// Stand-in for FullscreenParallaxPage of the com.stephentuso:welcome library: one welcome page
// filling the screen with a layout whose direct children scroll at growing speeds. Written from
// its callers.
package com.stephentuso.welcome;

public class FullscreenParallaxPage {

    final int layoutRes;
    float firstParallaxFactor = 1f;
    float lastParallaxFactor = 1f;

    public FullscreenParallaxPage(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Speed, relative to the page, of the layout's last child while swiping; the children before it
     * get factors spread evenly from the page's own speed up to this one.
     */
    public FullscreenParallaxPage lastParallaxFactor(float factor) {
        lastParallaxFactor = factor;
        return this;
    }
}

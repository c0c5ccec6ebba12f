// Stand-in for WelcomeActivity of the com.stephentuso:welcome library: shows the pages of
// configuration() in a ViewPager and records that it was shown. Written from its callers.
package com.stephentuso.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Only the pages are shown: there are no skip, next or done buttons and no page indicator, unlike
 * the library's WelcomeActivity, which shows them unless the configuration turns them off.
 */
public abstract class WelcomeActivity extends Activity {

    private WelcomeConfiguration mConfiguration;

    protected abstract WelcomeConfiguration configuration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfiguration = configuration();
        WelcomeHelper.setShown(this, getClass());

        final ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagesAdapter());
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                Object tag = page.getTag();
                if (!(tag instanceof FullscreenParallaxPage) || !(page instanceof ViewGroup)) {
                    return;
                }
                FullscreenParallaxPage config = (FullscreenParallaxPage) tag;
                ViewGroup group = (ViewGroup) page;
                int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    float factor = count == 1 ? config.lastParallaxFactor
                            : config.firstParallaxFactor
                            + (config.lastParallaxFactor - config.firstParallaxFactor) * i / (count - 1);
                    group.getChildAt(i).setTranslationX(position * page.getWidth() * (factor - 1f));
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The blank page after the last one is only there to be swiped onto.
                if (position == mConfiguration.pages.size()) {
                    finish();
                    overridePendingTransition(0, mConfiguration.exitAnimation);
                }
            }
        });
        setContentView(pager);
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mConfiguration.pages.size() + (mConfiguration.swipeToDismiss ? 1 : 0);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (position < mConfiguration.pages.size()) {
                FullscreenParallaxPage page = mConfiguration.pages.get(position);
                view = LayoutInflater.from(container.getContext()).inflate(page.layoutRes, container, false);
                view.setTag(page);
                view.setBackgroundColor(mConfiguration.backgroundColor);
            } else {
                view = new View(container.getContext());
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

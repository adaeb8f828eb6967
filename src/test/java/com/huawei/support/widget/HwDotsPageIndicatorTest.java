/*
 * Checks that an indicator keeps auto-playing after it is removed from its parent and added back.
 * A three-page ViewPager with a bare adapter is bound to the indicator, which is attached and
 * started. The indicator is then detached and reattached, and six seconds of main-looper time must
 * move the pager from page 0 to page 1.
 */
package com.huawei.support.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HwDotsPageIndicatorTest {
    /** A carousel taken off screen and put back goes on turning its pages. */
    @Test
    public void autoPlayGoesOnAfterDetachAndAttach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // instantiateItem returns the position, and isViewFromObject always returns false, so no
        // page views exist; only the count of three and the current item matter.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return position;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return false;
            }
        });
        HwDotsPageIndicator indicator = new HwDotsPageIndicator(activity);
        indicator.setViewPager(pager);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // The indicator is attached before startAutoPlay, so the later removal is a real detach
        // from the window.
        root.addView(indicator);
        indicator.startAutoPlay();
        root.removeView(indicator);
        root.addView(indicator);
        // Runs the looper's delayed messages due within six seconds; the pager must then rest on
        // exactly item 1.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
    }
}

/*
 * Checks that the nested-scrolling text view scrolls its own content on a fling. After scrolling
 * to 300 px and flinging upward at 3000 px/s, 100 ms of idle time and one computeScroll must leave
 * the scroll offset below 300.
 */
package com.huawei.search.ui.views;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HwSearchNestedScrollingTextViewTest {
    /** A fling toward the top of text scrolled down moves the text itself. */
    @Test
    public void flingScrollsTheTextBackTowardTheTop() {
        HwSearchNestedScrollingTextView view =
                new HwSearchNestedScrollingTextView(Robolectric.buildActivity(Activity.class).setup().get());
        view.scrollTo(0, 300);
        view.fling(0, -3000);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        view.computeScroll();
        assertTrue(view.getScrollY() < 300);
    }
}

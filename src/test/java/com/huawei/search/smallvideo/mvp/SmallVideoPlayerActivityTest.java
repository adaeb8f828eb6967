/*
 * Builds the small-video player from an intent carrying a news id and a source page value, clicks
 * its back button, and reads which activity, if any, it started. A second test delivers a new
 * intent to the running player through the controller. It then reads the list adapter's data to
 * check the order of the two items.
 */
package com.huawei.search.smallvideo.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.huawei.search.HomeActivity;
import com.huawei.search.net.bean.NewsModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 16: the small-video player's back control closes it, and returns to home only when opened from the H5 home. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoPlayerActivityTest {
    /**
     * Every call asserts the player is finishing after the back click, and returns the player so
     * the caller can inspect what it started.
     */
    private static SmallVideoPlayerActivity open(String sourcePage) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallVideoPlayerActivity.class)
                .putExtra("new_id", "n1").putExtra("source_page_key", sourcePage);
        SmallVideoPlayerActivity player = Robolectric.buildActivity(SmallVideoPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The back click runs after an idle, so setup work posted to the main looper has finished.
        player.mBackButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
        return player;
    }

    @Test
    public void backClosesThePlayerAndFromTheH5HomeReturnsHome() {
        // With source page "1" the back click starts nothing.
        assertNull(shadowOf(open("1")).getNextStartedActivity());
        // With source page "5" the back click starts the home activity with the H5 launch type
        // extra.
        Intent home = shadowOf(open("5")).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home_inner_launch_h5_home", home.getStringExtra("home_key_inner_launch_type"));
    }

    @Test
    public void aSecondVideoOpenedOnTheTopKeepsTheFirstInTheList() {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), SmallVideoPlayerActivity.class)
                .putExtra("new_id", "n1");
        ActivityController<SmallVideoPlayerActivity> controller =
                Robolectric.buildActivity(SmallVideoPlayerActivity.class, first).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The second id arrives through newIntent on the already running player, the way a video
        // opened on top is delivered.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), SmallVideoPlayerActivity.class)
                .putExtra("new_id", "n2"));
        shadowOf(Looper.getMainLooper()).idle();
        List<NewsModel> videos = controller.get().mHiVideoListAdapter.getData();
        // The newly opened video comes first and the earlier one stays second.
        assertEquals("n2", videos.get(0).getNewsId());
        assertEquals("n1", videos.get(1).getNewsId());
    }
}

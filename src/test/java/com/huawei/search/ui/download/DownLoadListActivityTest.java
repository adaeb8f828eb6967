/*
 * Checks that the download list activity, started through its static starter with a source type,
 * hosts the matching fragment and keeps its title row and empty text inside the window. A helper
 * launches the activity from a plain host activity, captures the intent the starter sent, and
 * builds the page from that same intent, so the page reads exactly the extras the starter wrote.
 */
package com.huawei.search.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.huawei.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DownloadingFragment;
import unnamed.ManagedAppsFragment;

/** Job 21: the download list opens on the list its caller asks for. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadListActivityTest {
    /**
     * The component check and the build both use the intent the starter really sent. Idling the
     * main looper afterwards lets posted work such as fragment setup finish before the caller
     * inspects views.
     */
    private static DownLoadListActivity open(int fromType) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DownLoadListActivity.startWithSource(host, "downloads", fromType, 0);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DownLoadListActivity.class.getName(), next.getComponent().getClassName());
        DownLoadListActivity page = Robolectric.buildActivity(DownLoadListActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /**
     * Passes only if the view is shown, has a nonzero visible height in global coordinates, and
     * its visible rectangle ends within the root view's width and height. A view clipped below or
     * right of the window, or laid out with zero height, fails.
     */
    private static void assertShown(View view) {
        Rect shown = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() > 0);
        View window = view.getRootView();
        assertTrue(shown.bottom <= window.getHeight() && shown.right <= window.getWidth());
    }

    @Test
    public void downloadingAndManagedListsOpenByType() {
        // Type 2 must put the downloading fragment into the fragment container; type 1 below must
        // put the managed-apps fragment there.
        DownLoadListActivity downloading = open(2);
        assertTrue(downloading.getSupportFragmentManager().findFragmentById(R.id.fl_fragment)
                instanceof DownloadingFragment);
        // the title row and the empty list's text are in the window
        assertShown(downloading.findViewById(R.id.back_img_view));
        assertShown(downloading.findViewById(R.id.title_text_view));
        TextView empty = downloading.findViewById(R.id.download_empty_view);
        assertShown(empty);
        // The text is compared as literal English, so this relies on the runner's default locale.
        assertEquals("No content", empty.getText().toString());
        DownLoadListActivity managed = open(1);
        assertTrue(managed.getSupportFragmentManager().findFragmentById(R.id.fl_fragment)
                instanceof ManagedAppsFragment);
        assertEquals(View.VISIBLE, managed.findViewById(R.id.titleBarLayout).getVisibility());
    }
}

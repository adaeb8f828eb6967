/*
 * Sends one broadcast with the search-button action and a JSON hot word straight to the search-bar
 * provider. After the main looper runs, the next started activity must be the main screen, with
 * the word in its data string and flags that start a fresh task.
 */
package com.huawei.search.ui.appwidget.hotsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.search.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search-bar widget's search button opens the main screen with its hot word. */
@RunWith(RobolectricTestRunner.class)
public class TransparentWidgetProviderTest {
    @Test
    public void searchButtonStartsSearchWithTheHotWord() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.huawei.search.appwidget.action.SEARCH_BUTTON")
                .setClass(app, TransparentWidgetProvider.class)
                .putExtra("com.huawei.search.appwidget.HOT_WORD", "{\"name\":\"rain\"}"));
        // The receiver only runs when the main looper is idled, so the started-activity check must
        // come after this.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getDataString().contains("rain"));
        // Masking with these two flags ignores any other flags the provider sets, while still
        // requiring that both of them are set.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, next.getFlags() & flags);
    }
}

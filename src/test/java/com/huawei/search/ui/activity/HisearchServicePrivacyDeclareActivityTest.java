/*
 * Opens HisearchServicePrivacyDeclareActivity and requires that it does not finish on start.
 * Overseas it lists statement items in the static contentLayout. Under zh-rCN it loads the
 * statement as HTML data into htmlView. At en-US phone size the title must sit under a visible
 * action bar, with no paragraph empty.
 */
package com.huawei.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.OnScreen;
import com.huawei.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The privacy statement page opens with its statement items, at home and overseas. */
@RunWith(RobolectricTestRunner.class)
public class HisearchServicePrivacyDeclareActivityTest {
    /**
     * Each test needs the page to stay open, so finishing on start fails here.
     */
    private static HisearchServicePrivacyDeclareActivity open() {
        HisearchServicePrivacyDeclareActivity activity =
                Robolectric.buildActivity(HisearchServicePrivacyDeclareActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void overseasListsTheStatementItems() {
        open();
        // contentLayout is read from the class, not the instance, because it is static.
        assertTrue(HisearchServicePrivacyDeclareActivity.contentLayout.getChildCount() > 0);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void domesticShowsTheStatementPage() {
        HisearchServicePrivacyDeclareActivity activity = open();
        // Under zh-rCN the HTML view must have been given non-empty data through
        // loadDataWithBaseURL.
        assertTrue(Shadows.shadowOf(activity.htmlView).getLastLoadDataWithBaseURL().data.length() > 0);
    }

    /** en-US (HK region): the title bar (up arrow) above the statement's title, and no paragraph left empty. */
    @Test
    @Config(qualifiers = "en-rUS-w360dp-h780dp-xhdpi")
    public void overseasStatementShowsUnderItsTitleBarWithEveryParagraph() {
        HisearchServicePrivacyDeclareActivity activity = open();
        ActionBar bar = activity.getActionBar();
        assertTrue(bar != null && bar.isShowing() && bar.getHeight() > 0);
        LinearLayout content = HisearchServicePrivacyDeclareActivity.contentLayout;
        TextView title = (TextView) content.getChildAt(0);
        OnScreen.assertOnScreen(title);
        assertEquals("Search privacy statement", title.getText().toString());
        int[] at = new int[2];
        title.getLocationInWindow(at);
        // The title's window y must be at least the bar's height, so the bar does not cover it.
        assertTrue("the title lies under the title bar", at[1] >= bar.getHeight());
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            // A row is either a TextView itself or a layout holding the text under content_item;
            // both forms are checked for non-blank text.
            TextView text = row instanceof TextView ? (TextView) row : row.findViewById(R.id.content_item);
            assertFalse("paragraph " + i + " is empty", text.getText().toString().trim().isEmpty());
        }
    }
}

/*
 * Checks the hot-board widget in two steps. First, an update broadcast for one bound widget id
 * must leave views that the shadow manager can return. Then the list factory for that id is fed
 * from shared-preference entries whose keys end in the id. It must count the saved words plus one
 * extra row and inflate rows that lay out with their word visible in each of three row styles.
 * Each preference change is followed by onDataSetChanged before the count or the rows are read.
 */
package com.huawei.search.ui.appwidget.hotboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SharedPrefsUtil;

/** The hot-board widget: an update fills its views; its list shows the saved words and the footer. */
@RunWith(RobolectricTestRunner.class)
public class HotBoardWidgetProviderTest {
    @Test
    public void updateFillsViewsAndListShowsSavedWords() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Binds id 7 to the provider so that the update below is aimed at a widget the shadow
        // manager knows, and getViewFor(7) can return what it was sent.
        shadowOf(manager).bindAppWidgetId(7, new ComponentName(app, HotBoardWidgetProvider.class));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, HotBoardWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
        // The broadcast is queued on the main looper, so idling it runs the provider's onReceive
        // before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(manager).getViewFor(7));

        // Every key ends in 7, the widget id, so these entries belong to this widget alone: the
        // "all" tab is selected and the list holds two words, "a" and "b".
        SharedPrefsUtil.putString("hotBoardInfo", "SelectHotTab7", "{\"tabKey\":\"all\"}");
        SharedPrefsUtil.putString("hotBoardInfo", "SelectHotList7", "[{\"name\":\"a\"},{\"name\":\"b\"}]");
        SharedPrefsUtil.putInt("hotBoardInfo", "bottomButtonType7", 0);
        HotBoardListService.HotBoardViewsFactory factory = new HotBoardListService.HotBoardViewsFactory(app,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        factory.onCreate();
        factory.onDataSetChanged();
        // Two saved words plus one trailing row gives 3, so position 2 is the row after the words,
        // and it must still build a view.
        assertEquals(3, factory.getCount());
        assertNotNull(factory.getViewAt(2));

        // each row style applies as a launcher would and shows its word in the row
        for (String style : new String[] {"4", "2", "1"}) {
            // Only the style field changes between passes and the word list stays the same, so row
            // 0 must read "a" in every style.
            SharedPrefsUtil.putString("hotBoardInfo", "SelectHotTab7", "{\"tabKey\":\"all\",\"style\":\"" + style + "\"}");
            factory.onDataSetChanged();
            // The row is applied into a FrameLayout parent so it gets layout params, and it is
            // then added to that parent to be measured and laid out.
            FrameLayout list = new FrameLayout(app);
            View row = factory.getViewAt(0).apply(app, list);
            list.addView(row);
            // The width is fixed at 720 px and the height is capped at 1000, so the row's height
            // comes from its content; layout then gives real bounds, which makes getWidth and
            // getHeight meaningful.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 720, list.getMeasuredHeight());
            TextView title = row.findViewById(R.id.hot_word_title_tv);
            assertEquals("a", title.getText().toString());
            assertTrue(title.getVisibility() == View.VISIBLE && title.getWidth() > 0 && title.getHeight() > 0);
            // A row under 200 px high with the title's bottom inside it means the word is neither
            // stretched over a huge row nor cut off below the row's edge.
            assertTrue(row.getHeight() < 200 && title.getBottom() <= row.getHeight());
        }
    }
}

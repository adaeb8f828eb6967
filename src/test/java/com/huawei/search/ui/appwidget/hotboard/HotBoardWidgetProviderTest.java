package com.huawei.search.ui.appwidget.hotboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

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
        shadowOf(manager).bindAppWidgetId(7, new ComponentName(app, HotBoardWidgetProvider.class));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, HotBoardWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(manager).getViewFor(7));

        SharedPrefsUtil.putString("hotBoardInfo", "SelectHotTab7", "{\"tabKey\":\"all\"}");
        SharedPrefsUtil.putString("hotBoardInfo", "SelectHotList7", "[{\"name\":\"a\"},{\"name\":\"b\"}]");
        SharedPrefsUtil.putInt("hotBoardInfo", "bottomButtonType7", 0);
        HotBoardListService.HotBoardViewsFactory factory = new HotBoardListService.HotBoardViewsFactory(app,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        factory.onCreate();
        factory.onDataSetChanged();
        assertEquals(3, factory.getCount());
        assertNotNull(factory.getViewAt(2));
    }
}

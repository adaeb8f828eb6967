package com.huawei.search.ui.appwidget.hotboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.MainActivity;
import com.huawei.search.OnScreen;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.stub.SearchServiceStub;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.HotBoardDataProvider;

/**
 * The hot-board widget after home has asked for the boards: two widgets show the stand-in's "all" board,
 * and a tab click on one shows that tab's words there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class HotBoardWidgetFromHomeTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    private static List<String> words(int widgetId) {
        return HotBoardDataProvider.getHotWordList(widgetId).stream().map(HotWordEx::getName)
                .collect(Collectors.toList());
    }

    private static void send(Application app, Intent intent) throws InterruptedException {
        app.sendBroadcast(intent.setClass(app, HotBoardWidgetProvider.class));
        OnScreen.settle();
    }

    @Test
    public void boardsAskedForByHomeFillTwoWidgetsAndATabClickChangesOne() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        OnScreen.settle();

        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ComponentName provider = new ComponentName(app, HotBoardWidgetProvider.class);
        shadowOf(manager).bindAppWidgetId(3, provider);
        shadowOf(manager).bindAppWidgetId(4, provider);
        send(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {3, 4}));
        for (int id : new int[] {3, 4}) {
            HotBoardListService.HotBoardViewsFactory factory = new HotBoardListService.HotBoardViewsFactory(app,
                    new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            factory.onCreate();
            // seven words a page and the footer
            assertEquals(8, factory.getCount());
            assertEquals("weather today", words(id).get(0));
        }

        send(app, new Intent("com.huawei.search.appwidget.action.CLICK_TAB").putExtra("appWidgetId", 3)
                .putExtra("com.huawei.search.appwidget.TAB_KEY", "sport"));
        assertEquals("football", words(3).get(0));
        assertEquals("weather today", words(4).get(0));
    }
}

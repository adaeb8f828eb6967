package com.huawei.search.ui.appwidget.hotboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.MainActivity;
import com.huawei.search.OnScreen;
import com.huawei.search.R;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.activity.H5DetailSdkActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.HotBoardDataProvider;

/**
 * The hot-board widget after home has asked for the boards: two widgets show the stand-in's "all" board;
 * the widgets' own taps (a tab, the refresh footer, a word) act on the widget tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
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
    public void boardsAskedForByHomeFillTwoWidgetsAndEachWidgetsTapsActOnIt() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        OnScreen.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // home's widget refresh, 200 ms after it shows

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

        // the launcher taps widget 3's second tab, then widget 4's refresh footer, then a word of widget 4
        ViewGroup tabs = shown(manager, 3).findViewById(R.id.num_7f0a0333);
        assertEquals(2, tabs.getChildCount());
        for (int i = 0; i < 2; i++) { // each tab shows its board's icon from the server, 24dp square
            View icon = tabs.getChildAt(i).findViewById(R.id.num_7f0a042f);
            OnScreen.assertOnScreen(icon);
            assertEquals(48, icon.getWidth());
            assertEquals(48, icon.getHeight());
            // loaded at the size it is shown, not scaled up from a smaller one
            assertEquals(48, ((BitmapDrawable) ((ImageView) icon).getDrawable()).getBitmap().getWidth());
        }
        OnScreen.assertOnScreen(tabs.getChildAt(1));
        tabs.getChildAt(1).performClick();
        OnScreen.settle();
        assertEquals("football", words(3).get(0));
        assertEquals("weather today", words(4).get(0));

        tapRow(shown(manager, 4), 4, 7);
        assertEquals("cup final", words(4).get(0));
        assertEquals("football", words(3).get(0));
        // each tab keeps its own pending intent: widget 3's first tab goes back to the "all" board
        tabs.getChildAt(0).performClick();
        OnScreen.settle();
        assertEquals("cup final", words(3).get(0));

        while (shadowOf(app).getNextStartedActivity() != null) { // what home started
        }
        tapRow(shown(manager, 4), 4, 1);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(H5DetailSdkActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("rain jacket", search.getStringExtra("search_content"));
    }

    /**
     * The widget's views as the launcher shows them: the views last sent, on its own screen here (Robolectric's
     * view can miss an update sent while it applied the one before, as its list service starts inside apply).
     */
    private static View shown(AppWidgetManager manager, int widgetId) {
        shadowOf(manager).reconstructWidgetViewAsIfPhoneWasRotated(widgetId);
        View widget = shadowOf(manager).getViewFor(widgetId);
        if (widget.getParent() instanceof ViewGroup) {
            ((ViewGroup) widget.getParent()).removeView(widget);
        }
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(widget);
        ShadowLooper.idleMainLooper();
        return widget;
    }

    /**
     * Taps a row of the widget's word list as the launcher does: it shows the rows that the widget's list
     * service gives now, each as a collection item (Robolectric's own list adapter leaves that flag off and
     * so drops the row's fill-in intent), and the tap merges the row's fill-in into the list's template.
     */
    private static void tapRow(View widget, int widgetId, int position) throws InterruptedException {
        HotBoardListService.HotBoardViewsFactory rows = new HotBoardListService.HotBoardViewsFactory(
                widget.getContext(), new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        rows.onCreate();
        ListView list = widget.findViewById(R.id.num_7f0a032f);
        list.setAdapter(new BaseAdapter() {
            public int getCount() {
                return rows.getCount();
            }

            public Object getItem(int i) {
                return rows.getViewAt(i);
            }

            public long getItemId(int i) {
                return i;
            }

            public View getView(int i, View convertView, ViewGroup parent) {
                RemoteViews row = rows.getViewAt(i);
                row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                return row.apply(parent.getContext(), parent);
            }
        });
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(position);
        OnScreen.assertOnScreen(row);
        list.performItemClick(row, position, position);
        OnScreen.settle();
    }
}


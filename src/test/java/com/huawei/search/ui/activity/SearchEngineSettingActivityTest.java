/*
 * Tests the search-engine setting page against an engine list that CommonConfigManager saves from
 * the CONFIG JSON, parsed by Gson into CommonConfigRsp. Each test builds
 * SearchEngineSettingActivity, takes its SearchEngineFragment and finds the engine RecyclerView by
 * resource id. Selection is then checked through the fragment's searchEngines list and the
 * SearchEngineSelected preference. The last test also writes through ChannelInfoProvider and
 * PcActivityStack, and clears the static selection in a finally block so later tests start without
 * it.
 */
package com.huawei.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.openalliance.ad.R;
import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.WebSearchEngine;
import com.huawei.search.ui.setting.SearchEngineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.huawei.search.OnScreen;

import unnamed.ChannelInfoProvider;
import unnamed.CommonConfigManager;
import unnamed.PcActivityStack;
import unnamed.SharedPrefsUtil;

/** Tapping another engine selects it alone and stores its code. */
@RunWith(RobolectricTestRunner.class)
public class SearchEngineSettingActivityTest {
    /**
     * Two engines, one with isDefault 1 and one with 0, each with one English name; the outer
     * webSearchEngines object carries a version and the list itself.
     */
    private static final String CONFIG = "{\"webSearchEngines\":{\"version\":\"1\",\"webSearchEngines\":["
            + "{\"engineCode\":\"one\",\"isDefault\":1,\"engineName\":[{\"lang\":\"en\",\"text\":\"One\"}]},"
            + "{\"engineCode\":\"two\",\"isDefault\":0,\"engineName\":[{\"lang\":\"en\",\"text\":\"Two\"}]}]}}";

    @Test
    public void tappingTheSecondEngineSelectsIt() {
        // Saved before the activity is built so the fragment loads exactly these two engines.
        CommonConfigManager.saveSearchEngineConfig(new Gson().fromJson(CONFIG, CommonConfigRsp.class));
        SearchEngineSettingActivity activity = Robolectric.buildActivity(SearchEngineSettingActivity.class).setup().get();
        SearchEngineFragment fragment = activity.getSearchEngineFragment();
        RecyclerView list = fragment.getView().findViewById(2131362291);
        // Measuring and laying out by hand at 1000 × 2000 px makes the RecyclerView bind its rows;
        // before any layout it has no children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        // The click target is the row's item_click_bg view, not the row itself, for the second
        // row.
        list.getChildAt(1).findViewById(R.id.item_click_bg).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("two", SharedPrefsUtil.getString("SearchEngineConfig", "SearchEngineSelected", ""));
        // The tapped engine alone is selected; the first one loses its mark.
        assertTrue(fragment.searchEngines.get(1).getIsSelect());
        assertFalse(fragment.searchEngines.get(0).getIsSelect());
    }

    @Test
    @Config(qualifiers = "en-rUS-w360dp-h780dp-xhdpi")
    public void titleBarSitsAboveTheEngines() {
        CommonConfigManager.saveSearchEngineConfig(new Gson().fromJson(CONFIG, CommonConfigRsp.class));
        SearchEngineSettingActivity activity = Robolectric.buildActivity(SearchEngineSettingActivity.class).setup().get();
        android.view.View page = activity.getSearchEngineFragment().getView();
        android.view.View bar = page.findViewById(2131363488);
        android.view.View firstEngine = ((RecyclerView) page.findViewById(2131362291)).getChildAt(0);
        OnScreen.assertOnScreen(bar);
        OnScreen.assertOnScreen(firstEngine);
        int[] barAt = new int[2];
        int[] engineAt = new int[2];
        bar.getLocationInWindow(barAt);
        firstEngine.getLocationInWindow(engineAt);
        // barAt[1] is the bar's top in window pixels; adding its height gives its bottom, which
        // must not pass the first row's top. For example, a 56 px bar at 0 allows the first row to
        // start at 56 or lower.
        assertTrue(barAt[1] + bar.getHeight() <= engineAt[1]);
    }

    @Test
    public void pickMirroredFromTheOtherPageKeepsThatEngine() {
        // Replaces the end of the list after the second engine's name with that end plus a third
        // engine, so loadEngines returns one, two, three.
        String three = CONFIG.replace("}]}]}}", "}]},"
            + "{\"engineCode\":\"three\",\"isDefault\":0,\"engineName\":[{\"lang\":\"en\",\"text\":\"Three\"}]}]}}");
        CommonConfigManager.saveSearchEngineConfig(new Gson().fromJson(three, CommonConfigRsp.class));
        // Saving three before the page is built makes it the stored choice the fragment opens
        // with.
        ChannelInfoProvider.saveSelectedEngine(ChannelInfoProvider.loadEngines().get(2));
        SearchEngineFragment fragment = Robolectric.buildActivity(SearchEngineSettingActivity.class).setup().get()
            .getSearchEngineFragment();
        // this page was loaded with "three" on top: three, one, two
        assertEquals("three", fragment.searchEngines.get(0).getEngineCode());
        // the other page, in the order one, two, three, picks "two" at its index 1
        for (WebSearchEngine engine : ChannelInfoProvider.loadEngines()) {
            // Only two is marked selected in this freshly loaded list, as the other page would
            // leave it.
            engine.setIsSelect("two".equals(engine.getEngineCode()));
        }
        ChannelInfoProvider.saveSelectedEngine(ChannelInfoProvider.loadEngines().get(1));
        // Both the saved engine and this source are set before reapplySelection, so the page sees
        // the other page's pick in full.
        PcActivityStack.getInstance().setSource(1, "Two");
        try {
            fragment.reapplySelection();
            // The stored code must be two although two is at index 2 on this page and index 1 on
            // the other, so the pick is carried over by code, not by position.
            assertEquals("two", SharedPrefsUtil.getString("SearchEngineConfig", "SearchEngineSelected", ""));
        } finally {
            // the selected engine is also kept in a static field, which outlives this test
            ChannelInfoProvider.saveSelectedEngine(null);
        }
    }
}

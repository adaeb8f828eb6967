/*
 * Checks two hot-search views. The link opener starts a view intent only when some activity
 * handles the link's scheme, and returns false for a fast-app link even when a handler exists. The
 * third-party list card must show new numbers after rebinding and accept a tab with no words.
 * Helpers register scheme handlers with the shadow package manager, build tabs from name and
 * number pairs, and lay out the card to read one row's number.
 */
package com.huawei.search.ui.views.hotsearchview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** Job 23: a quick-card link starts the intent it names; a fast-app link with no engine opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class HotSearchViewTest {
    /**
     * Adds a component with a default-category view filter for the scheme, which is what an
     * implicit view intent needs in order to resolve.
     */
    private static void handle(Activity host, String scheme, String pkg) {
        ShadowPackageManager pm = Shadows.shadowOf(host.getPackageManager());
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme(scheme);
        pm.addIntentFilterForActivity(c, f);
    }

    @Test
    public void linksStartTheirIntentAndFastAppsNeedTheEngine() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HotSearchView view = new WeboHotSearchView(host);
        // No handler is registered yet, so the same link must return false first.
        assertFalse(view.openUrlOrApp("maps", "geo:0,0?q=cafe", "hot"));

        handle(host, "geo", "com.example.maps");
        assertTrue(view.openUrlOrApp("maps", "geo:0,0?q=cafe", "hot"));
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(Uri.parse("geo:0,0?q=cafe"), next.getData());

        handle(host, "hwfastapp", "com.example.fast");
        // A handler for the fast-app scheme is registered, yet the opener still returns false and
        // starts nothing.
        assertFalse(view.openUrlOrApp("game", "hwfastapp://com.example.game", "hot"));
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
    }

    /**
     * Arguments alternate name and number; an odd count throws ArrayIndexOutOfBoundsException on
     * the last name. For example, tab("cats", "100") gives one word named cats with number 100.
     */
    private static HotSearchTab tab(String... nameAndNum) {
        List<HotWordEx> words = new ArrayList<>();
        for (int i = 0; i < nameAndNum.length; i += 2) {
            HotWordEx word = new HotWordEx();
            word.name = nameAndNum[i];
            word.hotNum = nameAndNum[i + 1];
            words.add(word);
        }
        HotSearchTab tab = new HotSearchTab();
        tab.setHotSearchWords(words);
        return tab;
    }

    /**
     * Measures and lays out at a fixed 1080×1920 and idles so the recycler binds its rows.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, which would
     * throw here.
     */
    private static String hotNum(ThreePartyHotSearchView view, int position) {
        view.measure(1080, 1920);
        view.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        TextView num = view.recyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.hot_search_list_item_hot_num);
        return num.getText().toString();
    }

    @Test
    public void threePartyCardShowsNewHotNumbersAndTakesATabWithoutWords() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThreePartyHotSearchView view = new ThreePartyHotSearchView(host, "weibo");
        view.bindData(tab("cats", "100", "dogs", "200"), 0);
        assertEquals("200", hotNum(view, 1));

        // Rebinding with the same names but new numbers checks that the card does not keep the
        // stale 200.
        view.bindData(tab("cats", "150", "dogs", "250"), 0);
        assertEquals("250", hotNum(view, 1));

        // A tab whose word list was never set must leave the adapter empty.
        view.bindData(new HotSearchTab(), 0);
        assertEquals(0, view.adapter.getItemCount());
    }
}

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/** Job 23: a quick-card link starts the intent it names; a fast-app link with no engine opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class HotSearchViewTest {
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
        assertFalse(view.openUrlOrApp("maps", "geo:0,0?q=cafe", "hot"));

        handle(host, "geo", "com.example.maps");
        assertTrue(view.openUrlOrApp("maps", "geo:0,0?q=cafe", "hot"));
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(Uri.parse("geo:0,0?q=cafe"), next.getData());

        handle(host, "hwfastapp", "com.example.fast");
        assertFalse(view.openUrlOrApp("game", "hwfastapp://com.example.game", "hot"));
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
    }
}

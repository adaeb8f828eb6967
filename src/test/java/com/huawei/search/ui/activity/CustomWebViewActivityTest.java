/*
 * Follows the link in the personalised-ads setting's summary with consent already given. It
 * captures the CustomWebViewActivity intent that the link starts and launches it. It then checks
 * the title bar text, that the web view sits below the bar with room to spare, and that the URL it
 * loaded serves a page containing "Ad recommendation".
 */
package com.huawei.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.search.GuideConsent;
import com.huawei.search.OnScreen;
import com.huawei.search.R;
import com.huawei.search.stub.SearchServiceStub;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import unnamed.Utilities;

/** The personalised-ads page's link opens the ad recommendation page: its title bar and the page below it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
public class CustomWebViewActivityTest {
    @Test
    public void adRecommendationLinkShowsTitledPage() throws Exception {
        GuideConsent.agree();
        Intent settings = new Intent().putExtra("fragment_tag", "personalize_ads_fragment");
        Activity ads = Robolectric.buildActivity(SettingSubActivity.class, settings).setup().get();
        TextView summary = (TextView) ads.findViewById(R.id.rcs_setting_hw_personalized_ad).findViewById(R.id.num_7f0a05da);
        Utilities.lastClickTime = 0;
        // The summary's first clickable span is the link under test; clicking it must start
        // CustomWebViewActivity.
        OnScreen.links(summary)[0].onClick(summary);
        Intent next = Shadows.shadowOf(ads).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), next.getComponent().getClassName());

        // Launching with the captured intent keeps every extra the settings page put in it.
        CustomWebViewActivity page = Robolectric.buildActivity(CustomWebViewActivity.class, next).setup().get();
        assertNotNull(page.getActionBar());
        assertEquals(page.getString(R.string.ad_recommendation_title), page.getActionBar().getTitle().toString());
        OnScreen.assertOnScreen(page.webView);
        int[] at = new int[2];
        page.webView.getLocationInWindow(at);
        assertTrue("page starts under the title bar at " + at[1], at[1] >= page.getActionBar().getHeight());
        // More than 1200px tall; the 780dp screen at xhdpi is 1560px high.
        assertTrue(page.webView.getMeasuredHeight() > 1200);
        String url = Shadows.shadowOf(page.webView).getLastLoadedUrl();
        // The stub must be running before the loaded URL is fetched, otherwise the request has
        // nothing to answer it.
        SearchServiceStub.start(); // serves the legal pages unless another stand-in here already does
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(url, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Ad recommendation"));
        }
    }
}

/*
 * Tests that H5DetailSdkActivity, given a "detail_url" extra, starts the guide when consent is
 * missing. With consent given, it must load that URL in a WebView and finish on a local cancel
 * broadcast. The consent test starts SearchServiceStub for a real URL, and tearDown stops it after
 * every test.
 */
package com.huawei.search.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.huawei.search.GuideConsent;
import com.huawei.search.stub.SearchServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Job 15: a result or news item opens in the in-app web view, behind the privacy gate. */
@RunWith(RobolectricTestRunner.class)
public class H5DetailSdkActivityTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    /**
     * Explicit intent to H5DetailSdkActivity carrying the page URL under "detail_url".
     */
    private static Intent detail(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), H5DetailSdkActivity.class)
                .putExtra("detail_url", url);
    }

    /**
     * Depth-first, in child order, returns the first WebView at or below the view, or null if
     * none.
     */
    private static WebView find(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void withoutConsentTheGuideOpens() {
        H5DetailSdkActivity activity = Robolectric.buildActivity(H5DetailSdkActivity.class,
                detail("http://127.0.0.1/page/news1")).setup().get();
        // With no consent given, the first activity started must be one whose class name contains
        // "Guide".
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Guide"));
    }

    @Test
    public void withConsentLoadsTheUrlAndFinishesOnCancel() throws Exception {
        String url = SearchServiceStub.start() + "/page/news1";
        GuideConsent.agree();
        H5DetailSdkActivity activity = Robolectric.buildActivity(H5DetailSdkActivity.class, detail(url)).setup().get();
        WebView web = find(activity.webView);
        assertNotNull(web);
        // the URL check runs on background threads and answers on the main looper
        for (long end = System.currentTimeMillis() + 10_000; Shadows.shadowOf(web).getLastLoadedUrl() == null
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        // startsWith allows the loaded URL to carry more after the requested one.
        assertTrue(String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl()),
                String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl()).startsWith(url));
        // The activity listens on LocalBroadcastManager; this exact action string must make it
        // finish.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("cancel request and finish H5"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}

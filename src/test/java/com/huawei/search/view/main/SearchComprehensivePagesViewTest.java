/*
 * Sends a query through the home fragment and checks that the results view loads it from the local
 * search service. The registered JavaScript interface object must reach native code for a toast
 * and for the view's height. Two loops poll the main looper, each bounded to ten seconds of
 * wall-clock time. The first waits for the feature flag, the second for the results view and its
 * top web view, since both arrive after asynchronous work. WebView shadows expose the last loaded
 * URL and the registered interface, which the test calls directly.
 */
package com.huawei.search.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.search.GuideConsent;
import com.huawei.search.OnScreen;
import com.huawei.search.HomeActivity;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.utils.webview.NativeFuncJsInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import unnamed.DeviceFeatures;
import unnamed.DeviceUtil5;
import unnamed.HomeFragment;

/** Job 8: the web results page loads in the results web view for the query, and its JS bridge reaches native code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class SearchComprehensivePagesViewTest {
    /**
     * Stops the service after each test, pass or fail.
     */
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    @Test
    public void resultsPageLoadsTheQueryAndItsBridgeReachesNative() throws Exception {
        // base is the service's root URL, the prefix the results URL must start with.
        String base = SearchServiceStub.start();
        GuideConsent.agree();
        // HomeActivity is built directly from an empty intent, without going through MainActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // the server's system parameters, which home asks for, turn the web results page on
        for (long end = System.currentTimeMillis() + 10_000; !DeviceFeatures.isNewSerpSupported()
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            // Each pass runs pending main-looper work so replies posted to it can be handled, then
            // sleeps 50 ms; the loop ends as soon as the flag reads on or ten seconds pass.
            ShadowLooper.idleMainLooper();
        }
        // Query "cats" with search type 1; the expected URL carries channel=all and query=cats.
        SearchParams params = new SearchParams();
        params.setQuery("cats");
        params.setSearchType(1);
        ((HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home")).searchWithParams(params);
        SearchComprehensivePagesView page = null;
        // page and its topWebView are rechecked on every pass because the view is added to the
        // window, and its web view created, only after the search is handled.
        for (long end = System.currentTimeMillis() + 10_000; (page == null || page.topWebView == null)
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            page = (SearchComprehensivePagesView) findPage(home.getWindow().getDecorView());
        }
        ShadowWebView web = Shadows.shadowOf(page.topWebView);
        // The message shows the actual URL on failure; the trailing "&" in the prefix means
        // further parameters must follow the query.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(base + "/s?channel=all&query=cats&"));

        // the page calls the object registered on the web view
        ((NativeFuncJsInterface) web.getJavascriptInterface(NativeFuncJsInterface.TAG)).showToast("hi", false);
        // The toast is shown through main-looper work, so the looper is idled before the latest
        // toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        // the page fills the body under the tabs, then sizes itself from its content (600 dp)
        OnScreen.settle();
        OnScreen.assertOnScreen(page.topWebView);
        // At xhdpi, 2 px per dp, 1000 px is 500 dp, more than half the 780 dp window; the page
        // fills the body before any height is reported.
        assertTrue("page " + page.topWebView.getHeight() + " high", page.topWebView.getHeight() > 1000);
        ((NativeFuncJsInterface) web.getJavascriptInterface(NativeFuncJsInterface.TAG)).setWebViewHeight(600);
        OnScreen.settle();
        // The expected height is computed with the app's own dp converter for this activity, so
        // the check follows the configured xhdpi density.
        assertEquals(DeviceUtil5.convertDpToPx(home, 600), page.topWebView.getHeight());
        assertTrue(page.topWebView.isShown());
    }

    /**
     * Depth-first search in child order: returns the first SearchComprehensivePagesView under v,
     * or null if there is none.
     */
    private static android.view.View findPage(android.view.View v) {
        if (v instanceof SearchComprehensivePagesView) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findPage(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Runs the app under Robolectric against a local search service started by SearchServiceStub, and
 * checks that the engine picked in settings receives the Web tab's query. The test records guide
 * consent, opens the home screen, waits for two engines to arrive, and clicks the second row of
 * the engine settings list. It then types a query on the home page, selects the third result tab,
 * and waits until that tab's web view loads the chosen engine's URL under the service base. Last,
 * it hands the web view's client a tapped link and expects H5DetailSdkActivity to start with that
 * link; tearDown stops the service after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.model.server.WebSearchEngine;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.activity.H5DetailSdkActivity;
import com.huawei.search.ui.activity.SearchEngineSettingActivity;
import com.huawei.search.view.main.WebSearchResultView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Job 9: the engines come from the common config; the engine chosen in settings gets the Web tab's query. */
@RunWith(RobolectricTestRunner.class)
public class WebTabPresenterTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    /**
     * Polls every 50 ms for at most 10 seconds, idling the main looper between checks so that
     * posted work can finish. On timeout it returns without failing, so the asserts that follow
     * report the failure.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Builds a main-frame GET request that carries a user gesture and is not a redirect, which is
     * how a link tap reaches shouldOverrideUrlLoading.
     */
    private static WebResourceRequest tap(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void chosenEngineGetsTheQuery() throws Exception {
        String base = SearchServiceStub.start();
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // The engine list fills in after the home screen starts, so the test waits for both
        // entries before reading it; the second entry's code, "mirror", is the one chosen below.
        idleUntil(() -> ChannelInfoProvider.getEngineList().size() == 2);
        List<WebSearchEngine> engines = ChannelInfoProvider.getEngineList();
        assertEquals(2, engines.size());
        assertEquals("mirror", engines.get(1).getEngineCode());

        SearchEngineSettingActivity settings = Robolectric.buildActivity(SearchEngineSettingActivity.class).setup().get();
        RecyclerView list = settings.getSearchEngineFragment().getView().findViewById(2131362291);
        // A RecyclerView creates its item views only once it is measured and laid out. Without the
        // 1000×2000 layout, getChildAt(1), the row for engine index 1, would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(1).findViewById(R.id.item_click_bg).performClick();
        ShadowLooper.idleMainLooper();

        HomeFragment homePage = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        homePage.searchBar.setTextIgnoreWatcher("rain coat");
        homePage.searchBar.findViewById(R.id.search_button).performClick();
        // The search button click shows the result fragment as a child of the home fragment, so it
        // is looked up in the child fragment manager after idling.
        ShadowLooper.idleMainLooper();
        SearchResultFragment results = (SearchResultFragment) homePage.getChildFragmentManager()
            .findFragmentByTag(BaseHomeFragment.FRAGMENT_TAG_RESULT);
        // The cast on the next line relies on tab index 2 holding a WebSearchResultView.
        results.tabLayout.getTabAt(2).select();
        WebSearchResultView web = (WebSearchResultView) results.getCurrentResultView();
        // The space in "rain coat" is form-encoded as '+', and the engine parameter is the code of
        // the engine clicked above.
        String expected = base + "/s?engine=mirror&query=rain+coat&from=from_web";
        // The web view field can still be null when the tab is selected, so the wait checks for it
        // before reading the shadow's last loaded URL.
        idleUntil(() -> web.webView != null && expected.equals(shadowOf(web.webView).getLastLoadedUrl()));
        assertEquals(expected, shadowOf((WebView) web.webView).getLastLoadedUrl());

        // a link tapped on the page opens in the app's web page
        String link = base + "/page/recipes";
        WebView view = (WebView) web.webView;
        // True means the client handled the link itself instead of loading it in this WebView; the
        // activity it started is then taken from the application's shadow.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, tap(link)));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5DetailSdkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("detail_url"));
    }
}

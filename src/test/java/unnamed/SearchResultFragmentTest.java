package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.GuideConsent;
import com.huawei.search.OnScreen;
import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.handler.ServerCache;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.SearchInAppItem;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.utils.webview.NativeFuncJsInterface;
import com.huawei.search.view.main.AllCategorySearchView;
import com.huawei.search.view.main.H5SearchResultView;
import com.huawei.search.view.main.SearchComprehensivePagesView;
import com.huawei.search.view.main.LocalSearchView;
import com.huawei.search.view.main.WebSearchResultView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Job 6: a search from the home page opens the result page with its category tabs, takes a token and
 * searches the stand-in server; the tabs switch.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentTest {
    @Before
    public void setUp() throws Exception {
        SearchServiceStub.start();
    }

    @After
    public void tearDown() {
        SearchServiceStub.stop();
        System.clearProperty("search.stub.data");
    }

    private static String tabText(SearchResultFragment results, int index) {
        return ((TextView) results.tabLayout.getTabAt(index).getCustomView().findViewById(0x7f0a0808)).getText().toString();
    }

    /** The address of the first result the All tab shows. */
    private static String firstResult(Object view) {
        return view instanceof AllCategorySearchView && !((AllCategorySearchView) view).searchCardInfos.isEmpty()
            ? ((AllCategorySearchView) view).searchCardInfos.get(0).getSuggestionList().get(0).getSuggestionText1() : "";
    }

    /** Restarts the stand-in server with the web results page turned off (its system parameter). */
    private static void serverWithoutWebResultsPage() throws Exception {
        Path data = Files.createTempFile("search-data", ".json");
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/com/huawei/search/stub/search-data.json")),
            StandardCharsets.UTF_8).replace("{\"name\": \"newSerpSwitch\", \"value\": \"1\"}",
            "{\"name\": \"newSerpSwitch\", \"value\": \"0\"}").getBytes(StandardCharsets.UTF_8));
        SearchServiceStub.stop();
        System.setProperty("search.stub.data", data.toString());
        SearchServiceStub.start();
    }

    @Test
    public void searchShowsCategoryTabsAndTabsSwitch() throws Exception {
        // without the web results page the All tab shows its cards
        serverWithoutWebResultsPage();
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.idleUntil(() -> "0".equals(SharedPrefsUtil.getString("SysParamConfig", "newSerpSwitch", "")));
        HomeFragment homePage = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        homePage.searchBar.setTextIgnoreWatcher("weather");
        homePage.searchBar.findViewById(R.id.search_button).performClick();
        ShadowLooper.idleMainLooper();

        SearchResultFragment results = (SearchResultFragment) homePage.getChildFragmentManager()
            .findFragmentByTag(BaseHomeFragment.FRAGMENT_TAG_RESULT);
        assertSame(results, homePage.currentPage);
        assertEquals("weather", results.searchParams.getQuery());
        // the server's tabs, in its order
        assertEquals(6, results.tabLayout.getTabCount());
        assertEquals("Local", tabText(results, 0));
        assertEquals("All", tabText(results, 1));
        assertEquals("Web", tabText(results, 2));
        assertEquals("Apps", tabText(results, 3));
        assertEquals(1, results.getCurrentCategory());

        // the All tab asks the server: a token first, then the search for the word
        AllCategorySearchView all = (AllCategorySearchView) results.getCurrentResultView();
        for (long end = System.currentTimeMillis() + 10000; all.searchCardInfos.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(TextUtils.isEmpty(ServerCache.getInstance().getToken()));
        // the server's one match for "weather" comes back as a web card (category 8)
        assertEquals(1, all.searchCardInfos.size());
        assertEquals(8, all.searchCardInfos.get(0).getCategory());
        // the user sees the tab bar and, scrolling under the card, the button to all web results
        ShadowLooper.idleMainLooper();
        RecyclerView list = all.findViewById(R.id.search_result_rv);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        OnScreen.assertOnScreen(results.tabLayout.getTabAt(1).getCustomView().findViewById(0x7f0a0808));
        OnScreen.assertOnScreen(all.findViewById(R.id.show_web_search_result_btn));
        // the location tip says what it asks, beside its two choices
        assertFalse(all.permissionTipsView.titleView.getText().toString().isEmpty());
        OnScreen.assertOnScreen(all.permissionTipsView.ignoreButton);
        assertFalse(all.permissionTipsView.confirmButton.getText().toString().isEmpty());

        // a second word from the search bar is searched in the tab that shows
        homePage.searchBar.setTextIgnoreWatcher("football");
        homePage.searchBar.findViewById(R.id.search_button).performClick();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && !firstResult(results.getCurrentResultView()).endsWith("/page/football"); ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("football", results.searchParams.getQuery());
        assertEquals(1, results.getCurrentCategory());
        String shown = firstResult(results.getCurrentResultView());
        assertTrue(shown, shown.endsWith("/page/football"));

        results.tabLayout.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        assertEquals(2, results.getCurrentCategory());
        assertTrue(results.getCurrentResultView() instanceof WebSearchResultView);
    }

    @Test
    public void backLeavesTheResultPageForHome() throws Exception {
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        HomeFragment homePage = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        homePage.searchBar.setTextIgnoreWatcher("weather");
        homePage.searchBar.findViewById(R.id.search_button).performClick();
        ShadowLooper.idleMainLooper();
        SearchResultFragment results = (SearchResultFragment) homePage.currentPage;
        OnScreen.assertOnScreen(results.tabLayout);
        // beside the tabs, the button to the category settings shows its icon
        OnScreen.assertOnScreen(results.tabEditButton);
        assertNotNull(results.tabEditButton.getDrawable());

        // the user presses back: the result page gives way to the home (dock) page it was searched from
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(home.isFinishing());
        assertTrue(homePage.currentPage instanceof DockerFragment);
        assertFalse(results.tabLayout.isShown());
        OnScreen.assertOnScreen(homePage.currentPage.getView());
    }

    /** Right of the tab row the category-edit button draws its icon inside the padding its code gives it. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void categoryEditButtonDrawsItsIcon() throws Exception {
        SearchResultFragment results = search(agreedHome(), "weather");
        View button = results.tabEditButton;
        OnScreen.assertOnScreen(button);
        View window = button.getRootView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // inside the button's padding the icon's pixels differ from the tab row's background at its corner
        int background = screen.getPixel(at[0] + 1, at[1] + 1);
        int drawn = 0;
        for (int x = at[0] + button.getPaddingLeft(); x < at[0] + button.getWidth() - button.getPaddingRight(); x++) {
            for (int y = at[1] + button.getPaddingTop(); y < at[1] + button.getHeight() - button.getPaddingBottom(); y++) {
                drawn += screen.getPixel(x, y) != background ? 1 : 0;
            }
        }
        assertTrue(drawn + " icon pixels", drawn > 100);
    }

    /** The page's background darkens gently towards the bottom: no row jumps in colour where its shade begins (3/5 down). */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundShowsNoEdge() throws Exception {
        View window = search(agreedHome(), "weather").getView().getRootView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        int edge = window.getHeight() * 3 / 5;
        for (int y = edge - 8; y < edge + 8; y++) {
            int above = screen.getPixel(2, y);
            int below = screen.getPixel(2, y + 1);
            assertTrue("row " + y + ": " + Integer.toHexString(above) + " then " + Integer.toHexString(below),
                Math.abs(Color.red(above) - Color.red(below)) <= 2 && Math.abs(Color.green(above) - Color.green(below)) <= 2
                    && Math.abs(Color.blue(above) - Color.blue(below)) <= 2);
        }
    }

    /** The device loses its connection: every network disconnected, as the system broadcasts it. */
    private static void goOffline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** The no-network message and its settings button show in the tab; the button opens the network settings. */
    private static void assertNoNetworkPage(View tab) {
        assertShown(tab, "No network connection");
        TextView settings = shownText(tab, "Network settings");
        assertNotNull("no settings button", settings);
        OnScreen.assertOnScreen(settings);
        assertNull(shownText(tab, "Refresh"));
        settings.performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS,
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    /** Offline, the All tab (once its page finds nothing) and the Web tab show the no-network page. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void offlineResultTabsShowTheNoNetworkMessageAndSettingsButton() throws Exception {
        HomeActivity home = agreedHome();
        goOffline();
        SearchResultFragment results = search(home, "weather");
        // the All tab's page finds nothing offline and says so to the app
        SearchComprehensivePagesView all = (SearchComprehensivePagesView) results.getCurrentResultView();
        ((NativeFuncJsInterface) shadowOf((WebView) all.topWebView).getJavascriptInterface(NativeFuncJsInterface.TAG))
            .notifyEmptyH5Result();
        OnScreen.settle();
        assertNoNetworkPage(all);
        // a tap on the message (the banner that holds it) loads the page again in its place
        View banner = shownText(all, "No network connection");
        while (banner != all && !banner.isClickable()) {
            banner = (View) banner.getParent();
        }
        banner.performClick();
        OnScreen.settle();
        assertNull(shownText(all, "No network connection"));
        OnScreen.assertOnScreen(all.topWebView);
        assertTrue(shadowOf((WebView) all.topWebView).getLastLoadedUrl().contains("query=weather"));

        results.tabLayout.getTabAt(2).select();
        OnScreen.settle();
        assertNoNetworkPage(results.getCurrentResultView());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void localTabWithNoMatchShowsItsMessageAndTheWebSearchButton() throws Exception {
        serverWithoutWebResultsPage(); // the All tab is no web page: the no-result page offers the web search
        SearchResultFragment results = search(agreedHome(), "zzqx");
        results.tabLayout.getTabAt(0).select();
        LocalSearchView local = (LocalSearchView) results.getCurrentResultView();
        OnScreen.idleUntil(() -> local.noResultView != null && local.noResultView.isShown());
        OnScreen.settle();
        // only the no-result message and its web-search button show; the empty page's retry and settings do not
        TextView message = local.noResultView.findViewById(R.id.text);
        assertEquals("Nothing here", message.getText().toString());
        OnScreen.assertOnScreen(message);
        assertTrue("light message", Color.red(message.getCurrentTextColor()) < 0x80);
        TextView web = local.noResultView.findViewById(R.id.num_7f0a06c6);
        assertEquals("Search the web", web.getText().toString());
        OnScreen.assertOnScreen(web);
        assertFalse(local.noResultView.findViewById(R.id.btn_retry).isShown());
        assertFalse(local.noResultView.findViewById(R.id.btn_setting).isShown());
    }

    /** Overseas, the extra info the server gives a search goes into an H5 tab's address as it is, a '$' too. */
    @Test
    public void h5TabAddressTakesExtraInfoWithADollarSign() {
        H5SearchResultView h5 = new H5SearchResultView(RuntimeEnvironment.getApplication(), (ResultPresenter) null);
        String url = h5.buildUrl("https://h5.example/s?q=${query}&ext=${extra_info}", "cats", "price$1");
        assertTrue(url, url.contains("&ext=price$1"));
    }

    /** The All tab's web part, inflated from its stub on first use, is the web view its scroll container loads. */
    @Test
    public void allTabWebPartIsBoundToItsScrollContainer() throws Exception {
        serverWithoutWebResultsPage();
        SearchResultFragment results = search(agreedHome(), "weather");
        AllCategorySearchView all = (AllCategorySearchView) results.getCurrentResultView();
        all.inflateWebView();
        assertNotNull("the All tab's scroll container has no web part to load", all.scrollContainer.getWebManager());
        assertSame(all.webContainer, all.scrollContainer.getWebManager().webView);
    }

    /** Home, started after the guide was agreed, with the server's answers arrived. */
    private static HomeActivity agreedHome() throws Exception {
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.settle();
        return home;
    }

    /** Home at phone size with the word typed into the search bar and searched; the result page. */
    private static SearchResultFragment search(HomeActivity home, String word) throws Exception {
        HomeFragment homePage = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        ((TextView) home.findViewById(R.id.search_edit_view)).setText(word);
        OnScreen.settle();
        homePage.searchBar.findViewById(R.id.search_button).performClick();
        OnScreen.settle();
        return (SearchResultFragment) homePage.getChildFragmentManager().findFragmentByTag(BaseHomeFragment.FRAGMENT_TAG_RESULT);
    }

    /** The Web tab's page fills the body under the tab row, with the web results for the word. */
    private static void assertWebTabShows(SearchResultFragment results, String url) throws Exception {
        results.tabLayout.getTabAt(2).select();
        WebSearchResultView web = (WebSearchResultView) results.getCurrentResultView();
        OnScreen.idleUntil(() -> web.webView != null && url.equals(shadowOf((WebView) web.webView).getLastLoadedUrl()));
        OnScreen.settle();
        assertEquals(url, shadowOf((WebView) web.webView).getLastLoadedUrl());
        OnScreen.assertOnScreen(results.tabLayout.getTabAt(2).getCustomView().findViewById(0x7f0a0808));
        OnScreen.assertOnScreen(web.webView);
        assertTrue("web page " + web.webView.getHeight() + " high", web.webView.getHeight() > 1000);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void webTabShowsTheWebPage() throws Exception {
        String base = SearchServiceStub.start();
        assertWebTabShows(search(agreedHome(), "weather"), base + "/s?query=weather&from=from_web");
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void secondTypedSearchShowsTabsAndWebPage() throws Exception {
        String base = SearchServiceStub.start();
        HomeActivity home = agreedHome();
        search(home, "weather");
        // typing on the result page shows the suggestions; the search goes back to the result page
        SearchResultFragment results = search(home, "football");
        assertEquals("football", results.searchParams.getQuery());
        assertWebTabShows(results, base + "/s?query=football&from=from_web");
    }

    /**
     * Job 7: with Calculator, Calendar and Notes installed, the word searched from home; the result page once its
     * Local tab, opened, shows the app named (10 s at most).
     */
    private static SearchResultFragment searchLocalTab(String word, String app) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        LocalSearchManagerTest.install(application, "com.example.calc", "Calculator");
        LocalSearchManagerTest.install(application, "com.example.calendar", "Calendar");
        LocalSearchManagerTest.install(application, "com.example.notes", "Notes");
        Robolectric.setupContentProvider(LocalSearchManagerTest.LauncherProvider.class,
            LocalSearchHelper.allAppsProviderAuthority);
        Robolectric.setupContentProvider(LocalSearchManagerTest.LauncherProvider.class,
            Uri.parse(AppConstants.authority).getAuthority());
        SearchResultFragment results = search(agreedHome(), word);
        results.tabLayout.getTabAt(0).select();
        View local = results.getCurrentResultView();
        OnScreen.idleUntil(() -> shownText(local, app) != null);
        return results;
    }

    /** The shown text view under the view that reads the text, or null. */
    private static TextView shownText(View view, String text) {
        return HomeFragmentTest.shown(view, shown -> text.contentEquals(shown.getText()));
    }

    private static void assertShown(View view, String text) {
        assertNotNull("\"" + text + "\" is not shown", shownText(view, text));
        OnScreen.assertOnScreen(shownText(view, text));
    }

    @Test
    @Config(shadows = LocalSearchManagerTest.LauncherSearchable.class, qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void localTabListsMatchingInstalledApps() throws Exception {
        View local = searchLocalTab("cal", "Calculator").getCurrentResultView();
        assertShown(local, "Calculator");
        assertShown(local, "Calendar");
        assertNull(shownText(local, "Notes"));
        // the card over them is titled as the matching apps, not as recently used ones
        assertShown(local, "Apps");
        assertNull(shownText(local, "Recently used"));
    }

    /** Under the apps the Local tab shows the button to the web results, which opens the Web tab. */
    @Test
    @Config(shadows = LocalSearchManagerTest.LauncherSearchable.class, qualifiers = "en-rUS-w360dp-h780dp-xhdpi")
    public void localTabFooterUnderTheAppsOpensWebResults() throws Exception {
        SearchResultFragment results = searchLocalTab("notes", "Notes");
        LocalSearchView local = (LocalSearchView) results.getCurrentResultView();
        assertShown(local, "Notes");
        assertShown(local, "Search web");
        int[] app = new int[2];
        int[] button = new int[2];
        shownText(local, "Notes").getLocationInWindow(app);
        local.footerButton.getLocationInWindow(button);
        assertTrue("the button is not under the app", button[1] > app[1]);
        local.footerButton.performClick();
        OnScreen.settle();
        assertEquals(2, results.getCurrentCategory());
    }

    /** An in-app result whose app is not installed opens the app market's page of that app. */
    @Test
    public void inAppResultOfMissingAppOpensItsMarketPage() {
        PackageInfo market = new PackageInfo();
        market.packageName = "com.huawei.appmarket";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        SearchInAppItem item = new SearchInAppItem();
        item.appName = new ArrayList<>();
        item.actionInfo = new ActionInfo();
        item.actionInfo.setPackageName("com.example.notes");
        new AppSuggestionItem(item).startActivity(RuntimeEnvironment.getApplication(), null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.notes", next.getStringExtra("APP_PACKAGENAME"));
    }
}

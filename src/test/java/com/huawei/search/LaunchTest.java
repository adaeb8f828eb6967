/*
 * Drives the app's start under Robolectric. Each test starts the local search service, usually
 * passes the privacy guide with GuideConsent, then launches MainActivity through launchHome, which
 * checks that MainActivity finishes and forwards its intent's data to HomeActivity before building
 * home from that intent. Tests then act on home's views, fragments and broadcasts, idling the main
 * looper so posted work runs before each assertion. Locale qualifiers choose the path: zh-rCN
 * tests take the domestic path, tests without a locale qualifier the overseas one. Some tests wait
 * on server-fed state with OnScreen.idleUntil or poll a web view's loaded URL.
 */
package com.huawei.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;


import com.alibaba.fastjson.parser.ParserConfig;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.component.quickcardengine.action.HotSearchTabJumpAction;
import com.huawei.search.model.StartupInfo;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.activity.H5DetailSdkActivity;
import com.huawei.search.ui.activity.OverseaSettingActivity;
import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.search.ui.guide.HiSearchGuideActivity;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.ui.main.view.SearchBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import unnamed.ActionLinkUtil;
import unnamed.BaseHomeFragment;
import unnamed.DeviceFeatures;
import unnamed.DeviceUtil5;
import unnamed.ForceRefreshManager;
import unnamed.GuessSearchPresenter;
import unnamed.HomeFragment;
import unnamed.PredictSuggestedMapping;
import unnamed.PushDialogFragment;
import unnamed.SearchResultFragment;

/** The program's start: the manifest's Application, the launcher trampoline and the home screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() throws Exception {
        // Started before each test so the app's requests have a server to answer them.
        SearchServiceStub.start();
    }

    @After
    public void tearDown() {
        // Stopped after each test, pairing with the start in setUp.
        SearchServiceStub.stop();
    }

    /** Launches MainActivity with the intent and returns the HomeActivity it hands over to. */
    private HomeActivity launchHome(Intent intent) {
        // MainActivity acts as a trampoline: it starts the next activity and finishes, as the next
        // lines assert.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Lets a posted start of the next activity run before it is read.
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(main.isFinishing());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The link's data must reach home unchanged; the deep-link tests rely on this.
        assertEquals(intent.getData(), next.getData());
        // Robolectric does not launch a started activity by itself, so home is built here from the
        // forwarded intent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void applicationStartsWhole() {
        // Robolectric creates the manifest's Application class, so the cast checks that
        // HwSearchApp is the one declared and that it registered itself as the instance.
        HwSearchApp app = (HwSearchApp) RuntimeEnvironment.getApplication();
        assertSame(app, HwSearchApp.getInstance());
        // No activity has been created yet, so the app's activity list is empty.
        assertTrue(app.getActivityList().isEmpty());
        // The application start leaves fastjson's global parser in safe mode.
        assertTrue(ParserConfig.getGlobalInstance().isSafeMode());
        // overseas builds ask for no force refresh
        assertTrue(ForceRefreshManager.getInstance().isColdStartDue());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void domesticStartRefreshesOncePerInterval() {
        // the domestic cold start asked for a force refresh today
        assertFalse(ForceRefreshManager.getInstance().isColdStartDue());
        // The request interval restarts with that refresh, so it has not elapsed yet either.
        assertFalse(ForceRefreshManager.getInstance().isRequestIntervalElapsed());
        GuideConsent.agree();
        // Home is entered only after consent, as a user would after the cold start.
        launchHome(new Intent(Intent.ACTION_MAIN));
        // entering home right after the cold start asks for no second refresh
        assertEquals(0L, RuntimeEnvironment.getApplication().getSharedPreferences("force_refresh_time", 0)
            .getLong("enter_home_activity_req_time", 0L));
    }

    @Test
    public void launcherOpensHome() {
        // The HiBoard extra must survive the trampoline just as the data does.
        HomeActivity home = launchHome(new Intent(Intent.ACTION_MAIN).putExtra("HiBoard", 1));
        assertEquals(1, home.getIntent().getIntExtra("HiBoard", 0));
        // Without GuideConsent, home still adds its home fragment and search bar.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home"));
        assertNotNull(home.findViewById(R.id.enhanced_search_bar));
        // The application reports its initialisation as finished by the time home is up.
        assertTrue(HwSearchApp.isInitSuccess());
        // a plain launch behind the gate shows home in basic mode; the guide waits for a search or a link
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void overseasHomeShowsTheScanButtonWhenTheScannerIsInstalled() {
        // Registers an enabled package under the scanner's name in Robolectric's package manager,
        // so the home screen finds the scanner installed.
        PackageInfo scanner = new PackageInfo();
        scanner.packageName = "com.huawei.scanner";
        scanner.applicationInfo = new ApplicationInfo();
        scanner.applicationInfo.packageName = scanner.packageName;
        scanner.applicationInfo.enabled = true;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(scanner);
        // Consent comes after the install so the package is present when home first checks for it.
        GuideConsent.agree();
        HomeActivity home = launchHome(new Intent(Intent.ACTION_MAIN));
        // no visual-search config is stored yet: the plain scan icon shows
        SearchBarView bar = home.findViewById(R.id.enhanced_search_bar);
        assertNotNull(bar.scanButton);
        assertEquals(View.VISIBLE, bar.scanButton.getVisibility());
        // The icon is matched by the raw resource id its drawable was created from.
        assertEquals(2131231816, Shadows.shadowOf(bar.scanButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void overseasHomeOpensSettingsFromTheMoreMenu() {
        GuideConsent.agree();
        HomeActivity home = launchHome(new Intent(Intent.ACTION_MAIN));
        SearchBarView bar = home.findViewById(R.id.enhanced_search_bar);
        // The more button must be on screen before it is tapped.
        OnScreen.assertOnScreen(bar.moreButton);
        // The tap opens a popup menu; Robolectric keeps the latest one for the test to read.
        bar.moreButton.performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Settings", menu.getMenu().getItem(0).getTitle().toString());
        // Triggers the first item as a tap would, with no flags.
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        // SettingActivity only hands over on this path, so it is built to read the activity it
        // starts next.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        next = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(OverseaSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void overseasHomeShowsTheAdConsentTipWithItsChoices() {
        GuideConsent.agree();
        HomeActivity home = launchHome(new Intent(Intent.ACTION_MAIN));
        // The tip's views are looked up by raw ids.
        TextView text = home.findViewById(2131363905);
        TextView ignore = home.findViewById(2131362035);
        OnScreen.assertOnScreen(text);
        OnScreen.assertOnScreen(ignore);
        OnScreen.assertOnScreen(home.findViewById(2131362034));
        assertEquals("Ignore", ignore.getText().toString());
        assertFalse(text.getText().toString().isEmpty());
        // Choosing Ignore hides the consent tip container.
        ignore.performClick();
        assertFalse(home.findViewById(R.id.pps_consent_tips).isShown());
    }

    @Test
    public void overseasHomeDrawsTheSearchAndClearHistoryIcons() {
        GuideConsent.agree();
        HomeActivity home = launchHome(new Intent(Intent.ACTION_MAIN));
        // Both icons must be on screen and have a drawable set.
        for (int id : new int[] {R.id.search_button_icon, R.id.iv_clear_icon}) {
            android.widget.ImageView icon = home.findViewById(id);
            OnScreen.assertOnScreen(icon);
            assertNotNull(icon.getDrawable());
        }
    }

    @Test
    public void deepLinkWaitsForConsentThenSearches() {
        // No GuideConsent here: the link arrives before the privacy gate is passed.
        HomeActivity home = launchHome(new Intent(Intent.ACTION_VIEW, Uri.parse("search://com.huawei.search/search?w=cats")));
        // behind the gate the link opens the guide first and searches nothing
        Intent guideIntent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(HiSearchGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        // Home's fragment is not added while the guide is pending.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home"));

        // The guide is built from the intent home started, so its result goes back to that
        // request.
        HiSearchGuideActivity guide = Robolectric.buildActivity(HiSearchGuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.agree_privacy_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(guide.isFinishing());
        assertTrue(DeviceUtil5.hasAgreedPrivacy());
        // Hands the guide's result back to home for the intent it started, which Robolectric does
        // not do on its own.
        Shadows.shadowOf(home).receiveResult(guideIntent, Shadows.shadowOf(guide).getResultCode(),
            Shadows.shadowOf(guide).getResultIntent());
        ShadowLooper.idleMainLooper();
        SearchBarView bar = home.findViewById(R.id.enhanced_search_bar);
        // After consent home runs the held link, and its w parameter, cats, lands in the bar.
        assertEquals("cats", bar.getText());
    }

    @Test
    @Config(qualifiers = "en-rUS-sw800dp-w1280dp-h800dp-xhdpi")
    public void hotListWordIsSearchedInHomeOnATablet() {
        GuideConsent.agree();
        HomeActivity home = launchHome(new Intent(Intent.ACTION_MAIN));
        // Only the query is set, as a hot-list tab jump would pass it.
        SearchParams params = new SearchParams();
        params.setQuery("tea");
        new HotSearchTabJumpAction.HomeSearchNavigator().navigate(params);
        // The navigation is posted, so the looper must idle before the bar is read.
        ShadowLooper.idleMainLooper();
        HomeFragment homePage = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        // The word is searched in home itself, so home's own search bar shows it.
        assertEquals("tea", homePage.searchBar.getText());
    }

    @Test
    public void webQueryIsSearched() {
        GuideConsent.agree();
        // a web page hands its query back to home
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
            .putExtra("home_key_inner_startup_info", new StartupInfo())
            .putExtra("home_key_web_search_content", "sushi near me");
        // Home is opened directly, without MainActivity, the way a web page hands a query back;
        // the startup info extra travels with the query.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // the query is searched whole
        assertEquals("sushi near me", ((SearchBarView) home.findViewById(R.id.enhanced_search_bar)).getText());
    }

    /**
     * Depth-first search for the first WebView in a view tree, the view itself included; returns
     * null when there is none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // The loop condition also ends at once for a leaf that is not a ViewGroup.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String loadedUrl(WebView web) throws InterruptedException {
        // Polls every 50 ms for up to 10 s, idling the main looper each round so a load posted by
        // the activity can run.
        for (long end = System.currentTimeMillis() + 10_000; Shadows.shadowOf(web).getLastLoadedUrl() == null
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        // String.valueOf turns a load that never happened into "null", so the caller's assertion
        // fails on that text rather than with a NullPointerException.
        return String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "en-rUS-w360dp-h780dp-xhdpi")
    public void h5LinkOpensThePageInTheAppsWebView() throws Exception {
        // Reads the local server's base address from start() to build a page it serves.
        String page = SearchServiceStub.start() + "/page/news1";
        GuideConsent.agree();
        HomeActivity home = launchHome(new Intent(Intent.ACTION_VIEW,
            Uri.parse("search://com.huawei.search/h5?url=" + Uri.encode(page))));
        // The h5 link makes home start H5DetailSdkActivity with the page address.
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(H5DetailSdkActivity.class.getName(), next.getComponent().getClassName());
        H5DetailSdkActivity detail = Robolectric.buildActivity(H5DetailSdkActivity.class, next).setup().get();
        String loaded = loadedUrl(findWebView(detail.webView));
        // startsWith allows parameters added after the page address; the message shows what was
        // loaded.
        assertTrue(loaded, loaded.startsWith(page));
        // the page and its back, forward and close buttons show in the window
        OnScreen.assertOnScreen(findWebView(detail.webView));
        OnScreen.assertOnScreen(detail.backButton);
        OnScreen.assertOnScreen(detail.forwardButton);
        OnScreen.assertOnScreen(detail.closeButton);
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void newsDetailLinkShowsItsPageInThePopup() throws Exception {
        // The hwFeedCpid and hwFeedDocid parameters are part of the address the popup must load
        // unchanged.
        String page = SearchServiceStub.start() + "/page/news2?hwFeedCpid=12&hwFeedDocid=9";
        GuideConsent.agree();
        HomeActivity home = launchHome(new Intent(Intent.ACTION_VIEW,
            Uri.parse("search://com.huawei.search/opennews?type=detail&tab=news&url=" + Uri.encode(page))));
        // Idles a second of looper time so delayed posts run before the popup is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PushDialogFragment popup = (PushDialogFragment) home.getSupportFragmentManager().findFragmentByTag("pushDialog");
        // The popup's web view must load the exact page address, parameters included.
        assertEquals(page, loadedUrl(popup.webView));
        // the sheet opens with its close button and most of a screen of its page in the window
        OnScreen.assertOnScreen(popup.getDialog().findViewById(R.id.dialog_close));
        int[] at = new int[2];
        popup.webView.getLocationInWindow(at);
        int window = popup.webView.getRootView().getHeight();
        // The web view's top must lie above the middle of its root view; for a root view 1560 px
        // high (780dp at xhdpi) the top must be above 780 px.
        assertTrue("page at " + at[1] + " of " + window, popup.webView.isShown() && window - at[1] > window / 2);
        // dragged up, the sheet shows the whole page
        PushDialogFragment.bottomSheetBehavior.setState(3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        OnScreen.assertOnScreen(popup.webView);
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void startPageLinkShowsItsWordInTheBarAndTheServersSuggestedSearches() throws Exception {
        GuideConsent.agree();
        HomeActivity home = launchHome(new Intent(Intent.ACTION_VIEW,
            Uri.parse("search://com.huawei.search/startpage?w=cats")));
        View dock = home.findViewById(R.id.docker_layout_1);
        ArrayList<View> words = new ArrayList<>();
        // entering the page loads its sections: the guess-search one holds the stand-in server's start-page words
        OnScreen.idleUntil(() -> {
            words.clear();
            // FIND_VIEWS_WITH_TEXT matches text that contains the word, ignoring case.
            dock.findViewsWithText(words, "cat care tips", View.FIND_VIEWS_WITH_TEXT);
            return !words.isEmpty();
        });
        OnScreen.settle();
        // The bar's edit view must be on screen alongside the suggested word.
        OnScreen.assertOnScreen(home.findViewById(R.id.rl_search_bar).findViewById(R.id.search_edit_view));
        OnScreen.assertOnScreen(words.get(0));
        // the link's word stays in the bar
        words.clear();
        // Looks only in the bar's word container, so matches elsewhere on the page do not count.
        home.findViewById(R.id.search_word_container).findViewsWithText(words, "cats", View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no word in the bar", words.isEmpty());
        OnScreen.assertOnScreen(words.get(0));
    }

    @Test
    public void overseasStartKeepsTheDownloadedAppSuggestionDictionary() throws Exception {
        // No GuideConsent: the dictionary download runs on start behind the gate as well.
        launchHome(new Intent(Intent.ACTION_MAIN));
        // the start downloads the hot-word dictionary; its words load from what was stored
        OnScreen.idleUntil(() -> {
            // Reloads from storage on every round so a download that finishes meanwhile is picked
            // up.
            PredictSuggestedMapping.loadHotSuggestions();
            return PredictSuggestedMapping.getHotSuggestions().containsKey("atlas");
        });
        assertTrue(PredictSuggestedMapping.getHotSuggestions().containsKey("atlas"));
    }

    @Test
    public void startPageGuessWordsStepPastANullWord() {
        // The presenter is used on its own, with no view attached.
        GuessSearchPresenter presenter = new GuessSearchPresenter();
        presenter.currentTab = "nullWordTab";
        List<HotWordEx> words = new ArrayList<>();
        // Three pages of words with a null at index 1, inside the first page.
        for (int i = 0; i < 3 * presenter.maxCount; i++) {
            words.add(i == 1 ? null : new HotWordEx());
        }
        // The first call's result is not checked; it advances the page position. With maxCount 4,
        // the second call must return words 4 to 7.
        presenter.pickDisplayWords(words);
        // the first page passed over the null word, so the next page holds the words after that page
        assertEquals(words.subList(presenter.maxCount, 2 * presenter.maxCount), presenter.pickDisplayWords(words));
    }

    @Test
    public void jumpOpensResultTabThenResultPageTakesJumps() throws Exception {
        GuideConsent.agree();
        HomeActivity home = launchHome(new Intent(Intent.ACTION_MAIN));
        // the server's result tabs come with the common config that home asks for
        OnScreen.idleUntil(DeviceFeatures::isNewSerpSupported);
        assertEquals(ActionLinkUtil.PageType.DOCKER_PAGE, home.getCurrentPageType());
        // resultTabKey 3 selects the category whose tab reads Apps below.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("action_jump_result_tab")
            .putExtra("keyword", "news").putExtra("resultTabKey", 3));
        ShadowLooper.idleMainLooper();
        HomeFragment homePage = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        SearchResultFragment results = (SearchResultFragment) homePage.getChildFragmentManager()
            .findFragmentByTag(BaseHomeFragment.FRAGMENT_TAG_RESULT);
        // The result fragment has become the home fragment's current page.
        assertSame(results, homePage.currentPage);
        assertEquals(ActionLinkUtil.PageType.RESULT_PAGE, home.getCurrentPageType());
        assertEquals("news", results.searchParams.getQuery());
        assertEquals(3, results.getCurrentCategory());
        assertEquals("news", homePage.searchBar.getText());
        // the apps tab is selected and its page shows
        View apps = results.tabLayout.getTabAt(results.tabLayout.getSelectedTabPosition()).getCustomView();
        // The tab label is looked up by a raw id.
        assertEquals("Apps", ((TextView) apps.findViewById(0x7f0a0808)).getText().toString());
        OnScreen.assertOnScreen(apps);
        OnScreen.assertOnScreen(results.getCurrentResultView());

        // with results showing, home ignores the jump and the result page switches tab and word itself
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("action_jump_result_tab")
            .putExtra("keyword", "tea").putExtra("resultTabKey", 1));
        // Lets the second broadcast be handled before the checks.
        ShadowLooper.idleMainLooper();
        // The same result fragment stays current: the jump reused it rather than replacing it.
        assertSame(results, homePage.currentPage);
        assertEquals("tea", results.searchParams.getQuery());
        assertEquals(1, results.getCurrentCategory());
        assertEquals("tea", homePage.searchBar.getText());
    }
}

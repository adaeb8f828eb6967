/*
 * Tests the settings screens under Robolectric across locales. With zh-rCN, SettingActivity and
 * PcSettingActivity show a SettingFragment in the left pane; without that qualifier
 * SettingActivity redirects to OverseaSettingActivity; SettingSubActivity picks its page from the
 * fragment_tag extra. Most tests record consent with GuideConsent.agree, build an activity, tap a
 * row, switch or link after zeroing Utilities.lastClickTime, and idle the main looper. They then
 * check the fragment shown, the intent started, a stored setting, or what is laid out and drawn on
 * screen. startHome, openPage and barWord are shared helpers, and tests that need server data
 * start SearchServiceStub and stop it in a finally block.
 */
package com.huawei.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.search.R;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.MainActivity;
import com.huawei.search.OnScreen;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.setting.view.SettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import unnamed.AboutFragment;
import unnamed.AdvancedFunctionFragment;
import unnamed.AuthorityManagementFragment;
import unnamed.ConfigManager;
import unnamed.PersonalizedRecommendFragment;
import unnamed.ServiceImprovementFragment;
import unnamed.ServiceRegistry;
import unnamed.SettingFragment;
import unnamed.SharedPrefsUtil;
import unnamed.Utilities;

/** Settings open as the domestic list or redirect overseas; a sub page is chosen by its tag. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    @Config(qualifiers = "zh-rCN")
    public void domesticAndPcSettingsShowTheList() {
        // Built under zh-rCN, so the domestic list is expected rather than the redirect in the
        // next test.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The activity stays open instead of finishing as the redirecting one does.
        assertFalse(activity.isFinishing());
        Fragment left = activity.getSupportFragmentManager().findFragmentById(R.id.setting_left_pane);
        assertTrue(left instanceof SettingFragment);
        // The PC variant must put the same fragment type in its own left pane.
        PcSettingActivity pc = Robolectric.buildActivity(PcSettingActivity.class).setup().get();
        assertTrue(pc.getSupportFragmentManager().findFragmentById(R.id.setting_left_pane) instanceof SettingFragment);
    }

    @Test
    public void overseasSettingsRedirect() {
        // Without the zh-rCN qualifier the activity starts the overseas settings and finishes
        // itself.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OverseaSettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subPageChosenByTag() {
        Intent intent = new Intent().putExtra("fragment_tag", "about_fragment");
        // about_fragment must put an AboutFragment in subContainer.
        SettingSubActivity sub = Robolectric.buildActivity(SettingSubActivity.class, intent).setup().get();
        assertTrue(sub.getSupportFragmentManager().findFragmentById(R.id.subContainer) instanceof AboutFragment);
        intent = new Intent().putExtra("fragment_tag", "bogus");
        // With an unknown tag there is no page to show, so the activity finishes at once.
        assertTrue(Robolectric.buildActivity(SettingSubActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void listRowsAreTitledAndTheHistorySwitchStopsRecording() {
        GuideConsent.agree();
        // Consent first, so the list shows the rows checked below.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingItemView scope = activity.findViewById(R.id.search_scope);
        assertEquals("Search scope", scope.title.getText().toString());
        // Visible and with a non-zero height, so the row is laid out and not only inflated.
        assertTrue(scope.isShown() && scope.getHeight() > 0);
        SettingItemView history = activity.findViewById(R.id.history_search);
        // History recording is on before the tap.
        assertTrue(history.getChecked());
        // The tap goes to the switch view itself, as a user's would. The true default passed to
        // getBoolean below makes a missing key fail the check, so a false must really be stored.
        history.switchView.performClick();
        assertFalse(SharedPrefsUtil.getBoolean("com.huawei.search", "history_search_key", true));
        // A fresh SettingActivity must read the stored false back, so the setting outlives the
        // page that changed it.
        history = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.history_search);
        assertFalse(history.getChecked());
        // With recording off, a new word must stay out of the loaded history; blockingFirst waits
        // for the first emitted list.
        ServiceRegistry.getEventModule().recordSearchWord("dogs", "input");
        assertTrue(ServiceRegistry.getEventModule().loadHistory().blockingFirst().stream()
                .noneMatch(item -> "dogs".equals(item.getQuery())));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void advancedRowOpensItsPageAndTheRecommendationService() {
        GuideConsent.agree();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Utilities.lastClickTime = 0; // the user taps after the debounce
        activity.findViewById(R.id.advanced_function).performClick();
        // Lets the fragment transaction started by the row commit before the right pane is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Fragment right = activity.getSupportFragmentManager().findFragmentById(R.id.setting_right_pane);
        assertTrue(right instanceof AdvancedFunctionFragment);
        Utilities.lastClickTime = 0;
        // Clears activities started so far, so getNextStartedActivity returns the one from the tap
        // below.
        Shadows.shadowOf(activity).clearNextStartedActivities();
        right.getView().findViewById(R.id.personalized_reco_setting).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("personalize_commend_service_fragment", next.getStringExtra("fragment_tag"));
        // Building the started intent into a SettingSubActivity follows the tap to the page that
        // holds the switch.
        SettingItemView row = Robolectric.buildActivity(SettingSubActivity.class, next).setup().get()
                .findViewById(R.id.personalized_service_switch);
        assertTrue(row.isShown() && row.getHeight() > 0);
        // The starting state is read rather than assumed, so the test holds for either default.
        boolean was = row.getChecked();
        row.switchView.performClick();
        // The tap must flip the online recommendation setting in the shared config.
        assertEquals(!was, ConfigManager.getInstance().getSettings().isOnlineRecommendEnabled());
        // Rebuilding from the same intent shows the switch reads the changed value back.
        row = Robolectric.buildActivity(SettingSubActivity.class, next).setup().get()
                .findViewById(R.id.personalized_service_switch);
        assertEquals(!was, row.getChecked());
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void suggestedAppsShowOnAsStoredOnceTheServerConfigCame() throws Exception {
        SearchServiceStub.start();
        try {
            GuideConsent.agree();
            // Starting the app is what fetches the server config here; idleUntil waits until an
            // s3Switch value is stored.
            startHome();
            OnScreen.idleUntil(() -> !SharedPrefsUtil.getString("SysParamConfig", "s3Switch", "").isEmpty());
            // The settings page is built only after that value exists, so the row shows what was
            // stored.
            SettingItemView apps = Robolectric.buildActivity(SettingActivity.class).setup().get()
                    .findViewById(R.id.app_suggestion);
            OnScreen.assertOnScreen(apps);
            // The suggested-apps switch must be on as stored.
            assertTrue(apps.getChecked());
        } finally {
            SearchServiceStub.stop();
        }
    }

    /** Opens the overseas settings' page of the tag, as its row does. */
    private static <T extends Fragment> T openPage(OverseaSettingActivity activity, int tag, Class<T> page) {
        // Switches the overseas settings to the page of the given tag, as tapping its row does.
        activity.switchFragment(tag);
        // Lets the fragment transaction commit so the new page is among the fragments.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The page is found by type among all fragments; findFirst().get() throws if none of that
        // type was added.
        return page.cast(activity.getSupportFragmentManager().getFragments().stream()
                .filter(page::isInstance).findFirst().get());
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void topSearchesOffLeavesTheNextStartWithoutHotWords() throws Exception {
        GuideConsent.agree();
        // The server data must be served before home starts, so the hot words can arrive.
        SearchServiceStub.start();
        try {
            HomeActivity home = startHome();
            // the first start shows the server's hot words: the board and the bar's word
            OnScreen.idleUntil(() -> barWord(home.findViewById(R.id.enhanced_search_bar)).equals("weather today")
                    && home.findViewById(R.id.hot_word_view) != null && home.findViewById(R.id.hot_word_view).isShown());
            // After the wait, the board must sit on screen, not only be shown somewhere in the
            // tree.
            OnScreen.assertOnScreen(home.findViewById(R.id.hot_word_view));
            // A separate settings activity is built while the first home stays alive.
            SettingItemView top = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.top_search);
            OnScreen.assertOnScreen(top.switchView);
            // the user reads the page before the tap: the hot words that opening it asked for home have come
            OnScreen.settle();
            // The tap turns top searches off; the switch must then read unchecked.
            top.switchView.performClick();
            assertFalse(top.getChecked());
            // Finishing the first home lets the next start build a fresh one that reads the new
            // setting.
            home.finish();

            HomeActivity next = startHome();
            // Settles so any hot-word request made at this start would have come back before the
            // checks.
            OnScreen.settle();
            View board = next.findViewById(R.id.hot_word_view);
            // The board may be missing from the layout or present but hidden; either passes.
            assertTrue("the hot-word board shows", board == null || !board.isShown());
            // With top searches off the bar shows its plain "Search" text instead of a server
            // word.
            assertEquals("Search", barWord(next.findViewById(R.id.enhanced_search_bar)));
        } finally {
            SearchServiceStub.stop();
        }
    }

    /**
     * Launches with ACTION_MAIN and then builds the HomeActivity that MainActivity started; if
     * MainActivity starts nothing on setup, the intent is null and the build fails.
     */
    private static HomeActivity startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        return Robolectric.buildActivity(HomeActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The word the home bar shows (its shown rolling word), or "". */
    private static String barWord(View view) {
        // Depth-first: a shown TextView with id tv_hot_word gives its text, and a ViewGroup gives
        // the first non-empty result among its children in order. Anything else gives "",
        // including a null view from a missing id, since instanceof fails for null.
        if (view instanceof TextView && view.getId() == R.id.tv_hot_word && view.isShown()) {
            return ((TextView) view).getText().toString();
        }
        // The instanceof test is part of the loop condition, so a plain view or null skips the
        // loop. For example, if the first child yields "" and the second holds a shown word, the
        // second child's word is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String word = barWord(((ViewGroup) view).getChildAt(i));
            if (!word.isEmpty()) {
                return word;
            }
        }
        // No shown word found, or the only one is empty, so callers compare against "".
        return "";
    }

    @Test
    public void permissionsRowOpensTheAppDetails() {
        GuideConsent.agree();
        OverseaSettingActivity activity = Robolectric.buildActivity(OverseaSettingActivity.class).setup().get();
        // Tag 8 must open an AuthorityManagementFragment.
        AuthorityManagementFragment page = openPage(activity, 8, AuthorityManagementFragment.class);
        // The last row of the permissions page must be shown before it is tapped.
        assertTrue(page.endItemView.isShown());
        page.endItemView.performClick();
        // Runs work the tap posted, so the started activity is recorded before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // The tap opens the system app-details settings; only the action is checked.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next.getAction());
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void personalizedRecommendationPageShowsItsSwitchInTheWindow() {
        GuideConsent.agree();
        Intent intent = new Intent().putExtra("fragment_tag", "personalize_commend_fragment");
        SettingSubActivity sub = Robolectric.buildActivity(SettingSubActivity.class, intent).setup().get();
        // currentFragment is read directly and cast to the page the tag names.
        PersonalizedRecommendFragment page = (PersonalizedRecommendFragment) sub.currentFragment;
        // Both the toolbar and the switch must lie within the window, not only exist.
        OnScreen.assertOnScreen(page.toolbar);
        OnScreen.assertOnScreen(page.settingsSwitchItemView.switchView);
    }

    /** Each description of the personalised page is a sentence holding its marked word. */
    @Test
    @Config(qualifiers = "en-rUS-w360dp-h780dp-xhdpi")
    public void personalizedRecommendationDescriptionsReadAsSentencesWithTheirWord() {
        GuideConsent.agree();
        Intent intent = new Intent().putExtra("fragment_tag", "personalize_commend_fragment");
        SettingSubActivity sub = Robolectric.buildActivity(SettingSubActivity.class, intent).setup().get();
        PersonalizedRecommendFragment page = (PersonalizedRecommendFragment) sub.currentFragment;
        // Six texts of the page, each checked against the marked word at the same index in words.
        TextView[] views = {page.whatsPagePersonalizedTitle, page.pagePersonalizedForApps,
            page.apiDecideOneItemSettingTitleTv, page.apiDecideTwoItemSettingDescription,
            page.pcAPiDemoCardTitleTv, page.threeItemSettingTitleTv};
        String[] words = {"privacy statement", "privacy settings", "Big style settings", "drop-down box",
            "second big style", "third-party statement"};
        for (int i = 0; i < views.length; i++) {
            // Scrolls so the view's bottom meets the scroll view's bottom, clamped at 0 for views
            // already in the first screen. For example, a bottom at 1800 in a 1400 px scroll view
            // scrolls to 400.
            page.scrollView.scrollTo(0, Math.max(0, views[i].getBottom() - page.scrollView.getHeight()));
            OnScreen.assertOnScreen(views[i]);
            android.text.Spanned text = (android.text.Spanned) views[i].getText();
            // Every CharacterStyle span is counted, so each text may carry exactly one styled run.
            Object[] spans = text.getSpans(0, text.length(), android.text.style.CharacterStyle.class);
            assertEquals(text.toString(), 1, spans.length);
            // The styled run must cover exactly the expected word, not more or less.
            assertEquals(words[i], text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
            // Ending with a period and more than 20 characters longer than the word means a
            // sentence around it, not the bare word. For example, "privacy statement" has 17
            // characters, so its text needs over 37.
            assertTrue(text.toString(), text.toString().endsWith(".") && text.length() > words[i].length() + 20);
        }
    }

    /** Each blue word of the personalised page names the page its tap opens. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void personalizedRecommendationLinksNameThePagesTheyOpen() {
        GuideConsent.agree();
        Intent intent = new Intent().putExtra("fragment_tag", "personalize_commend_fragment");
        SettingSubActivity sub = Robolectric.buildActivity(SettingSubActivity.class, intent).setup().get();
        PersonalizedRecommendFragment page = (PersonalizedRecommendFragment) sub.currentFragment;
        TextView[] views = {page.whatsPagePersonalizedTitle, page.threeItemSettingTitleTv};
        String[] words = {"privacy statement", "third-party statement"};
        Class<?>[] pages = {PrivacyActivity.class, HisearchChinaAgreementActivity.class};
        Intent[] next = new Intent[2];
        for (int i = 0; i < views.length; i++) {
            page.scrollView.scrollTo(0, Math.max(0, views[i].getBottom() - page.scrollView.getHeight()));
            // Takes the first link of the text; its range must be the named word.
            ClickableSpan link = OnScreen.links(views[i])[0];
            android.text.Spanned text = (android.text.Spanned) views[i].getText();
            assertEquals(words[i], text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            Utilities.lastClickTime = 0;
            // The view is passed to onClick, as a tap on the linked word would pass it.
            link.onClick(views[i]);
            // Each tap's intent is kept; next[0] is then built as a PrivacyActivity to see which
            // page it loads.
            next[i] = Shadows.shadowOf(sub).getNextStartedActivity();
            assertEquals(pages[i].getName(), next[i].getComponent().getClassName());
        }
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, next[0]).setup().get();
        String url = Shadows.shadowOf(privacy.mPrivacyWebView).getLastLoadedUrl();
        // The privacy link must lead to the statement page's address.
        assertTrue(url, url.contains("/privacy-statement.htm?"));
    }

    /** Opens the privacy center (what the list's privacy row opens), taps the row, compares it with the page's title. */
    private static void assertRowOpensThePageItNames(int rowId, Class<? extends Fragment> page, int toolbarId) {
        // Built fresh for each row, so each call starts from the same page.
        OverseaSettingActivity activity = Robolectric.buildActivity(OverseaSettingActivity.class).setup().get();
        // Tag 4 is the page holding the three rows, the same page the edge-to-edge test opens.
        activity.switchFragment(4);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.view.View row = activity.findViewById(rowId);
        // A row is either a SettingItemView, whose title holds the label, or a plain TextView; any
        // other view type fails the cast.
        android.widget.TextView label = row instanceof SettingItemView ? ((SettingItemView) row).title : (android.widget.TextView) row;
        OnScreen.assertOnScreen(label);
        Utilities.lastClickTime = 0;
        // The tap goes to the whole row, not to its label.
        row.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // findFirst().get() throws if the tap added no fragment of the expected type.
        Fragment opened = activity.getSupportFragmentManager().getFragments().stream()
                .filter(page::isInstance).findFirst().get();
        android.widget.Toolbar bar = opened.getView().findViewById(toolbarId);
        OnScreen.assertOnScreen(bar);
        // The tapped label must equal the title of the page it opened.
        assertEquals(label.getText().toString(), bar.getTitle().toString());
    }

    @Test
    @Config(qualifiers = "en-rUS-w360dp-h780dp-xhdpi")
    public void privacyCenterRowsOpenThePagesTheyName() {
        GuideConsent.agree();
        // Each opened page keeps its toolbar under a different id, so the id is passed per row;
        // the last is given as a raw resource number.
        assertRowOpensThePageItNames(R.id.item_applifecycle_setting, AuthorityManagementFragment.class, R.id.title);
        assertRowOpensThePageItNames(R.id.item_pri_policy_agreement, ServiceImprovementFragment.class, R.id.toolbar);
        assertRowOpensThePageItNames(R.id.item_pri_declaration, com.huawei.search.ui.setting.SearchScopeFragment.class, 2131363512);
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void downloadCategoriesAndAgreementPagesShowTheirTitleBars() {
        GuideConsent.agree();
        Intent intent = new Intent().putExtra("fragment_tag", "download_app_mobile_setting");
        // The app-download page's toolbar must be on screen with its title.
        android.widget.Toolbar bar = Robolectric.buildActivity(SettingSubActivity.class, intent).setup().get()
                .findViewById(R.id.toolbar);
        OnScreen.assertOnScreen(bar);
        assertEquals("App download", bar.getTitle().toString());
        // CategorySettingActivity uses the platform ActionBar, so its title and height are read
        // there; a non-zero height shows it is laid out.
        android.app.ActionBar categories = Robolectric.buildActivity(CategorySettingActivity.class).setup().get()
                .getActionBar();
        assertTrue(categories.isShowing() && categories.getHeight() > 0);
        assertEquals("Categories", categories.getTitle().toString());
        // The agreement page must show its action bar too.
        assertTrue(Robolectric.buildActivity(HisearchChinaAgreementActivity.class).setup().get().getActionBar().isShowing());
    }

    /**
     * Native graphics mode is needed because the test draws the window into a bitmap and reads its
     * pixel colours.
     */
    @Test
    @Config(qualifiers = "en-rUS-w360dp-h780dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void privacyCenterShowsItsBackgroundFromEdgeToEdge() throws InterruptedException {
        GuideConsent.agree();
        OverseaSettingActivity activity = Robolectric.buildActivity(OverseaSettingActivity.class).setup().get();
        activity.switchFragment(4);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        OnScreen.settle(); // the page's check of the navigation bar's place answers
        // The category title must be on screen and read "Your privacy" before pixels are compared.
        TextView category = activity.findViewById(R.id.pri_statement_category_title);
        OnScreen.assertOnScreen(category);
        assertEquals("Your privacy", category.getText().toString());
        android.view.View window = activity.getWindow().getDecorView();
        // The whole decor view is drawn, so bars and margins are in the picture too.
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(screen));
        // Samples one row at seven eighths of the height; for a 1560 px window, y is 1365.
        int y = window.getHeight() * 7 / 8;
        String page = Integer.toHexString(screen.getPixel(window.getWidth() / 2, y));
        // The pixels 4 px from each edge must match the centre pixel, so the page's background
        // reaches both edges in that row.
        assertEquals(page, Integer.toHexString(screen.getPixel(4, y)));
        assertEquals(page, Integer.toHexString(screen.getPixel(window.getWidth() - 4, y)));
        int[] at = new int[2];
        android.view.View content = activity.findViewById(R.id.right_panel);
        content.getLocationInWindow(at);
        // The left gap is at[0] and the right gap is width − at[0] − panel width, and they must
        // match. For example, a 720 px window with the panel at 40 and 640 px wide gives 680 on
        // both sides.
        assertEquals("the page's right edge mirrors its left", window.getWidth() - at[0], at[0] + content.getWidth());
    }

    /** The service improvement switch says what it does and links the advertising consent it names. */
    @Test
    @Config(qualifiers = "de-rDE-w360dp-h780dp-xhdpi")
    public void serviceImprovementSwitchLinksTheAdvertisingConsent() {
        GuideConsent.agree();
        OverseaSettingActivity activity = Robolectric.buildActivity(OverseaSettingActivity.class).setup().get();
        // Tag 6 must open a ServiceImprovementFragment; its switch row is checked.
        SettingItemView item = openPage(activity, 6, ServiceImprovementFragment.class).serviceImprovementItem;
        OnScreen.assertOnScreen(item.title);
        assertEquals("Help improve services", item.title.getText().toString());
        TextView about = item.getTitleExplanationView();
        ClickableSpan[] links = OnScreen.links(about);
        // The whole text is compared, trailing space included, with exactly one link in it.
        assertEquals("Share usage data to help improve services and ads. Read the advertising consent terms. ",
                about.getText().toString());
        assertEquals(1, links.length);
        Utilities.lastClickTime = 0;
        // The link must start AdvertisingConsentActivity, the consent its text names.
        links[0].onClick(about);
        assertEquals(AdvertisingConsentActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** EU settings' "Terms and privacy" is a link to the privacy page, where consent can be withdrawn. */
    @Test
    @Config(qualifiers = "de-rDE-w360dp-h780dp-xhdpi")
    public void termsAndPrivacyOpensThePrivacyPageWithItsWithdrawButton() {
        GuideConsent.agree();
        OverseaSettingActivity activity = Robolectric.buildActivity(OverseaSettingActivity.class).setup().get();
        // The terms row must hold one ClickableSpan, the link checked here.
        ClickableSpan[] links = OnScreen.links(activity.findViewById(R.id.setting_termofservice_privacy));
        assertEquals(1, links.length);
        Utilities.lastClickTime = 0;
        // The span is called without a view, as in openFromAbout.
        links[0].onClick(null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        // Building the page from the started intent checks that this route also shows the withdraw
        // button on screen.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        OnScreen.assertOnScreen(privacy.findViewById(R.id.privacy_confirm_button));
    }
}

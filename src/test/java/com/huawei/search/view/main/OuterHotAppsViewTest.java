/*
 * Drives the home screen in Robolectric against a local search service and checks the hot-apps
 * row, the hot-word card and the overseas layout through view lookups, clicks and window
 * positions. Each test starts the service before it builds any activity, and tearDown stops it.
 * The home helper records consent, then follows MainActivity's forward to HomeActivity. The static
 * helpers work together on the card: shownList finds the visible tab's word list, and firstWord
 * and assertWordsShown read it. assertWordsShown also checks that the words stack downward inside
 * the card.
 */
package com.huawei.search.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.MainActivity;
import com.huawei.search.OnScreen;
import com.huawei.search.R;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.guide.HiSearchGuideActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Home's hot apps: the stand-in's recommended apps, not installed here, show as a row; a tap opens one.
 * The hot-word card above them shows the stand-in's board words; a tab click shows another board's.
 * Overseas home offers no hot apps: no empty card stands in their place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
public class OuterHotAppsViewTest {
    /**
     * Runs after every test, pass or fail, so no service outlives the test that started it.
     */
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    /**
     * Consent is recorded before MainActivity is built, so home does not open the first-run guide
     * as it does in overseasHomeShowsNoHotAppsCard. HomeActivity is built from the intent
     * MainActivity started, and settle lets layout and pending work finish before callers read
     * views.
     */
    private static HomeActivity home() throws Exception {
        GuideConsent.agree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        OnScreen.settle();
        return home;
    }

    @Test
    public void recommendedAppsShowOnHomeAndATapOpensOne() throws Exception {
        // base is the service's root URL; the tapped app's page is expected under it at the end of
        // the test.
        String base = SearchServiceStub.start();
        HomeActivity home = home();
        OuterHotAppsView apps = home.findViewById(R.id.hot_apps_view);
        ViewGroup row = apps.findViewById(R.id.outer_Your_Hot_Apps_View);
        // Only a lower bound of four apps is checked, so the test does not fix how many the row
        // holds.
        assertTrue(row.getChildCount() >= 4);
        View first = row.getChildAt(0);
        assertEquals("Notes", ((TextView) first.findViewById(R.id.text_view)).getText().toString());
        assertEquals("Maps", ((TextView) row.getChildAt(1).findViewById(R.id.text_view)).getText().toString());

        // the hot-word card shows a page (7) of the board's words in order; its second tab shows that board's
        View card = home.findViewById(R.id.hot_word_view);
        // Seven words are checked, one page, in the order the board serves them; "football scores"
        // is second, which aTappedWordOfTheHotWordCardIsSearched relies on.
        assertWordsShown(card, "weather today", "football scores", "train tickets", "new phones", "recipes",
            "movie times", "rail timetable");
        ViewGroup tabs = card.findViewById(R.id.ll_tab_container);
        // Child 1 of the tab container is the second tab; its title must read the sport board's
        // name and lie within the window.
        TextView sport = tabs.getChildAt(1).findViewById(R.id.tab_title);
        assertEquals("体育", sport.getText().toString());
        OnScreen.assertOnScreen(sport);
        // The click goes to the tab's iv_tab_hw_search child, not to the tab view itself.
        tabs.getChildAt(1).findViewById(R.id.iv_tab_hw_search).performClick();
        // The board switch completes asynchronously, so the looper is idled until the first shown
        // word is no longer the first board's opening word.
        OnScreen.idleUntil(() -> !firstWord(card).equals("weather today"));
        // Only the first three words of the second board are checked.
        assertWordsShown(card, "football", "cup final", "football scores");

        OnScreen.assertOnScreen(first.findViewById(R.id.card));
        first.findViewById(R.id.card).performClick();
        // The start is read from the application's shadow, not home's, and must carry base +
        // "/page/app-notes" as its data.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(base + "/page/app-notes", opened.getDataString());
    }

    /**
     * No GuideConsent.agree here: with a US English locale and no consent, home opens the
     * first-run guide, which the test walks through before checking home.
     */
    @Test
    @Config(qualifiers = "en-rUS-w360dp-h780dp-xhdpi")
    public void overseasHomeShowsNoHotAppsCard() throws Exception {
        SearchServiceStub.start();
        // a first start: home opens the first-run guide, the user agrees and comes back to home
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
            Uri.parse("search://com.huawei.search/homepage"))).setup().get();
        // HomeActivity is built from whatever MainActivity started for the homepage view intent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity())
            .setup().get();
        // The guide intent is taken from home's started activities and reused in receiveResult
        // below, so the result matches the request home made.
        Intent guideIntent = shadowOf(home).getNextStartedActivity();
        HiSearchGuideActivity guide = Robolectric.buildActivity(HiSearchGuideActivity.class, guideIntent).setup().get();
        OnScreen.settle();
        guide.findViewById(R.id.agree_privacy_button).performClick();
        // Hands the guide's result code and intent back to home, as the system would when the
        // guide finishes after the agree click.
        shadowOf(home).receiveResult(guideIntent, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        OnScreen.settle();
        OnScreen.assertOnScreen(home.findViewById(R.id.hot_word_view));
        // isShown is false when the view or any ancestor is not visible, so this holds whether the
        // hot-apps view is hidden or is simply absent from the shown tree.
        assertFalse(home.findViewById(R.id.hot_apps_view).isShown());
        // overseas the dock labels only its selected button: the search button it starts on
        TextView dockName = home.findViewById(R.id.docker_button_name);
        assertEquals("Search", dockName.getText().toString());
        OnScreen.assertOnScreen(dockName);
    }

    /**
     * The second row of the shown list holds "football scores" (see the first board's order
     * above); tapping it must put that word in the search box and show the results tab bar.
     */
    @Test
    public void aTappedWordOfTheHotWordCardIsSearched() throws Exception {
        SearchServiceStub.start();
        HomeActivity home = home();
        View row = shownList(home.findViewById(R.id.hot_word_view)).getChildAt(1);
        OnScreen.assertOnScreen(row);
        row.performClick();
        OnScreen.settle();
        assertEquals("football scores", ((TextView) home.findViewById(R.id.search_edit_view)).getText().toString());
        OnScreen.assertOnScreen(home.findViewById(R.id.id_result_tab_bar_abl));
    }

    /**
     * NATIVE graphics mode makes window.draw produce real pixels, which the colour comparison
     * below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHotWordCardIsOneCardDownToItsFooter() throws Exception {
        SearchServiceStub.start();
        HomeActivity home = home();
        View card = home.findViewById(R.id.hot_word_view);
        RecyclerView words = shownList(card);
        // Child 6 is the seventh word, the last of a page of seven.
        OnScreen.assertOnScreen(words.getChildAt(6));
        OnScreen.assertOnScreen(((View) words.getParent()).findViewById(R.id.open_view_more_layout));
        // the page's background, darker in its lower part, does not show through the card below its last words
        View window = home.getWindow().getDecorView();
        // The window is drawn into an ARGB bitmap. Both samples are 24 px in from the card's right
        // edge, one 4 px below its top and one 4 px above its bottom. For a card at y=100 and 500
        // px high, that compares y=104 with y=596; equal colours mean the background below does
        // not show at the bottom.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        int[] at = new int[2];
        card.getLocationInWindow(at);
        int x = at[0] + card.getWidth() - 24;
        assertEquals(Integer.toHexString(screen.getPixel(x, at[1] + 4)),
            Integer.toHexString(screen.getPixel(x, at[1] + card.getHeight() - 4)));
    }

    /**
     * Notes and radio are installed before home is built, so they are left out of the row, and
     * Maps moves up to first place while at least four apps still show.
     */
    @Test
    public void withTwoRecommendedAppsInstalledTheOthersStillShowAsARow() throws Exception {
        SearchServiceStub.start();
        for (String pkg : new String[] {"com.example.notes", "com.example.radio"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        HomeActivity home = home();
        ViewGroup row = home.findViewById(R.id.hot_apps_view).findViewById(R.id.outer_Your_Hot_Apps_View);
        assertTrue(row.getChildCount() >= 4);
        TextView first = row.getChildAt(0).findViewById(R.id.text_view);
        assertEquals("Maps", first.getText().toString());
        OnScreen.assertOnScreen(first);
    }

    /**
     * Returns "" while the shown list has no first row; otherwise the text of that row's
     * num_7f0a0815 view.
     */
    private static String firstWord(View card) {
        View row = shownList(card).getChildAt(0);
        return row == null ? "" : ((TextView) row.findViewById(R.id.num_7f0a0815)).getText().toString();
    }

    /** The word list of the card's shown tab. */
    private static RecyclerView shownList(View card) {
        // Returns the tab_recycler of the first page child that is VISIBLE; if none is, it throws
        // an AssertionError.
        ViewGroup pages = card.findViewById(R.id.hot_word_recycler_view);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pages.getChildAt(i).findViewById(R.id.tab_recycler);
            }
        }
        throw new AssertionError("no word list shown");
    }

    /**
     * lastBottom starts at the card's top. Each word's top must be at or below the previous word's
     * bottom, and its bottom at or above the card's bottom. For example, with the card at y=200
     * and 600 px high, a word at y=260 and 40 px high sets lastBottom to 300 and must end by 800.
     */
    private static void assertWordsShown(View card, String... expected) {
        RecyclerView words = shownList(card);
        int[] cardAt = new int[2];
        card.getLocationInWindow(cardAt);
        int lastBottom = cardAt[1];
        for (int i = 0; i < expected.length; i++) {
            TextView word = words.getChildAt(i).findViewById(R.id.num_7f0a0815);
            assertEquals(expected[i], word.getText().toString());
            OnScreen.assertOnScreen(word);
            int[] at = new int[2];
            word.getLocationInWindow(at);
            assertTrue(expected[i] + " is not below the word before it", at[1] >= lastBottom);
            assertTrue(expected[i] + " lies outside the card", at[1] + word.getHeight() <= cardAt[1] + card.getHeight());
            lastBottom = at[1] + word.getHeight();
        }
    }
}

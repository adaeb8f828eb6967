/*
 * Drives the instant-search page that HomeFragment opens as a child fragment once text is typed,
 * with SearchServiceStub started before and stopped after each test. Each test agrees to the
 * guide, builds HomeActivity, waits for the search box and then types. The tests check the rows
 * shown for "wea" and that a view added to the page survives a pause, stop, start and resume. They
 * also check that a detached and reattached page still lists words for new text, and that pressing
 * search or touching a row makes the result fragment current, searches the query and records it in
 * history.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.GuideConsent;
import com.huawei.search.OnScreen;
import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.main.home.sugg.view.SuggAppItemView;
import com.huawei.search.view.main.SearchComprehensivePagesView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Job 5: typing on the home page opens the instant page, which shows the web words for what was typed;
 * pressing search there runs the full search and records it.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantSearchFragmentTest {
    @Before
    public void startServer() throws Exception {
        SearchServiceStub.start();
    }

    @After
    public void stopServer() {
        SearchServiceStub.stop();
    }

    @Test
    public void typingShowsSuggestionsForTheTypedText() throws Exception {
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.idleUntil(() -> home.findViewById(R.id.search_edit_view) != null);
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        // Setting text on the box is what opens the instant page; the idle that follows lets that
        // fragment transaction run.
        fragment.searchBar.getSearchEdit().setText("wea");
        ShadowLooper.idleMainLooper();
        InstantSearchFragment page = (InstantSearchFragment) fragment.getChildFragmentManager()
            .findFragmentByTag(BaseHomeFragment.FRAGMENT_TAG_INSTANT);
        RecyclerView list = page.getView().findViewById(R.id.rv);
        // Waits up to 100 × 100 ms for at least three rows, the number the stub answers for "wea",
        // idling the main looper so the answer reaches the adapter.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // One more idle lays out the rows the adapter now holds, so getChildCount counts all of
        // them.
        ShadowLooper.idleMainLooper();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's text view, read in list order.
            TextView row = list.getChildAt(i).findViewById(R.id.num_7f0a085c);
            OnScreen.assertOnScreen(row);
            // the button that puts the word into the search box
            OnScreen.assertOnScreen(list.getChildAt(i).findViewById(R.id.num_7f0a041c));
            rows.add(row.getText().toString());
        }
        // The row order follows the order of the server's answer for "wea".
        assertEquals(List.of("weather", "weather today", "weather tomorrow"), rows);
        // the typed text can be cleared with the button beside it
        ImageView clear = home.findViewById(R.id.clear_input);
        OnScreen.assertOnScreen(clear);
        // The clear button is checked for a drawable as well as for its place on screen.
        assertNotNull(clear.getDrawable());
    }

    /** An app row in the list stays when the page goes behind another screen (the location prompt) and comes back. */
    @Test
    public void appRowSurvivesThePageGoingBehindAnotherScreen() throws Exception {
        GuideConsent.agree();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        HomeActivity home = controller.get();
        OnScreen.idleUntil(() -> home.findViewById(R.id.search_edit_view) != null);
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        fragment.searchBar.getSearchEdit().setText("wea");
        ShadowLooper.idleMainLooper();
        // Here the page is read from currentPage instead of being looked up by tag.
        InstantSearchFragment page = (InstantSearchFragment) fragment.currentPage;
        // the row the list shows for an installed app (this device lists none by itself)
        SuggAppItemView appRow = new SuggAppItemView(home);
        ((ViewGroup) page.getView()).addView(appRow, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));

        // Pause and stop, then start and resume, is the lifecycle the activity goes through when
        // another screen covers it and then goes away.
        controller.pause().stop();
        controller.start().resume();
        ShadowLooper.idleMainLooper();
        // The row added at index 0 before those steps must still be on screen.
        OnScreen.assertOnScreen(appRow);
    }

    /** The page's view made anew (as on a return from the back stack) still lists the web words typed for. */
    @Test
    public void suggestionsShowAfterThePageViewIsMadeAnew() throws Exception {
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.idleUntil(() -> home.findViewById(R.id.search_edit_view) != null);
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        fragment.searchBar.getSearchEdit().setText("wea");
        ShadowLooper.idleMainLooper();
        InstantSearchFragment page = (InstantSearchFragment) fragment.currentPage;
        // Detaching and then attaching in two committed transactions recreates the page's view
        // while the fragment object stays the same, so page still refers to it.
        fragment.getChildFragmentManager().beginTransaction().detach(page).commitNow();
        fragment.getChildFragmentManager().beginTransaction().attach(page).commitNow();
        // New text typed after the reattach must reach the recreated view; "foo" leads to the
        // served word "football scores".
        fragment.searchBar.getSearchEdit().setText("foo");
        OnScreen.idleUntil(() -> HomeFragmentTest.shown(page.getView(), t -> "football scores".contentEquals(t.getText())) != null);
        OnScreen.assertOnScreen(HomeFragmentTest.shown(page.getView(), t -> "football scores".contentEquals(t.getText())));
    }

    @Test
    public void searchFromInstantPageOpensResultsAndRecordsHistory() throws Exception {
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.idleUntil(() -> home.findViewById(R.id.search_edit_view) != null);
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        fragment.searchBar.getSearchEdit().setText("tea");
        ShadowLooper.idleMainLooper();
        // Typing "tea" makes the instant page the current page before search is pressed.
        assertSame(fragment.getChildFragmentManager().findFragmentByTag(BaseHomeFragment.FRAGMENT_TAG_INSTANT),
            fragment.currentPage);

        // After this click the result fragment becomes the current page, holds the query and is
        // the newest history entry.
        fragment.searchBar.findViewById(R.id.search_button).performClick();
        ShadowLooper.idleMainLooper();
        SearchResultFragment results = (SearchResultFragment) fragment.getChildFragmentManager()
            .findFragmentByTag(BaseHomeFragment.FRAGMENT_TAG_RESULT);
        assertSame(results, fragment.currentPage);
        assertEquals("tea", results.searchParams.getQuery());
        assertEquals("tea", ServiceRegistry.getEventModule().loadHistory().blockingFirst().get(0).getQuery());
    }

    /** A touched web word is searched: its results page opens with the word in the box, and it is in history once. */
    @Test
    public void touchedSuggestionWordIsSearched() throws Exception {
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.idleUntil(() -> home.findViewById(R.id.search_edit_view) != null);
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        fragment.searchBar.getSearchEdit().setText("foo");
        InstantSearchFragment page = (InstantSearchFragment) fragment.currentPage;
        OnScreen.idleUntil(() -> HomeFragmentTest.shown(page.getView(), t -> "football scores".contentEquals(t.getText())) != null);
        TextView row = HomeFragmentTest.shown(page.getView(), t -> "football scores".contentEquals(t.getText()));
        OnScreen.assertOnScreen(row);
        // Starts from the matched text view and climbs to its first clickable ancestor; the loop
        // needs one to exist, since a parent that is not a View fails the cast.
        View tapped = row;
        while (!tapped.isClickable()) { // the tap goes to the row that takes it
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        OnScreen.settle();
        SearchResultFragment results = (SearchResultFragment) fragment.getChildFragmentManager()
            .findFragmentByTag(BaseHomeFragment.FRAGMENT_TAG_RESULT);
        assertSame(results, fragment.currentPage);
        // The result tabs must be on screen, not only created.
        OnScreen.assertOnScreen(results.tabLayout);
        assertEquals("football scores", results.searchParams.getQuery());
        assertEquals("football scores", fragment.searchBar.getSearchEdit().getText().toString());
        // the All tab's web results page asks for the word
        OnScreen.idleUntil(() -> allTabPage(results) != null);
        // The query is URL-encoded with the space as "+", and the ampersands on both sides make
        // the whole parameter match rather than a prefix of a longer one.
        assertTrue(allTabPage(results), allTabPage(results).contains("&query=football+scores&"));
        List<String> history = new ArrayList<>();
        ServiceRegistry.getEventModule().loadHistory().blockingFirst().forEach(item -> history.add(item.getQuery()));
        assertEquals("football scores", history.get(0));
        // Touching the word records it exactly once in history.
        assertEquals(1, Collections.frequency(history, "football scores"));
    }

    /** The address the All tab's web results page loaded, null before it loads one. */
    private static String allTabPage(SearchResultFragment results) {
        // The current result view can be of any type; only a SearchComprehensivePagesView whose
        // topWebView is set has an address, which is read through Robolectric's shadow of that web
        // view.
        Object view = results.getCurrentResultView();
        return view instanceof SearchComprehensivePagesView && ((SearchComprehensivePagesView) view).topWebView != null
            ? Shadows.shadowOf(((SearchComprehensivePagesView) view).topWebView).getLastLoadedUrl() : null;
    }
}

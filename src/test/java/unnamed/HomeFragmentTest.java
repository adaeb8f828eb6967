/*
 * Drives HomeActivity under Robolectric to check what the home search bar shows and what a tap on
 * its search button does. A hint word is shown and searched into history, an address without a
 * scheme opens as an http view intent, and an address searched while results show starts exactly
 * one activity. The helpers shows and shown walk the view tree depth-first, skip any view that is
 * not VISIBLE together with its subtree, and return the first matching text view; other test
 * classes reuse shown. Tests that need the search service start SearchServiceStub themselves, and
 * tearDown stops it after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.search.GuideConsent;
import com.huawei.search.OnScreen;
import com.huawei.search.HomeActivity;
import com.huawei.search.MainActivity;
import com.huawei.search.R;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.stub.SearchServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/** Jobs 12 and 11: a hint word shows in the search bar; tapping search searches it, and the search is recorded. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    private static boolean shows(View view, String text) {
        // A view counts only if its whole text equals the given string exactly.
        return shown(view, t -> text.equals(t.getText().toString())) != null;
    }

    /** The shown text view that matches, or null. */
    static TextView shown(View view, Predicate<TextView> match) {
        // A view that is not visible hides its whole subtree, so the walk stops here and never
        // matches text the user cannot see.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && match.test((TextView) view)) {
            return (TextView) view;
        }
        // The loop condition also guards the cast: for a view that is not a group it ends at once,
        // so a non-matching leaf returns null below.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void hintWordShowsAndSearchesWhenTapped() throws Exception {
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.idleUntil(() -> home.findViewById(R.id.search_edit_view) != null);
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        ActionInfo search = new ActionInfo();
        search.setType(3);
        HotWordEx word = new HotWordEx();
        word.setName("try cats");
        word.setActionInfo(Collections.singletonList(search));
        // The hint goes in as a HotWordItem2, and the main looper is idled next so posted UI work
        // runs before the bar is checked.
        fragment.showHintWord(HotWordItem2.create(word));
        ShadowLooper.idleMainLooper();
        assertTrue(shows(fragment.searchBar, "try cats"));
        OnScreen.assertOnScreen(fragment.searchBar.findViewById(R.id.tv_hot_word));
        OnScreen.assertOnScreen(fragment.searchBar.getSearchEdit());

        // With the box left empty, tapping search searches the shown hint, so the newest history
        // entry is the hint word.
        fragment.searchBar.findViewById(R.id.search_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("try cats", ServiceRegistry.getEventModule().loadHistory().blockingFirst().get(0).getQuery());
    }

    /** Job 9: an address typed without its scheme opens as http://. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void typedAddressWithoutSchemeOpensAsHttp() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.idleUntil(() -> home.findViewById(R.id.search_edit_view) != null);
        ((TextView) home.findViewById(R.id.search_edit_view)).setText("www.example.com");
        home.findViewById(R.id.search_button).performClick();
        OnScreen.settle();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://www.example.com", next.getDataString());
    }

    /** An address searched while a result page shows opens once. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void addressSearchedOnAResultPageOpensOnce() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.idleUntil(() -> home.findViewById(R.id.search_edit_view) != null);
        ((TextView) home.findViewById(R.id.search_edit_view)).setText("cats");
        home.findViewById(R.id.search_button).performClick();
        OnScreen.settle();
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        assertTrue(fragment.getResultPage().isPresent());
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue of
        // everything the first search started, and the check after the second search sees only its
        // own intents.
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            // drops what the first search started
        }
        ((TextView) home.findViewById(R.id.search_edit_view)).setText("www.example.com");
        home.findViewById(R.id.search_button).performClick();
        OnScreen.settle();
        assertEquals("http://www.example.com", Shadows.shadowOf(home).getNextStartedActivity().getDataString());
        // The queue is empty after one intent, which proves the address opened only once.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
    }
}

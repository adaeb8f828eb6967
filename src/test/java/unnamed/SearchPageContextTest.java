/*
 * Drives the home page through Robolectric. Apps are registered in the shadow package manager and
 * exposed through the launcher content provider, then text is typed into the search bar and the
 * instant suggestions are read. The first case waits for one row and checks from window
 * coordinates that the open button sits right of the name on the same line, with the name shown
 * once. The second searches "cal", then types "notes" and counts the shown views for each app
 * name. shownWithText walks the view tree recursively, counting only TextViews that are shown with
 * exactly the given text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.OnScreen;
import com.huawei.search.R;
import com.huawei.search.stub.SearchServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 5: typing on the home page shows the installed app whose name matches among the instant suggestions, as one
 * row: its icon, its name once and the open button beside it, all in the window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocalSearchManagerTest.LauncherSearchable.class, qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
public class SearchPageContextTest {
    @After
    public void stopServer() {
        // Runs after each test, pass or fail, so a server started in one test does not outlive it.
        SearchServiceStub.stop();
    }

    @Test
    public void typingShowsMatchingInstalledApp() throws Exception {
        SearchServiceStub.start();
        Application app = RuntimeEnvironment.getApplication();
        ComponentName main = new ComponentName("com.example.calc", "com.example.calc.Main");
        // The returned activity info's nonLocalizedLabel is the label the package manager reports,
        // so "calc" can match "Calculator".
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = "Calculator";
        // A MAIN action with a LAUNCHER category makes the activity resolvable as a launcher
        // entry.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        // Registers the launcher provider under the authority LocalSearchHelper reads its app list
        // from.
        Robolectric.setupContentProvider(LocalSearchManagerTest.LauncherProvider.class, LocalSearchHelper.allAppsProviderAuthority);

        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // The search field exists only after further main-looper work, so the test idles until it
        // can be found.
        OnScreen.idleUntil(() -> home.findViewById(R.id.search_edit_view) != null);
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        fragment.searchBar.getSearchEdit().setText("calc");
        // Runs what setText posted to the main looper before the instant page is looked up.
        ShadowLooper.idleMainLooper();
        InstantSearchFragment page = (InstantSearchFragment) fragment.getChildFragmentManager()
            .findFragmentByTag(BaseHomeFragment.FRAGMENT_TAG_INSTANT);
        RecyclerView list = page.getView().findViewById(R.id.rv);
        // Up to 100 rounds of 100 ms, about ten seconds, until the adapter holds at least one
        // item.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 1; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // One more idle so the RecyclerView has laid out the row before getChildAt(0) reads it.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        TextView name = row.findViewById(R.id.title);
        assertEquals("Calculator", name.getText().toString());
        OnScreen.assertOnScreen(name);
        OnScreen.assertOnScreen(row.findViewById(2131362791)); // the icon
        View open = row.findViewById(2131363012);
        OnScreen.assertOnScreen(open);
        // getLocationInWindow fills index 0 with x and index 1 with y.
        int[] n = new int[2];
        int[] o = new int[2];
        name.getLocationInWindow(n);
        open.getLocationInWindow(o);
        // Beside means the button starts at or right of the name's right edge and their vertical
        // spans overlap. For example, a name at y 100 with height 40 and a button at y 110 with
        // height 30 pass, since 110 < 140 and 100 < 140.
        assertTrue("the open button is not beside the name",
            o[0] >= n[0] + name.getWidth() && o[1] < n[1] + name.getHeight() && n[1] < o[1] + open.getHeight());
        // The count covers the whole row, so a second shown copy of the name anywhere in it fails.
        assertEquals("the name shows more than once", 1, shownWithText(row, "Calculator"));
    }

    /** After a search for "cal", typing "notes" suggests the app named by the typed word, not the searched one's. */
    @Test
    public void typedWordAfterASearchSuggestsItsOwnApps() throws Exception {
        SearchServiceStub.start();
        // Installs both apps through LocalSearchManagerTest's helper, so "notes" matches only
        // Notes and "cal" only Calculator.
        LocalSearchManagerTest.install(RuntimeEnvironment.getApplication(), "com.example.calc", "Calculator");
        LocalSearchManagerTest.install(RuntimeEnvironment.getApplication(), "com.example.notes", "Notes");
        Robolectric.setupContentProvider(LocalSearchManagerTest.LauncherProvider.class, LocalSearchHelper.allAppsProviderAuthority);
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.settle();
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        fragment.searchBar.getSearchEdit().setText("cal");
        // The click completes a search for "cal" before "notes" is typed, so these suggestions
        // come after a finished search.
        fragment.searchBar.findViewById(R.id.search_button).performClick();
        OnScreen.settle();
        fragment.searchBar.getSearchEdit().setText("notes");
        InstantSearchFragment page = (InstantSearchFragment) fragment.getChildFragmentManager()
            .findFragmentByTag(BaseHomeFragment.FRAGMENT_TAG_INSTANT);
        // Waits until either name is shown, so a leftover Calculator row ends the wait and fails
        // below instead of timing out.
        OnScreen.idleUntil(() -> shownWithText(page.getView(), "Notes") + shownWithText(page.getView(), "Calculator") > 0);
        // Settles again so later updates land before the counts are taken.
        OnScreen.settle();
        assertEquals(1, shownWithText(page.getView(), "Notes"));
        OnScreen.assertOnScreen(HomeFragmentTest.shown(page.getView(), title -> "Notes".contentEquals(title.getText())));
        assertEquals(0, shownWithText(page.getView(), "Calculator"));
    }

    private static int shownWithText(View v, String text) {
        // A view counts once when it is a TextView, is shown (it and its ancestors visible and
        // attached) and its text equals the string. contentEquals also accepts styled CharSequence
        // text.
        int n = v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        // The instanceof check sits in the loop condition, so a leaf view ends the loop at once.
        // Children's counts are summed recursively.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            n += shownWithText(((android.view.ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }
}

/*
 * Checks showSuggestions on a HotWordTabFragment hosted in a bare FragmentActivity. Two plain
 * child fragments are added under the tags "old" and "news", the selected tab is set to carry
 * "news", and a list holding only "old" is passed in. The test then expects the "old" page hidden
 * and the "news" page still shown.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The hot-word tabs: a tab the server no longer sends is hidden, and the selected tab's page stays shown. */
@RunWith(RobolectricTestRunner.class)
public class HotWordTabFragmentTest {
    @Test
    public void droppedTabIsHiddenAndSelectedTabStaysShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HotWordTabFragment tabs = HotWordTabFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        FragmentManager pages = tabs.getChildFragmentManager();
        Fragment dropped = new Fragment();
        Fragment selected = new Fragment();
        pages.beginTransaction().add(dropped, "old").add(selected, "news").commitNow();
        // The selected tab's tag is the same as the tag of the second page, which is the page
        // expected to stay shown.
        tabs.selectedTab = tabs.tabLayout.newTab().setTag("news");
        tabs.showSuggestions(Collections.singletonList("old"));
        // Runs any transaction that showSuggestions left pending, so the hidden state is final
        // before the asserts.
        pages.executePendingTransactions();
        assertTrue(dropped.isHidden());
        assertFalse(selected.isHidden());
    }
}

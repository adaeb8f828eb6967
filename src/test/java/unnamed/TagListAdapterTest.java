/*
 * Tests of history words shown as tags. The first drives TagListAdapter by hand: setItems, then
 * createView, then bindView at position 0. It checks that the tag is a TextView showing the query
 * and has a click listener. The second places a HistoryView in an activity and registers a
 * listener that records each searched query. It then sets one item, runs the main looper and taps
 * the first tag in flowLayout, expecting exactly one search for the word and no popup.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.search.ui.history.result.HistoryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 11: each history word shows as a tag (the home history card and the result page's history). */
@RunWith(RobolectricTestRunner.class)
public class TagListAdapterTest {
    @Test
    public void historyTagShowsItsWord() {
        AdItem item = new AdItem();
        item.query = "cats";
        TagListAdapter adapter = new TagListAdapter();
        adapter.setItems(Collections.singletonList(item));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // bindView must follow createView on the same view; position 0 is the only item set above.
        View tag = adapter.createView(parent, 0);
        adapter.bindView(parent, tag, 0);
        assertTrue(tag instanceof TextView);
        assertEquals("cats", ((TextView) tag).getText().toString());
        assertTrue(tag.hasOnClickListeners());
    }

    @Test
    public void tapOnResultPageHistoryTagSearchesItsWord() {
        AdItem item = new AdItem();
        item.query = "cats";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The boolean argument is passed as it stands.
        HistoryView history = new HistoryView(activity, false);
        activity.setContentView(history);
        List<String> searched = new ArrayList<>();
        history.setHistoryClickListener(new HistoryView.HistoryClickListener() {
            @Override
            public void onHistoryClick(String query) {
                searched.add(query);
            }

            @Override
            public void onHistoryChanged() {
            }
        });
        // The item is wrapped in a mutable ArrayList rather than handed over as the immutable
        // singleton list.
        history.setHistoryItems(new ArrayList<>(Collections.singletonList(item)));
        // Runs pending main-looper tasks before the first tag is read from flowLayout.
        ShadowLooper.idleMainLooper();
        history.flowLayout.getChildAt(0).performClick();
        // A tap searches the word; only a long press opens the delete popup.
        assertEquals(Collections.singletonList("cats"), searched);
        // A short click alone must leave the popup closed.
        assertFalse(history.isPopupShowing());
    }
}

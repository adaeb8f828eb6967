/*
 * Checks how FixedNewsAdapter counts its rows for a one-item news list. The boolean passed to
 * updateDataSource adds one footer row after the news while it is true. A click on that footer
 * removes it and tells registered observers which range went. Both tests build the adapter with a
 * fresh FixedNewsManager and null for the other three constructor arguments, set a max count of 6,
 * and give it a card whose text list is the same single news item.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The fixed news card's list counts its footer row only while the server reports more news. */
@RunWith(RobolectricTestRunner.class)
public class FixedNewsAdapterTest {
    @Test
    public void noFooterOnceNoMoreNews() {
        FixedNewsAdapter adapter = new FixedNewsAdapter(null, null, null, new FixedNewsManager());
        adapter.setMaxCount("6");
        TopicCard card = new TopicCard();
        List<TextAction> news = Collections.singletonList(new TextAction());
        card.setTextList(news);
        // With the flag true the count is one news row plus the footer: 1 + 1 = 2.
        adapter.updateDataSource(news, Collections.emptyMap(), card, true);
        assertEquals(2, adapter.getItemCount());
        // The same data with the flag false leaves only the news row.
        adapter.updateDataSource(news, Collections.emptyMap(), card, false);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void footerRowIsRemovedWhenItAsksForMoreNews() {
        FixedNewsAdapter adapter = new FixedNewsAdapter(null, null, null, new FixedNewsManager());
        adapter.setMaxCount("6");
        TopicCard card = new TopicCard();
        List<TextAction> news = Collections.singletonList(new TextAction());
        card.setTextList(news);
        adapter.updateDataSource(news, Collections.emptyMap(), card, true);
        adapter.setLoadMoreListener(() -> { });
        // Holds positionStart and itemCount from the last removal notice; an array is used so the
        // anonymous observer can write into a final local.
        int[] removed = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] = positionStart;
                removed[1] = itemCount;
            }
        });
        // With a load-more listener set, this click removes the footer at position 1, just after
        // the single news row, as a range of one item.
        adapter.onItemClick(null);
        assertEquals(1, adapter.getItemCount());
        assertArrayEquals(new int[] {1, 1}, removed);
    }
}

/*
 * Tests of how past clicks reorder in-app results, of the ranking-hint sort and of rebinding an
 * item view. The item helper builds a suggestion that carries only a display name. The click tests
 * either record clicks or write rows through the DAO, then clear the in-memory clickHistory, so
 * moveToFront can only learn of a click from the database. The sort test checks order and
 * completeness with tied hints. The view test binds twice and compares child counts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.huawei.search.entity.ThirdAppClickRecordDao;
import com.huawei.search.model.suggestion.InAppLocalBaseSuggestion;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.item.InAppLocalItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A clicked in-app result is stored in search.db; after a restart the same query brings it to the front. */
@RunWith(RobolectricTestRunner.class)
public class ThirdAppClickSortTest {
    private static InAppLocalBaseSuggestion item(String name) {
        InAppLocalBaseSuggestion suggestion = new InAppLocalBaseSuggestion();
        suggestion.displayName = name;
        return suggestion;
    }

    @Test
    @Config(qualifiers = "b+zh+Hans+CN")
    public void clickIsStoredAndReorderedAfterRestart() throws InterruptedException {
        String taobao = "com.taobao.taobao";
        // Two clicks for the same query under different packages; only the first package is asked
        // for later.
        ThirdAppClickSort.recordClick("shoes", taobao, item("red shoes"));
        ThirdAppClickSort.recordClick("shoes", "com.example.other", item("blue shoes"));
        // Polls up to 100 times at 20 ms, about 2 seconds, until a record for the query is found.
        // The loop only sleeps and never idles a looper.
        for (int i = 0; i < 100 && ThirdAppClickDaoImpl.getInstance().findByQuery("shoes") == null; i++) {
            Thread.sleep(20);
        }
        // Without this clear, moveToFront could answer from the cache and the database read would
        // go untested.
        ThirdAppClickSort.clickHistory.clear(); // a new process starts with no cached clicks
        // "red shoes" starts at index 1; the recorded click must move it to index 0.
        List<Suggestion> results = new ArrayList<>(List.of(item("blue shoes"), item("red shoes")));
        ThirdAppClickSort.moveToFront(results, "shoes", taobao);
        assertEquals("red shoes", ((InAppLocalBaseSuggestion) results.get(0)).getDisplayName());
    }

    @Test
    public void equalRankingHintsKeepEveryResult() {
        List<Suggestion> results = new ArrayList<>();
        // The hints are a=0.5, b=0.9 and c=0.9. A chunk size equal to the list size sorts all
        // three as one chunk. The expected b, c, a puts the higher hint first, keeps b before c as
        // inserted, and drops no result.
        for (String[] nameHint : new String[][] {{"a", "0.5"}, {"b", "0.9"}, {"c", "0.9"}}) {
            InAppLocalBaseSuggestion suggestion = item(nameHint[0]);
            suggestion.setRankingHint(nameHint[1]);
            results.add(suggestion);
        }
        SuggestionSorter.sortInChunks(results, results.size());
        List<String> names = new ArrayList<>();
        for (Suggestion suggestion : results) {
            names.add(((InAppLocalBaseSuggestion) suggestion).getDisplayName());
        }
        assertEquals(List.of("b", "c", "a"), names);
    }

    @Test
    @Config(qualifiers = "b+zh+Hans+CN")
    public void recentClickIsFoundAfter500OlderClicks() {
        List<SearchRecord2> older = new ArrayList<>();
        for (long i = 1; i <= 500; i++) {
            // The 500 older rows each have their own query and item, and their last argument
            // counts 1 to 500. The hats row below gets the current time instead.
            older.add(new SearchRecord2(null, "query" + i, "com.taobao.taobao", "item" + i, i));
        }
        ThirdAppClickRecordDao dao = GreenDaoManager.getInstance().getDaoSession().getThirdAppClickRecordDao();
        // insertInTx writes all 500 rows in one transaction.
        dao.insertInTx(older);
        dao.insert(new SearchRecord2(null, "hats", "com.taobao.taobao", "red hat", System.currentTimeMillis()));
        ThirdAppClickSort.clickHistory.clear(); // a new process starts with no cached clicks
        List<Suggestion> results = new ArrayList<>(List.of(item("blue hat"), item("red hat")));
        // The single hats row must still be found among 500 rows for other queries.
        ThirdAppClickSort.moveToFront(results, "hats", "com.taobao.taobao");
        assertEquals("red hat", ((InAppLocalBaseSuggestion) results.get(0)).getDisplayName());
    }

    @Test
    public void reboundItemKeepsOneLayout() {
        InAppLocalItemView view = new InAppLocalItemView(Robolectric.buildActivity(Activity.class).setup().get());
        InAppLocalBaseSuggestion first = item("red shoes");
        first.setContentType("channel");
        view.bind("shoes", first, null);
        int children = view.getChildCount();
        InAppLocalBaseSuggestion second = item("blue shoes");
        second.setContentType("channel");
        view.bind("shoes", second, null);
        assertEquals(children, view.getChildCount());
    }
}

package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.model.server.HotWordEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Overseas rolling words of the search bar: the hot words followed by the latest searched queries.
 * Runs off the main thread, as the history read waits for the store.
 */
public class HotWordMerger {
    private static final HotWordMerger INSTANCE = new HotWordMerger();

    public static HotWordMerger getInstance() {
        return INSTANCE;
    }

    /** Up to count latest searched queries as words of type 2 (typed words), each named by its HotWordEx for the bar. */
    public List<HotWordItem2> buildSource(Context context, int count) {
        List<HotWordItem2> words = new ArrayList<>(count);
        for (AdItem item : ServiceRegistry.getSearchHistoryModule().loadHistory().blockingFirst()) {
            if (words.size() >= count) {
                break;
            }
            if (!TextUtils.isEmpty(item.getQuery())) {
                HotWordItem2 word = HotWordItem2.create(2, item.getQuery());
                word.hotWord = new HotWordEx();
                word.hotWord.setName(item.getQuery());
                words.add(word);
            }
        }
        return words;
    }

    /** The hot words, then each extra word not already among them. */
    public static List<HotWordItem2> merge(List<HotWordItem2> hotWords, List<HotWordItem2> extra) {
        List<HotWordItem2> merged = new ArrayList<>(hotWords);
        for (HotWordItem2 word : extra) {
            if (merged.stream().noneMatch(item -> TextUtils.equals(item.getWord(), word.getWord()))) {
                merged.add(word);
            }
        }
        return merged;
    }
}

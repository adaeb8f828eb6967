package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.SearchCardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches a list of cards by title, returning one page of the matches.
 */
public class CardSearcher {
    /**
     * The cards whose title holds the query (ignoring case), from offset on, at most limit of them.
     * An empty query matches every card when matchAllOnEmpty is set, and none otherwise.
     */
    public List<SearchCardInfo> search(String query, int offset, int limit, List<SearchCardInfo> cards,
            boolean matchAllOnEmpty) {
        List<SearchCardInfo> result = new ArrayList<>();
        if (cards == null || (TextUtils.isEmpty(query) && !matchAllOnEmpty)) {
            return result;
        }
        String needle = query == null ? "" : query.toLowerCase(Locale.ROOT);
        int skipped = 0;
        for (SearchCardInfo card : cards) {
            if (result.size() >= limit) {
                break;
            }
            String title = card == null ? null : card.getTitle();
            boolean matches = card != null && (needle.isEmpty() || (title != null && title.toLowerCase(Locale.ROOT).contains(needle)));
            if (matches && skipped++ >= offset) {
                result.add(card);
            }
        }
        return result;
    }
}

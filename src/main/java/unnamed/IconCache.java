package unnamed;

import com.huawei.search.model.suggestion.Suggestion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Local result icons handed to the result web page: each gets a "fileimage://" key, and the page's
 * request for that key is answered from the item kept here.
 */
public class IconCache {
    private static final Map<String, Suggestion> SUGGESTIONS = new ConcurrentHashMap<>();
    private static final Map<String, CardInfo3> CARDS = new ConcurrentHashMap<>();

    public static void loadIcon(String key, Suggestion suggestion) {
        if (key != null && suggestion != null) {
            SUGGESTIONS.put(key, suggestion);
        }
    }

    public static void cacheIcon(String key, Suggestion suggestion) {
        loadIcon(key, suggestion);
    }

    public static void put(String key, CardInfo3 card) {
        if (key != null && card != null) {
            CARDS.put(key, card);
        }
    }

    public static CardInfo3 getCardInfo(String key) {
        return key == null ? null : CARDS.get(key);
    }

    public static Suggestion getSuggestion(String key) {
        return key == null ? null : SUGGESTIONS.get(key);
    }

    public static Suggestion getSuggestionByUrl(String url) {
        return getSuggestion(url);
    }
}

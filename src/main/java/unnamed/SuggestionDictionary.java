package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Words of the suggester, loaded from the query-understanding asset texts (one word a line): the
 * correction block list and the intent words by type (0 intent rule, 1 message, 2 contact).
 */
public class SuggestionDictionary {
    private static final SuggestionDictionary INSTANCE = new SuggestionDictionary();

    private final Set<String> ignored = new HashSet<>();
    /** Block-list lines "query TAB correction" give a fixed correction instead of a block. */
    private final Map<String, String> fixed = new HashMap<>();
    private final Map<String, Integer> words = new HashMap<>();

    public static SuggestionDictionary getInstance() {
        return INSTANCE;
    }

    public synchronized void load(String blockList, String intentRule, String mmsDic, String contactDic) {
        ignored.clear();
        fixed.clear();
        words.clear();
        for (String line : lines(blockList)) {
            int tab = line.indexOf('\t');
            if (tab > 0) {
                fixed.put(line.substring(0, tab).trim(), line.substring(tab + 1).trim());
            } else {
                ignored.add(line);
            }
        }
        String[] dicts = {intentRule, mmsDic, contactDic};
        for (int type = 0; type < dicts.length; type++) {
            for (String word : lines(dicts[type])) {
                words.putIfAbsent(word, type);
            }
        }
    }

    private static String[] lines(String text) {
        return text == null || text.trim().isEmpty() ? new String[0] : text.trim().split("\\s*[\\r\\n]+\\s*");
    }

    public synchronized boolean isIgnored(String query) {
        return ignored.contains(query);
    }

    public synchronized Optional<String> getFixedCorrection(String query) {
        return Optional.ofNullable(fixed.get(query));
    }

    /** Dictionary words that occur in the text, with their types. */
    public synchronized Map<String, Integer> lookup(String text) {
        Map<String, Integer> hits = new HashMap<>();
        for (Map.Entry<String, Integer> entry : words.entrySet()) {
            if (text.contains(entry.getKey())) {
                hits.put(entry.getKey(), entry.getValue());
            }
        }
        return hits;
    }
}

/*
 * Finds every dictionary key that occurs in a query as a whole word. findHits tries each start
 * index, and collectHits tries each end index from that start, keeping substrings that are map
 * keys with no ASCII letter on either side. Each map call is synchronized on its own, but a scan
 * is not atomic against concurrent puts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 字典匹配
 */
public class DictionaryMatcher<T> {

    public final Map<String, T> map = Collections.synchronizedMap(new StringKeyMap<>());

    public T get(Object key) {
        return map.get(key);
    }

    public T put(String key, T value) {
        return map.put(key, value);
    }

    public List<Hit<T>> findHits(String query) {
        // A null or empty query returns an immutable empty list.
        if (StringUtils3.isEmpty((CharSequence) query)) {
            return Collections.emptyList();
        }
        final ArrayList<Hit<T>> hits = new ArrayList<Hit<T>>(16);
        for (int i = 0; i < query.length(); i++) {
            collectHits(query, i, hits);
        }
        return hits;
    }

    public final void collectHits(String query, int begin, List<Hit<T>> hits) {
        // Overlapping keys are all reported. With keys "new" and "new york", the query "new york"
        // yields hits 0-3 and 0-8.
        for (int end = begin + 1; end <= query.length(); end++) {
            final String key = query.substring(begin, end);
            // The check uses containsKey, so a key mapped to null still produces a hit whose value
            // is null.
            if (map.containsKey(key) && isWordBoundary(key, query, begin)) {
                hits.add(new Hit<T>(begin, end, get(key)));
            }
        }
    }

    public final boolean isAsciiLetter(char c) {
        if (c >= 'a' && c <= 'z') {
            return true;
        }
        else if (c >= 'A' && c <= 'Z') {
            return true;
        }
        else {
            return false;
        }
    }

    // 按词边界进行匹配
    // 英语中，一般匹配还要求左右都不是字母（非全匹配）
    public final boolean isWordBoundary(String key, String query, int begin) {
        final int end = begin + key.length();
        // The ends of the query count as spaces, so they act as boundaries.
        final char left = (begin > 0) ? query.charAt(begin - 1) : ' ';
        final char right = (end < query.length()) ? query.charAt(end) : ' ';
        // The key "cat" in "concat" fails because 'n' is to its left. Non-ASCII characters, such
        // as Chinese, never block a match, so keys in those scripts match anywhere in the query.
        if (!isAsciiLetter(left) && !isAsciiLetter(right)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 命中
     */
    public static class Hit<T> {

        public final int begin;
        public final int end;
        public final T value;

        public Hit(int begin, int end, T value) {
            this.begin = begin;
            this.end = end;
            this.value = value;
        }

        public int getBegin() {
            return begin;
        }

        public int getEnd() {
            return end;
        }

        public T getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "Hit{" + "begin=" + begin + ", end=" + end + ", value=" + value + '}';
        }
    }

}

/*
 * Reorders suggestions in place by ranking hint, sorting each chunk on its own so that no item
 * moves into another chunk.
 */
package unnamed;

import com.huawei.search.model.suggestion.InAppLocalBaseSuggestion;
import com.huawei.search.model.suggestion.Suggestion;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SuggestionSorter {
    // Sorts the first size items in five chunks; the first chunk also takes the remainder.
    public static void sortInChunks(List<Suggestion> list, int size) {
        // Example: size 12 gives chunks [0,4), [4,6), [6,8), [8,10), [10,12). With a size under 5,
        // chunkSize is 0 and one chunk covers everything, and size 0 sorts nothing.
        int chunkSize = size / 5;
        int startIndex = 0;
        int endIndex = chunkSize + size % 5;
        sortRange(startIndex, endIndex, list);
        startIndex = endIndex;
        while (endIndex < size) {
            endIndex += chunkSize;
            sortRange(startIndex, endIndex, list);
            startIndex = endIndex;
        }
    }

    // Orders the range by ranking hint, highest first.
    public static void sortRange(int start, int end, List<Suggestion> list) {
        List<Map.Entry<Float, Suggestion>> entries = new ArrayList<>();
        for (int idx = start; idx < end; ++idx) {
            // Every item in range must be an InAppLocalBaseSuggestion with a hint that parseFloat
            // accepts, or the cast or parse throws before the list is written.
            InAppLocalBaseSuggestion s = (InAppLocalBaseSuggestion) list.get(idx);
            Float key = Float.parseFloat(s.getRankingHint());
            entries.add(new AbstractMap.SimpleEntry<Float, Suggestion>(key, s));
        }
        entries.sort(Comparator.comparing(Map.Entry::getKey, Comparator.reverseOrder()));
        int pos = start;
        for (Map.Entry<Float, Suggestion> e : entries) {
            list.set(pos, e.getValue());
            pos++;
        }
    }
}

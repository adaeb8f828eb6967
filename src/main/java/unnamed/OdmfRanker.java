package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Orders the corrections of a query: a correction that starts with the query first, then best
 * score, then type.
 */
public class OdmfRanker {
    public static List<IntentCorrection> rank(String query, List<IntentCorrection> corrections) {
        List<IntentCorrection> ranked = new ArrayList<>(corrections);
        String q = query == null ? "" : query.trim();
        Collections.sort(ranked, (a, b) -> {
            boolean pa = a.getText().startsWith(q);
            boolean pb = b.getText().startsWith(q);
            return pa != pb ? (pa ? -1 : 1) : a.compareTo(b);
        });
        return ranked;
    }
}

/*
 * Rates candidate corrections against a query by Levenshtein distance scaled by the longer
 * string's length, and returns new scored entries in the order IntentCorrection sorts them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Scores each candidate by its edit-distance similarity to the query (1 = same text), best first.
 */
public class CandidateGenerator {
    public List<IntentCorrection> generate(String query, List<IntentCorrection> candidates) {
        List<IntentCorrection> result = new ArrayList<>(candidates.size());
        // Query and candidate list must be non-null; both sides are lowercased with a fixed locale
        // so case never adds to the distance.
        String q = query.toLowerCase(Locale.ENGLISH);
        for (IntentCorrection candidate : candidates) {
            if (candidate == null || candidate.getText() == null) {
                continue;
            }
            String text = candidate.getText();
            int longest = Math.max(q.length(), text.length());
            // Example: "cat" against "Cut" gives distance 1 over length 3, score 0.667. Two empty
            // strings score 0, not 1.
            float score = longest == 0 ? 0f : 1f - (float) distance(q, text.toLowerCase(Locale.ENGLISH)) / longest;
            result.add(new IntentCorrection(text, score, candidate.getType()));
        }
        Collections.sort(result);
        return result;
    }

    static int distance(String a, String b) {
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            row[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            // One row is reused: diag holds the previous row's value at j - 1 before that value is
            // overwritten.
            int diag = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int up = row[j];
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diag + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                diag = up;
            }
        }
        return row[b.length()];
    }
}

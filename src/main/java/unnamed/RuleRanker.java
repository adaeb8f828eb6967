package unnamed;

/**
 * Scores how well an NLU entity matches the query it came from: the longest common subsequence of
 * the two, over the longer length (1 = same text, 0 = nothing shared).
 */
public class RuleRanker {
    public float getScore(String query, String entity) {
        if (query == null || entity == null || query.isEmpty() || entity.isEmpty()) {
            return 0f;
        }
        int[] prev = new int[entity.length() + 1];
        for (int i = 1; i <= query.length(); i++) {
            int[] cur = new int[entity.length() + 1];
            for (int j = 1; j <= entity.length(); j++) {
                cur[j] = query.charAt(i - 1) == entity.charAt(j - 1) ? prev[j - 1] + 1 : Math.max(prev[j], cur[j - 1]);
            }
            prev = cur;
        }
        return (float) prev[entity.length()] / Math.max(query.length(), entity.length());
    }
}

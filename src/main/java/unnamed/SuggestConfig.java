package unnamed;

/**
 * Limits and thresholds of the suggester: how many corrections are returned and the score they
 * must pass.
 */
public class SuggestConfig {
    private static final SuggestConfig INSTANCE = new SuggestConfig();

    public static SuggestConfig getInstance() {
        return INSTANCE;
    }

    /** Most corrections one query may get. */
    public int getMaxResults() {
        return 3;
    }

    /** Number of ranked corrections asked for by rankByOdmf. */
    public int getTopN() {
        return 3;
    }

    /** A correction must score above this (edit-distance similarity, 0 to 1). */
    public float getScoreThreshold() {
        return 0.6f;
    }

    /** An intent suggestion must score above this. */
    public float getThreshold() {
        return 0.5f;
    }
}

package unnamed;

import android.content.ContentValues;

/**
 * One suggestion row with its best similarity score against the queries.
 */
public class ScoredValues {
    private final float score;

    private final ContentValues values;

    public ScoredValues(float score, ContentValues values) {
        this.score = score;
        this.values = values;
    }

    public float getScore() {
        return score;
    }

    public ContentValues getValues() {
        return values;
    }
}

package unnamed;

import java.util.Locale;
import java.util.Objects;

/**
 * Represents weighted string. It is a wrapper of string key and its float score.
 **/
public final class WeightedString implements Comparable<WeightedString> {
    public String key;
    public float score;

    /**
     * A null key is rejected up front. The score is not range-checked, so NaN and negative values
     * are accepted.
     */
    public WeightedString(String k, float similarScore) {
        if (Objects.isNull(k)) {
            throw new NullPointerException("key is null");
        }

        key = k;
        score = similarScore;
    }

    /**
     * Compares based on score, higher first. If the scores held by the two weighted strings are
     * equal, then compares based on key length, longer first.
     *
     * @param ws Another weighted string object that waits for comparing
     * @return -1 if this one ranks before the given one, 1 if it ranks after, 0 otherwise
     */
    @Override
    public int compareTo(WeightedString ws) {
        // Ascending sort puts higher scores first. On equal scores the longer key comes first,
        // e.g. abc:0.5 ranks before ab:0.5.
        int result = Float.compare(this.getScore(), ws.getScore());
        if (result == 1 || (result == 0 && this.getKey().length() > ws.getKey().length())) {
            return -1;
        } else if (result == -1 || (result == 0 && this.getKey().length() < ws.getKey().length())) {
            return 1;
        } else {
            return 0;
        }
    }

    public String getKey() {
        return key;
    }

    public float getScore() {
        return score;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof WeightedString) {
            WeightedString ws = (WeightedString) other;
            // Float.compare makes NaN equal to NaN while 0.0 and -0.0 differ. hashCode matches
            // this through the score's string form.
            return Float.compare(this.getScore(), ws.getScore()) == 0 && Objects.equals(this.getKey(), ws.getKey());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode() + String.valueOf(score).hashCode();
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the dot as decimal separator, and %f prints six places, e.g.
        // "foo:0.500000".
        return String.format(Locale.ENGLISH, "%s:%f", key, score);
    }
}

/*
 * An immutable pair of a matched string and its IntRange2, rejecting null for either field at
 * construction. Equality requires both the value and the range to be equal.
 */
package unnamed;

/**
* A captured group of a match: its value and its range.
*/
public final class MatchGroup {
    public final String value;

    public final IntRange2 range;

    public MatchGroup(String value, IntRange2 range) {
        CharCompare.checkNotNullParam(value, "value");
        CharCompare.checkNotNullParam(range, "range");
        this.value = value;
        this.range = range;
    }

    /**
     * Combines the two field hashes with the usual 31 multiplier, consistent with equals.
     */
    public int hashCode() {
        int result = this.value.hashCode();
        return (result * 31) + this.range.hashCode();
    }

    public String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MatchGroup)) {
            return false;
        }
        if (!CharCompare.areEqual((Object) this.value, (Object) ((MatchGroup) other).value)) {
            return false;
        }
        return CharCompare.areEqual(this.range, ((MatchGroup) other).range);
    }
}

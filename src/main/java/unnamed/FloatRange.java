/*
 * Holds a float interval in which every empty range (lower above upper, or a NaN bound) counts as
 * equal to every other, with a hash kept consistent with that equality.
 */
package unnamed;

public final class FloatRange implements Sortable<Float> {
    public float lower;
    public float upper;

    public boolean isEmpty() {
        return !(this.lower <= this.upper);
    }
    
    @Override
    public boolean equals(Object other) {
        if (other instanceof FloatRange) {
            FloatRange otherRange = (FloatRange) other;

            if (isEmpty() && otherRange.isEmpty()) {
                return true;
            }

            return this.lower == otherRange.lower && this.upper == otherRange.upper;
        }

        return false;
    }

    /**
     * Since -0.0f == 0.0f is true, equals treats the two zeros alike, so both are mapped to 0.0f
     * here to make them hash alike too.
     */
    @Override
    public int hashCode() {
        // all empty ranges share one hash
        return isEmpty() ? -1 : Float.valueOf(this.lower == 0.0f ? 0.0f : this.lower).hashCode() * 31 + Float.valueOf(this.upper == 0.0f ? 0.0f : this.upper).hashCode();
    }

    @Override
    public String toString() {
        return this.lower + ".." + this.upper;
    }
}

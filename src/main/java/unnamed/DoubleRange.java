/*
 * Interval of doubles from start to end; a range with start greater than end, or with a NaN bound,
 * counts as empty.
 */
package unnamed;

public final class DoubleRange implements Sortable<Double> {
    public double start;

    public double end;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DoubleRange) {
            // Every empty range equals every other, so 2..1 equals 5..3, and hashCode returns -1
            // for all of them to stay consistent.
            if (isEmpty() && ((DoubleRange)obj).isEmpty()) {
                return true;
            }
            return (this.start == ((DoubleRange)obj).start) && (this.end == ((DoubleRange)obj).end);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }

        // Adding 0.0 turns -0.0 into 0.0, matching the == comparison used by equals.
        int result = Double.valueOf(this.start + 0.0).hashCode();
        result = 31 * result + Double.valueOf(this.end + 0.0).hashCode();

        return result;
    }

    /**
     * 重写toString方法
     *
     * @return String
     */
    @Override
    public String toString() {
        return this.start + ".." + this.end;
    }

    /**
     * 判断区间是否为空
     *
     * @return 区间是否为空
     */
    public boolean isEmpty() {
        // Written as a negated <= so that NaN bounds, for which every comparison is false, also
        // make the range empty.
        return !(this.start <= this.end);
    }
}

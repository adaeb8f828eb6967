/*
 * Yields first, first + step and so on up to last, for increasing or decreasing steps. The range
 * ends when the next value equals last, so first 1, last 7, step 3 gives 1, 4, 7.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    public final int step;
    public final int last;
    public boolean hasNext;
    public int next;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        // A positive step needs first <= last; otherwise first must be >= last.
        this.hasNext = this.step > 0 ? first <= last : first >= last;
        // For an empty range, next is set to last so that the first nextInt hits the hasNext check
        // and throws.
        this.next = !hasNext ? this.last : first;
    }

    @Override public int nextInt() {
        int value = next;
        if (value == last) {
            if (!hasNext) throw new NoSuchElementException();
            hasNext = false;
        }
        else {
            next = step + value;
        }
        return value;
    }

    @Override public boolean hasNext() {
        return hasNext;
    }
}

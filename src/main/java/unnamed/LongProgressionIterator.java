/*
 * Yields first, first + step, and so on, stopping exactly at last.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

/**
 * Walks first, first + step, ... up to the last element that LongProgression computed.
 */
public final class LongProgressionIterator extends LongIterator {
    public final long step;
    public final long last;
    public boolean hasNext;
    public long next;

    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.last = last;
        // An empty progression starts with hasNext false, for example first 5, last 1, step 1.
        this.hasNext = step > 0 ? first <= last : first >= last;
        // When the progression is empty, next is set to last, so nextLong throws on the first
        // call.
        this.next = hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public long nextLong() {
        long value = next;
        // Stops when value equals last. For example, first 1, last 7, step 3 yields 1, 4, 7.
        if (value == last) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}

/*
 * An iterable int range built like a stepped loop. The constructor snaps the end to the last value
 * the step actually lands on. The iterator then walks from first by step until it returns that
 * value.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Ints from first to last, stepping by step; last is the final value actually reached.
 */
public class IntProgression2 implements Iterable<Integer> {
    private final int first;

    private final int last;

    private final int step;

    public IntProgression2(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = start;
        this.step = step;
        // This branch covers an empty range or a single point in the step's direction, where
        // endInclusive is kept unchanged.
        if (step > 0 ? start >= endInclusive : start <= endInclusive) {
            this.last = endInclusive;
        } else if (step > 0) {
            // Example: start 1, end 10, step 4 gives floorMod(10,4)=2 and floorMod(1,4)=1, so last
            // = 10 - 1 = 9, yielding 1, 5, 9.
            this.last = endInclusive - Math.floorMod(Math.floorMod(endInclusive, step) - Math.floorMod(start, step), step);
        } else {
            // Mirror case: start 10, end 1, step -4 gives floorMod(10,4)=2 and floorMod(1,4)=1, so
            // last = 1 + 1 = 2, yielding 10, 6, 2.
            this.last = endInclusive + Math.floorMod(Math.floorMod(start, -step) - Math.floorMod(endInclusive, -step), -step);
        }
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return last;
    }

    public int getStep() {
        return step;
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new Iterator<Integer>() {
            private int next = first;
            private boolean hasNext = !isEmpty();

            @Override
            public boolean hasNext() {
                return hasNext;
            }

            @Override
            public Integer next() {
                if (!hasNext) {
                    throw new NoSuchElementException();
                }
                int value = next;
                // Stopping on equality with last means next is never stepped past last, so it
                // cannot overflow near the int limits.
                if (value == last) {
                    hasNext = false;
                } else {
                    next += step;
                }
                return value;
            }
        };
    }
}

/*
 * Yields chars from a start to finalElement by step, upward or downward; the field first is true
 * while elements remain.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.collections.CharIterator;

public final class CharRangeIterator extends CharIterator {
    public final int step;
    public final int finalElement;
    public boolean first;
    public int next;

    public CharRangeIterator(char first, char finalElement, int step) {
        this.step = step;
        this.finalElement = finalElement;
        boolean hasElements = true;
        // A range running against the step's sign is empty: next is set to finalElement and
        // hasNext is false.
        if (step <= 0 ? CharCompare.compare(first, finalElement) < 0 : CharCompare.compare(first, finalElement) > 0) {
            hasElements = false;
        }
        this.first = hasElements;
        this.next = !hasElements ? this.finalElement : first;
    }

    @Override
    public char nextChar() {
        int value = this.next;
        // finalElement must be reached exactly by stepping. For 'a' to 'e' with step 2 this
        // returns a, c, then e, which clears the flag, and any further call throws.
        if (value != this.finalElement) {
            this.next = this.step + value;
        } else if (this.first) {
            this.first = false;
        } else {
            throw new NoSuchElementException();
        }
        return (char) value;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.first;
    }
}

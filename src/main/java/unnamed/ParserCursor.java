/*
 * Tracks a parse position that the constructor and updatePos keep inside lowerBound to upperBound
 * inclusive, starting at lowerBound; pos may equal upperBound, which atEnd reports as the end of
 * input.
 */
package unnamed;

/**
 * The current position of a parse within the bounds [lowerBound, upperBound) of a buffer.
 */
public class ParserCursor {
    public final int lowerBound;
    public final int upperBound;
    public int pos;

    public ParserCursor(final int lowerBound, final int upperBound) {
        if (lowerBound < 0) {
            throw new IndexOutOfBoundsException("Lower bound cannot be negative");
        }
        // Equal bounds are allowed and give an empty range where atEnd is true at once.
        if (lowerBound > upperBound) {
            throw new IndexOutOfBoundsException("Lower bound cannot be greater then upper bound");
        }
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.pos = lowerBound;
    }

    public int getUpperBound() {
        return this.upperBound;
    }

    public int getPos() {
        return this.pos;
    }

    public void updatePos(final int pos) {
        // The upper end is accepted: with bounds 0 and 10, updatePos(10) passes and makes atEnd
        // true, while 11 or -1 throw.
        if (pos < this.lowerBound || pos > this.upperBound) {
            throw new IndexOutOfBoundsException("pos: " + pos + " out of [" + this.lowerBound + ", " + this.upperBound + "]");
        }
        this.pos = pos;
    }

    public boolean atEnd() {
        return this.pos >= this.upperBound;
    }
}

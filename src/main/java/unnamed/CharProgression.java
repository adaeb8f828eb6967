package unnamed;

/**
 * Chars from first to last, stepping by step; last is the final char actually reached.
 */
public class CharProgression {
    private final char first;

    private final char last;

    private final int step;

    public CharProgression(char start, char endInclusive, int step) {
        this.first = start;
        // IntProgression2 rejects step 0 and works out the last reached value.
        this.last = (char) new IntProgression2(start, endInclusive, step).getLast();
        this.step = step;
    }

    public char getFirst() {
        return first;
    }

    public char getLast() {
        return last;
    }

    public int getStep() {
        return step;
    }
}

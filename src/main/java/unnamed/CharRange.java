package unnamed;

public final class CharRange extends CharProgression implements BoundedComparable<Character> {
    // Companion and empty range instances, created but not kept.
    static {
        new Companion(null);
        new CharRange('\u0001', '\u0000');
    }

    public CharRange(char start, char endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof CharRange) {
            if (isEmpty() && ((CharRange) other).isEmpty()) return true;

            CharRange that = (CharRange) other;
            return this.getFirst() == that.getFirst() && this.getLast() == that.getLast();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : (31 * getFirst() + getLast());
    }

    public boolean isEmpty() {
        return CharCompare.compare(getFirst(), getLast()) > 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getFirst());
        builder.append("..");
        builder.append(getLast());
        return builder.toString();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}

package unnamed;

/**
 * A range of values of type `Int`.
 */
public final class IntRange2 extends IntProgression2 implements BoundedComparable<Integer> {
  public static final Companion Companion = new Companion();

  /**
   * The empty range of values of type Int.
   */
  public static final IntRange2 EMPTY = new IntRange2(1, 0);

  public IntRange2(int start, int endInclusive) {
    super(start, endInclusive, 1);
  }

  public boolean contains(int value) {
    return getStart() <= value && value <= getEndInclusive();
  }

  public Integer getEndInclusive() {
    return getLast();
  }

  public Integer getStart() {
    return getFirst();
  }

  @Override public boolean equals(Object other) {
    if (other instanceof IntRange2) {
      // All empty ranges are equal whatever their bounds. For example, 5..2 equals 1..0.
      if (!isEmpty() || !((IntRange2) other).isEmpty()) {
        IntRange2 that = (IntRange2) other;
        if (getFirst() != that.getFirst() || getLast() != that.getLast()) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  @Override public int hashCode() {
    // All empty ranges hash to -1, matching equals. For example, 2..5 hashes to 31*2+5 = 67.
    return isEmpty() ? -1 : 31 * getStart() + getEndInclusive();
  }

  /**
   * Checks if the range is empty.
   *
   * The range is empty if its start value is greater than the end value.
   */
	@Override
  public boolean isEmpty() {
    return getFirst() > getLast();
  }

  @Override public String toString() {
    return getStart() + ".." + getEndInclusive();
  }

  public static final class Companion {
    public IntRange2 getEmpty() {
      return IntRange2.EMPTY;
    }
    public Companion() {}
  }
}

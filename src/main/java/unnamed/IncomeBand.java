package unnamed;

/** Profile tag: income band. */
public enum IncomeBand {
    UNKNOWN, YES;

    /** Value written into the profile string; starts as the ordinal, callers may reset it. */
    public int index = ordinal();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

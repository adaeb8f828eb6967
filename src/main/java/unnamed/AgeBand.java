package unnamed;

/** Profile tag: age band; AGE_X is an unknown age. */
public enum AgeBand {
    AGE_X;

    /** Value written into the profile string; starts as the ordinal, callers may reset it. */
    public int index = ordinal();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

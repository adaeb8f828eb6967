package unnamed;

/** Profile tag: at home. */
public enum HomeStatus {
    UNKNOWN;

    /** Value written into the profile string; starts as the ordinal, callers may reset it. */
    public int index = ordinal();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

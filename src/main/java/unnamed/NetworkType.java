package unnamed;

/** Profile tag: network type. */
public enum NetworkType {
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

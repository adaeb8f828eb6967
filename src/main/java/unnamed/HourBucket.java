package unnamed;

/** Profile tag: hour of the day; its index is the hour. */
public enum HourBucket {
    TIME_NOW;

    /** Value written into the profile string; starts as the ordinal, callers may reset it. */
    public int index = ordinal();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

package unnamed;

/** Profile tag: commute state. */
public enum CommuteStatus {
    UNKNOWN, GO_TO_WORK, GET_OFF_WORK;

    /** Value written into the profile string; starts as the ordinal, callers may reset it. */
    public int index = ordinal();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

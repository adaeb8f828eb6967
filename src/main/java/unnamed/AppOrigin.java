package unnamed;

/** Profile tag: app state from the travel/repayment reminder. */
public enum AppOrigin {
    UNKNOWN, GET_TICKET, REPAYMENT_START_72, REPAYMENT_START, REPAYMENT_END;

    /** Value written into the profile string; starts as the ordinal, callers may reset it. */
    public int index = ordinal();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

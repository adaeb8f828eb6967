package unnamed;

/** Profile tag: part of the month. */
public enum MonthPosition {
    MONTH_START, MONTH_MIDDLE, MONTH_END;

    /** Value written into the profile string; starts as the ordinal, callers may reset it. */
    public int index = ordinal();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

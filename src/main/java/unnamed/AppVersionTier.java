package unnamed;

/** Profile tag: app version tier. */
public enum AppVersionTier {
    UNKNOWN, WAKE_UP;

    /** Value written into the profile string; starts as the ordinal, callers may reset it. */
    public int index = ordinal();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

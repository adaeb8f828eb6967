package unnamed;

/** Business crowd of the user for scene recommendations. */
public enum CrowdType {
    DEFAULT, VIP, HIGHEND;

    /** Value written into the profile string; starts as the ordinal, callers may reset it. */
    public int index = ordinal();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

package unnamed;

/** Profile tag: train trip state, in the order of a trip. */
public enum Channel2 {
    UNKNOWN, GET_TICKET, GET_TICKET_AFTER, TAKE_OFF_BEFORE, BEFORE_ARRIVED_BEFORE, ARRIVED, REBOOK, CANCELED;

    /** Value written into the profile string; starts as the ordinal, callers may reset it. */
    public int index = ordinal();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

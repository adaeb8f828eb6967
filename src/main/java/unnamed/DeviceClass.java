package unnamed;

/** Profile tag: kind of device class from the booking state. */
public enum DeviceClass {
    UNKNOWN, RESERVED, GET_TICKET, CANCEL;

    /** Value written into the profile string; starts as the ordinal, callers may reset it. */
    public int index = ordinal();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

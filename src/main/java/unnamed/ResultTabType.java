package unnamed;

/**
 * Which list a stored result tab belongs to; the flag is kept in the tab's tabFlag column.
 */
public enum ResultTabType {
    SELECT(0),
    WAIT_SELECT(1),
    HIDDEN(2),
    MEDIA(3);

    private final int flag;

    ResultTabType(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}

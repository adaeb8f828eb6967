package unnamed;

/**
 * One layer of the calendar icon: the drawable named name (e.g. "calendar5", "day2_ch") for a
 * value, drawn at offset x, y.
 */
public class CalendarDrawData {
    public final String name;
    public final int value;
    public final int x;
    public final int y;

    public CalendarDrawData(String name, int value, int x, int y) {
        this.name = name;
        this.value = value;
        this.x = x;
        this.y = y;
    }

    public CalendarDrawData(String name, int value, int x) {
        this(name, value, x, 0);
    }
}

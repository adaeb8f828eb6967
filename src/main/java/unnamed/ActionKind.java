/*
 * Gives each of the three actions a fixed pair of values: a numeric code from 1 to 3 and a
 * lowercase text name.
 */
package unnamed;

/**
 * The user action a report describes.
 */
public enum ActionKind {
    SHOW(1, "show"), CLICK(2, "click"), REFRESH(3, "refresh");

    private final int type;
    private final String name;

    ActionKind(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}

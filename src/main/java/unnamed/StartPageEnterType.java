package unnamed;

/**
 * How the start page was entered; its type string travels in SearchParams' parcel.
 */
public enum StartPageEnterType {
    HOME("home"),

    HIBOARD("hiboard"),

    WIDGET("widget"),

    OTHER("other");

    private final String type;

    StartPageEnterType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** The enter type with this type string, or null. */
    public static StartPageEnterType convertType(String type) {
        for (StartPageEnterType value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return null;
    }
}

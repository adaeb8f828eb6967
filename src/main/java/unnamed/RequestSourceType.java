package unnamed;

/** Where a guide/privacy page request came from, sent as the "from_source" extra. */
public enum RequestSourceType {
    TYPE_ZERO("0"),
    TYPE_ONE("1"),
    TYPE_TWO("2"),
    TYPE_THREE("3"),
    TYPE_FOUR("4"),
    TYPE_FIVE("5");

    private final String value;

    RequestSourceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

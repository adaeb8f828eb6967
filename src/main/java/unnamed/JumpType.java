package unnamed;

/** How a click on a card opened its target, as reported with the click. */
public enum JumpType {
    ALL("0"),
    APP_OR_DEEPLINK("1"),
    H5("2"),
    FAST_APPLICATION("3");

    private final String value;

    JumpType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

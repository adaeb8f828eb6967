package unnamed;

/**
 * How a card opened its target, as reported: "1" a web page and "2" a quick app, as the flight
 * card reports them; "0" the app itself; "3" the full result page.
 */
public enum OpenType {
    TYPE_APP("0"),

    TYPE_H5("1"),

    TYPE_QUICK_APP("2"),

    TYPE_RESULT_ALL("3");

    private final String value;

    OpenType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

package unnamed;

/**
 * Each value is the string of its position counting from one, so TYPE_CLICK_TEN holds "10".
 */
public enum ClickType {
    TYPE_CLICK_ONE("1"),

    TYPE_CLICK_TWO("2"),

    TYPE_CLICK_THREE("3"),

    TYPE_CLICK_FOUR("4"),

    TYPE_CLICK_FIVE("5"),

    TYPE_CLICK_SIX("6"),

    TYPE_CLICK_SEVEN("7"),

    TYPE_CLICK_EIGHT("8"),

    TYPE_CLICK_NINE("9"),

    TYPE_CLICK_TEN("10"),

    TYPE_CLICK_ELEVEN("11"),

    TYPE_CLICK_TWELVE("12");

    public String value;

    ClickType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}

/*
 * Maps each click kind to the string code held in its value field and returned by getValue.
 */
package unnamed;

public enum ClickType {
    /**
     * Codes run from "1" to "29" in declaration order, so each code is the ordinal plus one
     * written in decimal; TYPE_CLICK_TEN, ordinal 9, gives "10".
     */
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

    TYPE_CLICK_TWELVE("12"),

    TYPE_CLICK_SUB_ITEM("13"),

    TYPE_CLICK_DETAIL("14"),

    TYPE_MORE_STRING("15"),

    TYPE_CLICK_BUTTON("16"),

    TYPE_CLICK_EXPAND("17"),

    TYPE_CLICK_RETRACT("18"),

    TYPE_CLICK_CARD_EXPAND("19"),

    TYPE_CLICK_CARD_RETRACT("20"),

    TYPE_BANNER("21"),

    TYPE_CLICK_SEARCH("22"),

    TYPE_CLICK_BACK("23"),

    TYPE_CLICK_SHORTCUT("24"),

    TYPE_CLICK_SHORTCUT_FOLD("25"),

    TYPE_ICON("26"),

    TYPE_TITLE_STRING("27"),

    TYPE_MENU("28"),

    TYPE_SEARCHBAR_VOICE("29");

    /**
     * Only the constructor sets this here.
     */
    public String value;

    ClickType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}

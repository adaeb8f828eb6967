package unnamed;

/**
 * What a click hit, reported as the action id ("aid") of a card action; the value is the type's
 * name in lower case.
 */
public enum ClickType2 {
    TYPE_CLICK_SUB_ITEM("click_sub_item"),

    TYPE_CLICK_BUTTON("click_button"),

    TYPE_MENU("menu"),

    TYPE_MORE_STRING("more_string"),

    TYPE_COMPLAIN("complain"),

    TYPE_DISLIKE("dislike"),

    TYPE_CLICK_CARD_FOLD("click_card_fold"),

    TYPE_SEARCHBAR_SEARCH("searchbar_search"),

    TYPE_SEARCHBAR_VOICE("searchbar_voice"),

    TYPE_BANNER("banner"),

    TYPE_CLICK_CARD_ALL("click_card_all"),

    TYPE_KEYBOARD_SUGG("keyboard_sugg"),

    TYPE_MORE_RESULT("more_result"),

    TYPE_SUGGEST_WORDS("suggest_words"),

    TYPE_SWITCH_TAB("switch_tab");

    private final String value;

    ClickType2(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

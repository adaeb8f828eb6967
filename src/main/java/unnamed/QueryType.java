package unnamed;

/**
 * Where a query or an opened page came from, passed on as its query source; the value is the
 * type's name in lower case.
 */
public enum QueryType {
    TYPE_ZIXUN("zixun"),

    TYPE_ALL_H5("all_h5"),

    TYPE_H5("h5"),

    TYPE_QUICK_CARD("quick_card"),

    TYPE_ALL_WEB("all_web"),

    TYPE_PUSH("push"),

    TYPE_SUGGEST_WORD("suggest_word"),

    TYPE_WEB("web"),

    TYPE_WIDGET("widget"),

    TYPE_FAST_SEARCH("fast_search"),

    TYPE_GUESS_SEARCH("guess_search"),

    TYPE_HISTORY("history"),

    TYPE_TAO_COMMEND("tao_commend"),

    TYPE_VOICE("voice");

    private final String value;

    QueryType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

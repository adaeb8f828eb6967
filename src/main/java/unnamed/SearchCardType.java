/*
 * Card kinds, each with a string name and an int type code; the codes are not contiguous, and
 * `RECOMMEND` uses -1.
 */
package unnamed;

public enum SearchCardType {
    SEARCH_RESULT("searchresult", 0),
    YOU_MAY_WANT("you_may_want", 5),
    HISTORY_SUG("history_sug", 6),
    SEARCH_SUGGESTION("best_match_area", 7),
    SUGG_NO_RESULT("no_result", 8),
    PAGE_SEARCH_BANNER("banner_search",11),
    RECOMMEND("recommend", -1);

    /**
     * This field is separate from the enum's built-in `name()`, so `getName` returns the string
     * above (for example "searchresult"), not the constant name.
     */
    public final String name;
    public final int type;

    SearchCardType(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}

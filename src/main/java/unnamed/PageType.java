/*
 * Page identifiers used in reporting, each pairing a page name string with an int type. The types
 * are not contiguous, and PAGE_WIDGET uses -1.
 */
package unnamed;

public enum PageType {
    PAGE_HOME("page_home", 0),
    PAGE_SEARCH_RESULT("page_searchresults", 1),
    PAGE_SEARCH("page_search", 2),
    INSTANT_SEARCH_SUGG("Page_instantsearch_sugg", 12),
    PAGE_SECOND_SEARCH_SUGG("Page_secondsearch_sugg", 13),
    PAGE_SPORT_MATCH_DETAIL("Page_sport_match_detail", 14),
    PAGE_WIDGET("page_widget", -1);
    
    /**
     * This field shadows nothing: the built-in name() still returns the constant name such as
     * PAGE_HOME, while getName returns this string.
     */
    public final String name;
    
    public final int type;

    PageType(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }
}

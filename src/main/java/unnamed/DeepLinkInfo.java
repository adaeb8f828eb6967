package unnamed;

/**
 * Target of a deep link that opened the search view: a category to show and/or a query.
 */
public class DeepLinkInfo {
    private final int category;
    private final String query;

    public DeepLinkInfo(int category, String query) {
        this.category = category;
        this.query = query;
    }

    /** A category greater than zero names a result tab. */
    public boolean isCategory() {
        return category > 0;
    }

    public boolean isEmpty() {
        return !isCategory() && (query == null || query.isEmpty());
    }

    public boolean isValid() {
        return !isEmpty();
    }
}

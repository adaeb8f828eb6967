package unnamed;

/**
 * Outcome of one query run by a search presenter, tagged with the presenter's UUID so the view
 * can tell whether it belongs to the latest search.
 */
public class QueryResult {
    private final String uuid;
    private final int category;
    private final boolean success;
    private final boolean needSearch;

    public QueryResult(String uuid, int category, boolean success, boolean needSearch) {
        this.uuid = uuid;
        this.category = category;
        this.success = success;
        this.needSearch = needSearch;
    }

    public String getUuid() {
        return uuid;
    }

    public int getCategory() {
        return category;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isNeedSearch() {
        return needSearch;
    }
}

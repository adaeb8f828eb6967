package unnamed;

/**
 * Search state of the home page: whether a search was started since the last typed input, and
 * which tab instant searches go to.
 */
public class SearchStateManager {
    private static final SearchStateManager INSTANCE = new SearchStateManager();

    private volatile boolean searchStarted;

    public static SearchStateManager getInstance() {
        return INSTANCE;
    }

    public void setSearchStarted(boolean started) {
        searchStarted = started;
    }

    /** Typing a new query ends the started search. */
    public void onQueryInput() {
        searchStarted = false;
    }

    /** Instant searches stay on the news tab while that tab is the current one. */
    public boolean isNewsFirst() {
        return "news".equals(CategoryUtils.getCurrentDefaultTabKey());
    }
}

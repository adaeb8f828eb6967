package unnamed;

/**
 * Time of the search info shown with the local and all-category results: refreshInfo marks it
 * fresh, reset drops it so the next view reloads it.
 */
public final class SearchInfoManager {
    private static final SearchInfoManager INSTANCE = new SearchInfoManager();

    private volatile long refreshTime;

    private SearchInfoManager() {
    }

    public static SearchInfoManager getInstance() {
        return INSTANCE;
    }

    public void refreshInfo() {
        refreshTime = System.currentTimeMillis();
    }

    public void reset() {
        refreshTime = 0L;
    }
}

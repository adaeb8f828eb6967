package unnamed;

/**
 * Runs a refresh callback when forced, or when a refresh was marked pending.
 */
public class Refresher {
    private final RefreshCallback callback;

    private volatile boolean refreshPending;

    public Refresher(RefreshCallback callback) {
        this.callback = callback;
    }

    public void setRefreshPending(boolean pending) {
        refreshPending = pending;
    }

    public void refresh(boolean force) {
        if (force || refreshPending) {
            refreshPending = false;
            callback.onRefresh();
        }
    }

    /**
     * The refresh work itself.
     */
    public interface RefreshCallback {
        void onRefresh();
    }
}

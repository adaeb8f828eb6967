package unnamed;

/**
 * Sync run at network startup; this build keeps no data to sync with a server, so it only logs.
 */
public final class StartupSyncTask {
    private StartupSyncTask() {
    }

    public static void startSync() {
        HiSearchLog.info("StartupSyncTask", "startSync");
    }
}

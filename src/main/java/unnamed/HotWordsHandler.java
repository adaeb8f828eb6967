package unnamed;

/**
 * Tracks the hot-word load cycle: started at network startup, reset and re-armed on visibility changes.
 */
public final class HotWordsHandler {
    private static volatile boolean started;
    private static volatile boolean reloadPending;

    private HotWordsHandler() {
    }

    public static void start() {
        started = true;
        reloadPending = false;
    }

    public static void resetState() {
        started = false;
    }

    public static void prepareReload() {
        reloadPending = true;
    }
}

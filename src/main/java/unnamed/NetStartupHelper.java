package unnamed;

/**
 * Runs before the startup network requests; nothing needs preparing in this build, so it only logs.
 */
public final class NetStartupHelper {
    private NetStartupHelper() {
    }

    public static void prepare() {
        HiSearchLog.info("NetStartupHelper", "prepare");
    }
}

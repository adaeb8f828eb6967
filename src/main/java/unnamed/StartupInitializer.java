package unnamed;

/**
 * Start-up step HwSearchApp.onCreate runs after consent, network and forced-refresh set-up. The
 * other start-up work is started by onCreate itself, so this step only logs the start-up point.
 */
public class StartupInitializer {
    public static void init() {
        HiSearchLog.logInfo("StartupInitializer", "startup init");
    }
}

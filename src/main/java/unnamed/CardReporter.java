package unnamed;

/**
 * Card-side record of app starts, sessions and page states. No card reporting channel is set up
 * here, so the events go to the log.
 */
public class CardReporter {
    private static final String TAG = "CardReporter";

    public static void reportAppStart(String cid) {
        HiSearchLog.logInfo(TAG, "app start, cid:%s", cid);
    }

    public static void reportPageState(Object event, String pageId, boolean active) {
        HiSearchLog.logInfo(TAG, "page:%s, active:%s", pageId, active);
    }

    public static void reportSessionStart(boolean fromBackground) {
        HiSearchLog.logInfo(TAG, "session start, fromBackground:%s", fromBackground);
    }
}

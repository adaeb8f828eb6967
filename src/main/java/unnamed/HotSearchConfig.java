package unnamed;

/**
 * When the hot word card may load from the network: only once the privacy statement is agreed and
 * top searches are on, within the refresh window after the last refresh, and when the cache state
 * asks for it. The card keeps its own last request time, apart from the search bar's hot words.
 */
public final class HotSearchConfig {
    private static final long NET_REFRESH_TIME = 30 * 60 * 1000L;
    private static final String SP = "hot_search_card";
    private static final String KEY_LAST_REQUEST = "last_request_time";

    private HotSearchConfig() {
    }

    public static boolean isAgreed() {
        return ConfigManager.getInstance().isHotWordSwitchOn();
    }

    public static long getNetRefreshTime() {
        return NET_REFRESH_TIME;
    }

    public static boolean isRealTime() {
        return System.currentTimeMillis() - SharedPrefsUtil.getLong(SP, KEY_LAST_REQUEST, 0L) >= NET_REFRESH_TIME;
    }

    public static boolean isNeedRequest(boolean isRealTime) {
        if (isRealTime) {
            SharedPrefsUtil.putLong(SP, KEY_LAST_REQUEST, System.currentTimeMillis());
        }
        return isRealTime;
    }
}

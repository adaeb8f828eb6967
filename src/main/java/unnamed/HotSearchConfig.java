package unnamed;

/**
 * When the hot word card may load from the network: only once the privacy statement is agreed,
 * within the refresh window after the last refresh, and when the cache state asks for it.
 */
public final class HotSearchConfig {
    private static final long NET_REFRESH_TIME = 30 * 60 * 1000L;

    private HotSearchConfig() {
    }

    public static boolean isAgreed() {
        return DeviceUtil5.isAgreed();
    }

    public static long getNetRefreshTime() {
        return NET_REFRESH_TIME;
    }

    public static boolean isRealTime() {
        return CacheCleaner.isRealTime();
    }

    public static boolean isNeedRequest(boolean isRealTime) {
        return CacheCleaner.shouldRequest(isRealTime);
    }
}

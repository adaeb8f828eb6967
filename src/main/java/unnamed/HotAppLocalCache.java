package unnamed;

/**
 * Switches for the local hot-app cache: disabled on the legacy hot-data path, reset when the rule changes.
 */
public final class HotAppLocalCache {
    private static volatile boolean cacheEnabled = true;
    private static volatile boolean newRule;

    private HotAppLocalCache() {
    }

    public static void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public static void onRuleChanged(boolean isNewRule) {
        if (newRule != isNewRule) {
            newRule = isNewRule;
            cacheEnabled = true;
        }
    }
}

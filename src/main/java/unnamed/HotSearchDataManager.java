package unnamed;

/**
 * Loads the hot search tabs of the home view into the session's hot word provider.
 */
public final class HotSearchDataManager {
    private HotSearchDataManager() {
    }

    public static HotWordProvider getInstance() {
        return ServiceRegistry.getSessionModule();
    }

    public static void loadHotSearchData(HotWordProvider provider) {
        if (provider == null) {
            return;
        }
        provider.loadHotTabsRx().subscribe(tabs -> Logger.debug("HotSearchDataManager", "hot tabs: " + tabs.size()),
                error -> Logger.error("HotSearchDataManager", "load hot tabs failed"));
    }
}

package unnamed;

import com.huawei.search.model.server.ResultTabConfig;

import java.util.List;

/**
 * Search result tab (category) queries for the search bar, hot search and scope pages, read from
 * the tab lists kept by CategoryUtils: a category is enabled when it is among the selected tabs.
 */
public final class HotWordUtils {
    private HotWordUtils() {
    }

    public static boolean isCategoryEnabled(int category) {
        for (ResultTabConfig tab : getTabConfigs()) {
            if (tab != null && tab.getCategory() == category) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasCategory(int category) {
        return CategoryUtils.hasCategory(category);
    }

    public static int getCategoryId(String tabKey) {
        return CategoryUtils.findCategoryByTabKey(tabKey);
    }

    public static List<ResultTabConfig> getTabConfigs() {
        return CategoryUtils.getSelectedTabs();
    }

    public static List<ResultTabConfig> getSecondaryTabConfigs() {
        return CategoryUtils.getToBeSelectedTabs();
    }

    public static List<ResultTabConfig> getDefaultTabConfigs() {
        return CategoryUtils.getDefaultTabs();
    }

    public static String getTabTitle(ResultTabConfig config) {
        return CategoryUtils.getLocalizedTabName(config);
    }

    public static boolean isMusicAvailable() {
        return CategoryUtils.isMediaAppInstalled();
    }

    /** Searching the music category needs a media app on the device. */
    public static boolean isSettingsSearchAvailable() {
        return isMusicAvailable();
    }

    public static void clear() {
        CategoryUtils.clearSelectedCache();
        CategoryUtils.clearToBeSelectCache();
        CategoryUtils.clearHiddenCache();
    }
}

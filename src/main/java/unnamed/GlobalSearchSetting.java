/*
 * Contract for global search switches for one app or a batch of apps, plus a separate flag that
 * closes all global search results at once.
 */
package unnamed;

import java.util.List;

/**
 * Which apps take part in global search.
 */
public interface GlobalSearchSetting {
    boolean isAppGlobalSearchEnabled(String packageName);
    boolean isGlobalSearchResultAllClosed();
    void setAppGlobalSearch(String packageName, boolean enabled);
    void setAppsGlobalSearch(List<String> packageNames, boolean enabled);
    void setGlobalSearchResultAllClosed(boolean closed);
}

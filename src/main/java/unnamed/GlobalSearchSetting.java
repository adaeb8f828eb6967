package unnamed;

import java.util.List;

/**
 * Which apps take part in global search.
 */
public interface GlobalSearchSetting {
    boolean isAppGlobalSearchEnabled(String str);
    boolean isGlobalSearchResultAllClosed();
    void setAppGlobalSearch(String str, boolean z);
    void setAppsGlobalSearch(List<String> list, boolean z);
    void setGlobalSearchResultAllClosed(boolean z);
}

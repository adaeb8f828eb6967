/*
 * Callback contract for a search screen: keyword, tab, hint and parameter updates, loading and
 * scroll state, paged searches and user input events. onSearchStart, onRefresh, onCancel and
 * onReset have empty defaults, so implementers override only those they need.
 */
package unnamed;

import com.huawei.search.ui.main.home.bean.SearchParams;

public interface SearchCallbacks {
    void setKeyword(String keyword);

    void setTab(int tabId);

    void setSearchParams(SearchParams params);

    void setHint(String hint);

    default void onSearchStart() {
    }

    boolean isSearchMode();

    void setLoading(boolean loading);

    default void onRefresh() {
    }

    void clearHistory();

    void setScrollState(int state);

    default void onCancel() {
    }

    default void onReset() {
    }

    void search(SearchParams params);

    void performSearch(int page);

    void performSearchInTab(int page);

    void onSearchWordClick();

    void onInputChanged(String query);

    void onVoiceResult(String result);

    void onRefreshRequested();

    void onQueryCleared();

    boolean isConsumed();
}

package unnamed;

import com.huawei.search.model.SearchResultPack;

/**
 * View contract through which search results, suggestions, tab, page, query, refreshing and
 * load-more state are pushed.
 */
public interface SearchResultView2 extends BaseView {
    void showResults(String str, int i, int i2);

    void showSearchResult(String str, SearchResultPack searchResultPack);

    void showSuggestions(String str, SuggestionItem suggestionItem);

    void setRefreshing(boolean z);

    void setSelectedTab(int i);

    void setQueryText(String str);

    void setPageNumber(int i);

    String getQuery2();

    void setLoadMoreEnabled(boolean z);

    void clearResults();
}

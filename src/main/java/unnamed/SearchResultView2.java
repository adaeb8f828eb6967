/*
 * View contract that a search presenter drives: showing results and suggestions, refresh state,
 * query text, tab and page, load-more and clearing.
 */
package unnamed;

import com.huawei.search.model.SearchResultPack;

public interface SearchResultView2 extends BaseView {
    void showResults(String query, int category, int searchType);

    void showSearchResult(String query, SearchResultPack searchResultPack);

    void showSuggestions(String query, SuggestionItem suggestionItem);

    void setRefreshing(boolean refreshing);

    void setSelectedTab(int category);

    void setQueryText(String queryText);

    void setPageNumber(int category);

    String getQuery2();

    void setLoadMoreEnabled(boolean enable);

    void clearResults();
}

package unnamed;

import com.huawei.search.model.server.SearchResult;

/**
 * How a search presenter hands its results back to the drop-down search view.
 */
public interface SearchPresenterCallback {
    void addResult(SearchResult searchResult);

    void updateQueryResult(QueryResult result);

    String getQueryParameter();

    void notifyServerSearchTimeOut(boolean isTimeOut, int categoryId);
}

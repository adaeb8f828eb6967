/*
 * Declares the screen operations a search home presenter can call: toggling loading and refresh,
 * setting the query and a time range, and showing cards, history, messages, results and search
 * parameters.
 */
package unnamed;

import com.huawei.search.ui.main.home.bean.SearchParams;

public interface SearchHomeView extends BaseView {
    void hideLoading();

    boolean isEmpty();

    boolean isRefreshing();

    void refresh();

    void setQuery(String query);

    void setRange(int startTime, int endTime);

    void showCards(QuickCardViewModel quickCardViewModel);

    void showHistory();

    void showLoading();

    void showMessage(String msg);

    void showResults(ResultCallback3<ChainNode> callback);

    void showSearchParams(SearchParams searchParams);
}

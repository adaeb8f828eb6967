/*
 * View contract for a search screen: it shows hot-word results or an empty state, reports its page
 * index, and toggles refreshing and load-more. onParamsChanged defaults to doing nothing.
 */
package unnamed;

import com.huawei.search.ui.main.home.bean.SearchParams;

import java.util.List;

public interface SearchView2 extends BaseView {

    /**
     * Hot Word
     */
    void showResults(List<HotWordItem3> hotWordItemList);

    int getPageIndex();

    /**
     * Get SearchParams
     */
    default void onParamsChanged(SearchParams searchParams) {
    }

    void setRefreshing(boolean refreshing);

    void showNoResult();

    void showMessage(String s, String message);

    void onSearchFinished();

    void setLoadMoreEnabled(boolean enabled);
}

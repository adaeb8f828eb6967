package unnamed;

import com.huawei.search.ui.main.home.bean.SearchParams;

import java.util.List;

/**
 * search view interface
 *
 */
public interface SearchView3 extends BaseView {
    /**
     * get search params for search thread
     *
     * @return SearchParams
     */
    SearchParams getSearchParams();

    /**
     * show explore
     *
     * @param suggCardLstReq suggCardLstReq
     * @param localHotWordResults localHotWordResults
     */
    void showResults(final List<SuggCard> suggCardLstReq, final int listSizeReq, final boolean localHotWordResults);

    /**
     * set query
     *
     * @param query query
     */
    void setQuery(String query);

    /**
     * get query string
     *
     * @return query string
     */
    String getQuery();

    /**
     * get query string is empty
     *
     * @return query string empty => true
     */
    boolean isEmpty();
}

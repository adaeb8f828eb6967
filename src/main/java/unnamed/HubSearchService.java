/*
 * Builds hub search requests, runs them through SearchHubNetHandler and turns each response into a
 * SearchCardData. Both entry points get a request bean from generateSearchReqBean with the screen
 * size, and applyTabKey then sets its tab key as a string; the paging variant also attaches a
 * PageBean. Both builders share the same status rules. A null response gives position 3, a nonzero
 * rtnCode is copied into position, and only rtnCode 0 turns results into cards. Only
 * buildHubResult, and so only hubSearch, updates the shared tab order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.PageBean;
import com.huawei.search.model.server.SearchReq;
import com.huawei.search.model.server.SearchResult;
import com.huawei.search.model.server.SearchResultRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Hub search service
 */
public class HubSearchService {
    private static final String TAG = "HubSearchService";

    /**
     * Cards are appended to infos by SearchUtils.getSearchCardInfo, one call per result, after
     * infos has been passed to the SearchCardData constructor.
     */
    public final SearchCardData buildHubResult(SearchResultRsp searchResultRsp, String searchKey,
        int cardIndex) {
        ArrayList<SearchCardInfo> infos = new ArrayList<>(10);
        SearchCardData result = new SearchCardData(infos);
        if (searchResultRsp == null) {
            HiSearchLog.logWarn(TAG, "HTTP_REQUEST_ALL_TRACE searchResultRsp is null");
            // Position doubles as a status here: 3 for no response, otherwise the server's nonzero
            // return code; neither case carries cards.
            result.setPosition(3);
            return result;
        }
        if (searchResultRsp.getRtnCode() != 0) {
            result.setPosition(searchResultRsp.getRtnCode());
            return result;
        }
        List<SearchResult> searchResults = searchResultRsp.getSearchResult();
        String nluQueryInfo = searchResultRsp.getNluQueryInfo();
        // An empty result list is only logged, and the method still goes on to update the tab
        // order.
        if (searchResults == null || searchResults.isEmpty()) {
            HiSearchLog.logError(TAG, "HTTP_REQUEST_ALL_TRACE searchResults is null or empty");
        } else {
            HiSearchLog.logInfo(TAG,
                "HTTP_REQUEST_ALL_TRACE searchResults.size()" + searchResults.size());
            for (SearchResult item : searchResults) {
                // Unlike buildHubResultNoTabOrder, this call passes 1 ahead of cardIndex, which
                // selects the other getSearchCardInfo overload.
                SearchUtils
                    .getSearchCardInfo(infos, item, searchKey, 1, cardIndex,
                        searchResultRsp.getSn(), nluQueryInfo);
            }
        }
        // Reached only with rtnCode 0, so a failed or missing response leaves the tab order as it
        // was.
        TabOrderManager.getInstance().updateTabOrder(searchResultRsp.getTabOrder());
        return result;
    }

    /**
     * add hub search request
     *
     * @param searchKey search key
     * @param limit limit number
     * @param page page number
     * @param pageSize number per page
     * @param onlineSn online sn
     * @param tabKey tab key
     * @param locationResults location results
     * @return searchCardData search card data
     */
    public SearchCardData hubSearchByPaging(String searchKey, int limit, int page, int pageSize,
        String onlineSn, int tabKey, String locationResults) {
        // Offset is fixed at 0 and the window comes from the cut-page bean instead; page 2 with
        // pageSize 20 reaches the bean as exactly 2 and 20. The response goes to the builder that
        // leaves the tab order untouched.
        SearchReq searchReq = SearchHubNetHandler.getInstance()
            .generateSearchReqBean(searchKey, 0, limit, onlineSn, getScreenSize(),
                locationResults, tabKey);
        searchReq.setQueryMore(1);
        // set page information
        searchReq.setCutPage(createPageBean(page, pageSize));
        // Runs after generateSearchReqBean, so the string set here replaces whatever tab key the
        // bean held.
        applyTabKey(searchReq, tabKey);
        return buildHubResultNoTabOrder(SearchHubNetHandler.getInstance().search(searchReq),
            searchKey, 0);
    }

    /**
     * Offset and limit go straight into the bean, with no page bean and no query-more flag; the
     * response goes through buildHubResult, which also updates the tab order.
     */
    public SearchCardData hubSearch(String searchKey, int offset, int limit, String onlineSn,
        int tabKey, String locationResults) {
        SearchReq searchReq = SearchHubNetHandler.getInstance()
            .generateSearchReqBean(searchKey, offset, limit, onlineSn, getScreenSize(),
                locationResults, tabKey);
        applyTabKey(searchReq, tabKey);
        return buildHubResult(SearchHubNetHandler.getInstance().search(searchReq), searchKey,
            0);
    }

    /**
     * Build a bean for paging query
     *
     * @param page page number
     * @param pageSize Number per page
     * @return PageBean
     */
    public final PageBean createPageBean(int page, int pageSize) {
        PageBean pageBean = new PageBean();
        // start page number
        pageBean.setPage(page);
        // page num
        pageBean.setPageSize(pageSize);
        return pageBean;
    }

    /**
     * Tab codes 2 to 7 map to fixed names, and any other code, such as 0, 1 or 9, becomes "all". A
     * null request is only logged.
     */
    public void applyTabKey(SearchReq searchReq, int tabKey) {
        if (searchReq == null) {
            HiSearchLog.logError(TAG, "searchReq is null");
            return;
        }
        String tabStr;
        switch (tabKey) {
        case 2:
            tabStr = "web";
            break;
        case 3:
            tabStr = "apps";
            break;
        case 4:
            tabStr = "videos";
            break;
        case 5:
            tabStr = "music";
            break;
        case 6:
            tabStr = "news";
            break;
        case 7:
            // Only "services" and the "all" fallback set the widget flag; the other tabs leave it
            // as the bean had it.
            searchReq.setIsAddWidget(WidgetUtils.shouldAddWidget());
            tabStr = "services";
            break;
        default:
            searchReq.setIsAddWidget(WidgetUtils.shouldAddWidget());
            tabStr = "all";
            break;
        }
        searchReq.setTabKey(tabStr);
    }

    /**
     * Joins width and height with "*", so 1080 by 2340 gives "1080*2340"; the size is read from
     * the application instance on each call.
     */
    public final String getScreenSize() {
        Context localContext = HwSearchApp.getInstance();
        Point result = Utilities.getScreenSize(localContext);
        int width = result.x;
        int height = result.y;
        return width + "*" + height;
    }

    /**
     * Same status rules as buildHubResult, but it calls getSearchCardInfo without the extra 1
     * argument and leaves the tab order alone.
     */
    public final SearchCardData buildHubResultNoTabOrder(SearchResultRsp searchResultRsp,
        String searchKey, int cardIndex) {
        ArrayList<SearchCardInfo> infos = new ArrayList<>(10);
        SearchCardData result = new SearchCardData(infos);
        if (searchResultRsp == null) {
            HiSearchLog.logWarn(TAG, "HTTP_REQUEST_ALL_TRACE searchResultRsp is null");
            result.setPosition(3);
            return result;
        }
        if (searchResultRsp.getRtnCode() != 0) {
            result.setPosition(searchResultRsp.getRtnCode());
            return result;
        }
        List<SearchResult> searchResults = searchResultRsp.getSearchResult();
        String nluQueryInfo = searchResultRsp.getNluQueryInfo();
        if (searchResults == null || searchResults.isEmpty()) {
            HiSearchLog.logError(TAG, "HTTP_REQUEST_ALL_TRACE searchResults is null or empty");
        } else {
            HiSearchLog.logInfo(TAG,
                "HTTP_REQUEST_ALL_TRACE searchResults.size()" + searchResults.size());
            for (SearchResult item : searchResults) {
                SearchUtils
                    .getSearchCardInfo(infos, item, searchKey, cardIndex, searchResultRsp.getSn(),
                        nluQueryInfo);
            }
        }
        return result;
    }
}

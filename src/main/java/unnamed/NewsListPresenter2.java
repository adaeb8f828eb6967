/*
 * Loads one card flow for a short video list and hands the cards to the view. setReqParam must run
 * before any load, because it sets the flow id and template ids that every request uses. refresh
 * and loadMore both call the card list service with a style built from refreshTimes and
 * cachedCount, and both update those counters when a page arrives. reloadNews shows cards cached
 * for the flow without a request and refreshes only when there are none. sendFeedback reports card
 * actions separately, and its result is only logged.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.NewsFeedbackRequestV2Data;
import com.huawei.search.model.server.NewsRequestV3Data;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.net.exception.ApiException;
import com.huawei.search.net.util.RxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one card flow page by page for a short video list: refresh, load-more, the cached cards
 * and click feedback.
 */
public class NewsListPresenter2 extends BasePresenter<NewsListView2> {
    public String flowId;
    /**
     * Template ids sent with every request; setReqParam refills the list and never leaves it
     * empty.
     */
    public final List<String> templateIds = new ArrayList<>(4);
    /**
     * Starts at 1 and is sent with each request. It goes up by one after every successful refresh
     * or load-more.
     */
    public int refreshTimes = 1;
    /**
     * Count of cards received since the last refresh; loadMore sends it so the server knows how
     * many cards the list already has.
     */
    public int cachedCount = 0;
    /** 0 until the first refresh result arrives. */
    public long lastRefreshTime = 0L;

    /** Reads "flowid" and the "templateid" strings; without template ids the defaults are used. */
    public void setReqParam(String reqParam) {
        // Cleared first so ids from an earlier call never mix with the new ones.
        templateIds.clear();
        if (!TextUtils.isEmpty(reqParam)) {
            try {
                JSONObject json = new JSONObject(reqParam);
                // When "flowid" is missing, the previous flow id is kept.
                flowId = json.optString("flowid", flowId);
                JSONArray ids = json.optJSONArray("templateid");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    // Entries that are not strings are skipped.
                    if (ids.get(i) instanceof String) {
                        templateIds.add(ids.getString(i));
                    }
                }
            } catch (JSONException e) {
                HiSearchLog.logErrorMessage("NewsListPresenter2", "setReqParam parse json error");
            }
        }
        // Also covers a parse error part way through the array: ids read before the error are
        // kept, and the defaults are used only if none were read.
        if (templateIds.isEmpty()) {
            templateIds.addAll(NewsPresenter.TEMPLATE_ID_LIST);
        }
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void refresh() {
        // Reset before the style is built, so a refresh always asks with a cached count of 0.
        // Example: refresh gets 10 cards, giving cachedCount 10 and refreshTimes 2. A load-more
        // then sends 10, gets 8 cards, and leaves 18 and 3.
        cachedCount = 0;
        NewsRequestV3Data.Style style = NewsRequestV3Data.newStyle().addStyle(templateIds)
                .setCachedCount(cachedCount).setLoadRefresh().setRefreshTimes(refreshTimes);
        addSubscription(HttpHelper.queryCardListV3(flowId, style, null)
                .compose(RxUtil.ioToMain())
                .subscribe(list -> {
                    lastRefreshTime = System.currentTimeMillis();
                    refreshTimes++;
                    cachedCount += list.size();
                    // Passes 2 for cards from the server; reloadNews passes 1 for cached cards.
                    view.showNews(list, 2);
                }, this::onLoadError));
    }

    public void loadMore() {
        NewsRequestV3Data.Style style = NewsRequestV3Data.newStyle().addStyle(templateIds)
                .setCachedCount(cachedCount).setLoadMore().setRefreshTimes(refreshTimes);
        addSubscription(HttpHelper.queryCardListV3(flowId, style, null)
                .compose(RxUtil.ioToMain())
                .subscribe(list -> {
                    refreshTimes++;
                    cachedCount += list.size();
                    view.appendNews(list);
                }, this::onLoadError));
    }

    /** Shows the cards cached for this flow; with none cached the flow is refreshed. */
    public void reloadNews() {
        List<NewsModel> cached = DislikeManager.getInstance().getCachedNews(flowId);
        if (CollectionUtils2.isEmpty2(cached)) {
            refresh();
        } else {
            view.showNews(cached, 1);
        }
    }

    /** An empty refresh keeps the shown cards and counts as a refresh for the refresh interval. */
    public void handleEmptyResult() {
        lastRefreshTime = System.currentTimeMillis();
    }

    /** Sends one feedback action for the card at position; an action without info gets pos and type. */
    public void sendFeedback(int position, NewsFeedbackRequestV2Data.Action action, int newsType) {
        // An action that already has info is sent as it is; only a missing info is built from the
        // position and type.
        if (action.getInfo() == null) {
            JSONObject info = new JSONObject();
            try {
                info.put("pos", position);
                info.put("type", newsType);
            } catch (JSONException e) {
                HiSearchLog.logErrorMessage("NewsListPresenter2", "sendFeedback JSONException");
            }
            action.setInfo(info.toString());
        }
        addSubscription(HttpHelper.feedbackNewsInfo(Collections.singletonList(action))
                .compose(RxUtil.ioToMain())
                .subscribe(rsp -> HiSearchLog.logInfo("NewsListPresenter2", "sendFeedback " + rsp.isSuccess()),
                        e -> HiSearchLog.logErrorMessage("NewsListPresenter2", "sendFeedback error")));
    }

    public final void onLoadError(Throwable e) {
        if (view != null) {
            // Any error that is not an ApiException is reported as code 1000. Nothing is shown
            // once the view is gone.
            view.showError(e instanceof ApiException ? ((ApiException) e).getCode() : 1000);
        }
    }
}

/*
 * Drives a news feed tab. It reads the flow id and template ids from JSON, loads cards from the
 * local cache or the server, and reports clicks, impressions, feedback and headline events.
 * loadCache falls back to refresh when the cache is empty or fails. refresh and loadMore send the
 * template ids, cached count and refresh counter to the server, and their results go to
 * refreshNews or appendNews. Those update the counters and pass the list to the view. parseParams
 * must run before any server load so that templateIds is set, and ads are requested, or kept from
 * the cache, only when shouldLoadAd allows.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.NewsFeedbackRequestV2Data;
import com.huawei.search.model.server.NewsListInfo;
import com.huawei.search.model.server.NewsRequestV3Data;
import com.huawei.search.model.server.docword.DocWord;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.net.exception.ApiException;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.shortvideo.model.HiAdModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.Observable;

public class NewsPresenter extends BasePresenter<NewsListView> implements NewsCallback {
    public static final String[] TEMPLATE_IDS = new String[]{"3", "4", "15", "108"};
    public static final List<String> TEMPLATE_ID_LIST = Arrays.asList(TEMPLATE_IDS);
    public static final String[] AD_TEMPLATE_IDS = new String[]{"0"};
    public static final List<String> AD_TEMPLATE_ID_LIST = Arrays.asList(AD_TEMPLATE_IDS);
    /**
     * Starts at 1 and grows by one on each successful refresh or load more; every server request
     * sends the current value.
     */
    public int refreshTimes = 1;
    /**
     * Counts cards received since the last refresh. refresh resets it to 0, and both success
     * handlers add the list size. Example: a refresh returning 10 cards then a load more returning
     * 8 makes the next load more send 18.
     */
    public int cachedCount = 0;
    public String flowId;
    public List<String> templateIds;
    public String tab;
    /**
     * A value of -1 with a null tab means no tab position. The success paths of refreshNews and
     * loadCache both reset it to that.
     */
    public int position = -1;

    /** Time of the last refresh that reached the view; 0 before the first one. */
    public long lastRefreshTime;

    /**
     * Sends a click action with code "1" to the feedback endpoint. Request and strategy ids are
     * added when the flow's list info is known. It then reports the click through reportNewsClick
     * at once, without waiting for the server response.
     */
    public void reportClickAction(NewsModel newsModel, int pos, String tab, String page) {
        NewsFeedbackRequestV2Data.Action action = new NewsFeedbackRequestV2Data.Action();
        action.setCardId(newsModel.getNewsId());
        action.setCpId(newsModel.getCpId());
        action.setAction("1");
        action.setPageKey(ConfigRepository.getLastDockButtonKey() + '-' + tab);
        action.setFlowId(newsModel.getFlowId());
        NewsListInfo listInfo = DislikeManager.getInstance().getNewsListInfo(newsModel.getFlowId());
        if (listInfo != null) {
            action.setRequestId(listInfo.getRequestId());
            action.setStrategyId(listInfo.getStrategyId());
        }
        JSONObject infoJson = new JSONObject();
        try {
            infoJson.put("duration", -1);
            infoJson.put("pos", pos);
            infoJson.put("type", newsModel.getNewsType());
            infoJson.put("tab", tab);
            infoJson.put("source_page", JSONObject.NULL);
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("NewsPresenter", "reportClickAction JSONException");
        }
        action.setInfo(infoJson.toString());
        List<NewsFeedbackRequestV2Data.Action> actionList = new ArrayList<>(1);
        actionList.add(action);
        addSubscription(HttpHelper.feedbackNewsInfo(actionList)
                .compose(RxUtil.ioToMain())
                .subscribe(rsp -> {
                    // Both a failed response and a stream error only log the card id; no retry or
                    // view update follows.
                    if (rsp.isSuccess()) {
                        HiSearchLog.logInfo("NewsPresenter", "reportClickAction success cardId: " + action.getCardId());
                    } else {
                        HiSearchLog.logErrorMessage("NewsPresenter", "reportClickAction error cardId: " + action.getCardId());
                    }
                }, e -> HiSearchLog.logErrorMessage("NewsPresenter", "reportClickAction error cardId: " + action.getCardId())));

        reportNewsClick(newsModel, pos, tab, page);
    }

    /**
     * flowid is optional and keeps any earlier value when absent. templateid must be an array, and
     * only its string elements are kept. Example: ["3",4,"15"] yields ["3","15"].
     */
    public void parseParams(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("flowid")) {
                flowId = jsonObject.getString("flowid");
            }
            templateIds = new ArrayList<>(4);
            // A missing templateid array throws JSONException. templateIds is then still the empty
            // list created above, so the finally block substitutes the default ids.
            JSONArray templateIdArray = jsonObject.getJSONArray("templateid");
            for (int i = 0; i < templateIdArray.length(); i++) {
                Object jsonObj = templateIdArray.get(i);
                if (jsonObj instanceof String) {
                    templateIds.add((String) templateIdArray.get(i));
                }
            }
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("NewsPresenter", "parseParams parse json error");
        } finally {
            // Fall back to the default template ids when none were parsed
            if (CollectionUtils2.isEmpty2(templateIds)) {
                templateIds = new ArrayList<>(TEMPLATE_ID_LIST);
            }
        }
    }

    public void setTabPosition(String tab, int position) {
        this.tab = tab;
        this.position = position;
    }

    public void reportFeedbackToInfoFeeds(String reason, NewsModel newsModel, String isCancel, FeedbackPageInfo pageInfo) {
        if (!TextUtils.isEmpty(reason) && newsModel != null) {
            // isCancel "1" marks undoing a dislike and sends action code "4"; any other value
            // sends "12".
            boolean isUnDislike = "1".equals(isCancel);
            addSubscription(NewsUtil.reportFeedbackToInfoFeeds(reason, newsModel, isUnDislike ? "4" : "12", pageInfo));
            return;
        }

        HiSearchLog.logErrorMessage("NewsPresenter", "reportFeedbackToInfoFeeds reason or newsModel is null");
    }

    public void reportNewsShow(String design, String groupId, String tab, NewsModel newsModel, int pos) {
        // A LinkedHashMap keeps the keys in insertion order for the reporter. The model fields are
        // added only when a model is given.
        LinkedHashMap<String, String> params = new LinkedHashMap<>(6);
        params.put("tab", design);
        params.put("design", tab);
        params.put("page", groupId);
        params.put("position", String.valueOf(pos));
        if (newsModel != null) {
            params.put("title", newsModel.getNewsTitle());
            params.put("url", newsModel.getNewsUrl());
            params.put("jump", ActionLinkUtil.getJumpType(newsModel.getUrlType()));
            params.put("data_ts", newsModel.getPublishTime());
            params.put("site_name", newsModel.getSource());
            params.put("docid", newsModel.getNewsId());
            params.put("ctype", String.valueOf(newsModel.getType()));
        }

        ReporterManager.getInstance().reportNewsShow(params);
    }

    public void reportChannelHeadlines(boolean duration, String pos, int docId, String numberInPage) {
        ClickReportParams params = ClickReportParams.createParams(duration);
        params.setPageId(pos);
        params.setPageSource(numberInPage);
        ReporterManager.getInstance().reportHeadlineClick(params, docId, "searchChannelHeadlines");
    }

    public void reportChannelHeadlinesWithWord(boolean duration, String channelId, int docId, String pageSource, int number, DocWord word) {
        ClickReportParams params = ClickReportParams.createParams(duration);
        params.setPageId(channelId);
        params.setPageSource(pageSource);
        ReporterManager.getInstance().reportHeadlineWordClick(params, docId, number, "searchChannelHeadlines", word);
    }

    public void reportChannelHeadlinesWithWords(boolean duration, String channelId, int docId, String pageSource, List<DocWord> wordList) {
        ClickReportParams reportParams = ClickReportParams.createParams(duration);
        reportParams.setPageId(channelId);
        reportParams.setPageSource(pageSource);
        ReporterManager.getInstance().reportHeadlineWords(reportParams, docId, wordList);
    }

    /**
     * An ApiException passes its own code to the view; any other error uses 1000.
     */
    public final void reportLoadError(boolean refresh, Throwable throwable) {
        if (throwable instanceof ApiException) {
            view.onLoadFinished(refresh, ((ApiException) throwable).getCode());
        } else {
            view.onLoadFinished(refresh, 1000);
        }
    }

    /**
     * Only the fields set here are carried from the source model into the new HiAdModel, which the
     * ad filter in loadCache then recognizes by its type.
     */
    public final NewsModel toHiAdModel(NewsModel newsModel) {
        HiAdModel hiAdModel = new HiAdModel();
        hiAdModel.setTemplate(newsModel.getTemplate());
        hiAdModel.setUnlikeReason(newsModel.getUnlikeReason());
        hiAdModel.setCpId(newsModel.getCpId());
        hiAdModel.setNewsId(newsModel.getNewsId());
        hiAdModel.setNewsTitle(newsModel.getNewsTitle());
        hiAdModel.setSource(newsModel.getSource());
        hiAdModel.setType(newsModel.getType());
        hiAdModel.setNewsType(newsModel.getNewsType());
        hiAdModel.setExtInfo(newsModel.getExtInfo());
        return hiAdModel;
    }

    public final void reportNewsClick(NewsModel newsModel, int pos, String tab, String page) {
        LinkedHashMap<String, String> valueMap = new LinkedHashMap<>(14);
        valueMap.put("source", "0");
        valueMap.put("position", String.valueOf(pos));
        valueMap.put("tab", tab);
        valueMap.put("design", page);
        valueMap.put("page", "1");
        if (newsModel != null) {
            valueMap.put("style", String.valueOf(newsModel.getType()));
            valueMap.put("id", String.valueOf(newsModel.getNewsId()));
            valueMap.put("title", newsModel.getNewsTitle());
            valueMap.put("docid", newsModel.getNewsId());
            valueMap.put("jump", ActionLinkUtil.getJumpType(newsModel.getUrlType()));
            valueMap.put("ctype", String.valueOf(newsModel.getType()));
            valueMap.put("data_ts", newsModel.getPublishTime());
            valueMap.put("site_name", newsModel.getSource());
            valueMap.put("url", newsModel.getNewsUrl());
            valueMap.put("CPID", newsModel.getCpId());
        }
        ReporterManager.getInstance().reportNewsClick(valueMap);
    }

    /**
     * A null list counts as empty: the refresh counter still advances and the view is still
     * called.
     */
    public final void appendNews(List<NewsModel> newsList) {
        ++this.refreshTimes;
        if (newsList == null) {
            newsList = new ArrayList<>();
        }

        this.cachedCount += newsList.size();
        this.view.showRefreshedNews(newsList);
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    /** An empty refresh keeps the shown cards and counts as a refresh for the refresh interval. */
    public void onRefreshEmpty() {
        lastRefreshTime = System.currentTimeMillis();
    }

    public String getTab() {
        return this.tab;
    }

    /**
     * Stamps lastRefreshTime and sets cachedCount to the new list's size. It also clears the tab
     * position before handing the list to the view.
     */
    public final void refreshNews(List<NewsModel> newsList) {
        this.lastRefreshTime = System.currentTimeMillis();
        ++this.refreshTimes;
        this.cachedCount = 0;
        if (newsList == null) {
            newsList = new ArrayList<>();
        }

        this.cachedCount += newsList.size();
        this.setTabPosition((String) null, -1);
        this.view.showCachedNews(newsList);
    }

    public int getPosition() {
        return this.position;
    }

    public String getFlowId() {
        return this.flowId;
    }

    public long getFlowCount() {
        return DislikeManager.getInstance().getFlowCount(this.flowId);
    }

    /**
     * Ads are off in child mode. Otherwise they are allowed when no dock button key is stored or
     * when the key is "dockerButtonSearch".
     */
    public final boolean shouldLoadAd() {
        String nowTab = ConfigRepository.getLastDockButtonKey();
        return !ChildModeUtil.isChildMode() && (TextUtils.isEmpty(nowTab) || "dockerButtonSearch".equals(nowTab));
    }

    /**
     * Reads the flow's cached cards on an IO thread. An empty cache is signalled with onError,
     * whose handler shows the empty view and then starts a server refresh.
     */
    public void loadCache() {
        addSubscription(
                Observable.<List<NewsModel>>create(emitter -> {
                    List<NewsModel> newsModels = DislikeManager.getInstance().getCachedNews(flowId);
                    if (CollectionUtils2.isEmpty2(newsModels)) {
                        emitter.onError(new Throwable());
                    } else {
                        List<NewsModel> modelList = newsModels.stream().filter(Objects::nonNull)
                                .map(x -> {
                                    // News type 13 entries become HiAdModel copies so the next
                                    // filter treats them as ads. Type 108 entries get their ext
                                    // list filled from their extInfo.
                                    if (13 == x.getNewsType()) {
                                        return toHiAdModel(x);
                                    }

                                    if (108 == x.getType()) {
                                        NewsModel.setExtList(x.getExtInfo(), x);
                                    }

                                    return x;
                                }).collect(Collectors.toList());
                        boolean shouldLoadAd = shouldLoadAd();
                        // Ads are only kept when ads may be shown here and the ad finished loading
                        emitter.onNext(modelList.stream()
                                .filter(x -> !(x instanceof HiAdModel) || (shouldLoadAd && ((HiAdModel) x).isLoadedSuccess()))
                                .collect(Collectors.toList()));
                    }
                    // RxJava ignores onComplete after onError, so the empty case ends with the
                    // error alone.
                    emitter.onComplete();
                })
                        .compose(RxUtil.ioToMain())
                        .subscribe(list -> {
                            setTabPosition(null, -1);
                            view.appendNews(list);
                        }, e -> {
                            view.showEmpty();
                            refresh();
                        }));
    }

    public void reload() {
        this.loadCache();
    }

    /**
     * Requests the next page with the running cachedCount and refreshTimes. Ad styles are added
     * only when shouldLoadAd allows, and errors go to reportLoadError with refresh false.
     */
    public void loadMore() {
        NewsRequestV3Data.Style style = NewsRequestV3Data.newStyle()
                .addStyle(templateIds)
                .setCachedCount(cachedCount)
                .setLoadMore()
                .setRefreshTimes(refreshTimes);
        if (shouldLoadAd()) {
            style.addAdStyle(AD_TEMPLATE_ID_LIST);
        }
        addSubscription(HttpHelper.queryCardListV3(flowId, style, null)
                .compose(RxUtil.ioToMain())
                .subscribe(this::appendNews, e -> this.reportLoadError(false, e)));
    }

    public void refresh() {
        // Zeroed before the request so the server gets 0; refreshNews sets it again from the
        // result size.
        cachedCount = 0;
        NewsRequestV3Data.Style style = NewsRequestV3Data.newStyle().addStyle(templateIds)
                .setCachedCount(cachedCount).setLoadRefresh().setRefreshTimes(refreshTimes);
        if (shouldLoadAd()) {
            style.addAdStyle(AD_TEMPLATE_ID_LIST);
        }
        addSubscription(HttpHelper.queryCardListV3(flowId, style, null)
                .compose(RxUtil.ioToMain())
                .subscribe(this::refreshNews, e -> reportLoadError(true, e)));
    }

    public void clearCache() {
        DislikeManager.getInstance().clearCache(flowId);
    }
}

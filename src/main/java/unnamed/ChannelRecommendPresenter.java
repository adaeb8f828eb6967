/*
 * Drives a recommended news channel list. It shows cached cards first, then fetches refresh and
 * load-more pages from the server and passes each result to the attached view; it also builds
 * click, show and feedback reports. initData reads the channel id and template ids from a JSON
 * parameter, resets the paging counters and then loads the local cache. The three request methods
 * build a style from templateIds, cachedCount and refreshTimes, and the show callbacks advance
 * those counters. Every request is registered through addSubscription, and no view method is
 * called while view is null.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.NewsFeedbackRequestV2Data;
import com.huawei.search.model.server.NewsListInfo;
import com.huawei.search.model.server.NewsRequestV3Data;
import com.huawei.search.model.server.docword.DocWord;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.bean.NewsModel;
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

public class ChannelRecommendPresenter extends BasePresenter<NewsListView3> implements ChannelRecommendContract {
    private static final String TAG = "WhiteRecommendPresenter";

    /**
     * A single ad style id, sent with each request outside child mode. DEFAULT_AD_STYLES is a
     * fixed-size list view of this array.
     */
    public static final String[] DEFAULT_TEMPLATE_IDS = {"0"};

    public static final List<String> DEFAULT_AD_STYLES = Arrays.asList(DEFAULT_TEMPLATE_IDS);

    /**
     * The default channel id, replaced only by a non-empty flowid in initData. It also keys the
     * cache reads, the cache time lookup and cache clearing in DislikeManager.
     */
    public String channelId = "1604";

    /**
     * After initData this is never empty: the finally block there falls back to
     * defaultTemplateIds.
     */
    public List<String> templateIds = defaultTemplateIds();

    /**
     * Sent as the request's refresh count. initData resets it to 1, and each network result that
     * reaches an attached view adds one.
     */
    public int refreshTimes = 1;

    /**
     * The number of cards the list already holds, sent with load-more requests. Refreshes send 0
     * and then set it to the size of the result.
     */
    public int cachedCount = 0;

    /**
     * pageKey and position are set together by setPosition. showInitData, showRefreshData and
     * showRefreshResult reset them to null and -1, but load-more appends keep them.
     */
    public String pageKey;

    public int position = -1;

    /**
     * Sends a single click feedback action for the model to the feedback service and only logs the
     * outcome. The reported pos is position - 2, so adapter position 2 is sent as 0.
     */
    public void reportNewsFeedback(NewsModel model, int position) {
        NewsFeedbackRequestV2Data.Action action = new NewsFeedbackRequestV2Data.Action();
        action.setCardId(model.getNewsId());
        action.setCpId(model.getCpId());
        action.setAction("1");
        action.setPageKey("dockerButtonSearch-searchChannelRecommendation");
        action.setFlowId(model.getFlowId());
        JSONObject info = new JSONObject();
        try {
            //上报点击行为
            info.put("duration", -1);
            info.put("pos", position - 2);
            info.put("type", model.getNewsType());
            info.put("tab", "searchChannelRecommendation");
            // JSONObject.NULL keeps the key present with a JSON null; putting a Java null would
            // remove the key instead.
            info.put("source_page", JSONObject.NULL);
        } catch (JSONException e) {
            Logger2.logErrorMessage(TAG, "feedbackClickNews JSONException");
        }
        action.setInfo(info.toString());
        // The request and strategy ids come from the list info cached for this flow id. If no info
        // is found, the action is sent without them.
        NewsListInfo newsListInfo = DislikeManager.getInstance().getNewsListInfo(model.getFlowId());
        if (newsListInfo != null) {
            action.setRequestId(newsListInfo.getRequestId());
            action.setStrategyId(newsListInfo.getStrategyId());
        }
        List<NewsFeedbackRequestV2Data.Action> actions = new ArrayList<>(1);
        actions.add(action);
        // Copied to a local so that the success, failure and error log lines can all name the
        // card.
        String cardId = action.getCardId();
        addSubscription(HttpHelper.feedbackNewsInfo(actions).subscribe(response -> {
                    if (response.isSuccess()) {
                        Logger2.logInfo(TAG, "feedbackClickNews success cardId: " + cardId);
                    } else {
                        Logger2.logErrorMessage(TAG, "feedbackClickNews fail cardId: " + cardId);
                    }
                },
                throwable -> Logger2.logErrorMessage(TAG, "feedbackClickNews error cardId: " + cardId)));
    }

    /**
     * Builds an ordered click report. The five base keys are always sent, and the model details
     * are added only when model is non-null. docid and newsId carry the same id, and style and
     * ctype both carry the model type.
     */
    public void reportNewsClick(NewsModel model, int position, String tab) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>(14);
        map.put("source", "0");
        map.put("position", String.valueOf(position));
        map.put("tab", tab);
        map.put("design", "1");
        map.put("page", "0");
        if (model != null) {
            map.put("style", String.valueOf(model.getType()));
            map.put("title", model.getNewsTitle());
            map.put("docid", model.getNewsId());
            map.put("newsId", model.getNewsId());
            map.put("jump", ActionLinkUtil.getJumpType(model.getUrlType()));
            map.put("ctype", String.valueOf(model.getType()));
            map.put("data_ts", model.getPublishTime());
            map.put("site_name", model.getSource());
            map.put("url", model.getNewsUrl());
            map.put("CPID", model.getCpId());
        }
        ReporterManager.getInstance().reportClick(map);
    }

    /**
     * Has the same shape as reportNewsClick but records an impression: the page value is passed
     * in, and newsId and CPID are not included.
     */
    public void reportNewsShow(NewsModel model, String tab, String page, int position) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>(6);
        map.put("source", "0");
        map.put("tab", tab);
        map.put("design", "1");
        map.put("page", page);
        map.put("position", String.valueOf(position));
        if (model != null) {
            map.put("style", String.valueOf(model.getType()));
            map.put("title", model.getNewsTitle());
            map.put("url", model.getNewsUrl());
            map.put("jump", ActionLinkUtil.getJumpType(model.getUrlType()));
            map.put("data_ts", model.getPublishTime());
            map.put("site_name", model.getSource());
            map.put("docid", model.getNewsId());
            map.put("ctype", String.valueOf(model.getType()));
        }
        ReporterManager.getInstance().reportShow(map);
    }

    /**
     * An empty parameter skips parsing and loads the cache with the current channel and template
     * ids. For {"flowid":"","templateid":["7",8]}, the channel id is kept and only "7" is
     * collected, because the number 8 is not a String.
     */
    public void initData(String contentReqParam) {
        cachedCount = 0;
        refreshTimes = 1;
        if (TextUtils.isEmpty(contentReqParam)) {
            Logger2.logErrorMessage(TAG, "initData contentReqParam is null");
            loadLocalData();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(contentReqParam);
            String flowId = jsonObject.optString("flowid");
            if (!TextUtils.isEmpty(flowId)) {
                channelId = flowId;
            }
            // The list is replaced before the array is read. If getJSONArray throws on a missing
            // key, the list is still empty when the finally check runs.
            templateIds = new ArrayList<>(4);
            JSONArray array = jsonObject.getJSONArray("templateid");
            for (int index = 0; index < array.length(); index++) {
                Object value = array.get(index);
                if (value instanceof String) {
                    templateIds.add((String) value);
                }
            }
        } catch (JSONException e) {
            Logger2.logErrorMessage(TAG, "initData JSONException");
        } finally {
            if (CollectionUtils2.isEmpty2(templateIds)) {
                templateIds = defaultTemplateIds();
            }
        }
        loadLocalData();
    }

    public void setPosition(String pageKey, int position) {
        this.pageKey = pageKey;
        this.position = position;
    }

    /**
     * Each card report builds fresh params from createParams(true), sets the page id and page
     * source, and hands them to ReporterManager. The two click reports pass this channel's fixed
     * tab name.
     */
    public void reportCardClick(String pageId, int position, String pageSource) {
        ClickReportParams params = ClickReportParams.createParams(true);
        params.setPageId(pageId);
        params.setPageSource(pageSource);
        ReporterManager.getInstance().reportClickEvent(params, position, "searchChannelRecommendation");
    }

    public void reportCardWordClick(String pageId, int position, String pageSource, int subPosition, DocWord word) {
        ClickReportParams params = ClickReportParams.createParams(true);
        params.setPageId(pageId);
        params.setPageSource(pageSource);
        ReporterManager.getInstance().reportWordClick(params, position, subPosition, "searchChannelRecommendation", word);
    }

    public void reportCardWordsShow(String pageId, int position, String pageSource, List<DocWord> words) {
        ClickReportParams params = ClickReportParams.createParams(true);
        params.setPageId(pageId);
        params.setPageSource(pageSource);
        ReporterManager.getInstance().reportWordsShow(params, position, words);
    }

    /**
     * 上报反馈原因
     *
     * @param reason        选中的反馈原因
     * @param newsModel     当前样式数据
     * @param feedbackType  反馈类型
     * @param pageInfoModel 新闻反馈样式item信息
     */
    public void reportFeedbackToInfoFeeds(String reason, NewsModel newsModel, String feedbackType,
                                          FeedbackPageInfo pageInfoModel) {
        // An empty reason or a null model is logged and dropped without sending any request.
        if (TextUtils.isEmpty(reason) || newsModel == null) {
            Logger2.logErrorMessage(TAG, "reportFeedbackToInfoFeeds reason or newsModel is null");
            return;
        }
        String action;
        // Feedback type "1" maps to action "4". Any other value, including null, maps to "12".
        if ("1".equals(feedbackType)) {
            action = "4";
        } else {
            action = "12";
        }
        addSubscription(NewsUtil.reportFeedbackToInfoFeeds(reason, newsModel, action, pageInfoModel));
    }

    /**
     * Copies only the listed template, feedback, identity, title and type fields into a new
     * HiAdModel; other NewsModel values such as the URL and the publish time are not copied.
     */
    public final NewsModel toHiAdModel(NewsModel model) {
        HiAdModel adModel = new HiAdModel();
        adModel.setTemplate(model.getTemplate());
        adModel.setUnlikeReason(model.getUnlikeReason());
        adModel.setCpId(model.getCpId());
        adModel.setNewsId(model.getNewsId());
        adModel.setNewsTitle(model.getNewsTitle());
        adModel.setSource(model.getSource());
        adModel.setType(model.getType());
        adModel.setNewsType(model.getNewsType());
        adModel.setExtInfo(model.getExtInfo());
        return adModel;
    }

    public String getPageKey() {
        return pageKey;
    }

    public int getPosition() {
        return position;
    }

    /**
     * This is the error handler of loadRefreshData, and it reports through onLoadError.
     */
    public void showLoadMoreFail(Throwable throwable) {
        if (view != null) {
            view.onLoadError(throwable);
        }
    }

    /**
     * This is the error handler of loadMoreData, and it reports through onError.
     */
    public void showRefreshFail(Throwable throwable) {
        if (view != null) {
            view.onError(throwable);
        }
    }

    /**
     * Shows cached cards without touching refreshTimes or cachedCount, so the first network
     * refresh still sends the values that initData set.
     */
    public void showInitData(List<NewsModel> newsList) {
        setPosition(null, -1);
        if (view != null) {
            view.onNewsRefreshed(newsList);
        }
    }

    /**
     * A cache miss is only logged; the view gets no callback.
     */
    public void showInitLocalFail(Throwable throwable) {
        Logger2.logErrorMessage(TAG, "showInitLocalFail");
    }

    /**
     * The counters change only while a view is attached, so a result that arrives after detach
     * does not advance refreshTimes. A null list counts as 0 cards.
     */
    public void showRefreshData(List<NewsModel> newsList) {
        setPosition(null, -1);
        if (view != null) {
            refreshTimes++;
            cachedCount = (newsList == null ? 0 : newsList.size());
            view.onNewsRefreshed(newsList);
        }
    }

    /**
     * Adds to cachedCount instead of replacing it. After a refresh of 10 cards and a load-more of
     * 6, the next load-more sends 16.
     */
    public void showLoadMoreData(List<NewsModel> newsList) {
        if (view != null) {
            refreshTimes++;
            cachedCount += (newsList == null ? 0 : newsList.size());
            view.onNewsAppended(newsList);
        }
    }

    /**
     * Works like showRefreshData, except that the view receives onNewsLoaded.
     */
    public void showRefreshResult(List<NewsModel> newsList) {
        setPosition(null, -1);
        if (view != null) {
            refreshTimes++;
            cachedCount = (newsList == null ? 0 : newsList.size());
            view.onNewsLoaded(newsList);
        }
    }

    public void showRefreshError(Throwable throwable) {
        if (view != null) {
            view.onRefreshError(throwable);
        }
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * The cache time is looked up for the current channelId, so it follows any flowid that
     * initData applied.
     */
    public long getCacheTime() {
        return DislikeManager.getInstance().getCacheTime(channelId);
    }

    /**
     * Builds a new mutable list on each call, so later edits to templateIds never change the
     * defaults.
     */
    public List<String> defaultTemplateIds() {
        List<String> ids = new ArrayList<>(4);
        ids.add(String.valueOf(108));
        ids.add(String.valueOf(4));
        ids.add(String.valueOf(3));
        ids.add(String.valueOf(15));
        return ids;
    }

    public void loadRefreshData() {
        // cachedCount is set to zero before the style is built, so a refresh always sends 0 while
        // refreshTimes keeps its count.
        cachedCount = 0;
        NewsRequestV3Data.Style style = NewsRequestV3Data.newStyle().addStyle(templateIds).setCachedCount(cachedCount).setLoadRefresh()
                .setRefreshTimes(refreshTimes);
        // Ad styles are requested only outside child mode; the same check is made in loadMoreData
        // and reloadData.
        if (!ChildModeUtil.isChildMode()) {
            style.addAdStyle(DEFAULT_AD_STYLES);
        }
        // Results go to showRefreshData and errors go to showLoadMoreFail.
        addSubscription(HttpHelper.queryCardListV3(channelId, style, null)
                .compose(RxUtil.ioToMain()).subscribe(this::showRefreshData, this::showLoadMoreFail));
    }

    public void loadLocalData() {
        // The cache is read inside the observable. An empty cache signals an error, which
        // showInitLocalFail only logs.
        addSubscription(Observable.<List<NewsModel>>create(e -> {
            List<NewsModel> newsList = DislikeManager.getInstance().getCachedNews(channelId);
            if (CollectionUtils2.isEmpty2(newsList)) {
                //无缓存数据
                e.onError(new Throwable());
            } else {
                //有缓存数据 处理缓存数据
                newsList = newsList.stream().filter(Objects::nonNull).map(newsModel -> {
                    // Entries of news type 13 are rebuilt as HiAdModel so that the next filter can
                    // recognise them by class.
                    if (newsModel.getNewsType() == 13) {
                        return toHiAdModel(newsModel);
                    } else {
                        return newsModel;
                    }
                }).collect(Collectors.toList());
                // Non-ad items always pass. An ad passes only outside child mode, and only when
                // isLoadedSuccess is true for it.
                List<NewsModel> newsModels =
                        newsList.stream().filter(newsModel -> !(newsModel instanceof HiAdModel) || (!ChildModeUtil.isChildMode()
                                && ((HiAdModel) newsModel).isLoadedSuccess())).collect(Collectors.toList());
                e.onNext(newsModels);
            }
            // After onError, the create emitter ignores this completion, so only the success path
            // actually completes.
            e.onComplete();
        }).compose(RxUtil.ioToMain()).subscribe(this::showInitData, this::showInitLocalFail));
    }


    /**
     * Unlike the two refresh paths, this keeps cachedCount, so the request carries the number of
     * cards the list already holds.
     */
    public void loadMoreData() {
        NewsRequestV3Data.Style style = NewsRequestV3Data.newStyle().addStyle(templateIds)
                .setCachedCount(cachedCount).setLoadMore().setRefreshTimes(refreshTimes);
        if (!ChildModeUtil.isChildMode()) {
            style.addAdStyle(DEFAULT_AD_STYLES);
        }
        addSubscription(HttpHelper.queryCardListV3(channelId, style, null)
                .compose(RxUtil.ioToMain()).subscribe(this::showLoadMoreData, this::showRefreshFail));
    }

    /**
     * Sends the same request as loadRefreshData but uses showRefreshResult and showRefreshError,
     * so the view receives onNewsLoaded or onRefreshError.
     */
    public void reloadData() {
        cachedCount = 0;
        NewsRequestV3Data.Style style = NewsRequestV3Data.newStyle().addStyle(templateIds).setCachedCount(cachedCount).setLoadRefresh()
                .setRefreshTimes(refreshTimes);
        if (!ChildModeUtil.isChildMode()) {
            style.addAdStyle(DEFAULT_AD_STYLES);
        }
        addSubscription(HttpHelper.queryCardListV3(channelId, style, null)
                .compose(RxUtil.ioToMain()).subscribe(this::showRefreshResult, this::showRefreshError));
    }

    /**
     * Clears the cache for the current channelId only; that is the default id unless initData has
     * applied a flowid.
     */
    public void clearCache() {
        DislikeManager.getInstance().clearCache(channelId);
    }
}

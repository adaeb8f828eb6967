/*
 * Static helpers for a news and short-video feed. Most of them turn feed items (NewsModel or
 * TextAction) into feedback actions that carry a card id, provider id, a JSON info string, flow,
 * request and strategy ids and page keys. Those actions are posted either directly through
 * HttpHelper.feedbackNewsInfo as RxJava subscriptions or in batches through FeedbackSender, and
 * every FeedbackSender path returns early unless PrivacyUtils.isAgreed(). Several reporters take
 * request and strategy ids from the item when both are present, otherwise from DislikeManager
 * keyed by flow id, and merge page data through the two fill…PageInfo helpers. Process-wide state
 * sits in public static fields (feature switches, layout mode, cached device ids), and getDeviceId
 * and getUuidDeviceInfo share a persisted UUID. The remaining helpers cover status-bar setup, RTL
 * icon mirroring, URI and extInfo checks, and Bundle conversion.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.NewsFeedbackRequestV2Data;
import com.huawei.search.model.server.NewsListInfo;
import com.huawei.search.model.server.TextAction;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.shortvideo.model.CategorySetData;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.shortvideo.model.FeedbackParams;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.shortvideo.model.NewsItemAction;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.disposables.Disposable;

public class NewsUtil {
    private static final String TAG = "NewsUtil";

    public static boolean active = false;

    public static boolean enabled = false;

    public static boolean feedbackEnabled = false;

    public static boolean mobileToastShown = false;

    public static boolean defaultEnabled = true;

    /**
     * Cached device UDID, empty until getDeviceId first obtains one by reflection; once set it is
     * reused for the rest of the process without another lookup.
     */
    public static String udid;

    /**
     * In-memory copy of the UUID that getUuidDeviceInfo keeps in step with the uuid_business
     * preference; it stays null until that method runs.
     */
    public static String uuid;

    private static FeedbackParams feedbackParams = new FeedbackParams();

    /**
     * Starts at 1 and changes only when init runs with a non-null activity, so getLayoutMode
     * reports 1 before that.
     */
    public static int layoutMode = 1;

    /**
     * defaultEnabled has no setter in this class; being public, it changes only through direct
     * writes to the field.
     */
    public static boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    /**
     * Maps a category label to its display colour. The static block below fills it once, but the
     * map is public and mutable, so entries can be changed at runtime.
     */
    public static HashMap<String, CategorySetData> categoryColors =
            new HashMap<>(16);

    static {
        // The first two labels share the same red. The advert label uses the eight-digit colour
        // form, whose leading pair is alpha, so it is drawn translucent.
        CategorySetData data01 = new CategorySetData();
        data01.setColor("#FA2A2D");
        categoryColors.put("置顶", data01);
        CategorySetData data02 = new CategorySetData();
        data02.setColor("#FA2A2D");
        categoryColors.put("热点", data02);

        CategorySetData data03 = new CategorySetData();
        data03.setColor("#66989898");
        categoryColors.put("广告", data03);

        CategorySetData data04 = new CategorySetData();
        data04.setColor("#007dff");
        categoryColors.put("专题", data04);
    }

    /**
     * Null input gives null output. ctype goes through toNewsTypeCode, so a missing or "news"
     * ctype becomes 2 and anything else becomes 3. The doc id becomes the news id.
     */
    public static NewsModel toNewsModel(TextAction textAction) {
        if (textAction == null) {
            return null;
        }
        NewsModel model = new NewsModel();
        model.setNewsId(textAction.getDocId());
        model.setCpId(textAction.getCpId());
        model.setFlowId(textAction.getFlowId());
        model.setNewsType(toNewsTypeCode(textAction.getCtype()));
        model.setRequestId(textAction.getRequestId());
        model.setStrategyId(textAction.getStrategyId());
        return model;
    }

    /**
     * Builds one click action for a recommendation entry and posts it. Page key, tab and flow id
     * are fixed or come from the TextAction, not from a FeedbackPageInfo. The returned Disposable
     * is the caller's handle to cancel the request. A success, a failed response and an error are
     * only logged.
     */
    public static Disposable reportClickAction(TextAction textAction, int pos) {
        final NewsFeedbackRequestV2Data.Action action = new NewsFeedbackRequestV2Data.Action();
        action.setCardId(textAction.getDocId());
        action.setCpId(textAction.getCpId());
        action.setAction("1");
        JSONObject infoObj = new JSONObject();
        // If a put fails, the error is only logged and the partly filled object is still
        // serialised into info below.
        try {
            infoObj.put("duration", -1);
            infoObj.put("pos", pos);
            infoObj.put("type", toNewsTypeCode(textAction.getCtype()));
            // JSONObject.NULL keeps the key present with a JSON null value, whereas putting a Java
            // null would remove the key from the object.
            infoObj.put("source_page", JSONObject.NULL);
            infoObj.put("tab", "searchChannelRecommendation");
        } catch (JSONException ex) {
            HiSearchLog.logErrorMessage(TAG, "reportClickAction JSONException");
        }
        action.setFlowId(textAction.getFlowId());
        action.setRequestId(textAction.getRequestId());
        action.setStrategyId(textAction.getStrategyId());
        action.setPageKey("dockerButtonSearch-searchChannelRecommendation");
        action.setInfo(infoObj.toString());
        List<NewsFeedbackRequestV2Data.Action> actions = new ArrayList<>(1);
        actions.add(action);
        // feedbackNewsInfo takes a list, so the single action is wrapped in one. The call is
        // composed with RxUtil.ioThread() before subscribing.
        return HttpHelper.feedbackNewsInfo(actions)
                .compose(RxUtil.ioThread())
                .subscribe(resp -> {
                            if (resp.isSuccess()) {
                                HiSearchLog.logInfo(TAG,
                                        "reportClickAction success cardId: " + action.getCardId());
                            } else {
                                HiSearchLog.logErrorMessage(TAG,
                                        "reportClickAction error cardId: " + action.getCardId());
                            }
                        },
                        throwable -> HiSearchLog.logErrorMessage(TAG,
                                "reportClickAction error cardId: " + action.getCardId()));

    }

    /**
     * Same click report as reportClickAction, but built from a NewsModel. The type is the model's
     * numeric type, and null request or strategy ids are sent as empty strings. Page keys, flow id
     * and origin card come from fillActionPageInfo, so with a null fromPageInfo no flow id or page
     * key is set at all.
     */
    public static Disposable reportNewsClick(NewsModel item, int pos, FeedbackPageInfo fromPageInfo) {
        final NewsFeedbackRequestV2Data.Action action = new NewsFeedbackRequestV2Data.Action();
        action.setCardId(item.getNewsId());
        action.setCpId(item.getCpId());
        action.setAction("1");
        JSONObject infoObj = new JSONObject();
        try {
            infoObj.put("duration", -1);
            infoObj.put("pos", pos);
            infoObj.put("type", item.getNewsType());
        } catch (JSONException ex) {
            HiSearchLog.logErrorMessage(TAG, "reportClickAction JSONException");
        }
        action.setInfo(infoObj.toString());
        action.setRequestId(item.getRequestId() == null ? "" : item.getRequestId());
        action.setStrategyId(item.getStrategyId() == null ? "" : item.getStrategyId());
        fillActionPageInfo(action, fromPageInfo, item.getFlowId());
        List<NewsFeedbackRequestV2Data.Action> actions = new ArrayList<>(1);
        actions.add(action);
        return HttpHelper.feedbackNewsInfo(actions)
                .compose(RxUtil.ioThread())
                .subscribe(resp -> {
                            if (resp.isSuccess()) {
                                HiSearchLog.logInfo(TAG,
                                        "reportClickAction success cardId: " + action.getCardId());
                            } else {
                                HiSearchLog.logErrorMessage(TAG,
                                        "reportClickAction error cardId: " + action.getCardId());
                            }
                        },
                        throwable -> HiSearchLog.logErrorMessage(TAG,
                                "reportClickAction error cardId: " + action.getCardId()));

    }

    /**
     * Posts a caller-chosen action code with caller-built info text for one item; the list holds
     * just that single action despite its initial capacity.
     */
    public static Disposable reportFeedbackToInfoFeeds(String info, NewsModel item, String action,
                                                       FeedbackPageInfo feedbackPageInfo) {
        final NewsFeedbackRequestV2Data.Action feedbackAction =
                new NewsFeedbackRequestV2Data.Action();
        feedbackAction.setCardId(item.getNewsId());
        feedbackAction.setCpId(item.getCpId());
        feedbackAction.setAction(action);
        feedbackAction.setInfo(info);
        // The item's pair is used only when both ids are non-empty. Otherwise the pair is taken
        // together from the NewsListInfo that DislikeManager holds for the item's flow id, so ids
        // from the two sources are never mixed. If no entry is cached, both stay unset.
        if (!TextUtils.isEmpty(item.getRequestId()) && !TextUtils.isEmpty(item.getStrategyId())) {
            feedbackAction.setRequestId(item.getRequestId());
            feedbackAction.setStrategyId(item.getStrategyId());
        } else {
            NewsListInfo newsListInfo =
                    DislikeManager.getInstance().getNewsListInfo(item.getFlowId());
            if (newsListInfo != null) {
                feedbackAction.setRequestId(newsListInfo.getRequestId());
                feedbackAction.setStrategyId(newsListInfo.getStrategyId());
            }
        }
        fillActionPageInfo(feedbackAction, feedbackPageInfo, item.getFlowId());
        List<NewsFeedbackRequestV2Data.Action> actions = new ArrayList<>(5);
        actions.add(feedbackAction);
        // The returned Disposable is the only way to cancel the request; the response and any
        // error are only logged.
        return HttpHelper.feedbackNewsInfo(actions).subscribe(resp -> {
            if (resp.isSuccess()) {
                HiSearchLog.logInfo(TAG,
                        "reportFeedbackToInfoFeeds success cardId: " + feedbackAction.getCardId());
            } else {
                HiSearchLog.logErrorMessage(TAG,
                        "reportFeedbackToInfoFeeds error cardId: " + feedbackAction.getCardId());
            }
        }, throwable -> HiSearchLog.logErrorMessage(TAG,
                "reportFeedbackToInfoFeeds error cardId: " + feedbackAction.getCardId()));
    }

    /**
     * Returns the advert's close keywords joined with commas, so ["a","b"] gives "a,b". It returns
     * an empty string when there is no native ad or when DeviceUtil.isListEmpty reports the
     * keyword list empty.
     */
    public static String joinAdCloseKeyWords(HiAdModel hiAdModel) {
        if (hiAdModel.getNativeAd() == null) {
            return "";
        }
        List<String> keyWords = hiAdModel.getNativeAd().getAdCloseKeyWords();
        if (DeviceUtil.isListEmpty(keyWords)) {
            return "";
        }

        return TextUtils.join(",", keyWords);
    }

    /**
     * 将类型码转换为内容类型名称
     *
     * @param ctype 类型码
     * @return "news" 或 "video_live"
     */
    public static String toContentType(String ctype) {
        // Only the exact string "2" maps to news; null, "3" or any other text falls through to
        // video_live. This matches the 2 that toNewsTypeCode gives for news items.
        if ("2".equals(ctype)) {
            return "news";
        }
        return "video_live";
    }

    /**
     * 根据flowId解析item中的flowId
     *
     * @param newsDataFlowId 请求数据的时候返回的flowId
     * @param item  所有数据中的一条
     * @param saveSearchModule 需要存储的item
     * @return 解析后的flowId
     */
    public static String resolveFlowId(String newsDataFlowId, NewsModel item,
                                       NewsModel saveSearchModule) {
        // With no saved module, the item's own flow id is returned even if it is empty.
        if (saveSearchModule == null) {
            return item.getFlowId();
        }

        // 这里需要根据对应的数据赋予对应的flowId
        if (!TextUtils.isEmpty(item.getFlowId()) || saveSearchModule.equals(item)) {
            return item.getFlowId();
        } else {
            return newsDataFlowId;
        }
    }

    /**
     * bundle 2 model
     *
     * @param bundle bundle
     * @return Optional<NewsModel>
     */
    public static Optional<NewsModel> bundleToModel(Bundle bundle) {
        // An empty Optional comes back only for a null bundle. Otherwise a model is always built,
        // and a missing type defaults to 2.
        if (bundle == null) {
            HiSearchLog.logErrorMessage(TAG, "bundleToModel bundle is null");
            return Optional.empty();
        }
        SafeBundle safeBundle = new SafeBundle(bundle);
        NewsModel item = new NewsModel();
        // These keys must match the ones modelToBundle writes. The news id is not among them, so
        // it does not survive a round trip through a Bundle.
        item.setStrategyId(safeBundle.getString("strategyId"));
        item.setRequestId(safeBundle.getString("requestId"));
        item.setFlowId(safeBundle.getString("flowId"));
        item.setNewsType(safeBundle.getInt("type", 2));
        item.setUnlikeReason(safeBundle.getString("unlikeReason"));
        item.setComplainReason(safeBundle.getString("complainReason"));
        item.setCpId(safeBundle.getString("cpId"));
        return Optional.of(item);
    }

    /**
     * Inverse of bundleToModel, using the same seven keys. An empty Optional comes back only for a
     * null model, and null string fields are stored as null values.
     */
    public static Optional<Bundle> modelToBundle(NewsModel item) {
        if (item == null) {
            HiSearchLog.logErrorMessage(TAG, "toValues model is null");
            return Optional.empty();
        }
        Bundle bundle = new Bundle();
        bundle.putString("strategyId", item.getStrategyId());
        bundle.putString("requestId", item.getRequestId());
        bundle.putString("flowId", item.getFlowId());
        bundle.putInt("type", item.getNewsType());
        bundle.putString("unlikeReason", item.getUnlikeReason());
        bundle.putString("complainReason", item.getComplainReason());
        bundle.putString("cpId", item.getCpId());
        return Optional.of(bundle);
    }

    /**
     * Set the translucent status bar for the activity.
     *
     * @param activity the activity whose status bar needs to be set
     */
    public static void setStatusBarTranslucent(Activity activity) {
        // status bar translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && activity.getWindow() != null) {
            // On KitKat this flag alone makes the bar translucent. On Lollipop and later it is
            // cleared again just below and replaced by layout flags and a transparent bar colour.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && activity.getWindow() != null) {
            Window window = activity.getWindow();
            // The visibility is read before any change, so the new-style branch can keep flags
            // already set on the decor view.
            int visibility = window.getDecorView().getSystemUiVisibility();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // The new style ORs the layout flags into the existing visibility. The old style
            // replaces the visibility outright, which drops any flags set earlier.
            if (usesNewStatusBar()) {
                HiSearchLog.logInfo(TAG, "setStateBarTranslucent statusBar use new ");
                window.getDecorView()
                        .setSystemUiVisibility(visibility | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                HiSearchLog.logInfo(TAG, "setStateBarTranslucent statusBar use old ");
                window.getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            // setStatusBarColor only takes effect while this flag lets the window draw the system
            // bar backgrounds. The colour comes from the news_color_transparent resource.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.news_color_transparent));
        }
    }

    /**
     * set ActionBar Up desc
     *
     * @param toolbar toolbar
     * @param context context
     */
    public static void setNavigateUpDescription(View toolbar, Context context) {
        if (toolbar == null) {
            return;
        }
        // Looks up the platform's own up-navigation label by name in the framework resources.
        // getIdentifier returns 0 when no such string exists, and then no description is set.
        String backStr = "action_bar_up_description";
        Resources mr = Resources.getSystem();
        int colorId = mr.getIdentifier(backStr, "string", "android");
        if (colorId > 0) {
            int finalId = colorId;
            // The id belongs to the android package, and the context's getString resolves it in
            // the context's current locale.
            toolbar.setContentDescription(context.getString(finalId));
        }

    }

    /**
     * 填充上报数据里的页面数据信息
     * @param action 数据实体类
     * @param pageInfo FeedbackPageInfo
     */
    public static void fillActionPageInfo(NewsFeedbackRequestV2Data.Action action,
                                          FeedbackPageInfo pageInfo, String flowId) {
        // A null pageInfo leaves the action untouched, including its flow id, so a caller that
        // needs the flow id must pass page info or set it separately.
        if (pageInfo == null) {
            return;
        }

        action.setPageKey(pageInfo.getPageKey());
        action.setSourcePageKey(pageInfo.getSourcePageKey());
        action.setFlowId(flowId);

        // Origin card info is attached only when both the from-card id and the from-provider id
        // are non-empty; if only one is present, it is dropped.
        if (!TextUtils.isEmpty(pageInfo.getFromCardId())
                && !TextUtils.isEmpty(pageInfo.getFromCpId())) {
            NewsFeedbackRequestV2Data.FromCardInfo fromCardInfo =
                    new NewsFeedbackRequestV2Data.FromCardInfo();
            fromCardInfo.setCpId(pageInfo.getFromCpId());
            fromCardInfo.setCardId(pageInfo.getFromCardId());
            action.setFromCardInfo(fromCardInfo);
        }
    }

    /**
     * for feedback module
     *
     * @param item NewsModel
     * @param action NewsFeedbackRequestV2Data.Action
     * @param pageInfo FeedbackPageInfo
     * @param duration duration
     * @param pos position
     */
    public static void reportNewsReadFeedback(NewsModel item,
                                              NewsFeedbackRequestV2Data.Action action,
                                              FeedbackPageInfo pageInfo, long duration, int pos) {
        // Page data is filled first. Request and strategy ids then come straight from the item,
        // with no DislikeManager fallback and no conversion of null to empty.
        fillActionPageInfo(action, pageInfo, item.getFlowId());
        action.setRequestId(item.getRequestId());
        action.setStrategyId(item.getStrategyId());
        JSONObject infoObj = new JSONObject();
        // setInfo sits inside the try, so if building the JSON fails, the action is sent without
        // info set by this method.
        try {
            infoObj.put("duration", duration);
            infoObj.put("pos", pos);
            infoObj.put("type", item.getNewsType());
            infoObj.put("tab", pageInfo.getTabKey());
            infoObj.put("source_page", pageInfo.getSourcePageKey());
            action.setInfo(infoObj.toString());
        } catch (JSONException ex) {
            HiSearchLog.logErrorMessage(TAG, "reportNewsReadFeedback JSONException");
        }

        List<NewsFeedbackRequestV2Data.Action> actions = new ArrayList<>(1);
        actions.add(action);
        // The Disposable is discarded, so the caller cannot cancel this request; results are only
        // logged.
        HttpHelper.feedbackNewsInfo(actions)
                .compose(RxUtil.ioThread())
                .subscribe(resp -> {
                            if (resp.isSuccess()) {
                                HiSearchLog.logInfo(TAG,
                                        "reportNewsReadFeedback success cardId: " + action.getCardId());
                            } else {
                                HiSearchLog.logErrorMessage(TAG,
                                        "reportNewsReadFeedback error cardId: " + action.getCardId());
                            }
                        },
                        throwable -> HiSearchLog.logErrorMessage(TAG,
                                "reportNewsReadFeedback error cardId: " + action.getCardId()));

    }

    /**
     * Applies the same rules as fillActionPageInfo, but to the NewsItemAction type that
     * FeedbackSender batches carry. The two must be kept in step whenever page fields change.
     */
    public static void fillItemActionPageInfo(final NewsItemAction action, FeedbackPageInfo pageInfo, String flowId) {
        if (pageInfo == null) {
            return;
        }

        action.setPageKey(pageInfo.getPageKey());
        action.setSourcePageKey(pageInfo.getSourcePageKey());
        action.setFlowId(flowId);

        if (!TextUtils.isEmpty(pageInfo.getFromCardId())
                && !TextUtils.isEmpty(pageInfo.getFromCpId())) {
            NewsFeedbackRequestV2Data.FromCardInfo fromCardInfo =
                    new NewsFeedbackRequestV2Data.FromCardInfo();
            fromCardInfo.setCpId(pageInfo.getFromCpId());
            fromCardInfo.setCardId(pageInfo.getFromCardId());
            action.setFromCardInfo(fromCardInfo);
        }
    }

    /**
     * 在后台线程执行任务
     * @param runnable Runnable
     */
    public static void runOnBackground(Runnable runnable) {
        // Hands the task to ThreadPoolManager's IO pool and returns at once, with no result or
        // completion signal.
        ThreadPoolManager.getInstance().submitIoTask(runnable);
    }

    /**
     * 行为上报
     *
     * @param action 行为
     * @param item NewsModel
     * @param extInfo 扩展信息
     * @param feedbackPageInfo FeedbackPageInfo
     */
    public static void actionFeedback(final String action, NewsModel item,
                                      String extInfo, String calledFlowId,
                                      FeedbackPageInfo feedbackPageInfo) {
        // Nothing is built or sent until PrivacyUtils reports that the user has agreed.
        if (!PrivacyUtils.isAgreed()) {
            return;
        }
        final String cpId = item.getCpId();
        final String cardId = item.getNewsId();
        // A new FeedbackParams is created for each call; it is separate from the static field with
        // the same name.
        final FeedbackParams feedbackParams = new FeedbackParams();
        NewsItemAction itemAction = new NewsItemAction(cardId, cpId, action, extInfo);
        fillItemActionPageInfo(itemAction, feedbackPageInfo, calledFlowId);
        // The fallback lookup uses calledFlowId, not the item's flow id, so it matches the flow id
        // that fillItemActionPageInfo just wrote.
        if (!TextUtils.isEmpty(item.getRequestId()) && !TextUtils.isEmpty(item.getStrategyId())) {
            itemAction.setRequestId(item.getRequestId());
            itemAction.setStrategyId(item.getStrategyId());
        } else {
            NewsListInfo newsListInfo =
                    DislikeManager.getInstance().getNewsListInfo(calledFlowId);
            if (newsListInfo != null) {
                itemAction.setRequestId(newsListInfo.getRequestId());
                itemAction.setStrategyId(newsListInfo.getStrategyId());
            }
        }

        feedbackParams.addAction(itemAction);
        // Every FeedbackSender path in this class sets this same spId and passes the same first
        // argument to send.
        feedbackParams.setSpId("1031");

        FeedbackSender.send(3, feedbackParams,
                result -> HiSearchLog.logInfo(TAG, "actionFeedback onResult = " + result));
    }

    /**
     * reportRecommendActions
     *
     * @param items List<TextAction>
     * @param startPos startPos
     */
    public static void reportRecommendActions(List<TextAction> items, int startPos) {
        if (!PrivacyUtils.isAgreed()) {
            return;
        }
        // One try covers the whole loop, so a JSONException on any entry drops the entire batch
        // and nothing is sent.
        try {
            List<NewsItemAction> actionList = new ArrayList<>(16);
            // Positions count up from startPos in list order. For example, startPos 10 with three
            // items reports 10, 11 and 12.
            int pos = startPos;
            for (TextAction item : items) {
                JSONObject infoObj = new JSONObject();
                infoObj.put("type", toNewsTypeCode(item.getCtype()));
                infoObj.put("pos", pos);
                infoObj.put("source_page", JSONObject.NULL);
                infoObj.put("tab", "searchChannelRecommendation");
                // Each entry uses the same fixed action code, page key and tab, while its ids come
                // straight from its TextAction with no DislikeManager fallback.
                NewsItemAction itemAction = new NewsItemAction(item.getDocId(), item.getCpId(),
                        "6", infoObj.toString());
                itemAction.setFlowId(item.getFlowId());
                itemAction.setRequestId(item.getRequestId());
                itemAction.setStrategyId(item.getStrategyId());
                itemAction.setPageKey("dockerButtonSearch-searchChannelRecommendation");
                actionList.add(itemAction);
                ++pos;
            }
            FeedbackParams feedbackParams = new FeedbackParams();
            feedbackParams.addActionList(actionList);
            feedbackParams.setSpId("1031");
            HiSearchLog.logInfo(TAG, "actionFeedback size: " + actionList.size()
                    + ", startPos: " + startPos);
            actionList.clear();
            FeedbackSender.send(3, feedbackParams, result ->
                    HiSearchLog.logInfo(TAG, "actionFeedback onResult = " + result));
        } catch (JSONException ex) {
            HiSearchLog.logErrorMessage(TAG, "actionFeedback JSONException:" + ex.getMessage());
        }
    }

    /**
     * 用来做列表打点
     *
     * @param items List <? extends NewsModel>
     * @param startPos startPos
     * @param newsFlowId newsFlowId
     * @param saveItem FeedbackPageInfo
     */
    public static void reportNewsActions(List<? extends NewsModel> items, int startPos,
                                         String newsFlowId,
                                         FeedbackPageInfo saveItem) {
        if (!PrivacyUtils.isAgreed()) {
            return;
        }

        // As in reportRecommendActions, a JSON failure on any item abandons the whole batch before
        // anything is sent.
        try {
            List<NewsItemAction> actionList = new ArrayList<>(16);
            int pos = startPos;
            for (NewsModel item : items) {
                JSONObject infoObj = new JSONObject();
                infoObj.put("type", item.getNewsType());
                infoObj.put("pos", pos);
                // Tab and source page fall back to JSON null when saveItem is null or the key is
                // empty, so both keys are always present in info.
                infoObj.put("tab", saveItem != null && !TextUtils.isEmpty(saveItem.getTabKey())
                        ? saveItem.getTabKey() : JSONObject.NULL);
                infoObj.put("source_page",
                        saveItem != null && !TextUtils.isEmpty(saveItem.getSourcePageKey())
                                ? saveItem.getSourcePageKey() : JSONObject.NULL);
                NewsItemAction itemAction =
                        new NewsItemAction(item.getNewsId(), item.getCpId(),
                                "6", infoObj.toString());
                FeedbackPageInfo feedbackPageInfo = saveItem;
                // Each item's flow id comes from resolveFlowId using the page's saved NewsModel.
                // That same id is used for the page fill and for the DislikeManager fallback
                // below.
                String tempFlowId =
                        resolveFlowId(newsFlowId, item, feedbackPageInfo == null ? null : feedbackPageInfo.getNewsModel());
                fillItemActionPageInfo(itemAction, saveItem, tempFlowId);
                if (!TextUtils.isEmpty(item.getRequestId())
                        && !TextUtils.isEmpty(item.getStrategyId())) {
                    itemAction.setRequestId(item.getRequestId());
                    itemAction.setStrategyId(item.getStrategyId());
                } else {

                    NewsListInfo newsListInfo =
                            DislikeManager.getInstance().getNewsListInfo(tempFlowId);
                    if (newsListInfo != null) {
                        itemAction.setRequestId(newsListInfo.getRequestId());
                        itemAction.setStrategyId(newsListInfo.getStrategyId());
                    }
                }
                actionList.add(itemAction);
                ++pos;
            }
            FeedbackParams feedbackParams = new FeedbackParams();
            feedbackParams.addActionList(actionList);
            feedbackParams.setSpId("1031");
            HiSearchLog.logInfo(TAG, "actionFeedback size: " + actionList.size()
                    + ", startPos: " + startPos);
            actionList.clear();
            FeedbackSender.send(3, feedbackParams, result ->
                    HiSearchLog.logInfo(TAG, "actionFeedback onResult = " + result));
        } catch (JSONException ex) {
            HiSearchLog.logErrorMessage(TAG, "actionFeedback JSONException:" + ex.getMessage());
        }
    }

    /**
     * 是否为活跃状态
     *
     * @return true：活跃 false：非活跃
     */
    public static boolean isActive() {
        return active;
    }

    /**
     * 判断URI是否合法
     *
     * @param uri HredLink
     * @return true true：合法, false：非法
     */
    public static boolean isValidUri(Uri uri) {
        String warning = "";
        if (uri == null) {
            warning = "uri is null";
        } else {
            HiSearchLog.logInfo(TAG, "uri = " + uri);
            if (!uri.isOpaque()) {
                return true;
            } else {
                warning = "uri is opaque";
            }
        }

        HiSearchLog.logWarn(TAG, warning);
        return false;
    }

    /**
     * 校验ExtInfo
     *
     * @param newsModel json
     * @return boolean
     */
    public static boolean hasExtInfo(JSONObject newsModel) {
        // Returns true only when extInfo is present, non-empty and parses as a JSON array with at
        // least one element, such as "[1]"; "[]" is logged and gives false. A missing key or text
        // that is not an array throws JSONException, which is logged and yields false.
        if (null == newsModel) {
            return false;
        }
        boolean hasExtInfo = false;
        try {
            String extInfo = newsModel.getString("extInfo");
            // 存在 extInfo 才会打印日志
            if (!TextUtils.isEmpty(extInfo)) {
                Integer size = new JSONArray(extInfo).length();
                if (1 <= size) {
                    hasExtInfo = true;
                } else {
                    HiSearchLog.logInfo(TAG, "array is not enough");
                }
            }
        } catch (JSONException ex) {
            HiSearchLog.logErrorMessage(TAG, "JSONException e = " + ex.getMessage());
        }
        return hasExtInfo;
    }

    /**
     * 将字符串转类型
     *
     * @param ctype 类型
     * @return 类型
     */
    public static int toNewsTypeCode(String ctype) {
        // The default is 3. Only null, empty or "news" in any letter case gives 2, so "NEWS" gives
        // 2 and "video" gives 3.
        int newsType = 3;
        if (TextUtils.isEmpty(ctype) || "news".equalsIgnoreCase(ctype)) {
            newsType = 2;
        }
        return newsType;
    }

    /**
     * 上报数据（单条）
     *
     * @param newsItem NewsModel
     * @param curPos 位置
     * @param feedbackPageInfo 反馈的页面信息
     */
    public static void reportSingleAction(NewsModel newsItem, int curPos,
                                          FeedbackPageInfo feedbackPageInfo) {
        // Single-item form of reportNewsActions. It puts no tab key in info, uses the item's own
        // flow id, and sets request and strategy ids only when both are on the item, with no
        // DislikeManager fallback.
        if (!PrivacyUtils.isAgreed()) {
            return;
        }
        try {
            List<NewsItemAction> actionList = new ArrayList<>(16);
            JSONObject infoObj = new JSONObject();
            infoObj.put("type", newsItem.getNewsType());
            infoObj.put("pos", curPos);
            infoObj.put("source_page", feedbackPageInfo.getSourcePageKey());
            NewsItemAction itemAction =
                    new NewsItemAction(newsItem.getNewsId(), newsItem.getCpId(),
                            "6", infoObj.toString());
            fillItemActionPageInfo(itemAction, feedbackPageInfo, newsItem.getFlowId());
            if (!TextUtils.isEmpty(newsItem.getRequestId())
                    && !TextUtils.isEmpty(newsItem.getStrategyId())) {
                itemAction.setRequestId(newsItem.getRequestId());
                itemAction.setStrategyId(newsItem.getStrategyId());
            }
            actionList.add(itemAction);
            FeedbackParams feedbackParams = new FeedbackParams();
            feedbackParams.addActionList(actionList);
            feedbackParams.setSpId("1031");
            actionList.clear();
            FeedbackSender.send(3, feedbackParams, result ->
                    HiSearchLog.logInfo(TAG, "actionFeedback onResult = " + result));
        } catch (JSONException ex) {
            HiSearchLog.logErrorMessage(TAG, "actionFeedback JSONException:" + ex.getMessage());
        }
    }

    public static boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    /**
     * getDeviceId
     *
     * @return DeviceIdentity
     */
    public static DeviceIdentity getDeviceId() {
        // Lookup order: when Utilities.isOverseas() is true, the rotating UUID is always used.
        // Otherwise it tries the cached udid, then a UDID fetched by reflection, then the
        // persisted uuid_business value, and finally a new random UUID saved under that key.
        if (Utilities.isOverseas()) {
            HiSearchLog.logInfo(TAG, "overseas or china not agreed protocol use uuid");
            return getUuidDeviceInfo();
        }
        if (!TextUtils.isEmpty(udid)) {
            return new DeviceIdentity(udid, "UDID");
        }
        try {
            HiSearchLog.logInfo(TAG, "getNewsDeviceInfo, udid is null, try to get one");
            // The system class is reached by reflection, so a missing class or method or a failed
            // invocation is logged and falls through to the UUID path. A non-String result is
            // ignored in the same way.
            Class<?> clazz = Class.forName("com.huawei.android.os.BuildEx");
            Method getUDID = clazz.getMethod("getUDID");
            Object resultOb = getUDID.invoke(null);
            if (resultOb instanceof String) {
                udid = (String) resultOb;
            }
            if (!TextUtils.isEmpty(udid)) {
                HiSearchLog.logInfo(TAG, "getDeviceID() udid new get");
                return new DeviceIdentity(udid, "UDID");
            }
        } catch (NoSuchMethodException | ClassNotFoundException
                | IllegalAccessException | InvocationTargetException ex) {
            HiSearchLog.logErrorMessage(TAG, "getDeviceID() e: " + ex.getMessage());
        }
        HiSearchLog.logInfo(TAG, "getDeviceInfo get UDID fail, use uuid");
        // This is the same preference key that getUuidDeviceInfo rotates, so both paths can return
        // the same identifier.
        String uuidStr = SpUtils.getString(HwSearchApp.getInstance(), "com.huawei.search",
                "uuid_business", "");
        if (!TextUtils.isEmpty(uuidStr)) {
            return new DeviceIdentity(uuidStr, "UUID");
        }
        uuidStr = UUID.randomUUID().toString();
        SpUtils.putString(HwSearchApp.getInstance(), "com.huawei.search", "uuid_business", uuidStr);
        return new DeviceIdentity(uuidStr, "UUID");
    }

    /**
     * 获取模块布局
     *
     * @return 布局模式
     */
    public static int getLayoutMode() {
        return layoutMode;
    }

    /** Module layout for the activity's screen: 1 normally, on a large screen 2 in portrait, 3 in landscape. */
    public static void init(FragmentActivity activity) {
        if (activity != null) {
            layoutMode = !ChildAccountUtils.isLargeScreenMode() ? 1 : activity.getResources().getConfiguration()
                    .orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
        }
    }

    /**
     * getUuidDeviceInfo
     *
     * @return DeviceIdentity
     */
    public static DeviceIdentity getUuidDeviceInfo() {
        // 超过间隔则更新uuid
        long curUpdateTime = System.currentTimeMillis();
        // A missing timestamp reads as 0, so the first call on a device always rotates the UUID.
        long uuidUpdateTime = SpUtils.getLong(HwSearchApp.getInstance(), "com.huawei.search",
                "uuid_update_time", 0L);
        // Five days in milliseconds: 5 × 86,400,000 = 432,000,000, which still fits in an int
        // before it widens to long.
        long interval = 5 * 24 * 60 * 60 * 1000;
        // For example, a stored time of 1,000 and a current time of 432,001,001 give a difference
        // of 432,000,001, just over the interval, so a new UUID and time are written. A difference
        // of exactly 432,000,000 keeps the old UUID.
        if ((curUpdateTime - uuidUpdateTime) > interval) {
            HiSearchLog.logInfo(TAG, "over five day and update uuid");
            SpUtils.putLong(HwSearchApp.getInstance(), "com.huawei.search",
                    "uuid_update_time", curUpdateTime);
            uuid = UUID.randomUUID().toString();
            SpUtils.putString(HwSearchApp.getInstance(), "com.huawei.search", "uuid_business", uuid);
        } else {
            // Within the interval, the in-memory uuid takes precedence; it is reloaded from
            // preferences only when it is null or empty.
            if (TextUtils.isEmpty(uuid)) {
                uuid = SpUtils.getString(HwSearchApp.getInstance(), "com.huawei.search",
                        "uuid_business", "");
            } else {
                HiSearchLog.logInfo(TAG, "uuid not null");
            }
        }
        DeviceIdentity identity = new DeviceIdentity();
        identity.setId(uuid);
        identity.setType("UUID");
        HiSearchLog.logInfo(TAG, "get UUID success");
        return identity;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    /** The mobile-data toast is shown once per process. */
    public static boolean isMobileToastShown() {
        return mobileToastShown;
    }

    public static void setMobileToastShown(boolean isShown) {
        mobileToastShown = isShown;
    }

    /** In a right-to-left layout the icon is mirrored so it points the reading way. */
    public static void adaptMirrorIcon(ImageView icon, Activity activity) {
        // A null icon short-circuits before activity is touched. Rotating 180 degrees about the Y
        // axis flips the image horizontally.
        if (icon != null && activity.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL) {
            icon.setRotationY(180f);
        }
    }

    public static void setFeedbackEnabled(boolean isEnabled) {
        feedbackEnabled = isEnabled;
    }

    public static boolean usesNewStatusBar() {
        // A true ro.config.hw_tint system property, or an SDK level above P (API 28), selects the
        // new style in setStatusBarTranslucent.
        return SystemPropertiesEx.getBoolean("ro.config.hw_tint", false)
                || (Build.VERSION.SDK_INT > Build.VERSION_CODES.P);
    }

    /**
     * setEnabled
     *
     * @param isEnabled boolean
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * isShortVideoSupported
     *
     * @return boolean
     */
    public static boolean isShortVideoSupported() {
        // Reads the boolean short_video_support from this app's own manifest meta-data. A missing
        // app instance, ApplicationInfo, meta-data bundle or key all give false.
        Context hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.logWarn(TAG, "isShortVideoSupport context null");
            return false;
        }
        String packageName = hwSearchApp.getPackageName();
        ApplicationInfo appInfo = PackageUtil.getApplicationInfo(packageName);
        if (appInfo == null) {
            HiSearchLog.logErrorMessage(TAG, "isShortVideoSupport appInfo is null");
            return false;
        }
        boolean isSupport = false;
        Bundle params = appInfo.metaData;
        if (params != null) {
            isSupport = params.getBoolean("short_video_support", false);
        }
        return isSupport;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}

/*
 * Shows a server-provided card inside this item by hosting a CardView child built from the
 * suggestion's HagInfo. setupWithCache binds the suggestion, stores the caller's cache map and
 * calls initData. initData sends show and detail reports unless ExposureRecorder already holds the
 * ability, then reuses a cached CardView or creates and caches one, and attaches it through
 * addCommonCardView. Cache keys come from AppCacheUtil.buildCacheKey over the ability id and card
 * parameter, so lookup and creation must derive the id the same way. sendMessageToJs forwards to
 * the first child when it is a CardView.
 */
package com.huawei.search.ui.hag.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.huawei.search.model.server.HagInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.SuggestionAdapter;
import com.huawei.search.ui.views.item.SearchBaseItemView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AbilityAppSuggestion;
import unnamed.AppCacheUtil;
import unnamed.CategoryUtils;
import unnamed.CpSuggestionInfo;
import unnamed.ExposureRecorder;
import unnamed.HiSearchLog;
import unnamed.ReporterManager;
import unnamed.SuggestionClickListener;
import unnamed.Utilities;
import unnamed.ValueHolder3;

/**
 * SearchCommonCardItemView
 *
 */
public class SearchCommonCardItemView extends SearchBaseItemView {
    /**
     * A shared map supplied by setupWithCache; null turns caching off. The same CardView can be
     * handed to different item views over time.
     */
    public Map<String, CardView> cardViewCache;

    public SearchCommonCardItemView(Context context) {
        this(context, null);
    }

    public SearchCommonCardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchCommonCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchCommonCardItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final CardView createCardView(CpSuggestionInfo cpSuggestion) {
        HiSearchLog.logInfo("SCCIV", "getCardView");
        if (cpSuggestion == null) {
            HiSearchLog.logErrorMessage("SCCIV", "getCardView cpSuggestion is null");
            return null;
        }
        // The view is built before any caching, so a non-null cpSuggestion always yields a view,
        // whether or not it could be cached.
        CardView cardView = new CardView(getContext(), cpSuggestion, suggestion);

        String abilityId = "";
        if (cardViewCache == null) {
            return cardView;
        }

        String errMsg = "put hag cache failed-->IllegalArgumentException!";
        try {
            ValueHolder3 dataSource = cpSuggestion.getDataSource();
            if (dataSource != null) {
                // The ability id comes from the data source value here, the same way initData
                // derives it for lookup. If the two differed, cached views would never be found.
                abilityId = dataSource.getValue();
            }
            String cacheHagViewsKey = AppCacheUtil.buildCacheKey(getContext(), abilityId,
                    cpSuggestion.getParameter());
            // An empty key skips caching but still returns the view.
            if (!TextUtils.isEmpty(cacheHagViewsKey)) {
                cardViewCache.put(cacheHagViewsKey, cardView);
            }
            return cardView;
        } catch (UnsupportedOperationException exp) {
            errMsg = "put hag cache failed-->UnsupportedOperationException!";
        } catch (ClassCastException exp) {
            errMsg = "put hag cache failed-->ClassCastException!";
        } catch (IllegalArgumentException exp) {
            // 使用默认错误信息
        }
        HiSearchLog.logErrorMessage("SCCIV", errMsg);

        return cardView;
    }

    public final CardView getCachedCardView(CpSuggestionInfo cpSuggestion, String abilityId) {
        // Returns null for no cache, an empty cache, a null suggestion, an empty key or a miss,
        // and initData then creates a fresh view.
        if (cardViewCache == null || cardViewCache.size() <= 0 || cpSuggestion == null) {
            return null;
        }

        CardView cardView = null;
        try {
            String parameter = cpSuggestion.getParameter();
            String cacheHagViewsKey = AppCacheUtil.buildCacheKey(getContext(), abilityId, parameter);
            if (!TextUtils.isEmpty(cacheHagViewsKey)) {
                cardView = cardViewCache.get(cacheHagViewsKey);
            }
        } catch (ClassCastException exp) {
            HiSearchLog.logErrorMessage("SCCIV", "get hag cache failed-->ClassCastException");
        }
        return cardView;
    }

    public final void initData(HagInfo hagInfo) {
        if (hagInfo == null) {
            HiSearchLog.logErrorMessage("SCCIV", "initData hagInfo is null");
            return;
        }
        CpSuggestionInfo cpSuggestion = new CpSuggestionInfo(hagInfo);
        // Position is fixed at 0, and overseas reports send cardorder 0 to match.
        cpSuggestion.setPosition(0);
        String cardId = cpSuggestion.getCardId();
        String abilityId = "";

        ValueHolder3 dataSource = cpSuggestion.getDataSource();
        if (dataSource != null) {
            abilityId = dataSource.getValue();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
        boolean isOverseas = Utilities.isOverseas();
        params.put("card", cardId);
        params.put("ability", abilityId);
        // Overseas builds report only card, ability and the two order values. Other builds add
        // source, tab, the app name as query, card type, empty positions and a one-item content
        // array of app name, package and rank.
        if (isOverseas) {
            params.put("categoryorder", String.valueOf(SuggestionAdapter.getHighlightedPosition()));
            params.put("cardorder",
                    String.valueOf(0));
        } else {
            params.put("query_source", ReporterManager.getInstance().getCurrentQuerySource());
            params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
            params.put("query", hagInfo.getAppName());
            params.put("card_type", String.valueOf(hagInfo.getDataType()));
            params.put("card_position", "");
            params.put("cloud_card_position", "");
            JSONArray contentList = new JSONArray();
            JSONObject contentItem = new JSONObject();
            try {
                contentItem.put("title", hagInfo.getAppName());
                contentItem.put("content_id", hagInfo.getAppPkgName());
                contentItem.put("sub_pos", cpSuggestion.getRank());
            } catch (JSONException exp) {
                HiSearchLog.logErrorMessage("SCCIV", "JSONObject " + exp.getMessage());
            }
            contentList.put(contentItem);
            params.put("content", contentList.toString());
        }
        // Checked by the HagInfo ability id and the current query tab. The id is recorded before
        // reporting, so later binds of the same ability can see it as recorded.
        if (!ExposureRecorder.isRecorded(hagInfo.getAbilityId(),
                ReporterManager.getInstance().getCurrentQueryTab())) {
            ExposureRecorder.record(hagInfo.getAbilityId());
            ReporterManager.getInstance().reportCardShowEvent(params);
            ReporterManager.getInstance().reportCardDetailEvent(params);
        }
        // Without a card id neither the cache nor creation is tried, and no card is attached.
        if (!TextUtils.isEmpty(cardId)) {
            CardView cardView = getCachedCardView(cpSuggestion, abilityId);
            if (cardView != null) {
                HiSearchLog.logInfo("SCCIV", "initData use hag cache");
            } else {
                cardView = createCardView(cpSuggestion);
            }
            addCommonCardView(cardView);
        } else {
            HiSearchLog.logErrorMessage("SCCIV", "initData cardview no id");
        }
    }

    /**
     * setup
     *
     * @param query query
     * @param suggestion suggestion
     * @param cardViewCache cardViewCache
     * @param onClickListener onClickListener
     */
    public void setupWithCache(String query, Suggestion suggestion, Map<String, CardView> cardViewCache,
            SuggestionClickListener onClickListener) {
        HiSearchLog.logInfo("SCCIV", "setup");
        // Compared by reference: rebinding the identical suggestion object does nothing, and any
        // different cache map passed with it is ignored.
        if (this.suggestion == suggestion) {
            HiSearchLog.logErrorMessage("SCCIV", "setup is same return");
            return;
        }
        super.bind(query, suggestion, onClickListener);
        // The cache is stored before initData so that the lookup and creation inside it use this
        // map.
        this.cardViewCache = cardViewCache;
        HagInfo hagInfo = getHagInfo();
        initData(hagInfo);
    }

    /**
     * send message to js
     *
     * @param available available
     */
    public void sendMessageToJs(boolean available) {
        int childCount = getChildCount();
        HiSearchLog.logInfo("SCCIV", "childCount: " + childCount);
        if (childCount <= 0) {
            HiSearchLog.logErrorMessage("SCCIV", "childCount: zero");
            return;
        }
        // Only the child at index 0 receives the message, and only when it is a CardView.
        View firstChild = getChildAt(0);
        if (firstChild instanceof CardView) {
            HiSearchLog.logInfo("SCCIV", "CardView sendMessageToJs.");
            ((CardView) firstChild).sendMessageToJs(available);
        }
    }

    public final void addCommonCardView(View commonCardView) {
        HiSearchLog.logInfo("SCCIV", "addCommonCardView");
        if (commonCardView == null) {
            HiSearchLog.logErrorMessage("SCCIV", "addCommonCardView commonCardViewis null");
            return;
        }
        int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams contentViewLp = new RelativeLayout.LayoutParams(matchParent, wrapContent);
        contentViewLp.setMargins(0, 0, 0, 0);
        // A cached CardView may still sit inside another item view, and a View that has a parent
        // cannot be added again, so it is detached first.
        ViewParent parent = commonCardView.getParent();
        if (parent instanceof ViewGroup) {
            HiSearchLog.logInfo("SCCIV", "addCommonCardView removeView");
            ((ViewGroup) parent).removeView(commonCardView);
        }
        addView(commonCardView, contentViewLp);
    }

    public final HagInfo getHagInfo() {
        HiSearchLog.logInfo("SCCIV", "injectCommonHagInfos start");
        // Only an AbilityAppSuggestion yields HagInfo here. Any other type returns null, and
        // initData then logs and stops.
        Suggestion source = suggestion;
        if (source instanceof AbilityAppSuggestion) {
            AbilityAppSuggestion suggestion = (AbilityAppSuggestion) source;
            return suggestion.getHagInfo();
        }
        return null;
    }
}

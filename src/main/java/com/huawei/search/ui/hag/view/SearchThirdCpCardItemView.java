/*
 * Hosts a third-party CardView built from the ability HagInfo of an AbilityHolder suggestion.
 * setupWithCache ignores a rebind of the same suggestion object; otherwise it binds, keeps the
 * caller's cache map and hands the HagInfo to initData. initData reports show and detail events
 * unless ExposureRecorder already holds the ability for the current tab. It then takes a CardView
 * from the cache or creates one, and addThirdCardView moves it under this item. Cache keys come
 * from AppCacheUtil.buildCacheKey with CpSuggestionInfo's ability id and parameter.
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

import unnamed.AbilityHolder;
import unnamed.AppCacheUtil;
import unnamed.CategoryUtils;
import unnamed.CpSuggestionInfo;
import unnamed.ExposureRecorder;
import unnamed.HiSearchLog;
import unnamed.ReporterManager;
import unnamed.SuggestionClickListener;
import unnamed.Utilities;

/**
 * 第三方CP卡片view
 *
 */
public class SearchThirdCpCardItemView extends SearchBaseItemView {
    // 卡片缓存
    public Map<String, CardView> cardViewCache;

    /**
     * 构造函数
     *
     * @param context context
     */
    public SearchThirdCpCardItemView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     */
    public SearchThirdCpCardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public SearchThirdCpCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes defStyleRes
     */
    public SearchThirdCpCardItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final CardView createCardView(CpSuggestionInfo cpSuggestion) {
        HiSearchLog.logInfo("STCCIV", "getCardView");
        if (cpSuggestion == null) {
            HiSearchLog.logErrorMessage("STCCIV", "getCardView cpSuggestion is null");
            return null;
        }

        CardView cardView = new CardView(getContext(), cpSuggestion, suggestion);
        // The ability id is read directly from CpSuggestionInfo, the same id initData passes to
        // getCachedCardView, so creation and lookup build the same key.
        String abilityId = cpSuggestion.getAbilityId();
        String cacheHagViewsKey = AppCacheUtil.buildCacheKey(getContext(), abilityId,
            cpSuggestion.getParameter());
        // The key is built before the cache is checked, and an empty key returns the view
        // uncached.
        if (TextUtils.isEmpty(cacheHagViewsKey)) {
            HiSearchLog.logErrorMessage("STCCIV", "getCardView cacheHagViewsKey is empty");
            return cardView;
        }

        String errMsg = "put hag cache failed-->IllegalArgumentException";
        // With no cache map the view is returned without being stored.
        if (cardViewCache == null) {
            return cardView;
        }
        try {
            cardViewCache.put(cacheHagViewsKey, cardView);
            return cardView;
        } catch (UnsupportedOperationException exp) {
            errMsg = "put hag cache failed-->UnsupportedOperationException";
        } catch (ClassCastException exp) {
            errMsg = "put hag cache failed-->ClassCastException";
        } catch (IllegalArgumentException exp) {
            // 使用默认错误信息
        }
        HiSearchLog.logErrorMessage("STCCIV", errMsg);

        return cardView;
    }

    public final CardView getCachedCardView(CpSuggestionInfo cpSuggestion, String abilityId) {
        // Missing input, an empty cache, an empty key or a miss all give null, which makes
        // initData create a fresh view.
        if (cardViewCache == null || cardViewCache.size() <= 0 || cpSuggestion == null) {
            return null;
        }

        String parameter = cpSuggestion.getParameter();
        String cacheHagViewsKey = AppCacheUtil.buildCacheKey(getContext(), abilityId, parameter);
        if (!TextUtils.isEmpty(cacheHagViewsKey)) {
            try {
                return cardViewCache.get(cacheHagViewsKey);
            } catch (ClassCastException exp) {
                HiSearchLog.logErrorMessage("STCCIV", "get hag cache failed-->ClassCastException");
            }
        }
        return null;
    }

    /**
     * 初始化数据
     *
     * @param hagInfo hagInfo
     */
    public final void initData(HagInfo hagInfo) {
        HiSearchLog.logInfo("STCCIV", "initData");
        if (hagInfo == null) {
            HiSearchLog.logErrorMessage("STCCIV", "initData hagInfo is null");
            return;
        }
        CpSuggestionInfo cpSuggestion = new CpSuggestionInfo(hagInfo);
        // This item holds a single card, so position is 0 and overseas reports carry cardorder 0.
        cpSuggestion.setPosition(0);
        String cardId = cpSuggestion.getCardId();
        String abilityId = cpSuggestion.getAbilityId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
        boolean isOverseas = Utilities.isOverseas();
        params.put("card", cardId);
        params.put("ability", abilityId);
        if (isOverseas) {
            params.put("categoryorder", String.valueOf(SuggestionAdapter.getHighlightedPosition()));
            params.put("cardorder", String.valueOf(0));
        } else {
            // Non-overseas builds send card_position and cloud_card_position empty, plus a
            // one-element JSON content array of app name, package and rank.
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
                HiSearchLog.logErrorMessage("STCCIV", "JSONObject " + exp.getMessage());
            }
            contentList.put(contentItem);
            params.put("content", contentList.toString());
        }
        // The HagInfo ability id is recorded before the two reports, so a later bind that sees it
        // as recorded for this tab sends nothing.
        if (!ExposureRecorder.isRecorded(hagInfo.getAbilityId(),
            ReporterManager.getInstance().getCurrentQueryTab())) {
            ExposureRecorder.record(hagInfo.getAbilityId());
            ReporterManager.getInstance().reportCardShowEvent(params);
            ReporterManager.getInstance().reportCardDetailEvent(params);
        }
        // Without a card id neither the cache nor creation is tried.
        if (!TextUtils.isEmpty(cardId)) {
            CardView cardView = getCachedCardView(cpSuggestion, abilityId);
            if (cardView != null) {
                HiSearchLog.logInfo("STCCIV", "use hag cache");
            } else {
                cardView = createCardView(cpSuggestion);
            }
            addThirdCardView(cardView);
        } else {
            HiSearchLog.logErrorMessage("STCCIV", "initData cardview no id");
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
        HiSearchLog.logInfo("STCCIV", "setup");
        // Reference check: the same suggestion object returns early and keeps the earlier cache
        // map and card.
        if (this.suggestion == suggestion) {
            HiSearchLog.logErrorMessage("STCCIV", "setup mSuggestionData is same");
            return;
        }
        super.bind(query, suggestion, onClickListener);
        this.cardViewCache = cardViewCache;
        HagInfo hagInfo = getHagInfo();
        initData(hagInfo);
    }

    /**
     * addThirdCardView
     *
     * @param thirdCpCardView thirdCpCardView
     */
    public final void addThirdCardView(View thirdCpCardView) {
        if (thirdCpCardView == null) {
            HiSearchLog.logErrorMessage("STCCIV", "addThirdCardView thirdCpCardView is null");
            return;
        }
        int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams contentViewLp = new RelativeLayout.LayoutParams(matchParent, wrapContent);
        contentViewLp.setMargins(0, 0, 0, 0);
        // A reused view is detached from its previous item first, because a View with a parent
        // cannot be added elsewhere. A view that was never attached has a null parent and only
        // triggers the log line.
        ViewParent parent = thirdCpCardView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(thirdCpCardView);
        } else {
            HiSearchLog.logErrorMessage("STCCIV", "addThirdCardView parent not ViewGroup");
        }
        addView(thirdCpCardView, contentViewLp);
    }

    public final HagInfo getHagInfo() {
        HiSearchLog.logInfo("STCCIV", "injectThirdHagInfos start");
        Suggestion source = suggestion;
        // Only AbilityHolder suggestions carry the ability HagInfo. Other types give null, which
        // initData logs and ignores.
        if (source instanceof AbilityHolder) {
            AbilityHolder suggestion = (AbilityHolder) source;
            return suggestion.getAbility();
        }
        return null;
    }
}

/*
 * Lays out one card's app market suggestions as child cards in a vertical content column. The
 * result is either a predict card for flagged apps followed by a normal card for the rest, or a
 * single normal card for all of them. bindCardData stores the item factory and list position.
 * addAppViews then removes old children, keeps only app suggestions, and picks the layout from the
 * search type and the predict mapping. Each child card is reported through reportAppExposure,
 * which remembers the first suggestion of the last predict and normal batches so a batch with the
 * same head is not reported again. init must run first because it sets contentLayout.
 */
package com.huawei.search.ui.cardviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.search.R;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.AppMarketSuggestion;
import unnamed.CollectionUtils2;
import unnamed.DeviceUtil5;
import unnamed.ExposureReporter;
import unnamed.HiSearchLog;
import unnamed.PackageUtil;
import unnamed.PredictSuggestedMapping;
import unnamed.SearchCardItem;
import unnamed.SearchUtils;
import unnamed.SuggestionItem;
import unnamed.SuggestionItem2;

/**
 * 应用市场卡片布局
 */
public class SearchMarketAppLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "SearchMarketAppLayout";

    /**
     * 卡片主内容布局，存放title和建议结果list
     */
    public LinearLayout contentLayout;

    /**
     * Views added by addViewToContent. It is emptied at the start of addAppViews and again after
     * the predict-mapping path.
     */
    public ArrayList<View> itemViews = new ArrayList<>(10);

    public CardContentView cardContentView;

    /**
     * Stays -1 until bindCardData. It is the report position of the first child card.
     */
    public int listPosition = -1;

    /**
     * First suggestion of the most recently reported predict batch. Normal reports are remembered
     * separately in lastNormalSuggestion.
     */
    public Suggestion lastSuggestion;

    /**
     * First suggestion of the last reported normal batch, the one with card position 3.
     */
    private Suggestion lastNormalSuggestion;

    public SearchMarketAppLayout(Context context) {
        super(context);
    }

    public SearchMarketAppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchMarketAppLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds one exposure record. cardPosition becomes the type, index is the item's place in its
     * batch, position is the list position, and detail is the suggestion's package name. Title,
     * package name, extra info and subtitle are fixed strings.
     */
    public final SearchCardItem buildAppItemInfo(Suggestion suggestion, int cardPosition, int index, int position) {
        SearchCardItem.SearchCardItemBuilder builder = new SearchCardItem.SearchCardItemBuilder();
        builder.setSuggestion(suggestion);
        builder.setTitle("open");
        builder.setPackageName("app_gallery");
        builder.setIndex(index);
        builder.setPosition(position);
        builder.setType(cardPosition);
        builder.setExtraInfo("ag");
        builder.setDetail(SearchUtils.getSuggestionPackageName(suggestion));
        builder.setSubtitle("");
        return builder.build();
    }

    /**
     * 初始化布局和背景
     *
     * @param context context object
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void init(Context context) {
        // inflate card title view and imagview text view
        inflate(context, R.layout.layout_market_app_card, this);
        // 设置 card 视图背景
        this.setBackground(getResources().getDrawable(R.drawable.main_search_card_whole_view_selector));
        contentLayout = findViewById(R.id.ll_card_content);
    }

    /**
     * 绑定建议列表
     *
     * @param cardInfo searchCardInfo
     */
    public final void bindSuggestions(SearchCardInfo cardInfo) {
        if (cardInfo == null) {
            return;
        }
        List<Suggestion> suggestions = cardInfo.getSuggestionList();
        // 如果数据为空（无建议时候会出现），直接不显示即可
        if (DeviceUtil5.isEmpty(suggestions)) {
            return;
        }
        addAppViews(cardInfo, suggestions, suggestions.size());
    }

    /**
     * 绑定cardview data.
     *
     * @param cardInfo 卡片实体
     * @param cardView 卡片view
     */
    public void bindCardData(SearchCardInfo cardInfo, CardContentView cardView) {
        HiSearchLog.logInfo(TAG, "start bindCardData");

        if (cardInfo == null || cardView == null) {
            HiSearchLog.logErrorMessage(TAG, "bind data null");
            return;
        }
        cardContentView = cardView;

        // Set before binding, because the add methods pass it to reportAppExposure.
        listPosition = cardInfo.getPositionInListView();
        List<Suggestion> suggestions = cardInfo.getSuggestionList();
        // 如果数据为空（无建议时候会出现），直接不显示即可
        if (DeviceUtil5.isEmpty(suggestions)) {
            // An empty list leaves the current child cards in place.
            return;
        }
        bindSuggestions(cardInfo);
    }

    public final void addPredictAndNormalViews(SearchCardInfo cardInfo, List<Suggestion> suggestions) {
        // Predict items are AppMarketSuggestion entries whose predict flag is "1" and whose
        // package PackageUtil does not reject.
        List<Suggestion> predictSuggestions = suggestions.stream()
            .filter(item -> item instanceof AppMarketSuggestion && "1".equals(((AppMarketSuggestion) item).getPredictFlag()))
            .filter(item -> !PackageUtil.isInvalidPackage(((AppMarketSuggestion) item).getAppPackageName()))
            .collect(Collectors.toList());
        // The predict card reports at listPosition and the normal card at the next position, so
        // listPosition 4 gives 4 and 5. Without predict items, the normal card reports at 4.
        int cardPosition = listPosition;
        int predictSize = CollectionUtils2.isEmpty2(predictSuggestions) ? 0 : predictSuggestions.size();
        HiSearchLog.logInfo(TAG, "predictSuggestions size: " + predictSize);
        SearchMarketPredictAppCardView predictAppCardView = null;
        if (!CollectionUtils2.isEmpty2(predictSuggestions)) {
            predictAppCardView = new SearchMarketPredictAppCardView(getContext());
            predictAppCardView.bindData(cardInfo, predictSuggestions, cardContentView);
            addViewToContent(itemViews, predictAppCardView);
            // Card position 1 marks the predict batch, so lastSuggestion tracks it.
            reportAppExposure(predictSuggestions, 1,
                    cardPosition);
            cardPosition++;
        }
        // Normal items are the remaining AppMarketSuggestion or SuggestionItem2 entries with an
        // accepted package; other types are dropped. contains uses equals, so an item equal to any
        // predict item is left out.
        List<Suggestion> normalSuggestions = suggestions.stream()
            .filter(item -> !predictSuggestions.contains(item))
            .filter(item -> item instanceof AppMarketSuggestion
                    && !PackageUtil.isInvalidPackage(((AppMarketSuggestion) item).getAppPackageName())
                    || item instanceof SuggestionItem2
                    && !PackageUtil.isInvalidPackage(((SuggestionItem2) item).getPackageName()))
            .collect(Collectors.toList());
        if (!CollectionUtils2.isEmpty2(normalSuggestions)) {
            addNormalAppView(cardInfo, normalSuggestions, cardPosition);
        }
        if (predictAppCardView != null) {
            // Runs after the normal card is added. The predict card's bottom margin depends on
            // whether a normal card follows it.
            predictAppCardView.setBottomMargin(!CollectionUtils2.isEmpty2(normalSuggestions));
        }
    }

    public final void addNormalAppView(SearchCardInfo cardInfo, List<Suggestion> suggestions, int cardPosition) {
        // A new card is created on every call. addAppViews removes old children first, so cards do
        // not pile up across binds.
        SearchMarketNormalAppCardView normalAppCardView = new SearchMarketNormalAppCardView(getContext());
        normalAppCardView.bindCardData(cardInfo, suggestions, cardContentView);
        addViewToContent(itemViews, normalAppCardView);
        reportAppExposure(suggestions, 3, cardPosition);
    }

    /**
     * add view to card content layout.
     *
     * @param itemViews cardview 里面的item
     * @param itemView  item view.
     */
    public final void addViewToContent(ArrayList<View> itemViews, View itemView) {
        if (itemView == null) {
            return;
        }
        contentLayout.addView(itemView);
        itemViews.add(itemView);
    }

    /**
     * 上报app应用展现
     *
     * @param suggestions 建议列表，应用上报
     */
    public final void reportAppExposure(List<Suggestion> suggestions, int cardPosition, int position) {
        //如果是一样的数据就不继续上报了
        Suggestion lastReported = cardPosition == 3 ? lastNormalSuggestion : lastSuggestion;
        // A batch is skipped when its first item equals the remembered head for its kind. Position
        // 3 compares with lastNormalSuggestion; any other position compares with lastSuggestion.
        if (lastReported != null && !CollectionUtils2.isEmpty2(suggestions) && lastReported.equals(suggestions.get(0))) {
            return;
        }

        // Reports only the first min(column count, size) items. For example, 4 columns and 6
        // suggestions report indexes 0 to 3.
        for (int j = 0; j < Math.min(UiUtil.getCorrectedColumnCountWithFold(), suggestions.size()); j++) {
            SearchCardItem itemInfo = buildAppItemInfo(suggestions.get(j), cardPosition, j, position);
            ExposureReporter.getInstance().report(itemInfo);
        }
        //记录已上报的首个建议
        if(!CollectionUtils2.isEmpty2(suggestions)) {
            if (cardPosition == 3) {
                lastNormalSuggestion = suggestions.get(0);
            } else {
                lastSuggestion = suggestions.get(0);
            }
        }
    }

    public final void addAppViews(SearchCardInfo cardInfo, List<Suggestion> suggestions, int cardTotalNum) {
        contentLayout.removeAllViews();
        if (itemViews == null) {
            itemViews = new ArrayList<>(10);
        }
        itemViews.clear();
        // SearchUtils decides which suggestions count as apps; an empty result leaves the column
        // empty.
        List<Suggestion> appSuggestions = SearchUtils.filterAppSuggestions(suggestions);
        if (DeviceUtil5.isEmpty(appSuggestions)) {
            return;
        }
        HiSearchLog.logInfo(TAG, "start addViewToCardContentLl");
        // The predict split is tried only when the search type is not 1 and the mapping is
        // initialized. A mapped provider described as local_app instead gets one normal card with
        // every app suggestion.
        if (SearchUtils.getSearchType() != 1 && PredictSuggestedMapping.isInitialized()) {
            SuggestionItem predictSuggestedApp = PredictSuggestedMapping.getMappingProvider();
            if (predictSuggestedApp != null && "local_app".equals(predictSuggestedApp.getDescription())) {
                HiSearchLog.logInfo(TAG, "addAppView predictSuggestedApp name: " + predictSuggestedApp.getKeyword() + ", app type: " + predictSuggestedApp.getDescription());
                addNormalAppView(cardInfo, appSuggestions, listPosition);
            } else {
                HiSearchLog.logInfo(TAG, "addPredictAppView");
                addPredictAndNormalViews(cardInfo, appSuggestions);
            }
            // itemViews is emptied after this path, while the plain path below keeps its normal
            // card in the list.
            itemViews.clear();
            return;
        }
        addNormalAppView(cardInfo, appSuggestions, listPosition);
    }

}

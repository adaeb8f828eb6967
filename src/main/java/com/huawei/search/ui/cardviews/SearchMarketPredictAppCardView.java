/*
 * Builds a card that lists predicted-app suggestions. Each constructor inflates the layout once.
 * bindData is the entry point: it records the parent CardContentView and the list position, resets
 * and lays out the content container, then passes the suggestions to bindSuggestions. That method
 * checks its inputs and binds every suggestion through bindSuggestionsWithLimit, which turns each
 * market or more-online suggestion into a child view appended to cardContentLl. Child views are
 * created only after cardContentView has been set, so bindData must run before the bind methods
 * add anything.
 */
package com.huawei.search.ui.cardviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.huawei.search.R;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.item.SearchAppMarketItemView;
import com.huawei.search.ui.views.item.SearchMoreOnLineItemView;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppMarketSuggestion;
import unnamed.AppTypeChecker;
import unnamed.DeviceFeatures;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.MoreOnlineSuggestion;
import unnamed.SuggestionClickListener;

/**
 * 预测推荐应用卡片
 *
 */
public class SearchMarketPredictAppCardView extends CardView implements View.OnClickListener {
    /**
     * 获取 cardContentLl
     *
     * @return cardContentLl
     */
    public LinearLayout getCardContentLl() {
        return cardContentLl;
    }

    /**
     * Container inside the inflated layout that holds one child view per bound suggestion; it is
     * emptied at the start of every bind.
     */
    public LinearLayout cardContentLl;

    /**
     * List of the child views added during one bind; bindSuggestionsWithLimit empties it when its
     * loop ends, while the views stay attached to cardContentLl.
     */
    public ArrayList<View> itemViews = new ArrayList<>(10);

    /**
     * Parent container supplied by bindData; while it is null, the bind loop still numbers
     * suggestions but adds no views.
     */
    public CardContentView cardContentView;

    /**
     * 在 listView 中的位置
     */
    public int listPosition = -1;

    /**
     * Every constructor inflates the layout, so cardContentLl is set before any bind method runs.
     */
    public SearchMarketPredictAppCardView(Context context) {
        super(context);
        initView(context);
    }

    public SearchMarketPredictAppCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchMarketPredictAppCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final View createMoreOnlineItemView(String appName, View itemView, Context context,
                                          Suggestion suggestion) {
        // A passed-in view is kept only if it already has the more-online type; the one caller
        // passes null, so a new SearchMoreOnLineItemView is created on each bind.
        if (!(itemView instanceof SearchMoreOnLineItemView)) {
            itemView = new SearchMoreOnLineItemView(context);
        }
        return itemView;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initView(Context context) {
        // Elevation is zeroed and the background replaced, so the card draws no CardView shadow
        // and uses the drawable that UiUtil picks; inflation attaches the layout to this card,
        // after which cardContentLl can be looked up.
        setCardElevation(0);
        inflate(context, R.layout.market_predict_app_cardview, this);
        setBackground(getResources().getDrawable(UiUtil.getCardBackgroundRes()));
        cardContentLl = findViewById(R.id.market_predict_app_parent);
    }

    public final void bindSuggestions(SearchCardInfo item, List<Suggestion> suggestions) {
        // Returns without clearing the container if item is null, item's own list is null, or the
        // suggestions argument is null or empty. Item's list is only null-checked; the separate
        // suggestions argument is what gets bound, with the limit equal to its size so every entry
        // is bound.
        if (item == null) {
            return;
        }
        if (item.getSuggestionList() == null) {
            return;
        }
        if (DeviceUtil5.isListEmpty(suggestions)) {
            return;
        }
        bindSuggestionsWithLimit(item, suggestions, suggestions.size());
    }

    public final void bindSuggestionsWithLimit(SearchCardInfo item, List<Suggestion> suggestions, int limitCount) {
        // Old child views are removed first, so rebinding never stacks rows; a null or empty list
        // leaves the card empty.
        cardContentLl.removeAllViews();
        if (DeviceUtil5.isListEmpty(suggestions)) {
            return;
        }
        if (itemViews == null) {
            itemViews = new ArrayList<>(10);
        }
        int size = suggestions.size();
        // The loop stops at the smaller of limitCount and the list size; for example, limitCount 3
        // with 5 suggestions binds indexes 0 to 2, and a zero or negative limit binds none.
        for (int count = 0; count < limitCount && count < size && count < suggestions.size(); ++count) {
            Suggestion clone = suggestions.get(count);
            if (clone != null) {
                // Each suggestion records its index inside this card (0, 1, 2 and so on) and, once
                // cardContentView is set, the card's own position in the outer list.
                clone.setCusCardViewItem(count);
            }
            if (cardContentView != null) {
                if (clone != null) {
                    clone.setListViewItem(listPosition);
                }
                // More-online suggestions get a row only when the device feature is enabled, and
                // adding one also sets the container's bottom margin to zero; suggestions of any
                // other type are skipped.
                if (clone instanceof MoreOnlineSuggestion && DeviceFeatures.isFeatureEnabled()) {
                    View itemView = null;
                    itemView = createMoreOnlineItemView(item.getPackageName(), itemView, getContext(), clone);
                    addViewToList(itemViews, itemView);
                    setLayoutBottomMargin(true);
                } else if (clone instanceof AppMarketSuggestion) {
                    // Market suggestions get a new item view flagged as a predicted app; the
                    // listener passes each click to the interface's default onSuggestionClick.
                    SearchAppMarketItemView appMarketCardView = new SearchAppMarketItemView(getContext());
                    appMarketCardView.setIsPredictApp(true);
                    appMarketCardView.bind(item.getPackageName(), clone, new SuggestionClickListener() {
                        @Override
                        public void onSuggestionClick(View view, Suggestion suggestion, String userInput, String cardType) {
                            SuggestionClickListener.super.onSuggestionClick(view, suggestion, userInput, cardType);
                        }
                    });
                    addViewToList(itemViews, appMarketCardView);
                }
            }
        }
        itemViews.clear();
    }

    /**
     * 绑定数据
     *
     * @param item            item
     * @param suggestions     suggestions
     * @param contentViewView 父视图
     */
    public void bindData(SearchCardInfo item, List<Suggestion> suggestions, CardContentView contentViewView) {
        // A missing item or parent container is only logged, and the card keeps its previous
        // content.
        if (item == null || contentViewView == null) {
            HiSearchLog.logErrorMessage("SearchMarketPredictAppCardView", "bind data null");
        } else {
            // The parent and list position must be stored before binding, because the bind loop
            // reads both; the container is then cleared and laid out by AppTypeChecker with false
            // before suggestions are added.
            cardContentView = contentViewView;
            listPosition = item.getPositionInListView();
            AppTypeChecker.checkAppType(getContext());
            cardContentLl.removeAllViews();
            AppTypeChecker.applyLayout(false, cardContentLl);
            bindSuggestions(item, suggestions);
        }
    }

    @Override
    public void onClick(View view) {
    }

    public final void addViewToList(ArrayList<View> viewList, View itemView) {
        // Null views are ignored; any other view goes into both the visible container and the
        // tracking list, keeping the two in step within one bind.
        if (itemView != null) {
            cardContentLl.addView(itemView);
            viewList.add(itemView);
        }
    }

    /**
     * 设置cardView的底边距
     *
     * @param isLastItem 是否isLastItem
     */
    public void setBottomMargin(boolean isLastItem) {
        // Replaces this card's layout params outright with full width and wrap-content height; the
        // last card gets the one_op_height bottom margin and every other card the four_op_height
        // margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isLastItem) {
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.one_op_height);
        } else {
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.four_op_height);
        }
        setLayoutParams(params);
    }

    public final void setLayoutBottomMargin(boolean isMarketSuggestion) {
        // Reuses the container's existing params when present, so their other values are kept;
        // true gives a zero bottom margin, false a margin read from a fixed dimension resource id.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardContentLl.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        params.bottomMargin = isMarketSuggestion ? 0 : getResources()
                .getDimensionPixelSize(2131166453);
        cardContentLl.setLayoutParams(params);
    }
}

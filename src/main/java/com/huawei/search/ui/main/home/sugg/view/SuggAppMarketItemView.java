/*
 * Suggestion form of SearchAppMarketItemView. It uses the recommend market layout, drops the
 * background, skips text color updates and highlighting, limits font scale, and hides any text
 * view whose text is null or null-like. bindData stores horizontalPadding, which the subclasses'
 * icon layout code reads, and binds the card's package and first suggestion.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.ui.views.item.SearchAppMarketItemView;
import com.huawei.search.utils.UiUtil;

import unnamed.ItemClickListener2;
import unnamed.SuggCard;

/**
 * 卡片推荐应用包外view
 * 
 */
public class SuggAppMarketItemView extends SearchAppMarketItemView {
    /** Start and end padding of the row, given at bind. */
    public int horizontalPadding;

    /**
     * 构造函数
     * @param context context
     */
    public SuggAppMarketItemView(Context context) {
        super(context);
        setBackground(null);
    }

    @Override
    public void updateTextColors() {
        // no need
    }

    @Override
    public int getLayoutResId() {
        return R.layout.app_search_recommend_market_item_view;
    }

    @Override
    public void setTextOrHide(TextView view, String text) {
        // Visibility is set in both branches, so a reused row shows the view again once it has
        // text.
        if (UiUtil.isNullOrNullString(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    @Override
    public boolean shouldHighlight() {
        return false;
    }

    @Override
    public Context getUsedContext() {
        return UiUtil.applyFontScaleLimit(getContext());
    }

    /**
     * 绑定view
     * @param suggCard suggCard
     * @param horizontalPadding  水平内边距
     * @param itemClickListener  点击回调接口类
     */
    public void bindData(SuggCard suggCard, int horizontalPadding, ItemClickListener2 itemClickListener) {
        this.horizontalPadding = horizontalPadding;
        // The suggestion list must hold at least one entry, or get(0) throws.
        bind(suggCard.getPackageName(), suggCard.getSuggestionList().get(0), itemClickListener);
    }
}

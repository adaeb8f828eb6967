/*
 * Renders one market app row. Click reports carry the suggestion's index within its card and a
 * fixed set of extra fields. The row uses 25 dp horizontal padding, with a 16 dp top margin for
 * the first row and 12 dp for the rest.
 */
package com.huawei.search.ui.download.marketapp;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.item.SearchAppMarketItemView;
import com.huawei.search.utils.UiUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtil;
import unnamed.Logger;
import unnamed.ReportManager;
import unnamed.ReporterManager;

/**
 * 应用列表条目
 */
public class MarketListItemView extends SearchAppMarketItemView {
    private static final String TAG = "MarketListItemView";

    public MarketListItemView(Context context) {
        super(context);
    }

    @Override
    public void reportItemClick(String elementCode, String label) {
        // Both fields must have been set by binding; otherwise the click is only logged.
        if (cardInfo == null || suggestion == null) {
            Logger.e(TAG, "report9180 cardInfo is null");
            return;
        }
        Map<String, String> thirdPartyMap = new HashMap<>();
        thirdPartyMap.put("sub", "0");
        thirdPartyMap.put("sid", ReporterManager.getInstance().getTabDesc(3));
        thirdPartyMap.put("cl", "apps");
        List<Suggestion> suggestionList = cardInfo.getSuggestionList();
        // Gives 0 when the card has no suggestions, and -1 when the suggestion is not in the
        // card's list.
        int positionInList = CollectionUtil.isEmpty(suggestionList) ? 0 : suggestionList.indexOf(suggestion);
        ReportManager.getInstance().reportClick(cardInfo, suggestion, positionInList, query, elementCode,
                "", label, "", thirdPartyMap);
    }

    @Override
    public int getHorizontalPadding() {
        // Replaces the base class's horizontal padding with a fixed 25 dp.
        return UiUtil.dp2px(25);
    }

    /**
     * 设置 itemView 的顶部间距
     *
     * @param postion item索引
     */
    public void setTopMargin(int postion) {
        // Does nothing before contentLayout exists or when its params carry no margins.
        if (contentLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
            // Position 0 gets 16 dp; every later row, for example position 3, gets 12 dp.
            margin.topMargin = UiUtil.dp2px(postion == 0 ? 16 : 12);
        }
    }
}

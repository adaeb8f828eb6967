/*
 * Shows the suggestions of the first SearchCardInfo in its list as rows; any later cards are
 * ignored. Each row is a new MarketListItemView wrapped in CardViewHolder, which gets the card,
 * the suggestion, its position and the shared listener. setCardInfoList replaces the data and
 * rebinds everything. getItemCount and onBindViewHolder both read getSuggestions on each call, so
 * the row count and the bound data always come from the current first card.
 */
package com.huawei.search.ui.download.marketapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.item.SearchBaseItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CollectionUtil;
import unnamed.SearchItemListener;
import unnamed.Logger;

/**
 * 应用市场应用列表适配器
 */
public class MarketAppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MarketAppListAdapter";

    /**
     * Holds its own copy of the cards, so a caller that later changes its list does not affect the
     * adapter.
     */
    public final List<SearchCardInfo> cardInfoList = new ArrayList<>(10);

    public SearchItemListener cardListener;

    public Context context;

    public MarketAppListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置所有卡片信息
     *
     * @param cardInfoList 卡片类表数据
     */
    public void setCardInfoList(List<SearchCardInfo> cardInfoList) {
        // The argument must not be null, because addAll would throw after the old data has already
        // been cleared.
        this.cardInfoList.clear();
        this.cardInfoList.addAll(cardInfoList);
        notifyDataSetChanged();
    }

    public void setCardListener(SearchItemListener cardListener) {
        this.cardListener = cardListener;
    }

    /**
     * Returns an empty list when there are no cards, when the first card is null, or when it has
     * no suggestions. For example, with cards [A with 3 suggestions, B with 5], only A's 3 rows
     * appear.
     */
    public final List<Suggestion> getSuggestions() {
        List<Suggestion> result = Collections.emptyList();
        if (CollectionUtil.isEmpty(getCardInfoList())) {
            return result;
        }
        SearchCardInfo searchCardInfo = getCardInfoList().get(0);
        if (searchCardInfo == null) {
            return result;
        }
        List<Suggestion> list = searchCardInfo.getSuggestionList();
        return CollectionUtil.isEmpty(list) ? result : list;
    }

    public List<SearchCardInfo> getCardInfoList() {
        return cardInfoList;
    }

    /**
     * 获取item数量
     *
     * @return int 应用程序列表元素数量
     */
    @Override
    public int getItemCount() {
        return getSuggestions().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so onCreateViewHolder can ignore viewType.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checks the position against the same list that getItemCount used.
        if (position < 0 || position >= getSuggestions().size()) {
            return;
        }
        Suggestion suggestion = getSuggestions().get(position);
        if (holder instanceof CardViewHolder) {
            List<SearchCardInfo> dataSource = getCardInfoList();
            if (dataSource == null) {
                Logger.e(TAG, "dataSource is null");
                return;
            }
            // Index 0 exists here, because a non-empty suggestion list means the card list is not
            // empty.
            SearchCardInfo searchCardInfo = dataSource.get(0);
            if (searchCardInfo == null) {
                Logger.e(TAG, "searchCardInfo is null");
                return;
            }
            // The row position is written into the suggestion itself before binding.
            suggestion.setCusCardViewItem(position);
            ((CardViewHolder) holder).bindItem(position, searchCardInfo, suggestion, cardListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MarketListItemView appListItemView = new MarketListItemView(context);
        return new CardViewHolder(appListItemView);
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public CardViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Only the first row loses its divider.
         */
        public final void hideFirstDivider(int position) {
            if (position != 0) {
                return;
            }
            Logger.i(TAG, "hideFirstItemDivideLine");
            View itemView = this.itemView;
            if (itemView instanceof SearchBaseItemView) {
                ((SearchBaseItemView) itemView).hideDivider();
            }
        }

        /**
         * Data, card, position and top margin are applied only to MarketListItemView rows. The
         * divider check runs for any view type.
         */
        public void bindItem(int position, SearchCardInfo cardInfo, Suggestion itemData, SearchItemListener cardListener) {
            View itemView = this.itemView;
            if (itemView instanceof MarketListItemView) {
                MarketListItemView marketListItmeView = (MarketListItemView)itemView;
                marketListItmeView.bindData(cardInfo.getPackageName(), itemData, cardListener);
                marketListItmeView.setSearchCardInfo(cardInfo);
                marketListItmeView.setPositionInListView(position);
                marketListItmeView.setTopMargin(position);
            }
            hideFirstDivider(position);
        }
    }
}

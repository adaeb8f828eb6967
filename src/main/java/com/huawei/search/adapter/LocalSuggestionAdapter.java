/*
 * Shows local search suggestions as CusCardView cards tagged with the tab name "local", each bound
 * to one SearchItem and the card listener. setItems keeps the base list reference but also copies
 * the items into its own list, runs AppOpenHelper.prepareItems over the copy and refreshes.
 * Counting and binding read only that copy, so later changes to the caller's list are not seen
 * until setItems runs again.
 */
package com.huawei.search.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.search.utils.AppOpenHelper;
import com.huawei.search.model.SearchItem;
import com.huawei.search.ui.cardviews.CardActionListener;
import com.huawei.search.ui.cardviews.CusCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地搜索联想
 *
 */
public class LocalSuggestionAdapter extends BaseRecyclerAdapter {

    /**
     * 联想内容数据源
     */
    private List<SearchItem> items2 = new ArrayList<>();

    /**
     * 卡片点击事件处理监听器
     */
    private CardActionListener cardListener;

    /**
     * 设置数据源
     *
     * @param items 数据源
     */
    @Override
    public void setItems(@NonNull List<SearchItem> items) {
        super.setItems(items);
        // A null list keeps the previous copy, which is still prepared and refreshed.
        if (items != null) {
            items2.clear();
            items2.addAll(items);
        }
        AppOpenHelper.prepareItems(items2);
        notifyDataSetChanged();
    }

    /**
     * 设置卡片点击事件处理监听器
     *
     * @param cardListener 卡片点击事件处理监听器
     */
    public void setCardListener(CardActionListener cardListener) {
        this.cardListener = cardListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same card view.
        CusCardView cusCardView = new CusCardView(parent.getContext());
        cusCardView.setTabName("local");
        return new CardViewHolder(cusCardView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Out-of-range positions leave the holder unbound.
        if (viewHolder instanceof CardViewHolder && position > -1 && position < items2.size()) {
            SearchItem item = items2.get(position);
            ((CardViewHolder) viewHolder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return null != items2 ? items2.size() : 0;
    }

    /**
     * 联想Card Item ViewHolder
     */
    private class CardViewHolder extends RecyclerView.ViewHolder {

        CardViewHolder(@NonNull View cardView) {
            super(cardView);
        }

        /**
         * cardListener is read at bind time, so a listener set later applies only to cards bound
         * after that.
         */
        public void bind(SearchItem item) {
            if (itemView == null) {
                return;
            }
            if (!(itemView instanceof CusCardView)) {
                return;
            }
            ((CusCardView) itemView).bindData(item, cardListener);
        }

    }
}

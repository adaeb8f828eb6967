/*
 * Shows a list of SuggCard suggestions in a RecyclerView and picks a holder and item view for each
 * card from that card's view type. setData copies the given list into items, records the selected
 * index and keyword, and refreshes every row. onBindViewHolder then stamps each card with its
 * index and the keyword before passing it, a selected flag and itemClickListener to the holder.
 * onCreateViewHolder reads cardStyle, and for custom cards also itemClickListener, only when a
 * holder is built, so bindCardData and setCardStyle should run before rows are created.
 */
package com.huawei.search.ui.main.home.sugg;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.search.ui.main.home.sugg.view.SuggAppAgItemView;
import com.huawei.search.ui.main.home.sugg.view.SuggAppItemView;
import com.huawei.search.ui.main.home.sugg.view.SuggAppMarketAgItemView;
import com.huawei.search.ui.main.home.sugg.view.SuggAppMarketItemView;
import com.huawei.search.ui.main.home.sugg.view.SuggAppMarketPpsItemView;
import com.huawei.search.ui.main.home.sugg.view.SuggAppPpsItemView;
import com.huawei.search.ui.main.home.sugg.view.SuggAssWordItemView;
import com.huawei.search.ui.main.home.sugg.view.SuggBestContactItemView;
import com.huawei.search.ui.main.home.sugg.view.SuggBestNewsItemView;
import com.huawei.search.ui.main.home.sugg.view.SuggCardContentView;
import com.huawei.search.ui.main.home.sugg.view.SuggCusCardView;
import com.huawei.search.ui.main.home.sugg.view.SuggLocalMoreItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppMarketViewHolder;
import unnamed.ItemClickListener2;
import unnamed.SuggAppAgViewHolder;
import unnamed.SuggAppMarketPpsViewHolder;
import unnamed.SuggAppMarketViewHolder;
import unnamed.SuggAppPpsViewHolder;
import unnamed.SuggAppViewHolder;
import unnamed.SuggAssWordViewHolder;
import unnamed.SuggBestContactViewHolder;
import unnamed.SuggBestNewsViewHolder;
import unnamed.SuggCard;
import unnamed.SuggCusCardViewHolder;
import unnamed.SuggLocalMoreViewHolder;
import unnamed.SuggViewHolder;
import unnamed.SuggestionClickListener;

public class SuggAdapter extends RecyclerView.Adapter<SuggViewHolder> {
    /**
     * 当前选中卡片位置
     */
    public int selectedPosition;

    /**
     * Built once in the constructor and handed to every custom-card holder made in the default
     * branch, so a listener set on it reaches all of them.
     */
    public final SuggCardContentView cardContentView;

    /**
     * Set only when bindCardData receives an ItemClickListener2; any other listener leaves the
     * earlier value, which starts as null.
     */
    public ItemClickListener2 itemClickListener;

    /**
     * Owned by the adapter; setData refills it, so adding to or removing from the caller's list
     * later has no effect until setData runs again.
     */
    public List<SuggCard> items = new ArrayList<>(10);

    /**
     * Copied onto each card as it is bound.
     */
    public String keyword;

    /**
     * Read only in onCreateViewHolder, so it reaches holders created after it is set.
     */
    public int cardStyle;

    /**
     * 构造函数
     * @param context  context
     */
    public SuggAdapter(Context context) {
        cardContentView = new SuggCardContentView(context);
    }

    /**
     * 修改卡片样式
     * @param style 新卡片样式
     */
    public void setCardStyle(int style) {
        this.cardStyle = style;
    }

    /**
     * 设置点击回调
     * @param itemClickListener 点击回调接口
     */
    public void bindCardData(SuggestionClickListener itemClickListener) {
        // The shared content view gets the listener even when it is not an ItemClickListener2.
        cardContentView.setListener(itemClickListener);
        if (itemClickListener instanceof ItemClickListener2) {
            this.itemClickListener = (ItemClickListener2) itemClickListener;
        }
    }

    /**
     * 设置数据源, 并通知数据刷新
     * @param data 数据源
     * @param selectedPosition 当前选中索引
     * @param keyword key word
     */
    public void setData(List<SuggCard> data, int selectedPosition, String keyword) {
        this.selectedPosition = selectedPosition;
        this.keyword = keyword;
        // Clearing first means that a null data leaves an empty list rather than the old rows.
        this.items.clear();
        if (data != null) {
            this.items.addAll(data);
        }
        // Full refresh, so a change of selectedPosition or keyword reaches every row and not just
        // the changed ones.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SuggViewHolder holder, int position) {
        // Out-of-range positions and null cards are skipped, so the holder keeps whatever it
        // showed before.
        if (items != null && position >= 0 && position < itemSize()) {
            SuggCard suggCard = items.get(position);
            if (suggCard == null) {
                return;
            }
            // The card itself is changed at bind time, so a card that moves to another index gets
            // the new index on its next bind.
            suggCard.setPosition(position);
            suggCard.setKeyword(this.keyword);
            // The row's view is tagged with its adapter index under the search_tree_record_id key.
            holder.itemView.setTag(R.id.search_tree_record_id, Integer.valueOf(position));
            // The selected flag is true only for the matching index; for example, selectedPosition
            // 2 marks only the third row.
            holder.bind(suggCard, position, selectedPosition == position, itemClickListener);
        }
    }

    /**
     * Null-safe size, used by getItemCount and by both index guards.
     */
    public final int itemSize() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemCount() {
        return itemSize();
    }

    @Override
    public int getItemViewType(int position) {
        // A card with a positive view type chooses its own layout. Null cards, types 0 or below
        // and out-of-range positions fall back to the base type, which the switch sends to the
        // default custom-card branch.
        if (items != null &&  position >= 0 && position < itemSize()) {
            SuggCard item = items.get(position);
            if (item != null && item.getViewType() > 0) {
                return item.getViewType();
            }
            return super.getItemViewType(position);
        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public SuggViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        SuggViewHolder holder;
        // Each listed type pairs a holder class with its item view; 108, the base type and any
        // other unlisted value build a custom card that shares cardContentView.
        switch (viewType) {
            case 100:
                holder = new SuggAppViewHolder(context, new SuggAppItemView(context));
                break;
            case 101:
                holder = new SuggAppAgViewHolder(context, new SuggAppAgItemView(context));
                break;
            case 102:
                holder = new SuggAppPpsViewHolder(context, new SuggAppPpsItemView(context));
                break;
            case 103:
                holder = new SuggAppMarketViewHolder(context, new SuggAppMarketItemView(context));
                break;
            case 104:
                holder = new AppMarketViewHolder(context, new SuggAppMarketAgItemView(context));
                break;
            case 105:
                holder = new SuggAppMarketPpsViewHolder(context, new SuggAppMarketPpsItemView(context));
                break;
            case 106:
                holder = new SuggBestContactViewHolder(context, new SuggBestContactItemView(context));
                break;
            case 107:
                holder = new SuggAssWordViewHolder(context, new SuggAssWordItemView(context));
                break;
            case 109:
                holder = new SuggLocalMoreViewHolder(context, new SuggLocalMoreItemView(context));
                break;
            case 110:
                holder = new SuggBestNewsViewHolder(context, new SuggBestNewsItemView(context));
                break;
            default:
                SuggCusCardView suggCusCardView = new SuggCusCardView(context);
                // The custom card view keeps the listener that was held at creation time; a later
                // bindCardData does not replace it here.
                suggCusCardView.setItemClickListener(itemClickListener);
                holder = new SuggCusCardViewHolder(context, suggCusCardView, cardContentView);
                break;
        }
        // The style is applied once, at creation, and is not reapplied on bind.
        holder.setCardStyle(cardStyle);
        return holder;
    }
}

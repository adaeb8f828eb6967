/*
 * Shows the suggestions of the first card held by the SearchCardAdapter base as RecyclerView rows.
 * getItemViewType maps each suggestion to a view type by its class or by the category of its
 * source. CardRecyclerContentViewCreator builds the matching item view, and bindItem hands the
 * suggestion, the first card's package name and the click listener to that view's own bind method.
 * Row backgrounds then depend on the divider flag, round-corner style and the power-save theme.
 */
package com.huawei.search.adapter;

import android.app.SearchableInfo;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.cardviews.CardRecyclerContentViewCreator;
import com.huawei.search.ui.views.item.ContactItemView;
import com.huawei.search.ui.views.item.SearchBaseItemView;
import com.huawei.search.ui.views.item.SearchMoreOnLineItemView;
import com.huawei.search.ui.views.item.SearchUninstallView;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppMarketSuggestion;
import unnamed.DeviceFeatures;
import unnamed.HiSearchLog;
import unnamed.MoreOnlineSuggestion;
import unnamed.MusicSuggestion;
import unnamed.SearchCardAdapter;
import unnamed.SearchableInfoUtil;
import unnamed.SuggestionClickListener;
import unnamed.SystemAppMapper;
import unnamed.VideoSuggestion;

/**
 * the SuggestionRecyclerAdapter
 */
public class SuggestionRecyclerAdapter extends SearchCardAdapter {
    private static final String TAG = "SuggestionRecyclerAdapter";

    // view创建
    private final CardRecyclerContentViewCreator viewCreator;

    // 事件回调
    private SuggestionClickListener actionListener;

    /**
     * False by default; on round-corner devices false selects the flat background path in
     * onBindViewHolder.
     */
    private boolean showDivider;

    /**
     * the SuggestionRecyclerAdapter Constructor
     *
     * @param context the activity context
     */
    public SuggestionRecyclerAdapter(Context context) {
        viewCreator = new CardRecyclerContentViewCreator(context);
    }

    /**
     * set onCardItemClickListener
     *
     * @param listener onItemClick listener
     * @see SuggestionClickListener
     */
    public void setActionListener(SuggestionClickListener listener) {
        this.actionListener = listener;
    }

    /**
     * set item show line
     *
     * @param showDivider decide showDivider
     * @see SuggestionRecyclerAdapter
     */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * Only card 0 is used; with no cards or a null suggestion list a new empty list is returned,
     * so the item count is zero.
     */
    private List<Suggestion> getSuggestions() {
        return (getCards() != null && !getCards().isEmpty()
                && getCards().get(0).getSuggestionList() != null ? getCards().get(0).getSuggestionList()
                : new ArrayList<>(10));
    }

    @Override
    public int getItemCount() {
        return getSuggestions().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in order: more-online gives 4, music 6, video 7, and app market 90000 plus the
        // position, so position 3 gives 90003 and each such row has a type of its own. Other rows
        // get 100 plus their source's mapped category, so category 5 gives 105. A missing source
        // or an out-of-range position gives 100.
        if (position >= 0 && position < getSuggestions().size()) {
            Suggestion item = getSuggestions().get(position);
            if (item instanceof MoreOnlineSuggestion) {
                return 4;
            } else if (item instanceof MusicSuggestion) {
                return 6;
            } else if (item instanceof VideoSuggestion) {
                return 7;
            } else if (item instanceof AppMarketSuggestion) {
                return 90000 + position;
            }
            SearchableInfo searchableInfo = item.getSuggestionSource();
            if (searchableInfo == null) {
                return 100;
            }
            return SystemAppMapper.getCategory(SearchableInfoUtil.getSourceName(searchableInfo)) + 100;
        } else {
            return 100;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside the suggestion list are ignored.
        if (position <= -1 || position >= getSuggestions().size()) {
            return;
        }
        Suggestion item = getSuggestions().get(position);
        // Holders of other types get neither data nor background.
        if (holder instanceof ItemViewHolder) {
            List<SearchCardInfo> dataDource = getCards();
            if (dataDource == null) {
                HiSearchLog.logErrorMessage(TAG, "dataDource is null");
                return;
            }
            // Every row is bound against card 0, matching the list getSuggestions reads.
            SearchCardInfo searchCardInfo = dataDource.get(0);
            if (searchCardInfo == null) {
                HiSearchLog.logErrorMessage(TAG, "searchCardInfo is null");
                return;
            }
            // Stores the row position on the suggestion before the view binds it.
            item.setCusCardViewItem(position);
            ((ItemViewHolder) holder).bindItem(position, searchCardInfo, item, actionListener);
            // Without dividers on round-corner devices a flat background resource is used,
            // replaced by another under the power-save theme. Otherwise UiUtil picks the
            // background from whether the view is the more-online item and the divider flag, and
            // under power-save its card variant is applied afterwards.
            if (!showDivider && DeviceFeatures.isRoundCornerStyle()) {
                holder.itemView.setBackgroundResource(2131101163);
                if (UiUtil.isPowerSaveThemeOn(holder.itemView.getContext())) {
                    holder.itemView.setBackgroundResource(2131099684);
                }
            } else {
                View itemView = holder.itemView;
                UiUtil.setBackgroundByNav(itemView, itemView instanceof SearchMoreOnLineItemView, showDivider);
                if (UiUtil.isPowerSaveThemeOn(holder.itemView.getContext())) {
                    UiUtil.setCardBackgroundByNav(holder.itemView, holder.itemView instanceof SearchMoreOnLineItemView, showDivider);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type from getItemViewType decides which item view the creator builds.
        View itemView = viewCreator.createCardItemView(viewType);
        if (itemView != null) {
            return new ItemViewHolder(itemView);
        } else {
            return null;
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Acts only on row 0, and only when the view is a SearchBaseItemView.
         */
        private void hideFirstItemDivider(int position) {
            if (position != 0) {
                return;
            }
            HiSearchLog.logInfo(TAG, "hideFirstItemDivideLine");
            View view = itemView;
            if (view instanceof SearchBaseItemView) {
                ((SearchBaseItemView) view).hideDivider();
            }
        }

        /**
         * bindItem
         *
         * @param position position
         * @param searchCardInfo data
         * @param item suggestion
         * @param listener listener
         */
        public void bindItem(int position, SearchCardInfo searchCardInfo, Suggestion item, SuggestionClickListener listener) {
            // 可卸载类型信息查询
            if (itemView instanceof SearchUninstallView) {
                ((SearchUninstallView) itemView).bindData(searchCardInfo.getPackageName(), item, listener);
            } else if (itemView instanceof SearchMoreOnLineItemView) {
                // 搜索结果-联网搜索-更多item
                ((SearchMoreOnLineItemView) itemView).setPosition(position);
                ((SearchMoreOnLineItemView) itemView).bindData(searchCardInfo.getPackageName(), item, null, listener);
            } else if (itemView instanceof ContactItemView) {
                // 搜索结果-所有联系人
                ((ContactItemView) itemView).bind(searchCardInfo.getPackageName(), item, null, listener);
            } else if (itemView instanceof SearchBaseItemView) {
                // 普通item-数据模板
                ((SearchBaseItemView) itemView).bind(searchCardInfo.getPackageName(), item, listener);
                ((SearchBaseItemView) itemView).setSearchCardInfo(searchCardInfo);
            }
            // Runs after the type-specific bind for every kind of view, so only row 0 ends up with
            // its divider hidden.
            hideFirstItemDivider(position);
        }
    }
}

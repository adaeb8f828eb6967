/*
 * Adapts a list of SearchCardInfo to two kinds of views. A card titled "moreLocal" gets a
 * LocalMoreCardView, and every other card gets a CusCardView. Both share one CardContentView,
 * which gets its config and click listener from setters. updateCards copies the new list, drops
 * empty cards, and clears the content cache when the tab view's tag changes. Binding records the
 * card's position, stores the position of any "HAG" card in a static field shared by all
 * instances, and passes the card to QuickCardManager before the view binds it.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.ui.cardviews.CardContentView;
import com.huawei.search.ui.cardviews.CusCardView;
import com.huawei.search.ui.cardviews.LocalMoreCardView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdActionListener;
import unnamed.QuickCardManager;
import unnamed.ResultPresenter;
import unnamed.SuggestionClickListener;
import unnamed.Utilities;

public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list; updateCards copies the caller's elements into it rather than keeping
     * the caller's list.
     */
    public List<SearchCardInfo> cards = new ArrayList<>(10);

    public CardContentView getContentView() {
        return contentView;
    }

    public CardContentView contentView;

    public boolean bottomPadding;

    public String tabName;

    /**
     * Static, so every adapter instance shares it. It holds the position of the last bound "HAG"
     * card as a string and is empty until such a card binds.
     */
    public static String highlightedPosition = "";

    /**
     * Tag at the last cache clear; it starts null, so the first non-empty tag always clears the
     * cache.
     */
    public String lastPageId;

    public static String getHighlightedPosition() {
        return highlightedPosition;
    }

    public final void setHighlightedPosition(String highlightedPosition) {
        SuggestionAdapter.highlightedPosition = highlightedPosition;
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {

        public CardViewHolder(View itemView) {
            super(itemView);
        }
    }

    public SuggestionAdapter(Context context) {
        contentView = new CardContentView(context);
    }

    public void setContentConfig(ResultPresenter contentInfo) {
        contentView.setCardConfig(contentInfo);
    }

    public void setContentData(SuggestionClickListener contentListener) {
        contentView.setListener(contentListener);
    }

    public void setTabName(String queryWord) {
        this.tabName = queryWord;
    }

    /**
     * 更新数据
     *
     * @param cards 卡片集合
     */
    public void updateCards(List<SearchCardInfo> cards, boolean isBottom) {
        // A null list keeps the previous cards, but the padding flag, empty-card removal and full
        // refresh still apply.
        if (null != cards) {
            this.cards.clear();
            this.cards.addAll(cards);
        }

        bottomPadding = isBottom;
        Utilities.removeEmptyCards(this.cards);
        ResultPresenter cardInfo = contentView.getCardConfig();
        AdActionListener adActionListener = null;
        if (cardInfo != null) {
            adActionListener = cardInfo.getTabView();
        }
        // For successive tags "a", "a", "b", the cache is cleared on the first and third calls
        // only.
        if(adActionListener != null && !TextUtils.isEmpty(adActionListener.getTag()) && !adActionListener.getTag().equals(lastPageId)){
            contentView.clearContentCache();
            lastPageId = adActionListener.getTag();
        }

        notifyDataSetChanged();
    }

    public final int getCardCount() {
        if (cards != null) {
            return cards.size();
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        return getCardCount();
    }


    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and null cards use the default type 0, which onCreateViewHolder
        // turns into a CusCardView.
        if (cards == null || position < 0 || position >= getCardCount()) {
            return super.getItemViewType(position);
        }

        SearchCardInfo card = cards.get(position);
        if (card == null) {
            return super.getItemViewType(position);
        }

        /**
         * 显示更多专用view
         */
        if ("moreLocal".equals(card.getTitle())) {
            // Type 1 must match the check in onCreateViewHolder that builds the LocalMoreCardView.
            return 1;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (cards == null || position < 0 || position >= getCardCount()) {
            return;
        }

        View view = holder.itemView;
        SearchCardInfo card = cards.get(position);
        if (card == null) {
            return;
        }
        // The position is stored on the card before binding, so the bound view can read its index.
        card.setPositionInListView(position);

        if ("HAG".equalsIgnoreCase(card.getPackageName())) {
            // The match ignores case, and each later "HAG" card overwrites the stored position.
            setHighlightedPosition(String.valueOf(position));
        }

        QuickCardManager.handleSuggestionCard(card, position);

        if (view instanceof CusCardView) {
            CusCardView cardView = (CusCardView) view;
            cardView.setTabName(tabName);
            cardView.bindCardData(card, contentView);
        } else {
            // onCreateViewHolder creates only these two view classes, so any view that is not a
            // CusCardView is a LocalMoreCardView.
            LocalMoreCardView cutCardView = (LocalMoreCardView) view;
            cutCardView.setBottomPadding(bottomPadding);
            cutCardView.bindContent(contentView, position);
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         * 显示更多专用view
         */
        if (viewType == 1) {
            return new CardViewHolder(new LocalMoreCardView(parent.getContext()));
        }

        return new CardViewHolder(new CusCardView(parent.getContext()));
    }
}

/*
 * Builds the app market suggestion card by interleaving two feeds, recommended apps ("ag") and
 * native ads ("pps"), in the sequence CardOrderUtil returns. bindCardData walks that sequence with
 * one read cursor per feed and a count of the item views actually added. Each new item view is
 * bound, then flagged as first or not through applyItemPosition. initStyle runs during
 * construction and sets a default title and divider, and bindCardData may replace that title with
 * the card's own.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.model.server.RecommendInfo;

import java.util.List;

import unnamed.CardEventListener;
import unnamed.CardInfo;
import unnamed.CardOrderUtil;
import unnamed.CardTypeInfo;
import unnamed.ContextUtil;
import unnamed.HighlightUtil;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.StringUtil;

/**
 * App market card view
 *
 */
public class SuggAppMarketCardView extends SuggBaseCardView {
    public SuggAppMarketCardView(Context context) {
        this(context, null);
    }

    public SuggAppMarketCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggAppMarketCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Apply item position
     *
     * @param rootView item root view
     * @param position item position
     */
    public final void applyItemPosition(SuggAppMarketItemView rootView, int position) {
        Logger.d("SuggAppMarketCardView", "position:" + position + " type:" + rootView.getClass().getSimpleName());
        if (rootView == null) {
            Logger.d("SuggAppMarketCardView", "suggAppMarketAgItemView is null");
            return;
        }
        // Only card index 0 gets the first-item mark and every other index clears it, so the flag
        // depends only on the index passed in.
        if (position == 0) {
            rootView.markFirst();
        } else {
            rootView.clearFirst();
        }
    }

    /**
     * Rebuilds the card's children from scratch on each call. agIndex and ppsIndex read their own
     * lists independently, and an order slot whose feed is empty or used up adds nothing. Example:
     * with order [ag, pps, ag], two recommend infos and no ads, r0 is added at index 0 and marked
     * first, the pps slot is skipped, and r1 is added at index 1.
     */
    public void bindCardData(CardInfo cardInfo, int position, CardEventListener cardEventListener) {
        contentLayout.removeAllViews();
        List<CardTypeInfo> cardOrder = CardOrderUtil.getCardOrder();
        // With no order there is nothing to lay out, so the card stays empty and the title is left
        // as it was.
        if (ContextUtil.isEmpty(cardOrder)) {
            return;
        }
        List<INativeAd> inativeAdList = cardInfo.getNativeAds();
        List<RecommendInfo> recommendInfoList = cardInfo.getRecommendInfos();
        if (titleView != null) {
            String cardTitle = HighlightUtil.getTitle(cardInfo, "");
            // An empty title keeps whatever text initStyle set.
            if (!StringUtil.isEmpty(cardTitle)) {
                titleView.setText(cardTitle);
            }
        }
        int agIndex = 0;
        int ppsIndex = 0;
        int currentIndex = 0;
        // Skipped entries do not advance the item position
        for (CardTypeInfo cardTypeInfo : cardOrder) {
            switch (cardTypeInfo.getType()) {
                case "ag":
                    if (ContextUtil.isEmpty(recommendInfoList) || recommendInfoList.size() <= agIndex) {
                        continue;
                    }
                    RecommendInfo recommendInfo = recommendInfoList.get(agIndex);
                    if (recommendInfo == null) {
                        agIndex++;
                        continue;
                    }
                    SuggAppMarketAgItemView suggAppMarketAgItemView = new SuggAppMarketAgItemView(getContext());
                    // The item's reported position is the card's position plus the number of items
                    // already added before it in this card.
                    suggAppMarketAgItemView.bindAppInfo(recommendInfo, position + currentIndex, cardEventListener);
                    applyItemPosition(suggAppMarketAgItemView, currentIndex);
                    contentLayout.addView(suggAppMarketAgItemView);
                    // Advanced after an item is added. A null entry is stepped past above, so
                    // each later "ag" entry reads the next index.
                    agIndex++;
                    break;
                case "pps":
                    if (ContextUtil.isEmpty(inativeAdList) || inativeAdList.size() <= ppsIndex) {
                        continue;
                    }
                    INativeAd ad = inativeAdList.get(ppsIndex);
                    if (ad == null) {
                        ppsIndex++;
                        continue;
                    }
                    SuggAppMarketPpsItemView appMarketPpsItemView = new SuggAppMarketPpsItemView(getContext());
                    appMarketPpsItemView.bindAd(ad, position, cardEventListener);
                    applyItemPosition(appMarketPpsItemView, currentIndex);
                    contentLayout.addView(appMarketPpsItemView);
                    ppsIndex++;
                    break;
                default:
                    continue;
            }
            // A break leaves the switch and lands here, while a continue inside the switch jumps
            // straight to the next loop pass, so this count grows only when a view was added.
            currentIndex++;
        }
    }

    @Override
    public void initStyle() {
        // Called from the base constructor, so this default title shows until bindCardData sets a
        // non-empty one.
        titleView.setVisibility(VISIBLE);
        titleView.setText(getResources().getText(2131820646));
        contentLayout
            .setDividerDrawable(ResourceUtil.getDrawable(getContext(), 2131232307));
    }
}

/*
 * Hosts topic cards as children of a LinearLayout and rebuilds them whenever a "topicCardLoaded"
 * broadcast arrives while the view is attached. refreshCards first checks privacy consent, child
 * accounts and the card switch. It then lets cardManager diff the cards through its callback,
 * which reads existing children by card id, removes views and inserts new ones at given indexes.
 * Each refresh posts an exposure pass and, 500 ms later, destroyCards. The shared
 * BannerCountManager count is set to the number of cards added and lowered once for each
 * non-banner card actually inserted.
 */
package com.huawei.search.ui.main.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.openalliance.ad.R;
import com.huawei.search.utils.UiUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TopicCardListener;
import unnamed.SearchBarHeightProvider;
import unnamed.BroadcastSender;
import unnamed.HomeSettings;
import unnamed.MedalManager;
import unnamed.LoginStatusUtil;
import unnamed.ExposureKeyStore;
import unnamed.BannerCountManager;
import unnamed.TopicCardManager;
import unnamed.ContextUtil;
import unnamed.Logger;
import unnamed.TopicCardSwitch;

public class RecommendView extends LinearLayout {
    public SearchBarHeightProvider searchBarCallback;
    public TopicCardListener topicCardListener;
    /**
     * Callback through which the manager sees and changes this view's children; getCount counts
     * every child, not only topic cards.
     */
    public final TopicCardManager cardManager = new TopicCardManager(new TopicCardManager.Callback() {
        @Override
        public Map<String, NewTopicCardView> getExistingCards() {
            return getExistingTopicCardView();
        }

        @Override
        public void removeCards(List<NewTopicCardView> cardsToRemove) {
            if (cardsToRemove == null || cardsToRemove.isEmpty()) {
                Logger.error("RecommendView", "removeCard cardsToRemove is invalid");
                return;
            }

            cardsToRemove.forEach(RecommendView.this::removeView);
        }

        @Override
        public void addCards(Map<Integer, NewTopicCardView> sortedCardsToAdd) {
            // A null or empty batch resets the banner count to 0. Otherwise the count starts at
            // the batch size and addCard lowers it once per non-banner card, e.g. three cards with
            // one banner end at 1. A card skipped because it already has a parent is not
            // subtracted.
            if (sortedCardsToAdd == null || sortedCardsToAdd.isEmpty()) {
                Logger.error("RecommendView", "addCards sortedCardsToAdd is invalid");
                BannerCountManager.getInstance().setBannerCount(0);
                return;
            }

            BannerCountManager.getInstance().setBannerCount(sortedCardsToAdd.size());
            sortedCardsToAdd.forEach((index, newTopicCardView) -> {
                Logger.debug("RecommendView", "setBannerCount cardId:" + newTopicCardView.getCardId(), new Object[0]);
                RecommendView.this.addCard(index, newTopicCardView);
            });
        }

        @Override
        public int getCount() {
            return RecommendView.this.getChildCount();
        }
    });

    public final BroadcastReceiver cardLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshCards();
        }
    };

    public RecommendView(Context context) {
        super(context);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Non-card children are skipped; if two cards share an id, the later child wins the map entry.
     */
    private Map<String, NewTopicCardView> getExistingTopicCardView() {
        Map<String, NewTopicCardView> existingTopicCards = new HashMap<>();
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            if (view instanceof NewTopicCardView) {
                NewTopicCardView topicCardView = (NewTopicCardView) view;
                existingTopicCards.put(topicCardView.getCardId(), topicCardView);
            }
        }
        return existingTopicCards;
    }

    /**
     * Triggers each visible card's slide report; onTopicCardStateChanged calls it whatever its
     * argument.
     */
    public final void notifyVisibleCards() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof NewTopicCardView && view.getVisibility() == VISIBLE) {
                ((NewTopicCardView) view).reportAgShowOnSlide();
            }
        }
    }

    public final void addCard(int index, NewTopicCardView topicCardView) {
        try {
            // addView throws for a view that already has a parent, so such a card is left where it
            // is and none of the setup below runs.
            if (topicCardView.getParent() != null) {
                Logger.info("RecommendView", "view has add, return");
                return;
            }

            // Full parent width, with height wrapping the card.
            ViewGroup.MarginLayoutParams marginParam = new ViewGroup.MarginLayoutParams(-1, -2);
            // Banner cards are bound to this view after insertion; other cards lower the shared
            // banner count instead.
            if (topicCardView.isBannerAd()) {
                this.addView(topicCardView, index, marginParam);

                Logger.info("RecommendView", "bindBannerAd to topicCardView，cardId : " + topicCardView.getCardId());
                topicCardView.bindBannerAd(RecommendView.this);
            } else {
                this.addView(topicCardView, index, marginParam);
                Logger.debug("RecommendView", "reduceBannerCount cardId:" + topicCardView.getCardId(), new Object[0]);

                BannerCountManager.getInstance().reduceBannerCount();
            }
            topicCardView.setSearchBarCallback(searchBarCallback);
            topicCardView.setBg(UiUtil.getCardBackground());
            topicCardView.setVisibility(HomeSettings.getInstance().isTopicCardShown() ? VISIBLE : GONE);
        } catch (Exception e) {
            Logger.info("RecommendView", "addTopicCards error");
        }
    }

    public void onTopicCardStateChanged(boolean isVisible) {
        notifyVisibleCards();
    }

    public final void refreshCards() {
        // Without privacy consent, cards are removed and medal data cleared; for child accounts or
        // a closed switch, cards stay attached but hidden.
        if (!ContextUtil.isPrivacyAgreed()) {
            Logger.info("RecommendView", "disagree, remove topicCard");
            removeAllCards();
            MedalManager.getInstance().clearData(getContext());
        } else if (LoginStatusUtil.isChildAccount() || TopicCardSwitch.isClosed()) {
            hideAllCards();
            Logger.info("RecommendView", "child account or topicCard closed, hide TopicCard");
        } else {
            // After a medal data refresh, all cards are dropped so the manager re-adds every card.
            // The flag is reset so this happens once per data refresh.
            if (MedalManager.getInstance().isDataRefreshed()) {
                Logger.info("RecommendView", "topic card data has refresh");
                this.removeAllCards();
                MedalManager.getInstance().setDataRefreshed(false);
            }

            this.cardManager.refresh();
            // topicCardListener must be set through setTopicCardListerner before a refresh reaches
            // this branch.
            this.topicCardListener.onTopicCardRefreshed();
        }

        // 先做曝光，500ms后再做清除
        post(() -> {
            exposeCards(false);
        });
        // Both posted tasks run after every branch, including when cards were removed or hidden.
        postDelayed(this::destroyCards, 500);
    }

    public final void applyCardState(boolean isVisible) {
        for (int i = 0; i < this.getChildCount(); ++i) {
            View view = this.getChildAt(i);
            if (view instanceof NewTopicCardView) {
                ((NewTopicCardView) view).setUserVisible(isVisible);
            }
        }
    }

    public void hideAllCards() {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = getChildAt(i);
            if (view instanceof NewTopicCardView) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * Only a visible update refreshes the cards and resets the bottom margin; hiding just passes
     * the state to each card.
     */
    public void updateCards(boolean isVisible) {
        this.applyCardState(isVisible);
        if (isVisible) {
            this.refreshCards();
            this.updateBottomMargin();
        }
    }

    public void exposeCards(boolean onLoaderExpose) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof NewTopicCardView && view.getVisibility() == VISIBLE) {
                NewTopicCardView topicCardView = (NewTopicCardView) view;
                topicCardView.reportExposure(this);

                // Loader-triggered passes report exposure but do not record it in ExposureKeyStore
                // under the card id.
                if (!onLoaderExpose) {
                    ExposureKeyStore.save("top_card_key_", true, topicCardView.getCardId());
                }
            }
        }
    }

    public final void removeAllCards() {
        for (int i = 0; i < this.getChildCount(); ++i) {
            View view = this.getChildAt(i);
            if (view instanceof NewTopicCardView) {
                removeView(view);
                // Removing a child shifts the rest left, so the index steps back to visit the
                // child that moved into this slot.
                --i;
            }
        }
    }

    public void destroyCards() {
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = this.getChildAt(i);
            if (view instanceof NewTopicCardView) {
                ((NewTopicCardView) view).reportExposureIfVisible();
            }
        }
    }

    public final void updateBottomMargin() {
        // The parent must supply MarginLayoutParams, or this cast fails.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.ui_24_dp);
        setLayoutParams(layoutParams);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter intentFilter = new IntentFilter("topicCardLoaded");
        // Registered only while attached, so broadcasts sent while the view is detached trigger no
        // refresh.
        BroadcastSender.getInstance(getContext()).registerReceiver(cardLoadedReceiver, intentFilter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        BroadcastSender.getInstance(getContext()).unregisterReceiver(cardLoadedReceiver);
    }

    public void setSearchBarCallback(SearchBarHeightProvider callback) {
        this.searchBarCallback = callback;
    }

    public void setTopicCardListerner(TopicCardListener callback) {
        this.topicCardListener = callback;
    }
}

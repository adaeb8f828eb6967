/*
 * Backs the result list. Each SearchCardInfo in cardList is mapped to a view type, a matching card
 * view is created for it, and the card is bound through the shared CardContentView; the card's
 * suggestions are then reported as exposed. updateCards replaces the data, picks out the
 * local-search cards and keeps the hidden local cards that feed the "more" card, then refreshes
 * the whole list. The view type is chosen in getItemViewType and onCreateViewHolder, but binding
 * dispatches on the concrete view class, so a new card type needs matching entries in all three
 * places. The listener setters forward to contentView, which every bound card receives.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.Ability;
import com.huawei.search.model.server.report.ExposureBean;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.cardviews.CardContentView;
import com.huawei.search.ui.cardviews.CusCardView;
import com.huawei.search.ui.cardviews.LocalMoreCardView;
import com.huawei.search.ui.cardviews.SeadSmallCardView;
import com.huawei.search.ui.cardviews.SearchInAppCardView;
import com.huawei.search.ui.cardviews.SearchLocalAppCardView;
import com.huawei.search.ui.cardviews.SearchMarketAppLayout;
import com.huawei.search.ui.views.item.SearchPetalBoxItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbilityAppSuggestion;
import unnamed.AdActionListener;
import unnamed.AppMarketSuggestion;
import unnamed.CategoryUtils;
import unnamed.CollectionUtils2;
import unnamed.DeviceFeatures;
import unnamed.HiSearchLog;
import unnamed.MaintainReporterManager;
import unnamed.QuickCardManager;
import unnamed.ReporterManager;
import unnamed.ResultPresenter;
import unnamed.SuggestionClickListener;
import unnamed.Utilities;

/**
 * 更多页面内容列表
 * <p>
 * 功能:数据适配器,通过不同的卡片类型和卡片名称绑定不同的子view 作用:控制卡片数据的绑定
 *
 */
public class AllTabRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes used by onCreateViewHolder. Any value not listed, including the superclass
     * default of 0, becomes a CusCardView.
     */
    private static final int TYPE_HIDE_CARD = 1;
    private static final int TYPE_SEAD_AD = 2;
    /**
     * TYPE_PETAL also serves as the card category value that getItemTypeForCard compares against.
     */
    private static final int TYPE_PETAL = 14;
    private static final int TYPE_APP = 16;
    private static final int TYPE_MARKET_APP = 17;

    // 小艺 IN APP 卡片类型
    private static final int TYPE_SRT_IN_APP_CATEGORY = 101;

    /**
     * Static, so every adapter instance shares the position of the most recently bound HAG card.
     * It stays empty until a HAG card is bound.
     */
    public static String hagPosition = "";
    /**
     * One instance is shared by all cards this adapter binds. It carries the listeners and the
     * card config they use.
     */
    public final CardContentView contentView;

    /**
     * Holds the cards shown, one per list position; getItemCount reads its size.
     */
    public List<SearchCardInfo> cardList = new ArrayList<>(10);

    /**
     * localCardList is the subset of incoming cards marked as local search. hiddenCardList holds
     * local cards that are not shown inline. Together they decide what the "more" card displays.
     */
    public List<SearchCardInfo> localCardList = new ArrayList<>(10);
    public List<SearchCardInfo> hiddenCardList = new ArrayList<>(10);

    /**
     * showMore gates the content of the "more" card. moreReported makes the local-tab report fire
     * only once per adapter.
     */
    public boolean showMore;
    public boolean moreReported;
    public String selectedTabId;
    /**
     * lastMarketKey and lastSeadAdCard skip repeated binds: the market card rebinds only when the
     * category region changes, and the sead ad view only when a different card arrives.
     */
    public String lastMarketKey;
    public SearchCardInfo lastSeadAdCard;
    public String tabName;

    public AllTabRecyclerAdapter(Context context) {
        contentView = new CardContentView(context);
    }

    /**
     * 获取HAG的位置
     */
    public static String getHagPosition() {
        return hagPosition;
    }

    /**
     * In the shown code, getItemViewType calls this only when Utilities.isOverseas() is true.
     * Petal-category cards get the in-app type when titled "SEARCH IN APP" and the petal type
     * otherwise. For other cards the first suggestion decides. An app suggestion that is the only
     * item keeps the default type, and an app suggestion at the head of a longer list gives
     * TYPE_APP. A market suggestion gives TYPE_MARKET_APP only when the app market is enabled. For
     * example, [app, web] gives 16, while [app] alone gives the default.
     */
    public final int getItemTypeForCard(int position, SearchCardInfo search) {
        if (TYPE_PETAL == search.getCategory()) {
            return TextUtils.equals(search.getTitle(), "SEARCH IN APP")
                    ? TYPE_SRT_IN_APP_CATEGORY : TYPE_PETAL;
        }

        // 如果suggestionlist里面只有一个应用卡片，采用默认类型
        if (!CollectionUtils2.isEmpty2(search.getSuggestionList()) && search.getSuggestionList().size() == 1
                && search.getSuggestionList().get(0) instanceof AppSuggestionData) {
            return super.getItemViewType(position);
        }
        Suggestion checkCard = CollectionUtils2.isEmpty2(search.getSuggestionList())
                ? null
                : search.getSuggestionList().get(0);

        // 如果suggestionlist第一个是应用卡片
        if (checkCard instanceof AppSuggestionData) {
            return TYPE_APP;
        }

        if (DeviceFeatures.isAppMarketEnabled() && checkCard instanceof AppMarketSuggestion) {
            return TYPE_MARKET_APP;
        }

        return super.getItemViewType(position);
    }

    /**
     * 删除不再展示的卡片数据
     *
     * @param pos 卡片的位置
     */
    public void removeCard(int pos) {
        // Removes the card only from cardList; localCardList and hiddenCardList keep it. No notify
        // call happens here.
        if (cardList != null && pos < cardList.size()) {
            cardList.remove(pos);
        }
    }

    /**
     * The bind is posted 100 ms later on a Handler for the calling thread's looper, so the view is
     * initialised and filled after the current bind pass returns. position and the card are
     * captured when this method is called.
     */
    public final void bindLocalAppCard(final int position, final View view, final SearchCardInfo cardDataBean) {
        // 应用卡片特殊处理
        new Handler().postDelayed(() -> {
            SearchLocalAppCardView appView = (SearchLocalAppCardView) view;
            appView.init(view.getContext());
            appView.setPosition(position);
            appView.bindCardData(cardDataBean, contentView);
        }, 100);
    }

    public final void bindMarketAppCard(final View view, final SearchCardInfo cardDataBean) {
        // 应用商店卡片处理
        new Handler().postDelayed(() -> {
            // Returns early when the category region has not changed since the last market bind,
            // so repeated binds for one region do not reinitialise the view.
            if (TextUtils.equals(CategoryUtils.getCategoryRegion(), lastMarketKey)) {
                return;
            }
            HiSearchLog.logInfo(
                    "AllTabRecyclerAdapter", "buildSearchMarketAppCard", new Object[0]);
            // The region is recorded before binding, so later posted runs for the same region
            // return at the check above.
            lastMarketKey = CategoryUtils.getCategoryRegion();
            SearchMarketAppLayout marketView = (SearchMarketAppLayout) view;
            marketView.init(view.getContext());
            marketView.bindCardData(cardDataBean, contentView);
        }, 100);
    }

    /**
     * 更新点击行为的监听
     *
     * @param listener 行为监听器
     */
    public void setContentListener(ResultPresenter listener) {
        contentView.setCardConfig(listener);
    }

    /**
     * Builds one ExposureBean per non-null suggestion. Ability suggestions report the ability name
     * and parameter; others report the two suggestion texts. Ability suggestions without an
     * ability are skipped. Every bean carries the card's report order and package name, and the
     * whole list goes out in one call keyed by the current category region.
     */
    public final void reportExposure(SearchCardInfo cardDataBean) {
        // 获取当前卡片上展示的所有子项数据，并上报曝光
        List<Suggestion> suggestionList = cardDataBean.getSuggestionList();

        // A card with a null or empty suggestion list reports nothing.
        if (suggestionList == null || suggestionList.size() == 0) {
            return;
        }

        List<ExposureBean> list = new ArrayList<ExposureBean>();

        for (Suggestion suggestionData : suggestionList) {
            if (suggestionData == null) {
                continue;
            }

            ExposureBean exposureBean = new ExposureBean();
            if (suggestionData instanceof AbilityAppSuggestion) {
                Ability ability = ((AbilityAppSuggestion) suggestionData).getAbility();
                if (ability == null) {
                    continue;
                }

                exposureBean.setContent(ability.getAbilityName());
                exposureBean.setSubContent(ability.getParameter());
            } else {
                exposureBean.setContent(suggestionData.getSuggestionText1());
                exposureBean.setSubContent(suggestionData.getSuggestionText2());
            }

            exposureBean.setOrder(String.valueOf(cardDataBean.getReportOrder()));
            exposureBean.setType(cardDataBean.getPackageName());
            list.add(exposureBean);
        }

        MaintainReporterManager.getInstance().reportExposure(CategoryUtils.getCategoryRegion(), list);
    }

    /**
     * 更新 Card Action Listener
     *
     * @param listener SuggestionClickListener
     */
    public void setCardActionListener(SuggestionClickListener listener) {
        contentView.setListener(listener);
    }

    /**
     * 提供设置tabname路径（用于埋点上报获取tabName）
     *
     * @param tabName tabName
     */
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * 更新数据列表
     *
     * @param cards      卡片数据
     * @param localCards 隐藏的本地子卡片
     * @param bShowMore  是否展示更多
     */
    public void updateCards(List<SearchCardInfo> cards, List<SearchCardInfo> localCards, boolean bShowMore,
                            Handler handler) {
        // A null cards argument keeps the current list and its local subset, and a null localCards
        // keeps the previous hidden list. showMore is overwritten on every call.
        if (cards != null) {
            // 更新AllCards
            cardList.clear();
            cardList.addAll(cards);
            localCardList.clear();

            // localCardList is built from the incoming list before removeEmptyCards runs on
            // cardList.
            for (SearchCardInfo serverCardDataBean : cards) {
                if (serverCardDataBean.isLocalSearch()) {
                    localCardList.add(serverCardDataBean);
                }
            }
        }
        if (localCards != null) {
            hiddenCardList.clear();
            hiddenCardList.addAll(localCards);
        }
        showMore = bShowMore;
        if (!CollectionUtils2.isEmpty2(hiddenCardList)) {
            for (SearchCardInfo cardInfo : hiddenCardList) {
                HiSearchLog.logInfo("AllTabRecyclerAdapter",
                        "HiddenCardInfo cardName: " + cardInfo.getPackageName(), new Object[0]);
            }
        }
        // 移除占位卡数据
        Utilities.removeEmptyCards(cardList);
        // When the tab view's tag differs from the last tab seen, cached card content is cleared
        // so content from the previous tab is not reused. An empty or missing tag, or a missing
        // tab view, leaves the cache alone.
        ResultPresenter cardConfig = contentView.getCardConfig();
        AdActionListener tabView = cardConfig != null ? cardConfig.getTabView() : null;
        if (tabView != null && !TextUtils.isEmpty(tabView.getTag()) && !tabView.getTag().equals(selectedTabId)) {
            contentView.clearContentCache();
            selectedTabId = tabView.getTag();
        }
        // Refreshes the whole list, because positions and types may all have changed.
        notifyDataSetChanged();
    }

    /**
     * 获取卡片展示的 View
     *
     * @return CardContentView
     */
    public CardContentView getContentView() {
        return contentView;
    }

    public final void setHagPosition(String hag) {
        hagPosition = hag;
    }

    public final int getCardCount() {
        return cardList != null ? cardList.size() : 0;
    }

    public final void reportLocalTab() {
        if (!moreReported) {
            ReporterManager.getInstance().reportTabSelect("local");
            moreReported = true;
        }
    }

    @Override
    public int getItemCount() {
        return getCardCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions out of range fall back to the default type 0, which creates a CusCardView.
        if (cardList == null || position < 0 || position >= getCardCount()) {
            return super.getItemViewType(position);
        }
        SearchCardInfo cardDataBean = cardList.get(position);
        // The order of checks matters. The "moreLocal" title wins over the sead-ad flag, and both
        // win over the overseas per-card rules. Outside overseas builds, every other card gets the
        // default type.
        if (cardDataBean != null && "moreLocal".equals(cardDataBean.getTitle())) {
            return TYPE_HIDE_CARD;
        }
        if (cardDataBean != null && cardDataBean.isSeadAdCard()) {
            return TYPE_SEAD_AD;
        }

        if (cardDataBean != null && Utilities.isOverseas()) {
            return getItemTypeForCard(position, cardDataBean);
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (cardList == null || position < 0 || position >= getCardCount()) {
            return;
        }
        View view = holder.itemView;
        // 把展示卡片数据绑定给卡片
        SearchCardInfo cardDataBean = cardList.get(position);
        if (cardDataBean == null) {
            return;
        }
        // The card records its own position, and a HAG card updates the static hagPosition. Both
        // happen before the view-specific bind.
        cardDataBean.setPositionInListView(position);
        if ("HAG".equalsIgnoreCase(cardDataBean.getPackageName())) {
            setHagPosition(String.valueOf(position));
        }
        QuickCardManager.handleSuggestionCard(cardDataBean, position);
        // Dispatches on the view class created in onCreateViewHolder, not on the view type. The
        // final else treats any remaining view as the "more" card and casts it to that class.
        if (view instanceof SearchLocalAppCardView) {
            bindLocalAppCard(position, view, cardDataBean);
        } else if (view instanceof SearchMarketAppLayout) {
            bindMarketAppCard(view, cardDataBean);
        } else if (view instanceof CusCardView) {
            // 其他采用CusCardView通用方式处理
            CusCardView cusView = (CusCardView) view;
            cusView.setTabName(tabName);
            cusView.bindCardData(cardDataBean, contentView);
        } else if (view instanceof SeadSmallCardView) {
            // 搜索联盟广告处理
            if (cardDataBean.equals(lastSeadAdCard) || !cardDataBean.isSeadAdCard()) {
                return;
            }
            lastSeadAdCard = cardDataBean;
            SeadSmallCardView smallView = (SeadSmallCardView) view;

            // 清除旧的广告数据
            smallView.clearCardViews();
            smallView.bindData(cardDataBean, contentView);
        } else if (view instanceof SearchPetalBoxItemView) {
            // 福袋卡片的处理
            if (CollectionUtils2.isEmpty2(cardDataBean.getSuggestionList())) {
                return;
            }
            ((SearchPetalBoxItemView) view).bind(position, selectedTabId, cardDataBean.getSuggestionList().get(0));
        } else if (view instanceof SearchInAppCardView) {
            // 小艺卡片
            SearchInAppCardView inAppCardView = (SearchInAppCardView) view;
            inAppCardView.setTabName(tabName);
            inAppCardView.bindCardData(cardDataBean, contentView);
        } else {
            // 当前类型卡片用于显示更多按钮，通过参数判断其是否会展示,如果有数据展示上报
            LocalMoreCardView localView = (LocalMoreCardView) view;
            // With showMore set and hidden cards present, the button shows the hidden count when
            // no local cards are inline, and 0 when some are. For example, 3 hidden and 0 local
            // gives setMoreText(3). In any other case the view's visibility is left as it was.
            if (showMore) {
                if (hiddenCardList.size() > 0 && localCardList.size() == 0) {
                    localView.setMoreText(hiddenCardList.size());
                    localView.setViewVisibility(true);
                    reportLocalTab();
                } else if (hiddenCardList.size() > 0 && localCardList.size() > 0) {
                    localView.setMoreText(0);
                    localView.setViewVisibility(true);
                    reportLocalTab();
                }
            }
            contentView.setPosition(position);
            localView.bindContent(contentView, position);
            localView.setIcons(hiddenCardList);
        }
        // Reached for every bound card except those that hit the early returns above.
        reportExposure(cardDataBean);
    }

    @Override
    public AllTabRecyclerAdapter.CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HIDE_CARD) {
            return new CardViewHolder(new LocalMoreCardView(parent.getContext()));
        } else if (viewType == TYPE_SEAD_AD) {
            return new CardViewHolder(new SeadSmallCardView(parent.getContext()));
        } else if (viewType == TYPE_APP) {
            return new CardViewHolder(new SearchLocalAppCardView(parent.getContext()));
        } else if (viewType == TYPE_MARKET_APP) {
            return new CardViewHolder(new SearchMarketAppLayout(parent.getContext()));
        } else if (viewType == TYPE_PETAL) {
            return new CardViewHolder(new SearchPetalBoxItemView(parent.getContext()));
        }
        // Any other type, including the default 0, is given a CusCardView.
        if (viewType == TYPE_SRT_IN_APP_CATEGORY) {
            return new CardViewHolder(new SearchInAppCardView(parent.getContext()));
        } else {
            return new CardViewHolder(new CusCardView(parent.getContext()));
        }
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        public CardViewHolder(View view) {
            super(view);
        }
    }
}

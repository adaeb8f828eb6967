/*
 * Builds one search result item from a CardModel's list of info entries, showing up to three app
 * ability rows and a list of downloadable card views. setupWithCache resets the counters, copies
 * the infos out of the model and then builds the views: type 3 entries become ability rows when
 * resolveCard finds a usable link, and other entries with an id become card views. Card views are
 * reused from the caller's cache, keyed by "hagId,typeId", or downloaded, and the download
 * callbacks update the success and fail counts, fill the cache and trigger refreshCardViews. While
 * the model is collapsed, only the first card is attached and a more button is shown; expandList
 * attaches every card and marks the model as expanded.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.common.log.SearchLogger;
import com.huawei.search.model.CardResult;
import com.huawei.search.model.card.AppAbilityModel;
import com.huawei.search.model.card.CardModel;
import com.huawei.search.model.card.HagCardModel;
import com.huawei.search.model.card.SearchCardData;
import com.huawei.search.model.server.AppLink;
import com.huawei.search.model.server.CardInfo;
import com.huawei.search.model.server.IHagInfo;
import com.huawei.search.ui.hag.view.CardView;
import com.huawei.search.ui.hag.view.SearchAppAbilityItemView;
import com.huawei.search.ui.views.CardListAdapter;
import com.huawei.search.util.BrowserResolver;
import com.huawei.search.utils.CommonUtils;
import unnamed.FastAppUtils;
import com.huawei.search.utils.RegexUtils;
import com.huawei.search.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SearchCardItemView extends SearchBaseItemView implements CardView.CardDownloadListener {
    /**
     * Display order of the card views; a failed download removes its view, and refreshCardViews
     * renumbers the positions to match.
     */
    private List<CardView> cardViews = new ArrayList<>();
    private List<SearchAppAbilityItemView> appAbilityViews = new ArrayList<>();
    private List<IHagInfo> hagInfos = new ArrayList<>();
    private LinearLayout cardContainer;
    private LinearLayout appAbilityContainer;
    private TextView titleView;
    private View moreView;
    private LinearLayout.LayoutParams cardLayoutParams;
    private LinearLayout.LayoutParams appAbilityLayoutParams;
    /**
     * Map shared with the caller and kept across binds; successful downloads add to it, so later
     * binds can reuse views instead of downloading again.
     */
    private Map<String, CardView> cacheViews;
    /**
     * Card results reported since the last bind; a cache hit counts as a success at once.
     */
    private int successCount;
    private int failCount;
    private String sourceId;
    /**
     * Ability rows created in this bind, capped at 3.
     */
    private int appAbilityCount;
    /**
     * Set by any entry that is not type 3, even one skipped for having no hagId.
     */
    private boolean hasHagCards;

    public SearchCardItemView(Context context) {
        this(context, null);
    }

    public SearchCardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchCardItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflates the item layout into this view and keeps references to its sections; divider is
        // a field inherited from the base class.
        LayoutInflater.from(getContext()).inflate(R.layout.search_hag, this, true);
        titleView = (TextView) findViewById(R.id.tv_title);
        appAbilityContainer = (LinearLayout) findViewById(R.id.hag_container_appability);
        divider = findViewById(R.id.search_appability_divider);
        cardContainer = (LinearLayout) findViewById(R.id.hag_container);
        moreView = findViewById(R.id.cp_list_more);
        // This item view itself handles clicks on the more button.
        moreView.setOnClickListener(this);
        cardLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        appAbilityLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        int hagItemLayoutMargin = (int) getResources().getDimension(R.dimen.search_hag_item_margin);
        // Only the card layout params get a bottom margin; ability rows are stacked with none.
        cardLayoutParams.setMargins(0, 0, 0, hagItemLayoutMargin);
        appAbilityCount = 0;
        hasHagCards = false;
    }

    public void setupWithCache(String query, SearchCardData hash, CardListAdapter.CardListCallback callback,
        Map<String, CardView> cacheViews) {
        SearchLogger.debug("SearchCardItemView", " HAG_INTERACTION\u3000setup");
        // Skips the rebuild when the same data object is bound again, so changes made to that
        // object in place do not show.
        if (itemData == hash) {
            SearchLogger.info("SearchCardItemView", " HAG_INTERACTION\u3000setup is same return");
            return;
        }
        // The base setup must run first, because injectHagInfos reads the itemData it sets.
        super.setup(query, hash, callback);
        this.cacheViews = cacheViews;
        // All sections start hidden, and refreshCardViews reveals only the ones that have content.
        titleView.setVisibility(View.GONE);
        appAbilityContainer.setVisibility(View.GONE);
        cardContainer.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
        this.sourceId = hash.getSourceId();
        injectHagInfos();
        initData();
    }

    private void injectHagInfos() {
        SearchLogger.debug("SearchCardItemView", " HAG_INTERACTION\u3000injectHagInfos start");
        // The counters are reset before the type check, so data that is not a CardModel leaves an
        // empty item.
        hagInfos.clear();
        successCount = 0;
        failCount = 0;
        appAbilityCount = 0;
        hasHagCards = false;
        if (!(itemData instanceof CardModel)) {
            return;
        }
        CardModel cardModel = (CardModel) itemData;
        String title = cardModel.getTitle();
        titleView.setText(ScreenUtils.isEmpty(title) ? "" : title);
        CommonUtils.applyTextStyle(getContext(), titleView);
        CardInfo cardInfo = cardModel.getCardInfo();
        if (cardInfo != null) {
            List<IHagInfo> infos = cardInfo.getHagInfos();
            hagInfos.addAll(infos);
        }
    }

    // Picks how an app ability card can be opened from its app links: installed app, fast app or H5 page.
    public static CardResult resolveCard(List<AppLink> appLinkList) {
        BrowserResolver mResolver = new BrowserResolver(HwSearchApp.getAppContext());
        // Type -1 means no usable link, and it is what comes back for a null list or when no link
        // qualifies.
        CardResult result = new CardResult(-1, "", "");
        // Declared outside the loop, so a min version that fails to parse leaves 0, or the value
        // parsed for an earlier type 0 link.
        long localMiniVersion = 0L;
        if (appLinkList == null) {
            SearchLogger.info("SearchCardItemView", "List<AppLink> is null.");
            return result;
        }
        int appLinkListSize = appLinkList.size();
        // Links are tried in list order, and the first one that qualifies is returned.
        for (int i = 0; i < appLinkListSize; i++) {
            String cardTypeStr = appLinkList.get(i).getAppLinkType();
            // A link type that is not numeric makes parseInt throw, and the exception leaves this
            // method.
            int cardType = Integer.parseInt(cardTypeStr);
            SearchLogger.debug("SearchCardItemView", "cardType = " + cardTypeStr);
            switch (cardType) {
                case 0:
                    String packageName = appLinkList.get(i).getAppPackage();
                    // Type 0 needs the package installed, otherwise the loop moves on to the next
                    // link.
                    if (!mResolver.isPackageInstalled(packageName)) {
                        SearchLogger.warn("SearchCardItemView", "Package not installed");
                        break;
                    }
                    try {
                        localMiniVersion = Long.parseLong(appLinkList.get(i).getMiniVersion());
                    } catch (Exception e) {
                        SearchLogger.info("SearchCardItemView", "Convert miniVersion to Long type error.");
                    }
                    long localVersionCode = mResolver.getVersionCode(HwSearchApp.getAppContext(), packageName);
                    // The installed version must be at least the min version; for example, min 300
                    // with 250 installed skips the link.
                    if (localMiniVersion > localVersionCode) {
                        SearchLogger.warn("SearchCardItemView", "Local app version lower than miniVersion.");
                        break;
                    }
                    result.setType(0);
                    // Stores the text that RegexUtils.match extracts using a pattern that captures
                    // the value inside a {"data":"..."} wrapper.
                    result.setLinkUrl(RegexUtils.match(appLinkList.get(i).getLinkUrl(),
                        "\\{\"data\":\"(.*?)\"\\}"));
                    result.setPackageName(packageName);
                    return result;
                case 1:
                    String cpName = "com.huawei.fastapp";
                    // Type 1 needs the fast app environment present and a URL with an accepted
                    // prefix.
                    if (!FastAppUtils.getInstance().isFastAppEnvironmentExist(HwSearchApp.getAppContext())) {
                        SearchLogger.warn("SearchCardItemView", "FastAppEnvironment not exist.");
                        break;
                    }
                    SearchLogger.debug("SearchCardItemView", "FastAppEnvironment exist.");
                    if (!isFastAppLink(appLinkList.get(i).getLinkUrl())) {
                        SearchLogger.debug("SearchCardItemView", "Appability URL not standard.");
                        break;
                    }
                    result.setType(1);
                    result.setLinkUrl(appLinkList.get(i).getLinkUrl());
                    result.setPackageName(cpName);
                    return result;
                case 2:
                    // An H5 link needs no check and is accepted at once.
                    SearchLogger.debug("SearchCardItemView", "Create H5 appability card.");
                    result.setType(2);
                    result.setLinkUrl(appLinkList.get(i).getLinkUrl());
                    return result;
                default:
                    // An unknown type ends the search at once with -1, even if later links would
                    // qualify.
                    SearchLogger.debug("SearchCardItemView", "Error AppLinkeType. Do not create card.");
                    return result;
            }
        }
        return result;
    }

    private static boolean isFastAppLink(String url) {
        // True only for a non-empty URL that starts with one of the two accepted prefixes.
        if (!TextUtils.isEmpty(url) && (url.startsWith("hwfastapp") || url.startsWith("hap"))) {
            return true;
        }
        return false;
    }

    private void initData() {
        SearchLogger.debug("SearchCardItemView", " HAG_INTERACTION\u3000initData start");
        for (CardView view : cardViews) {
            // Detaches the old views from this listener so late downloads from an earlier bind do
            // not change this bind's counts or list.
            view.setCardDownloadListener(null);
        }
        cardViews.clear();
        appAbilityViews.clear();
        int hagCardIndex = 0;
        int size = hagInfos.size();
        for (int index = 0; index < size; index++) {
            IHagInfo info = hagInfos.get(index);
            int type = info.getDataType();
            SearchLogger.debug("SearchCardItemView", "size=" + size + ",dataType=" + type);

            if (type == 3) {
                // After three rows, further type 3 entries are skipped, but the loop still
                // processes card entries.
                if (appAbilityCount >= 3) {
                    SearchLogger.debug("SearchCardItemView", "Already create 3 appabilityview.");
                    continue;
                }
                AppAbilityModel appAbilityModel = new AppAbilityModel(info);
                String appAbilityTitle = appAbilityModel.getTitle();
                String appDescription = appAbilityModel.getDescription();
                List<AppLink> appLinks = appAbilityModel.getAppLinks();
                if (appLinks == null) {
                    SearchLogger.debug("SearchCardItemView", "appLinks == null");
                    continue;
                }
                // Sorts the model's own link list in place by AppLink's natural order, which is
                // the order resolveCard then tries.
                Collections.sort(appLinks);
                CardResult cardResult = resolveCard(appLinks);
                if (cardResult.getType() == -1) {
                    SearchLogger.debug("SearchCardItemView", "No APK installed or FastApp not exist.");
                    continue;
                }
                // The shown app name comes from the first sorted link, which need not be the link
                // that resolveCard chose.
                String appAbilityName = appLinks.get(0).getAppName();
                SearchAppAbilityItemView appAbilityView = new SearchAppAbilityItemView(getContext());
                appAbilityView.setInfo(appDescription, appAbilityTitle, appAbilityName, this.sourceId);
                appAbilityView.setData(cardResult);
                appAbilityViews.add(appAbilityView);
                appAbilityCount++;
            } else {
                hasHagCards = true;
                CardView v = null;
                // Every entry that is not type 3 advances hagCardIndex, and card views are appended in the
                // order of their infos. Entries without a hagId are neither loaded nor counted.
                HagCardModel hagCardModel = new HagCardModel(info);
                hagCardModel.setCardIndex(hagCardIndex);
                String hagId = hagCardModel.getHagId();
                String hagTypeId = hagCardModel.getTypeId();
                if (!TextUtils.isEmpty(hagId)) {
                    String hagIdTitle = hagId + "," + hagTypeId;
                    // Same key format that onDownloadCardSuccess stores under; a null typeId
                    // becomes the text "null" in the key.
                    v = this.cacheViews.get(hagIdTitle);
                    if (v != null) {
                        cardViews.add(v);
                        SearchLogger.debug("SearchCardItemView", " HAG_INTERACTION\u3000 use hag cache");
                        successCount++;
                        // A cache hit can trigger a refresh in the middle of the loop; the refresh
                        // at the end then redraws with the full list.
                        checkAllLoaded();
                    } else {
                        // createCardView appends the view before loading, so it holds
                        // its slot while the download runs.
                        v = createCardView(hagCardIndex);
                        // Results come back through onDownloadCardSuccess or onDownloadCardFailed
                        // on this view.
                        v.loadCard(hagCardModel, this);
                    }
                }
                hagCardIndex++;
            }
        }
        // Shows the ability rows, cached cards and cards still downloading right away, without
        // waiting for downloads.
        refreshCardViews();
    }

    private void refreshCardViews() {
        // Both containers are emptied first, so each refresh rebuilds them from the lists without
        // duplicates.
        cardContainer.removeAllViews();
        appAbilityContainer.removeAllViews();
        moreView.setVisibility(View.GONE);
        int appAbilityViewsSize = appAbilityViews.size();
        if (appAbilityViewsSize > 0) {
            // With no card entries, the last ability row is the end of the item, so its divider is
            // hidden.
            if (!hasHagCards) {
                if (appAbilityViewsSize == appAbilityCount) {
                    SearchLogger
                        .info("SearchCardItemView", "AppabilityCardView size is equal to counter. Hide mDivider.");
                    appAbilityViews.get(appAbilityViewsSize - 1).setDividerHidden(true);
                } else {
                    SearchLogger.info("SearchCardItemView", "AppabilityCardView size is not equal to counter.");
                }
            }
            appAbilityContainer.setVisibility(View.VISIBLE);
            for (SearchAppAbilityItemView v : appAbilityViews) {
                attachAppAbilityView(v);
            }
        }

        int cardViewsSize = cardViews.size();
        if (cardViewsSize > 0) {
            titleView.setVisibility(View.GONE);
            cardContainer.setVisibility(View.VISIBLE);
            // An expanded model shows every card; otherwise only the first card is shown, with the
            // more button when there are two or more.
            if (itemData instanceof CardModel && ((CardModel) itemData).isExpanded()) {
                for (CardView v : cardViews) {
                    attachCardView(v);
                }
            } else {
                if (cardViewsSize > 1) {
                    moreView.setVisibility(View.VISIBLE);
                }
                attachCardView(cardViews.get(0));
            }

            // Positions follow the current list order, so they shift down after a failed card is
            // removed.
            for (int idx = 0; idx < cardViewsSize; idx++) {
                CardView v = cardViews.get(idx);
                HagCardModel model = v.getData();
                if (model != null) {
                    model.setPosition(idx);
                }
            }
        }
    }

    private CardView createCardView(int hagCardIndex) {
        SearchLogger.debug("SearchCardItemView", " HAG_INTERACTION\u3000getCardView");
        CardView v = new CardView(getContext());
        // The view is added to the list before loading so it holds its place in the order while
        // the download runs.
        cardViews.add(v);
        return v;
    }

    private void attachAppAbilityView(SearchAppAbilityItemView v) {
        if (v != null) {
            // A view can still belong to another parent, such as a cached card shown elsewhere,
            // and addView throws if the child already has a parent.
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            appAbilityContainer.addView(v, appAbilityLayoutParams);
        }
    }

    private void attachCardView(CardView v) {
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            cardContainer.addView(v, cardLayoutParams);
        }
    }

    public void expandList() {
        SearchLogger.debug("SearchCardItemView", "HAG_INTERACTION  expandList start");
        // Re-attaches every ability row and hides the more button.
        if (!appAbilityViews.isEmpty()) {
            appAbilityContainer.removeAllViews();
            for (SearchAppAbilityItemView v : appAbilityViews) {
                attachAppAbilityView(v);
            }
            moreView.setVisibility(View.GONE);
        }
        if (!cardViews.isEmpty()) {
            cardContainer.removeAllViews();
            for (CardView v : cardViews) {
                attachCardView(v);
            }
            moreView.setVisibility(View.GONE);
            // The expanded flag is stored on the model only when there are cards, so a later
            // refresh for the same data keeps showing every card.
            if (itemData instanceof CardModel) {
                ((CardModel) itemData).setExpanded(true);
            }
        }
    }

    @Override
    public void onDownloadCardSuccess(HagCardModel model, CardView cardView) {
        String hagIdTitle = model.getHagId() + "," + model.getTypeId();
        // Caches the downloaded view under the "hagId,typeId" key so later binds can reuse it.
        this.cacheViews.put(hagIdTitle, cardView);
        successCount++;

        SearchLogger.debug("SearchCardItemView",
            "HAG_INTERACTION  mCacheHagViews size= " + this.cacheViews.size() + "\u3000and onDownloadCardSuccess"
                + " - SuccessCount: " + successCount);

        checkAllLoaded();
    }

    @Override
    public void onDownloadCardFailed(HagCardModel model, CardView cardView) {
        failCount++;
        // The failed view leaves the display list, and checkAllLoaded counts it through failCount.
        cardViews.remove(cardView);

        SearchLogger.debug("SearchCardItemView", "HAG_INTERACTION onDownloadCardFailed - failCount: " + failCount);

        checkAllLoaded();
    }

    private void checkAllLoaded() {
        // Failed cards leave cardViews, so the refresh runs once every card still in it has loaded,
        // and again on every later report.
        if (getTotalCount() >= cardViews.size() + failCount) {
            // For example, with three downloads and one failure, cardViews drops to 2 and
            // failCount to 1, so the refresh runs once successes plus failures reach 3.
            SearchLogger
                .debug("SearchCardItemView",
                    " HAG_INTERACTION\u3000initUIWhenReady success: " + successCount + " fail: " + failCount + " total: "
                        + hagInfos.size());
            refreshCardViews();
        }
    }

    /**
     * Cache hits, downloads and failures reported since the last bind.
     */
    private int getTotalCount() {
        return successCount + failCount;
    }
}

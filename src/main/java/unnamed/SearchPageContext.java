package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.server.SugInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.exception.ApiException;
import com.huawei.search.net.func.BaseSubscriber;
import com.huawei.search.net.func.SugInfoListHandler;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.ui.nlu.NluUtils;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.ui.views.item.SearchBaseItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Presenter of the instant-search page: runs the local search and asks the suggestion service for web
 * words for the typed query, and shows both as suggestion cards. Results of a search that was cancelled
 * or replaced are dropped.
 */
public class SearchPageContext extends BasePresenter<SearchView3> {
    private static final String TAG = "SearchPageContext";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SearchParams params;
    private LocalSearchManager searchManager;
    private final SuggestionDataManager dataManager = new SuggestionDataManager(0);
    private SearchResultPack resultPack;
    private volatile String searchId;
    private Disposable webWords;
    private boolean visible;

    public SearchPageContext(SearchParams params) {
        this.params = params;
    }

    /** 0 for the instant search of the home page; 1 for a search started from a result page. */
    public int getPageLevel() {
        return params != null && params.isResultPage() ? 1 : 0;
    }

    public SearchResultPack getResultPack() {
        return resultPack;
    }

    public int getCurrentCategory() {
        return resultPack == null ? 0 : resultPack.getSearchCategory();
    }

    public void startSearch(SearchParams params) {
        this.params = params;
        if (params == null || TextUtils.isEmpty(params.getQuery())) {
            searchId = null;
            resultPack = null;
            updateResult(null, 0);
            return;
        }
        if (searchManager == null) {
            searchManager = new LocalSearchManager();
        }
        final String id = UUID.randomUUID().toString();
        searchId = id;
        dataManager.setQuery(params.getQuery());
        // the local search reads its app and contact words from the real query, as the result page's search sets it
        NluUtils.getInstance().getNluKeyWord(HwSearchApp.getInstance(), params.getQuery());
        searchManager.searchData(params.getQuery(), params.getSearchType(), params.getQuery(), true, id, pack -> {
            if (!id.equals(searchId) || pack == null) {
                return;
            }
            mainHandler.post(() -> {
                if (id.equals(searchId)) {
                    resultPack = pack;
                    updateResult(pack, pack.getSearchCategory());
                }
            });
        });
        requestWebWords(params.getQuery(), id);
    }

    /** Web words of the "all" tab as "sugg" cards (item type 107), shown with the local results. */
    private void requestWebWords(String query, String id) {
        webWords = HttpHelper.getAssWordsSuggestions(query, "all", AssociateWordManager.getInstance().getCurrentLanguage(),
                null, null)
            .map(new SugInfoListHandler())
            .compose(RxUtil.ioToMain())
            .subscribeWith(new BaseSubscriber<List<SugInfo>>() {
                @Override
                public void onNext(List<SugInfo> list) {
                    if (!id.equals(searchId)) {
                        return;
                    }
                    List<SuggCard> cards = new ArrayList<>();
                    for (SugInfo info : list) {
                        SuggCard card = new SuggCard();
                        card.setItemType(107);
                        card.setSuggestionList(Collections.singletonList(new TextSuggestion(info, query)));
                        card.setUtid(CardType.TYPE_SUGG.getValue());
                        cards.add(card);
                    }
                    dataManager.setAssociateData(cards);
                    updateResult(resultPack, getCurrentCategory());
                }

                @Override
                public void onError(ApiException e) {
                    HiSearchLog.logErrorMessage(TAG, "web words request failed");
                }
            });
    }

    public void cancelSearch() {
        searchId = null;
        if (webWords != null) {
            webWords.dispose();
        }
        if (searchManager != null) {
            searchManager.unsubscribeAll();
        }
    }

    /** Arranges the pack into cards and shows them; a null pack clears the list. */
    public void updateResult(SearchResultPack pack, int category) {
        dataManager.arrangeData(pack);
        if (view != null) {
            List<SuggCard> cards = dataManager.getResultList();
            view.showResults(cards, cards.size(), false);
        }
    }

    public void refreshVisibleItems() {
        if (visible && resultPack != null) {
            updateResult(resultPack, getCurrentCategory());
        }
    }

    public void onVisibleChanged(boolean isVisible) {
        visible = isVisible;
    }

    public void onViewReady() {
        visible = true;
        if (resultPack != null) {
            updateResult(resultPack, getCurrentCategory());
        }
    }

    /** A touched web word is searched as the bar's Search searches the typed text; its local pack is not the word's. */
    public void onItemClick(View clickedView, ClickType2 clickType) {
        HiSearchLog.logInfo(TAG, "onItemClick " + clickType);
        Suggestion touched = clickedView instanceof SearchBaseItemView ? ((SearchBaseItemView) clickedView).suggestion : null;
        if (clickType == ClickType2.TYPE_CLICK_SUB_ITEM && touched instanceof TextSuggestion
                && view instanceof InstantSearchFragment) {
            String word = ((TextSuggestion) touched).getName();
            view.getSearchParams().setQuery(word);
            view.getSearchParams().setQuerySource(ClickType2.TYPE_SUGGEST_WORDS.getValue());
            resultPack = null;
            ((InstantSearchFragment) view).getSearchBar().setSearchText(word);
            ((InstantSearchFragment) view).onSearchWordClick();
        }
    }

    public void onViewDestroyed() {
        visible = false;
        cancelSearch();
    }

    public void release() {
        cancelSearch();
        mainHandler.removeCallbacksAndMessages(null);
        dataManager.clearAll();
        resultPack = null;
    }

    /** The cards of the page, in list order. */
    public List<SuggCard> getSuggCardList() {
        return dataManager.getResultList();
    }

    /**
     * Where the card at a list position stands within its channel ("app", "onlineApp", "contacts"
     * or "sugg"); -1 for another channel or a card not in it.
     */
    public int getChannelIdOf(String channel, int position) {
        List<SuggCard> cards = getSuggCardList();
        if (position < 0 || position >= cards.size()) {
            return -1;
        }
        List<SuggCard> channelCards;
        switch (channel) {
            case "app":
                channelCards = dataManager.appList;
                break;
            case "onlineApp":
                channelCards = dataManager.onlineAppList;
                break;
            case "contacts":
                channelCards = dataManager.contactsList;
                break;
            case "sugg":
                channelCards = dataManager.suggList;
                break;
            default:
                return -1;
        }
        return channelCards.indexOf(cards.get(position));
    }

    /** The utid the cards of a channel carry ("more" is the check-more row). */
    public String getChannelUtid(String channel) {
        switch (channel) {
            case "app":
                return CardType.TYPE_LOCAL_APP.getValue();
            case "onlineApp":
                return CardType.TYPE_APP_DOWNLOAD.getValue();
            case "contacts":
                return CardType.TYPE_SIMPLE_CONTACTS.getValue();
            case "sugg":
                return CardType.TYPE_SUGG.getValue();
            case "more":
                return CardType.TYPE_SUGG_CHECK_MORE.getValue();
            default:
                return "";
        }
    }

    /** Slot id of the AppGallery recommendations on the page, "" when there are none. */
    public String getAdSlotId() {
        List<RecommendInfo> infos = new ArrayList<>(dataManager.appRecommendInfos);
        infos.addAll(dataManager.onlineRecommendInfos);
        return infos.isEmpty() ? "" : infos.get(0).getSlotId();
    }

    /** Slot id of the PPS ads on the page, "" when there are none. */
    public String getPpsSlotId() {
        List<INativeAd> ads = new ArrayList<>(dataManager.appNativeAds);
        ads.addAll(dataManager.onlineNativeAds);
        return ads.isEmpty() ? "" : AdManager2.getInstance().getAdSlotId(ads.get(0));
    }

    /** Where this search started: a result page's tab, or the docker and channel keys. */
    public SearchSessionInfo getSearchSession() {
        if (params != null && params.isResultPage()) {
            return SearchSessionInfo.forResultPage(PageType.PAGE_SEARCH_RESULT, params.getTabKey());
        }
        return SearchSessionInfo.forDocker(params == null ? null : params.getDockerKey(),
            params == null ? null : params.getChannelKey());
    }

    /** Local results are shown on one page, so their ranks start at 0. */
    public int getPageOffset() {
        return 0;
    }
}

/*
 * Presenter for the service tab that queries the hub search service and sends merged service-card
 * results to a ResultPresenter. onResult resets the per-query response counter and then searches:
 * it pushes an empty result when offline, or else runs hubSearch inside an Observable with a 5 s
 * timeout. Each response is stored per authority in cardResults under LOCK and merged into a
 * SearchResultPack. A pack is dropped when the query no longer matches the view's current query.
 * Completion is judged by comparing the atomic response counter against totalAuthorities, which is
 * fixed in the constructor.
 */
package unnamed;

import android.app.SearchableInfo;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.network.NetworkStatusChangedManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class ServiceTabPresenterImpl implements AdActionListener {
    public static final Object LOCK = new Object();
    public ResultPresenter view = null;
    // Key代表当前权威，value对应权威返回服务卡列表。
    public Map<String, List<SearchCardInfo>> cardResults = new HashMap<>(16);
    public String currentKeyword;
    public int totalAuthorities;
    public List<SearchableInfo> searchableInfos;
    /**
     * onResult refuses to search when this exceeds 1000.
     */
    public int globalSearchableInfoSize = 0;
    public Disposable serverDisposable;
    public HubSearchService searchManager;
    /**
     * Atomic because it is incremented inside the search Observable and reset by onClose, which
     * may run on different threads.
     */
    public AtomicInteger searchedAuthorityCount = new AtomicInteger(0);

    public ServiceTabPresenterImpl(Context viewParam, ResultPresenter target) {
        this.view = target;
        searchableInfos = new ArrayList<>(10);
        initAuthorityManager();
        // Must follow the assignment of searchableInfos, whose size it reads.
        initTotalAuthorities();
    }

    @Override
    public void onClose() {
        searchedAuthorityCount.getAndSet(0);
    }

    @Override
    public void onMessage(String newText) {
        currentKeyword = newText;
    }

    @Override
    public void onStateChanged(String queryWord, int startPosition, int totalCount, int maxShowCount, int state) {
        /**
         * No use
         */
    }

    @Override
    public void onResult(String queryWord, String timeStap, int startPosition, int searchCount) {
        HiSearchLog.logInfo("ServiceTabPresenterImpl",
                "updateData and TIME_TAG timeStap is:" + System.currentTimeMillis());
        // An empty query skips the search, so the previous results and counter are left untouched.
        if (TextUtils.isEmpty(queryWord) || globalSearchableInfoSize > 1000) {
            HiSearchLog.logErrorMessage("ServiceTabPresenterImpl",
                    " mGlobalSearchableInfoSize = " + globalSearchableInfoSize
                            + " , so no need to search, return;");
            return;
        }
        // Resetting the counter first makes isAllAuthoritiesSearched count only the responses to
        // this query.
        onClose();
        searchServerContent(queryWord, startPosition);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * 如果网络不可用，直接返回空内容。
     *
     * @param searchText 查询词
     * @param firstLoad  起始位置
     */
    public final void searchServerContent(String searchText, int firstLoad) {
        HiSearchLog.logInfo("ServiceTabPresenterImpl", "checkoutServerContentList start");
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            // Offline, null cards remove the "server_results" entry, so the view receives whatever
            // cards remain merged in cardResults.
            pushSearchResult(searchText, "server_results", null, firstLoad, true);
            HiSearchLog.logErrorMessage("ServiceTabPresenterImpl",
                    "NETWORK_STATUS NetWork is not connected, return!");
            return;
        }
        startServerSearch(searchText, firstLoad);
    }

    public final void startServerSearch(final String searchText, final int position) {
        /**
         * 使用timeout方法丢弃超过5s的请求数据，超时时通知页签刷新
         */
        Disposable disposable = Observable.create((ObservableOnSubscribe<SearchResultPack>) provider -> {
            // If serverDisposable holds a disposed subscription, the emitter neither emits nor
            // completes, so the 5 s timeout ends the stream and the tab is notified.
            if (this.serverDisposable != null && this.serverDisposable.isDisposed()) {
                return;
            }
            HiSearchLog.logInfo("ServiceTabPresenterImpl", "doSearchWork in serverRunnable");
            searchServerWork(searchText, position, provider);
        }).timeout(5000, TimeUnit.MILLISECONDS).compose(RxUtil.ioToMain())
                .subscribe(data -> view.onSearchResult(data), new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors other than TimeoutException are dropped without telling the view;
                // searchServerWork also raises TimeoutException for a non-zero position, so both
                // cases notify the tab.
                if (throwable instanceof TimeoutException) {
                    view.notifyTabChanged(true, 7);
                }
            }
        });

        // The disposable is handed to the view, which decides when the search is cancelled.
        view.onSearchFinish(disposable);
    }

    /**
     * 向全局搜索权威查询服务的数据
     *
     * @param queryWord 查询词
     * @param startPosition 起始位置
     * @param pInnerEmitter 异步发射器
     */
    public final void searchServerWork(String queryWord, int startPosition,
                                  ObservableEmitter<SearchResultPack> pInnerEmitter) {
        // 向全局搜索权威查询服务的数据
        SearchCardData cardData = searchManager.hubSearch(queryWord, 0, startPosition,
                getSearchScope(), 7, view.getQuerySource());
        List<SearchCardInfo> cards = cardData.getCards();
        // Counted before the position check, so a failed response still counts toward
        // isAllAuthoritiesSearched.
        incrementSearchedCount();
        // A position of 0 is the only case treated as success; any other value ends the stream
        // with an error instead of data.
        if (cardData.getPosition() == 0) {
            SearchResultPack pack = buildSearchResultPack("server_results", cards, startPosition,
                    queryWord, true);
            // Null means the query changed meanwhile or there was nothing to report, so the stream
            // completes with no item.
            if (pack != null) {
                pInnerEmitter.onNext(pack);
            }
            pInnerEmitter.onComplete();
        } else {
            pInnerEmitter.onError(new TimeoutException());
        }
    }

    /**
     * 包装当前数据格式为SearchResultPack数据格式
     *
     * @param authority 当前权威
     * @param cards 对应权威返回服务卡列表
     * @param position 起始位置
     * @param queryWord 查询词
     * @param isAnimationVisible 是否要展示动画
     * @return SearchResultPack 数据格式
     */
    public final SearchResultPack buildSearchResultPack(String authority, List<SearchCardInfo> cards,
                                                   int position, String queryWord,
                                                   boolean isAnimationVisible) {
        String searchText = view.getCurrentQuery();
        // A null queryWord skips this check, so such a pack is built whatever the view's current
        // query is.
        if (queryWord != null && !TextUtils.equals(queryWord, searchText)) {
            HiSearchLog.logErrorMessage("ServiceTabPresenterImpl",
                    "notifyServerSearchResultAllDataChange()"
                            + " and queryWord != currentKeyword, return");
            return null;
        }

        // 将全部服务卡数据汇总后返回
        List<SearchCardInfo> mResultBean = new ArrayList<>(10);
        boolean isServerDataEmpty;
        // LOCK guards cardResults so the update, the merge and the emptiness check see the same
        // map contents.
        synchronized (LOCK) {
            updateCardResults(authority, cards);
            // Example: empty cards with isAnimationVisible false while 0 of 1 authorities have
            // answered returns null, so no empty pack is shown before all answers arrive.
            if ((cards == null || cards.isEmpty()) && !isAnimationVisible
                    && !isAllAuthoritiesSearched()) {
                return null;
            }
            // HashMap iteration order is unspecified, so cards from different authorities are
            // merged in no fixed order.
            for (Map.Entry<String, List<SearchCardInfo>> entry : cardResults.entrySet()) {
                List<SearchCardInfo> value = entry.getValue();
                if (value != null) {
                    mResultBean.addAll(value);
                }
            }
            isServerDataEmpty = SearchUtils.isServerResultsEmpty(cardResults);
        }
        // The same 7 is passed to hubSearch and notifyTabChanged for this tab.
        SearchResultPack pack = new SearchResultPack(mResultBean, position, 7,
                isAllAuthoritiesSearched(), isAnimationVisible);
        // The pack is tagged with the keyword last set by onMessage, which is null until onMessage
        // is called.
        pack.setUniqSearchUuid(getTag());
        HiSearchLog.logInfo("ServiceTabPresenterImpl",
                "generateSearchResultPack isServerDataEmpty " + isServerDataEmpty);
        pack.setServerDataEmpty(isServerDataEmpty);
        return pack;
    }

    /**
     * 单独响应onSearchResult的面板刷新
     */
    public void pushSearchResult(final String queryWord, String authority, List<SearchCardInfo> serviceCards,
                                 final int position, final boolean isAnimationVisible) {
        // The pack is built on the caller's thread; only delivery to the view is moved to the main
        // scheduler.
        final SearchResultPack pack = buildSearchResultPack(authority, serviceCards, position, queryWord, isAnimationVisible);
        if (pack != null) {
            Disposable disposable = Observable.create((ObservableOnSubscribe<SearchResultPack>) provider -> {
                provider.onNext(pack);
                provider.onComplete();
            }).observeOn(HandlerSchedulers.getMainScheduler()).subscribe(new Consumer<SearchResultPack>() {
                @Override
                public void accept(SearchResultPack mBeanResultPack) {
                    view.onSearchResult(mBeanResultPack);
                }
            });
            view.onSearchFinish(disposable);
        }
    }

    /**
     * 响应后台返回的服务卡
     *
     * @param authority 当前权威
     * @param serviceCards 服务内容
     */
    public final void updateCardResults(String authority, List<SearchCardInfo> serviceCards) {
        // Empty or null cards remove the authority's entry, so it adds nothing to the merged list
        // or the emptiness check.
        if (serviceCards == null || serviceCards.isEmpty()) {
            cardResults.remove(authority);
            return;
        }
        cardResults.put(authority, serviceCards);
    }

    @Override
    public String getTag() {
        return currentKeyword;
    }

    public final String getSearchScope() {
        boolean isScopeValid = ConfigManager.getInstance().isScopeValid();
        // Chooses between two fixed scope strings depending on ConfigManager's isScopeValid.
        return isScopeValid ? "00000001100" : "00000001000";
    }

    public final void incrementSearchedCount() {
        searchedAuthorityCount.incrementAndGet();
        HiSearchLog.logInfo("ServiceTabPresenterImpl",
                "current mSearchedAuthorityCount: " + searchedAuthorityCount.get());
    }

    /**
     * 初始化服务权威接管者
     */
    public final void initAuthorityManager() {
        searchManager = new HubSearchService();
    }

    /**
     * 判断已搜索的权威数是否达到权威总数
     *
     * @return 已搜索的权威数是否不小于权威总数
     */
    public final boolean isAllAuthoritiesSearched() {
        int searchedAuthorityCount = this.searchedAuthorityCount.get();
        HiSearchLog.logInfo("ServiceTabPresenterImpl",
                "mSearchedAuthorityCount: " + searchedAuthorityCount + ","
                        + "mTotalAuthorities:" + totalAuthorities);
        // Example: connected at construction gives totalAuthorities 1; after onResult resets the
        // counter it is 0, so this is false, and it is true once hubSearch has answered.
        return searchedAuthorityCount >= totalAuthorities;
    }

    public final void initTotalAuthorities() {
        // searchableInfos was just created empty in the constructor, so the total is 0, plus 1
        // when the network is connected at construction; connectivity is not checked again later.
        globalSearchableInfoSize = searchableInfos.size();
        totalAuthorities = globalSearchableInfoSize;
        boolean isConnected = NetworkStatusChangedManager.getInstance().isConnected();
        if (isConnected) {
            totalAuthorities++;
        }
    }
}

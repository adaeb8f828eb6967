/*
 * Runs a server search for a query and hands the resulting SearchResultPack to the
 * ResultPresenter. setResultAndSearch stores the caller's current pack, then either reports it
 * straight away when offline or starts searchServer. searchServer calls hubSearch inside an Rx
 * source with a 5-second timeout and delivers the emitted pack to the presenter. buildResultPack
 * appends new cards to the stored pack's cards and ignores results whose query no longer matches
 * the presenter's current query. The subscription and resultPack fields are shared between
 * searchServer and cancelSearch.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.network.NetworkStatusChangedManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * Service search manager
 */
public class ServiceSearchManager {

    public HubSearchService searchRepo;
    public SearchResultPack resultPack;
    /**
     * Replaced by each searchServer call, so cancelSearch can only dispose the most recent search.
     */
    public Disposable subscription;

    public final ResultPresenter listener;

    public ServiceSearchManager(ResultPresenter listener) {
        this.listener = listener;
        initSearchRepo();
    }

    /**
     * There are three outcomes. A non-null queryWord that differs from the current query returns
     * the stored pack unchanged. An empty or null card list flags the stored pack as server-empty
     * and local-finished, then returns it, possibly null. Otherwise a new pack holds the stored
     * cards first and then the new ones; for example, 2 stored and 3 new cards give 5, in that
     * order.
     */
    public final SearchResultPack buildResultPack(List<SearchCardInfo> searchCardInfos, int intentCode, String queryWord, String uniqSearchUuid) {
        SearchResultPack resultPack = this.resultPack;
        String currentKeyword = listener.getCurrentQuery();
        // queryWord不为空，并且已经与currentKeyword不相等，直接返回out
        if (queryWord != null && !TextUtils.equals(queryWord, currentKeyword)) {
            HiSearchLog.logErrorMessage("ServiceSearchManager",
                    "notifyServerSearchResultAllDataChange() and " + "queryWord != " + "currentKeyword, return");
            return resultPack;
        }
        List<SearchCardInfo> searchCardInfoList = new ArrayList<>(10);
        if (CollectionUtils2.isEmpty2(searchCardInfos)) {
            if (resultPack != null) {
                resultPack.setServerDataEmpty(true);
                resultPack.setLocalFinished(true);
            }
            return resultPack;
        }
        if (resultPack != null) {
            searchCardInfoList.addAll(resultPack.getSearchCardInfos());
        }

        searchCardInfoList.addAll(searchCardInfos);

        SearchResultPack pack = new SearchResultPack(searchCardInfoList,
                intentCode,
                1,
                true,
                true);
        pack.setUniqSearchUuid(uniqSearchUuid);
        pack.setServerDataEmpty(false);
        pack.setLocalFinished(true);
        return pack;
    }

    public final void initSearchRepo() {
        searchRepo = new HubSearchService();
    }

    public final void searchServer(String content, int packageScope, String uuid) {
        Observable.<SearchResultPack>create(emitter -> {
            // If the shared subscription is already disposed, the source returns without emitting
            // or completing anything.
            if (subscription != null && subscription.isDisposed()) {
                return;
            }
            String scopeData = SearchScopeUtil.getScopeData();
            // In child mode, or for that one scope value, the stored pack is reported as
            // server-empty through notifyResult and the stream completes without a server query.
            if (ChildModeUtil.isChildMode() || "00000001000".equals(scopeData)) {
                notifyResult(content, null, packageScope, uuid);
                emitter.onComplete();
                return;
            }
            HiSearchLog.logInfo("ServiceSearchManager", "doSearchWork in serverRunnable");
            doLocalSearch(content, packageScope, scopeData, emitter, uuid);
        }).timeout(5000L, TimeUnit.MILLISECONDS)
                .compose(RxUtil.ioToMain())
                .subscribe(new Observer<SearchResultPack>() {
                    // Kept apart from the shared field so that onError and onComplete dispose this
                    // search's own subscription even after a newer search has replaced the field.
                    private Disposable ownSubscription;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        ownSubscription = disposable;
                        subscription = disposable;
                    }

                    @Override
                    public void onNext(SearchResultPack t) {
                        HiSearchLog.logInfo("ServiceSearchManager", "query from server onNext");
                        listener.notifyViewShown();
                        listener.onSearchResult(t);
                    }

                    @Override
                    public void onError(Throwable error) {
                        HiSearchLog.logErrorMessage("ServiceSearchManager", "query from server error");
                        if (ownSubscription != null) {
                            ownSubscription.dispose();
                        }

                        // Only a TimeoutException leads to a fallback, whether it comes from the
                        // 5-second timeout operator or from doLocalSearch. The fallback flags the
                        // stored pack as server-empty, hands it (possibly null) to the presenter
                        // and calls notifyTabChanged(true, 1). Other errors are only logged.
                        if (error instanceof TimeoutException) {
                            SearchResultPack resultPack = buildResultPack(null, packageScope,
                                    content, uuid);
                            listener.onSearchResult(resultPack);
                            listener.notifyTabChanged(true, 1);
                        }
                    }

                    @Override
                    public void onComplete() {
                        HiSearchLog.logErrorMessage("ServiceSearchManager", "query from server complete");
                        if (ownSubscription != null) {
                            ownSubscription.dispose();
                        }
                    }
                });
    }

    public void setResultAndSearch(String content, int packageScope, String uuid,
                                   SearchResultPack resultPack) {
        // Stored before searching because buildResultPack reads this field to merge old and new
        // cards.
        this.resultPack = resultPack;
        HiSearchLog.logInfo("ServiceSearchManager", "checkoutServerContentList start");
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            notifyResult(content, null, packageScope, uuid);
            HiSearchLog.logErrorMessage("ServiceSearchManager",
                    "NETWORK_STATUS NetWork is not connected, return!");
            return;
        }
        searchServer(content, packageScope, uuid);
    }

    /**
     * A position of 0 from hubSearch counts as success; any other position is reported as a
     * TimeoutException and takes the same fallback path as a real timeout. If buildResultPack
     * returns null, the stream completes without emitting.
     */
    public final void doLocalSearch(String content, int packageScope, String scopeData,
                                    ObservableEmitter<SearchResultPack> emitter, String uuid) {
        SearchCardData cardData = searchRepo.hubSearch(content, 0,
                packageScope,
                scopeData,
                1,
                listener.getQuerySource());
        List<SearchCardInfo> cards = cardData.getCards();
        if (cardData.getPosition() == 0) {
            SearchResultPack resultPack = buildResultPack(cards, packageScope, content, uuid);
            if (resultPack != null) {
                resultPack.setLocalFinished(true);
                emitter.onNext(resultPack);
            }
            emitter.onComplete();
            return;
        }
        // Server time out
        emitter.onError(new TimeoutException());
    }

    /**
     * Notify result.
     *
     * @param content        the content
     * @param oldCardInfos   the old card infos
     * @param packageScope   the package scope
     * @param uniqSearchUuid the uniq search uuid
     */
    public void notifyResult(String content,
                             List<SearchCardInfo> oldCardInfos, int packageScope,
                             String uniqSearchUuid) {
        // Nothing is delivered when the built pack is null. Otherwise the pack goes to
        // onSearchResult on the main scheduler, and the disposable is handed to onSearchFinish.
        SearchResultPack resultPack = buildResultPack(oldCardInfos, packageScope, content,
                uniqSearchUuid);
        if (resultPack != null) {
            final SearchResultPack finalResultPack = resultPack;
            Disposable disposable = Observable.<SearchResultPack>create(emitter -> {
                emitter.onNext(finalResultPack);
                emitter.onComplete();
            }).observeOn(HandlerSchedulers.getMainScheduler()).subscribe(listener::onSearchResult);
            listener.onSearchFinish(disposable);
        }
    }

    /**
     * CancelSearch
     */
    public void cancelSearch() {
        // Clears the stored pack first, so later buildResultPack calls have no old cards to merge.
        // It then disposes only a subscription that is still active and logs a CompositeException
        // from disposal.
        if (resultPack != null) {
            resultPack = null;
        }
        if (subscription == null || subscription.isDisposed()) {
            return;
        }
        try {
            subscription.dispose();
        } catch (CompositeException exception) {
            HiSearchLog.logError("ServiceSearchManager", "unSubscribe error", exception.getMessage());
        }
    }
}

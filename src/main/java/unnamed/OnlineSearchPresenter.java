/*
 * Runs online searches for one result card type and delivers packed results to a ResultPresenter.
 * onStateChanged and onResult store the request tag and call checkServerContentList, which skips
 * the search during child usage time, publishes a pack with no card list when offline, and
 * otherwise calls requestSearch. requestSearch fetches a page from HubSearchService with a 5
 * second timeout through RxUtil.ioToMain and hands the pack or the failure back to the presenter.
 * buildResultPack stamps the tag set by onMessage on each pack and drops results whose query no
 * longer matches the presenter's current query.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.network.NetworkStatusChangedManager;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class OnlineSearchPresenter implements AdActionListener {
    public HubSearchService hubSearchService;
    /**
     * If set and already disposed, the create block in requestSearch skips the fetch.
     */
    public Disposable disposable;
    public ResultPresenter resultPresenter;
    /**
     * Set by onMessage and used as the unique search id of each pack; null until onMessage runs.
     */
    public String tag;
    /**
     * Overwritten by each onStateChanged or onResult call and sent with every later fetch.
     */
    public int requestTag;
    /**
     * Selects which device version goes into the request code (types 3, 4 and 5) and is stored in
     * each pack.
     */
    public int resultCardType;

    public OnlineSearchPresenter(Context context, ResultPresenter resultPresenter, int resultCardTpe) {
        this.resultCardType = resultCardTpe;
        this.resultPresenter = resultPresenter;
        this.hubSearchService = new HubSearchService();
    }


    public final SearchResultPack buildResultPack(List<SearchCardInfo> resultList, int displayType, String queryWord) {
        String currentQuery = this.resultPresenter.getCurrentQuery();
        // A null queryWord skips the check; otherwise a stale query returns null and callers emit
        // nothing. Example: queryWord "cat" while the current query is "cats" gives null.
        if (queryWord != null && !TextUtils.equals(queryWord, currentQuery)) {
            HiSearchLog.logErrorMessage("OnlineTabPresenterImpl", "notifyServerSearchResultAllDataChange() and queryWord != currentKeyword, return");
            return null;
        }
        SearchResultPack resultPack = new SearchResultPack(resultList, displayType, this.resultCardType, true, true);
        resultPack.setUniqSearchUuid(getTag());
        return resultPack;
    }

    /**
     * Runs inside the create block of requestSearch, using the stored requestTag and the
     * presenter's query source.
     */
    public final SearchCardData fetchData(String keyword, int tabType, int offset, int limit) {
        return this.hubSearchService.hubSearchByPaging(keyword, tabType, offset, limit, buildRequestCode(), this.requestTag, this.resultPresenter.getQuerySource());
    }


    @Override
    public void onClose() {

    }


    @Override
    public void onMessage(String keyword) {
        this.tag = keyword;

    }

    @Override
    public void onStateChanged(String keyword, int tabType, int offset, int limit, int requestTag) {
        HiSearchLog.logInfo("OnlineTabPresenterImpl", "updateData and TIME_TAG timeStap is:" + System.currentTimeMillis());

        // Empty or null keywords end here without notifying the presenter.
        if (TextUtils.isEmpty(keyword)) {
            HiSearchLog.logErrorMessage("OnlineTabPresenterImpl", "userQuery is empty, so no need to search, return;");
            return;
        }

        // Stored before searching so fetchData sends this tag.
        this.requestTag = requestTag;
        // Passes the caller's paging, and hasLog true later becomes the pack's more-data flag.
        checkServerContentList(keyword, tabType, offset, limit, true);

    }

    public final void checkServerContentList(String detailParam, int tabType, int offset, int limit, boolean hasLog) {
        if (HmsAccountLogic.isChildUsingTime()) {
            HiSearchLog.logInfo("OnlineTabPresenterImpl", "do not checkoutServerContentList when using child account");
        } else {
            HiSearchLog.logInfo("OnlineTabPresenterImpl", "checkoutServerContentList start");
            if (NetworkStatusChangedManager.getInstance().isConnected()) {
                requestSearch(detailParam, tabType, offset, limit, hasLog);
            } else {
                // Offline, a pack with a null card list is published for the current query so the
                // presenter still receives a result.
                publishResults(detailParam, "server_results", null, tabType, true);
                // 没网络
                HiSearchLog.logErrorMessage("OnlineTabPresenterImpl", "NETWORK_STATUS NetWork is not connected, return!");
            }
        }
    }

    public final void requestSearch(String detailParam, int tabType, int offset, int limit, boolean hasLog) {

        // The fetch runs only when disposable is null or not disposed; otherwise nothing is
        // emitted and the 5 second timeout ends the stream with a TimeoutException.
        Disposable searchDisposable = Observable.<SearchResultPack>create(emitter -> {
            if (disposable == null || !disposable.isDisposed()) {
                SearchCardData cardData = fetchData(detailParam, tabType, offset, limit);
                emitSearchResult(detailParam, tabType, hasLog, emitter, cardData);
            }
        }).timeout(5000, TimeUnit.MILLISECONDS)
                .compose(RxUtil.ioToMain())
                .subscribe(
                        searchResultPack -> {
                            resultPresenter.onSearchResult(searchResultPack);
                        },
                        throwable -> {
                            // Every error notifies the tab. Timeouts and other errors are logged
                            // separately.
                            resultPresenter.notifyTabChanged(true, resultCardType);
                            if (throwable instanceof TimeoutException) {
                                HiSearchLog.logInfo("OnlineTabPresenterImpl", "responseDataWithNewThreadServer timeout!");
                            } else {
                                HiSearchLog.logErrorMessage("OnlineTabPresenterImpl", "responseDataWithNewThreadServer error: " + throwable.getMessage());
                            }
                        },
                        () -> {
                            // On normal completion the tab is notified only when the network
                            // handler is not ready, so a stale-query completion with no pack
                            // otherwise tells the presenter nothing.
                            if (!SearchHubNetHandler.isNetReady()) {
                                HiSearchLog.logErrorMessage("OnlineTabPresenterImpl", "searchComplete BaseUrlEmpty");
                                this.resultPresenter.notifyTabChanged(true, this.resultCardType);
                            }
                        });
        // Hands the subscription to the presenter right after subscribing so it can be disposed.
        resultPresenter.onSearchFinish(searchDisposable);
    }

    public final void emitSearchResult(String keyword, int tabType, boolean hasLog, ObservableEmitter<SearchResultPack> emitter, SearchCardData additionInfo) {
        List<SearchCardInfo> resultList = additionInfo.getCards();
        // Position 0 counts as success; any other position is reported as a TimeoutException, so
        // the error handler logs it as a timeout rather than as an error.
        if (additionInfo.getPosition() == 0) {
            SearchResultPack resultPack = buildResultPack(resultList, tabType, keyword);
            if (resultPack != null) {
                resultPack.setMoreData(hasLog);
                emitter.onNext(resultPack);
            }
            // Completes even when buildResultPack returned null, so a stale query ends without an
            // error.
            emitter.onComplete();
            return;
        }
        emitter.onError(new TimeoutException());
    }

    @Override
    public void onResult(String keyword, String tabId, int tabType, int requestTag) {
        HiSearchLog.logInfo("OnlineTabPresenterImpl", "updateData and TIME_TAG timeStap is:" + System.currentTimeMillis());

        if (TextUtils.isEmpty(keyword)) {
            HiSearchLog.logErrorMessage("OnlineTabPresenterImpl", "userQuery is empty, so no need to search, return;");
            return;
        }

        this.requestTag = requestTag;
        // Always requests offset 1 with limit 30 and more-data false, unlike onStateChanged, which
        // passes the caller's paging.
        checkServerContentList(keyword, tabType, 1, 30, false);

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public String getTag() {
        return tag;
    }

    /**
     * Only the version matching resultCardType is read from DeviceUtil5, the other two stay "0",
     * and eight zeros follow. Example: type 4 with getEmuiVersion returning "E" gives "0", "E",
     * then nine zeros; any other type gives eleven zeros.
     */
    public final String buildRequestCode() {
        String osVersion = "0";
        String emuiVersion = "0";
        String firmVersionName = "0";
        if (resultCardType == 3) {
            osVersion = DeviceUtil5.getOsVersion();
        } else if (resultCardType == 4) {
            emuiVersion = DeviceUtil5.getEmuiVersion();
        } else if (resultCardType == 5) {
            firmVersionName = DeviceUtil5.getFirmVersionName();
        }


        // 20 is only the initial capacity; longer version strings still fit.
        StringBuilder requestCode = new StringBuilder(20);
        requestCode.append(osVersion).append(emuiVersion).append(firmVersionName).append("0")
                .append("0").append("0")
                .append("0").append("0")
                .append("0").append("0")
                .append("0");
        return requestCode.toString();
    }

    /**
     * Delivers a pack on the main scheduler without fetching, and does nothing when
     * buildResultPack rejects a stale query.
     */
    public void publishResults(String detailParam, String keyword, List<SearchCardInfo> resultList, int tabType, boolean hasLog) {
        SearchResultPack resultPack = buildResultPack(resultList, tabType, detailParam);
        if (resultPack != null) {
            Disposable publishDisposable = Observable.create(new ObservableOnSubscribe<SearchResultPack>() {
                @Override
                public void subscribe(ObservableEmitter<SearchResultPack> emitter) throws Exception {
                    emitter.onNext(resultPack);
                    emitter.onComplete();
                }
            }).observeOn(HandlerSchedulers.getMainScheduler())
                    .subscribe(new Consumer<SearchResultPack>() {
                                   @Override
                                   public void accept(SearchResultPack pack) throws Exception {
                                       resultPresenter.onSearchResult(pack);
                                   }
                               }
                    );

            // Handed to the presenter the same way requestSearch hands over its subscription.
            resultPresenter.onSearchFinish(publishDisposable);
        }
    }

}

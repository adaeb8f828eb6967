/*
 * Turns a search query into a web-tab result pack and hands it to the ResultPresenter. onResult
 * calls checkServerContentList, which stops for child accounts. When offline it publishes a pack
 * with no cards; otherwise it calls loadServerResults, which builds one card holding a single
 * InternetSuggestion for the search URL of the selected or default engine. buildResultPack drops
 * results whose query no longer matches the view's current query, and tags each pack with the last
 * prompt from onMessage. The Disposable of each published subscription goes to
 * view.onSearchFinish.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.server.InternetInfo;
import com.huawei.search.model.server.WebSearchEngine;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.network.NetworkStatusChangedManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

public class WebTabPresenter implements AdActionListener {

    /**
     * The last prompt from onMessage. getTag returns it, and buildResultPack stores it as the
     * pack's uniq search id.
     */
    public String keyword;

    public ResultPresenter view;

    public Disposable pendingRequest;

    public WebTabPresenter(Context context, ResultPresenter view) {
        this.view = view;
    }

    public static ResultPresenter getView(WebTabPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void onStateChanged(String url, int state, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onResult(String userQuery, String queryWord, int accuracy, int type) {
        HiSearchLog.logInfo("WebTabPresenterImpl",
                "updateData and TIME_TAG timeStamp is:" + System.currentTimeMillis());
        // An empty query stops here without notifying the view at all.
        if (TextUtils.isEmpty(userQuery)) {
            HiSearchLog.logErrorMessage("WebTabPresenterImpl",
                    "userQuery is empty, so no need to search, return;");
            return;
        }
        checkServerContentList(userQuery, type);
    }

    @Override
    public void onMessage(String prompt) {
        keyword = prompt;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public String getTag() {
        return keyword;
    }

    public final void checkServerContentList(String userQuery, int userDataFlag) {
        if (HmsAccountLogic.isChildUsingTime()) {
            HiSearchLog.logInfo("WebTabPresenterImpl",
                    "do not checkoutServerContentList when using child account");
            return;
        }
        HiSearchLog.logInfo("WebTabPresenterImpl", "checkoutServerContentList start");
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            // Offline, the view still receives a pack, built with a null card list instead of
            // server results.
            publishResultPack(userQuery, "server_results", null,
                    userDataFlag,true);
            HiSearchLog.logErrorMessage("WebTabPresenterImpl",
                    "NETWORK_STATUS NetWork is not connected, return!");
            return;
        }
        loadServerResults(userQuery, userDataFlag);
    }

    public void publishResultPack(String queryWord, String skipModule,
        List<SearchCardInfo> allCardList, int type, boolean isHasAiChat) {
        // A null pack means the query has changed, so nothing is published and onSearchFinish is
        // not called.
        SearchResultPack resultPack = buildResultPack(allCardList, type, queryWord);
        if (resultPack == null) {
            return;
        }

        // The pack is emitted through an Observable so that delivery happens on the main
        // scheduler.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<SearchResultPack>() {
            @Override
            public void subscribe(ObservableEmitter<SearchResultPack> emitter) throws Exception {
                emitter.onNext(resultPack);
                emitter.onComplete();
            }
        }).observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(new Consumer<SearchResultPack>() {
                    @Override
                    public void accept(SearchResultPack searchResultPack) throws Exception {
                        getView(WebTabPresenter.this).onSearchResult(searchResultPack);
                    }
                });
        view.onSearchFinish(disposable);
    }

    public final void loadServerResults(final String query, int type) {
        Disposable disposable = Observable.create((ObservableEmitter<SearchResultPack> emitter) -> {
            // If pendingRequest is already disposed, the emitter ends without any signal, so the
            // 5000 ms timeout fires and the error path runs.
            if (pendingRequest != null && pendingRequest.isDisposed()) {
                return;
            }
            fetchServerResults(query, type, emitter);
        }).timeout(5000, TimeUnit.MILLISECONDS).compose(RxUtil.ioToMain())
                .subscribe((SearchResultPack resultPack) -> {
                    view.onSearchResult(resultPack);
                }, (Throwable throwable) -> {
                    // Only a timeout, meaning 5000 ms with no item, reaches notifyTabChanged.
                    // Other errors are dropped.
                    if (throwable instanceof TimeoutException) {
                        view.notifyTabChanged(true, 2);
                    }
                });
        view.onSearchFinish(disposable);
    }

    public final void fetchServerResults(String query, int flag, ObservableEmitter<SearchResultPack> emitter) {
        List<Suggestion> suggestions = new ArrayList<>();
        InternetInfo internetInfo = createInternetInfo();
        WebSearchEngine webSearchEngine = AllCategoryDataUtil.getSelectedEngine();
        String url = SearchUrlBuilder.buildSearchUrl(query, "from_web",
                webSearchEngine == null ? ChannelInfoProvider.getDefaultEngine()
                        : webSearchEngine);
        // An empty URL completes without an item, so the view gets neither a result nor a timeout.
        if (url.isEmpty()) {
            emitter.onComplete();
            return;
        }
        internetInfo.setRequestAddress(url);
        suggestions.add(new InternetSuggestion(internetInfo));
        SearchCardInfo searchCardInfo = new SearchCardInfo();
        searchCardInfo.setSuggestionList(suggestions);
        List<SearchCardInfo> cardInfoList = new ArrayList<>();
        cardInfoList.add(searchCardInfo);
        SearchResultPack pack = buildResultPack(cardInfoList, flag, query);
        // If the query changed meanwhile, the pack is null and only completion is sent.
        if (pack != null) {
            emitter.onNext(pack);
        }
        emitter.onComplete();
    }

    public final SearchResultPack buildResultPack(List<SearchCardInfo> cardInfoList, int type,
        String queryWord) {
        String curKeyword = view.getCurrentQuery();
        // A null queryWord skips the staleness check. Any other value must equal
        // view.getCurrentQuery(), compared with TextUtils.equals.
        if (queryWord != null && !TextUtils.equals(queryWord, curKeyword)) {
            HiSearchLog.logErrorMessage("WebTabPresenterImpl",
                    "notifyServerSearchResultAllDataChange() and queryWord != currentKeyword, return");
            return null;
        }
        SearchResultPack resultPack = new SearchResultPack(cardInfoList, type,
                2,true,true);
        // The id comes from getTag, the latest onMessage prompt, which is null if no prompt has
        // arrived.
        resultPack.setUniqSearchUuid(getTag());
        return resultPack;
    }

    public final InternetInfo createInternetInfo() {
        return new InternetInfo();
    }
}

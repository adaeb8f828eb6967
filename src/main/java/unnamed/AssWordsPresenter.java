/*
 * Fetches query suggestions over the network and hands them to a SugView that is held only weakly.
 * requestAssWords and requestServiceSuggestions follow the same path. Each disposes its own
 * earlier subscription, asks needsRequest whether to go ahead, and records the query plus tab key
 * in lastQuery. It then subscribes to HttpHelper.getAssWordsSuggestions, mapped through
 * SugInfoListHandler. Success and error both end in publishSuggestions. lastQuery is shared by
 * both paths, so a request on one path changes whether the other path sends or echoes.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.huawei.search.model.server.SugInfo;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.exception.ApiException;
import com.huawei.search.net.func.BaseSubscriber;
import com.huawei.search.net.func.SugInfoListHandler;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.ui.main.home.bean.MediaInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.disposables.Disposable;

public class AssWordsPresenter {
    private static final String TAG = "AssWordsPresenter";
    /**
     * Weak, so the presenter does not keep the view reachable; once the view is cleared,
     * publishSuggestions drops any late result.
     */
    public final WeakReference<SugView> viewRef;
    /**
     * Each request path owns one subscription and disposes only its own, so both paths can be in
     * flight at once.
     */
    public Disposable assWordsDisposable;
    public Disposable serviceDisposable;
    /**
     * Key of the most recent request: the query and tab key joined with no separator, so "cat" and
     * "all" give "catall".
     */
    public String lastQuery = "";

    public AssWordsPresenter(SugView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * A null key matches no query, so the next non-empty request is always sent; only the assWords
     * subscription is cancelled, not serviceDisposable.
     */
    public void reset() {
        lastQuery = null;
        cancelAssWords();
    }

    public void requestSuggestions(String queryParam, String tabKey) {
        requestAssWords(queryParam, tabKey, null, null, false);
    }

    public void requestSuggestionsForMedia(String queryParam, String tabKey, MediaInfo mediaInfo) {
        String appId = null;
        ArrayMap<String, String> extraParam = null;
        if (mediaInfo != null) {
            appId = mediaInfo.getMediaType().getAppId();
            extraParam = new ArrayMap<>();
            extraParam.put("cpid", mediaInfo.getCpCode());
        }
        this.requestAssWords(queryParam, tabKey, appId, extraParam, false);
    }

    public final void requestAssWords(final String queryParam, final String tabKey, String appId, Object extraParam, boolean isService) {
        final boolean showQueryIfEmpty;
        // Disposed before the checks, so even a request that is then skipped stops a stale
        // response from publishing over the current input.
        if (assWordsDisposable != null && !assWordsDisposable.isDisposed()) {
            assWordsDisposable.dispose();
        }
        if (!needsRequest(queryParam, tabKey, isService)) {
            return;
        }
        // Non-service requests always echo the query on an empty result. Service requests echo
        // only for a new key: with lastQuery "catall", another "cat"/"all" service call gives
        // false.
        showQueryIfEmpty = !isService || !(queryParam + tabKey).equals(lastQuery);
        // Recorded before the response arrives, so a request that later fails still counts as sent
        // for the next needsRequest check.
        lastQuery = queryParam + tabKey;
        HiSearchLog.logVerbose(TAG, "getServiceSuggestions request tabKey:%s, queryParam:%s", tabKey, queryParam);
        assWordsDisposable =  HttpHelper.getAssWordsSuggestions(queryParam, tabKey, AssociateWordManager.getInstance().getCurrentLanguage(), appId, extraParam)
                .map(new SugInfoListHandler())
                .compose(RxUtil.ioToMain())
                .subscribeWith(new BaseSubscriber<List<SugInfo>>() {
                    @Override
                    public void onNext(List<SugInfo> list) {
                        HiSearchLog.logInfo(TAG, "getServiceSuggestions request success:%s", list);
                        AssWordsPresenter.this.publishSuggestions(list, queryParam, showQueryIfEmpty);
                    }

                    @Override
                    public void onError(ApiException e) {
                        HiSearchLog.logError(TAG, "getServiceSuggestions request onError");
                        AssWordsPresenter.this.publishSuggestions(null, queryParam, showQueryIfEmpty);
                    }
                });
    }

    /**
     * Does nothing once the view is gone. A list of 70 is cut to its first 50. An empty result
     * with showQueryIfEmpty becomes one "normal" entry named after the query. Otherwise the list
     * is copied only if CollectionUtils2.isEmpty2 calls it non-empty, and failing that the view
     * gets an empty list.
     */
    public final void publishSuggestions(List<SugInfo> list, String query, boolean showQueryIfEmpty) {
        int QUOTA_NUM = 50;
        SugView lifecycleOwner = viewRef.get();
        if (lifecycleOwner == null) {
            return;
        }
        List<SugInfo> suggestions = new ArrayList<>(10);
        if (DeviceUtil5.isEmpty(list) && showQueryIfEmpty) {
            SugInfo queryInfo = new SugInfo();
            queryInfo.setName(query);
            queryInfo.setDateType("normal");
            suggestions.add(queryInfo);
        } else if (!CollectionUtils2.isEmpty2(list)) {
            suggestions.addAll(list.size() > QUOTA_NUM ? list.subList(0, QUOTA_NUM) : list);
        }
        lifecycleOwner.showSuggestions(suggestions, query);
    }

    /**
     * An empty query or tab key is never sent. Otherwise service calls always send, and other
     * calls send only for a new key: with lastQuery "catall", "cat"/"all" is skipped and
     * "cats"/"all" is sent.
     */
    public final boolean needsRequest(String queryParam, String tabKey, boolean isService) {
        return !(TextUtils.isEmpty(queryParam) || TextUtils.isEmpty(tabKey)) && (isService || !(queryParam + tabKey).equals(lastQuery));
    }

    public void cancelAssWords() {
        if (assWordsDisposable != null && !assWordsDisposable.isDisposed()) {
            assWordsDisposable.dispose();
        }
    }

    /**
     * Always passes isService true, so repeats of the same key are sent again; it uses
     * serviceDisposable and sends no app id or extras.
     */
    public void requestServiceSuggestions(final String queryParam, final String tabKey) {
        if (serviceDisposable != null && !serviceDisposable.isDisposed()) {
            serviceDisposable.dispose();
        }
        if (!needsRequest(queryParam, tabKey, true)) {
            return;
        }
        final boolean showQueryIfEmpty = !(queryParam + tabKey).equals(lastQuery);
        lastQuery = queryParam + tabKey;
        HiSearchLog.logVerbose(TAG, "getServiceSuggestions request tabKey:%s, queryParam:%s", tabKey, queryParam);
        serviceDisposable = HttpHelper.getAssWordsSuggestions(queryParam, tabKey,
                AssociateWordManager.getInstance().getCurrentLanguage(), null, null)
                .map(new SugInfoListHandler())
                .compose(RxUtil.ioToMain())
                .subscribeWith(new BaseSubscriber<List<SugInfo>>() {
                    @Override
                    public void onNext(List<SugInfo> list) {
                        HiSearchLog.logInfo(TAG, "getServiceSuggestions request success:%s", list);
                        AssWordsPresenter.this.publishSuggestions(list, queryParam, showQueryIfEmpty);
                    }

                    @Override
                    public void onError(ApiException e) {
                        HiSearchLog.logError(TAG, "getServiceSuggestions request onError");
                        AssWordsPresenter.this.publishSuggestions(null, queryParam, showQueryIfEmpty);
                    }
                });
    }
}

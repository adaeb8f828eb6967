/*
 * Requests document words for a URL through HttpHelper, turns a successful response into a
 * DocWordResult whose related-search and guess lists are filled by requested type, and caches it
 * in mResultCache under the scene followed by the URL. fetchDocWords builds the request;
 * createResponseMapper then validates the response, assigns the lists, replaces the cached entry
 * for the scene and broadcasts a local update before emitting the result. getCachedResult and the
 * two recommendation getters later read the cache back by substring match and wrap the related
 * words that have a query into a card. The cache is a ConcurrentHashMap, written by the mapper and
 * read by the getters.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.docword.DocWord;
import com.huawei.search.model.server.docword.DocWordRequest;
import com.huawei.search.model.server.docword.DocWordResult;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.util.RxUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * 文档词请求，结果处理
 *
 */
public final class DocWordProvider extends ListenerHost {

    private static final String TAG = "DocWordProvider";

    /**
     * KEY_SEPARATOR
     */
    private static final String KEY_SEPARATOR = "###";

    /**
     * 文档词结果，Key为scene+url
     */
    public final Map<String, DocWordResult> mResultCache = new ConcurrentHashMap<String, DocWordResult>();

    /**
     * mapperHandle
     *
     * @param scene scene
     * @param types types
     * @return Function<Response < DocWordResult>, ObservableSource < DocWordResult>>
     */
    public final Function<Response<DocWordResult>, ObservableSource<DocWordResult>> createResponseMapper(
            String scene, List<DocWordType> types) {
        // A missing response, failed status, null body or body with both lists empty ends the
        // stream with no item, and nothing is cached or broadcast for it.
        return response -> {
            DocWordResult docWordResult;
            List<DocWordResult.MultiTypeResult> multiResultList;
            List<DocWord> resultList;
            if (response == null) {
                HiSearchLog.logErrorMessage(TAG, "handlerResponse, response null");
                return Observable.empty();
            }
            if (response.isSuccessful()) {
                docWordResult = response.getBody();
                if (docWordResult == null) {
                    HiSearchLog.logErrorMessage(TAG, "handlerResponse, docWordResponse is null");
                    return Observable.empty();
                }

                multiResultList = docWordResult.getMultiResults();
                resultList = docWordResult.getResult();

                // 异常场景
                if (CollectionUtil.isEmpty(multiResultList) && CollectionUtil.isEmpty(resultList)) {
                    HiSearchLog.logErrorMessage(TAG, "doc word list empty");
                    return Observable.empty();
                }
            } else {
                HiSearchLog.logErrorMessage(TAG, String.format(Locale.getDefault(),
                        "handlerResponse, response error, "
                                + "[code:%d, message:%s]",
                        response.getCode(), response.getMessage()));
                return Observable.empty();
            }

            // 单类型的
            if (!CollectionUtil.isEmpty(resultList) && types.size() == 1) {
                // The flat result list is used only when exactly one type was requested, since
                // only then is its type known; with several types the per-type multiResults are
                // used instead, and a flat list alone leaves both typed lists unset while the
                // result is still cached and emitted.
                assignResultList(docWordResult, Collections.unmodifiableList(resultList), types.get(0));
            } else if (!CollectionUtil.isEmpty(multiResultList)) { // 多类型的多种分类
                assignMultiResults(docWordResult, multiResultList);
            }
            // 缓存
            if (!TextUtils.isEmpty(scene)) {
                // 删除已有的，需要重新设置
                removeCacheEntry(scene);
                // removeCacheEntry above drops one key containing the scene, so an older entry for
                // the scene is replaced; the new key is scene plus URL, e.g. scene news and URL u1
                // give newsu1, the form getCachedResult searches for. An empty scene skips caching
                // and the broadcast, but the result is still emitted.
                String key = buildCacheKey(docWordResult.getUrl(), scene);
                mResultCache.put(key, docWordResult);
                // 通知已经更新
                Intent intent = new Intent("action_fixed_news_check_add_recommend");
                // Tells local receivers registered for this action that the cache has new data; it
                // is sent before the result is emitted downstream.
                LocalBroadcastManager.getInstance(HwSearchApp.getInstance()).sendBroadcast(intent);
            }
            return Observable.just(docWordResult);
        };
    }

    /**
     * buildRequest
     *
     * @param url url
     * @param title title
     * @param query query
     * @param docScene docScene
     * @return DocWordRequest
     */
    public final DocWordRequest buildRequest(String url, String title, String query,
            DocWordRequest.Scene docScene) {
        // System and app language and region both come from the same default locale, so each pair
        // is always equal.
        DocWordRequest request = new DocWordRequest();
        Locale locale = Locale.getDefault();
        request.setSystemLang(locale.getLanguage());
        request.setSystemRegion(locale.getCountry());
        request.setAppLang(locale.getLanguage());
        request.setAppRegion(locale.getCountry());
        request.setUdid(Utilities.getUdidInner());
        request.setUuid(Utilities.getUuid());
        request.setFrom("hisearch");
        request.setUrl(url);
        request.setQuery(query);
        request.setTitle(title);
        request.setScene(docScene);
        return request;
    }

    /**
     * buildCacheKey
     *
     * @param url url
     * @param title title
     * @return String
     */
    public final String buildCacheKey(String url, String title) {
        // Callers pass their channel key, the scene results were stored under, as title, so this
        // is scene plus URL like the stored keys. getCachedResult matches any stored key that
        // contains it.
        return title + url;
    }

    /**
     * joinTypes
     *
     * @param types types
     * @return String
     */
    public final String joinTypes(List<DocWordType> types) {
        // A single type is returned as is; otherwise types are joined with ### between them, e.g.
        // types a, b, c give a###b###c. An empty list gives an empty string, though fetchDocWords
        // rejects it first.
        if (types.size() == 1) {
            return types.get(0).getType();
        }
        StringBuilder typesBuilder = new StringBuilder();
        final int typesSize = types.size();
        for (int i = 0; i < typesSize; i++) {
            typesBuilder.append(types.get(i).getType());
            // 分隔符, 最后的不需要
            if (i < typesSize - 1) {
                typesBuilder.append(KEY_SEPARATOR);
            }
        }
        return typesBuilder.toString();
    }

    /**
     * filterRelatedWords
     *
     * @param docWorddResult docWorddResult
     * @return List<DocWord>
     */
    public final List<DocWord> filterRelatedWords(DocWordResult docWorddResult) {
        // Reads only the related-search list. Returns null when it is missing or empty, but may
        // return an empty list when every word has an empty query, so callers must handle both, as
        // the getters below do with CollectionUtil.isEmpty.
        final List<DocWord> result = docWorddResult.getRelatedSearchTypeList();
        if (CollectionUtil.isEmpty(result)) {
            return null;
        }
        // 过滤掉query为空的词
        return result.stream().filter(item -> !TextUtils.isEmpty(item.getQuery())).collect(Collectors.toList());
    }

    /**
     * fetchDocWords
     *
     * @param url url
     * @param title title
     * @param query query
     * @param scene scene
     * @param types types
     * @return Observable<DocWordResult>
     */
    public Observable<DocWordResult> fetchDocWords(String url, String title, String query,
            String scene, List<DocWordType> types) {
        // An empty URL yields an empty stream, but empty types throw synchronously from this call
        // rather than through the stream.
        if (TextUtils.isEmpty(url)) {
            HiSearchLog.logErrorMessage(TAG, "url is empty");
            return Observable.empty();
        }
        if (CollectionUtil.isEmpty(types)) {
            throw new IllegalArgumentException("types cannot empty");
        }
        // 请求接口生成
        DocWordRequest request = buildRequest(url,
                title,
                query,
                new DocWordRequest.Scene(scene, joinTypes(types))
        );
        // 网络请求
        return HttpHelper.getDocWordResult(request)
                .flatMap(createResponseMapper(scene, types))
                .compose(RxUtil.ioToMain());
    }

    /**
     * 一次获取多种类型文档词
     *
     * @param docWordResult docWordResult
     * @param multiTypeResults multiTypeResults
     */
    public final void assignMultiResults(DocWordResult docWordResult,
            List<DocWordResult.MultiTypeResult> multiTypeResults) {
        // Entries with an empty result list are skipped, types other than related search and
        // you-may-want are ignored, and a later entry of the same type overwrites an earlier one.
        // Each stored list is an unmodifiable view of the response list.
        for (DocWordResult.MultiTypeResult multiTypeResult : multiTypeResults) {
            if (CollectionUtil.isEmpty(multiTypeResult.getResult())) {
                continue;
            }
            String resultType = multiTypeResult.getResultType();
            List<DocWord> multiDocWords = Collections.unmodifiableList(
                    multiTypeResult.getResult()
            );
            if (DocWordType.RELATED_SEARCH.getType().equals(resultType)) { // 相关搜索
                docWordResult.setRelatedSearchTypeList(multiDocWords);
            } else if (DocWordType.YOU_MAY_WANT.getType().equals(resultType)) { // 猜你想要
                docWordResult.setGuessSearchTypeList(multiDocWords);
            }
        }
    }

    /**
     * assignResultList
     *
     * @param docWordResult docWordResult
     * @param singleDocWords singleDocWords
     * @param type type
     */
    public final void assignResultList(DocWordResult docWordResult, List<DocWord> singleDocWords,
            DocWordType type) {
        // Only the two listed types are stored; any other DocWordType leaves the result unchanged.
        switch (type) {
            case RELATED_SEARCH:
                docWordResult.setRelatedSearchTypeList(singleDocWords);
                break;
            case YOU_MAY_WANT:
                docWordResult.setGuessSearchTypeList(singleDocWords);
                break;
            default:
                break;
        }
    }

    /**
     * removeCacheEntry
     *
     * @param identity identity
     */
    public void removeCacheEntry(String identity) {
        // Removes at most one entry, the first whose key contains identity anywhere, URL part
        // included; ConcurrentHashMap iteration order is unspecified, so which entry goes when
        // several match is not fixed. Its weakly consistent iterator supports remove and does not
        // throw on concurrent writes.
        Iterator<Map.Entry<String, DocWordResult>> items = mResultCache.entrySet().iterator();
        while (items.hasNext()) {
            Map.Entry<String, DocWordResult> item = items.next();
            // 包含已有的
            if (item.getKey().contains(identity)) {
                items.remove();
                break;
            }
        }
    }

    /**
     * getCachedResult
     *
     * @param url url
     * @param title title
     * @return DocWordResult
     */
    public DocWordResult getCachedResult(String url, String title) {
        // Builds title plus URL and returns the first cached value whose key contains it, so an
        // exact scene-plus-URL key matches and so can any longer key holding it; null when nothing
        // matches.
        Iterator<Map.Entry<String, DocWordResult>> items = mResultCache.entrySet().iterator();
        String key = buildCacheKey(url, title);
        while (items.hasNext()) {
            Map.Entry<String, DocWordResult> item = items.next();
            // 包含已有的
            if (item.getKey().contains(key)) {
                return item.getValue();
            }
        }
        return null;
    }

    /**
     * getRelatedRecommendResult
     *
     * @param url url
     * @param title title
     * @return RelatedRecommendCard
     */
    public RelatedRecommendCard getRelatedRecommend(String url, String title) {
        // Returns null when no result is cached for this pair or no related word has a query. The
        // card's title is the title argument, and its type is the fixed value 1000.
        DocWordResult docWordResult = getCachedResult(url, title);
        if (docWordResult == null) {
            HiSearchLog.logInfo(TAG, "getRelatedRecommendResult docWordResult is null");
            return null;
        }
        List<DocWord> docWordList = filterRelatedWords(docWordResult);
        if (CollectionUtil.isEmpty(docWordList)) {
            HiSearchLog.logInfo(TAG, "getRelatedRecommendResult docWordList is empty");
            return null;
        }
        RelatedRecommendCard related = new RelatedRecommendCard();
        related.setDocWords(docWordList);
        related.setTraceId(docWordResult.getTraceId());
        related.setTitle(title);
        related.setType(1000);
        return related;
    }

    /**
     * 清除全部
     */
    public void clearCache() {
        // Empties the cache; later lookups return null until fetchDocWords caches again.
        mResultCache.clear();
    }

    /**
     * getRelatedRecommendCard
     *
     * @param url url
     * @param title title
     * @return RecommendCardBean
     */
    public RecommendCardBean getRelatedRecommendCard(String url, String title) {
        // Same lookup and filtering as getRelatedRecommend, but fills a RecommendCardBean instead
        // of a RelatedRecommendCard.
        DocWordResult docWordResult = getCachedResult(url, title);
        if (docWordResult == null) {
            HiSearchLog.logInfo(TAG, "getRelatedRecommendResult docWordResult is null");
            return null;
        }
        List<DocWord> docWordList = filterRelatedWords(docWordResult);
        if (CollectionUtil.isEmpty(docWordList)) {
            HiSearchLog.logInfo(TAG, "getRelatedRecommendResult docWordList is empty");
            return null;
        }
        RecommendCardBean related = new RecommendCardBean();
        related.setDocWords(docWordList);
        related.setTraceId(docWordResult.getTraceId());
        related.setTitle(title);
        related.setType(1000);
        return related;
    }
}

/*
 * Runs on-device searches and wraps each result group in a SearchCardInfo: launcher apps, other
 * local providers such as contacts and settings, and uninstalled apps. searchLocalApps builds a
 * deduplicated set of query variants. collectAppSuggestions then queries each variant on a
 * background pool and merges the rows by title. queryOtherLocal gates a provider by page type,
 * query form and per-package switches. collectOtherLocalResults then queries that provider per
 * variant, through the search service proxy with fields from a JSON asset or through the
 * suggestion source. The suggestion source is created lazily and the field config is loaded once
 * under a shared lock.
 */
package unnamed;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.nb.searchmanager.analyzer.MoreWordsAnalyzerForOnline;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.ShortcutInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.model.suggestion.SuggestionData;
import com.huawei.search.model.suggestion.UninstallSuggestionData;
import com.huawei.search.searching.appsearcher.LocalAppSearcher;
import com.huawei.search.systemsdk.nb.searchmanager.client.SearchServiceProxy;
import com.huawei.search.utils.UiUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;

/**
 the class provide search data partially interface.
 */
public class LocalSearchService {
    /**
     * Static lock shared by every instance; loadFieldsConfig holds it while checking and filling
     * the field config, so two threads entering collectOtherLocalResults at once do not both parse
     * the asset.
     */
    public static final Object LOCK = new Object();

    private static final String TAG = "LocalSearchService";

    /**
     * Suggestion source, null until the first getProvider call creates it; read it through
     * getProvider or providerOf so the lazy creation always runs first.
     */
    public SearchSuggestionSource provider;

    /**
     * Scores the similarity of two strings as a float; rankSuggestions sorts by this score, and
     * isRelevantMatch and pickCorrectedQuery treat a score above 0.6 as a strong match.
     */
    public SimilarityMatcher similarityMatcher = new SimilarityMatcher();

    /**
     * Becomes true once loadFieldsConfig has run, whether or not the asset held any text, and
     * after that the asset is not read again for this instance. It is volatile so the value
     * written under LOCK is seen by other threads.
     */
    public volatile boolean fieldsConfigLoaded = false;

    /**
     * Maps a suggest authority to the field names handed to the search service proxy. It starts
     * empty; loadFieldsConfig replaces it with the parsed asset, or with a new empty map when
     * parsing yields null. An authority that is a key here has its query split by analyzeQuery
     * and, when supportsGlobalSearch holds, is searched through queryProviderCursor.
     */
    public Map<String, List<String>> fieldsConfig = new HashMap<>();

    /**
     * Passed to the suggestion source built in createProvider.
     */
    public final SearchManager searchManager;

    /**
     * Whether the search service proxy can be used to query the configured fields of a provider.
     */
    public final boolean supportsGlobalSearch;

    /**
     * Decides supportsGlobalSearch once per instance. It is false when no search proxy is
     * available; otherwise it is true only if the proxy reports the search method and both
     * OdmfManager.canUseOdmf and DeviceUtil3.isGlobalSearchEnabled allow it. The early return
     * assigns the final field first because it must be set on every path.
     */
    public LocalSearchService(SearchManager searchManager) {
        this.searchManager = searchManager;
        long start = System.currentTimeMillis();
        SearchServiceProxy searchServiceProxy = OdmfManager.getInstance().getSearchProxy();
        if (searchServiceProxy == null) {
            HiSearchLog.logInfo(TAG,
                "LocalSearchService OdmfUtil.getInstance().getSearchServiceProxy() is null");
            supportsGlobalSearch = false;
            return;
        }
        boolean isMethodExist = searchServiceProxy.isSearchMethodAvailable();
        supportsGlobalSearch = OdmfManager.canUseOdmf() && DeviceUtil3.isGlobalSearchEnabled() && isMethodExist;
        HiSearchLog.logInfo(TAG,
            "LocalSearchService use mIsSupportHwGlobalSearch: " + supportsGlobalSearch + " isMethodExist:"
                + isMethodExist + (System.currentTimeMillis() - start));
    }

    /**
     * Goes through getProvider, so the source is created on first use even when reached from a
     * background task.
     */
    public static SearchSuggestionSource providerOf(LocalSearchService service) {
        return service.getProvider();
    }

    /**
     * Whether the current page is the secondary search page and the source is not a suggestion source.
     *
     * @param currentPage current exposure source
     */
    public static boolean isSecondarySearchEnabled(String currentPage) {
        // True only on page type 1 when the exposure source is neither of the two suggestion
        // sources. Example: page type 1 with source "instantSearchSugg" gives false, while page
        // type 1 with any other source, including null, gives true.
        return CategoryUtils.getCurrentPageType() == 1
                && !"instantSearchSugg".equals(currentPage)
                && !"secondSearchSugg".equals(currentPage);
    }

    /**
     * Map a package name to the value of its card type, "0" when it has none.
     */
    public final String getSearchTypeValue(String packageName) {
        // A null or empty name short-circuits to "0", the same value returned for an unrecognized
        // package. Example: "com.android.mms" maps to TYPE_MMS and returns that type's value,
        // while "com.example.other" falls through to the final else and returns "0".
        if (TextUtils.isEmpty(packageName)) {
            return "0";
        }
        CardType cardType;
        // The contacts check runs before any literal comparison, so every package PackageUtil
        // counts as contacts gets the contacts type.
        if (PackageUtil.isContactsProvider(packageName)) {
            cardType = CardType.TYPE_CONTACTS;
        } else if ("com.android.settings".equals(packageName)
            || "com.android.settings.globalsearchprovider".equals(packageName)) {
            cardType = CardType.TYPE_SETTINGS;
        } else if (VendorPackageNames.launcherPackage.equals(packageName)) {
            cardType = CardType.TYPE_LOCAL_APP;
        } else if ("com.android.mms".equals(packageName)) {
            cardType = CardType.TYPE_MMS;
        } else if ("com.android.calendar".equals(packageName) || "com.huawei.calendar".equals(packageName)) {
            cardType = CardType.TYPE_CALENDAR;
        } else if ("com.huawei.notepad".equals(packageName) || "com.example.android.notepad".equals(packageName)
            || "com.hihonor.notepad".equals(packageName)) {
            cardType = CardType.TYPE_NOTEPAD;
        } else if ("com.huawei.himovie".equals(packageName)) {
            cardType = CardType.TYPE_VIDEO;
        } else if ("com.huawei.email".equals(packageName) || "com.android.email".equals(packageName)) {
            cardType = CardType.TYPE_EMAIL;
        } else if ("com.huawei.music".equals(packageName) || "com.android.mediacenter".equals(packageName)) {
            cardType = CardType.TYPE_MUSIC;
        } else if (VendorPackageNames.filesPackage.equals(packageName)
            || VendorPackageNames.fileManagerOldPackage.equals(packageName)
            || VendorPackageNames.fileManagerPackage.equals(packageName)) {
            cardType = CardType.TYPE_FILE;
        } else {
            return "0";
        }
        return cardType.getValue();
    }

    public final String convertQuery(String packageName, String query) {
        // Returns "" rather than null when no alias config is loaded.
        if (ServiceLinkUtils.isAliasConfigEmpty()) {
            return "";
        }
        // The lookup is keyed by both the result's package and the user query;
        // collectAppSuggestions stores the answer as each suggestion's alias name.
        return ServiceLinkUtils.getAliasName(packageName, query);
    }

    /**
     * Collect the non-empty queries in order, without duplicates.
     */
    public final LinkedHashSet<String> buildQuerySet(String[] queries) {
        // Insertion order is kept, so the first entry of the array stays first in the set. Null
        // entries and entries UiUtil treats as empty are dropped, and a null array yields an empty
        // set. Example: {"abc", "abc", null} becomes [abc].
        LinkedHashSet<String> querySet = new LinkedHashSet<>(16);
        if (queries != null) {
            for (String query : queries) {
                if (!UiUtil.isEmpty(query)) {
                    querySet.add(query);
                }
            }
        }
        return querySet;
    }

    /**
     * Return the list of all suggestions based on query string
     */
    public List<ContentValues> querySuggestions(SearchableInfo searchableInfo, String query) {
        // Asks the suggestion source for at most 100 rows for the query against the given
        // searchable configuration.
        return getProvider().querySuggestions(searchableInfo, query, 100);
    }

    /**
     * index.
     */
    public List<SearchCardInfo> searchLocalApps(SearchableInfo defInfo, String query,
        String correctQuery, String intentQueryApp) {
        // Returns a list holding one app card, or an empty list when defInfo is null or the query
        // reduces to a single digit. Slot 0 of the array holds the user query, slot 1 the
        // corrected query and slot 2 the intent query. The steps below overwrite slots and rebuild
        // the set, so only the last rebuild takes effect. query must not be null.
        long start = System.currentTimeMillis();
        HiSearchLog.logVerbose(TAG, "Keypoint App start query app :" + query +
            " correctQuery:" + correctQuery + " intentQueryApp:" + intentQueryApp);
        List<SearchCardInfo> list = new ArrayList<SearchCardInfo>(10);
        if (defInfo == null) {
            return list;
        }
        String[] quereys = new String[3];
        quereys[0] = query;
        quereys[1] = correctQuery;
        quereys[2] = intentQueryApp;
        // When the query yields at least two package URLs, the last two replace the intent and
        // corrected slots. Example: URLs [a, b, c] give slot 2 = b and slot 1 = c, while slot 0
        // keeps the user query.
        List<String> urlList = PackageUrlUtils.getPackageUrls(query);
        if (!CollectionUtils2.isEmpty2(urlList) && urlList.size() >= 2) {
            quereys[2] = urlList.get(urlList.size() - 2);
            quereys[1] = urlList.get(urlList.size() - 1);
        }
        LinkedHashSet<String> setTrue = buildQuerySet(quereys);
        // Applies to a query that equals the intent query, contains a space and is not a compact
        // name: its space-free form fills slots 0 and 1, and slot 2 keeps the intent query.
        // Example: "ab c" gives {"abc", "abc", "ab c"}, so the set becomes [abc, ab c].
        if (query.equals(intentQueryApp) && RegexUtil.hasSpace(query)
            && !RegexUtil.isCompactName(query)) {
            correctQuery = query.replace(" ", "");
            quereys[1] = correctQuery;
            quereys[0] = correctQuery;
            quereys[2] = intentQueryApp;
            setTrue = buildQuerySet(quereys);
        }
        // A non-ASCII query equal to the intent query is reduced. If reduction turned it into a
        // single digit, the search ends with an empty list. If reduction changed it otherwise, the
        // reduced form fills slots 0 and 1. If nothing changed, correctQuery is kept, and
        // correctQuery ends up as the value later passed to sorting.
        if (!RegexUtil.isPureAscii(query) && TextUtils.equals(intentQueryApp, query)) {
            String reduceQuery = RegexUtil.reduceQuery(query);
            if ((!query.equals(reduceQuery)) && (reduceQuery.length() == 1)
                && RegexUtil.matchesRegex(reduceQuery, "[0-9]*")) {
                return list;
            }
            if (!TextUtils.equals(query, reduceQuery)) {
                quereys[0] = reduceQuery;
                quereys[1] = reduceQuery;
                quereys[2] = intentQueryApp;
                setTrue = buildQuerySet(quereys);
            } else {
                reduceQuery = correctQuery;
            }
            correctQuery = reduceQuery;
        }

        // Records the printed set, such as "[abc, ab c]", with the exposure reporter before any
        // searching starts.
        recordQuery(setTrue.toString());

        HiSearchLog.logVerbose(TAG,
            "Keypoint App after reMediateQuery  query :" + query + " cost:" + (System.currentTimeMillis() - start)
                + " size:" + setTrue.size());

        List<Suggestion> appSugList = collectAppSuggestions(defInfo, query, setTrue, intentQueryApp);

        HiSearchLog.logVerbose(TAG,
            "Keypoint App search index end query :" + query + " cost:" + (System.currentTimeMillis() - start)
                + " resultsize:" + appSugList.size());

        // Sorting receives the final query set together with both the raw and the corrected query.
        List<Suggestion> sortedSuggestions =
            AppSortManager.getInstance().sortSuggestions(appSugList, setTrue, new String[] {query, correctQuery});
        
        SearchCardInfo cardInfo = new SearchCardInfo();
        // The title is set only when some suggestion survived sorting, but the card is added
        // either way, possibly with an empty suggestion list.
        if (!sortedSuggestions.isEmpty()) {
            cardInfo.setTitle(HwSearchApp.getInstance().getString(R.string.recent_used));
        }
        cardInfo.setSuggestionList(sortedSuggestions);
        cardInfo.setLocalSearch(true);
        // The card takes the search activity's package and the local-app utid, whatever packages
        // the suggestions themselves come from.
        cardInfo.setPackageName(defInfo.getSearchActivity().getPackageName());
        cardInfo.setUtid(CardType.TYPE_LOCAL_APP.getValue());
        list.add(cardInfo);

        HiSearchLog.logInfo(TAG, "Keypoint App search end query:" + query + " cost:"
            + (System.currentTimeMillis() - start) + " querySize:" + setTrue.size()
            + " resultSize:" + sortedSuggestions.size());
        return list;
    }

    /**
     * Collect and process local app suggestions for the given queries
     *
     * @param defInfo SearchableInfo object containing search configuration
     * @param query Original search query string
     * @param queries LinkedHashSet of processed search queries
     * @param intentQueryApp Intent-corrected query string
     * @return List of Suggestion objects containing processed app search results
     */
    public final List<Suggestion> collectAppSuggestions(SearchableInfo defInfo, String query,
        LinkedHashSet<String> queries, String intentQueryApp) {
        // Submits one IO task per query in the set. Each task returns up to 10 rows, either from
        // LocalAppSearcher or from the suggestion source, as isUseNewAppSearch picks per query. A
        // task that throws logs the error and returns an empty list. Because the futures sit in a
        // HashMap, results are merged in the map's iteration order, not the set's order.
        long start = System.currentTimeMillis();
        List<ContentValues> res = new ArrayList<ContentValues>(10);
        List<String> allList = new ArrayList<String>(10);
        Map<String, Future<List<ContentValues>>> futureMap =
            new HashMap<>(10);
        for (final String packageName : queries) {
            final boolean useNewAppSearch = LocalAppSearcher.getInstance().isUseNewAppSearch(packageName);
            // Copied into an effectively final local so the anonymous Callable can use the start
            // time in its cost logs.
            final long queryStart = start;
            Future<List<ContentValues>> future =
                ThreadPoolManager.getInstance().submitIo(new Callable<List<ContentValues>>() {
                @Override
                public List<ContentValues> call() throws Exception {
                    HiSearchLog.logVerbose(TAG,
                        "Keypoint App query start one app :" + packageName + " cost:"
                            + (System.currentTimeMillis() - queryStart));
                    // Starts as an empty list so a search that throws still yields a non-null
                    // result.
                    List<ContentValues> result = new ArrayList<>();
                    try {
                        if (useNewAppSearch) {
                            result =
                                LocalAppSearcher.getInstance().searchPackageWithQuery(packageName, 10);
                        } else {
                            result = LocalSearchService.providerOf(LocalSearchService.this)
                                .querySuggestions(defInfo, packageName, 10);
                        }
                    } catch (Throwable e) {
                        HiSearchLog.logErrorMessage(TAG,
                            "Keypoint queryLocalAppSuggestions exception in task run");
                    }
                    HiSearchLog.logInfo(TAG, "Keypoint App query one app :" + packageName
                        + " dataSet:" + (useNewAppSearch ? "Hisearch" : "Launcher") + " cost:" + (System.currentTimeMillis() - queryStart)
                        + " resultSize:" + result.size());
                    return result;
                }
            });
            // A null future is skipped, and that query then contributes no rows.
            if (future != null) {
                futureMap.put(packageName, future);
            }

            // When the new app search is used, the older suggestion source is also queried on the
            // calc pool and its rows go to LocalAppSearcher.parseContentValues. This work is not
            // awaited, and its rows never reach this method's results.
            if (useNewAppSearch) {
                ThreadPoolManager.getInstance().executeCalc(() -> {
                    long queryStartOlls = System.currentTimeMillis();
                    List<ContentValues> list =
                            getProvider().querySuggestions(defInfo, packageName, 10);
                    LocalAppSearcher.getInstance().parseContentValues(list);
                    HiSearchLog.logInfo(TAG, "Keypoint App old query one app :" + packageName
                            + " dataSet:Launcher cost:" + (System.currentTimeMillis() - queryStartOlls)
                            + " resultSize:" + list.size());
                });
            }
        }
        for (Map.Entry<String, Future<List<ContentValues>>> entry : futureMap.entrySet()) {
            String tmpAppName = entry.getKey();
            Future<List<ContentValues>> future = entry.getValue();
            List<ContentValues> list = new ArrayList<>();
            try {
                // Waits at most 3000 ms per future, one future after another, so the total wait
                // can grow with the number of queries. On timeout or failure the empty list stays
                // and the loop moves on.
                list = future.get(3000L, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(TAG,
                    "Keypoint queryLocalAppSuggestions exception fail, timeout query:" + query);
            }
            // Titles are gathered only from the intent query's rows, and only when the intent
            // query differs from the user query; they are later handed to the intent corrector as
            // custom words, with a missing title stored as "".
            if (TextUtils.equals(tmpAppName, intentQueryApp) && !TextUtils.equals(intentQueryApp,
                query) && list != null) {
                for (ContentValues values : list) {
                    Object object = values.get(SearchManager.SUGGEST_COLUMN_TEXT_1);
                    allList.add(object == null ? "" : object.toString());
                }
            }
            // Rows are merged by title, so a title already taken from an earlier future is not
            // added again.
            mergeResults(res, list);
        }

        HiSearchLog.logVerbose(TAG,
            "Keypoint App  all query done  :" + query + " cost:" + (System.currentTimeMillis() - start)
                + " resultSize:" + res.size());

        // Filter out shortcuts by query and convert ContentValues list to Suggestion list.
        res = filterShortcutItems(res, queries);
        IntentCorrector.getInstance().addCustomWords(allList);
        List<Suggestion> suggList = new ArrayList<Suggestion>(10);
        int count = 0;
        SearchSuggestionSource suggestProvider = getProvider();
        // Stops once 10 suggestions have been kept. A row that builds no suggestion is logged and
        // skipped without counting, and the logged position is the row index i, not the kept
        // count. Example: if row 0 builds null, row 1 is logged at position 1 but becomes the
        // first kept suggestion.
        for (int i = 0, size = res.size(); i < size && count < 10; i++) {
            final SuggestionData suggestionData =
                suggestProvider.buildSuggestion(defInfo, res.get(i), query);
            if (suggestionData == null) {
                HiSearchLog.logErrorMessage(TAG,
                    "m:checkoutLocalAppSuggestions suggestionData is null");
                continue;
            }
            // Each kept suggestion records the raw user query, and its alias is looked up with
            // that same query.
            suggestionData.setSuggestionQuery(query);
            suggestionData.setAliasName(convertQuery(suggestionData.getPackageName(), query));
            suggList.add(suggestionData);
            logSuggestionPosition(i, suggestionData);
            count++;
        }
        return suggList;
    }

    /**
     * Returns at most one card, for the provider described by defInfo. queries must hold at least
     * three entries: slot 0 the user query, slot 1 the corrected query, slot 2 the intent query,
     * and the array is changed in place. Besides the checks below, an empty list comes back for a
     * null defInfo and when no row survives.
     */
    public List<SearchCardInfo> queryOtherLocal(String[] queries, SearchableInfo defInfo,
        boolean isAddCustomWords) {
        long startTime = System.currentTimeMillis();
        List<SearchCardInfo> list = new ArrayList<SearchCardInfo>(10);
        if (defInfo == null) {
            HiSearchLog.logInfo(TAG,
                "checkoutLocalAppSuggestionContents and searchableInfo = null, return");
            return list;
        }

        String query = queries[0];
        // Pure ASCII queries are only searched in contacts, settings and the search app itself.
        if (RegexUtil.isPureAscii(query)
            && !PackageUtil.isContactsProvider(defInfo.getSuggestAuthority())
            && !TextUtils.equals("com.android.settings.globalsearchprovider", defInfo.getSuggestAuthority())
            && !TextUtils.equals(PackageUtil.getSearchPackageName(), defInfo.getSuggestPackage())) {
            return list;
        }
        if (!isSearchSupported(defInfo)) {
            return list;
        }
        // Keeps the original array length so every slot, not just the first three, goes into the
        // deduplicated set below.
        int index = queries.length;
        // On the secondary page an empty or single-digit query ([0-9]* also matches "") returns no
        // card.
        if (isSecondarySearchEnabled(ExposureTracker.getCurrentSource())
                && RegexUtil.matchesRegex(query, "[0-9]*")
                && query.length() <= 1) {
            return list;
        }

        buildQuerySet(queries);

        // Settings only: a non-ASCII query equal to the intent query is replaced in slots 0 and 1
        // by its reduced form when reduction changes it, while slot 2 keeps the original.
        if (TextUtils.equals("com.android.settings.globalsearchprovider", defInfo.getSuggestAuthority())) {
            if (!RegexUtil.isPureAscii(query) && TextUtils.equals(query, queries[2])) {
                String reduceQuery = RegexUtil.reduceQuery(query);
                if (!TextUtils.equals(query, reduceQuery)) {
                    queries[0] = reduceQuery;
                    queries[1] = reduceQuery;
                }
            }
        }

        // normalUserQuery together with intentMediatedQuery.
        String suggestAuthority = defInfo.getSuggestAuthority();
        // Slot 2 may now hold a normalized user query for contacts; later checks compare against
        // this updated value.
        queries[2] = pickCorrectedQuery(suggestAuthority, queries);

        // ** dedupe queries. **
        LinkedHashSet<String> queriesTrue = new LinkedHashSet<>(16);
        // Unlike buildQuerySet, this set keeps empty strings, and collectOtherLocalResults skips
        // those when it loops.
        queriesTrue.addAll(Arrays.asList(queries).subList(0, index));

        HiSearchLog.logVerbose(TAG,
            "Keypoint OtherLocal start query size:" + queriesTrue.size() + " :" + defInfo.getSuggestAuthority());

        List<ContentValues> allResult = collectOtherLocalResults(queries, defInfo, queriesTrue, isAddCustomWords);
        // Settings rows are ranked with vertical filtering, so rows failing isRelevantMatch are
        // dropped; contacts rows are ranked without it and all stay. rankSuggestions returns null
        // for empty input, which the emptiness check before building the card handles.
        if (TextUtils.equals("com.android.settings.globalsearchprovider", defInfo.getSuggestAuthority())) {
            allResult = rankSuggestions(allResult, queries, true, suggestAuthority);
            sortByMatchRules(allResult, query, defInfo);
        }
        if (PackageUtil.isContactsProvider(suggestAuthority)) {
            allResult = rankSuggestions(allResult, queries, false, suggestAuthority);
            sortByMatchRules(allResult, query, defInfo);
        }
        // ** Add other local apps cardinfo to list **
        if (!CollectionUtils2.isEmpty2(allResult)) {
            // The card is built with slot 0, which can hold the reduced query rather than the raw
            // one.
            list.add(buildLocalCard(allResult, defInfo, queries[0]));
        }

        HiSearchLog.logVerbose(TAG,
            "Keypoint OtherLocal end cost:" + (System.currentTimeMillis() - startTime) + " querySize:"
                + queriesTrue.size() + " Authority:" + defInfo.getSuggestAuthority());

        return list;
    }


    /**
     * Build the card information for the results of another local source
     *
     * @param allResult List of search suggestion content values
     * @param defInfo Searchable information for the search configuration
     * @return SearchCardInfo containing the suggestions of the source
     */
    public final SearchCardInfo buildLocalCard(List<ContentValues> allResult, SearchableInfo defInfo,
        String userQuery) {
        // For missing or empty input an empty card is returned, with no title or suggestions.
        // Otherwise the title is the authority label from the source, the utid comes from
        // getSearchTypeValue for the activity's package, and rows that build no suggestion are
        // left out.
        SearchCardInfo otherLocalCardInfo = new SearchCardInfo();

        if (defInfo == null || allResult == null || allResult.isEmpty()) {
            return otherLocalCardInfo;
        }

        otherLocalCardInfo.setTitle(getProvider().getSuggestionAuthority(defInfo));

        otherLocalCardInfo.setLocalSearch(true);
        otherLocalCardInfo.setPackageName(defInfo.getSearchActivity().getPackageName());
        otherLocalCardInfo.setUtid(getSearchTypeValue(otherLocalCardInfo.getPackageName()));

        List<Suggestion> suggList = new ArrayList<Suggestion>(10);
        SearchSuggestionSource suggestProvider = getProvider();

        for (ContentValues values : allResult) {
            SuggestionData suggestionData = suggestProvider.buildSuggestion(defInfo, values,
                userQuery);
            if (suggestionData != null) {
                suggList.add(suggestionData);
            }
        }
        otherLocalCardInfo.setSuggestionList(suggList);
        return otherLocalCardInfo;
    }


    /**
     * Collects search results from other local sources like contacts, settings, etc.
     *
     * @param queries Array of search queries (normalized, intent-corrected, etc.)
     * @param defInfo Searchable configuration information
     * @param queriesTrue Deduplicated set of queries to process
     * @param isAddCustomWords Whether to add custom words to intent corrector
     * @return List of search results from other local sources
     */
    public final List<ContentValues> collectOtherLocalResults(String[] queries, SearchableInfo defInfo,
            LinkedHashSet<String> queriesTrue, boolean isAddCustomWords) {
        // For each non-empty query, in set order: optionally split it into analyzer terms, and
        // fetch up to 10 rows. Collect titles as custom words when allowed, apply history rules on
        // the secondary page, and pinyin-filter contacts and settings rows. Finally merge by
        // title. The field config must be loaded before any lookup, hence the call below.
        List<String> allList = new ArrayList<>(10);
        List<ContentValues> otherLocalList = new ArrayList<>(10);
        final SearchSuggestionSource provider = getProvider();
        String userQuery = queries[0];

        loadFieldsConfig();
        final boolean isFieldExist = fieldsConfig.containsKey(defInfo.getSuggestAuthority());
        int queryCount = 0;
        for (String query : queriesTrue) {
            if (query.isEmpty()) {
                continue;
            }
            // analyzeQuery returns null for an authority without field config and an empty list on
            // analyzer failure; both leave the query unchanged. Otherwise the terms are joined
            // with spaces, so [ab, cd] gives "ab cd", and later comparisons with queries[1] and
            // queries[2] use the joined form.
            final List<String> analyzeRes = analyzeQuery(query, isFieldExist);
            if (!CollectionUtils2.isEmpty2(analyzeRes)) {
                query = StringUtils3.join(analyzeRes, " ");
                HiSearchLog.logInfo(TAG, "analyzer query res: " + query);
            }

            List<ContentValues> list = Collections.emptyList();
            String suggestAuthority = defInfo.getSuggestAuthority();
            // 白名单方式query内容
            if (supportsGlobalSearch && fieldsConfig.containsKey(suggestAuthority)) {
                // The proxy route needs both the support decided in the constructor and a field
                // list for this authority; any other case falls back to the suggestion source.
                // Both routes ask for 10 rows.
                list = queryProviderCursor(defInfo, query, fieldsConfig.get(suggestAuthority), 10);
            } else {
                list = provider.querySuggestions(defInfo, query, 10);
            }

            // Titles become custom words only for the intent query when it differs from both the
            // user query and the corrected query, and only if rows came back.
            boolean isAddWords = isAddCustomWords && query.equals(queries[2])
                                && !query.equals(userQuery);
            if (isAddWords && !query.equals(queries[1]) && !CollectionUtils2.isEmpty2(list)) {
                for (ContentValues values : list) {
                    final Object object = values.get(SearchManager.SUGGEST_COLUMN_TEXT_1);
                    allList.add(object == null ? "" : object.toString());
                }
            }
            // History rules apply on the secondary page outside overseas mode. For contacts,
            // isUseForUserCorrectQuery holds when the user query passes isContactMatch and there
            // is either one query or this is not the first pass. Example: with two queries, the
            // first pass gets false, so in simplified Chinese sortCardInfos drops those rows
            // unless a history or dictionary hit returns earlier.
            final boolean isExact = isExactMatch(query, userQuery, queries[2], defInfo);
            if (isExact && !Utilities.isOverseas() && !CollectionUtils2.isEmpty2(list)) {
                final boolean isUseForUserCorrectQuery = isContactMatch(userQuery, defInfo) && (queriesTrue.size() < 2 || queryCount != 0);
                list = sortCardInfos(query, defInfo, list, isUseForUserCorrectQuery);
            }
            if(isContactOrSettings(defInfo.getSuggestAuthority())) {
                // Contacts and settings rows pass through the pinyin filter, with 2 as its last
                // argument, after any history handling.
                list = AppSortManager.getInstance().filterByPinyin(query, list, 2);
            }
            mergeResults(otherLocalList, list);
            queryCount++;

            HiSearchLog.logVerbose(TAG,
                "Keypoint OtherLocal one query end Authority:" + defInfo.getSuggestAuthority() + " query:"
                    + query);
        }
        // Custom words are handed over only when the caller allows it, even if no title was
        // collected.
        if (isAddCustomWords) {
            IntentCorrector.getInstance().addCustomWords(allList);
        }
        return otherLocalList;
    }


    /**
     * Whether results of the query are sorted by the match rules on the secondary search page.
     *
     * @param currQuery normalUserQuery / correctionQuery / mediatedQuery
     * @param userQuery raw user query
     * @param correctionQuery corrected query
     * @return true for contacts, otherwise when currQuery equals both other queries
     */
    public final boolean isExactMatch(String currQuery, String userQuery, String correctionQuery,
        SearchableInfo defInfo) {
        // Outside page type 1 the answer is false, even for contacts.
        int pageType = CategoryUtils.getCurrentPageType();
        if (pageType != 1) {
            return false;
        }
        if (PackageUtil.isContactsProvider(defInfo.getSuggestAuthority())) {
            return true;
        }
        return TextUtils.equals(currQuery, userQuery) && TextUtils.equals(currQuery, correctionQuery);
    }

    /**
     * Builds one card of uninstalled apps matching the query, or returns an empty list when the
     * helper finds none. The helper's list is used directly when the search service is usable;
     * otherwise ReflectionAppQuery filters it against the query. The card is returned even if that
     * filtering leaves nothing, though then it carries no title.
     */
    public List<SearchCardInfo> queryUninstalledApps(String userQuery) {
        List<ShortcutInfo> shortcutInfos =
            AppInstallHelper.getUninstalledApps(HwSearchApp.getInstance(), userQuery);
        if (DeviceUtil5.isEmptyList(shortcutInfos)) {
            return new ArrayList<>(10);
        }
        HiSearchLog.logInfo(TAG,
            "queryUninstallAppSuggestions size = " + shortcutInfos.size());
        List<ShortcutInfo> totalAppsInfos = new ArrayList<ShortcutInfo>(shortcutInfos.size());
        if (AppInstallHelper.isSearchServiceUsable()) {
            totalAppsInfos.addAll(shortcutInfos);
            HiSearchLog.logInfo(TAG,
                "queryUninstallAppSuggestions searchService UninstallApps size = "
                    + totalAppsInfos.size());
        } else {
            totalAppsInfos = ReflectionAppQuery.queryUninstalledApps(userQuery, shortcutInfos);
            HiSearchLog.logInfo(TAG,
                "queryUninstallAppSuggestions reflection UninstallApps size = "
                    + totalAppsInfos.size());
        }
        final int unInstallAppSize = totalAppsInfos.size();
        final SearchCardInfo unInstallAppCardInfo = new SearchCardInfo();
        final String packageName =
            HwSearchApp.getInstance().getResources().getString(R.string.uninstall_apps_title);
        if (unInstallAppSize > 0) {
            HiSearchLog.logInfo(TAG,
                "UNINSTALL_APPS unInstallAppSize = " + unInstallAppSize);
            unInstallAppCardInfo.setTitle(packageName);
        }

        List<Suggestion> suggestionList = new ArrayList<Suggestion>(10);
        for (ShortcutInfo item : totalAppsInfos) {
            UninstallSuggestionData uninstallSuggestionData = new UninstallSuggestionData(item);
            uninstallSuggestionData.setSuggestionQuery(userQuery);
            uninstallSuggestionData.setAuthory("presetuninstalledapp");
            // The icon key combines the package with the current time, so every call produces a
            // new key, and IconCache stores the suggestion under it.
            uninstallSuggestionData.setBase64Icon(
                "fileimage://" + item.getPackageName() + "/" + System.currentTimeMillis());
            IconCache.cacheIcon(uninstallSuggestionData.getBase64Icon(), uninstallSuggestionData);
            suggestionList.add(uninstallSuggestionData);
        }
        unInstallAppCardInfo.setSuggestionList(suggestionList);
        unInstallAppCardInfo.setLocalSearch(true);
        unInstallAppCardInfo.setPackageName(
            VendorPackageNames.packageManagerExClass);
        unInstallAppCardInfo.setUtid(CardType.TYPE_UNINSTALL.getValue());
        List<SearchCardInfo> uninstalledApps = new ArrayList<SearchCardInfo>(10);
        uninstalledApps.add(unInstallAppCardInfo);
        // packageName holds the localized card title here, so the suggestions are cached under
        // that title.
        AppInstallHelper.cacheUninstallSuggestions(packageName, suggestionList);
        return uninstalledApps;
    }

    /**
     * Applies only in simplified Chinese; elsewhere rows pass through. For contacts, a
     * search-history hit moves the matching row to the front and a dictionary hit keeps the rows.
     * Failing both, filterContactQuery decides whether every row is dropped. Settings go through
     * sortByHistory, which can also drop every row, and other authorities are unchanged.
     */
    public List<ContentValues> sortCardInfos(String query, SearchableInfo defInfo,
        List<ContentValues> list, boolean isUseForUserCorrectQuery) {
        if (!LanguageUtil.isSimplifiedChineseCn()) {
            return list;
        }
        String packageName = defInfo.getSuggestAuthority();
        if (PackageUtil.isContactsProvider(packageName)) {
            // check search word in search history first
            ContactHistoryItem contactHistory = AllCategoryDataUtil.findContactHistory(query);
            if (contactHistory != null) {
                HiSearchLog.logVerbose(TAG, "sortCardInfos for contact hit search history: " + query);
                moveContactMatchToFront(list, defInfo, contactHistory, query);
                return list;
            }
            if (AllCategoryDataUtil.containsDictWord(query, 0)) {
                HiSearchLog.logVerbose(TAG, "sortCardInfos for contact hit click history: " + query);
                return list;
            }
            if (filterContactQuery(query, isUseForUserCorrectQuery)) {
                return Collections.emptyList();
            }
            return list;
        }
        if ("com.android.settings.globalsearchprovider".equals(packageName)) {
            return sortByHistory(query, defInfo, list);
        }
        return list;
    }

    /**
     * Query the uninstalled apps matching the user query and build their card.
     *
     * @param userQuery raw query
     * @param presenterSet presenter set on every suggestion
     * @return A list with the uninstalled apps card.
     */
    public List<SearchCardInfo> queryUninstalledAppsWithPresenter(String userQuery,
        AdActionListener presenterSet) {
        // Uses the same lookup and fallback as queryUninstalledApps, but each suggestion carries
        // the presenter and its list index instead of a cached icon key.
        List<ShortcutInfo> shortcutInfos =
            AppInstallHelper.getUninstalledApps(HwSearchApp.getInstance(), userQuery);
        if (DeviceUtil5.isEmptyList(shortcutInfos)) {
            return new ArrayList<>(10);
        }
        HiSearchLog.logInfo(TAG,
            "queryUninstallAppSuggestions size = " + shortcutInfos.size());
        List<ShortcutInfo> totalAppsInfos = new ArrayList<ShortcutInfo>(shortcutInfos.size());
        if (AppInstallHelper.isSearchServiceUsable()) {
            totalAppsInfos.addAll(shortcutInfos);
            HiSearchLog.logInfo(TAG,
                "queryUninstallAppSuggestions searchService UninstallApps size = "
                    + totalAppsInfos.size());
        } else {
            totalAppsInfos = ReflectionAppQuery.queryUninstalledApps(userQuery, shortcutInfos);
            HiSearchLog.logInfo(TAG,
                "queryUninstallAppSuggestions reflection UninstallApps size = "
                    + totalAppsInfos.size());
        }
        final int unInstallAppSize = totalAppsInfos.size();
        final SearchCardInfo unInstallAppCardInfo = new SearchCardInfo();
        final String packageName =
            HwSearchApp.getInstance().getResources().getString(R.string.uninstall_apps_title);
        if (unInstallAppSize > 0) {
            HiSearchLog.logInfo(TAG,
                "UNINSTALL_APPS unInstallAppSize = " + unInstallAppSize);
            unInstallAppCardInfo.setTitle(packageName);
        }

        List<Suggestion> suggestionList = new ArrayList<Suggestion>(10);
        // The index given to each suggestion is its position in the card, starting at 0.
        for (int i = 0; i < totalAppsInfos.size(); i++) {
            ShortcutInfo item = totalAppsInfos.get(i);
            UninstallSuggestionData uninstallSuggestionData = new UninstallSuggestionData(item);
            uninstallSuggestionData.setSuggestionQuery(userQuery);
            uninstallSuggestionData.setAuthory("presetuninstalledapp");
            uninstallSuggestionData.setCurrentPresenter(presenterSet);
            uninstallSuggestionData.setIndex(i);
            suggestionList.add(uninstallSuggestionData);
        }
        unInstallAppCardInfo.setSuggestionList(suggestionList);
        unInstallAppCardInfo.setLocalSearch(true);
        unInstallAppCardInfo.setPackageName(
            VendorPackageNames.packageManagerExClass);
        List<SearchCardInfo> uninstalledApps = new ArrayList<SearchCardInfo>(10);
        uninstalledApps.add(unInstallAppCardInfo);
        AppInstallHelper.cacheUninstallSuggestions(packageName, suggestionList);
        return uninstalledApps;
    }

    /**
     *  check whether any of the queries is one of the '#'-separated items
     * @param query '#'-separated items
     * @param queriesTrue queries to look for
     * @return true when one matches
     */
    public final boolean containsAnyQueryToken(String query, LinkedHashSet<String> queriesTrue) {
        // Matches are whole items, and an empty query set gives false. Example: "123#456" with
        // queries [456, 789] returns true, while [45] returns false.
        String[] numbers = query.split("#");
        for (String item : queriesTrue) {
            if (Arrays.asList(numbers).contains(item)) {
                return true;
            }
        }
        return false;
    }

    public final boolean clearShortcutIfMatch(LinkedHashSet<String> queriesTrue,
                                         String currentPackage) {
        // Reads the '#'-separated queries stored for this package in the "Shortcut_Infos"
        // preferences. If any current query is one of them, pending reports are cleared and true
        // is returned, which makes filterShortcutItems keep the shortcut. A missing value or no
        // match gives false.
        String clearUserQuery =
            SharedPrefsUtil.getString("Shortcut_Infos", currentPackage, null);
        if (TextUtils.isEmpty(clearUserQuery)
            || !containsAnyQueryToken(clearUserQuery, queriesTrue)) {
            return false;
        }
        ReporterManager.getInstance().clearPending();
        return true;
    }

    public final List<ContentValues> filterShortcutItems(List<ContentValues> res,
            LinkedHashSet<String> queriesTrue) {
        // Works on a copy so removing rows does not disturb the loop over res. Candidates are rows
        // whose intent data contains "i.itemType=7" and whose title contains '-', and the part
        // after the last '-' is taken as the package. Example: "Scan-com.example.app" yields
        // "com.example.app". In overseas mode every candidate is removed; otherwise a candidate
        // stays only if clearShortcutIfMatch returns true.
        final List<ContentValues> result = new ArrayList<>(res);
        boolean isOverseas = Utilities.isOverseas();
        for (ContentValues value : res) {
            if (value == null) {
                continue;
            }

            Object data = value.get(SearchManager.SUGGEST_COLUMN_INTENT_DATA);
            if (data == null || !data.toString().contains("i.itemType=7")) {
                continue;
            }

            Object text1 = value.get(SearchManager.SUGGEST_COLUMN_TEXT_1);
            if (text1 == null) {
                continue;
            }

            String[] names = text1.toString().split("-");
            if (names.length <= 1) {
                continue;
            }

            String packageName = names[names.length - 1];
            if (isOverseas || !clearShortcutIfMatch(queriesTrue, packageName)) {
                // removeIf with an equality predicate removes every row equal to this one from the
                // copy, not only the first.
                result.removeIf(Predicate.isEqual(value));
            }
        }
        return result;
    }

    public final boolean isRelevantMatch(String query, String title, float score, boolean isExactMatch, String authority) {
        // Accepts in this order: the lowercased title contains the lowercased query, a settings
        // query found in the settings dictionary, or a settings query of Latin letters only found
        // inside a pinyin variant of the title (compared with the query as given). Last comes
        // isExactMatch with a score above 0.6. Example: query "Wi" passes for title "WLAN Wifi" on
        // the first test, and a score of exactly 0.6 fails the last.
        String lowerQuery = StringUtils.toLowerCase(query);
        String lowerTitle = StringUtils.toLowerCase(title);
        if (lowerTitle.contains(lowerQuery)) {
            return true;
        }
        if ("com.android.settings.globalsearchprovider".equals(authority) && AllCategoryDataUtil.containsSettingWord(lowerQuery)) {
            HiSearchLog.logInfo(TAG, "normalUserQuery:%s, is in setting dict, don't need filter.", query);
            return true;
        }
        Set<String> pinyinALLSet = PinyinDictionary.getInstance().getPinyinVariants(lowerTitle);
        if ("com.android.settings.globalsearchprovider".equals(authority) && RegexUtil.matchesRegex(query, "[a-zA-Z]+")) {
            for (String pinyin : pinyinALLSet) {
                if (pinyin.contains(query)) {
                    return true;
                }
            }
        }
        return isExactMatch && score > 0.6F;
    }

    public final void mergeResults(List<ContentValues> res, List<ContentValues> list) {
        // A null res is left alone, and an empty res takes the whole list, untitled rows included.
        // Otherwise only titled rows whose title is not among res's existing titles are appended.
        // The titles are captured before the loop, so duplicates within list both get through.
        // Example: res [A, B] and list [B, C, C] add C twice.
        if (res == null) {
            return;
        }
        if (res.isEmpty()) {
            res.addAll(list);
            return;
        }

        List<String> titles = new ArrayList<>(10);
        for (ContentValues val : res) {
            Object text1 = val.get(SearchManager.SUGGEST_COLUMN_TEXT_1);
            if (text1 != null) {
                titles.add(text1.toString());
            }
        }
        if (list != null) {
            for (ContentValues val : list) {
                Object text1 = val.get(SearchManager.SUGGEST_COLUMN_TEXT_1);
                if (text1 != null && !titles.contains(text1.toString())) {
                    res.add(val);
                }
            }
        }
    }

    public final List<ContentValues> rankSuggestions(List<ContentValues> suggestList, String[] queries, boolean isVertical, String authority) {
        // Returns null, not an empty list, when given no rows. Each titled row is scored with the
        // highest similarity between its title and any non-empty query. It is kept if
        // isRelevantMatch accepts it, or always when not vertical. Kept rows are sorted by score,
        // highest first; List.sort is stable, so equal scores keep their input order.
        if (CollectionUtils2.isEmpty2(suggestList)) {
            return null;
        }
        String userQuery = queries[0];
        List<ScoredValues> rankedSuggestions = new ArrayList<>(10);
        Set<String> sugTitleSet = new HashSet<>(10);
        Set<String> sugPathSet = new HashSet<>(10);
        LinkedHashSet<String> queriesTrue = buildQuerySet(queries);
        for (ContentValues val : suggestList) {
            Object infoText1Obj = val.get(SearchManager.SUGGEST_COLUMN_TEXT_1);
            if (infoText1Obj == null) {
                continue;
            }
            String title = infoText1Obj.toString();
            // The path is read only for settings, so for other authorities every path is "" and
            // the skip below depends on the title alone.
            String infoPath = "";

            if (TextUtils.equals("com.android.settings.globalsearchprovider", authority)) {
                Object infoPathObj = val.get("suggest_text_path");
                infoPath = infoPathObj == null ? "" : infoPathObj.toString();
            }
            // A row is skipped when its title and its path were each seen on some kept row, not
            // necessarily the same row. Example: kept rows (A, p1) and (B, p2) cause a later (A,
            // p2) to be skipped.
            if (sugTitleSet.contains(title) && sugPathSet.contains(infoPath)) {
                continue;
            }
            float score = 0.0f;
            for (String query : queriesTrue) {
                score = Math.max(similarityMatcher.compare(query, title), score);
            }
            if (isRelevantMatch(userQuery, title, score, isVertical, authority)) {
                rankedSuggestions.add(new ScoredValues(score, val));
            } else if (!isVertical) {
                rankedSuggestions.add(new ScoredValues(score, val));
            } else {
                continue;
            }
            // Only kept rows are recorded, so a dropped row never hides a later one.
            sugTitleSet.add(title);
            sugPathSet.add(infoPath);
        }
        rankedSuggestions.sort((o1, o2) -> Float.compare(o2.getScore(), o1.getScore()));
        List<ContentValues> result = new ArrayList<ContentValues>(10);
        for (ScoredValues rankedSuggestion : rankedSuggestions) {
            result.add(rankedSuggestion.getValues());
        }
        return result;
    }

    /**
     *  判断 currQuery 是否在联系人词典中
     * @param currQuery normalUserQuery / correctionQuery / mediatedQuery
     * @param defInfo defInfo
     * @return true is that currQuery in contact dictionary, always true for other authorities
     */
    public final boolean isContactMatch(String currQuery, SearchableInfo defInfo) {
        // For contacts, any one of the contact search history, the dictionary of type 0 or
        // isValidSearchWord is enough to return true.
        if (!PackageUtil.isContactsProvider(defInfo.getSuggestAuthority())) {
            return true;
        }
        if (AllCategoryDataUtil.findContactHistory(currQuery) != null) {
            return true;
        }
        if (AllCategoryDataUtil.containsDictWord(currQuery, 0)) {
            return true;
        }
        return AllCategoryDataUtil.isValidSearchWord(currQuery);
    }

    /**
     * Called only from getProvider, while it holds the instance lock.
     */
    public final SearchSuggestionSource createProvider() {
        return new SuggestionSourceImpl(searchManager, HwSearchApp.getInstance());
    }

    public final List<ContentValues> sortByMatchRules(List<ContentValues> allList, String query, SearchableInfo defInfo) {
        // Reorders only on page type 1, and only moves one matching row to the front. Contacts use
        // the contact history item for the query, while settings use the history item inside the
        // settings click record. The same list instance is returned, and other authorities are
        // untouched.
        if (CollectionUtils2.isEmpty2(allList)) {
            return allList;
        }
        if (CategoryUtils.getCurrentPageType() != 1) {
            return allList;
        }
        String packageName = defInfo.getSuggestAuthority();
        if (PackageUtil.isContactsProvider(packageName)) {
            ContactHistoryItem contactHistory = AllCategoryDataUtil.findContactHistory(query);
            if (contactHistory != null) {
                moveContactMatchToFront(allList, defInfo, contactHistory, query);
            }
            return allList;
        }
        if ("com.android.settings.globalsearchprovider".equals(packageName)) {
            SettingClickRecordEntity entity = AllCategoryDataUtil.findSettingsHistory(query);
            if (entity != null) {
                moveContactMatchToFront(allList, defInfo, entity.getHistoryItem(), query);
            }
        }
        return allList;
    }

    public final boolean isContactOrSettings(String packageName) {
        return PackageUtil.isContactsProvider(packageName)
            || "com.android.settings.globalsearchprovider".equals(packageName);
    }

    public final String pickCorrectedQuery(String suggestAuthority, String[] queries) {
        // Returns slot 2 except for contacts when slot 2 equals the user query. In that case the
        // normalized user query is used if it is non-empty and scores above 0.6 against the raw
        // query. A normalized form scoring 0.6 or less keeps slot 2.
        if (!PackageUtil.isContactsProvider(suggestAuthority)) {
            return queries[2];
        }
        if (!TextUtils.equals(queries[0], queries[2])) {
            return queries[2];
        }
        String normalQuery = DeviceUtil.normalize(queries[0]);
        if (normalQuery.isEmpty() || !(similarityMatcher.compare(normalQuery, queries[0]) > 0.6F)) {
            return queries[2];
        }
        return normalQuery;
    }

    public final boolean isSearchSupported(SearchableInfo defInfo) {
        // Checks in order: page type 1 with suggestions not disabled, then the instant-suggestion
        // source with instant search enabled. Failing those, the per-package switch key
        // "<package>_Global_Search_key" is used, after the contacts package is swapped for the one
        // currently in use and SystemAppMapper maps the name.
        String currentPage = ExposureTracker.getCurrentSource();
        if (CategoryUtils.getCurrentPageType() == 1 && !DeviceFeatures.isSuggestionDisabled()) {
            return true;
        }
        if ("instantSearchSugg".equals(currentPage) && DeviceFeatures.isInstantSearchEnabled()) {
            return true;
        }
        String packageName = defInfo.getSuggestPackage();

        String currentPkg = PackageUtil.getCurrentPackageName();
        if ("com.android.contacts".equals(packageName) && "com.huawei.contacts".equals(currentPkg)) {
            packageName = "com.huawei.contacts";
        }
        packageName = SystemAppMapper.mapPackage(packageName);
        // For the two music packages the switch key comes from the first-checked music package
        // when it is installed, otherwise from the mapped package, and at least one of the two
        // must be installed. The tips package is refused outright when DeviceUtil3 reports it
        // blocked.
        if (TextUtils.equals("com.android.mediacenter", packageName) || TextUtils.equals("com.huawei.music", packageName)) {
            boolean isExistHw = PackageUtil.isPackageInstalled("com.huawei.music");
            boolean isSearchUseable = DeviceUtil5.isSearchKeyEnabled((isExistHw ? "com.huawei.music" : packageName) + "_Global_Search_key");
            boolean isExistMedia = PackageUtil.isPackageInstalled("com.android.mediacenter");
            boolean isExist = isExistMedia || isExistHw;
            return isExist && isSearchUseable;
        } else if (TextUtils.equals("com.huawei.android.tips", packageName) && DeviceUtil3.isTipsBlocked()) {
            return false;
        }
        // check search switch
        return DeviceUtil5.isSearchKeyEnabled(packageName + "_Global_Search_key");
    }

    public final List<ContentValues> queryProviderCursor(SearchableInfo defInfo, String query, List<String> fields, int limitCount) {
        // Searches the suggest package, not the authority, and caps rows at limitCount but never
        // above 20: limit 10 keeps 10 and limit 50 keeps 20. A missing proxy returns an immutable
        // empty list. An exception while searching is logged and leaves the cursor null, giving an
        // empty mutable list.
        long start = System.currentTimeMillis();
        String packageName = defInfo.getSuggestPackage();
        int maxSugSize = Math.min(limitCount, 20);
        List<ContentValues> tmpList = new ArrayList<ContentValues>(10);
        Cursor tmpCursor = null;
        try {
            SearchServiceProxy searchServiceProxy = OdmfManager.getInstance().getSearchProxy();
            if (searchServiceProxy == null) {
                HiSearchLog.logErrorMessage(TAG, "searchServiceProxy null");
                return Collections.emptyList();
            }
            tmpCursor = searchServiceProxy.search(packageName, query, fields);
            HiSearchLog.logInfo(TAG, "return " + defInfo.getSuggestAuthority() + ";count="
                    + (tmpCursor == null ? 0 : tmpCursor.getCount()) + ",TIME="
                    + (System.currentTimeMillis() - start));
        } catch (Exception ex) {
            HiSearchLog.logErrorMessage(TAG, "fail sableInfo:" + defInfo.getSuggestPackage());
        }
        if (tmpCursor != null) {
            try {
                while (tmpCursor.moveToNext()) {
                    ContentValues contentValues = CursorUtils.toContentValues(tmpCursor);
                    // The cap is checked after converting the row, so at the cap one extra row is
                    // converted but not added.
                    if (tmpList.size() >= maxSugSize) {
                        HiSearchLog.logInfo(TAG, "contentValues size 20");
                        break;
                    }
                    tmpList.add(contentValues);
                }
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(TAG, " fault at cursorToContentValues");
            } finally {
                // The cursor is closed whether reading stopped at the cap, at the end or on an
                // exception, and rows read before an exception are kept.
                tmpCursor.close();
            }
        }
        return tmpList;
    }

    public final List<ContentValues> sortByHistory(String query, SearchableInfo defInfo, List<ContentValues> list) {
        // Keeps every row if any check passes, in this order: settings search history, the
        // dictionary of type 1, a row whose first or second text equals the query ignoring case,
        // or the settings dictionary. Otherwise every row is dropped, and nothing is reordered
        // here.
        if (AllCategoryDataUtil.findSettingsHistory(query) != null) {
            HiSearchLog.logVerbose(TAG, "sortCardInfos for setting hit search history: " + query);
            return list;
        }
        if (AllCategoryDataUtil.containsDictWord(query, 1)) {
            HiSearchLog.logVerbose(TAG, "sortCardInfos for setting hit click history: " + query);
            return list;
        }
        if (hasExactTitleMatch(list, defInfo, query)) {
            HiSearchLog.logVerbose(TAG, "sortCardInfos for setting hit isFullMatchPoi: " + query);
            return list;
        }
        if (AllCategoryDataUtil.containsSettingWord(query)) {
            HiSearchLog.logVerbose(TAG, "sortCardInfos for setting hit checkInSettingDict: " + query);
            return list;
        }
        return Collections.emptyList();
    }

    public final boolean filterContactQuery(String query, boolean isUseForUserCorrectQuery) {
        // Returns true, meaning drop the contact rows, at the first failing check: the caller
        // disallowed it, the query holds a filter word, shouldFilterContact returns false, or the
        // query is not a valid search word. Only a query passing all four keeps its rows.
        if (!isUseForUserCorrectQuery) {
            HiSearchLog.logVerbose(TAG, "sortCardInfos for contact, filtered by isUseForUserCorrectQuery: " + query);
            return true;
        }
        if (RegexUtil.containsFilterWord(query)) {
            HiSearchLog.logVerbose(TAG, "sortCardInfos for contact, filtered by hasFilterQuery: " + query);
            return true;
        }
        if (!AllCategoryDataUtil.shouldFilterContact(query)) {
            HiSearchLog.logVerbose(TAG, "sortCardInfos for contact, filtered by checkInContactDict: " + query);
            return true;
        }
        if (!AllCategoryDataUtil.isValidSearchWord(query)) {
            HiSearchLog.logVerbose(TAG, "sortCardInfos for contact, filtered by checkQueryForContacts: " + query);
            return true;
        }
        return false;
    }

    public final void recordQuery(String query) {
        // The query is recorded first; only while tracking is on are the report mode set to 1 and
        // reporting disabled.
        CardExposureReporter.getInstance().recordQuery(query);

        if (CardExposureReporter.getInstance().isTracking()) {
            CardExposureReporter.getInstance().setReportMode(1);
            CardExposureReporter.getInstance().setReportEnabled(false);
        }
    }


    public final void logSuggestionPosition(int position, SuggestionData suggestionData) {
        // Logs only when the intent data string is non-empty; position is the caller's row index.
        if (!TextUtils.isEmpty(suggestionData.getSuggestionIntentDataString())) {
            // user 0 is the main app, any other user is a cloned app
            if (suggestionData.getSuggestionIntentDataString().contains("i.user=0")) {
                HiSearchLog.logInfo(
                        TAG,
                        "CATEOGORY_LAUNCHERAPP Application: "
                                + suggestionData.getSuggestionText1()
                                + ", Position = " + position + " , Main App");
            } else {
                HiSearchLog
                        .logInfo(
                                TAG,
                                "CATEOGORY_LAUNCHERAPP Application: "
                                        + suggestionData.getSuggestionText1()
                                        + ", Position = " + position
                                        + " , Cloned App");
            }
        }
    }

    public final boolean hasExactTitleMatch(List<ContentValues> list, SearchableInfo defInfo, String query) {
        // Builds a suggestion for each row to compare its texts with the query ignoring case. The
        // scan stops with false at the first row that builds no suggestion, even if a later row
        // would match.
        final int allSize = list.size();
        for (int i = 0; i < allSize; i++) {
            ContentValues contentValues = list.get(i);
            SuggestionData suggestionData = getProvider().buildSuggestion(defInfo, contentValues, query);
            if (suggestionData == null) {
                return false;
            }
            if (query.equalsIgnoreCase(suggestionData.getSuggestionText1())
                    || query.equalsIgnoreCase(suggestionData.getSuggestionText2())) {
                return true;
            }
        }
        return false;
    }

    public final SearchSuggestionSource getProvider() {
        // Synchronizes on this instance so concurrent callers, such as the IO tasks in
        // collectAppSuggestions, end up sharing one source.
        synchronized (this) {
            if (provider == null) {
                provider = createProvider();
            }
            return provider;
        }
    }


    public final List<ContentValues> moveContactMatchToFront(List<ContentValues> list, SearchableInfo defInfo, ContactHistoryItem contactHistory, String query) {
        // Considers only rows whose "srcQuery" equals query, which must not be null. It picks the
        // first row whose texts match the history item: both texts equal, the first text equal, or
        // a non-empty second text equal. The scan stops at the first such row that builds no
        // suggestion. A match at index 0, or no match, leaves the order unchanged because
        // targetPos stays 0.
        int targetPos = 0;
        for (int i = 0; i < list.size(); i++) {
            ContentValues contentValues = list.get(i);
            String srcQuery = contentValues.getAsString("srcQuery");
            if (!query.equals(srcQuery)) {
                continue;
            }
            SuggestionData suggestionData = getProvider().buildSuggestion(defInfo, contentValues, query);
            if (suggestionData == null) {
                break;
            }
            if (TextUtils.equals(contactHistory.getText1(), suggestionData.getSuggestionText1())
                && TextUtils.equals(contactHistory.getText2(), suggestionData.getSuggestionText2())) {
                targetPos = i;
                break;
            }
            if (TextUtils.equals(contactHistory.getText1(), suggestionData.getSuggestionText1()) ||
                (!TextUtils.isEmpty(contactHistory.getText2())
                    && TextUtils.equals(contactHistory.getText2(), suggestionData.getSuggestionText2()))) {
                targetPos = i;
                break;
            }
        }
        if (targetPos != 0) {
            CollectionUtils2.moveItem(list, targetPos, 0);
        }
        return list;
    }

    public final List<ContentValues> moveMatchToFront(List<ContentValues> list, SearchableInfo defInfo, String query, String srcQuery) {
        // Follows the same pattern keyed on srcQuery: the first row from that source whose first
        // text equals query moves to the front. Rows that build no suggestion are skipped here
        // rather than ending the scan.
        int targetPos = 0;
        for (int i = 0; i < list.size(); i++) {
            ContentValues contentValues = list.get(i);
            if (!srcQuery.equals(contentValues.getAsString("srcQuery"))) {
                continue;
            }
            SuggestionData suggestionData = getProvider().buildSuggestion(defInfo, contentValues, srcQuery);
            if (suggestionData != null && TextUtils.equals(query, suggestionData.getSuggestionText1())) {
                targetPos = i;
                break;
            }
        }
        if (targetPos != 0) {
            CollectionUtils2.moveItem(list, targetPos, 0);
        }
        return list;
    }

   /**
     * Split the query into terms with the online analyzer.
     * Returns null when the provider has no field config.
     */
    public final List<String> analyzeQuery(String query, boolean isFieldExist) {
        if (!isFieldExist) {
            return null;
        }
        // Uses the shared analyzer with an empty field name, and resets the stream before
        // incrementToken as Lucene requires. On a runtime or IO error the terms collected so far
        // are returned, possibly none, and the stream is still closed.
        long start = System.currentTimeMillis();
        List<String> queries = new LinkedList<>();
        TokenStream stream = null;
        try {
            stream = MoreWordsAnalyzerForOnline.getInstance().tokenStream("", new StringReader(query));
            stream.reset();
            CharTermAttribute charAttr = stream.addAttribute(CharTermAttribute.class);
            while (stream.incrementToken()) {
                queries.add(charAttr.toString());
            }
        } catch (RuntimeException | IOException ex) {
            HiSearchLog.logErrorMessage(TAG, "analyzer one query error:" + ex.getMessage());
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                HiSearchLog.logErrorMessage(TAG, "analyzer one query error:" + e.getMessage());
            }
        }
        HiSearchLog.logInfo(TAG,
            "analyzer one query cost:" + (System.currentTimeMillis() - start));
        return queries;
    }

    public final void loadFieldsConfig() {
        // The check and the load both happen under LOCK. An empty asset leaves the current map in
        // place but still marks the config loaded, so a missing asset is not read again.
        synchronized (LOCK) {
            if (fieldsConfigLoaded) {
                return;
            }

            String fieldsStr = FileUtils.readAssetAsString(HwSearchApp.getInstance(),
                    "sort/localsearch_fields_config.json");
            if (!TextUtils.isEmpty(fieldsStr)) {
                final TypeReference<Map<String, List<String>>> reference =
                        new TypeReference<Map<String, List<String>>>() {};
                fieldsConfig = JSON.parseObject(fieldsStr, reference);
                if (fieldsConfig == null) {
                    fieldsConfig = new HashMap<>();
                }
            }
            fieldsConfigLoaded = true;
        }
    }

    /** Limited mode: the device reports itself as low on memory. */
    public static boolean isLimitedMode(android.content.Context context) {
        // A null context, or no activity manager service, reports false.
        android.app.ActivityManager am = context == null ? null
                : (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }
}

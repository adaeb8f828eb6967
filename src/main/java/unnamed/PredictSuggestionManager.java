/*
 * Picks one app to suggest for a search result and keeps the keyword-to-app mapping files up to
 * date. predictSuggestion fetches hot entries for the keyword and the synonym entries from
 * PredictSuggestedMapping, then passes them to findPredictSuggestion. That method scans each
 * search card's suggestions in a fixed order: hot package matches, synonym matches, the first
 * local app suggestion, and finally app-market suggestions flagged "1" as online apps.
 * requestSuggestedData asks the server for a newer file version, at most once a day per key.
 * downloadAppMapping stores the downloaded text in shared preferences under that key.
 */
package unnamed;

import com.huawei.search.net.util.RxUtil;

import android.text.TextUtils;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.server.PredictHotSuggested;
import com.huawei.search.model.server.PredictSynSuggested;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.net.HttpHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import io.reactivex.rxjava3.core.Observable;

public class PredictSuggestionManager {
    /**
     * Returns null unless requestSrc is 1. Cards are scanned in order, and a hot or synonym match
     * on a later card replaces an earlier result. The local-app and online fallbacks only run
     * while nothing has been found yet. Example: card A has no match but an app suggestion X, so X
     * is chosen. Card B then has a hot match Y, and Y is returned.
     */
    public static SuggestionItem findPredictSuggestion(SearchResultPack searchResultPack, List<PredictHotSuggested> hotAppList,
                                  List<PredictSynSuggested> synAppList, int requestSrc) {
        // The result is held in an AtomicReference so the lambdas below can assign it.
        AtomicReference<SuggestionItem> suggestionItem = new AtomicReference<>();

        if (requestSrc != 1) {
            // 仅处理 requestSrc 为 1 的请求
            return suggestionItem.get();
        }

        HiSearchLog.logInfo("PredictSuggestedManager","start handle suggested app");
        searchResultPack.getSearchCardInfos().forEach(searchItem -> {
            // 优先使用热词匹配，其次使用同义匹配
            List<Suggestion> hotSuggestions = filterByHotPackages(hotAppList, searchItem);
            List<Suggestion> synSuggestions = filterBySynPackages(synAppList, searchItem);
            if (!CollectionUtils2.isEmpty2(hotSuggestions)) {
                SuggestionItem.Builder2 builder2 = new SuggestionItem.Builder2();
                builder2.setKeyword(hotSuggestions.get(0).getSuggestionText1());
                // filterByHotPackages adds only AppSuggestionData instances, so this cast holds.
                builder2.setTitle(((AppSuggestionData) hotSuggestions.get(0)).getPackageName());
                // Marks the item as an installed-app result, in contrast to the "online_app" tag
                // set by findOnlineAppSuggestion.
                builder2.setDescription("local_app");
                suggestionItem.set(builder2.build());
            } else if (!CollectionUtils2.isEmpty2(synSuggestions)) {
                SuggestionItem.Builder2 builder2 = new SuggestionItem.Builder2();
                builder2.setKeyword(synSuggestions.get(0).getSuggestionText1());
                builder2.setTitle(((AppSuggestionData) synSuggestions.get(0)).getPackageName());
                builder2.setDescription("local_app");
                suggestionItem.set(builder2.build());
            }
            List<Suggestion> appSuggestion = searchItem.getSuggestionList().stream()
                    .filter(suggestion -> suggestion instanceof AppSuggestionData).collect(Collectors.toList());
            if (suggestionItem.get() == null && !CollectionUtils2.isEmpty2(appSuggestion)) {
                Suggestion suggestion = appSuggestion.get(0);
                SuggestionItem.Builder2 builder2 = new SuggestionItem.Builder2();
                builder2.setKeyword(suggestion.getSuggestionText1());
                builder2.setTitle(((AppSuggestionData)suggestion).getPackageName());
                builder2.setDescription("local_app");
                // Only this fallback also attaches the suggestion object itself to the item.
                builder2.setSuggestionData((AppSuggestionData) suggestion);
                suggestionItem.set(builder2.build());
            }
            // The online lookup is reached only when no step, on this card or any earlier one,
            // found an item.
            if (suggestionItem.get() == null) {
                //  接口搜索应用
                findOnlineAppSuggestion(suggestionItem, searchItem);
            }
        });
        return suggestionItem.get();
    }

    /**
     * Each hot entry carries a list of package names. A suggestion is added once for every hot
     * entry whose list contains its package. Example: two entries both listing package "a" add the
     * same suggestion twice. Only the first element is read by the caller.
     */
    public static List<Suggestion> filterByHotPackages(List<PredictHotSuggested> hotApps,
                                                        SearchCardInfo searchCardInfo) {
        List<Suggestion> predictAppSuggestions = new ArrayList<>();
        // An empty hot list gives an empty result without scanning the card.
        if (CollectionUtils2.isEmpty2(hotApps)) {
            return predictAppSuggestions;
        }
        List<Suggestion> appSuggestion = searchCardInfo.getSuggestionList();
        appSuggestion.stream().filter(suggestion -> suggestion instanceof AppSuggestionData).forEach(suggestion -> {
            List<List<String>> pnames = hotApps.stream().map(PredictHotSuggested::getPackageName).collect(Collectors.toList());
            pnames.forEach(name -> {
                String pname = ((AppSuggestionData) suggestion).getPackageName();
                if (name.contains(pname)) {
                    predictAppSuggestions.add(suggestion);
                }
            });
        });
        return predictAppSuggestions;
    }


    /**
     * 接口联想应用
     * @param suggestionItem
     * @param searchCardInfo
     */
    public static void findOnlineAppSuggestion(AtomicReference<SuggestionItem> suggestionItem, SearchCardInfo searchCardInfo) {
        List<Suggestion> filterSuggestions = SearchUtils.filterAppSuggestions(searchCardInfo.getSuggestionList());
        if (CollectionUtils2.isEmpty2(filterSuggestions)) {
            return;
        }
        // Only app-market suggestions with app flag "1" qualify. Each one overwrites the item, so
        // the last qualifying suggestion in the list wins.
        filterSuggestions.stream().filter(suggestion ->
                suggestion instanceof AppMarketSuggestion).forEach(suggestion -> {
            AppMarketSuggestion appMarketSuggestion = (AppMarketSuggestion) suggestion;
            if ("1".equals(appMarketSuggestion.getAppFlag())) {
                SuggestionItem.Builder2 itemBuilder = new SuggestionItem.Builder2();
                itemBuilder.setKeyword(appMarketSuggestion.getSuggestionText1());
                itemBuilder.setTitle(appMarketSuggestion.getAppPackage());
                // The first redirect URL is preferred. The detail URL is used when there are no
                // redirects, and the chosen URL becomes the subtitle.
                String redirectUrl = !CollectionUtils2.isEmpty2(appMarketSuggestion.getRedirectUrls())
                        ? appMarketSuggestion.getRedirectUrls().get(0).getUrl()
                        : appMarketSuggestion.getDetailUrl();
                itemBuilder.setSubtitle(redirectUrl);
                itemBuilder.setDescription("online_app");
                suggestionItem.set(itemBuilder.build());
            }
        });
    }

    /**
     * Emits one value when something matched, nothing otherwise, then completes. Hot entries are
     * looked up by the exact keyword.
     */
    public static Observable<SuggestionItem> predictSuggestion(String keyWord, SearchResultPack resultPack,
                                                               int requestSrc) {
        return Observable.<SuggestionItem>create(emitter -> {
            List<PredictHotSuggested> hotAppList = new ArrayList<>();
            // The hot mapping is keyed by the exact keyword. When no mapping is loaded, the empty
            // list is kept and hot matching finds nothing.
            if (PredictSuggestedMapping.getHotSuggestions() != null) {
                hotAppList = PredictSuggestedMapping.getHotSuggestions().get(keyWord);
            }
            List<PredictSynSuggested> synAppList = PredictSuggestedMapping.getSynSuggestions();
            SuggestionItem item = findPredictSuggestion(resultPack, hotAppList, synAppList, requestSrc);
            if (item != null) {
                emitter.onNext(item);
            }
            emitter.onComplete();
        }).compose(RxUtil.ioToMain());
    }

    /**
     * Any failure is only logged, nothing is stored and false is returned.
     */
    public static boolean downloadAppMapping(String path, String prefKey) {
        URL url = null;
        try{
            url = new URL(path);
        } catch (MalformedURLException e) {
            HiSearchLog.logErrorMessage("PredictSuggestedManager","handleSuggestedAppMapping url Exception");
            return false;
        }

        try(InputStreamReader inr = new InputStreamReader(
                url.openStream(), StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(inr)) {
            String readStr;
            StringBuilder appData = new StringBuilder();
            // readLine drops line terminators, so the lines are joined with no separator. For
            // example, a file containing "a", a newline, then "b" is stored as "ab".
            while ((readStr = reader.readLine()) != null) {
                appData.append(readStr);
            }
            String appStr = appData.toString();
            // Overwrites any mapping previously stored under prefKey in the "com.huawei.search"
            // preferences.
            SharedPrefsUtil.putString("com.huawei.search", prefKey, appStr);
            return true;
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("PredictSuggestedManager","handleSuggestedAppMapping Exception");
            return false;
        }
    }


    /**
     * synApps is streamed without a check, so it must be non-null. Null entries and entries
     * without package names are skipped. Each matching synonym entry contributes one result mapped
     * through SuggestionPredictApplier.
     */
    public static List<Suggestion> filterBySynPackages(List<PredictSynSuggested> synApps, SearchCardInfo searchCardInfo) {
        List<Suggestion> predictAppSuggestions = new ArrayList<>();
        List<Suggestion> appSuggestion = searchCardInfo.getSuggestionList();
        appSuggestion.forEach(suggestion -> {
            if (suggestion instanceof AppSuggestionData) {
                synApps.stream()
                        .filter(item -> item != null && item.getPackagenames() != null
                                && item.getPackagenames().contains(((AppSuggestionData) suggestion).getPackageName()))
                        .map(new SuggestionPredictApplier(suggestion))
                        .forEach(predictAppSuggestions::add);
            }
        });
        return predictAppSuggestions;
    }

    /**
     * Returns the suggestion unchanged and ignores the synonym entry.
     */
    public static Suggestion identitySuggestion(Suggestion suggestion, PredictSynSuggested synApp) {
        return suggestion;
    }

    public void requestSuggestedData(String key) {
        // The same key names three preferences: "<key>" for the mapping text, "<key>-version" for
        // the file version, and "<key>-time" for the last successful request.
        String lastRequestKey = key + "-time";
        long lastRequestTime = SharedPrefsUtil.getLong("com.huawei.search", lastRequestKey, 0L);
        // 距上次成功请求不足一天则不再请求
        if (lastRequestTime > 0L
                && System.currentTimeMillis() - lastRequestTime < 86400000L) {
            return;
        }
        HiSearchLog.logInfo("PredictSuggestedManager","requestSuggestedData start");
        // The file version stored under "<key>-version" is sent with the request. It defaults to
        // "1" when nothing is stored yet.
        String appFileVersion = SharedPrefsUtil.getString("com.huawei.search", key + "-version", "1");
        HttpHelper.getFileData(key, appFileVersion)
                .flatMap(entity -> {
                    if (entity == null) {
                        HiSearchLog.logErrorMessage("PredictSuggestedManager","response is null");
                        return Observable.just(false);
                    } else if (entity.getRtnCode() == 1
                            || entity.getRtnCode() == 102) {
                        HiSearchLog.logErrorMessage("PredictSuggestedManager","FileDataEntity fail");
                        return Observable.just(false);
                    } else if (entity.getRtnCode() == 101) {
                        HiSearchLog.logErrorMessage("PredictSuggestedManager","FileDataEntity is last new");
                        // "Already current" counts as success, so the timestamp is refreshed and
                        // the check waits another day.
                        return Observable.just(true);
                    } else {
                        if (TextUtils.isEmpty(entity.getFileUrl())) {
                            HiSearchLog.logErrorMessage("PredictSuggestedManager","service is not data");
                            return Observable.just(false);
                        } else {
                            if (!PredictSuggestionManager.downloadAppMapping(entity.getFileUrl(), key)) {
                                // A false result leaves the timestamp unchanged, so the next call
                                // retries instead of waiting a day.
                                return Observable.just(false);
                            }
                            // The new version is saved after the download succeeds.
                            SharedPrefsUtil.putString("com.huawei.search", key + "-version", entity.getFileVersion());
                            return Observable.just(true);
                        }
                    }
                })
                .subscribe(response -> {
                    if (response) {
                        // Only a true result records the time.
                        SharedPrefsUtil.putLong("com.huawei.search", lastRequestKey, System.currentTimeMillis());
                    }
                });
    }
}

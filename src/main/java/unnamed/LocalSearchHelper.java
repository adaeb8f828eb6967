/*
 * Collects the sources that Android's SearchManager exposes for global search and narrows them.
 * getSearchableInfos removes the launcher all-apps source, then sources that are excluded or whose
 * global-search key is off, then sources whose suggest authority is not in the configured list.
 * getSearchablesExcludingTips also drops fixed excluded authorities and the tips packages. Each
 * filter copies its input and returns a new list. Separately, processIntentInteractionWithFlags
 * runs query-intent correction when the UI language and a suggester allow it, rewriting the
 * caller's intent lists through applyIntentCorrections and reporting the results, while the
 * per-instance retryCount caps how often it asks the caller to retry.
 */
package unnamed;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * 本地搜索帮助类
 */
public class LocalSearchHelper {
    private static final String tag = "LocalSearchHelper";

    /**
     * Authorities dropped by removeExcludedProviders, matched exactly and case-sensitively against
     * each searchable's suggest authority.
     */
    public static final List<String> excludedProviderAuthorities = new ArrayList<>(
            Arrays.asList("com.android.mediacenter.OpenLocalProvider",
                    "com.android.mms.SuggestionsProvider"));

    /**
     * Picked once at class load by a device check; removeAllAppsProvider and findAllAppsSearchable
     * compare suggest authorities against it with equals.
     */
    public static final String allAppsProviderAuthority = DeviceUtils.isHonor()
            ? "com.hihonor.android.launcher.globalsearch.AllAppsProvider"
            : "com.huawei.android.launcher.globalsearch.AllAppsProvider";

    /**
     * Counts the retries granted by processIntentInteractionWithFlags while no suggester is ready,
     * and no method here resets it: starting from 0, four calls return true (count 1 to 4), and
     * the fifth, seeing 4 > 3, returns false.
     */
    public int retryCount = 0;

    /**
     * 获取SearchManager
     *
     * @return SearchManager
     */
    public SearchManager getSearchManager() {
        SearchManager searchManager = null;
        Context context = HwSearchApp.getInstance();
        if (context != null) {
            Object object = context.getSystemService(Context.SEARCH_SERVICE);
            // instanceof also rejects a null service, so the caller gets null rather than a
            // ClassCastException.
            if (object instanceof SearchManager) {
                searchManager = (SearchManager) object;
            }
        }

        return searchManager;
    }

    /**
     * 获取searchable集合
     *
     * @param searchManager searchManager
     * @return List<SearchableInfo>
     */
    public List<SearchableInfo> getSearchableInfos(SearchManager searchManager) {
        List<SearchableInfo> list = null;
        if (searchManager != null) {
            list = searchManager.getSearchablesInGlobalSearch();
        }
        // Each filter accepts null and returns a fresh list, so a null SearchManager yields an
        // empty list, never null.
        list = removeAllAppsProvider(list);
        list = filterBlockedSearchables(list);
        return removeUnlistedSearchables(list);
    }

    /**
     * 应用意图纠正结果并上报
     *
     * @param indexCorrect indexCorrect
     * @param query        query
     * @param realIntent   realIntent
     * @param currentIntent currentIntent
     * @param intentType    intentType
     */
    public final void applyIntentCorrections(List<IntentCorrection> indexCorrect, String query, List<String> realIntent,
                                        List<String> currentIntent, int intentType) {
        // Collects the intents actually written by a correction; only the intentType other than 0
        // path reports them.
        List<String> modifiedPackageList = new ArrayList<>(10);
        if (indexCorrect != null) {
            for (IntentCorrection intentCorrection : indexCorrect) {
                // Only scores strictly above 0.85 apply: 0.9 at index 2 overwrites currentIntent
                // element 2, while 0.85 leaves it. currentIntent must be a mutable list whose size
                // covers every corrected index.
                if (intentCorrection.getScore() > 0.85F) {
                    currentIntent.set(intentCorrection.getIndex(), intentCorrection.getIntent());
                    HiSearchLog.info(tag, "ODMF_INTERACTION and POSSION_INTENT_INTERACTION Correct type: "
                            + intentCorrection.getIndex() + " Score:=" + intentCorrection.getScore(),new Object[0]);
                    modifiedPackageList.add(intentCorrection.getIntent());
                }
            }
        }
        // Type 0 compares the corrected list with realIntent element by element through
        // List.equals and reports 1 on a full match, else 0. Any other type ignores realIntent and
        // reports only the changed intents.
        if (intentType == 0) {
            boolean isMatched = currentIntent.equals(realIntent);
            ReporterManager.getInstance().reportIntentCorrection(isMatched ? 1 : 0,
                    CategoryUtils.getCurrentPageType(), query, currentIntent);
        } else {
            if (!modifiedPackageList.isEmpty()) {
                HiSearchLog.info(tag, "POSSION_INTENT_INTERACTION packageName = " + modifiedPackageList,new Object[0]);
                ReporterManager.getInstance().reportPredictedPackages(modifiedPackageList);
            } else {
                HiSearchLog.info(tag, "do any",new Object[0]);
            }
        }
    }

    /**
     * searchable是否排除
     *
     * @param searchable searchable
     * @return boolean
     */
    public final boolean isExcludedSearchable(SearchableInfo searchable) {
        // A null searchable counts as not excluded; filterBlockedSearchables then keeps it,
        // because its other checks also skip null.
        if (searchable == null) {
            return false;
        }
        // The flattened search-activity component is matched case-insensitively against the
        // excluded_contacts resource array before the call falls back to Utilities.isExcluded.
        String[] excludedActivities = HwSearchApp.getInstance().getResources().getStringArray(R.array.excluded_contacts);
        String searchActivity = searchable.getSearchActivity().flattenToString();
        for (String excludedActivty : excludedActivities) {
            if (searchActivity.equalsIgnoreCase(excludedActivty)) {
                return true;
            }
        }
        return Utilities.isExcluded(searchable);
    }

    /**
     * 处理意图纠正
     *
     * @param query         query
     * @param realIntent    realIntent
     * @param currentIntent currentIntent
     * @param predictIntent predictIntent
     * @return boolean
     */
    public boolean processIntentInteraction(String query, List<String> realIntent, List<String> currentIntent,
                                            List<String> predictIntent) {
        // All three click flags start true and are passed unchanged to correctQuery.
        boolean[] clicked = new boolean[]{true, true, true};
        return processIntentInteractionWithFlags(query, realIntent, currentIntent, predictIntent, clicked);
    }

    /**
     * 获取数据纠错
     *
     * @param query         query
     * @param realIntent    realIntent
     * @param currentIntent currentIntent
     * @param predictIntent predictIntent
     * @param clicked       clicked
     * @return boolean 是否需要重试
     */
    public boolean processIntentInteractionWithFlags(String query, List<String> realIntent, List<String> currentIntent,
                                                     List<String> predictIntent, boolean[] clicked) {
        // Only the language code's suffix is checked, so "zh" and "en" qualify. With any other
        // language nothing is corrected, and the retry path still depends only on suggester
        // readiness.
        String language = HwSearchApp.getInstance().getResources().getConfiguration().locale.getLanguage();
        boolean isLanguageAvailable = false;
        if (!StringUtils.isNullOrBlank(language) && (language.endsWith("zh")
                || language.endsWith("en"))) {
            isLanguageAvailable = true;
        }

        boolean isSuggesterReady = true;
        // The call counts as ready when either back end is initialised; each ready back end then
        // runs its own step below.
        if (!OdmfManager.isSuggesterInited() && !SuggesterFacade.isInitialized()) {
            isSuggesterReady = false;
        }

        if (isLanguageAvailable && isSuggesterReady) {
            HiSearchLog.info(tag, " POSSION_INTENT_INTERACTION ",new Object[0]);
            String normalizedQuery = DeviceUtil.normalize(query);
            if (OdmfManager.isSuggesterInited()) {
                HiSearchLog.debug(tag, " POSSION_INTENT_INTERACTION poissonCorrect",new Object[0]);
                // A null result ends the whole call with false, so the SuggesterFacade prediction
                // step below is skipped as well.
                List<IntentCorrection> indexCorrect = IntentCorrector.getInstance().correctQuery(normalizedQuery, clicked);
                if (indexCorrect == null) {
                    HiSearchLog.error(tag, "POSSION_INTENT_INTERACTION correctIntents is null, return");
                    return false;
                }
                applyIntentCorrections(indexCorrect, query, realIntent, currentIntent, 0);
            }

            if (SuggesterFacade.isInitialized()) {
                HiSearchLog.debug(tag, " POSSION_INTENT_INTERACTION poissonIntentPredict",new Object[0]);
                // Here currentIntent (already corrected by the step above if it ran) fills the
                // comparison slot, and predictIntent is the list being overwritten, so predictions
                // land in predictIntent. A null from correct is tolerated, because
                // applyIntentCorrections checks for null.
                applyIntentCorrections(IntentCorrector.getInstance().correct(normalizedQuery, currentIntent),
                        query, currentIntent, predictIntent, 1);
            }
            HiSearchLog.debug(tag, " POSSION_INTENT_INTERACTION poissonIntentPredict:" + predictIntent.toString(),new Object[0]);
        } else if (!isSuggesterReady) {
            if (retryCount > 3) {
                HiSearchLog.info(tag, "POSSION_INTENT_INTERACTION possionTryAgain " + "have over MAX_TRY_NUMBER",new Object[0]);
            } else {
                retryCount = retryCount + 1;
                HiSearchLog.info(tag, "POSSION_INTENT_INTERACTION possionTryAgain 1 "+ retryCount,new Object[0]);
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包含LauncherSearchable
     *
     * @param searchableList searchableList
     * @return boolean
     */
    public boolean containsLauncherSearchable(List<SearchableInfo> searchableList) {
        boolean result = false;
        // A null or empty list means no launcher source.
        if (CollectionUtils2.isEmpty(searchableList)) {
            return false;
        }

        // The launcher is recognised by comparing each flattened search-activity component
        // case-insensitively with the Global_Search_key string resource.
        String launcherComp = HwSearchApp.getInstance().getResources().getString(R.string.Global_Search_key);
        for (SearchableInfo searchableInfo : searchableList) {
            if (searchableInfo.getSearchActivity().flattenToString().equalsIgnoreCase(launcherComp)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * 获得不包含tips的searchable的集合
     *
     * @param searchManager searchManager
     * @return List<SearchableInfo>
     */
    public List<SearchableInfo> getSearchablesExcludingTips(SearchManager searchManager) {
        // Returns null, not an empty list, for a null SearchManager. Otherwise getSearchableInfos
        // never returns null, so the provider filter always runs.
        List<SearchableInfo> searchableInfos = null;
        if (searchManager != null) {
            searchableInfos = getSearchableInfos(searchManager);
        }

        if (searchableInfos != null) {
            searchableInfos = removeExcludedProviders(searchableInfos);
        }

        return searchableInfos;
    }

    /**
     * 移除启动器AllAppsProvider对应的搜索源
     *
     * @param searchableList searchableList
     * @return List<SearchableInfo>
     */
    public final List<SearchableInfo> removeAllAppsProvider(List<SearchableInfo> searchableList) {
        // Works on a copy: removeIf drops every entry equal to the first source whose authority
        // matches, and the loop stops after that first match.
        List<SearchableInfo> searchablesList = new ArrayList<>(16);
        if (searchableList == null) {
            return searchablesList;
        }
        searchablesList.addAll(searchableList);
        for (SearchableInfo searchableInfo : searchableList) {
            String suggestAuthority = searchableInfo.getSuggestAuthority();
            if (allAppsProviderAuthority.equals(suggestAuthority)) {
                searchablesList.removeIf(Predicate.isEqual(searchableInfo));
                break;
            }
        }

        return searchablesList;
    }

    /**
     * 查找启动器AllAppsProvider对应的搜索源
     *
     * @param searchManager searchManager
     * @return SearchableInfo
     */
    public SearchableInfo findAllAppsSearchable(SearchManager searchManager) {
        SearchableInfo searchableInfo = null;
        if (searchManager == null) {
            HiSearchLog.error(tag, "pickAppShortCutSearchableGlobals searchManager null");
            return null;
        }
        // Reads the unfiltered list, so the all-apps source is found even though
        // getSearchableInfos strips it.
        List<SearchableInfo> searchableInfoList = searchManager.getSearchablesInGlobalSearch();

        for (SearchableInfo searchable : searchableInfoList) {
            String suggestAuthority = searchable.getSuggestAuthority();
            if (allAppsProviderAuthority.equals(suggestAuthority)) {
                searchableInfo = searchable;
                break;
            }
        }

        return searchableInfo;
    }

    /**
     * 只保留授权为空或在配置列表中的搜索源
     *
     * @param searchableList searchableList
     * @return List<SearchableInfo>
     */
    public final List<SearchableInfo> removeUnlistedSearchables(List<SearchableInfo> searchableList) {
        List<SearchableInfo> infos = new ArrayList<>(10);
        if (searchableList == null || searchableList.isEmpty()) {
            return infos;
        } else {
            infos.addAll(searchableList);
        }

        // The authorities allowed to stay come from the real_searchable_authorities resource
        // array.
        String[] realSearchableAuthorities = HwSearchApp.getInstance().getResources()
                .getStringArray(R.array.real_searchable_authorities);

        for (SearchableInfo searchableInfo : searchableList) {
            boolean isListedSearchable = false;

            // An empty or null suggest authority counts as listed, but only inside this loop. If
            // the resource array is empty, the loop never runs and every searchable is removed.
            for (String authority : realSearchableAuthorities) {
                String suggestAuthority = searchableInfo.getSuggestAuthority();
                if (TextUtils.isEmpty(suggestAuthority) || suggestAuthority.equals(authority)) {
                    isListedSearchable = true;
                    break;
                }
            }

            if (!isListedSearchable) {
                infos.removeIf(Predicate.isEqual(searchableInfo));
            }
        }
        return infos;
    }

    /**
     * 过滤被排除或未开启全局搜索的搜索源
     *
     * @param searchableList searchableList
     * @return List<SearchableInfo>
     */
    public final List<SearchableInfo> filterBlockedSearchables(List<SearchableInfo> searchableList) {
        List<SearchableInfo> infos = new ArrayList<>(16);
        if (searchableList == null) {
            return infos;
        } else {
            infos.addAll(searchableList);
        }

        List<SearchableInfo> searchableBlocked = new ArrayList<>(10);
        String contactAppPkgName = PackageUtil.getContactsPackageName();

        boolean isMusicInstalled;
        boolean isBlocked;
        // Blocked entries are only recorded here and removed after the loop, because removing from
        // infos during this for-each would throw ConcurrentModificationException.
        for (SearchableInfo searchable : infos) {
            // A searchable can be recorded twice, once here and once below; the later remove loop
            // then simply finds nothing the second time.
            if (isExcludedSearchable(searchable)) {
                searchableBlocked.add(searchable);
            }

            if (searchable != null) {
                String pkgName = searchable.getSuggestPackage();
                // The contacts searchable is checked under the device's actual contacts package
                // name when the two differ in this way.
                if ("com.android.contacts".equals(pkgName) && "com.huawei.contacts".equals(contactAppPkgName)) {
                    pkgName = "com.huawei.contacts";
                }

                pkgName = SystemAppMapper.mapPackageName(pkgName);
                // Both music package names collapse to the newer package when that is installed.
                // The source stays only if either package is installed and that name's
                // _Global_Search_key is enabled. With only the media-center package installed, its
                // own key is the one checked.
                if (TextUtils.equals("com.android.mediacenter", pkgName) || TextUtils.equals("com.huawei.music", pkgName)) {
                    isMusicInstalled = PackageUtil.isInstalled("com.huawei.music");
                    if (isMusicInstalled) {
                        pkgName = "com.huawei.music";
                    }

                    boolean isEnabled = DeviceUtil5.isSearchKeyEnabled(pkgName + "_Global_Search_key");
                    isBlocked = !((PackageUtil.isInstalled("com.android.mediacenter") || isMusicInstalled) && isEnabled);
                } else {
                    if (TextUtils.equals("com.huawei.android.tips", pkgName)) {
                        // Tips is blocked outright when the restriction check holds; otherwise it
                        // gets the same key check as any other package.
                        isBlocked = DeviceUtils.isTipsRestricted();
                        if (!isBlocked) {
                            isBlocked = !DeviceUtil5.isSearchKeyEnabled(pkgName + "_Global_Search_key");
                        }
                    } else {
                        isBlocked = !DeviceUtil5.isSearchKeyEnabled(pkgName + "_Global_Search_key");
                    }
                }

                if (isBlocked) {
                    searchableBlocked.add(searchable);
                }
            }
        }

        for (SearchableInfo searchableInfo : searchableBlocked) {
            infos.remove(searchableInfo);
        }

        return infos;
    }

    /**
     * 移除排除的Provider
     *
     * @param searchableList searchableList
     * @return List<SearchableInfo>
     */
    public final List<SearchableInfo> removeExcludedProviders(List<SearchableInfo> searchableList) {
        // searchableList must be non-null, since the copy constructor would throw on null;
        // getSearchablesExcludingTips checks this before calling.
        List<SearchableInfo> searchableInfoList = new ArrayList<>(searchableList);

        for (SearchableInfo searchableInfo : searchableList) {
            String suggestAuthority = searchableInfo.getSuggestAuthority();
            if (excludedProviderAuthorities.contains(suggestAuthority)) {
                searchableInfoList.removeIf(Predicate.isEqual(searchableInfo));
            }

            // Both tips package names are matched case-insensitively, unlike the exact authority
            // check above.
            if ("com.huawei.android.tips".equalsIgnoreCase(searchableInfo.getSuggestPackage())
                    || "com.hihonor.tips".equalsIgnoreCase(searchableInfo.getSuggestPackage())) {
                searchableInfoList.removeIf(Predicate.isEqual(searchableInfo));
            }
        }

        return searchableInfoList;
    }
}

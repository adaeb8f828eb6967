/*
 * Collects, stores and serves the app suggestions shown in search: server-configured suggestion
 * rules, ads from several sources, and app-usage rankings computed on the device.
 * requestSuggestions is the entry point. On background threads it starts scene file downloads, ad
 * loads, HBM and Ad360 requests and usage aggregation. saveTemplateInfo stores the rules that
 * those requests later read back. Results go into two SharedPreferences stores (rules, ads and
 * request times under SuggestedRule; usage rankings under AppUseInfo) and into static in-memory
 * caches shared across threads. Readers turn the stored data into SuggestApp items, and
 * notifyPpsLoadSuccess sends a broadcast whenever ad data is saved or cleared.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.hbm.bean.HbmAd;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.Ad360;
import com.huawei.search.model.server.AppTitleIcon;
import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.OperationApp;
import com.huawei.search.model.server.SuggestedRule;
import com.huawei.search.model.server.SuggestedRulesRes;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.grs.grsclients.clients.SearchCloudGrsClient;
import com.huawei.search.shortvideo.utils.GsonUtil;
import com.huawei.search.utils.UiUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONException;
import io.reactivex.rxjava3.core.Observable;

public class SuggestAppDao {
    /**
     * Preference store for usage rankings, kept apart from the rules store; clearSuggestCache
     * wipes both.
     */
    private static final String SUGGEST_SP_NAME_USAGE_STATS = "AppUseInfo";

    private static final String SP_REQUEST_HBM_TIME = "lastReqHbmSuccessTime";

    private static final String SP_SUGGEST_RULE_CONFIG_LIST = "SuggestedRuleConfigList";

    private static final String SP_SUGGEST_RULE_AD_INFO_LIST = "SuggestedRuleAdInfoList";

    private static final String SP_SUGGEST_RULE_SEADHUB_AD_INFO_LIST = "SuggestedRuleSeadHubAdInfoList";

    private static final String SP_SUGGEST_RULE_SEADHUB_TIME = "SuggestedRuleSeadHubTime";

    private static final String SP_SUGGEST_RULE_AD_ID_LIST = "SuggestedRuleAdIdList";

    private static final String SP_SUGGEST_RULE_SEADHUB_AD_ID_List = "SuggestedRuleSeadHubAdIdList";

    private static final String SP_SUGGEST_RULE_HBM_ADS = "hbmAds";

    private static final String SP_SUGGEST_RULE_AD_MODE_LIST_SIZE = "adModeListSize";

    private static final String SP_SUGGEST_RULE_RECOMMEND_FLAG = "recommendFlag";

    private static final String SP_SUGGEST_RULE_VERSION = "SuggestedRuleVerison";

    private static final String APP_INFO_JSON_EXCEP = "Exception";

    private static final String APP_INFO_JSON_PRE = "appUseCountInfo-";

    private static final String APP_INFO_TIME_JSON_PRE = "appUseTimeInfo-";

    private static final String APP_INFO_DAY_TIME_JSON_KEY = "appUseDayTimeInfo";

    private static final String SP_SUGGEST_LAST_REQ_AD360_SUCCESS_TIME = "lastReqAd360SuccessTime";

    private static final int NUMBER_EIGHT = 8;

    private static final int NUMBER_TEN = 10;

    private static final int NUMBER_TWELVE = 12;

    private static final int SUGGEST_TYPE_HBM = 2;

    /**
     * 86,400,000 ms, which fits in an int; used both to bucket records into day windows and to
     * count the days since the last daily save.
     */
    private static final int ONE_DAY_MILLI = 24 * 60 * 60 * 1000;

    /**
     * Hours per hour window: getHourWindow divides the hour 0–23 by this, giving the 12 buckets
     * 0..11 that displayAppUseInfoData allocates.
     */
    private static final int TIME_WINDOW_SPAN = 2;

    private static final int DISPLAY_APP_USE_COUNT = 10;

    /**
     * Cap applied by getRecommendSuggestionApps to a stored ranking before it becomes suggestions.
     */
    private static final int MAX_APP_USE_INFO_LIST_SIZE = 20;

    private static final int NUMBER_FOURTEEN = 14;

    private static final int NUMBER_ONE_HUNDRED = 100;

    /**
     * Separate preference store name, read only by needSaveAgAdSugApps.
     */
    private static final String REGION = "com.huawei.search";
    private static final String SUGGEST_LAST_SAVE_AG_AD_SUG_APPS_TIME = "lastSaveAgAdSugAppsTime";
    private static final long SUGGEST_AG_AD_SAVE_INTERVAL = 24 * 60 * 60 * 1000L;

    private static final long SUGGEST_REQUEST_SEADHUB_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * 11 hours between HBM requests, as checked by needRequestHbm.
     */
    private static final long SUGGEST_REQUEST_HBM_INTERVAL = 11 * 60 * 60 * 1000L;

    private static final String PPS_INTERFACE_NAME = "broadcast_action_suggest_pps_load_success_update";

    private static final String CONTACT_PACKAGE_NAME = "com.android.contacts";

    private static final String CONTACT_PEOPLE_ACTIVITY = "com.android.contacts.activities.PeopleActivity";

    private static final String SUGGEST_SP_NAME = "SuggestedRule";

    private static final String SUGGEST_SP_KEY_AD_TIME = "lastReqAd360SuccessTime";

    private static final String SUGGEST_SP_KEY_SCENE_RECOMMEND = "isNeedSceneRecommend";

    private static final String SUGGEST_SP_KEY_SCENE_RCM_TIME = "reqSceneRcmTime";

    /**
     * Ad360 data counts as stale six hours after the last non-empty reply, per needRefreshAd360.
     */
    private static final long SUGGEST_REQUEST_AD360_INTERVAL = 6 * 60 * 60 * 1000L;

    /**
     * Scene files are downloaded at most once per 30 minutes; inside that window
     * requestSceneRecommend refreshes from the files already on disk.
     */
    private static final long SUGGEST_REQUEST_SCENE_RECOMMEND_INTERVAL = 30 * 60 * 1000L;

    /**
     * Seven days back from now: the span of usage records that displayAppUseInfoData queries.
     */
    private static final long APP_USE_QUERY_SPAN = 7 * 24 * 60 * 60 * 1000L;

    private static final String SCENE_RCM_DIR = "/sceneRecommend";

    private static final String SCENE_LIST_PATH = "/sceneList";

    private static final String SCENE_APP_LIST_PATH = "/appList";

    private static final String AD360_REQUEST_TYPE = "ad360";

    private static final String PPS_REQUEST_TYPE = "pps";

    private static final String AD_CONTENT_ALLIANCE = "SuggestedAPP-应用建议";

    private static final String PPS_REQUEST_AD_RESULT = "false";

    private static final String PPS_REPORT_SEAD_SUCCESS = "true";

    /**
     * Wherever a serialised launch intent contains this exact text, it is replaced by
     * HI_DISK_APP_INFO_P, so the suggestion opens that other component instead.
     */
    private static final String HI_DISK_APP_INFO_HM = "category=android.intent.category.INFO;launchFlags=0x10000000;package=com.huawei.hidisk;component=com.huawei.hidisk/com.huawei.android.hicloud.ui.activity.NewHiSyncSettingActivity";

    private static final String HI_DISK_APP_INFO_P = "category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.huawei.hidisk/.filemanager.FileManager";

    private static final String RESULT_SEPARATOR = " ";

    /**
     * Memory copy of the HBM ads, keyed by the name passed to getHbmAd; saveHbmAdMap replaces it
     * wholesale, and getHbmAd refills it from preferences when it is empty. A concurrent map,
     * because ad callbacks and readers run on different threads.
     */
    public static final Map<String, HbmAd> hbmAdMap = new ConcurrentHashMap<>(16);

    /**
     * Latest Ad360 reply. Copy-on-write, so readers iterating the list from getAd360List see a
     * stable snapshot while saveAd360List clears and refills it.
     */
    public static final List<Ad360> ad360List = new CopyOnWriteArrayList<>();

    public static final AtomicBoolean adEnabled = new AtomicBoolean(true);

    /**
     * Native ads from convertAdsToApps, keyed by concatKey(adId, packageName), so getNativeAd can
     * return the live ad object behind a stored SuggestApp.
     */
    public static final Map<String, INativeAd> nativeAdMap = new ConcurrentHashMap<>();

    /**
     * Start of today in ms. computeAppUseInfo sets it before calling getTimeWindow, which measures
     * day distance from it. While it is 0, getTimeWindow returns 0 for any positive time.
     */
    public static long latestUseTime = 0L;

    /**
     * Volatile, so a value written through the setter on one thread is visible to readers on other
     * threads; the same holds for pendingTimestamp.
     */
    public static volatile long sceneTimestamp;

    public static volatile long pendingTimestamp;

    /**
     * Wipes both preference stores plus the HBM and Ad360 memory caches, so readers get defaults
     * until requests refill them.
     */
    public static void clearSuggestCache() {
        SharedPrefsUtil.clearPreferences(SUGGEST_SP_NAME);
        SharedPrefsUtil.clearPreferences(SUGGEST_SP_NAME_USAGE_STATS);
        hbmAdMap.clear();
        clearAd360List();
    }

    /**
     * Does nothing when there is no app context, suggestions are unsupported or the account is
     * underage; also when no cloud URL resolves, unless overseas. requestOpAgWithRules runs on the
     * calling thread. Scene, ad, rule and usage work run in that order as one calc-pool task.
     * requestAd360 submits its own task, so it does not wait for that one.
     */
    public static void requestSuggestions() {
        Context context = HwSearchApp.getInstance();
        if (context == null || !DeviceUtil.isSuggestSupported() || HmsAccountLogic.isUnderageAccount()) {
            return;
        }
        if (TextUtils.isEmpty(SearchCloudGrsClient.getInstance().getGrsUrl()) && !Utilities.isOverseas()) {
            return;
        }
        HotRequestUtil.requestOpAgWithRules(false);
        ThreadPoolManager.getInstance().executeCalc(() -> {
            // The config switch gates the download; requestSceneRecommend also checks the stored
            // scene flag and its 30-minute throttle.
            if (ConfigManager.getInstance().isSceneRecommendEnabled()) {
                requestSceneRecommend();
            }
            // Ad loads and the HBM refresh are skipped for child accounts and kids mode, but usage
            // aggregation below still runs.
            if (!ChildModeUtil.isChildAccount() && !DeviceUtil.isKidsMode(context)) {
                getAdsInfo();
                refreshSuggestedRules();
            }
            // 请求应用使用信息
            if (canSearchAppUse(context)) {
                displayAppUseInfoData(context);
            }
        });
        requestAd360();
    }

    /**
     * Moves the whole refresh onto the IO pool, including its synchronous first steps, so the
     * caller is not blocked.
     */
    public static void scheduleSuggestRequest() {
        ThreadPoolManager.getInstance().executeIo(SuggestAppDao::requestSuggestions);
    }

    /**
     * The consent check runs on the calling thread; the child check, rule check and network
     * request run on the calc pool.
     */
    public static void requestAd360() {
        if (isAdDisabled()) {
            return;
        }
        ThreadPoolManager.getInstance().executeCalc(() -> {
            try {
                if (DeviceUtil.isKidsMode(HwSearchApp.getInstance()) || ChildModeUtil.isChildMode()) {
                    HiSearchLog.error("SuggestAppDao", "reqAd360", "reqAd360 is child not req");
                    return;
                }

                // Ad360 is requested only if at least one stored rule has a non-zero
                // ad360Priority. For example, priorities [0, 0] stop here and [0, 3] proceed.
                List<SuggestedRule> suggestedRuleBySp = getSuggestedRuleBySp(SP_SUGGEST_RULE_CONFIG_LIST);
                boolean hasAd360Priority = false;
                for (SuggestedRule rule : suggestedRuleBySp) {
                    if (rule != null && rule.getAd360Priority() != 0) {
                        hasAd360Priority = true;
                        break;
                    }
                }

                if (!hasAd360Priority) {
                    HiSearchLog.error("SuggestAppDao", "reqAd360", "reqAd360 not hasAd360Priority");
                    return;
                }

                List<Ad360> serverAd360List1 = HttpHelper.reqAd360();
                // An empty reply clears the memory list and reports code 700 but leaves the
                // success time unchanged, so needRefreshAd360 still measures from the last
                // non-empty reply.
                if (CollectionUtils2.isEmpty2(serverAd360List1)) {
                    saveAd360List(Collections.emptyList());
                    ReporterManager.getInstance()
                            .reportResult(AD_CONTENT_ALLIANCE, 700, "", AD360_REQUEST_TYPE, 0);
                } else {
                    saveAd360List(serverAd360List1);
                    saveAd360RequestTime();
                    ReporterManager.getInstance()
                            .reportResult(AD_CONTENT_ALLIANCE, 1, "", AD360_REQUEST_TYPE, 0);
                }

                // Broadcast on both branches, so listeners re-read the list whether it was filled
                // or emptied; an exception skips the broadcast.
                notifyPpsLoadSuccess();
            } catch (Exception e) {
                HiSearchLog.error("SuggestAppDao", "reqAd360", "reqAd360 Exception");
            }
        });
    }

    /**
     * Needs the stored scene flag set by saveSuggestedRules and both download URLs. A missing URL
     * ends the call without any UI refresh.
     */
    public static void requestSceneRecommend() {
        if (!isSceneRecommendNeeded()) {
            return;
        }

        String sceneUrl = DeviceFeatures.getSceneListUrl();
        if (TextUtils.isEmpty(sceneUrl)) {
            return;
        }

        String appListUrl = DeviceFeatures.getAppListUrl();
        if (TextUtils.isEmpty(appListUrl)) {
            return;
        }

        // Within 30 minutes of the last successful download, the UI is refreshed from the existing
        // files as DATA_UNCHANGED; for example, a call ten minutes after the last save takes this
        // branch.
        if (System.currentTimeMillis() - getSceneRcmTime() < SUGGEST_REQUEST_SCENE_RECOMMEND_INTERVAL) {
            SceneRcmDataManager.getInstance().refresh(SceneRcmDataManager.RefreshType.DATA_UNCHANGED);
            return;
        }

        // zip runs the combiner only after both downloads emit, so DATA_CHANGED and the new time
        // are recorded only when both files were fetched. An error from either reaches the error
        // handler and leaves the time unchanged, so the next call tries again.
        Observable.zip(HttpHelper.downloadFile(sceneUrl, getSceneListPath()),
          HttpHelper.downloadFile(appListUrl, getSceneAppListPath()), (sceneList, appList) -> {
            SceneRcmDataManager.getInstance().refresh(SceneRcmDataManager.RefreshType.DATA_CHANGED);
            saveSceneRecommendTime();
            return true;
        }).subscribe(isSuccess -> {
        }, throwable -> {
            HiSearchLog.errorMessage("SuggestAppDao", "reqSceneRecommend error");
        });
    }

    public static String getSceneListPath() {
        return getSceneRcdDirPath() + SCENE_LIST_PATH;
    }

    public static long getSceneRcmTime() {
        return SharedPrefsUtil.getLong(SUGGEST_SP_NAME, SUGGEST_SP_KEY_SCENE_RCM_TIME, 0L);
    }

    /**
     * Creates the directory under the app files dir on first use. If it cannot be created or
     * resolved, returns an empty string, so the two path getters reduce to just their suffixes.
     */
    public static String getSceneRcdDirPath() {
        try {
            String dirPath = HwSearchApp.getInstance().getFilesDir().getCanonicalPath() + SCENE_RCM_DIR;
            File file = new File(dirPath);
            if (file.isDirectory() || file.mkdirs()) {
                return file.getCanonicalPath();
            }
        } catch (Exception e) {
            HiSearchLog.errorMessage("SuggestAppDao", "getSceneRcdDirPath Exception");
        }
        return "";
    }

    public static String getSceneAppListPath() {
        return getSceneRcdDirPath() + SCENE_APP_LIST_PATH;
    }

    /**
     * Re-reads the stored config list instead of taking one, so it acts on whatever
     * saveSuggestedRules last wrote.
     */
    public static void refreshSuggestedRules() {
        List<SuggestedRule> suggestedRules = getSuggestedRuleBySp(SP_SUGGEST_RULE_CONFIG_LIST);
        requestHbmAd(suggestedRules);
    }

    public static void saveAd360RequestTime() {
        SharedPrefsUtil.putLong(SUGGEST_SP_NAME, SP_SUGGEST_LAST_REQ_AD360_SUCCESS_TIME, System.currentTimeMillis());
    }

    public static void saveHbmRequestTime() {
        SharedPrefsUtil.putLong(SUGGEST_SP_NAME, SP_REQUEST_HBM_TIME, System.currentTimeMillis());
    }

    public static void saveSceneRecommendTime() {
        SharedPrefsUtil.putLong(SUGGEST_SP_NAME, SUGGEST_SP_KEY_SCENE_RCM_TIME, System.currentTimeMillis());
    }

    /**
     * Reads the ad-ID rules stored by saveSuggestedRules, splits them between the two loaders, and
     * merges both replies into one map.
     */
    public static void getAdsInfo() {
        if (isAdDisabled()) {
            return;
        }

        List<SuggestedRule> adIdList = getSuggestedRuleBySp(SP_SUGGEST_RULE_AD_ID_LIST);
        if (CollectionUtils2.isEmpty2(adIdList)) {
            HiSearchLog.error("SuggestAppDao", "getAdsInfo", "adIdList is empty");
            return;
        }

        List<String> commonAdIdList = new ArrayList<>(NUMBER_EIGHT);
        List<String> ppsAdIdList = new ArrayList<>(NUMBER_EIGHT);
        for (SuggestedRule rule : adIdList) {
            if (rule == null) {
                continue;
            }
            int ppsAd = rule.getPpsAdType();
            String adId = rule.getAdId();
            // ppsAdType 2 selects loadNativeAds; every other value, including unset, goes to loadAds.
            if (ppsAd == 2) {
                ppsAdIdList.add(adId);
            } else {
                commonAdIdList.add(adId);
            }
        }

        String[] commonAdIdArray = new String[commonAdIdList.size()];
        commonAdIdList.toArray(commonAdIdArray);

        String[] ppsAdIdArray = new String[ppsAdIdList.size()];
        ppsAdIdList.toArray(ppsAdIdArray);

        // Each observable emits a map (empty on failure) and then completes, so the combiner runs
        // once both loaders have replied. Only when both maps are empty is onAdFailed(-1) called.
        Observable<Map<String, List<INativeAd>>> commonDataObservable = createAdObservable(commonAdIdArray);

        Observable<Map<String, List<INativeAd>>> ppsDataObservable = createPpsAdObservable(ppsAdIdArray);
        Observable.zip(
                commonDataObservable,
                ppsDataObservable,
                (map1, map2) -> {
                    Map<String, List<INativeAd>> tempMap = new ArrayMap<>(NUMBER_EIGHT);
                    // PPS results are added second, so when both replies share an adId key, the
                    // PPS list wins.
                    tempMap.putAll(map1);
                    tempMap.putAll(map2);
                    if (CollectionUtils2.isEmpty(tempMap)) {
                        onAdFailed(-1);
                    } else {
                        onAdsLoaded(tempMap);
                    }
                    return true;
                })
                .subscribe();
        ReporterManager.getInstance().onRequestStart(AD_CONTENT_ALLIANCE);
    }

    /**
     * 查询Pps广告数据
     *
     * @param ppsAdIdArray pps adId 数组
     * @return Observable
     */
    public static Observable<Map<String, List<INativeAd>>> createPpsAdObservable(String[] ppsAdIdArray) {
        // Observable.create defers the load until subscription. Both listeners emit a map and
        // complete, so subscribers get a map instead of an error.
        return Observable.create(emitter -> {
            AdRequest adRequest = new AdRequest();
            adRequest.setLoadListener((NativeAdLoadListener) adMap -> {
                adMap = adMap == null ? Collections.emptyMap() : adMap;
                emitter.onNext(adMap);
                emitter.onComplete();
            });
            adRequest.setFailureListener((AdFailureListener) errorCode -> {
                emitter.onNext(Collections.emptyMap());
                emitter.onComplete();
            });
            AdManager2.getInstance().loadNativeAds(ppsAdIdArray, adRequest, 4, 1);
        });
    }

    /**
     * An empty conversion returns before writing, so the stored list keeps its old value and no
     * broadcast is sent. Only a non-empty list replaces the stored JSON. Exceptions are logged and
     * swallowed.
     */
    public static void onAdsLoaded(Map<String, List<INativeAd>> adMap) {
        try {
            List<SuggestApp> suggestAppList = convertAdsToApps(adMap);
            if (CollectionUtils2.isEmpty2(suggestAppList)) {
                HiSearchLog.error("SuggestAppDao", "onAdsLoaded", "onAdsLoaded suggestAppList is empty");
                return;
            }
            SharedPrefsUtil.putString(SUGGEST_SP_NAME, SP_SUGGEST_RULE_AD_INFO_LIST, JsonUtil.toJson(suggestAppList));
            notifyPpsLoadSuccess();
        } catch (Exception e) {
            HiSearchLog.error("SuggestAppDao", "onAdsLoaded", "onAdsLoaded Exception");
        }
    }

    /**
     * 将广告转化为suggestApp数据结构，广告数据统一存储
     *
     * @param adMap 广告map
     * @return 转换后的数据结构List
     */
    public static List<SuggestApp> convertAdsToApps(Map<String, List<INativeAd>> adMap) {
        // An ad is kept only when it has an icon URL, a package name and a name; the name comes
        // from the app info, or from the ad title when that is empty. For example, adId "a1" with
        // two ads, one lacking an icon, yields a single action-type-2 SuggestApp with adId "a1".
        List<SuggestApp> suggestAppList = new ArrayList<>(NUMBER_TEN);
        if (adMap == null || adMap.isEmpty()) {
            HiSearchLog.error("SuggestAppDao", "loadAdSuccess", "adMap is empty");
            return suggestAppList;
        }
        for (Map.Entry<String, List<INativeAd>> entry : adMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            List<INativeAd> adList = entry.getValue();
            if (adList == null || adList.isEmpty()) {
                continue;
            }
            for (INativeAd ad : adList) {
                if (ad == null) {
                    HiSearchLog.info("SuggestAppDao", "###loadAdSuccess nativeAd is null");
                    continue;
                }
                AppInfo appInfo = ad.getAppInfo();
                if (appInfo == null) {
                    continue;
                }
                String iconUrl = appInfo.getIconUrl();
                String appPkgName = appInfo.getPackageName();
                String appName = TextUtils.isEmpty(appInfo.getAppName()) ? ad.getTitle() : appInfo.getAppName();
                if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(appPkgName) || TextUtils.isEmpty(appName)) {
                    continue;
                }
                String adId = entry.getKey();
                ReporterManager.getInstance().onAdReceived(AD_CONTENT_ALLIANCE);
                ReporterManager.getInstance()
                        .reportResult(AD_CONTENT_ALLIANCE, 1, adId, PPS_REQUEST_TYPE, 0);
                SuggestApp suggestedApp = new SuggestApp();
                suggestedApp.setActionType(2);
                suggestedApp.setTitle(appName);
                suggestedApp.setIconUrl(iconUrl);
                suggestedApp.setPackageName(appPkgName);
                suggestedApp.setAdContent(INativeAd.Converter.serialization(ad));
                suggestedApp.setAdId(adId);
                suggestAppList.add(suggestedApp);
                // Caching by adId plus package lets getNativeAd return the live ad object later,
                // which the serialised ad content alone cannot provide.
                cacheNativeAd(adId, appPkgName, ad);
            }
        }
        return suggestAppList;
    }

    /**
     * Same key as cacheNativeAd: adId "a1" with package "com.example" looks up "a1com.example".
     * Returns null when the ad was not cached in this process.
     */
    public static INativeAd getNativeAd(String adId, String packageName) {
        String key = concatKey(adId, packageName);
        return nativeAdMap.getOrDefault(key, null);
    }

    /**
     * Answers from memory. When the map is empty, it first reloads the map stored as fastjson; a
     * missing value or a parse failure leaves it empty and the result is null.
     */
    public static HbmAd getHbmAd(String appName) {
        if (TextUtils.isEmpty(appName)) {
            return null;
        }

        if (hbmAdMap.isEmpty()) {
            String hbmAds = SharedPrefsUtil.getString(SUGGEST_SP_NAME, SP_SUGGEST_RULE_HBM_ADS, null);
            if (TextUtils.isEmpty(hbmAds)) {
                return null;
            }
            try {
                Map<String, HbmAd> map = JSON.parseObject(hbmAds, new TypeReference<Map<String, HbmAd>>() {
                });
                hbmAdMap.clear();
                if (map != null) {
                    hbmAdMap.putAll(map);
                }
            } catch (Exception e) {
                HiSearchLog.error("SuggestAppDao", "getHbmAd", "getHbmAd Exception");
            }
        }
        return hbmAdMap.getOrDefault(appName, null);
    }

    /** The stored operation apps as suggestions: type as priority, operation id as tag. */
    public static List<SuggestApp> queryOpApps() {
        List<SuggestApp> apps = new ArrayList<>();
        for (OperationApp op : OperationAppStore.getOperationApps().values()) {
            SuggestApp app = new SuggestApp();
            app.setPackageName(op.getPackageName());
            app.setIconUrl(op.getIconUrl());
            app.setPriority(op.getType());
            app.setTag(String.valueOf(op.getId()));
            app.adInfo = op.getAdInfo();
            apps.add(app);
        }
        return apps;
    }

    /**
     * A parse exception returns the preallocated empty list; otherwise the parser's result is
     * returned as is.
     */
    public static List<SuggestApp> getAdInfoBySp() {
        List<SuggestApp> adSuggestAppList = new ArrayList<>(NUMBER_TEN);
        String jsonStr = SharedPrefsUtil.getString(SUGGEST_SP_NAME, SP_SUGGEST_RULE_AD_INFO_LIST, "");
        try {
            adSuggestAppList = JsonUtil.parseGeneric(jsonStr, List.class, SuggestApp.class);
        } catch (Exception e) {
            HiSearchLog.error("SuggestAppDao", "getAdInfoBySp", APP_INFO_JSON_EXCEP);
        }
        return adSuggestAppList;
    }

    /**
     * 广告失败回调
     *
     * @param error 错误码
     */
    public static void onAdFailed(int error) {
        // Clears the stored ad list so readers stop showing old ads, and still broadcasts so
        // listeners re-read the now empty data.
        HiSearchLog.error("SuggestAppDao", "onAdFailed", "onAdFailed  error code is : " + error);
        clearAdInfoList();
        notifyPpsLoadSuccess();
        ReporterManager.getInstance().reportResult(AD_CONTENT_ALLIANCE, error, "", PPS_REQUEST_TYPE, 0);
    }

    /**
     * 清空之前请求成功的AdInfoList
     */
    public static void clearAdInfoList() {
        // Removes the key only when a value exists, so an already empty store is not rewritten.
        String jsonStr = SharedPrefsUtil.getString(SUGGEST_SP_NAME, SP_SUGGEST_RULE_AD_INFO_LIST, "");
        SharedPreferences.Editor editor = SharedPrefsUtil.getEditor(SUGGEST_SP_NAME);
        if (!TextUtils.isEmpty(jsonStr) && editor != null) {
            editor.remove(SP_SUGGEST_RULE_AD_INFO_LIST);
            editor.apply();
        }
    }

    public static void onHbmReqFail(int errCode) {
        HiSearchLog.error("SuggestAppDao", "onHbmReqFail", "onHbmReqFail errorCode is " + errCode);
    }

    /**
     * A null body or an rtnCode of 1 stops here with nothing stored. A reply with no rules updates
     * only the version; a non-empty list goes through saveSuggestedRules, which also starts the ad
     * requests.
     */
    public static void saveTemplateInfo(CommonConfigRsp templateRspBody) {
        HiSearchLog.info("SuggestAppDao", "saveTemplateInfoToSp start");
        if (templateRspBody == null || templateRspBody.getRtnCode() == 1) {
            HiSearchLog.error("SuggestAppDao", "saveTemplateInfoToSp", "dataBody is null");
            return;
        }

        SuggestedRulesRes suggestedRulesRes = templateRspBody.getSuggestedRulesRes();
        if (suggestedRulesRes == null) {
            HiSearchLog.error("SuggestAppDao", "saveTemplateInfoToSp", "suggestedRulesRes is null");
            return;
        }

        List<SuggestedRule> suggestedRulesList = suggestedRulesRes.getSuggestedRules();
        if (CollectionUtils2.isEmpty2(suggestedRulesList)) {
            saveSuggestedRulesVersion(suggestedRulesRes);
            HiSearchLog.error("SuggestAppDao", "saveTemplateInfoToSp", "suggestedRulesList is empty");
            return;
        }

        saveSuggestedRules(suggestedRulesList, suggestedRulesRes);
    }

    /**
     * The stored version defaults to "1" and is written only when the server version differs. For
     * example, stored "3" and server "4" stores "4"; stored "4" and server "4" does nothing.
     */
    public static void saveSuggestedRulesVersion(SuggestedRulesRes suggestedRulesRes) {
        String version = SharedPrefsUtil.getString(
                SUGGEST_SP_NAME, SP_SUGGEST_RULE_VERSION, "1");
        if (version == null || version.equals(suggestedRulesRes.getVersion())) {
            return;
        }
        SharedPrefsUtil.replaceString(SUGGEST_SP_NAME, SP_SUGGEST_RULE_VERSION, suggestedRulesRes.getVersion());
    }

    public static void cacheNativeAd(String adId, String packageName, INativeAd nativeAd) {
        String key = concatKey(adId, packageName);
        nativeAdMap.put(key, nativeAd);
    }

    /**
     * Joins the two strings with no separator between them.
     */
    public static String concatKey(String adId, String packageName) {
        return adId + packageName;
    }

    /**
     * Reads the ranking stored for the current two-hour window (count-based or time-based per
     * isCount) and keeps at most 20 entries. Each launchable, non-special package becomes a
     * SuggestApp with action type 3 for counts or 4 for time. Returns an empty list when usage
     * search is unavailable or nothing is stored.
     */
    public static ArrayList<SuggestApp> getRecommendSuggestionApps(boolean isCount) {
        ArrayList<SuggestApp> suggAppInfo = new ArrayList<>(NUMBER_TWELVE);
        HwSearchApp app = HwSearchApp.getInstance();
        if (app == null || !canSearchAppUse(app)) {
            HiSearchLog.errorMessage("SuggestAppDao", "getRecommendSuggestionApps not support");
            return suggAppInfo;
        }

        List<AppUseRecord> list = loadAppUseInfo(getHourWindow(System.currentTimeMillis()), isCount);
        if (CollectionUtils2.isEmpty2(list)) {
            HiSearchLog.errorMessage("SuggestAppDao", "compute list is null");
            return suggAppInfo;
        }
        // For example, 25 stored records become the first 20; subList gives a view of the parsed
        // list.
        if (list.size() >= MAX_APP_USE_INFO_LIST_SIZE) {
            list = list.subList(0, MAX_APP_USE_INFO_LIST_SIZE);
        }

        String showApp = "";
        for (AppUseRecord appUseRecord : list) {
            if (appUseRecord == null) {
                continue;
            }

            String appInfo = appUseRecord.getPackageName();
            if (TextUtils.isEmpty(appInfo)) {
                continue;
            }

            // Keys are either "package" or, for contacts apps, "package/activity"; splitting
            // "com.example/.Main" puts the package at index 0.
            String[] appArray = appInfo.split("/");
            if (appArray.length <= 0) {
                continue;
            }

            String packageName = appArray[0];
            Intent intent = PackageUtil.getLaunchIntent(packageName);
            if (intent == null || isSpecialApp(packageName)) {
                continue;
            }
            String intentUri = intent.toUri(0);
            // Serialises the intent to a URI and swaps the fixed component text when the URI
            // contains that package.
            if (!TextUtils.isEmpty(intentUri) && intentUri.contains("com.huawei.hidisk")) {
                intentUri = intentUri.replace(HI_DISK_APP_INFO_HM, HI_DISK_APP_INFO_P);
            }

            int actionType = 4;
            if (isCount) {
                actionType = 3;
            }
            SuggestApp suggestApp = new SuggestApp(new byte[0], "", intentUri);
            suggestApp.setActionType(actionType);

            // Only contacts apps get an explicit component; for all other packages componentName
            // is null.
            ComponentName componentName = buildComponentName(suggestApp, packageName, appArray);
            suggestApp.bindComponent(componentName);

            suggestApp.setPackageName(packageName);
            suggAppInfo.add(suggestApp);
            showApp += suggestApp.getPackageName() + RESULT_SEPARATOR;
        }

        HiSearchLog.info("SuggestAppDao", "getRecommendSuggestionApps: " + showApp);
        return suggAppInfo;
    }

    /**
     * The key is the mode's prefix plus the window. For example, count mode at 14:30 gives window
     * 7 and key "appUseCountInfo-7", which is a key saveAppUseInfo writes. A parse exception gives
     * an empty list.
     */
    public static List<AppUseRecord> loadAppUseInfo(int timeWindow, boolean isCount) {
        List<AppUseRecord> appUseRecordList = new ArrayList<>(NUMBER_TWELVE);
        String usageStatsJsonKey = APP_INFO_TIME_JSON_PRE + timeWindow;
        if (isCount) {
            usageStatsJsonKey = APP_INFO_JSON_PRE + timeWindow;
        }
        String jsonStr = SharedPrefsUtil.getString(SUGGEST_SP_NAME_USAGE_STATS, usageStatsJsonKey, "");
        try {
            appUseRecordList = JsonUtil.parseGeneric(jsonStr, List.class, AppUseRecord.class);
        } catch (Exception e) {
            HiSearchLog.error("SuggestAppDao", "getRecommendApp", APP_INFO_JSON_EXCEP);
        }
        return appUseRecordList;
    }

    /**
     * For contacts apps, uses the stored activity when the key split into exactly two parts,
     * otherwise the default people activity, and binds it to suggestApp. Returns null for every
     * other package.
     */
    public static ComponentName buildComponentName(SuggestApp suggestApp, String packageName, String[] appArray) {
        ComponentName componentName = null;
        if (isContactsApp(packageName)) {
            String activityInfo = appArray.length == 2 ? appArray[1] : CONTACT_PEOPLE_ACTIVITY;
            componentName = new ComponentName(packageName, activityInfo);
            suggestApp.bindComponent(componentName);
        }
        return componentName;
    }

    /**
     * Case-insensitive match against three fixed contacts package names; empty input gives false.
     */
    public static boolean isContactsApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if ("com.huawei.contacts".equalsIgnoreCase(packageName)
                || "com.hihonor.contacts".equalsIgnoreCase(packageName)
                || CONTACT_PACKAGE_NAME.equalsIgnoreCase(packageName)) {
            HiSearchLog.info("SuggestAppDao", "contacts");
            return true;
        }
        return false;
    }

    /**
     * Builds the fallback list from a string-array resource, one array on tablets and another
     * elsewhere. Entries must have the form "package/activity"; any other shape is skipped. An
     * entry also needs a launch intent, and the two packages that isHiDiskFile checks are kept
     * only when it accepts them. Each result gets action type 0 and an explicit component taken
     * from the entry.
     */
    public static ArrayList<SuggestApp> getDefaultSuggestionApps(Context context) {
        ArrayList<SuggestApp> suggAppInfo = new ArrayList<>(NUMBER_TWELVE);
        if (context == null) {
            HiSearchLog.error("SuggestAppDao", "getDefaultSuggestionApps", "context is null");
            return suggAppInfo;
        }

        Resources res = context.getResources();
        if (res == null) {
            HiSearchLog.error("SuggestAppDao", "getDefaultSuggestionApps", "resources is null");
            return suggAppInfo;
        }
        int vendorApps = 2130903043;
        if (ProductUtil.isTablet()) {
            vendorApps = 2130903044;
        }

        String[] defaultSuggestionApps = res.getStringArray(vendorApps);

        if (CollectionUtils2.isEmpty(defaultSuggestionApps)) {
            HiSearchLog.errorMessage("SuggestAppDao", "getDefaultSuggestionApps defaultSuggestionApps is empty");
            return suggAppInfo;
        }

        String showApp = "";
        for (String appInfo : defaultSuggestionApps) {
            if (TextUtils.isEmpty(appInfo)) {
                continue;
            }
            // Overseas, one fixed entry is swapped for its overseas package before the entry is
            // split.
            boolean isOverseasMovie = Utilities.isOverseas() && TextUtils.equals(
                    "com.huawei.himovie/com.huawei.himovie.ui.login.SplashScreenActivity", appInfo);
            if (isOverseasMovie) {
                appInfo = "com.huawei.himovie.overseas/com.huawei.himovie.ui.login.SplashScreenActivity";
            }
            String[] appArray = appInfo.split("/");
            if (appArray.length != 2) {
                continue;
            }

            String packageName = appArray[0];
            Intent intent = PackageUtil.getLaunchIntent(packageName);
            boolean isContinue = intent == null || (("com.huawei.hidisk".equalsIgnoreCase(packageName)
                    || VendorPackageNames.fileManagerPackage.equalsIgnoreCase(packageName))
                    && !isHiDiskFile(packageName));
            if (isContinue) {
                continue;
            }
            String intentUri = intent.toUri(0);
            if (!TextUtils.isEmpty(intentUri) && intentUri.contains("com.huawei.hidisk")) {
                intentUri = intentUri.replace(HI_DISK_APP_INFO_HM, HI_DISK_APP_INFO_P);
            }
            SuggestApp suggestApp = new SuggestApp(new byte[0], "", intentUri);
            suggestApp.setActionType(0);
            ComponentName componentName = new ComponentName(appArray[0], appArray[1]);
            suggestApp.bindComponent(componentName);
            suggestApp.setPackageName(packageName);
            suggAppInfo.add(suggestApp);
            showApp += suggestApp.getPackageName() + RESULT_SEPARATOR;
        }
        HiSearchLog.info("SuggestAppDao", "getDefaultSuggestionApps: " + showApp);
        return suggAppInfo;
    }

    /**
     * Accepts exactly one of the two packages: fileManagerPackage when ProductUtil reports the new
     * file manager, the other fixed package otherwise. Any other input gives false.
     */
    public static boolean isHiDiskFile(String packageName) {
        if (ProductUtil.isNewFileManager()) {
            if (VendorPackageNames.fileManagerPackage.equalsIgnoreCase(packageName)) {
                HiSearchLog.info("SuggestAppDao", "newFile");
                return true;
            }
            return false;
        }

        if ("com.huawei.hidisk".equalsIgnoreCase(packageName)) {
            HiSearchLog.info("SuggestAppDao", "oldFile");
            return true;
        }
        return false;
    }

    /**
     * Operator precedence groups this as (either of the two packages AND not accepted by
     * isHiDiskFile) OR the search app's own package. For example, with the new file manager the
     * older package counts as special and is filtered out, but fileManagerPackage is not.
     */
    public static boolean isSpecialApp(String packageName) {
        return ("com.huawei.hidisk".equalsIgnoreCase(packageName)
                || VendorPackageNames.fileManagerPackage.equalsIgnoreCase(packageName))
                && !isHiDiskFile(packageName) || "com.huawei.search".equalsIgnoreCase(packageName);
    }

    /**
     * Returns exactly `numbers` slots, filled with default type-1 rules at positions 0..numbers-1,
     * then puts each stored rule at index position-1. If suggestions are unsupported or no list is
     * stored, the defaults are returned as they are.
     */
    public static List<SuggestedRule> createSuggestedRules(int numbers) {
        List<SuggestedRule> resultList = new ArrayList<>(numbers);
        for (int i = 0; i < numbers; i++) {
            SuggestedRule suggestedRule = new SuggestedRule();
            suggestedRule.setPosition(i);
            suggestedRule.setType(1);
            resultList.add(suggestedRule);
        }
        if (!DeviceUtil.isSuggestSupported()) {
            return resultList;
        }

        List<SuggestedRule> suggestedRuleList = getSuggestedRuleBySp(SP_SUGGEST_RULE_CONFIG_LIST);
        if (suggestedRuleList == null) {
            HiSearchLog.error("SuggestAppDao", "getSuggestedRule", "suggestedRuleList is null");
            return resultList;
        }

        // 对suggestedRuleList进行position升序排列
        Collections.sort(suggestedRuleList, (s1, s2) -> {
            if (s1 == null) {
                return -1;
            } else if (s2 == null) {
                return 1;
            } else {
                return s1.getPosition() - s2.getPosition();
            }
        });

        // A two-pointer walk: i is the slot, j the next sorted rule, and j advances only on a
        // match. With numbers 4 and stored positions [2, 4], slot 1 gets the position-2 rule, slot
        // 3 the position-4 rule, and slots 0 and 2 keep defaults. A rule whose slot is already
        // behind i, such as position 0 or a second rule at a filled position, stops j, so later
        // rules are not placed.
        int j = 0;
        for (int i = 0; i < numbers; i++) {
            if (j >= suggestedRuleList.size()) {
                break;
            }
            SuggestedRule suggestedRule = suggestedRuleList.get(j);
            if (suggestedRule == null) {
                // 当前j位置无数据, i增加, j不增加
                continue;
            }
            // position从1开始，当 i == position - 1 时放入该规则，j才会增加1
            if (i == suggestedRule.getPosition() - 1) {
                resultList.set(i, suggestedRule);
                // 找到了一个元素，j加1
                j++;
            }
        }
        return resultList;
    }

    /**
     * A cache whose stored time is more than 24 hours old is deleted and an empty list returned.
     * Otherwise the stored JSON is parsed with Gson; unparsable JSON is logged and gives an empty
     * list.
     */
    public static List<SuggestApp> collectSeadAdsSugApp() {
        List<SuggestApp> seadhubAdsSugApp = new ArrayList<>(NUMBER_TEN);
        if (needRequestSeadHub()) {
            clearSeadHubAdInfo();
            return seadhubAdsSugApp;
        }
        String jsonStr = SharedPrefsUtil.getString(
                SUGGEST_SP_NAME, SP_SUGGEST_RULE_SEADHUB_AD_INFO_LIST, "");
        if (TextUtils.isEmpty(jsonStr)) {
            HiSearchLog.errorMessage("SuggestAppDao", "CollectionAdsSugApp jsonStr is empty");
            return seadhubAdsSugApp;
        }
        try {
            Optional<List<SuggestApp>> list = GsonUtil.fromJsonWithToken(
                    jsonStr, new TypeToken<List<SuggestApp>>() {
                    });
            list.ifPresent(seadhubAdsSugApp::addAll);
        } catch (RuntimeException e) {
            HiSearchLog.errorMessage("SuggestAppDao", "parse seadhubAdsData Exception");
        }
        return seadhubAdsSugApp;
    }

    public static long getLastAd360ReqTime() {
        return SharedPrefsUtil.getLong(SUGGEST_SP_NAME, SUGGEST_SP_KEY_AD_TIME, 0L);
    }

    public static long getLastHbmReqTime() {
        return SharedPrefsUtil.getLong(SUGGEST_SP_NAME, SP_REQUEST_HBM_TIME, 0L);
    }

    /**
     * Devices exempt from ad consent always have ads enabled. Otherwise both consent keys must be
     * agreed, and missing either one disables ads.
     */
    public static boolean isAdDisabled() {
        if (ProductUtil.isAdConsentExempt()) {
            return false;
        }
        return !ConsentManager.isAgreed("consent_key")
                || !ConsentManager.isAgreed("consent_hw_ads_key");
    }

    public static boolean isRecommendFlag() {
        return SharedPrefsUtil.getBoolean(SUGGEST_SP_NAME, SP_SUGGEST_RULE_RECOMMEND_FLAG, false);
    }

    public static boolean isSceneRecommendNeeded() {
        return SharedPrefsUtil.getBoolean(SUGGEST_SP_NAME, SUGGEST_SP_KEY_SCENE_RECOMMEND, false);
    }

    public static String getAppUseDayTimeInfo() {
        return SharedPrefsUtil.getString(SUGGEST_SP_NAME_USAGE_STATS, APP_INFO_DAY_TIME_JSON_KEY, "");
    }

    /**
     * Compares against the last successful Ad360 time, which is 0 if never stored, so the first
     * run always counts as stale.
     */
    public static boolean needRefreshAd360() {
        return System.currentTimeMillis() - getLastAd360ReqTime() > SUGGEST_REQUEST_AD360_INTERVAL;
    }

    /**
     * Reads from its own preference store. A missing time defaults to now, so the result stays
     * false until a time is written.
     */
    public static boolean needSaveAgAdSugApps() {
        long currentTime = System.currentTimeMillis();
        long lastSaveAgAdSugAppsTime = SharedPrefsUtil.getLong(
                REGION, SUGGEST_LAST_SAVE_AG_AD_SUG_APPS_TIME, currentTime);
        return currentTime - lastSaveAgAdSugAppsTime > SUGGEST_AG_AD_SAVE_INTERVAL;
    }

    /**
     * Uses the same default-to-now rule: without a stored SeadHub time, the cache never counts as
     * expired.
     */
    public static boolean needRequestSeadHub() {
        long currentTime = System.currentTimeMillis();
        long lastSaveAgHbmSugAppsTime = SharedPrefsUtil.getLong(SUGGEST_SP_NAME,
                SP_SUGGEST_RULE_SEADHUB_TIME, currentTime);
        return currentTime - lastSaveAgHbmSugAppsTime > SUGGEST_REQUEST_SEADHUB_INTERVAL;
    }

    /**
     * Unlike the two checks above, a missing time reads as 0, so the first run counts as due.
     */
    public static boolean needRequestHbm() {
        return System.currentTimeMillis() - getLastHbmReqTime() > SUGGEST_REQUEST_HBM_INTERVAL;
    }

    /**
     * Collects the seadIds of type-2 and type-12 rules and requests their content. On success,
     * saveHbmAdMap replaces and stores the cache; on failure the code is only logged. Nothing is
     * sent when consent is missing or no id qualifies.
     */
    public static void requestHbmAd(List<SuggestedRule> suggestedRules) {
        if (isAdDisabled()) {
            return;
        }

        if (CollectionUtils2.isEmpty2(suggestedRules)) {
            HiSearchLog.info("SuggestAppDao", "requestHbmAd suggestedRules is empty");
            return;
        }

        List<String> adIds = new ArrayList<>(NUMBER_TWELVE);
        for (SuggestedRule suggestedRule : suggestedRules) {
            if (suggestedRule == null) {
                continue;
            }

            int type = suggestedRule.getType();
            boolean isHbmType = type == SUGGEST_TYPE_HBM || type == 12;
            String adId = suggestedRule.getSeadId();
            if (isHbmType && !TextUtils.isEmpty(adId)) {
                adIds.add(adId);
            }
        }

        if (CollectionUtils2.isEmpty2(adIds)) {
            HiSearchLog.info("SuggestAppDao", "requestHbmAd ids is empty");
            return;
        }
        HbmAdListener adListener = new HbmAdListener();
        adListener.setAdsCallback(SuggestAppDao::saveHbmAdMap);
        adListener.setAdCallback(SuggestAppDao::onHbmReqFail);

        HbmManager.getInstance().requestAdContent(adIds, 1, adListener, 1);
    }

    /**
     * Memory is updated first, then preferences, then the request time. getHbmAd checks memory
     * before preferences, so readers see the new map as soon as it is put.
     */
    public static void saveHbmAdMap(Map<String, HbmAd> hbmAds) {
        hbmAdMap.clear();
        hbmAdMap.putAll(hbmAds);
        saveHbmAds(hbmAds);
        saveHbmRequestTime();
    }

    public static void saveHbmAds(Map<String, HbmAd> hbmAds) {
        try {
            SharedPrefsUtil.putString(SUGGEST_SP_NAME, SP_SUGGEST_RULE_HBM_ADS,
                    JSON.toJSONString(hbmAds));
        } catch (Exception e) {
            HiSearchLog.error("SuggestAppDao", "saveHbmAds", "saveHbmAds Exception");
        }
    }

    /**
     * Every condition must hold: a version string at or above the prefixed 11.0.1 target, not
     * overseas, isHiAiEnabled true, and either the recommend flag or the scene flag from the saved
     * rules.
     */
    public static boolean canSearchAppUse(Context context) {
        String emuiVersion = Utilities.getEmuiVersion();
        if (TextUtils.isEmpty(emuiVersion)) {
            return false;
        }
        if (compareEmuiVersion(emuiVersion, "EmotionUI_11.0.1") < 0) {
            return false;
        }
        if (Utilities.isOverseas()) {
            return false;
        }
        if (!UiUtil.isHiAiEnabled(context)) {
            HiSearchLog.info("SuggestAppDao", "HIAI is Closed, don't search app use info from odmf");
            return false;
        }
        return isRecommendFlag() || isSceneRecommendNeeded();
    }

    private static int compareEmuiVersion(String version, String target) {
        // Only EMUI versions are compared by number; others (MagicOS reads ro.build.version.magic)
        // keep the text order.
        if (!version.startsWith("EmotionUI_")) {
            return version.compareTo(target);
        }
        // Every character except digits and dots is stripped, then parts are compared as numbers,
        // a missing part counting as 0. "EmotionUI_11.0" gives 11,0,0 against 11,0,1, so -1;
        // "EmotionUI_12.0.0" gives 1 at the first part.
        String[] left = version.replaceAll("[^0-9.]", "").split("\\.");
        String[] right = target.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length && !left[i].isEmpty() ? Long.parseLong(left[i]) : 0L;
            long r = i < right.length && !right[i].isEmpty() ? Long.parseLong(right[i]) : 0L;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Days before the start of today: 0 for any time today or later, otherwise whole days before
     * today plus one. One hour before midnight gives 3,600,000/86,400,000 = 0, plus 1, so window
     * 1. Thirteen days and one hour earlier gives 14, which has no map in displayAppUseInfoData,
     * so countAppUse drops it.
     */
    public static int getTimeWindow(long time) {
        int timeWindow = 0;
        try {
            if (latestUseTime > time) {
                timeWindow = (int) ((latestUseTime - time) / ONE_DAY_MILLI + 1);
            }
        } catch (NumberFormatException e) {
            HiSearchLog.error("SuggestAppDao", "getTimeWindow", "NumberFormatException");
        }
        return timeWindow;
    }

    /**
     * Formats the hour of day (00–23) in the default time zone and halves it: 13:45 gives 13/2 =
     * 6, and 23:10 gives 11.
     */
    public static int getHourWindow(long time) {
        int hourWindow = 0;
        try {
            String hour = new SimpleDateFormat("HH", Locale.getDefault()).format(time);
            hourWindow = Integer.parseInt(hour) / TIME_WINDOW_SPAN;
        } catch (NumberFormatException e) {
            HiSearchLog.error("SuggestAppDao", "getTimeWindow", "NumberFormatException");
        }
        return hourWindow;
    }

    public static List<Ad360> getAd360List() {
        return ad360List;
    }

    /**
     * An empty key or a parse exception gives the preallocated empty list; otherwise the parser's
     * result is returned unchanged. Every rule-driven request reads its input through this method.
     */
    public static List<SuggestedRule> getSuggestedRuleBySp(String key) {
        List<SuggestedRule> suggestedRuleList = new ArrayList<>(NUMBER_TEN);
        if (TextUtils.isEmpty(key)) {
            HiSearchLog.error("SuggestAppDao", "getSuggestedRuleBySp", "key is empty");
            return suggestedRuleList;
        }

        String jsonStr = SharedPrefsUtil.getString(SUGGEST_SP_NAME, key, "");
        try {
            suggestedRuleList = JsonUtil.parseGeneric(jsonStr, List.class, SuggestedRule.class);
        } catch (Exception e) {
            HiSearchLog.error("SuggestAppDao", "getSuggestedRuleBySp", "Exception");
        }
        return suggestedRuleList;
    }

    public static void clearAd360List() {
        ad360List.clear();
    }

    /**
     * Replaces the contents in place, so list references that callers got from getAd360List see
     * the new data. An exception after the clear leaves the list empty.
     */
    public static void saveAd360List(List<Ad360> serverAd360List) {
        try {
            ad360List.clear();
            ad360List.addAll(serverAd360List);
        } catch (Exception e) {
            HiSearchLog.error("SuggestAppDao", "saveAd360List", "saveAd360List Exception");
        }
    }

    /**
     * Queries seven days of usage and aggregates it into 12 hour-window maps of counts, 12 of
     * time, and 14 day-window maps. It then saves the hour rankings under per-window keys and the
     * day maps as a rolling per-day list. Every index is pre-filled because countAppUse and
     * countAppUseWindows ignore windows whose map is missing.
     */
    public static void displayAppUseInfoData(Context context) {
        if (context == null) {
            HiSearchLog.error("SuggestAppDao", "displayAppUseInfoData", "context is null");
            return;
        }
        List<ManagedObjectHolder> appUseInfoData = OdmfManager.getInstance()
                .getAppUseInfo(System.currentTimeMillis() - APP_USE_QUERY_SPAN, System.currentTimeMillis());
        if (appUseInfoData == null) {
            HiSearchLog.error("SuggestAppDao", "displayAppUseInfoData", "appUseInfoData is null");
            return;
        }
        HashMap<Integer, HashMap<String, AppUseRecord>> countMap = new HashMap<>();
        for (int i = 0; i < NUMBER_TWELVE; i++) {
            countMap.put(i, new HashMap<>());
        }
        HashMap<Integer, HashMap<String, AppUseRecord>> timeMap = new HashMap<>();
        for (int i = 0; i < NUMBER_TWELVE; i++) {
            timeMap.put(i, new HashMap<>());
        }
        HashMap<Integer, HashMap<String, AppUseRecord>> timeWindowCountMap = new HashMap<>();
        for (int i = 0; i < NUMBER_FOURTEEN; i++) {
            timeWindowCountMap.put(i, new HashMap<>());
        }
        computeAppUseInfo(appUseInfoData, countMap, timeMap, timeWindowCountMap);
        saveAppUseInfo(countMap, true);
        saveAppUseInfo(timeMap, false);
        saveDayTimeAppUseInfo(timeWindowCountMap);
    }

    /**
     * Scans adjacent pairs: a data-type-1001 record followed directly by a data-type-1000 record
     * for the same package counts as one use, and their timestamp difference is added as its time.
     * latestUseTime is set before the loop because getTimeWindow reads it for every pair.
     */
    public static void computeAppUseInfo(List<ManagedObjectHolder> contextData,
            HashMap<Integer, HashMap<String, AppUseRecord>> countMap,
            HashMap<Integer, HashMap<String, AppUseRecord>> timeMap,
            HashMap<Integer, HashMap<String, AppUseRecord>> timeWindowCountMap) {
        if (countMap == null || timeMap == null || timeWindowCountMap == null) {
            HiSearchLog.error("SuggestAppDao", "computeAppUseInfo", "timeWindowCountMap is null");
            return;
        }

        latestUseTime = TimeUtil2.getTodayStartTime();

        // Stopping at size-1 keeps i+1 in range; a list of zero or one element runs no pass.
        for (int i = 0; i < contextData.size() - 1; i++) {
            ManagedObjectHolder currentObject = contextData.get(i);
            ManagedObjectHolder nextObject = contextData.get(i + 1);
            if (!(currentObject instanceof AppUsageStatsWrapper) || !(nextObject instanceof AppUsageStatsWrapper)) {
                continue;
            }

            AppUsageStatsWrapper currentStats = (AppUsageStatsWrapper) currentObject;
            AppUsageStatsWrapper nextStats = (AppUsageStatsWrapper) nextObject;
            String currPackageName = currentStats.getColumn0Text();
            String nextPackageName = nextStats.getColumn0Text();

            if (currentStats.getDataType2() != 1001 || nextStats.getDataType2() != 1000) {
                continue;
            }

            if (currPackageName == null || nextPackageName == null || TextUtils.isEmpty(currPackageName) || TextUtils.isEmpty(
                    nextPackageName) || !currPackageName.equals(nextPackageName) || currentStats.getTimestamp2() == null
                    || nextStats.getTimestamp2() == null) {
                continue;
            }

            // The window comes from the earlier record's time. Contacts apps get key
            // "package/column2" so the activity reaches the ranking. The offset cast to int holds
            // differences up to 2,147,483,647 ms, about 24.8 days.
            int hourWindow = getHourWindow(currentStats.getTimestamp2());

            String key = currPackageName;
            if (isContactsApp(currPackageName)) {
                key += "/" + currentStats.getColumn2Text();
            }
            // 在相同时间窗口中，处理相同应用名，则累加，不同则加入map中。
            int offsetTime = (int) (currentStats.getTimestamp2() - nextStats.getTimestamp2());
            countAppUseWindows(key, countMap, timeMap, offsetTime, hourWindow);
            countAppUse(key, timeWindowCountMap, offsetTime, getTimeWindow(currentStats.getTimestamp2()));
        }
    }

    /**
     * 计算应用使用情况
     *
     * @param packageName App包名
     * @param timeWindowCountMap timeWindowCountMap
     * @param offsetTime offsetTime
     * @param timeWindow timeWindow
     */
    public static void countAppUse(String packageName,
            HashMap<Integer, HashMap<String, AppUseRecord>> timeWindowCountMap, int offsetTime, int timeWindow) {
        // Adds offsetTime to the key's record in the given window; a new record starts with type 2
        // and the offset as its value. For example, offsets 5000 and then 3000 for one key give
        // 8000. A window with no map is ignored.
        AppUseRecord appUseRecord;
        HashMap<String, AppUseRecord> appUseRecordHashMap = timeWindowCountMap.get(timeWindow);
        if (appUseRecordHashMap == null) {
            return;
        }

        if (!appUseRecordHashMap.containsKey(packageName)) {
            appUseRecord = new AppUseRecord(packageName, 2, offsetTime);
        } else {
            appUseRecord = appUseRecordHashMap.get(packageName);
            if (appUseRecord == null) {
                return;
            }
            appUseRecord.setValue(appUseRecord.getValue() + offsetTime);
        }

        appUseRecordHashMap.put(packageName, appUseRecord);
    }

    public static void countAppUseWindows(String packageName,
            HashMap<Integer, HashMap<String, AppUseRecord>> countMap,
            HashMap<Integer, HashMap<String, AppUseRecord>> timeMap, int offsetTime, int timeWindow) {
        // Counts one use per call; a new record starts at type 1 with value 1. It then adds the
        // duration to the same window in timeMap, keeping the two maps in step. For example, three
        // uses in window 7 give count 3 there.
        AppUseRecord appUseRecord;
        HashMap<String, AppUseRecord> appUseRecordHashMap = countMap.get(timeWindow);
        if (appUseRecordHashMap == null) {
            return;
        }
        if (!appUseRecordHashMap.containsKey(packageName)) {
            appUseRecord = new AppUseRecord(packageName, 1, 1);
        } else {
            appUseRecord = appUseRecordHashMap.get(packageName);
            if (appUseRecord == null) {
                return;
            }
            appUseRecord.setValue(appUseRecord.getValue() + 1);
        }
        appUseRecordHashMap.put(packageName, appUseRecord);

        countAppUse(packageName, timeMap, offsetTime, timeWindow);
    }

    public static void saveDayTimeAppUseInfo(HashMap<Integer, HashMap<String, AppUseRecord>> timeWindowCountMap) {
        // Keeps one ranked package list per past day, newest first, at most 14 lists. The lists
        // are rebuilt at most once a day, based on the stored day start. Today's window 0 is never
        // added, because the loop stops at 1.
        String appUseDayTimeInfo = SharedPrefsUtil.getString(SUGGEST_SP_NAME_USAGE_STATS,
                APP_INFO_DAY_TIME_JSON_KEY, "");
        SearchResult2 appUseDayTimeInfoResult = null;
        try {
            appUseDayTimeInfoResult = JsonUtil.parseObject(appUseDayTimeInfo, SearchResult2.class);
        } catch (JSONException e) {
            HiSearchLog.error("SuggestAppDao", "saveDayTimeAppUseInfo", APP_INFO_JSON_EXCEP);
        }
        if (appUseDayTimeInfoResult == null) {
            appUseDayTimeInfoResult = new SearchResult2();
        }
        long nowTime = TimeUtil2.getTodayStartTime();
        long interval = nowTime - appUseDayTimeInfoResult.getTime();
        // An interval of zero or less means the lists were already saved at or after today's
        // start, so nothing is redone.
        if (interval <= 0L) {
            return;
        }
        ArrayList<ArrayList<String>> dailyPackageLists = appUseDayTimeInfoResult.getResult();
        if (dailyPackageLists == null) {
            dailyPackageLists = new ArrayList<>();
        }

        // Days since the last save decide how many new day lists are put at the front. If the last
        // save was two day-starts ago, window 2 is put first and then window 1 in front of it.
        // More than 13 days clears the old lists and rebuilds windows 13 down to 1.
        int todayNumber = (int) (interval / ONE_DAY_MILLI);
        final int recentCase = 13;
        if (todayNumber > recentCase) {
            dailyPackageLists.clear();
            todayNumber = recentCase;
        }

        SharedPreferences.Editor editor = SharedPrefsUtil.getEditor(SUGGEST_SP_NAME_USAGE_STATS);
        if (timeWindowCountMap == null || timeWindowCountMap.isEmpty() || editor == null) {
            return;
        }

        for (; todayNumber > 0; todayNumber--) {
            ArrayList<String> packageNameList = new ArrayList<>();
            HashMap<String, AppUseRecord> usageRecordHashMap = timeWindowCountMap.get(todayNumber);
            if (usageRecordHashMap == null || usageRecordHashMap.size() == 0) {
                // An empty list still takes its place, so index k keeps meaning k+1 days back.
                dailyPackageLists.add(0, packageNameList);
                continue;
            }
            List<AppUseRecord> appUseRecordList = new ArrayList<>(usageRecordHashMap.values());
            removeUnavailableApps(appUseRecordList);
            // 降序
            Collections.sort(appUseRecordList, (left, right) -> {
                if (left == null) {
                    return -1;
                } else if (right == null) {
                    return 1;
                } else {
                    return left.getValue() - right.getValue();
                }
            });

            Collections.reverse(appUseRecordList);

            // The check comes after adding, so at most 12 packages are kept: adding the 12th finds
            // appCount at 11, which is over 10, and stops.
            int appCount = 0;
            for (AppUseRecord appUseRecord : appUseRecordList) {
                if (appUseRecord != null && !TextUtils.isEmpty(appUseRecord.getPackageName())
                        && !isSpecialApp(appUseRecord.getPackageName())) {
                    packageNameList.add(appUseRecord.getPackageName());
                    if (appCount > DISPLAY_APP_USE_COUNT) {
                        break;
                    }
                    appCount++;
                }
            }
            dailyPackageLists.add(0, packageNameList);
        }
        // Keeps only the first 14 lists, dropping the oldest days beyond that.
        ArrayList<ArrayList<String>> saveList = new ArrayList<>();
        for (int i = 0; i < dailyPackageLists.size(); i++) {
            if (i < NUMBER_FOURTEEN) {
                saveList.add(dailyPackageLists.get(i));
            }
        }
        SearchResult2 appUseDayTimeInfoSave = new SearchResult2();
        appUseDayTimeInfoSave.setTime(nowTime);
        appUseDayTimeInfoSave.setResult(saveList);
        editor.putString(APP_INFO_DAY_TIME_JSON_KEY, JsonUtil.toJsonString(appUseDayTimeInfoSave));
        editor.apply();
    }

    /**
     * Sorts each window's records by value, highest first, after dropping records whose package
     * cannot be launched. Each window is written under the count or time prefix plus its number,
     * and all windows share one editor and one apply.
     */
    public static void saveAppUseInfo(HashMap<Integer, HashMap<String, AppUseRecord>> timeWindowCountMap,
            boolean isCount) {
        SharedPreferences.Editor editor = SharedPrefsUtil.getEditor(SUGGEST_SP_NAME_USAGE_STATS);
        if (timeWindowCountMap == null || timeWindowCountMap.isEmpty() || editor == null) {
            return;
        }
        for (Map.Entry<Integer, HashMap<String, AppUseRecord>> entry : timeWindowCountMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            HashMap<String, AppUseRecord> appUseRecordHashMap = entry.getValue();
            int timeWindow = entry.getKey();
            if (appUseRecordHashMap == null) {
                continue;
            }
            // 拿到应用使用map数据
            List<AppUseRecord> appUseRecordList = new ArrayList<>(appUseRecordHashMap.values());
            removeUnavailableApps(appUseRecordList);
            // 升序后反转为降序
            Collections.sort(appUseRecordList, (s1, s2) -> {
                if (s1 == null) {
                    return -1;
                } else if (s2 == null) {
                    return 1;
                } else {
                    return s1.getValue() - s2.getValue();
                }
            });
            Collections.reverse(appUseRecordList);
            String jsonStr = "";
            try {
                jsonStr = JsonUtil.toJson(appUseRecordList);
            } catch (JSONException e) {
                HiSearchLog.errorMessage("SuggestAppDao", "Selected JSONException");
                return;
            }
            String usageStatsJsonKey = APP_INFO_TIME_JSON_PRE + timeWindow;
            if (isCount) {
                usageStatsJsonKey = APP_INFO_JSON_PRE + timeWindow;
            }
            editor.putString(usageStatsJsonKey, jsonStr);
        }
        editor.apply();
    }

    /**
     * Drops records whose key has no launch intent; the package part of the key is passed to the
     * lookup.
     */
    public static void removeUnavailableApps(List<AppUseRecord> packageNameList) {
        if (CollectionUtils2.isEmpty2(packageNameList)) {
            return;
        }
        for (Iterator<AppUseRecord> iterator = packageNameList.iterator(); iterator.hasNext(); ) {
            AppUseRecord appUseRecord = iterator.next();
            if (appUseRecord == null || TextUtils.isEmpty(appUseRecord.getPackageName())
                    || PackageUtil.getLaunchIntent(appUseRecord.getPackageName().split("/", 2)[0]) == null) {
                iterator.remove();
            }
        }
    }

    /**
     * Sorts each non-null rule into groups: types 2 and 12 with an adId become ad-ID rules, and
     * types 3 or 4 set the recommend flag. Every non-null rule goes into the config list. All
     * values share one editor, and the dependent requests start afterwards. A null editor returns
     * before any request starts.
     */
    public static void saveSuggestedRules(List<SuggestedRule> suggestedRuleList,
            SuggestedRulesRes suggestedRulesRes) {
        List<SuggestedRule> adSuggestedRules = new ArrayList<>(NUMBER_TEN);
        List<SuggestedRule> configSuggestedRules = new ArrayList<>(NUMBER_TEN);
        String showRuleType = "";
        boolean isRecommendFlag = false;
        boolean isNeedSceneRecommend = false;
        for (SuggestedRule suggestedRule : suggestedRuleList) {
            if (suggestedRule == null) {
                continue;
            }

            int type = suggestedRule.getType();
            String adId = suggestedRule.getAdId();
            showRuleType += type + RESULT_SEPARATOR;
            // 筛选出符合条件的suggestedRule，进行pps请求
            boolean isHbmOrZoo = type == SUGGEST_TYPE_HBM || type == 12;
            if (isHbmOrZoo && !TextUtils.isEmpty(adId)) {
                adSuggestedRules.add(suggestedRule);
            }
            if (type == 3 || type == 4) {
                isRecommendFlag = true;
            }

            // Reads as overseas ? (type 13) : (type 13 or HBM). For example, a type-12 rule sets
            // the scene flag at home but not overseas.
            if (Utilities.isOverseas() ? type == 13 : type == 13 || isHbmOrZoo) {
                isNeedSceneRecommend = true;
            }

            configSuggestedRules.add(suggestedRule);
        }

        HiSearchLog.info("SuggestAppDao", "saveSuggestedRules rule:" + showRuleType);
        List<SuggestedRule> sdkSuggestRules = filterSeadRules(configSuggestedRules);
        SharedPreferences.Editor editor = SharedPrefsUtil.getEditor(SUGGEST_SP_NAME);
        if (editor == null) {
            return;
        }
        editor.putInt(SP_SUGGEST_RULE_AD_MODE_LIST_SIZE, adSuggestedRules.size());
        editor.putBoolean(SP_SUGGEST_RULE_RECOMMEND_FLAG, isRecommendFlag);
        editor.putBoolean(SUGGEST_SP_KEY_SCENE_RECOMMEND, isNeedSceneRecommend);
        editor.putString(SP_SUGGEST_RULE_VERSION, suggestedRulesRes.getVersion());
        // apply runs only after all three lists serialise. On a JSONException none of this
        // editor's puts are applied, including the flags and version put above.
        try {
            editor.putString(SP_SUGGEST_RULE_CONFIG_LIST, JsonUtil.toJson(configSuggestedRules));
            editor.putString(SP_SUGGEST_RULE_AD_ID_LIST, JsonUtil.toJson(adSuggestedRules));
            editor.putString(SP_SUGGEST_RULE_SEADHUB_AD_ID_List, JsonUtil.toJson(sdkSuggestRules));
            editor.apply();
        } catch (JSONException e) {
            HiSearchLog.error("SuggestAppDao", "saveSuggestedRules", "JSONException");
        }

        // The requests start after the write, and requestAd360 reads the config list back from
        // preferences instead of taking it as an argument.
        HotRequestUtil.requestTopicOpAg(configSuggestedRules, false);

        requestHbmAd(configSuggestedRules);
        requestAd360();
        requestSeadAds(sdkSuggestRules);
        SeadAdManager.getInstance().requestAds(configSuggestedRules);
    }

    /**
     * Keeps type-2 rules that have an offering id or a sead id; distinct relies on SuggestedRule's
     * equals.
     */
    public static List<SuggestedRule> filterSeadRules(List<SuggestedRule> configSuggestedRules) {
        return configSuggestedRules.stream()
                .filter(Objects::nonNull)
                .filter(suggestedRule -> SUGGEST_TYPE_HBM == suggestedRule.getType())
                .filter(suggestedRule -> !TextUtils.isEmpty(suggestedRule.getOfferingId()) || !TextUtils
                        .isEmpty(suggestedRule.getSeadId()))
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Runs only overseas, and a null argument falls back to the stored SeadHub rules. Replies
     * keyed by adId become action-type-2 SuggestApps; an ad with no detail URL or title is skipped
     * and noted in errorMap.
     */
    public static void requestSeadAds(List<SuggestedRule> suggestedRuleList) {
        if (!Utilities.isOverseas()) {
            HiSearchLog.info("SuggestAppDao", "requestSeadAds:Not overseas, don't run");
            return;
        }
        List<SuggestedRule> suggestedRules = suggestedRuleList == null
                ? Optional.ofNullable(getSuggestedRuleBySp(SP_SUGGEST_RULE_SEADHUB_AD_ID_List)).orElse(new ArrayList<>())
                : suggestedRuleList;
        HiSearchLog.info("SuggestAppDao", "requestAndSaveAdFromSeadHub start");
        List<String> adIdList = collectSeadIds(suggestedRules);
        long reqTimeStart = System.currentTimeMillis();
        if (adIdList.isEmpty()) {
            HiSearchLog.info("SuggestAppDao", "requestAdFromSeadHub adIdList is empty ");
            return;
        }
        // errorMap holds only the latest message under a single key, so a later "Data missing"
        // replaces "Key field missing".
        Map<String, String> errorMap = new LinkedHashMap<>();
        List<SuggestApp> adSuggestAppList = new ArrayList<>();
        // errorMap, the result list and the start time are captured per call, so separate calls do
        // not share results.
        SeadHubManager.requestAds(adIdList, (code, responseMap) -> {
            if (code != 0) {
                reportRequestSeadAds(adIdList, PPS_REQUEST_AD_RESULT, "The SDK returns a failure code",
                        System.currentTimeMillis() - reqTimeStart);
                return;
            }
            HiSearchLog.info("SuggestAppDao", "requestAdList onResult success");
            Optional.ofNullable(responseMap).map(Map::entrySet)
                    .ifPresent(entrySet -> entrySet.forEach(entry -> {
                        if (Objects.isNull(entry.getValue()) || entry.getValue().size() <= 0) {
                            return;
                        }
                        List<SEADInfo> seadhubAds = entry.getValue();
                        for (SEADInfo seadhubAd : seadhubAds) {
                            if (seadhubAd == null) {
                                continue;
                            }
                            PageInfo2 info = new SeadInfoWrapper(seadhubAd);
                            String detailUrl = info.getDetailUrl();
                            String appPkgName = info.getPackageName();
                            String iconUrl = info.getIconUrl();
                            String appName = info.getTitle();
                            String deeplinkUrl = info.getDeeplinkUrl();
                            if (TextUtils.isEmpty(detailUrl) || TextUtils.isEmpty(appName)) {
                                errorMap.put("error", "Key field missing");
                                continue;
                            }
                            SuggestApp suggestedApp = new SuggestApp();
                            String adId = entry.getKey();
                            suggestedApp.setTitle(appName);
                            suggestedApp.setIconUrl(iconUrl);
                            suggestedApp.setDetailUrl(detailUrl);
                            suggestedApp.setActionType(2);
                            suggestedApp.setPackageName(appPkgName);
                            suggestedApp.setAdIconUrl(iconUrl);
                            suggestedApp.setAdId(adId);
                            suggestedApp.setDeeplinkUrl(deeplinkUrl);
                            suggestedApp.setSeadInfo(seadhubAd);
                            adSuggestAppList.add(suggestedApp);
                        }
                    }));
            // Data is flagged as missing when the reply has a different number of entries than ids
            // were requested; for example, 3 ids and 2 entries.
            if (responseMap == null || responseMap.size() != adIdList.size()) {
                errorMap.put("error", "Data missing");
            }
            String errorName = errorMap.get("error");
            // On success the time is stored first, and needRequestSeadHub and collectSeadAdsSugApp
            // use it to expire the list after 24 hours. Both branches broadcast.
            if (!CollectionUtils2.isEmpty2(adSuggestAppList)) {
                reportRequestSeadAds(adIdList, PPS_REPORT_SEAD_SUCCESS, errorName,
                        System.currentTimeMillis() - reqTimeStart);
                SharedPrefsUtil.putLong(SUGGEST_SP_NAME, SP_SUGGEST_RULE_SEADHUB_TIME, System.currentTimeMillis());
                SharedPrefsUtil.putString(SUGGEST_SP_NAME,
                        SP_SUGGEST_RULE_SEADHUB_AD_INFO_LIST, GsonUtil.toJson2(adSuggestAppList));
                notifyPpsLoadSuccess();
            } else {
                notifyPpsLoadSuccess();
                errorName = TextUtils.isEmpty(errorName)
                        ? "adSuggestAppList is empty" : errorName;
                reportRequestSeadAds(adIdList, PPS_REQUEST_AD_RESULT,
                        errorName, System.currentTimeMillis() - reqTimeStart);
            }
        });
    }

    /**
     * For each type-2 rule with position at most 100, emits its offeringId and then its seadId,
     * dropping empty and repeated ids. Rules ("o1","s1") and ("o1","") give ["o1","s1"].
     */
    public static List<String> collectSeadIds(List<SuggestedRule> list) {
        return list.stream()
                .filter(Objects::nonNull)
                .filter(ruleData -> SUGGEST_TYPE_HBM == ruleData.getType())
                .filter(ruleData -> ruleData.getPosition() <= NUMBER_ONE_HUNDRED)
                .flatMap(ruleData -> {
                    List<String> stringList = new ArrayList<>();
                    stringList.add(ruleData.getOfferingId());
                    stringList.add(ruleData.getSeadId());
                    return stringList.stream();
                })
                .filter(seadId -> !TextUtils.isEmpty(seadId))
                .distinct().collect(Collectors.toList());
    }

    /**
     * The duration is sent as text. The id list is sent as Gson JSON, or as an empty string when
     * there are no ids. Reporting failures are only logged.
     */
    public static void reportRequestSeadAds(List<String> adIdList, String result, String eventInfo, long duration) {
        String paramsString = "";
        try {
            AnalyticsEvent2.create().setInterfaceName("seadsdk_requestSEADHubInfo")
                    .setSuccess(result)
                    .setErrorInfo(eventInfo)
                    .setTime("" + duration)
                    .setRequestInfo1(!CollectionUtils2.isEmpty2(adIdList)
                            ? GsonUtil.toJson2(adIdList) : paramsString)
                    .report();
        } catch (Exception e) {
            HiSearchLog.errorMessage("SuggestAppDao", "reportRequestSeadAds:" + e.getMessage());
        }
    }

    /**
     * Removes the list and its time together; with the time gone, needRequestSeadHub reads as not
     * due until a new success writes it.
     */
    public static void clearSeadHubAdInfo() {
        String jsonStr = SharedPrefsUtil.getString(
                SUGGEST_SP_NAME, SP_SUGGEST_RULE_SEADHUB_AD_INFO_LIST, "");
        SharedPreferences.Editor editor = SharedPrefsUtil.getEditor(SUGGEST_SP_NAME);
        if (!TextUtils.isEmpty(jsonStr) && editor != null) {
            editor.remove(SP_SUGGEST_RULE_SEADHUB_AD_INFO_LIST);
            editor.remove(SP_SUGGEST_RULE_SEADHUB_TIME);
            editor.apply();
        }
    }

    /**
     * Gated by the enableRealTime4SuggestedApps switch. LocalBroadcastManager keeps the broadcast
     * inside the app process. Ad paths call this after saving a result, and also after clearing on
     * failure.
     */
    public static void notifyPpsLoadSuccess() {
        if (!ConfigSwitch.isEnabled("enableRealTime4SuggestedApps")) {
            HiSearchLog.error("SuggestAppDao", "updateSuggestData", "not isRealTimeRequest");
            return;
        }
        HiSearchLog.info("SuggestAppDao", "update recentUsedApp after get pps");
        HwSearchApp app = HwSearchApp.getInstance();
        if (app != null) {
            LocalBroadcastManager.getInstance(app)
                    .sendBroadcast(new Intent(PPS_INTERFACE_NAME));
        }
    }

    /**
     * request ads, emits an empty map on failure
     *
     * @param adIdArray adId array
     * @return Observable
     */
    public static Observable<Map<String, List<INativeAd>>> createAdObservable(String[] adIdArray) {
        // Same pattern as createPpsAdObservable, but loads through loadAds; failures arrive as an
        // empty map, not as an error.
        return Observable.create(emitter -> {
            AdRequest adRequest = new AdRequest();
            adRequest.setLoadListener((NativeAdLoadListener) adMap -> {
                adMap = adMap == null ? Collections.emptyMap() : adMap;
                emitter.onNext(adMap);
                emitter.onComplete();
            });
            adRequest.setFailureListener((AdFailureListener) errorCode -> {
                emitter.onNext(Collections.emptyMap());
                emitter.onComplete();
            });
            AdManager2.getInstance().loadAds(adIdArray, adRequest, 4, 1);
        });
    }

    public static long getSceneTimestamp() {
        return sceneTimestamp;
    }

    public static long getPendingTimestamp() {
        return pendingTimestamp;
    }

    public static void setSceneTimestamp(long sceneTimestamp) {
        SuggestAppDao.sceneTimestamp = sceneTimestamp;
    }

    public static void setPendingTimestamp(long pendingTimestamp) {
        SuggestAppDao.pendingTimestamp = pendingTimestamp;
    }

    /**
     * A separate atomic flag; isAdDisabled decides from consent and does not read it.
     */
    public static void setAdEnabled(boolean adEnabled) {
        SuggestAppDao.adEnabled.set(adEnabled);
    }

    public static boolean isAdEnabled() {
        return adEnabled.get();
    }

    /**
     * Looks the package up in the operation-app store and requires a first-page or detail action.
     * It acts only when the app's suggestedType is 0 or equals type, trying the first page (once
     * per day) before the detail page, and returns true once either one opens.
     */
    public static boolean launchOperationApp(Context context, String packageName, int type) {
        boolean isContinue = context == null || TextUtils.isEmpty(packageName);
        if (isContinue) {
            return false;
        }

        Map<String, OperationApp> operationAppMap = OperationAppStore.getOperationApps();
        if (CollectionUtils2.isEmpty(operationAppMap)) {
            return false;
        }

        OperationApp operationApp = operationAppMap.get(packageName);
        if (operationApp == null) {
            return false;
        }

        ActionInfo detailPageInfo = operationApp.getDetailUrl();
        ActionInfo firstPageInfo = operationApp.getRecPageUrl();
        if (detailPageInfo == null && firstPageInfo == null) {
            HiSearchLog.errorMessage("SuggestAppDao", "firstPageInfo and detailPageInfo is null");
            return false;
        }

        int suggestedType = operationApp.getSuggestedType();
        if (suggestedType == 0 || suggestedType == type) {
            if (launchWithInterval(context, packageName, firstPageInfo)) {
                return true;
            }

            if (launchDetailPage(context, packageName, detailPageInfo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the first page only when its link is usable and no click was saved today for the
     * package. The click time is saved before opening, so a second call on the same day returns
     * false and launchOperationApp falls through to the detail page.
     */
    public static boolean launchWithInterval(Context context, String packageName, ActionInfo firstPageInfo) {
        boolean isContinue = firstPageInfo == null || TextUtils.isEmpty(packageName);
        if (isContinue) {
            return false;
        }

        String firstPageLink = firstPageInfo.getUrl();
        if (!UiUtil.isUrlAvailable(context, firstPageLink)) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long lastAGClickTime = DeviceUtil.getLastClickTime(context, packageName);
        if (!TimeUtil.isSameDay(currentTime, lastAGClickTime)) {
            DeviceUtil.saveLastClickTime(context, packageName, currentTime, SUGGEST_SP_NAME);
            Open3rdUtil.openActivityByUri(context, firstPageLink);
            return true;
        }

        return false;
    }

    /**
     * Opens the detail link whenever it is usable, with no daily limit.
     */
    public static boolean launchDetailPage(Context context, String packageName, ActionInfo detailPageInfo) {
        boolean isContinue = detailPageInfo == null || TextUtils.isEmpty(packageName);
        if (isContinue) {
            return false;
        }

        String detailPage = detailPageInfo.getUrl();
        if (!UiUtil.isUrlAvailable(context, detailPage)) {
            return false;
        }

        Open3rdUtil.openActivityByUri(context, detailPage);
        return true;
    }

    /**
     * Overwrites title and icon from the cache; returns true only when the package, the title and
     * the decoded icon are all present. With no cache entry, nothing changes and the result is
     * false.
     */
    public static boolean fillAppIconTitle(SuggestApp suggestApp) {
        String packageName = suggestApp.getPackageName();
        AppTitleIcon appTitleIcon = AppTitleIconManager.getAppTitleIcon(packageName);
        if (appTitleIcon == null) {
            return false;
        }
        suggestApp.setTitle(appTitleIcon.getTitle());
        suggestApp.setIcon(BitmapCodec.decode(appTitleIcon.getIcon()));
        return !TextUtils.isEmpty(suggestApp.getPackageName()) && !TextUtils.isEmpty(suggestApp.getTitle())
                && suggestApp.getIcon() != null;
    }

    /**
     * Decodes the URI, then takes the text between "component=" and the next slash.
     * "...;component=com.example/.Main;end" gives "com.example". A missing tag or slash, or an
     * index at either end, gives an empty string.
     */
    public static String getPackageNameFromIntent(String temp) {
        if (TextUtils.isEmpty(temp)) {
            HiSearchLog.error("SuggestAppDao", "getPackageNameFromIntent", "intentStr is empty");
            return "";
        }

        String decode = Uri.decode(temp);
        if (TextUtils.isEmpty(decode)) {
            HiSearchLog.error("SuggestAppDao", "getPackageNameFromIntent", "decode is empty");
            return "";
        }

        String tag = "component=";
        int componentIndex = decode.indexOf(tag);
        // With the tag missing, indexOf searches from -1, which acts like 0; the componentIndex
        // check below rejects that case.
        int forwardIndex = decode.indexOf("/", componentIndex);

        if (componentIndex < 0 || forwardIndex < 0) {
            HiSearchLog.error("SuggestAppDao", "getPackageNameFromIntent", "index < 0");
            return "";
        }

        int beginningIndex = componentIndex + tag.length();
        int endingIndex = forwardIndex;
        int length = decode.length();

        if (beginningIndex < 0 || beginningIndex >= length || endingIndex <= 0 || endingIndex >= length) {
            HiSearchLog.error("SuggestAppDao", "getPackageNameFromIntent", "index error");
            return "";
        }

        return decode.substring(beginningIndex, endingIndex);
    }

    /**
     * Requires the stored scene flag. Each recommendation item becomes an action-type-13
     * SuggestApp, with its intent parameter as detail URL and the item itself as load state.
     * Exceptions from the recommender are logged and give an empty list.
     */
    public static List<SuggestApp> getSceneRecommendApps() {
        List<SuggestApp> suggAppInfo = new ArrayList<>(NUMBER_TWELVE);
        boolean isNotSupported = !isSceneRecommendNeeded();
        if (isNotSupported) {
            HiSearchLog.errorMessage("SuggestAppDao", "getSceneRecommendApps not support");
            return suggAppInfo;
        }

        List<RcmItem> list = null;
        try {
            list = SceneRcmUtils.getRecommendApps();
        } catch (Exception e) {
            HiSearchLog.error("SuggestAppDao", "getSceneRecommendApps", "getRcmList Exception");
        }
        if (CollectionUtils2.isEmpty2(list)) {
            HiSearchLog.errorMessage("SuggestAppDao", "getSceneRecommendApps rcmItems is empty");
            return suggAppInfo;
        }

        String showApp = "";
        for (RcmItem rcmItem : list) {
            if (rcmItem == null) {
                continue;
            }
            SuggestApp suggestedApp = new SuggestApp();
            suggestedApp.setActionType(13);
            suggestedApp.setPackageName(rcmItem.getPackageName());
            suggestedApp.setTitle(rcmItem.getShowName());
            suggestedApp.setDetailUrl(rcmItem.getIntentParam());
            suggestedApp.setLoadState(rcmItem);
            suggAppInfo.add(suggestedApp);
            showApp += suggestedApp.getPackageName() + RESULT_SEPARATOR;
        }
        HiSearchLog.info("SuggestAppDao", "getSceneRecommendApps:" + showApp);
        return suggAppInfo;
    }
}

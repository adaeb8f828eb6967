/*
 * Decides which server config types are due, fetches them in one request and passes the response
 * to many local stores. requestCommonConfigAsync drives the flow: buildTypeSwitchList collects
 * TypeSwitch entries (a type number plus the locally stored version) through
 * getGeneralTypeSwitchList and other modules, and recordRequestTimes stamps the request time.
 * getCommonConfigRsp then runs the blocking call inside an Observable, and a successful body goes
 * to handleConfigDataResponseRsp. The gates and the save step share state through SharedPrefsUtil,
 * chiefly the "HotDataCommonInfo" file with the last request times, last region and last version
 * code; failure paths write 0 to the stamps so the next build requests again.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.model.server.CommonConfigReq;
import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.HotSearchAppTemplateRes;
import com.huawei.search.model.server.LinkAppRelation;
import com.huawei.search.model.server.LinkAppRelationRes;
import com.huawei.search.model.server.TypeSwitch;
import com.huawei.search.net.SearchServerRequest;
import com.huawei.search.net.util.RxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

public class CommonConfigManager {
    /**
     * Type 8 carries the deep-link dictionaries version; getGeneralTypeSwitchList adds it only
     * when that version is non-empty.
     */
    public static TypeSwitch createSwitchWithVersion(String version) {
        TypeSwitch typeSwitch = new TypeSwitch();
        typeSwitch.setType(8);
        typeSwitch.setVersion(version);
        return typeSwitch;
    }

    /**
     * Blocks the calling thread until the server answers, so it runs inside the Observable of
     * requestCommonConfigAsync rather than on the caller's thread. It returns empty on a missing
     * token, a missing app instance, a thrown call, a null response or a null body, and never
     * returns null.
     */
    public static Optional<CommonConfigRsp> getCommonConfigRsp(List<TypeSwitch> typeSwitches) {
        Response<CommonConfigRsp> execute;
        SearchHubNetHandler netHandler = SearchHubNetHandler.getInstance();
        // Without a token no request is built and, unlike the later failure paths, no cloud
        // response is reported.
        if (TextUtils.isEmpty(netHandler.getToken())) {
            HiSearchLog.logErrorMessage("CommonConfig", "requestCommonConfigList request token fails, return");
            return Optional.empty();
        }
        Response<CommonConfigRsp> response = null;
        SearchServerRequest searchServerRequest = netHandler.getSearchServerRequest();
        // Taken before the call so the report at the end can measure the round trip; the same
        // traceId goes into both the request and the report.
        long currentTimeMillis = System.currentTimeMillis();
        String traceId = MaintainReporterManager.generateTraceId();
        // A null request object skips the call but still falls through to the report with a null
        // response.
        if (searchServerRequest != null) {
            if (HwSearchApp.getInstance() == null) {
                return Optional.empty();
            }
            CommonConfigReq commonConfigReq = new CommonConfigReq();
            commonConfigReq.setTypeSwitch(typeSwitches);
            commonConfigReq.setTraceId(traceId);
            try {
                // Any exception is logged and swallowed, leaving response null so the method
                // returns empty instead of throwing.
                execute = searchServerRequest.getCommonConfig(traceId, commonConfigReq).execute();
                response = execute;
            } catch (Exception e) {
                HiSearchLog.logErrorMessage("CommonConfig", "getCommonConfig Exception");
            }
        }
        // Reported on every path past the token and app checks, including failed ones where
        // response is still null.
        MaintainReporterManager.getInstance().reportCloudResponse("2", traceId, currentTimeMillis, response, false, null);
        if (response != null && response.getBody() != null) {
            return Optional.of(response.getBody());
        }
        HiSearchLog.logErrorMessage("CommonConfig", "CommonConfigRsp or dataBody is null");
        return Optional.empty();
    }

    public static void initStoreIfNeeded() {
        // Reached when no general config request is due, so the package URL store is still loaded
        // from local data.
        if (!PackageUrlUtils.isStoreReady()) {
            PackageUrlUtils.initStore();
        }
    }

    public static void saveConfigs(CommonConfigRsp commonConfigRsp) {
        PackageUrlUtils.saveCommonConfig(commonConfigRsp);
    }

    public static void updateLastRequestTimes(boolean save, List<TypeSwitch> switchList) {
        // With save=true each stamp is written as 0; the failure handlers in the observer of
        // requestCommonConfigAsync call it that way.
        recordRequestTimes(save, switchList);
    }

    public static List<TypeSwitch> getGeneralTypeSwitchList() {
        ArrayList<TypeSwitch> typeSwitches = new ArrayList<>(16);
        // shouldRequestCommonConfig is the first operand, so it is always evaluated, and its alias
        // refresh or clear happens on every build even when isVersionOutdated alone decides. The
        // general group is requested on a new day, a region change or a newer app version code;
        // otherwise only the store is initialised.
        if (!shouldRequestCommonConfig() && !isVersionOutdated()) {
            initStoreIfNeeded();
        } else {
            TypeSwitch categorySwitch = new TypeSwitch();
            categorySwitch.setType(2);
            // Each switch carries the version held locally; the SharedPrefsUtil reads fall back to
            // "1" when nothing is stored.
            categorySwitch.setVersion(CategoryUtils.getLocalVersion());
            typeSwitches.add(categorySwitch);
            TypeSwitch serviceLinkSwitch = new TypeSwitch();
            serviceLinkSwitch.setType(6);
            serviceLinkSwitch.setVersion(ServiceLinkUtils.getServiceLinkVersion());
            typeSwitches.add(serviceLinkSwitch);
            TypeSwitch popupWhiteListSwitch = new TypeSwitch();
            popupWhiteListSwitch.setType(11);
            popupWhiteListSwitch.setVersion(SharedPrefsUtil.getString("webViewConfig", "popupWhiteListVersion", "1"));
            typeSwitches.add(popupWhiteListSwitch);
            TypeSwitch newsStyleSwitch = new TypeSwitch();
            newsStyleSwitch.setType(12);
            newsStyleSwitch.setVersion(SharedPrefsUtil.getString("newsStyleConfig", "news_style_version_name", "1"));
            typeSwitches.add(newsStyleSwitch);
            // Type 20 and the personalized home page switch are added only outside overseas
            // regions; type 20 is sent without a version.
            if (!Utilities.isOverseas()) {
                TypeSwitch typeSwitch5 = new TypeSwitch();
                typeSwitch5.setType(20);
                typeSwitches.add(typeSwitch5);
                typeSwitches.add(PersonalizedHomePageManager.createTypeSwitch());
            }
            typeSwitches.add(ConfigRepository.generatorMultiTabConfig());
            typeSwitches.add(generateHotSearchAppTypeSwitch());
        }
        // A second, independent gate: the app-level group is due one hour after the last type 7
        // stamp or after an app update, so both groups can land in the same list.
        if (shouldRequestAppConfig() || isVersionOutdated()) {
            HiSearchLog.logInfo("CommonConfig", "shouldRequestApp start request", new Object[0]);
            TypeSwitch searchEngineSwitch = new TypeSwitch();
            searchEngineSwitch.setType(5);
            // The key includes the region, so after a region change the read falls back to "1"
            // unless a version was stored for that region before.
            searchEngineSwitch.setVersion(SharedPrefsUtil.getString("SearchEngineConfig", "SearchEngineVersion-" + DeviceUtil.getRegion(), "1"));
            typeSwitches.add(searchEngineSwitch);
            typeSwitches.add(createSettingsAliasSwitch());
            typeSwitches.add(createAliasSwitch());
            String deepLinkDictionariesVersion = LinkAppUtil.getDeepLinkDictionariesVersion();
            if (!TextUtils.isEmpty(deepLinkDictionariesVersion)) {
                typeSwitches.add(createSwitchWithVersion(deepLinkDictionariesVersion));
            }
            typeSwitches.add(createSuggestedRuleSwitch());
            // Overseas devices add types 23, 5 and 10 here; with both gates open, types 5 and 10
            // each appear twice in the returned list.
            if (Utilities.isOverseas()) {
                typeSwitches.add(createTypeTwentyThreeSwitch());
                typeSwitches.add(createSearchEngineSwitch());
                typeSwitches.add(generateHotSearchAppTypeSwitch());
            }
        }
        return typeSwitches;
    }

    public static void saveHotSearchConfig(CommonConfigRsp commonConfigRsp) {
        AssociateWordManager.getInstance().updateConfig(commonConfigRsp);
    }

    // A failed request stores 0 so that the config is requested again next time.
    public static void recordRequestTimes(boolean save, List<TypeSwitch> switchList) {
        // Only types 2, 7, 13, 14, 16, 21 and 25 own a stamp here, and type 18 delegates to
        // SearchLotteryStore; other types in the list, such as 6 or 11, write nothing, so the type
        // 2 stamp stands for the whole general group.
        for (TypeSwitch sw : switchList) {
            if (sw == null) {
                continue;
            }
            int type = sw.getType();
            // Stays 0 when save is true. shouldRequestCommonConfig and shouldRequestAppConfig read
            // these stamps with 0L as their own default, so a reset stamp looks the same as one
            // never written.
            long currentTimeMillis = 0;
            if (type == 2) {
                if (!save) {
                    currentTimeMillis = System.currentTimeMillis();
                }
                SharedPrefsUtil.putLong("HotDataCommonInfo", "LastTimeRequestCommonConfig", currentTimeMillis);
            } else if (type == 7) {
                if (!save) {
                    currentTimeMillis = System.currentTimeMillis();
                }
                SharedPrefsUtil.putLong("HotDataCommonInfo", "lastTimeRequestAppConfig", currentTimeMillis);
            } else if (type == 16) {
                if (!save) {
                    currentTimeMillis = System.currentTimeMillis();
                }
                SharedPrefsUtil.putLong("AllLocalCardConfig", "lastTimeRequestLocalCard", currentTimeMillis);
            } else if (type == 18) {
                // Type 18 receives the flag itself instead of a timestamp, so its stamp rule lives
                // in SearchLotteryStore.
                SearchLotteryStore.updateOperationEventRequestTime(save);
            } else if (type == 21) {
                if (!save) {
                    currentTimeMillis = System.currentTimeMillis();
                }
                SharedPrefsUtil.putLong("com.huawei.search", "last_time_request_widget_key", currentTimeMillis);
            } else if (type == 25) {
                if (!save) {
                    currentTimeMillis = System.currentTimeMillis();
                }
                SharedPrefsUtil.putLong("Sugg_Card_Config", "LAST_TIME_REQUEST_SUGG_CARD", currentTimeMillis);
            } else if (type == 13) {
                if (!save) {
                    currentTimeMillis = System.currentTimeMillis();
                }
                SharedPrefsUtil.putLong("speechGuideWordFile", "last_time_request_speech_guide_word", currentTimeMillis);
            } else if (type == 14) {
                if (!save) {
                    currentTimeMillis = System.currentTimeMillis();
                }
                SharedPrefsUtil.putLong("GuessSearchFile", "guessSearchLastTimeRequest", currentTimeMillis);
            }
        }
    }

    public static TypeSwitch createSuggestedRuleSwitch() {
        TypeSwitch typeSwitch = new TypeSwitch();
        typeSwitch.setType(7);
        String prefsName = "SuggestedRule";
        // After an app update the stored rule version is ignored and "1" is sent instead.
        typeSwitch.setVersion(!isVersionOutdated() ? SharedPrefsUtil.getString(prefsName, "SuggestedRuleVerison", "1") : "1");
        return typeSwitch;
    }

    public static void saveCardConfig(CommonConfigRsp commonConfigRsp) {
        SuggestAppDao.saveTemplateInfo(commonConfigRsp);
    }

    public static TypeSwitch createAliasSwitch() {
        TypeSwitch typeSwitch = new TypeSwitch();
        typeSwitch.setType(4);
        typeSwitch.setVersion(SharedPrefsUtil.getString("AliasConfig", "AppAliasConfigsVersion-" + DeviceUtil.getRegion(), "1"));
        return typeSwitch;
    }

    public static void saveLinkAppRelations(CommonConfigRsp commonConfigRsp) {
        if (commonConfigRsp == null) {
            return;
        }
        LinkAppRelationRes linkAppRelationRes = commonConfigRsp.getLinkAppRelationRes();
        if (linkAppRelationRes == null) {
            return;
        }
        List<LinkAppRelation> linkAppRelations = linkAppRelationRes.getLinkAppRelations();
        String version = linkAppRelationRes.getVersion();
        String deepLinkDictionariesVersion = LinkAppUtil.getDeepLinkDictionariesVersion();
        // Both versions must be non-empty; an empty local dictionaries version means the relations
        // are never saved here.
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(deepLinkDictionariesVersion)) {
            return;
        }
        try {
            // Versions compare as integers: local "3" with server "5" saves, while local "5" with
            // server "5" keeps the current dictionaries. A non-numeric value on either side is
            // logged and nothing is saved.
            if (Integer.parseInt(deepLinkDictionariesVersion) < Integer.parseInt(version)) {
                LinkAppUtil.saveDeepLinkDictionaries(linkAppRelations, version);
            }
        } catch (NumberFormatException e) {
            HiSearchLog.logErrorMessage("CommonConfig", "NumberFormatException string does not contain a parsable integer");
        }
    }

    public static void requestCommonConfigAsync() {
        HiSearchLog.logInfo("CommonConfig", "getCommonConfig", new Object[0]);
        List<TypeSwitch> typeSwitchList = buildTypeSwitchList();
        // An empty list returns before any stamp is written, so the gates stay open for the next
        // call.
        if (CollectionUtil.isEmpty(typeSwitchList)) {
            HiSearchLog.logErrorMessage("CommonConfig", "getCommonConfig typeSwitchList isEmptyList");
            return;
        }
        // Start of the whole flow, used for the durations passed to AdReportUtil on every outcome.
        long currentTimeMillis = System.currentTimeMillis();
        // Must run before the request starts. The failure paths below (no body, a non-zero rtnCode
        // in onNext, onError) reset this stamp.
        recordRequestTimes(false, typeSwitchList);
        // RxJava routes an exception thrown in this body to onError, while a missing response
        // takes the branch below and still completes normally.
        Observable.<CommonConfigRsp>create(emitter -> {
            long requestStart = System.currentTimeMillis();
            Optional<CommonConfigRsp> optionalRsp = CommonConfigManager.getCommonConfigRsp(typeSwitchList);
            HiSearchLog.logInfo("CommonConfig", "CommonConfig request duration: " + (System.currentTimeMillis() - requestStart) + "MS", new Object[0]);
            // Empty result: stamps go back to 0, a "0" result is reported and nothing is emitted,
            // so onNext and the save step never run.
            if (optionalRsp == null || !optionalRsp.isPresent()) {
                CommonConfigManager.recordRequestTimes(true, typeSwitchList);
                ReporterManager.getInstance().reportConfigResult("0");
                HiSearchLog.logWarn("CommonConfig", "CommonConfig request not present.");
                AdReportUtil.reportRequest(typeSwitchList, null, "data body is null", System.currentTimeMillis() - currentTimeMillis);
            } else {
                CommonConfigRsp commonConfigRsp = optionalRsp.get();
                emitter.onNext(commonConfigRsp);
                AdReportUtil.reportRequest(typeSwitchList, commonConfigRsp, null, System.currentTimeMillis() - currentTimeMillis);
            }
            // Reached on both branches, so the observer disposes its subscription after either
            // outcome.
            emitter.onComplete();
        }).compose(RxUtil.ioThread()).subscribe(new Observer<CommonConfigRsp>() {
            // Set in onSubscribe; onError and onComplete act only while it is not yet disposed, so
            // at most one of them does its work.
            public Disposable disposable;

            @Override
            public void onSubscribe(Disposable upstream) {
                this.disposable = upstream;
            }

            @Override
            public void onNext(CommonConfigRsp commonConfigRsp) {
                CommonConfigManager.handleConfigDataResponseRsp(commonConfigRsp);
                // handleConfigDataResponseRsp has already logged and reported a non-zero rtnCode;
                // here the stamps are reset so the next build requests again. A zero code keeps
                // the stamps set at request time.
                if (commonConfigRsp.getRtnCode() != 0) {
                    CommonConfigManager.updateLastRequestTimes(true, typeSwitchList);
                }
                // Runs for any rtnCode, including failures.
                RefreshTimeUtil.saveCommonConfigRefreshTimes(commonConfigRsp.getTypeSwitchForceUpdateTimestamp(), typeSwitchList);
            }

            @Override
            public void onError(Throwable error) {
                Disposable currentDisposable = this.disposable;
                if (currentDisposable != null && !currentDisposable.isDisposed()) {
                    // Handles the error once: the stamps reset as on the empty-response path, a
                    // "0" result is reported and the error message goes to AdReportUtil.
                    this.disposable.dispose();
                    CommonConfigManager.updateLastRequestTimes(true, typeSwitchList);
                    ReporterManager.getInstance().reportConfigResult("0");
                    AdReportUtil.reportRequest(typeSwitchList, null, error.getMessage(), System.currentTimeMillis() - currentTimeMillis);
                }
            }

            @Override
            public void onComplete() {
                Disposable currentDisposable = this.disposable;
                if (currentDisposable != null && !currentDisposable.isDisposed()) {
                    this.disposable.dispose();
                }
            }
        });
    }

    /**
     * A null response is only logged, with no result report, and a non-zero rtnCode reports "0".
     * Only a zero code reaches the save sequence, which reports "1" and then writes each part of
     * the response through its own store helper in a fixed order.
     */
    public static void handleConfigDataResponseRsp(CommonConfigRsp commonConfigRsp) {
        if (commonConfigRsp == null) {
            HiSearchLog.logErrorMessage("CommonConfig", "commonConfigRsp is null");
        } else if (commonConfigRsp.getRtnCode() != 0) {
            HiSearchLog.logErrorMessage("CommonConfig", "commonConfigRsp fail");
            ReporterManager.getInstance().reportConfigResult("0");
        } else {
            HiSearchLog.logInfo("CommonConfig", " The request config result is " + commonConfigRsp.getRtnDesc(), new Object[0]);
            // Without an app instance nothing is saved, yet onNext sees rtnCode 0 and keeps the
            // time stamps; only the version gate, if it was open, stays open because
            // saveLastVersionCode is never reached.
            if (HwSearchApp.getInstance() == null) {
                ReporterManager.getInstance().reportConfigResult("0");
                return;
            }
            ReporterManager.getInstance().reportConfigResult("1");
            saveConfigs(commonConfigRsp);
            saveTypeRuleConfig(commonConfigRsp);
            saveLinkAppRelations(commonConfigRsp);
            // Recorded only after a zero rtnCode, so shouldRequestCommonConfig keeps seeing a
            // region change until a response for the new region is saved.
            saveLastRegion();
            saveAliasConfig(commonConfigRsp);
            saveSearchEngineConfig(commonConfigRsp);
            saveWebConfig(commonConfigRsp);
            saveCardConfig(commonConfigRsp);
            saveTypeConfig(commonConfigRsp);
            saveAppTypeConfig(commonConfigRsp);
            saveHotSearchConfig(commonConfigRsp);
            // Only this call and saveSysParamConfig are guarded; a Throwable from them is logged
            // and the sequence goes on. An exception from any unguarded helper leaves the
            // remaining parts unsaved and propagates to the caller.
            try {
                HotAppLocalCache.saveHotSearchAppConfig(commonConfigRsp);
            } catch (Throwable e) {
                HiSearchLog.logErrorMessage("CommonConfig", "hotSearchApp parse reportError: " + e.toString());
                HiSearchLog.logError("CommonConfig", "hotSearchApp parse reportError: ", e.toString());
            }
            try {
                saveSysParamConfig(commonConfigRsp);
            } catch (Throwable e) {
                HiSearchLog.logErrorMessage("CommonConfig", "handleSysParam parse reportError: " + e.toString());
                HiSearchLog.logError("CommonConfig", "handleSysParam parse reportError: ", e.toString());
            }
            saveLinkAppConfig(commonConfigRsp);
            SpeechGuideWordUtil.saveGuideWords(commonConfigRsp);
            GuessSearchConfig.saveGuessSearchToSp(commonConfigRsp.getResultTabHotWordRes(), commonConfigRsp.getSysParamRes());
            GuessSearchUtils.saveGuessSearch(commonConfigRsp.getResultTabHotWordRes());
            // CategoryUtils.syncCategoryConfig also ran through saveTypeRuleConfig earlier, so it
            // runs twice per saved response.
            CategoryUtils.syncCategoryConfig(commonConfigRsp);
            SearchConfigRules.saveConfigRules(commonConfigRsp);
            ConfigRepository.saveMultiChannelConfigs(commonConfigRsp.getMultiChannelConfigs());
            PersonalizedHomePageManager.saveConfig(commonConfigRsp.getPersonalizedHomePage());
            ServiceRegistry.getReportModule().saveReportConfig(commonConfigRsp);
            LauncherWidgetHelper.saveWidgetType(commonConfigRsp);
            // Written after most helpers; if an unguarded one throws first, the version code is
            // not recorded and isVersionOutdated stays true, reopening both gates on the next
            // build.
            saveLastVersionCode();
            SuggPageConfigManager.saveConfig(commonConfigRsp);
            HomePopwinManager.saveConfig(commonConfigRsp);
            GuessSearchUtils.saveGuessSearch(commonConfigRsp.getResultTabHotWordRes());
        }
    }

    public static TypeSwitch createTypeTwentyThreeSwitch() {
        TypeSwitch typeSwitch = new TypeSwitch();
        typeSwitch.setType(23);
        // Type 23 carries the stored popup config version; getGeneralTypeSwitchList adds it only
        // for overseas devices.
        typeSwitch.setVersion(HomePopwinManager.HomePopwinStore.getConfigVersion());
        return typeSwitch;
    }

    public static void saveSearchEngineConfig(CommonConfigRsp commonConfigRsp) {
        ChannelInfoProvider.saveConfig(commonConfigRsp);
    }

    public static TypeSwitch generateHotSearchAppTypeSwitch() {
        TypeSwitch typeSwitch = new TypeSwitch();
        typeSwitch.setType(10);
        HotSearchAppTemplateRes hotSearchAppTemplate = HotAppLocalCache.getHotSearchAppTemplate();
        // A missing template or an empty version falls back to "1".
        String version = hotSearchAppTemplate == null ? null : hotSearchAppTemplate.getVersion();
        if (TextUtils.isEmpty(version)) {
            version = "1";
        }
        typeSwitch.setVersion(version);
        return typeSwitch;
    }

    public static void saveSysParamConfig(CommonConfigRsp commonConfigRsp) {
        DeviceFeatures.saveSysParamConfig(commonConfigRsp);
    }

    public static long getLastCommonConfigVersionCode() {
        // Defaults to -1 before any successful save, so on a first run any version code is newer:
        // -1 < 100 makes isVersionOutdated true.
        return SharedPrefsUtil.getLong("HotDataCommonInfo", "sp_key_last_req_comm_cfg_ok_ver_code", -1L);
    }

    public static void saveTypeRuleConfig(CommonConfigRsp commonConfigRsp) {
        CategoryUtils.syncCategoryConfig(commonConfigRsp);
    }

    public static TypeSwitch createSettingsAliasSwitch() {
        TypeSwitch typeSwitch = new TypeSwitch();
        typeSwitch.setType(3);
        typeSwitch.setVersion(SharedPrefsUtil.getString("AliasConfig", "SettingsAliasConfigsVersion-" + DeviceUtil.getRegion(), "1"));
        return typeSwitch;
    }

    public static void saveTypeConfig(CommonConfigRsp commonConfigRsp) {
        HeaderUtil.saveTypeConfig(commonConfigRsp);
    }

    public static List<TypeSwitch> buildTypeSwitchList() {
        // The general list comes first, then one optional switch from each other module; null
        // results are skipped.
        List<TypeSwitch> typeSwitches = new ArrayList<>(16);
        List<TypeSwitch> generalTypeSwitchList = getGeneralTypeSwitchList();
        if (!CollectionUtil.isEmpty(generalTypeSwitchList)) {
            HiSearchLog.logInfo("CommonConfig", "getTypeSwitchList add generalTypeSwitchList", new Object[0]);
            typeSwitches.addAll(generalTypeSwitchList);
        }
        TypeSwitch guideTypeSwitch = SpeechGuideWordUtil.getRequestTypeSwitch();
        if (guideTypeSwitch != null) {
            HiSearchLog.logInfo("CommonConfig", "getTypeSwitchList add guideTypeSwitch", new Object[0]);
            typeSwitches.add(guideTypeSwitch);
        }
        TypeSwitch guessTypeSwitch = GuessSearchConfig.buildTypeSwitch(isVersionOutdated());
        if (guessTypeSwitch != null) {
            HiSearchLog.logInfo("CommonConfig", "getTypeSwitchList add guessTypeSwitch", new Object[0]);
            typeSwitches.add(guessTypeSwitch);
        }
        TypeSwitch localCardSwitch = SearchConfigRules.createLocalCardSwitch();
        if (localCardSwitch != null) {
            HiSearchLog.logInfo("CommonConfig", "getTypeSwitchList add localCardSwitch", new Object[0]);
            typeSwitches.add(localCardSwitch);
        }
        TypeSwitch operationEventSwitch = SearchLotteryStore.getTypeSwitchIfNeeded();
        if (operationEventSwitch != null) {
            HiSearchLog.logInfo("CommonConfig", "getTypeSwitchList add operationEventSwitch", new Object[0]);
            typeSwitches.add(operationEventSwitch);
        }
        TypeSwitch widgetTypeSwitch = LauncherWidgetHelper.createWidgetSwitch();
        if (widgetTypeSwitch != null) {
            HiSearchLog.logInfo("CommonConfig", "getTypeSwitchList add widgetTypeSwitch", new Object[0]);
            typeSwitches.add(widgetTypeSwitch);
        }
        TypeSwitch suggPageConfigTypeSwitch = SuggPageConfigManager.createTypeSwitch();
        if (suggPageConfigTypeSwitch != null) {
            HiSearchLog.logInfo("CommonConfig", "getTypeSwitchList add suggPageConfigTypeSwitch", new Object[0]);
            typeSwitches.add(suggPageConfigTypeSwitch);
        }
        // With nothing due, the empty list is returned without type 9, so requestCommonConfigAsync
        // stops and writes no stamps.
        if (CollectionUtil.isEmpty(typeSwitches)) {
            HiSearchLog.logInfo("CommonConfig", "typeSwitchList is empty", new Object[0]);
            return typeSwitches;
        }
        // Type 9 is appended last and only to a non-empty list, so it never triggers a request by
        // itself.
        TypeSwitch showWebInAllSwitch = new TypeSwitch();
        showWebInAllSwitch.setType(9);
        showWebInAllSwitch.setVersion(SharedPrefsUtil.getString("SwitchConfig", "ShowWebInAllConfigsVersion", ""));
        typeSwitches.add(showWebInAllSwitch);
        return typeSwitches;
    }

    public static void saveAliasConfig(CommonConfigRsp commonConfigRsp) {
        // No null check: it relies on handleConfigDataResponseRsp passing only a non-null
        // response.
        ServiceLinkUtils.save(commonConfigRsp.getAppAliasConfigs(), commonConfigRsp.getServiceLinkRes());
    }

    public static TypeSwitch createSearchEngineSwitch() {
        TypeSwitch typeSwitch = new TypeSwitch();
        // Builds the same type 5 switch as the inline one in getGeneralTypeSwitchList, from the
        // same region-keyed version.
        typeSwitch.setType(5);
        typeSwitch.setVersion(SharedPrefsUtil.getString("SearchEngineConfig", "SearchEngineVersion-" + DeviceUtil.getRegion(), "1"));
        return typeSwitch;
    }

    public static void saveLinkAppConfig(CommonConfigRsp commonConfigRsp) {
        NewsStyleConfigUtil.saveNewsStyleConfigToSp(commonConfigRsp);
    }

    public static void saveWebConfig(CommonConfigRsp commonConfigRsp) {
        SwitchConfigUtil.saveSwitchConfig(commonConfigRsp);
    }

    public static void refreshAliasConfigAsync() {
        // Loads alias configs and then service links through executeCalc, so
        // shouldRequestCommonConfig returns without waiting for them.
        ThreadPoolManager.getInstance().executeCalc(() -> {
            ServiceLinkUtils.loadAliasConfig();
            ServiceLinkUtils.loadServiceLinks();
        });
    }

    public static void saveAppTypeConfig(CommonConfigRsp commonConfigRsp) {
        HeaderUtil.saveAppTypeConfig(commonConfigRsp);
    }

    public static void saveLastRegion() {
        // Read back by shouldRequestCommonConfig to detect a region change.
        SharedPrefsUtil.putString("HotDataCommonInfo", "LastRegionConfig", DeviceUtil.getRegion());
    }

    public static void saveLastVersionCode() {
        // Stores the installed version code as having a saved config, which closes the gate
        // checked by isVersionOutdated.
        SharedPrefsUtil.putLong("HotDataCommonInfo", "sp_key_last_req_comm_cfg_ok_ver_code", PackageUtil.getVersionCode());
    }

    public static boolean isVersionOutdated() {
        long versionCode = PackageUtil.getVersionCode();
        long lastCommonConfigVersionCode = getLastCommonConfigVersionCode();
        // True after an app update or before the first successful save; for example, saved 100 and
        // installed 101 gives true.
        return lastCommonConfigVersionCode < versionCode;
    }

    public static boolean shouldRequestCommonConfig() {
        // Has side effects beyond its answer: in the same region it refreshes alias configs
        // asynchronously, and after a region change it clears them.
        long currentTimeMillis = System.currentTimeMillis();
        long lastRequestTime = SharedPrefsUtil.getLong("HotDataCommonInfo", "LastTimeRequestCommonConfig", 0L);
        String lastRegion = SharedPrefsUtil.getString("HotDataCommonInfo", "LastRegionConfig", "");
        // A stamp of 0, as left by a failure or a first run, goes through the same comparison as
        // any other time.
        boolean isNewDay = !TimeUtil.isSameDay(currentTimeMillis, lastRequestTime);
        boolean sameRegion = Objects.equals(lastRegion, DeviceUtil.getRegion());
        if (sameRegion) {
            refreshAliasConfigAsync();
        } else {
            ServiceLinkUtils.clearAliasConfig();
        }
        // Example: a stamp from yesterday in the same region gives true; a stamp from this morning
        // with the region unchanged gives false.
        if (isNewDay || !sameRegion) {
            HiSearchLog.logInfo("CommonConfig", "Should request config", new Object[0]);
            return true;
        }
        HiSearchLog.logInfo("CommonConfig", " Should not request config", new Object[0]);
        return false;
    }

    public static boolean shouldRequestAppConfig() {
        // 3600000 ms is one hour, measured from the type 7 stamp.
        return TimeUtil.isIntervalPassed(System.currentTimeMillis(), SharedPrefsUtil.getLong("HotDataCommonInfo", "lastTimeRequestAppConfig", 0L), 3600000L);
    }
}

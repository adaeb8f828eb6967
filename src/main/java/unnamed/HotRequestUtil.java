/*
 * Builds, signs and sends the hot-words and hot-app requests to the search server, decides from
 * stored timestamps and locally cached ads whether a request is due, and routes each response to
 * the caches and stores that use it. A type-switch string of '0'/'1' flags selects what a
 * hot-words request asks for. Through isTypeSwitchOn, the same string decides which handlers
 * requestHotDataBySwitch and handleHotWordsRsp run on the reply. Throttling is state shared
 * through SharedPreferences: handlers stamp request times into the HotAppNewRuleConfig or
 * HotDataCommonInfo tables, and shouldRequestByKey refuses a new request for ten minutes after
 * such a stamp. Ad results go from replies into JSON stored under suggestAppAgAdMap and are read
 * back per slot or all together.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.handler.ServerCache;
import com.huawei.search.model.server.AgAdvertisementRes;
import com.huawei.search.model.server.HotAppSuggestReq;
import com.huawei.search.model.server.HotAppSuggestRsp;
import com.huawei.search.model.server.HotResult;
import com.huawei.search.model.server.HotWordsReq;
import com.huawei.search.model.server.HotWordsRsp;
import com.huawei.search.model.server.LocationInfo;
import com.huawei.search.model.server.LonLat;
import com.huawei.search.model.server.OperationAppRes;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.server.ReqParam;
import com.huawei.search.model.server.SceneData;
import com.huawei.search.model.server.SceneSuggestedRule;
import com.huawei.search.model.server.SlotIdForWhitelist;
import com.huawei.search.model.server.SuggestedDataSource;
import com.huawei.search.model.server.SuggestedRule;
import com.huawei.search.net.SearchServerRequest;
import com.huawei.search.net.http.Headers;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.utils.UiUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import io.reactivex.rxjava3.core.Observable;

/**
 * All members are static and the class keeps no in-memory state; everything that lasts between
 * calls lives in the SharedPreferences tables named below or in the singletons the methods call.
 */
public class HotRequestUtil {
    private static final String TAG = "HotRequestUtil";

    /**
     * Preference table for the new-rule hot-app path: its request time gates shouldRequestNewRule,
     * and requestOpAgWithRules when the new interface is on, and it also holds the
     * HotAppsAutoDownload flag.
     */
    private static final String TABLE_NAME_HOT_APP_NEW_RULE_CONFIG = "HotAppNewRuleConfig";

    /**
     * Preference table for the old-rule hot-app path; it also holds lastRequestTopicTime, which
     * shouldRequestTopicCard checks.
     */
    private static final String TABLE_NAME_HOT_DATA_COMMON_INFO = "HotDataCommonInfo";

    /**
     * One key name used in both tables above, so the table alone decides whose last request time
     * is read or written.
     */
    private static final String KEY_APP_NEW_LAST_TIME_REQUEST_HOT_DATA = "NewLastTimeRequestHotData";


    /**
     * 给指定的类型开关，发送请求
     *
     * @param typeSwitch typeSwitch
     * @param reqParam reqParam
     * @param agSlotIds agSlotIds
     * @return Response<HotWordsRsp> Response<HotWordsRsp>
     */
    public static Response<HotWordsRsp> requestHotWords(
            String typeSwitch, ReqParam reqParam, Set<String> agSlotIds) {
        // Returns null with no report when the handler has no token. Past that check a maintenance
        // report is always sent. The result is also null when no SearchServerRequest exists or
        // execute() throws, because the exception is logged and swallowed.
        SearchHubNetHandler handler = SearchHubNetHandler.getInstance();
        Response<HotWordsRsp> hotDataRsp = null;

        if (TextUtils.isEmpty(handler.getToken())) {
            HiSearchLog.error(TAG, "requestHotDataList request token fails, return");
            return null;
        }
        long cur = System.currentTimeMillis();
        String traceId = MaintainReporterManager.createTraceId();
        // The trace id is stored under SuggestedRule/hotTraceId and also sent in the request, so
        // the same id can be read from preferences after the call.
        SharedPrefsUtil.putString("SuggestedRule", "hotTraceId", traceId);
        SearchServerRequest request = handler.getSearchServerRequest();
        if (request != null) {
            HotWordsReq hotRequest = new HotWordsReq();
            hotRequest.setTraceId(traceId);
            if (!TextUtils.isEmpty(typeSwitch)) {
                hotRequest.setTypeSwitch(typeSwitch);
            }
            // In enhanced mode an existing location is replaced by a clone with no IP or address
            // and with both coordinates passed through blurCoordinate; only the clone's fields are
            // changed.
            if (Utilities.isEnhancedMode()) {
                if (hotRequest.getLocationInfo() != null) {
                    LocationInfo clone = hotRequest.getLocationInfo().clone();
                    clone.setIp(null);
                    clone.setAddressInfo(null);
                    String lat = DeviceUtil5.blurCoordinate(Double.parseDouble(clone.getLonLat().getLat()));
                    String lon = DeviceUtil5.blurCoordinate(Double.parseDouble(clone.getLonLat().getLon()));
                    LonLat lonLat = new LonLat();
                    lonLat.setLat(lat);
                    lonLat.setLon(lon);
                    clone.setLonLat(lonLat);
                    hotRequest.setLocationInfo(clone);
                }
                // The most-search-apps flag is sent as '1' or '0' only in enhanced mode.
                hotRequest.setIsShowMostSearchApps(HotAppManager.isShowHotAppSwitchOn() ? "1" : "0");
            }
            TabUtils.fillRequest(typeSwitch, hotRequest);
            hotRequest.setReqParams(reqParam);
            hotRequest.setAgSlotIds(agSlotIds);

            try {
                HiSearchLog.info(TAG, "RequestStart");
                hotDataRsp = request.getHotWordsFromServer(traceId, hotRequest).execute();
                HiSearchLog.info(TAG, "RequestEnd");
            } catch (Exception e) {
                HiSearchLog.exception(TAG, "getHotDataRsp", "IOException " + typeSwitch);
            }
        }
        // startsWith("1", 10) tests index 10, which is position 11 in isTypeSwitchOn's 1-based
        // numbering. For example, "00000000011" is reported, while the ten-character "0000000001"
        // is not, because its length is below 11.
        if (typeSwitch != null && typeSwitch.length() >= 11 && typeSwitch.startsWith("1", 10)) {
            reportHotWordsResult(hotDataRsp, agSlotIds);
        }
        // Sent for every call that passed the token check, with hotDataRsp possibly null.
        MaintainReporterManager.getInstance()
                .reportHotWordsRequest("4", traceId, cur, hotDataRsp, false, typeSwitch);
        return hotDataRsp;
    }


    /**
     * 按旧规则请求热门应用数据
     */
    public static void requestHotDataAsync() {
        // Work runs on an IO scheduler and the callbacks run on the main thread through ioToMain.
        // The emitter always emits true, even when no request was due, so the success log does not
        // mean data arrived.
        Observable.create(emitter -> {
            if (shouldRequestHotData(TABLE_NAME_HOT_DATA_COMMON_INFO)) {
                long startTimeStamp = System.currentTimeMillis();
                ReporterManager.getInstance().reportOldRuleRequest();
                AnalyticsEvent ae = new AnalyticsEvent("HomePage", "HotApp_Net_Old");
                ae.start();
                // '0001000000' turns on position 4 only; the reply is handled right here rather
                // than through requestHotDataBySwitch.
                Optional<HotWordsRsp> optRsp = requestHotWordsDefault("0001000000");
                long endTimeStamp = System.currentTimeMillis();
                HiSearchLog.info(TAG, "HotData request duration: " + (endTimeStamp - startTimeStamp) + "MS");
                ae.stop();
                if (optRsp.isPresent()) {
                    ae.succeed();
                    // handleHotAppRsp stamps the old-rule request time, which arms the ten-minute
                    // throttle. The failure branch writes no stamp, so the next call may request
                    // again at once.
                    handleHotAppRsp(optRsp.get());
                } else {
                    ae.fail("error");
                    ReporterManager.getInstance().reportHotAppResult(
                            "0", 0, Collections.emptyList(), 0L, 0);
                }
            }
            emitter.onNext(true);
            emitter.onComplete();
        }).compose(RxUtil.ioToMain()).subscribe(
                b -> HiSearchLog.info(TAG, "getHotDataRequest Success"),
                e -> HiSearchLog.info(TAG, "getHotDataRequest error"));
    }

    /**
     * shouldRequestNewRule
     *
     * @return boolean
     */
    public static boolean shouldRequestNewRule() {
        // Prefers the in-memory object from HotAppDataFactory when it is a SceneData, and falls
        // back to the scene stored by HotAppManager otherwise.
        SceneData sceneData = null;
        Object object = HotAppDataFactory.getInstance().getCachedData();
        if (object instanceof SceneData) {
            sceneData = (SceneData) object;
        } else {
            sceneData = HotAppManager.getHotAppScene();
        }
        // A missing scene, empty sources or rules, or stale data forces a request and skips the
        // ten-minute throttle entirely.
        if (sceneData == null
                || CollectionUtils2.isEmpty(sceneData.getDataSources())
                || CollectionUtils2.isEmpty(sceneData.getSuggestedRules())
                || HotAppManager.isHotAppsStale()) {
            HiSearchLog.info(TAG, "shouldRequestNewRule data is empty. should request");
            return true;
        }

        // 查看应用商城是否有本地可用广告
        Stream<SuggestedDataSource> agDataStream = sceneData.getDataSources()
                .entrySet()
                .stream()
                .filter(Objects::nonNull)
                .filter(entry -> {
                    return entry.getKey().contains("AppAg");
                })
                .findFirst()
                .map(entry -> {
                    return entry.getValue();
                })
                .orElse(Collections.emptyList())
                .stream();
        // Only the first map entry, in iteration order, whose key contains 'AppAg' is counted. Its
        // items must have an AppAg payload whose package is neither installed nor hidden.
        long agCount = agDataStream
                .filter(data -> {
                    return data.getAppAg() != null; // 有数据
                })
                .filter(data -> {
                    return !PackageUtil.isApkInstalled(data.getAppAg().getPackageName()); // 检查应用是否未安装
                })
                .filter(data -> {
                    return !HotAppManager.isHiddenPackage(data.getAppAg().getPackageName()); // 不是隐藏app
                })
                .count();

        // 查看信息流是否有本地可用广告
        int ppsCount = countLocalPpsAds(sceneData);

        // 期望的广告数
        int expectCount = UiUtil.getColumnCount();
        // The expected ad count is the grid's column count, doubled on wide screens; for example,
        // 4 columns on a wide screen gives 8.
        if (UiUtil.isWideScreen()) {
            expectCount *= 2;
        }

        HiSearchLog.info(TAG, "shouldRequestNewRule agCount=" + agCount + " ppsCount="
                + ppsCount + " expectCount=" + expectCount);

        // 若本地可用广告数不够，则直接请求
        if (agCount + ppsCount >= expectCount) {
            // With enough local ads, for example agCount 5 plus ppsCount 3 against expectCount 8,
            // the decision goes to the ten-minute throttle on the new-rule table. With fewer ads
            // the method returns true without consulting it.
            boolean shouldRequest = shouldRequestByName(TABLE_NAME_HOT_APP_NEW_RULE_CONFIG);
            HiSearchLog.info(TAG, "shouldRequestNewRule shouldRequest = " + shouldRequest);
            return shouldRequest;
        }

        HiSearchLog.info(TAG, "shouldRequestNewRule should request");
        return true;
    }

    /**
     * 获取本地pps可用广告数，过滤失效广告、已安装应用和隐藏app
     *
     * @param sceneData sceneData
     * @return 可用广告数
     */
    public static int countLocalPpsAds(SceneData sceneData) {
        // Slot ids come from rule type names starting with the AdPps prefix, with that text
        // removed; for example, 'AdPps###DataSource###slotA' becomes 'slotA'. The set makes a slot
        // named by several rules count once. Rules and type lists must be non-null;
        // shouldRequestNewRule calls this only after checking the rules are non-empty.
        Set<String> slotIdSet = new HashSet<>();
        for (SceneSuggestedRule rule : sceneData.getSuggestedRules()) {
            for (String name : rule.getTypes()) {
                if (name.startsWith("AdPps###DataSource###")) {
                    String slotId = name.replace("AdPps###DataSource###", "");
                    slotIdSet.add(slotId);
                }
            }
        }

        int count = 0;
        for (String slotId : slotIdSet) {
            List<INativeAd> ads = AdCacheManager.getInstance().getAds(slotId);
            if (DeviceUtil5.isEmpty(ads)) {
                continue;
            }

            // An ad counts once if it is non-null, has app info, is still valid for the app
            // context, and its package is neither installed nor hidden. The checks run in that
            // order, and the first one that fails skips the ad.
            for (INativeAd ad : ads) {
                if (ad == null) {
                    continue;
                }

                AppInfo app = ad.getAppInfo();
                if (app == null) {
                    continue;
                }

                // 检查广告是否失效
                if (!ad.isValid(HwSearchApp.getInstance())) {
                    HiSearchLog.info(TAG, "getLocalCachePpsCount isPpsAdValid " + app.getAppName());
                    continue;
                }

                // 检查应用是否已安装
                if (PackageUtil.isApkInstalled(app.getPackageName())) {
                    HiSearchLog.info(TAG, "getLocalCachePpsCount isApkInstalled " + app.getAppName());
                    continue;
                }

                // 检查app是否隐藏
                if (HotAppManager.isHiddenPackage(app.getPackageName())) {
                    HiSearchLog.info(TAG, "getLocalCachePpsCount isAppInHideList " + app.getAppName());
                    continue;
                }
                count++;
            }
        }
        return count;
    }

    /**
     * 获取前一次请求的有效时间戳
     *
     * @param isNewRule isNewRule
     * @return long long
     */
    public static long getNewLastRequestTime(boolean isNewRule) {
        // Returns 0 when no request has been stamped in the chosen table.
        String tableName = isNewRule ? TABLE_NAME_HOT_APP_NEW_RULE_CONFIG
                : TABLE_NAME_HOT_DATA_COMMON_INFO;
        return SharedPrefsUtil.getLong(tableName,KEY_APP_NEW_LAST_TIME_REQUEST_HOT_DATA, 0L);
    }


    /**
     * Maps the outcome to one code. No response, or an unsuccessful one, gives 702 when
     * StringUtils.isEmptyArrayString holds for the slot-id text and 499 otherwise. Status 200
     * gives 1 when some result carries ad data and 700 when none does. Any other status of a
     * successful response is reported as it is. Null slot ids become the empty string, and a set
     * becomes text such as '[a, b]'.
     */
    public static void reportHotWordsResult(Response<HotWordsRsp> hotDataRsp, Set<String> strings) {
        String agSlotIds = strings == null ? "" : Arrays.toString(strings.toArray());
        int code = -1;
        if (hotDataRsp == null || !hotDataRsp.isSuccessful()) {
             code = StringUtils.isEmptyArrayString(agSlotIds) ? 702 : 499;
        } else {
             code = hotDataRsp.getCode();
            if (code == 200) {
                if (hasAgAdResult(hotDataRsp)) {
                    code = 1;
                } else {
                    code = 700;
                }
            }
        }
        ReporterManager.getInstance().reportSuggestResult("SuggestedAPP-\u5e94\u7528\u5efa\u8bae", code, agSlotIds, "ag", 0);
    }

    /**
     * Expects a non-null response; returns true as soon as any non-null result has a non-empty ad
     * list.
     */
    public static boolean hasAgAdResult(Response<HotWordsRsp> hotDataRsp) {
        HotWordsRsp body = hotDataRsp.getBody();
        if (body == null || body.getHotResult() == null) {
            return false;
        }
        return body.getHotResult().stream()
                .anyMatch(result -> result != null && !CollectionUtils2.isEmpty(result.getAgAdvertisementRes()));
    }

    /**
     * Saves recommend infos taken from one ad entry into HotAppObjectCache under 'agAdAppHotList';
     * a JSONException during the save is logged and swallowed.
     */
    public static void handleAgAdAppHotList(List<HotResult> mResults) {
        List<RecommendInfo> recommendInfos = null;
        List<AgAdvertisementRes> agResList = null;
        // Stops at the first non-null result with a non-empty ad list. If there is none, agResList
        // holds an empty or null list, which the check below rejects.
        for (HotResult result : mResults) {
            if (result == null) {
                HiSearchLog.error(TAG, "handleAgAdAppHotList hotResult is null");
                continue;
            }
            agResList = result.getAgAdvertisementRes();
            if (!CollectionUtils2.isEmpty(agResList)) {
                break;
            }
        }
        if (CollectionUtils2.isEmpty(agResList)) {
            HiSearchLog.error(TAG, "handleAgAdAppHotList agResList is null");
            return;
        }
        // Each non-null entry overwrites recommendInfos, so the list saved is the one from the
        // last non-null entry.
        for (AgAdvertisementRes agRes : agResList) {
            if (agRes == null) {
                HiSearchLog.error(TAG, "handleAgAdAppHotList agRes is null");
                continue;
            }
            recommendInfos = agRes.getRecommendInfos();
        }
        if (CollectionUtils2.isEmpty(recommendInfos)) {
            HiSearchLog.error(TAG, "handleAgAdAppHotList recommendInfos is null");
            return;
        }
        try {
            HotAppObjectCache.getInstance().saveRecommendInfos(recommendInfos,"agAdAppHotList");
        } catch (JSONException e) {
            HiSearchLog.error(TAG, "handleAgAdAppHotList Exception");
        }
    }

    /**
     * The throttle depends on the caller. Topic-card requests use lastRequestTopicTime. Other
     * requests use the request time of the new-rule or common table, depending on whether the new
     * hot-app interface is on. Only when a request is due are the stored rules loaded and
     * requestTopicOpAg started.
     */
    public static void requestOpAgWithRules(boolean isNeedShowTopicCard) {
        if (isNeedShowTopicCard) {
            boolean shouldRequest = shouldRequestTopicCard();
            if (!shouldRequest) {
                HiSearchLog.error(TAG, "need not request topic card data");
                return;
            }
        } else {
            String tableName = HotAppManager.isNewHotAppInterface() ? TABLE_NAME_HOT_APP_NEW_RULE_CONFIG
                    : TABLE_NAME_HOT_DATA_COMMON_INFO;
            boolean shouldRequest = shouldRequestByName(tableName);
            if (!shouldRequest) {
                HiSearchLog.error(TAG, "need not request Operation Common");
                return;
            }
        }
        HiSearchLog.info(TAG, "requestTopicOpAg: withTopicCard: " + isNeedShowTopicCard);
        List<SuggestedRule> rules = SuggestAppDao.getSuggestedRuleBySp("SuggestedRuleConfigList");
        requestTopicOpAg(rules, isNeedShowTopicCard);
    }

    /**
     * Stamps the refresh time for position 2 whatever JsUtil returned, then hands back that
     * result.
     */
    public static boolean handleJkHotRsp(HotWordsRsp dataBody) {
        boolean result = JsUtil.handleHotWordsRsp(dataBody);
        RefreshTimeUtil.saveHotWordsRefreshTime(dataBody.getTypeSwitchForceUpdateTimestamp(),
                String.valueOf(2));
        return result;
    }

    /**
     * request HotApp data
     *
     * @return Optional<HotAppSuggestRsp> optional
     */
    public static Optional<HotAppSuggestRsp> requestHotAppData() {
        // The same scene name 'hot_app_suggest' is used for the first attempt and for the retry.
        Response<HotAppSuggestRsp> response = requestHotAppSuggest("hot_app_suggest");
        if (response == null) {
            HiSearchLog.error(TAG, "requestHotAppData or dataBody is null");
            return Optional.empty();
        }

        // token可能已失效：清除token后再次请求
        if (response.getBody() == null && response.getErrorBody() != null) {
            ServerCache.getInstance().clearToken();
            response = requestHotAppSuggest("hot_app_suggest");
            if (response == null || response.getBody() == null) {
                HiSearchLog.error(TAG, "requestHotAppData is null");
                return Optional.empty();
            }
        }

        // Reached with the first reply's body, or the retry's body. A first reply with neither a
        // body nor an error body skips the retry and gives an empty Optional here through
        // ofNullable.
        return Optional.ofNullable(response.getBody());
    }



    /**
     * shouldRequestHotData
     *
     * @param table table
     * @return boolean boolean
     */
    public static boolean shouldRequestHotData(String table) {
        // When the 'more' hot-app view is open and the stored list holds no more apps than one
        // screen needs, the throttle is skipped. For example, 4 columns on a normal screen with 4
        // stored apps requests at once, while 5 stored apps falls through to shouldRequestByName.
        List<RecommendInfo> recommendInfos = HotAppManager.getHotApps();
        if (HotAppManager.isHotAppsMoreOpen()) {
            int hotDataSize = recommendInfos.size();
            int curNum = UiUtil.getColumnCount();
            if (UiUtil.isWideScreen()) {
                curNum = curNum * 2;
            }
            if (hotDataSize <= curNum) {
                HiSearchLog.info(TAG, "Should request hotData more");
                return true;
            }
        }
        return shouldRequestByName(table);
    }

    /**
     * shouldRequestByName
     *
     * @param tableName tableName
     * @return boolean boolean
     */
    public static boolean shouldRequestByName(String tableName) {
        // Applies the ten-minute rule of shouldRequestByKey to the shared last-request key of the
        // given table.
        return shouldRequestByKey(tableName, KEY_APP_NEW_LAST_TIME_REQUEST_HOT_DATA);
    }

    /**
     * 判断是否需要请求topic卡片数据
     */
    public static boolean shouldRequestTopicCard() {
        // Uses its own key in the common table, so topic-card throttling does not depend on the
        // hot-app stamp in that same table.
        return shouldRequestByKey(TABLE_NAME_HOT_DATA_COMMON_INFO,
                "lastRequestTopicTime");
    }

    /**
     * requestHotAppSuggest
     *
     * @param location location
     * @return Response<HotAppSuggestRsp> Response<HotAppSuggestRsp>
     */
    public static Response<HotAppSuggestRsp> requestHotAppSuggest(String location) {
        // Returns null with no report when no token is cached. Past that check a maintenance
        // report is always sent. The response stays null when no SearchServerRequest exists or any
        // step of signing or sending throws.
        SearchHubNetHandler handler = SearchHubNetHandler.getInstance();
        Response<HotAppSuggestRsp> response = null;
        if (TextUtils.isEmpty(handler.getToken())) {
            HiSearchLog.error("HotRequestUtil", "getSuggestHotAppDataRsp request token fails, return");
            return null;
        }

        long cur = System.currentTimeMillis();
        AnalyticsEvent ae = new AnalyticsEvent("HomePage", "HotApp_Net_New");
        ae.start();
        String traceId = MaintainReporterManager.createTraceId();
        SearchServerRequest request = handler.getSearchServerRequest();
        if (request != null) {
            HotAppSuggestReq req = new HotAppSuggestReq();
            req.setTraceId(traceId);
            req.setPpsAdParam(AdManager2.getInstance().getAdRequestParameters());
            req.setSceneName(location);
            // slotNum is the configured new-rule slot count, doubled on wide screens, and is sent
            // in extraInfo as a one-entry JSON object; for example, 6 becomes 12.
            int slotNum = HotAppManager.getNewRuleSlotNum();
            if (UiUtil.isWideScreen()) {
                slotNum = slotNum * 2;
            }
            Map<String, Integer> extraInfoMap = new HashMap<>();
            extraInfoMap.put("slotNum", slotNum);
            req.setExtraInfo(JsonUtil.toJson(extraInfoMap));
            try {
                // The signature covers this exact fastjson serialization of req, so a change to
                // req after this point would not be reflected in the signed text.
                String jsonBody = JSON.toJSONString(req);
                String timestamp = String.valueOf(System.currentTimeMillis());
                // The signed text has the form timestamp=<ms>&url=<path>&body=<json>. The same
                // timestamp value is sent in the timestamp header beside AuthCode.
                String signStr = "timestamp=" + timestamp
                        + "&url=/search/rest/v1/querySuggestSearch&body=" + jsonBody;

                // HMAC-SHA256 keyed with the UTF-8 bytes of a work key that
                // SecretUtil.decryptWorkKey derives from an app string resource; HexCodec2
                // hex-encodes the digest into AuthCode.
                Mac hmacSha256 = Mac.getInstance("HmacSHA256");
                String secretKey = SecretUtil.decryptWorkKey(
                        HwSearchApp.getApp().getString(2131821202));
                hmacSha256.init(new SecretKeySpec(
                        secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                byte[] hash = hmacSha256.doFinal(signStr.getBytes(StandardCharsets.UTF_8));
                String authorization = HexCodec2.encodeHexString(hash, false);
                Headers headerBuilder = new Headers();
                Map<String, String> headers = headerBuilder.getHeaders();
                headers.put("AuthCode", authorization);
                headers.put("timestamp", timestamp);
                response = request.requestHotQuerySuggest(req, headers).execute();
                // The analytics event is stopped in both branches. A normal return from execute()
                // is marked as success whatever the HTTP status.
                ae.stop();
                ae.succeed();
            } catch (Exception e) {
                HiSearchLog.error("HotRequestUtil", "getSuggestHotAppDataRsp Exception");
                ae.stop();
                ae.fail("error");
            }
        }
        // parseRtnCode, getResponseDesc and getResponseCode each accept a null response, giving
        // -1, '' and -1.
        MaintainReporterManager.getInstance()
                .reportSuggestRequest("18", traceId, cur, parseRtnCode(response), getResponseDesc(response),
                        getResponseCode(response), false, null);
        return response;
    }



    /**
     * Turns each non-null RecommendInfo into a SuggestApp tagged with the slot id and data source
     * 2, keeping input order. Null entries are skipped, and an empty input gives an empty list;
     * the list itself must be non-null.
     */
    public static List<SuggestApp> toSuggestApps(List<RecommendInfo> recommendInfos,
                                                  String agSlotId) {
        List<SuggestApp> suggestedApps = new ArrayList<>(16);
        for (RecommendInfo recommendInfo : recommendInfos) {
            if (recommendInfo == null) {
                HiSearchLog.error(TAG, "getAgAdSuggestApps recommendInfo is null");
                continue;
            }
            SuggestApp suggestApp = new SuggestApp();
            suggestApp.setPackageName(recommendInfo.getPackageName());
            suggestApp.setAppName(recommendInfo.getName());
            suggestApp.setIconUrl(recommendInfo.getPictureUrl());
            suggestApp.setDataSource(2);
            suggestApp.setRecommendInfo(recommendInfo);
            suggestApp.setAgSlotId(agSlotId);
            suggestedApps.add(suggestApp);
        }
        return suggestedApps;
    }

    /**
     * Null or empty rules give null params and null slot ids. The request is then sent without
     * rule parameters, and requestHotWordsOptional records the hot-words trace id rather than the
     * ad one.
     */
    public static Optional<HotWordsRsp> requestHotWordsByRules(String ts, List<SuggestedRule> rules) {
        ReqParam params = buildReqParam(rules);
        Set<String> agSlotIds = genAgSlotIds(rules);
        return requestHotWordsOptional(ts, params, agSlotIds);
    }

    /**
     * Collects distinct non-empty slot ids from the rules. Returns null, never an empty set, when
     * there are no rules or no usable ids; requestHotWordsOptional relies on that null to choose
     * its trace id.
     */
    public static Set<String> genAgSlotIds(List<SuggestedRule> suggestedRules) {
        if (CollectionUtils2.isEmpty(suggestedRules)) {
            HiSearchLog.error(TAG, "genAgSlotIds suggestedRules is empty");
            return null;
        }

        Set<String> ids = new HashSet<>(16);
        for (SuggestedRule rule : suggestedRules) {
            if (rule == null) {
                HiSearchLog.error(TAG, "genAgSlotIds suggestedRule is null");
                continue;
            }
            String id = rule.getAgSlotId();
            if (!TextUtils.isEmpty(id)) {
                ids.add(id);
            }
        }

        if (ids.isEmpty()) {
            HiSearchLog.info(TAG, "genAgSlotIds ids is empty");
            return null;
        }
        return ids;
    }

    /**
     * getAgAdSuggestApps
     *
     * @return List<SuggestApp> list
     */
    public static List<SuggestApp> getAgAdSuggestApps() {
        // Reads the slot-to-apps JSON written by handleAgAdData and flattens every slot's list
        // into one. Missing, empty or unparsable data gives an empty list rather than null.
        List<SuggestApp> suggestedApps = new ArrayList<>();

        String jsonStr = SharedPrefsUtil.getString("SuggestedRule","suggestAppAgAdMap", null);
        if (TextUtils.isEmpty(jsonStr)) {
            HiSearchLog.error(TAG, "getAgAdSuggestApps jsonStr is null");
            return suggestedApps;
        }

        try {
            Map<String, List<SuggestApp>> appsMap = JSON.parseObject(
                    jsonStr, new TypeReference<Map<String, List<SuggestApp>>>() {
                    });
            if (appsMap == null || appsMap.size() == 0) {
                return suggestedApps;
            }
            appsMap.values().stream().forEach(apps -> suggestedApps.addAll(apps));
        } catch (JSONException e) {
            HiSearchLog.error(TAG, "getAgAdSuggestApps Exception");
        }
        return suggestedApps;
    }


    /**
     * requestHotDataWithNewRule
     */
    public static void requestHotDataWithNewRule() {
        // Runs on the IO scheduler with no handoff to the main thread. Only a reply whose code is
        // '0' is stored, and only that case stamps the new-rule request time, so after a failure
        // the next call is not throttled.
        Observable.create(emitter -> {
            if (shouldRequestNewRule()) {
                long startTimeStamp = System.currentTimeMillis();
                ReporterManager.getInstance().reportNewRuleRequest();
                Optional<HotAppSuggestRsp> optRsp = requestHotAppData();
                HiSearchLog.info(TAG, "getHotDataRequestWithNewRule request duration: "
                        + (System.currentTimeMillis() - startTimeStamp) + "MS");

                HotAppSuggestRsp rsp = null;
                if (optRsp.isPresent()) {
                    rsp = optRsp.get();
                }
                if (rsp == null || !TextUtils.equals(rsp.getCode(), "0")) {
                    ReporterManager.getInstance().reportHotAppFailure("0",
                            0,
                            Collections.emptyList());
                } else {
                    // The scene is saved first, then ad pictures are preloaded from the same
                    // reply, then the request time is stamped. The auto-download flag falls back
                    // to 1 when the scene data or its value is absent.
                    HotAppManager.saveHotAppScene(rsp);
                    downloadAgAppPictures(rsp);
                    setNewLastRequestTime(true);
                    SharedPrefsUtil.putInt("HotAppNewRuleConfig",
                            "HotAppsAutoDownload",
                            Optional.ofNullable(rsp)
                                    .map(HotAppSuggestRsp::getSceneData)
                                    .map(SceneData::getAutoDownload)
                                    .orElse(1));
                }
            }
            emitter.onNext(true);
            emitter.onComplete();
        }).compose(RxUtil.ioThread())
                .subscribe(b -> {},
                        e -> {
                            // Any exception thrown inside the emitter block arrives here and is
                            // reported as a hot-app failure, the same as a reply whose code is not
                            // '0'.
                            HiSearchLog.error(TAG,"getHotDataRequestWithNewRule error");
                            ReporterManager.getInstance().reportHotAppFailure("0",
                                    0,
                                    Collections.emptyList());
                        });
    }

    /**
     * reqAgAdAppHotList
     */
    public static void reqAgAdAppHotList() {
        // Reads the whitelist slot config from SysParamConfig. The method returns before any
        // request on a missing or unparsable value, an empty slot id, or a call within half the
        // configured interval since the last stored reply.
        final String slotid;
        try {
            String slotIdStr = SharedPrefsUtil.getString(
                    "SysParamConfig", "slotIdForWhitelist", null);
            if (TextUtils.isEmpty(slotIdStr)) {
                HiSearchLog.error(TAG, "getRecommendInfo slotIdStr is empty");
                return;
            }
            SlotIdForWhitelist slotIdObj = JSON.parseObject(slotIdStr, SlotIdForWhitelist.class);
            if (slotIdObj == null) {
                HiSearchLog.error(TAG, "reqAgAdAppHotList slotIdObj is null");
                return;
            }
            slotid = slotIdObj.getSlotid();

            // 获取更新间隔的一半，若调用太频繁则不更新
            long interval = slotIdObj.getInterval() * 1000L / 2;
            // The interval is multiplied by 1000 and halved; for example, 3600 gives 1,800,000 ms.
            // The last time is written by handleAgAdAppHotRsp, and a never-written 0 makes the gap
            // large enough to request.
            boolean isNeedNotRequest = System.currentTimeMillis()
                    - SharedPrefsUtil.getLong("WebAppMapping",
                    "agAdAppHotListTime", 0L) < interval;

            if (isNeedNotRequest || TextUtils.isEmpty(slotid)) {
                HiSearchLog.error(TAG, "reqAgAdAppHotList isNeedNotRequest or slotId is empty");
                return;
            }
        } catch (Exception e) {
            HiSearchLog.error(TAG, "reqAgAdAppHotList slotIdForWhitelist is null");
            return;
        }
        // The request runs on the IO pool. '00000000001' turns on position 11 only, which also
        // makes requestHotWords send a result report.
        ThreadPoolManager.getInstance().executeIo(() -> {
            Set<String> agSlotIds = new HashSet<>(8);

            agSlotIds.add(slotid);
            Optional<HotWordsRsp> optDataBody = requestHotWordsOptional(
                    "00000000001", null, agSlotIds);
            if (optDataBody == null || !optDataBody.isPresent()) {
                HiSearchLog.error(TAG, "reqAgAdAppHotList dataBody is null");
                return;
            }

            handleAgAdAppHotRsp(optDataBody.get());
        });
    }

    /**
     * Stamps agAdAppHotListTime before looking at the results, so even an empty reply restarts the
     * half-interval wait in reqAgAdAppHotList. The position-11 refresh time is saved only when
     * there are results.
     */
    public static void handleAgAdAppHotRsp(HotWordsRsp rsp) {
        SharedPrefsUtil.putLong("WebAppMapping",
                "agAdAppHotListTime", System.currentTimeMillis());
        List<HotResult> hotResults = rsp.getHotResult();
        if (CollectionUtils2.isEmpty(hotResults)) {
            HiSearchLog.error(TAG, "reqAgAdAppHotList hotResults is null");
            return;
        }
        handleAgAdAppHotList(hotResults);
        RefreshTimeUtil.saveHotWordsRefreshTime(rsp.getTypeSwitchForceUpdateTimestamp(),
                String.valueOf(11));
    }

    /**
     * downloadAgAppPictures
     *
     * @param body body
     */
    public static void downloadAgAppPictures(HotAppSuggestRsp body) {
        // Preloads the picture URL of each item in the first 'AppAg' data source that has an AppAg
        // payload with a non-empty URL. Other sources, and a reply without scene data, are
        // ignored; body itself must be non-null.
        SceneData sceneData = body.getSceneData();
        if (sceneData == null || CollectionUtils2.isEmpty(sceneData.getDataSources())) {
            return;
        }
        Stream<SuggestedDataSource> dataSourceStream = sceneData.getDataSources()
                .entrySet().stream()
                .filter(Objects::nonNull)
                .filter(entry -> entry.getKey().contains("AppAg"))
                .findFirst()
                .map(entry -> entry.getValue())
                .orElse(Collections.emptyList())
                .stream();
        dataSourceStream.forEach(dataSource -> {
                    if (dataSource.getAppAg() != null
                            && !TextUtils.isEmpty(dataSource.getAppAg().getPictureUrl())) {
                        HwSearchApp.getApp().getImageDownloader().preload2(dataSource.getAppAg().getPictureUrl());
                    }
                });
    }

    /**
     * refreshHotWordsCache
     *
     * @param dataBody dataBody
     */
    public static void refreshHotWordsCache(HotWordsRsp dataBody) {
        // Hot tabs from an earlier reply are cleared before this reply's results are processed;
        // the refresh time for position 12 is stamped last.
        ServiceRegistry.getHotWordsCache().clearHotTabs();
        ServiceRegistry.getHotWordsCache().processHotResults(dataBody.getHotResult());
        RefreshTimeUtil.saveHotWordsRefreshTime(dataBody.getTypeSwitchForceUpdateTimestamp(),
                String.valueOf(12));
    }

    /**
     * Sets bit 10 - count, so count 0 gives 1024, count 4 gives 64 and count 10 gives 1. For a
     * count above 10 the shift distance is negative, and Java uses only its low five bits; for
     * example, count 11 shifts by 31 and gives Integer.MIN_VALUE.
     */
    public static int bitMaskForCount(int count) {
        return 1 << (10 - count);
    }

    /**
     * Refuses only when the stored time lies strictly between 0 and 600,000 ms (ten minutes) in
     * the past. A stamp 5 minutes old gives false. A stamp 11 minutes old, a never-written 0, or a
     * stamp equal to or later than now gives true. Without an application instance it always
     * refuses.
     */
    public static boolean shouldRequestByKey(String tableName, String key) {
        if (HwSearchApp.getApp() == null) {
            HiSearchLog.info(TAG, "shouldRequest appContext is null");
            return false;
        }
        SharedPreferences preferences = SharedPrefsUtil.getSharedPreferences(tableName);
        long curTime = System.currentTimeMillis();
        long lastRequestTime = preferences.getLong(key, 0L);
        if (curTime - lastRequestTime < 600000L
                && curTime - lastRequestTime > 0) {
            HiSearchLog.info(TAG, " Should not request hotData");
            return false;
        }
        HiSearchLog.info(TAG, "Should request hotData");
        return true;
    }

    /**
     * Gives -1 for a missing response or body, and also when the body's code is null or not a
     * decimal integer, because rtnCode then keeps its first value.
     */
    public static int parseRtnCode(Response<? extends HotAppSuggestRsp> response) {
        int rtnCode = -1;
        if (response == null || response.getBody() == null) {
            return rtnCode;
        }
        try {
            rtnCode = Integer.parseInt(response.getBody().getCode());
        } catch (NumberFormatException e) {
            HiSearchLog.error(TAG, "getRtnCode NumberFormatException");
        }
        return rtnCode;
    }

    /**
     * Empty string when there is no response or body; otherwise the body's description, which may
     * itself be null.
     */
    public static String getResponseDesc(Response<? extends HotAppSuggestRsp> response) {
        if (response == null || response.getBody() == null) {
            return "";
        }
        return response.getBody().getDesc();
    }

    /**
     * HTTP status of the response, or -1 when there is none; unlike the two methods above, a null
     * body makes no difference here.
     */
    public static int getResponseCode(Response<? extends HotAppSuggestRsp> response) {
        if (response == null) {
            return -1;
        }

        return response.getCode();
    }

    /**
     * 获取指定的类型开关，发送请求，并处理返回的结果
     *
     * @param typeSwitch 类型开关
     * @return Optional<HotWordsRsp> optional
     */
    public static Optional<HotWordsRsp> requestHotDataBySwitch(String typeSwitch) {
        // An empty switch returns empty without any request. Otherwise rules are loaded from
        // SuggestedRuleConfigList only when position 10 or 11 is on.
        if (TextUtils.isEmpty(typeSwitch)) {
            return Optional.empty();
        }

        List<SuggestedRule> rules = null;
        // 第10或第11位开关打开时，才需要带上推荐规则
        if (isTypeSwitchOn(typeSwitch, 10)
                || isTypeSwitchOn(typeSwitch, 11)) {
            rules = SuggestAppDao.getSuggestedRuleBySp("SuggestedRuleConfigList");
        }
        Optional<HotWordsRsp> optRsp = requestHotWordsByRules(typeSwitch, rules);
        if (optRsp == null || !optRsp.isPresent()) {
            return Optional.empty();
        }
        HotWordsRsp rsp = optRsp.get();
        // A reply with a nonzero rtnCode is dropped before any handler runs, so no refresh time is
        // stamped for it.
        if (rsp.getRtnCode() != 0) {
            return Optional.empty();
        }
        // Positions 1 and 7 choose between the two hot-result handlers: 1 alone uses
        // handleHotResult, and 1 with 7 uses handleHotResultCommon. For example, '10000010000'
        // runs only the common one.
        if (isTypeSwitchOn(typeSwitch, 1)
                && !isTypeSwitchOn(typeSwitch, 7)) {
            handleHotResult(rsp);
        }
        if (isTypeSwitchOn(typeSwitch, 1)
                && isTypeSwitchOn(typeSwitch, 7)) {
            handleHotResultCommon(rsp);
        }

        if (isTypeSwitchOn(typeSwitch, 2)) {
            handleJkHotRsp(rsp);
        }

        if (isTypeSwitchOn(typeSwitch, 4)) {
            handleHotAppRsp(rsp);
        }

        // The exact switch '00000000001' takes the ad hot-list path instead of handleHotWordsRsp,
        // even though position 11 is on. Any other switch with 8, 10 or 11 on goes to
        // handleHotWordsRsp.
        if ("00000000001".equals(typeSwitch)) {
            handleAgAdAppHotRsp(rsp);
        } else if (isTypeSwitchOn(typeSwitch, 8)
                || isTypeSwitchOn(typeSwitch, 10)
                || isTypeSwitchOn(typeSwitch, 11)) {
            handleHotWordsRsp(rsp, typeSwitch);
        }

        if (isTypeSwitchOn(typeSwitch, 12)) {
            refreshHotWordsCache(rsp);
        }
        // Returns the same Optional whichever handlers ran.
        return optRsp;
    }


    /**
     * Positions are 1-based and counted from the left, so position 4 of '0001000000' is on.
     * Position 0 or below, a null or empty switch, or a switch shorter than the position all give
     * false.
     */
    public static boolean isTypeSwitchOn(String typeSwitch, int position) {
        return position >= 1 && !TextUtils.isEmpty(typeSwitch) && typeSwitch.length() >= position
                && typeSwitch.charAt(position - 1) == '1';
    }

    /**
     * Sends the switch with no rules, hence with no rule parameters and no slot ids.
     */
    public static Optional<HotWordsRsp> requestHotWordsDefault(String ts) {
        return requestHotWordsByRules(ts, (List<SuggestedRule>) null);
    }


    /**
     * In enhanced mode a fresh trace id is registered with ReporterManager: as the ad trace id
     * when slot ids are given, and as the hot-words trace id otherwise. requestHotWords creates
     * its own trace id separately.
     */
    public static Optional<HotWordsRsp> requestHotWordsOptional(String tc, ReqParam req, Set<String> ids) {
        if (Utilities.isEnhancedMode()) {
            String traceId = MaintainReporterManager.createTraceId();
            ReporterManager reporter = ReporterManager.getInstance();
            if (ids == null) {
                reporter.setHotWordsTraceId(traceId);
            } else {
                reporter.setAgTraceId(traceId);
            }
        }
        Response<HotWordsRsp> hotDataRsp = requestHotWords(tc, req, ids);
        if (hotDataRsp == null) {
            HiSearchLog.error(TAG, "hotDataRsp or dataBody is null");
            return Optional.empty();
        }

        // token可能已失效：清除token后再次请求
        if (hotDataRsp.getBody() == null && hotDataRsp.getErrorBody() != null) {
            ServerCache.getInstance().clearToken();
            hotDataRsp = requestHotWords(tc, req, ids);
            if (hotDataRsp == null || hotDataRsp.getBody() == null) {
                HiSearchLog.error(TAG, "hotWordsRsp is null");
                return Optional.empty();
            }
        }
        // A first reply with neither a body nor an error body skips the retry and gives an empty
        // Optional through ofNullable. The retry uses the same switch, params and slot ids.
        return Optional.ofNullable(hotDataRsp.getBody());
    }

    public static void requestTopicOpAg(List<SuggestedRule> rules,
                                         boolean isNeedShowTopicCard) {
        // Does nothing on the car version; otherwise the request runs on the IO pool with a switch
        // chosen from the caller's flag and the ad setting.
        if (DeviceUtil3.isCarVersion()) {
            return;
        }
        ThreadPoolManager.getInstance().executeIo(() -> {
            // 根据是否需要topic卡片，组装typeSwitch，再根据typeSwitch请求数据
            String typeSwitch;
            // '0000000100' turns on position 8. '0000000001' turns on position 10 only.
            // '00000000011' turns on 10 and 11, and its length of 11 also triggers the result
            // report in requestHotWords.
            if (isNeedShowTopicCard) { // 请求topic卡片数据
                typeSwitch = "0000000100";
            } else if (SuggestAppDao.isAdDisabled()) {
                typeSwitch = "0000000001";
            } else {
                typeSwitch = "00000000011";
            }
            HiSearchLog.info(TAG, "typeSwitch: " + typeSwitch);
            Optional<HotWordsRsp> optDataBody = requestHotWordsByRules(typeSwitch, rules);
            if (optDataBody == null || !optDataBody.isPresent()) {
                HiSearchLog.error(TAG, "Operation common and Topic card dataBody is null");
                return;
            }
            // Operation common and Topic card
            handleHotWordsRsp(optDataBody.get(), typeSwitch);
        });
    }

    /**
     * The position-8 branch runs before the result check and does not depend on it. A reply with
     * no hot results still updates topic cards and stamps lastRequestTopicTime, which restarts the
     * topic throttle.
     */
    public static void handleHotWordsRsp(HotWordsRsp dataBody, String tc) {
        if (isTypeSwitchOn(tc, 8)) {
            HiSearchLog.info(TAG, "isTypeSwitchOpen");
            TopicCardManager topicCardManager = TopicCardManager.getInstance();
            topicCardManager.updateCards(dataBody);
            setLastRequestTopicTime();
            RefreshTimeUtil.saveHotWordsRefreshTime(dataBody.getTypeSwitchForceUpdateTimestamp(),
                    String.valueOf(8));
        }
        List<HotResult> hotResults = dataBody.getHotResult();
        if (CollectionUtils2.isEmpty(hotResults)) {
            HiSearchLog.error(TAG, "hotResults is null");
            return;
        }
        // Ad data is stored before the refresh times for positions 11 and 10 are saved.
        handleAgAdData(hotResults);

        if (isTypeSwitchOn(tc, 11)) {
            RefreshTimeUtil.saveHotWordsRefreshTime(dataBody.getTypeSwitchForceUpdateTimestamp(),
                    String.valueOf(11));
        }
        if (isTypeSwitchOn(tc, 10)) {
            RefreshTimeUtil.saveHotWordsRefreshTime(dataBody.getTypeSwitchForceUpdateTimestamp(),
                    String.valueOf(10));
        }


        List<OperationAppRes> operationAppResAllList = null;
        // Operation apps come from the first non-null result with a non-empty application list.
        for (HotResult result : hotResults) {
            if (result == null) {
                continue;
            }
            operationAppResAllList = result.getApplicationRes();
            if (!CollectionUtils2.isEmpty(operationAppResAllList)) {
                break;
            }
        }
        if (CollectionUtils2.isEmpty(operationAppResAllList)) {
            HiSearchLog.error(TAG, "operationAppResAllList is null");
            return;
        }
        List<OperationAppRes> operationAppResListShortcut = new ArrayList<>();
        List<OperationAppRes> operationAppResListApp = new ArrayList<>();
        // Entries with setId '0' go to the shortcut list and every other non-null entry to the app
        // list; nulls are dropped from both.
        for (int i = 0; i < operationAppResAllList.size(); i++) {
            OperationAppRes appRes = operationAppResAllList.get(i);
            if (appRes == null) {
                continue;
            }
            if ("0".equals(appRes.getSetId())) {
                operationAppResListShortcut.add(appRes);
            } else {
                operationAppResListApp.add(appRes);
            }
        }
        // The cache receives the whole list as returned, while the two stores receive the split
        // lists without nulls.
        OperationAppCache.setOperationApps(operationAppResAllList);
        OperationAppStore.saveOperationApps(operationAppResListApp);
        // setId为"0"的运营应用
        OperationAppStore.saveShortcutApps(operationAppResListShortcut);
    }

    /**
     * Writes the key that shouldRequestTopicCard compares against.
     */
    public static void setLastRequestTopicTime() {
        SharedPrefsUtil.putLong(
                TABLE_NAME_HOT_DATA_COMMON_INFO,
                "lastRequestTopicTime",
                System.currentTimeMillis());
    }

    /**
     * Builds a map from slot id to apps out of the first non-empty ad list, skipping entries
     * without a slot id or recommend infos. A slot id seen twice keeps the later entry's apps,
     * because put replaces the value.
     */
    public static void handleAgAdData(List<HotResult> hotResults) {
        List<AgAdvertisementRes> agResList = null;
        for (HotResult result : hotResults) {
            if (result == null) {
                HiSearchLog.error(TAG, "handleAgAdData hotResult is null");
                continue;
            }
            agResList = result.getAgAdvertisementRes();
            if (!CollectionUtils2.isEmpty(agResList)) {
                break;
            }
        }
        if (CollectionUtils2.isEmpty(agResList)) {
            HiSearchLog.error(TAG, "handleAgAdData agResList is null");
            return;
        }

        Map<String, List<SuggestApp>> appsMap = new HashMap<>(16);
        for (AgAdvertisementRes agRes : agResList) {
            if (agRes == null) {
                HiSearchLog.error(TAG, "handleAgAdData agRes is null");
                continue;
            }
            String agSlotId = agRes.getAgSlotId();
            List<RecommendInfo> recommendInfos = agRes.getRecommendInfos();

            if (TextUtils.isEmpty(agSlotId) || CollectionUtils2.isEmpty(recommendInfos)) {
                HiSearchLog.error(TAG, "handleAgAdData agSlotId or recommendInfos is null");
                continue;
            }

            List<SuggestApp> suggestedApps = toSuggestApps(recommendInfos, agSlotId);
            appsMap.put(agSlotId, suggestedApps);
        }

        try {
            // The map is written even if every entry was skipped. That leaves an empty JSON
            // object, which getAgAdSuggestApps reads as no apps. The save time goes to a separate
            // table.
            String jsonStr = JSON.toJSONString(appsMap);
            SharedPrefsUtil.putString("SuggestedRule", "suggestAppAgAdMap", jsonStr);
            SharedPrefsUtil.putLong("com.huawei.search",
                    "lastSaveAgAdSugAppsTime", System.currentTimeMillis());
        } catch (JSONException e) {
            HiSearchLog.error(TAG, "handleAgAdData Exception");
        }
    }


    /**
     * getAgAdSuggestApps
     *
     * @param agSlotId agSlotId
     * @return List<SuggestApp> list
     */
    public static List<SuggestApp> getAgAdSuggestAppsBySlot(String agSlotId) {
        // Unlike getAgAdSuggestApps, this returns null rather than an empty list when nothing is
        // stored, the slot id is empty, parsing fails or the slot is absent.
        List<SuggestApp> suggestedApps = null;

        String jsonStr = SharedPrefsUtil.getString(
                "SuggestedRule", "suggestAppAgAdMap", null);
        if (TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(agSlotId)) {
            HiSearchLog.error(TAG, "getAgAdSuggestApps jsonStr or agSlotId is null");
            return suggestedApps;
        }

        try {
            Map<String, List<SuggestApp>> appsMap = JSON.parseObject(
                    jsonStr, new TypeReference<Map<String, List<SuggestApp>>>() {
                    });
            if (appsMap == null) {
                return suggestedApps;
            }
            suggestedApps = appsMap.getOrDefault(agSlotId, null);
        } catch (JSONException e) {
            HiSearchLog.error(TAG, "getAgAdSuggestApps Exception");
        }
        return suggestedApps;
    }

    /**
     * Keeps distinct non-empty set ids in the order first seen, then appends '0'; for example,
     * rules with '3', '3', '5' give ['3', '5', '0']. A rule whose set id is '0' makes '0' appear
     * twice, since the append does not check. Empty rules give null, so no parameters are sent.
     */
    public static ReqParam buildReqParam(List<SuggestedRule> rules) {
        if (CollectionUtils2.isEmpty(rules)) {
            HiSearchLog.error(TAG, "suggestedRules is empty");
            return null;
        }
        List<String> setIds = new ArrayList<>();
        for (SuggestedRule rule : rules) {
            if (rule == null) {
                HiSearchLog.error(TAG, "suggestedRule is null");
                continue;
            }
            String setId = rule.getSetId();
            if (!TextUtils.isEmpty(setId) && !setIds.contains(setId)) {
                setIds.add(setId);
            }
        }
        setIds.add("0");
        if (CollectionUtils2.isEmpty(setIds)) {
            HiSearchLog.error(TAG, "setIds is empty");
            return null;
        }
        ReqParam param = new ReqParam();
        param.setType("1");
        param.setSetIds(setIds);
        return param;
    }

    /**
     * handleHotResultCommon
     *
     * @param dataBody dataBody
     */
    public static void handleHotResultCommon(HotWordsRsp dataBody) {
        // Clears the caches through CacheCleaner, applies the provider's filters to the result
        // list, then processes that list, and stamps refresh times for both positions 1 and 7.
        CacheCleaner.clear();
        HotWordProvider hotWordsService = ServiceRegistry.getHotWordProvider();
        List<HotResult> hotResults = dataBody.getHotResult();
        hotWordsService.applyHotResultFilters(hotResults);
        hotWordsService.processHotResults(hotResults);
        RefreshTimeUtil.saveHotWordsRefreshTime(dataBody.getTypeSwitchForceUpdateTimestamp(),
                String.valueOf(1));
        RefreshTimeUtil.saveHotWordsRefreshTime(dataBody.getTypeSwitchForceUpdateTimestamp(),
                String.valueOf(7));
    }

    /**
     * handleHotResult
     *
     * @param dataBody dataBody
     */
    public static void handleHotResult(HotWordsRsp dataBody) {
        // Does the same as handleHotResultCommon without the filter step, stamping position 1
        // only.
        CacheCleaner.clear();
        ServiceRegistry.getHotWordProvider().processHotResults(dataBody.getHotResult());
        RefreshTimeUtil.saveHotWordsRefreshTime(dataBody.getTypeSwitchForceUpdateTimestamp(),
                String.valueOf(1));
    }

    /**
     * handleHotAppRsp
     *
     * @param dataBody dataBody
     */
    public static void handleHotAppRsp(HotWordsRsp dataBody) {
        // The old-rule request time is stamped before the apps are saved, so the throttle is armed
        // even if saving throws; the refresh time for position 4 follows.
        setNewLastRequestTime(false);
        HotAppManager.saveHotAppsFromResponse(dataBody);
        RefreshTimeUtil.saveHotWordsRefreshTime(dataBody.getTypeSwitchForceUpdateTimestamp(),
                String.valueOf(4));
    }

    /**
     * shouldUpdateHotApp
     *
     * @param isNewRule isNewRule
     * @return boolean boolean
     */
    public static boolean shouldUpdateHotApp(boolean isNewRule) {
        // Compares the stamp copied by setLastUpdateHotAppTime with the current request stamp.
        // After a request at T1 and an update copying T1 it returns false; a later request at T2
        // makes it true again. Both values at 0, when nothing has been requested yet, also gives
        // false.
        String tableName = isNewRule ? TABLE_NAME_HOT_APP_NEW_RULE_CONFIG
                : TABLE_NAME_HOT_DATA_COMMON_INFO;
        long lastUpdateTime = SharedPrefsUtil.getLong(tableName,
                "LastTimeUpdateHotAppData", 0L);

        if (lastUpdateTime == getNewLastRequestTime(isNewRule)) {
            HiSearchLog.info(TAG, "shouldUpdateHotApp should not");
            return false;
        }
        HiSearchLog.info(TAG, "shouldUpdateHotApp should");
        return true;
    }

    /**
     * setNewLastRequestTime
     *
     * @param isNewRule isNewRule
     */
    public static void setNewLastRequestTime(boolean isNewRule) {
        // Stamps the current time under the shared key, which shouldRequestByName and
        // getNewLastRequestTime both read.
        SharedPrefsUtil.putLong(
                isNewRule ? TABLE_NAME_HOT_APP_NEW_RULE_CONFIG
                        : TABLE_NAME_HOT_DATA_COMMON_INFO,
                KEY_APP_NEW_LAST_TIME_REQUEST_HOT_DATA,
                System.currentTimeMillis());
    }

    /**
     * setLastUpdateHotAppTime
     *
     * @param isNewRule isNewRule
     */
    public static void setLastUpdateHotAppTime(boolean isNewRule) {
        // Copies the last request time rather than the current time, so shouldUpdateHotApp stays
        // false until another request is stamped.
        SharedPrefsUtil.putLong(
                isNewRule ? TABLE_NAME_HOT_APP_NEW_RULE_CONFIG
                        : TABLE_NAME_HOT_DATA_COMMON_INFO,
                "LastTimeUpdateHotAppData",
                getNewLastRequestTime(isNewRule));
    }
}

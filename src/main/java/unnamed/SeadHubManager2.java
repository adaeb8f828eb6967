/*
 * Wraps the SEADHub ad SDK: it initializes the SDK once, builds SEADRequest objects from the two
 * request beans (one search slot with keywords, or a list of slots), and fills them with location,
 * region, language and network data. Results reach callers through ResultCallback2 as a
 * String-keyed map of ad lists, with -1 on any failure. The static initialized flag is shared
 * state; the WhenReady and report methods defer their work until init's callback when it is false.
 * Batch requests are split into pairs, sent as separate SDK calls, and merged into one ResultBean
 * before the callback fires. A second group of instance methods fetches one app ad per type,
 * stores it as JSON in shared preferences, and reports exposure and click events for that stored
 * JSON.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.hms.searchopenness.seadhub.SEADHub;
import com.huawei.hms.searchopenness.seadhub.bean.AppInfo;
import com.huawei.hms.searchopenness.seadhub.bean.Event;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.module.ICloudProcessor;
import com.huawei.hms.searchopenness.seadhub.network.SEADRequest;
import com.huawei.hms.searchopenness.seadhub.network.SEADRequestType;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.CellInfo;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.Geo;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.Network;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.LocationInfo;
import com.huawei.search.model.server.LonLat;
import com.huawei.search.net.grs.GrsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONException;
import io.reactivex.rxjava3.core.Observable;

/**
 * SeadHub SDK 广告管理类
 *
 */
public class SeadHubManager2 {
    /**
     * Process-wide flag that only setInitialized changes, set after a successful SDK init. The
     * WhenReady request methods, the report methods and getCloudProcessor2 read it to decide
     * whether to call the SDK directly or wait for init.
     */
    public static boolean initialized;

    /**
     * 获取 {@link SeadHubManager2} 单例
     *
     * @return {@link SeadHubManager2} 单例
     */
    public static SeadHubManager2 getInstance() {
        // The holder interface's INSTANCE field is implicitly static final and is created when the
        // holder is first loaded, which happens on the first call here.
        return SeadHubManager2.SingletonHolder.INSTANCE;
    }

    /**
     * 查询主搜/Widget广告入参
     */
    public static class SearchRequestBean {
        /**
         * Empty string by default. It is appended to TAG in the log lines of requestSingleAd and
         * printed by toString.
         */
        public String tag = "";
        /**
         * The default of -1 is passed unchanged to the SDK builder when setMaxCount4 is never
         * called.
         */
        public int maxCount = -1;
        public String searchSeadAdId; // 查询主搜广告 seadhub广告ID
        public String queryString; // 查询主搜广告的关键字，默认为空

        public SearchRequestBean() {
        }

        /**
         * @return 请求广告的调用方tag
         */
        public String getTag() {
            return tag;
        }

        /**
         * 设置调用方 tag
         *
         * @param setTag 调用方 tag 传 null 则塞入空字符串
         */
        public SearchRequestBean setTag(String setTag) {
            tag = setTag == null ? "" : setTag;
            return this;
        }

        /**
         * 设置请求广告的最大个数，大于0
         *
         * @param setMaxCount 最大个数
         */
        public SearchRequestBean setMaxCount4(int setMaxCount) {
            this.maxCount = setMaxCount;
            return this;
        }

        /**
         * 设置查询广告的关键字
         *
         * @param setQueryString query string
         */
        public SearchRequestBean setQueryString2(String setQueryString) {
            // The value is passed through buildRequest unchanged, null included, but
            // requestSingleAd sends nothing unless it is non-empty.
            this.queryString = setQueryString;
            return this;
        }

        /**
         * 设置请求主搜、widget 广告单个广告位 id
         *
         * @param setSearchSeadAdId 主搜广告位 id
         */
        public SearchRequestBean setSearchSeadAdId(String setSearchSeadAdId) {
            this.searchSeadAdId = setSearchSeadAdId;
            return this;
        }

        /**
         * SEADRequest Build
         *
         * @return SEADRequest
         */
        public SEADRequest buildRequest() {
            // Without a slot id, a default-constructed request is returned instead of a built one.
            // requestSingleAd then checks that request's slot id and query string and answers -1
            // if either is empty.
            if (TextUtils.isEmpty(searchSeadAdId)) {
                return new SEADRequest();
            }

            // Location and network are read once per build; missing or unparsable coordinates come
            // back from getGeoLocation as 0.
            Geo geo = getGeoLocation();
            final double latitude = geo.getLatitude();
            final double longitude = geo.getLongitude();
            Network network = getNetwork();
            // The language code is sent both as the only allowed language and as the search
            // language. The country list holds just the one service region from getRegions.
            return new SEADRequest.Builder(searchSeadAdId)
                    .setQueryString(queryString)
                    .setAllowCountry(getRegions())
                    .setAllowLanguage(Arrays.asList(Utilities.getLanguageCode()))
                    .setSearchLang(Utilities.getLanguageCode())
                    .setSearchRegion(getRegion())
                    .setMaxCount(maxCount)
                    .setNetwork(network)
                    .setLonLat(longitude, latitude, "")
                    .setChannel("all")
                    .setModel("")
                    .build();
        }

        public static SearchRequestBean create() {
            return new SearchRequestBean();
        }

        @Override
        public String toString() {
            // Printed in the start-request log line of requestSingleAd.
            return "SearchRequestBean{" +
                    "tag='" + tag + '\'' +
                    ", maxCount=" + maxCount +
                    ", searchSeadAdId='" + searchSeadAdId + '\'' +
                    ", queryString='" + queryString + '\'' +
                    '}';
        }
    }

    /**
     * 批量发现页广告入参
     */
    public static class RequestBean {
        public String tag = "";
        public int maxCount = -1;
        /**
         * A null or empty list makes buildRequests return an empty list, which requestBatchAds
         * answers with result code -1 before any SDK call.
         */
        public List<String> seadAdIdList; // seadhub广告ID

        public RequestBean() {
        }

        /**
         * @return 请求广告的调用方tag
         */
        public String getTag() {
            return tag;
        }

        /**
         * 设置调用方 tag
         *
         * @param setTag 调用方 tag 传 null 则塞入空字符串
         */
        public RequestBean setTag(String setTag) {
            tag = setTag == null ? "" : setTag;
            return this;
        }

        /**
         * 设置广告位 ID list
         *
         * @param setSeadAdIdList 广告位 ID list
         */
        public RequestBean setSeadAdIdList(List<String> setSeadAdIdList) {
            this.seadAdIdList = setSeadAdIdList;
            return this;
        }

        /**
         * 设置请求广告的最大个数，大于0
         *
         * @param setMaxCount 最大个数
         */
        public RequestBean setMaxCount3(int setMaxCount) {
            this.maxCount = setMaxCount;
            return this;
        }

        /**
         * 构建SEADRequest列表
         *
         * @return 根据间信息构建广告请求列表
         */
        public List<SEADRequest> buildRequests() {
            if (CollectionUtils2.isEmpty2(seadAdIdList)) {
                return Collections.emptyList();
            }

            // Geo and network are computed once and shared by every request in the list. Region
            // and language are looked up again for each request.
            Geo geo = getGeoLocation();

            final double latitude = geo.getLatitude();
            final double longitude = geo.getLongitude();
            Network network = getNetwork();

            // Builds one request per slot id, in list order. Unlike the single search request,
            // these carry no query string, search language, search region or channel.
            return seadAdIdList.stream().map(ad -> new SEADRequest.Builder(ad)
                    .setAllowCountry(getRegions())
                    .setAllowLanguage(Arrays.asList(Utilities.getLanguageCode()))
                    .setMaxCount(maxCount)
                    .setNetwork(network)
                    .setLonLat(longitude, latitude, "")
                    .build()).collect(Collectors.toList());
        }

        public static RequestBean create() {
            return new RequestBean();
        }

        @Override
        public String toString() {
            return "RequestBean{" +
                    "tag='" + tag + '\'' +
                    ", maxCount=" + maxCount +
                    ", seadAdIdList=" + seadAdIdList +
                    '}';
        }
    }

    /**
     * 请求结果回调
     *
     * @param <T> 结果类型
     */
    @FunctionalInterface
    public interface ResultCallback2<T> {
        /**
         * @param resultCode 请求结果状态码
         * @param result     请求结果
         */
        void onResult(int resultCode, T result);
    }

    /**
     * 请求结果
     *
     * @param <T> 请求结果类型
     */
    public static class ResultBean<T> {
        /**
         * Starts at -1, so an aggregate that never merges a successful batch still reports
         * failure; mergeWith treats 0 as success.
         */
        public int resultCode = -1;
        /**
         * String-keyed ad lists from the SDK callback. The constructor substitutes an empty map
         * for null, so this field starts non-null either way.
         */
        public Map<String, T> resultMap = new HashMap<>();
        /**
         * Number of requests sent in the batch that produced this result, not the number of ads
         * returned; mergeWith sums it across batches.
         */
        public int resultCount = 0;

        /**
         * 默认的构造函数
         */
        public ResultBean() {
        }

        /**
         * 可指定请求结果的构造函数
         *
         * @param setResultCode     请求结果状态码
         * @param setCurrentResults 请求结果
         * @param currentResultsLen 请求结果形成的时候，SDK请求的广告数量
         */
        public ResultBean(int setResultCode, Map<String, T> setCurrentResults, int currentResultsLen) {
            resultCode = setResultCode;
            resultMap = Optional.ofNullable(setCurrentResults).orElse(new HashMap<>());
            resultCount = currentResultsLen;
        }

        /**
         * 把另外一个ResultBean的汇总到当前ResultBean，只汇总 resultCode、resultMap、resultCount
         *
         * @param anotherBean 需要汇总的 ResultBean，为null的不汇总
         * @return 返回当前的ResultBean
         */
        public ResultBean mergeWith(ResultBean anotherBean) {
            if (anotherBean == null) {
                return this;
            }

            // Success wins: the code becomes 0 as soon as any merged bean reports 0, and otherwise
            // keeps its current value. Example: starting at -1 and merging batches with codes 3
            // then 0 gives 0, while merging 3 then 5 stays -1.
            this.resultCode = anotherBean.resultCode == 0 ? anotherBean.resultCode : this.resultCode; // 0 说明成功
            if (anotherBean.resultMap != null) {
                // putAll lets a later bean overwrite an entry for a key an earlier bean already
                // supplied.
                this.resultMap.putAll(anotherBean.resultMap);
            }

            // Example: batches of 2, 2 and 1 requests merged into a fresh bean give a count of 5.
            this.resultCount += anotherBean.resultCount;

            return this;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ResultBean{");
            sb.append("resultCode=").append(resultCode);
            sb.append(", mapSize =");
            // Only the map size is printed, not the ads themselves.
            sb.append(resultMap != null && !resultMap.isEmpty() ? resultMap.size() : 0);
            sb.append(",count=").append(resultCount);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * 获取 geo 数据
     *
     * @return geo 数据
     */
    public static Geo getGeoLocation() {
        // Falls back to latitude and longitude 0 when no last location is available or it lacks
        // LonLat. A missing coordinate string is read as "0".
        Optional<LocationInfo> locationInfo =
                SearchLocationManager.getSharedInstance().getLastLocation();
        double latitude = 0;
        double longitude = 0;
        if (locationInfo != null && locationInfo.isPresent()) {
            LocationInfo response = locationInfo.get();
            try {
                latitude
                        = Double.parseDouble(Optional.ofNullable(response.getLonLat())
                        .map(LonLat::getLat)
                        .orElse("0"));
                // Latitude is parsed first, so if only the longitude is malformed the latitude
                // keeps its value. Example: lat "31.2" with lon "x" yields 31.2 and 0.
                longitude
                        = Double.parseDouble(Optional.ofNullable(response.getLonLat())
                        .map(LonLat::getLon)
                        .orElse("0"));
            } catch (NumberFormatException exception) {
                HiSearchLog.logErrorMessage(TAG, "LonLat info is abnormal.");
            }
        }
        Geo geo = new Geo();
        geo.setLatitude(latitude);
        geo.setLongitude(longitude);
        // Country is always sent empty; region information goes separately through getRegions and
        // getRegion.
        geo.setCountry("");
        return geo;
    }

    /**
     * Returns the device service region, or the GRS alternative region when the device value is
     * empty. getRegions applies the same rule but wraps the result in a list.
     */
    public static String getRegion() {
        String region = DeviceUtil5.getServiceRegion();
        return TextUtils.isEmpty(region) ? GrsUtil.getAlternativeServiceRegion() : region;
    }

    /**
     * SingletonHolder
     */
    public interface SingletonHolder {
        /**
         * 实例
         */
        SeadHubManager2 INSTANCE = new SeadHubManager2();
    }

    public SeadHubManager2() {
    }

    /**
     * Base log tag; the request methods append the caller's tag to it, so each caller gets its own
     * log prefix.
     */
    private static final String TAG = "SeadHubManager";

    /**
     * 初始化 SDK，在 1. 广告被曝光，2. 广告被点击，3. 展示广告前调用
     *
     * @param initListener 创建成功后的回调
     */
    public static void init(final Consumer<Boolean> initListener) {
        HiSearchLog.logInfo(TAG, "SeadHub init", new Object[0]);
        // An earlier successful init short-circuits: the listener is told true at once and the SDK
        // is not initialized again.
        if (initialized) {
            if (initListener != null) {
                initListener.accept(true);
            }
            return;
        }

        // Until this callback arrives, initialized stays false, so any calls made in the meantime
        // start their own SDK init.
        SEADHub.init(HwSearchApp.getInstance().getApplicationContext(), "10003", new SEADHub.InitListener() {
            @Override
            public void onInitResult(int resultCode, String msg) {
                HiSearchLog.logInfo(TAG, "onInitResult resultCode:%s, msg: %s", resultCode, msg);
                // Only result code 0 marks the SDK as initialized. Any other code reports false to
                // the listener and leaves the flag unset, so the next call tries init again.
                boolean isSuccess = 0 == resultCode;
                if (isSuccess) {
                    setInitialized(true);
                }
                if (initListener != null) {
                    initListener.accept(isSuccess);
                }
            }
        });
    }

    public static boolean setInitialized(boolean initMark) {
        // Returns the value just assigned, since a Java assignment expression yields it.
        return initialized = initMark;
    }

    /**
     * 请求广告
     *
     * @param tag           广告请求tag，区分不同的业务调用方
     * @param searchSeadAdId 广告位Id
     * @param queryString   查询广告的关键字
     * @param callbackParam 回调
     * @param maxAmount     广告数量
     */
    public static void requestSearchAd(
            String tag,
            String searchSeadAdId,
            String queryString,
            ResultCallback2<Map<String, List<SEADInfo>>> callbackParam,
            int maxAmount) {
        // Packs the arguments into a SearchRequestBean. requestSingleAd answers -1 when the built
        // request's slot id or query string is empty.
        SearchRequestBean condition = SearchRequestBean.create();
        condition.setTag(tag);
        condition.setSearchSeadAdId(searchSeadAdId);
        condition.setQueryString2(queryString);
        condition.setMaxCount4(maxAmount);
        requestSingleAd(condition, callbackParam);
    }

    /**
     * 请求广告
     *
     * @param tag           广告请求tag，区分不同的业务调用方
     * @param seadIdList    广告Id列表
     * @param callbackParam 回调
     */
    public static void requestBatchAdsNow(
            String tag,
            List<String> seadIdList,
            ResultCallback2<Map<String, List<SEADInfo>>> callbackParam,
            int maxCount) {
        RequestBean condition = RequestBean.create();
        condition.setTag(tag);
        condition.setSeadAdIdList(seadIdList);
        condition.setMaxCount3(maxCount);
        // Goes straight to the SDK path without checking initialized; the WhenReady variants run
        // init first when needed.
        requestBatchAds(condition, callbackParam);
    }

    /**
     * 如果广告SDK没有初始化，则先初始化，在初始化完成后再请求广告
     *
     * @param tag           用于区分业务方
     * @param seadIdList    广告Id列表
     * @param callbackParam 请求结果回调
     * @param amount        广告数量
     */
    public static void requestAdsWhenReady(
            String tag,
            List<String> seadIdList,
            ResultCallback2<Map<String, List<SEADInfo>>> callbackParam,
            int amount) {

        if (initialized) {
            requestBatchAdsNow(tag, seadIdList, callbackParam, amount);
        } else {
            // The init result is ignored: the request is issued after the init callback whether
            // init succeeded or not.
            init((result) -> {
                requestBatchAdsNow(tag, seadIdList, callbackParam, amount);
            });
        }
    }

    /**
     * 如果广告SDK没有初始化，则先初始化，在初始化完成后再请求广告
     *
     * @param tag           用于区分业务方
     * @param seadAdId      广告位Id，单个ID
     * @param queryString   查询主搜广告的关键字，默认为空
     * @param callbackParam 请求结果回调
     * @param amount        广告数量
     */
    public static void requestSearchAdWhenReady(
            String tag,
            String seadAdId,
            String queryString,
            ResultCallback2<Map<String, List<SEADInfo>>> callbackParam,
            int amount) {

        if (initialized) {
            requestSearchAd(tag, seadAdId, queryString, callbackParam, amount);
        } else {
            // As in requestAdsWhenReady, the search request follows the init callback regardless
            // of its success flag.
            init((result) -> {
                requestSearchAd(tag, seadAdId, queryString, callbackParam, amount);
            });
        }
    }

    /**
     * 获取广播地区代码
     *
     * @return 广播区域列表
     */
    public static List<String> getRegions() {
        String region = DeviceUtil5.getServiceRegion();
        if (TextUtils.isEmpty(region)) {
            region = GrsUtil.getAlternativeServiceRegion();
        }
        // Always a one-element list, even if the fallback region is itself empty.
        return Arrays.asList(region);
    }

    public static Network getNetwork() {
        String operatorCode = Utilities.getNetworkOperator2(HwSearchApp.getInstance());
        final List<CellInfo> cellInfos = new ArrayList<>();
        CellInfo cellInfo = new CellInfo();
        String mcc = "";
        String mnc = "";
        // The operator code is split only when it is longer than four characters: the first three
        // become the MCC and the rest the MNC. Example: "46001" gives MCC "460" and MNC "01",
        // while a four-character code leaves both empty.
        if (!TextUtils.isEmpty(operatorCode) && operatorCode.length() > 4) {
            mcc = operatorCode.substring(0, 3);
            mnc = operatorCode.substring(3);
        }
        cellInfo.setMcc(mcc);
        cellInfo.setMnc(mnc);
        // The list always holds exactly one CellInfo, with empty codes when the operator is
        // unknown.
        cellInfos.add(cellInfo);
        // Network type is sent as the decimal string of the code from NetworkUtils.
        String type = String.valueOf(NetworkUtils.getNetworkTypeCode(HwSearchApp.getInstance()));
        Network network = new Network();
        network.setCellInfo(cellInfos);
        network.setType(type);
        return network;
    }

    /**
     * SeadHub SDK cloud handler
     *
     * @return SDK cloud handler of null if SDK IS NOT initialized
     */
    public ICloudProcessor getCloudProcessor2() {
        // Returns null before a successful init, so callers must check for null.
        return initialized ? SEADHub.getInstance().getCloudProcessor() : null;
    }

    /**
     * 上报广告曝光达标
     *
     * @param sadinfo    广告实体
     * @param customData 上报期望附带的自定义字段
     */
    public static void reportExposure(SEADInfo sadinfo, String customData, String exposureTime) {
        // A null ad is ignored without triggering init.
        if (sadinfo == null) {
            return;
        }

        if (initialized) {
            HiSearchLog.logInfo(TAG, "reportExposure seadinfo", new Object[0]);
            sadinfo.reportExposure(customData, exposureTime);
        } else {
            // When the SDK is not initialized, the report waits for init and runs in its callback
            // even if init failed.
            init(result -> {
                HiSearchLog.logInfo(TAG, "reportExposure seadinfo", new Object[0]);
                sadinfo.reportExposure(customData, exposureTime);
            });
        }
    }

    /**
     * 上报广告点击
     *
     * @param sadinfo    广告实体
     * @param customData 上报期望附带的自定义字段
     */
    public static void reportClick(SEADInfo sadinfo, String customData) {
        // Same null and init handling as reportExposure.
        if (sadinfo == null) {
            return;
        }

        if (initialized) {
            HiSearchLog.logInfo(TAG, "reportClick seadinfo", new Object[0]);
            sadinfo.reportClick(customData);
        } else {
            init(result -> {
                HiSearchLog.logInfo(TAG, "reportClick seadinfo", new Object[0]);
                sadinfo.reportClick(customData);
            });
        }
    }

    /**
     * 从hibridSDK批量请求广告
     *
     * @param condition     请求条件
     * @param callbackParam 回调
     */
    public static void requestBatchAds(
            final RequestBean condition,
            final ResultCallback2<Map<String, List<SEADInfo>>> callbackParam) {
        // The trace id ties this call's start and finish log lines together.
        String uuid = MaintainReporterManager.generateTraceId();
        String tag = condition.getTag();
        HiSearchLog.logInfo(TAG + tag, uuid + " start-request:" + condition, new Object[0]);
        List<SEADRequest> requests = condition.buildRequests();
        // An empty request list is answered at once with -1 and an empty map, without touching the
        // SDK.
        if (CollectionUtils2.isEmpty2(requests)) { // slotList不能为空
            ResultBean resultBean = new ResultBean();
            resultBean.resultCode = -1;
            Optional.ofNullable(callbackParam)
                    .ifPresent(callback -> callback.onResult(resultBean.resultCode, resultBean.resultMap));
            HiSearchLog.logInfo(TAG + tag, "requestAdMerge:listSlotId is empty", new Object[0]);
            return;
        }

        // Ad switches and account type are pushed to the SDK before every request, so each one
        // reflects the current config.
        configureAdFlags();
        List<Observable<Object>> tasks = new ArrayList<>();

        // buffer(2) groups requests in pairs, so 5 slot ids become 3 SDK calls of 2, 2 and 1
        // requests. fromIterable emits synchronously on subscribe, so tasks is completely filled
        // before zip reads it.
        Observable.fromIterable(requests) // 分批请求
                .buffer(2)
                .subscribe(
                        perTaskRequest -> // 一个异步任务集合
                                tasks.add(Observable.create(emitter ->
                                        SEADHub.getInstance().getNativeManager().requestSEADHubInfo(
                                                perTaskRequest,
                                                (resultCode, sdkAdResponse) -> {
                                                    // Each batch emits exactly one ResultBean from the
                                                    // SDK callback, with the batch size as its count.
                                                    // Because Observable.create is cold, the SDK call
                                                    // itself runs only when zip subscribes.
                                                    emitter.onNext(new ResultBean(
                                                            resultCode,
                                                            sdkAdResponse,
                                                            perTaskRequest.size()));
                                                    emitter.onComplete();
                                                }
                                        )))
                        );

        // zip waits for one ResultBean from every batch before combining them, so the callback
        // fires once with all batches merged. subscribeOn starts the SDK calls on the network
        // executor, and no observeOn follows, so the callback may run off the main thread.
        Observable.zip(tasks, // 异步任务集合 / 并行执行
                        objs -> {
                            // The aggregate starts with code -1 and an empty map, so the final
                            // code is 0 only if at least one batch succeeded.
                            ResultBean aggregatedResultBean = new ResultBean();
                            Arrays.stream(objs)
                                    .forEach(result -> {
                                        if (result instanceof ResultBean) {
                                            aggregatedResultBean.mergeWith((ResultBean) result); // 汇总
                                        }
                                    });
                            return aggregatedResultBean;
                        })
                .subscribeOn(Dispatchers.getNetworkExecutor())
                .subscribe(
                        // 成功回调
                        result -> {
                            HiSearchLog.logInfo(TAG + tag, uuid + " finish-request:" + condition, new Object[0]);
                            HiSearchLog.logInfo(TAG + tag, uuid + " finish-result:" + result, new Object[0]);
                            // Only the code and map reach the caller; resultCount is used for
                            // logging alone.
                            if (result instanceof ResultBean) {
                                ResultBean resultBean = result;
                                Optional.ofNullable(callbackParam)
                                        .ifPresent(callback -> callback.onResult(resultBean.resultCode, resultBean.resultMap));
                            }
                        },
                        // 失败回调
                        error -> {
                            // Any error in the chain reaches the callback as code -1 with an empty
                            // map, the same shape as the empty-input case.
                            ResultBean resultBean = new ResultBean();
                            resultBean.resultCode = -1;
                            Optional.ofNullable(callbackParam)
                                    .ifPresent(callback -> callback.onResult(resultBean.resultCode, resultBean.resultMap));
                        });
    }

    /**
     * 从hibridSDK请求广告
     *
     * @param condition     请求条件
     * @param callbackParam 回调
     */
    public static void requestSingleAd(
            SearchRequestBean condition,
            ResultCallback2<Map<String, List<SEADInfo>>> callbackParam) {
        String uuid = MaintainReporterManager.generateTraceId();
        String tag = condition.getTag();
        HiSearchLog.logInfo(TAG + tag, uuid + " start-request:" + condition, new Object[0]);

        SEADRequest seadRequest = condition.buildRequest();

        // Requires both a slot id and a non-empty query string; a search without keywords is
        // answered with -1 before any SDK call.
        if (TextUtils.isEmpty(seadRequest.getQueryString()) || TextUtils.isEmpty(seadRequest.getSlotId())) {
            ResultBean resultBean = new ResultBean();
            resultBean.resultCode = -1;
            Optional.ofNullable(callbackParam)
                    .ifPresent(callback -> callback.onResult(resultBean.resultCode, resultBean.resultMap));
            HiSearchLog.logInfo(TAG + tag, "requestAdMerge:listSlotId is empty", new Object[0]);
            return;
        }

        configureAdFlags();
        // The single request is wrapped in a list because the SDK search call takes a list
        // together with the search request type.
        final List<SEADRequest> requests = new ArrayList<>();
        requests.add(seadRequest);

        Observable.create(emitter ->
                        SEADHub.getInstance().getNativeManager().requestSEADHubInfo(
                                SEADRequestType.REQUEST_TYPE_SEARCH,
                                requests,
                                (resultCode, sdkAdResponse) -> {
                                    // resultCount is the number of requests sent, which is always
                                    // 1 here.
                                    emitter.onNext(new ResultBean(resultCode, sdkAdResponse, requests.size()));
                                    emitter.onComplete();
                                }
                        ))
                .subscribeOn(Dispatchers.getNetworkExecutor())
                .subscribe(
                        // 成功回调
                        result -> {
                            if (result instanceof ResultBean) {
                                ResultBean resultBean = (ResultBean) result;
                                Optional.ofNullable(callbackParam)
                                        .ifPresent(callback -> callback.onResult(resultBean.resultCode, resultBean.resultMap));
                            }
                        },
                        // 失败回调
                        error -> {
                            // Errors map to -1 with an empty map, as in requestBatchAds.
                            ResultBean resultBean = new ResultBean();
                            resultBean.resultCode = -1;
                            Optional.ofNullable(callbackParam)
                                    .ifPresent(callback -> callback.onResult(resultBean.resultCode, resultBean.resultMap));
                        });
    }

    /**
     * 设置广告开关与账号类型
     */
    public static void configureAdFlags() {
        ConfigManager configManager = ConfigManager.getInstance(); // 四个广告开关取同一个开关值

        SEADHub.getInstance().setPersonalAdFlag(configManager.getAdSwitch());
        SEADHub.getInstance().setPersonalServiceAdFlag(configManager.getAdSwitch());
        SEADHub.getInstance().setExternalPersonalAdFlag(configManager.getAdSwitch());
        SEADHub.getInstance().setExternalServiceAdFlag(configManager.getAdSwitch());
        //儿童模式判断
        String acctType = "0";
        if (ChildModeUtil.isChildMode()) {
            acctType = "1"; //儿童模式
        }
        // The account type is set on every call, so leaving child mode resets it to "0" on the
        // next request.
        SEADHub.getInstance().setAcctType(acctType);
        HiSearchLog.logInfo(TAG, "requestSeadHubHybridAdData: setAcctType childMode:" + acctType, new Object[0]);
    }


    private static final String SP_NAME_SEAD_INFO = "sp_name_sead_info"; // 卡片数据存储名
    private static final String SP_KEY_RES_SEAD_SUGGEST_APP = "sp_key_res_sead_suggest_app"; // key-应用建议
    private static final String SP_KEY_RES_SEAD_HOT_APP = "sp_key_res_sead_hot_app"; // key-热门应用
    /**
     * Stored app types: getSpKey maps 0 and 1 to their preference keys and any other value to
     * null.
     */
    private static final int TYPE_SUGGEST_APP = 0;
    private static final int TYPE_HOT_APP = 1;

    /**
     * 获取该类型 app 存取值的 key
     *
     * @param type 类型
     * @return 存取值的 key
     */
    public final String getSpKey(final int type) {
        String key = null;
        switch (type) {
            case TYPE_SUGGEST_APP:
                key = SP_KEY_RES_SEAD_SUGGEST_APP;
                break;
            case TYPE_HOT_APP:
                key = SP_KEY_RES_SEAD_HOT_APP;
                break;
            default:
                break;
        }

        // Null for unknown types; saveAppInfo and getSavedAppJson stop early on it.
        return key;
    }

    /**
     * Returns null for empty input or JSON that fails to parse, so callers only need a null check.
     */
    public final AppInfo parseAppInfo(String appInfo) {
        if (TextUtils.isEmpty(appInfo)) { // 不含 app 信息直接返回
            return null;
        }

        AppInfo newApp = null;
        try {
            newApp = JsonUtil.fromJson(appInfo, AppInfo.class);
        } catch (JSONException exception) {
            HiSearchLog.logErrorMessage(TAG, "getSeadAdApp Exception.");
        }

        return newApp;
    }

    /**
     * 请求 app 排版卡片.
     *
     * @param slotIdArrays 广告位
     */
    public void requestAppSuggestion(final String[] slotIdArrays, final int appType) {
        if (CollectionUtils2.isEmpty(slotIdArrays)) {
            return;
        }

        // Only the first slot id is requested, although the list is sized for the whole array.
        final String slotId = slotIdArrays[0];

        final List<SEADRequest> requests = new ArrayList<>(slotIdArrays.length);
        requests.add(
                new SEADRequest.Builder(slotId)
                        .setQueryString("KK")
                        .build());
        // The callback looks up ads by that slot id. It reports 499 to ReporterManager when none
        // came back and 1 otherwise, under a label chosen by the app type.
        SEADHub.getInstance().getNativeManager().requestSEADInfo(requests, (resultCode, seadInfo) -> {
            List<SEADInfo> seadList = seadInfo.get(slotId);
            final boolean isEmptyList = CollectionUtils2.isEmpty2(seadList);
            final int result = isEmptyList ? 499 : 1;
            if (appType == TYPE_SUGGEST_APP) { // 应用建议
                ReporterManager.getInstance().reportSourceResult(
                        "SuggestedAPP-应用建议",
                        result,
                        slotId,
                        "sead",
                        0);
            } else if (appType == TYPE_HOT_APP) { // 热搜应用
                ReporterManager.getInstance().reportSourceResult(
                        "HotApp-热搜应用",
                        result,
                        slotId,
                        "sead",
                        0);
            }

            // Reporting happens before this check, so empty fetches are recorded too; the stored
            // value is left untouched when the list is empty.
            if (isEmptyList) {
                HiSearchLog.logErrorMessage(TAG, "requestSeadAd seadList is empty.");
                return;
            }
            SEADInfo sadinfo = seadList.get(0);
            // Only the first ad is kept, and only when it is an AppInfo; other ad types are
            // dropped.
            if (sadinfo instanceof AppInfo) {
                saveAppInfo((AppInfo) sadinfo, appType);
            }
        });
    }

    /**
     * 上报 app 卡片曝光
     *
     * @param appInfo 广告数据
     */
    public void reportExposureClick(final String appInfo) {
        // Events are sent only for JSON that parses to an AppInfo; empty or malformed input is
        // skipped with at most a parse log.
        AppInfo appApp = parseAppInfo(appInfo);
        if (appApp != null) {
            reportEvent(Event.EXPOSURE, appApp);
        }
    }

    /**
     * 上报 app open 点击.
     *
     * @param appInfo 广告数据
     */
    public void reportOpenClick(final String appInfo) {
        AppInfo appApp = parseAppInfo(appInfo);
        if (appApp != null) {
            reportEvent(Event.CLICK_OPEN, appApp);
        }
    }

    /**
     * 上报 app install 点击.
     *
     * @param appInfo 广告数据
     */
    public void reportInstallClick(final String appInfo) {
        AppInfo appApp = parseAppInfo(appInfo);
        if (appApp != null) {
            reportEvent(Event.CLICK_INSTALL, appApp);
        }
    }

    public final void reportEvent(final Event eventCode, final AppInfo appApp) {
        // Skips the report when the SDK instance or its native manager is not available.
        if (SEADHub.getInstance() == null || SEADHub.getInstance().getNativeManager() == null) {
            return;
        }
        SEADHub.getInstance().getNativeManager().report(eventCode, appApp);
    }

    /**
     * 保存最新请求的数据
     *
     * @param adInfo  广告数据
     * @param appType 广告类型
     */
    public void saveAppInfo(final AppInfo adInfo, final int appType) {
        final String key = getSpKey(appType);
        // Unknown app types write nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A null ad clears the stored entry by writing an empty string, which loadAppInfo then
        // reads as no data.
        if (adInfo == null) {
            SharedPrefsUtil.putString(
                    SP_NAME_SEAD_INFO, key, "");
            return;
        }
        try {
            SharedPrefsUtil.putString(
                    SP_NAME_SEAD_INFO, key, JsonUtil.toJson(adInfo));
        } catch (JSONException exception) {
            HiSearchLog.logErrorMessage(TAG, "saveSeadAdApp Exception.");
            // A serialization failure also clears the entry, so an older ad does not stay stored.
            SharedPrefsUtil.putString(
                    SP_NAME_SEAD_INFO, key, "");
        }
    }

    /**
     * 加载最新请求的数据
     *
     * @param appType 广告类型
     */
    public AppInfo loadAppInfo(final int appType) {
        final String persistedAppJson = getSavedAppJson(appType);
        // An unknown type, an entry never stored and a cleared entry all arrive here empty or null
        // and give null, as does JSON that fails to parse.
        if (TextUtils.isEmpty(persistedAppJson)) {
            return null;
        }
        try {
            return JsonUtil.fromJson(persistedAppJson, AppInfo.class);
        } catch (JSONException exception) {
            HiSearchLog.logErrorMessage(TAG, "getSeadAdApp Exception.");
            return null;
        }
    }

    public String getSavedAppJson(int appType) {
        final String key = getSpKey(appType);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Defaults to an empty string when nothing has been stored under the key.
        return SharedPrefsUtil.getString(
                SP_NAME_SEAD_INFO, key, "");
    }
}

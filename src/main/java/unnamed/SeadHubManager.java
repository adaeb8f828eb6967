/*
 * Opens ad targets, reports ad clicks and exposures, and fetches ads from SEADHub for lists of
 * slot ids, delivering results through ResultCallback2. The static initialized flag is shared by
 * every entry point. Reporting and request methods run at once when the flag is set, and otherwise
 * call initSeadHub first and continue in its callback. RequestBean turns slot ids plus location,
 * network, region and language into SEADRequest objects. requestAdMerge and requestHybridAdMerge
 * send those requests, zip the replies and fold them with ResultBean.merge into one code and one
 * map.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.searchopenness.seadhub.SEADHub;
import com.huawei.hms.searchopenness.seadhub.bean.HybridSEADInfo;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.network.SEADRequest;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.CellInfo;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.Geo;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.Network;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.Template;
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
import io.reactivex.rxjava3.core.Observable;

public class SeadHubManager {
    /**
     * Becomes true when the init listener sees result code 0. After that, initSeadHub answers its
     * callback at once without calling SEADHub.init again.
     */
    public static boolean initialized = false;
    private static final String TAG = "SeadHubManager";

    public static int openAdTarget(String pkg, String uri, String url) {
        return openAdTarget(pkg, uri, url, false);
    }

    public static int openAdTarget(String pkg, String uri, String url, boolean checkCfg) {
        return openAdTarget(pkg, uri, url, checkCfg, null);
    }

    /**
     * Tries the deeplink uri first, then the landing url, then the package, and returns which one
     * opened. The codes are: 0 nothing, 1 app link, 2 uri opened through openTarget after the app
     * link failed, 3 uri started as an activity, 4 url, 5 installed app launched, 6 market detail
     * page. Later steps run only while the result is still 0.
     */
    public static int openAdTarget(String pkg, String uri, String url, boolean checkCfg, String searchWord) {
        HiSearchLog.logInfo(TAG, "packageName:%s,deeplink:%s,landingPageUrl:%s", pkg, uri, url);

        int targetType = 0;
        Context context = HwSearchApp.getInstance().getApplicationContext();
        if (!TextUtils.isEmpty(uri)) {
            // A uri that UrlValidator accepts is first offered to the app named by pkg. A uri it
            // rejects is only tried as an activity, giving 3 or leaving 0.
            if (UrlValidator.isValidUrl(uri)) {
                boolean result = AppLinkHelper.tryOpenAppLink(context, pkg, uri);
                targetType = result ? 1 : 0;
                if (!result) {
                    // With checkCfg set, a uri that AdConfigChecker does not allow goes to
                    // openTargetFallback instead. Either way the result becomes 2 without checking
                    // whether anything opened.
                    if (checkCfg && !AdConfigChecker.getInstance().isAllowed(uri)) {
                        DeviceUtil5.openTargetFallback(uri, searchWord);
                    } else {
                        DeviceUtil5.openTarget(context, uri, "", searchWord);
                    }
                    targetType = 2;
                }
            } else if (Open3rdUtil.openActivityByUri(context, uri)) {
                targetType = 3;
            }
        }

        // Example: an empty uri with a non-empty url gives 4. An empty uri and url with an
        // installed pkg gives 5 if its launch uri starts, otherwise 0.
        if (targetType == 0) {
            if (!TextUtils.isEmpty(url)) {
                if (checkCfg && !AdConfigChecker.getInstance().isAllowed(url)) {
                    DeviceUtil5.openTargetFallback(url, searchWord);
                } else {
                    DeviceUtil5.openTarget(context, url, "", searchWord);
                }
                targetType = 4;
            } else if (!TextUtils.isEmpty(pkg)) {
                if (PackageUtil.isPackageAvailable(pkg)) {
                    if (Open3rdUtil.openActivityByUri(context, PackageUtil.getLaunchUri(pkg))) {
                        targetType = 5;
                    }
                } else if (PackageUtil.isPackageAvailable("com.huawei.appmarket") && Open3rdUtil.openAppMarketDetailPage(context, pkg)) {
                    targetType = 6;
                }
            }
        }
        return targetType;
    }

    /**
     * Passes the package name, icon url and label as pkg, uri and url in that order. A null ad
     * gives 0 without opening anything.
     */
    public static int openAd(PageInfo2 ad) {
        if (ad == null) {
            return 0;
        }
        return openAdTarget(ad.getPackageName(), ad.getIconUrl(), ad.getLabel());
    }

    public static int openAd(PageInfo2 ad, boolean checkCfg) {
        if (ad == null) {
            return 0;
        }
        return openAdTarget(ad.getPackageName(), ad.getIconUrl(), ad.getLabel(), checkCfg);
    }

    /**
     * Builds a Geo from the last known location, with each coordinate defaulting to 0.0 when there
     * is no location, no LonLat or no value. Latitude is parsed first, so if only the longitude
     * string fails to parse, the parsed latitude is kept and longitude stays 0.0.
     */
    public static Geo getGeo() {
        double lat = 0.0;
        double lon = 0.0;
        Optional<LocationInfo> locationOpt = SearchLocationManager.getSharedInstance().getLastLocation();
        if (locationOpt != null && locationOpt.isPresent()) {
            LocationInfo info = locationOpt.get();
            try {
                String latStr = Optional.ofNullable(info.getLonLat()).map(LonLat::getLat).orElse("0");
                lat = Double.parseDouble(latStr);
                String lonStr = Optional.ofNullable(info.getLonLat()).map(LonLat::getLon).orElse("0");
                lon = Double.parseDouble(lonStr);
            } catch (NumberFormatException e) {
                HiSearchLog.logErrorMessage(TAG, "LonLat info is abnormal.");
            }
        }
        Geo geo = new Geo();
        geo.setLatitude(lat);
        geo.setLongitude(lon);
        geo.setCountry("");
        return geo;
    }

    /**
     * Chooses the wrapper subtype from the template's creative style: one style gives
     * SeadServiceInfo and another gives SeadPackageInfo. A null ad, a null template or any other
     * style gives the plain SeadInfoWrapper.
     */
    public static SeadInfoWrapper createAdWrapper(SEADInfo ad) {
        if (ad == null) {
            return new SeadInfoWrapper(ad);
        }
        String creativeStyle = Optional.ofNullable(ad.template).map(Template::getCreativeStyle).orElse("");
        // c starts at a value that no case matches. The hash code is compared first and equals
        // confirms the match, so a string whose hash merely collides still falls to the default.
        char c = 65535;
        int hc = creativeStyle.hashCode();
        if (hc != -1173016695) {
            if (hc == -1172986910 && creativeStyle.equals("00011002")) {
                c = 1;
            }
        } else if (creativeStyle.equals("00010008")) {
            c = 0;
        }
        switch (c) {
            case 0:
                return new SeadServiceInfo(ad);
            case 1:
                return new SeadPackageInfo(ad);
            default:
                return new SeadInfoWrapper(ad);
        }
    }

    /**
     * A null info is ignored. Before initialization the click is reported from the initSeadHub
     * callback, which runs whether or not init succeeded.
     */
    public static void reportAdClick(SEADInfo info, String param) {
        if (info == null) {
            return;
        }
        if (initialized) {
            HiSearchLog.logInfo(TAG, "reportClick seadinfo", new Object[0]);
            info.reportClick(param);
        } else {
            initSeadHub((success) -> {
                HiSearchLog.logInfo(TAG, "reportClick seadinfo", new Object[0]);
                info.reportClick(param);
            });
        }
    }

    /**
     * Same flow as reportAdClick. Before initialization the exposure is reported after the init
     * attempt regardless of its result.
     */
    public static void reportAdExposure(SEADInfo info, String slotId, String param) {
        if (info == null) {
            return;
        }
        if (initialized) {
            HiSearchLog.logInfo(TAG, "reportExposure seadinfo", new Object[0]);
            info.reportExposure(slotId, param);
        } else {
            initSeadHub((success) -> {
                HiSearchLog.logInfo(TAG, "reportExposure seadinfo", new Object[0]);
                info.reportExposure(slotId, param);
            });
        }
    }

    public static void openUrl(String url) {
        DeviceUtil5.openInBrowser(url);
    }

    public static void requestAds(String tag, List<String> secureIds, ResultCallback2<Map<String, List<SEADInfo>>> callback) {
        requestAds(tag, secureIds, callback, -1);
    }

    /**
     * count is passed on as the request's max count. The overloads without it pass -1, the same
     * value RequestBean starts with.
     */
    public static void requestAds(String tag, List<String> secureIds, ResultCallback2<Map<String, List<SEADInfo>>> callback, int count) {
        if (initialized) {
            requestAds2(tag, secureIds, callback, count);
        } else {
            initSeadHub((success) -> {
                requestAds2(tag, secureIds, callback, count);
            });
        }
    }

    public static void requestAds(List<String> secureIds, ResultCallback2<Map<String, List<SEADInfo>>> callback) {
        requestAds(secureIds, callback, -1);
    }

    /**
     * Delegates with a null tag, which RequestBean.setTag turns into an empty string.
     */
    public static void requestAds(List<String> secureIds, ResultCallback2<Map<String, List<SEADInfo>>> callback, int count) {
        requestAds(null, secureIds, callback, count);
    }

    /**
     * When already initialized, the callback gets true at once on the calling thread. Otherwise
     * SEADHub.init runs and the callback receives whether the result code was 0. A null callback
     * is accepted on both paths.
     */
    public static void initSeadHub(Consumer<Boolean> callback) {
        HiSearchLog.logInfo(TAG, "SeadHub init", new Object[0]);
        if (initialized) {
            if (callback != null) {
                callback.accept(true);
                return;
            }
            return;
        }
        SEADHub.init(HwSearchApp.getInstance().getApplicationContext(), "10003", new SEADHub.InitListener() {
            @Override
            public void onInitResult(int result, String desc) {
                HiSearchLog.logInfo(TAG, "onInitResult resultCode:%s, msg: %s", result, desc);
                boolean success = result == 0;
                // Only success sets the shared flag, so after a failed init, later calls try init
                // again.
                if (success) {
                    setInitialized(true);
                }
                if (callback != null) {
                    callback.accept(success);
                }
            }
        });
    }

    /**
     * Mutable builder for one ad request: a tag used in log lines, a max count per slot (-1 by
     * default), and the slot ids, each turned into one SEADRequest.
     */
    public static class RequestBean {
        public String tag = "";
        public int maxCount = -1;
        public List<String> slotIds;

        public static RequestBean create() {
            return new RequestBean();
        }

        public String getTag() {
            return tag;
        }

        public RequestBean setMaxCount2(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public RequestBean setTag(String tag) {
            this.tag = tag == null ? "" : tag;
            return this;
        }

        public RequestBean setSlotIds(List<String> slotIds) {
            this.slotIds = slotIds;
            return this;
        }

        /**
         * Null or empty slot ids give an empty list without reading location or network. The Geo
         * and Network are built once and shared by every request. setLonLat takes longitude before
         * latitude.
         */
        public List<SEADRequest> buildRequests() {
            if (CollectionUtils2.isEmpty2(slotIds)) {
                return Collections.emptyList();
            }
            Geo locationInfo = SeadHubManager.getGeo();
            double lat = locationInfo.getLatitude();
            double lon = locationInfo.getLongitude();
            Network network = SeadHubManager.buildNetwork();

            return slotIds.stream()
                    .map(item -> new SEADRequest.Builder(item)
                            .setAllowCountry(SeadHubManager.getServiceRegions())
                            .setAllowLanguage(Arrays.asList(Utilities.getLanguageCode()))
                            .setMaxCount(maxCount)
                            .setNetwork(network)
                            .setLonLat(lon, lat, "")
                            .build())
                    .collect(Collectors.toList());
        }

        @Override
        public String toString() {
            return "RequestBean{" +
                    "tag='" + tag + '\'' +
                    ", maxCount=" + maxCount +
                    ", seadAdIdList=" + slotIds +
                    '}';
        }
    }

    /**
     * Holds one reply or a merged set of replies. The code starts at -1, the map is non-null after
     * either constructor, and count is the number of slot requests covered.
     */
    public static class ResultBean<T> {
        public int resultCode = -1;
        public Map<String, T> resultMap = new HashMap<>();
        public int count = 0;

        public ResultBean() {
        }

        public ResultBean(int resultCode, Map<String, T> resultMap, int count) {
            this.resultCode = resultCode;
            this.resultMap = Optional.ofNullable(resultMap).orElse(new HashMap<>());
            this.count = count;
        }

        /**
         * Keeps this code unless the other is 0, so once any merged reply succeeded the code stays
         * 0. Example: a fresh bean (-1) merged with codes 3, 0 and 5 ends at 0; merged with only 3
         * and 5 it stays -1. Maps are combined with later keys overwriting earlier ones, and
         * counts are summed.
         */
        public ResultBean merge(ResultBean other) {
            if (other == null) {
                return this;
            }
            resultCode = other.resultCode == 0 ? other.resultCode : resultCode;
            if (other.resultMap != null) {
                resultMap.putAll(other.resultMap);
            }
            count += other.count;
            return this;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "resultCode=" + resultCode +
                    ", mapSize =" + ((resultMap == null || resultMap.isEmpty()) ? 0 : resultMap.size()) +
                    ",count=" + count +
                    '}';
        }
    }

    public static boolean setInitialized(boolean initialized2) {
        initialized = initialized2;
        return initialized2;
    }

    /**
     * Wraps the ad through createAdWrapper and opens it with the same field order as openAd,
     * without the config check.
     */
    public static int openAdActivePull(SEADInfo ad) {
        SeadInfoWrapper seadInfoWrapper = createAdWrapper(ad);
        return openAdActivePull(seadInfoWrapper.getPackageName(), seadInfoWrapper.getIconUrl(), seadInfoWrapper.getLabel(), false);
    }

    /**
     * Package-first variant of openAdTarget, using the same result codes except 5. An installed
     * pkg is opened only through uri (1 or 3), and url is not tried. An absent pkg tries uri and
     * then url (2 or 4).
     */
    public static int openAdActivePull(String pkg, String uri, String url, boolean checkCfg) {
        HiSearchLog.logInfo(TAG, "openSeadAdActivePullNew packageName:%s,deeplink:%s,landingPageUrl:%s", pkg, uri, url);
        int targetType = 0;
        Context context = HwSearchApp.getInstance().getApplicationContext();
        if (!TextUtils.isEmpty(pkg)) {
            if (PackageUtil.isPackageAvailable(pkg)) {
                if (!TextUtils.isEmpty(uri)) {
                    boolean result = false;
                    if (UrlValidator.isValidUrl(uri)) {
                        result = AppLinkHelper.tryOpenAppLink(context, pkg, uri);
                    } else if (Open3rdUtil.openActivityByUri(context, uri)) {
                        targetType = 3;
                    }
                    if (result) {
                        targetType = 1;
                    }
                }
            } else if (UrlValidator.isValidUrl(uri)) {
                if (checkCfg && !AdConfigChecker.getInstance().isAllowed(uri)) {
                    openUrl(uri);
                } else {
                    DeviceUtil5.openTarget(context, uri, "");
                }
                targetType = 2;
            } else if (!TextUtils.isEmpty(url)) {
                if (checkCfg && !AdConfigChecker.getInstance().isAllowed(url)) {
                    openUrl(url);
                } else {
                    DeviceUtil5.openTarget(context, url, "");
                }
                targetType = 4;
            }
            // Any path under a non-empty pkg that opened nothing, including an installed pkg whose
            // uri failed or was empty, falls back to the market detail page.
            if (targetType == 0 && PackageUtil.isPackageAvailable("com.huawei.appmarket") && Open3rdUtil.openAppMarketDetailPage(context, pkg)) {
                targetType = 6;
            }
        } else if (!TextUtils.isEmpty(url)) {
            if (checkCfg && !AdConfigChecker.getInstance().isAllowed(url)) {
                openUrl(url);
            } else {
                DeviceUtil5.openTarget(context, url, "");
            }
            targetType = 4;
        }
        return targetType;
    }

    /**
     * Splits the operator string into a three-character country code and the rest as network code,
     * but only when it is longer than four characters. Example: "12345" gives "123" and "45",
     * while "1234" or an empty string gives two empty codes. One CellInfo is added in every case.
     */
    public static Network buildNetwork() {
        String netOperator = Utilities.getNetworkOperator2(HwSearchApp.getInstance());
        List<CellInfo> cellInfoList = new ArrayList<>();
        CellInfo cellInfo = new CellInfo();
        String mcc = "";
        String mnc = "";
        if (!TextUtils.isEmpty(netOperator) && netOperator.length() > 4) {
            mcc = netOperator.substring(0, 3);
            mnc = netOperator.substring(3);
        }
        cellInfo.setMcc(mcc);
        cellInfo.setMnc(mnc);
        cellInfoList.add(cellInfo);
        // The numeric type code is sent as its decimal string.
        String netType = String.valueOf(NetworkUtils.getNetworkTypeCode(HwSearchApp.getInstance()));
        Network network = new Network();
        network.setCellInfo(cellInfoList);
        network.setType(netType);
        return network;
    }

    public static void requestAds2(String tag, List<String> secureIds, ResultCallback2<Map<String, List<SEADInfo>>> callback, int count) {
        RequestBean requestBean = RequestBean.create();
        requestBean.setTag(tag);
        requestBean.setSlotIds(secureIds);
        requestBean.setMaxCount2(count);
        requestAdMerge(requestBean, callback);
    }

    public static void requestAdMerge(RequestBean requestBean, ResultCallback2<Map<String, List<SEADInfo>>> callback) {
        String traceId = MaintainReporterManager.generateTraceId();
        String tag = requestBean.getTag();
        HiSearchLog.logInfo(TAG + tag, traceId + " start-request:" + requestBean, new Object[0]);
        List<SEADRequest> seadRequests = requestBean.buildRequests();
        // Empty slot ids answer the callback synchronously with -1 and an empty map, and send
        // nothing.
        if (CollectionUtils2.isEmpty2(seadRequests)) {
            ResultBean<List<SEADInfo>> defaultResult = new ResultBean<>();
            defaultResult.resultCode = -1;
            Optional.ofNullable(callback).ifPresent((cb) -> {
                cb.onResult(defaultResult.resultCode, defaultResult.resultMap);
            });
            HiSearchLog.logInfo(TAG + tag, "requestAdMerge:listSlotId is empty", new Object[0]);
            return;
        }
        // Personal-ad and account-type flags are set on the shared SEADHub instance before any
        // request of this call is built into an observable.
        configureAdFlags();

        // Filled synchronously by the subscribe below, because fromIterable and buffer run on the
        // calling thread without a scheduler. The list is therefore complete before zip reads it,
        // and Observable.create keeps each request lazy until zip subscribes.
        List<Observable<ResultBean<List<SEADInfo>>>> observableList = new ArrayList<>();

        // requests are sent in batches of two and the partial results are zipped together
        Observable.fromIterable(seadRequests)
                .buffer(2)
                .subscribe(batch -> observableList.add(Observable.create(emitter -> SEADHub.getInstance().getNativeManager().requestSEADHubInfo(batch, (resultCode, listMap) -> {
                    // Each batch emits exactly one ResultBean and completes, so zip yields one
                    // combined item. Example: five slot ids give batches of 2, 2 and 1, which
                    // means three sources and a merged count of 5.
                    emitter.onNext(new ResultBean<>(resultCode, listMap, batch.size()));
                    emitter.onComplete();
                }))));
        // zip waits for every batch's reply, and subscribeOn makes it subscribe, and so start each
        // request, on the network executor. The merge starts from a fresh bean with code -1, so
        // the final code is 0 only if some batch returned 0.
        Observable.zip(observableList, arrays -> {
                    ResultBean<List<SEADInfo>> mergeResult = new ResultBean<>();
                    Arrays.stream(arrays).forEach((i) -> {
                        if (i instanceof ResultBean) {
                            mergeResult.merge((ResultBean) i);
                        }
                    });
                    return mergeResult;
                })
                .subscribeOn(Dispatchers.getNetworkExecutor())
                .subscribe((arrays) -> {
                    HiSearchLog.logInfo(TAG + tag, traceId + " finish-request:" + requestBean, new Object[0]);
                    HiSearchLog.logInfo(TAG + tag, traceId + " finish-result:" + arrays, new Object[0]);
                    if (arrays instanceof ResultBean) {
                        ResultBean resultBean = (ResultBean) arrays;
                        Optional.ofNullable(callback).ifPresent((cb) -> {
                            cb.onResult(resultBean.resultCode, resultBean.resultMap);
                        });
                    }
                }, (error) -> {
                    // Any error in the chain, including one thrown by the merge, answers the
                    // callback with -1 and an empty map.
                    ResultBean<List<SEADInfo>> defaultResult = new ResultBean<>();
                    defaultResult.resultCode = -1;
                    Optional.ofNullable(callback).ifPresent((x) -> {
                        x.onResult(defaultResult.resultCode, defaultResult.resultMap);
                    });
                });
    }

    /**
     * Returns a one-element list holding the device service region, or GrsUtil's alternative
     * region when that is empty.
     */
    public static List<String> getServiceRegions() {
        String serviceRegion = DeviceUtil5.getServiceRegion();
        return Arrays.asList(TextUtils.isEmpty(serviceRegion) ? GrsUtil.getAlternativeServiceRegion() : serviceRegion);
    }

    /**
     * Same init gating as requestAds. The hybrid request is sent after the init attempt whatever
     * its result.
     */
    public static void requestHybridAds(List<String> secureIds, ResultCallback2<Map<String, HybridSEADInfo>> callback) {
        if (initialized) {
            requestHybridAdsForSlots(secureIds, callback);
        } else {
            initSeadHub((success) -> {
                requestHybridAdsForSlots(secureIds, callback);
            });
        }
    }

    /**
     * Hybrid counterpart of requestAdMerge, with the same empty-input shortcut, flags and error
     * handling, but one request per slot id instead of batches of two.
     */
    public static void requestHybridAdMerge(RequestBean requestBean, ResultCallback2<Map<String, HybridSEADInfo>> callback) {
        String traceId = MaintainReporterManager.generateTraceId();
        String tag = requestBean.getTag();
        HiSearchLog.logInfo(TAG + tag, "requestHybridAdMerge " + traceId + " start-request:" + requestBean, new Object[0]);

        List<SEADRequest> seadRequests = requestBean.buildRequests();
        if (CollectionUtils2.isEmpty2(seadRequests)) {
            ResultBean<HybridSEADInfo> defaultResult = new ResultBean<>();
            defaultResult.resultCode = -1;
            Optional.ofNullable(callback).ifPresent((cb) -> {
                cb.onResult(defaultResult.resultCode, defaultResult.resultMap);
            });
            HiSearchLog.logInfo(TAG + tag, "requestHybridAdMerge:listSlotId is empty", new Object[0]);
            return;
        }
        configureAdFlags();

        List<Observable<ResultBean<HybridSEADInfo>>> observables = new ArrayList<>();

        Observable.fromIterable(seadRequests)
                .subscribe(seadRequest -> observables.add(Observable.create(emitter -> SEADHub.getInstance().getHybridManager().requestHybridSEADInfo(seadRequest, (resultCode, hybridSEADInfo) -> {
                    // Each reply becomes a one-entry map keyed by its slot id with count 1. The
                    // merged map therefore has one entry per distinct slot id, and a repeated id
                    // keeps the last reply merged.
                    Map<String, HybridSEADInfo> map = new HashMap<>();
                    map.put(seadRequest.getSlotId(), hybridSEADInfo);
                    emitter.onNext(new ResultBean<>(resultCode, map, 1));
                    emitter.onComplete();
                }))));

        Observable.zip(observables, arrays -> {
                    ResultBean<HybridSEADInfo> mergeResult = new ResultBean<>();
                    Arrays.stream(arrays).forEach((i) -> {
                        if (i instanceof ResultBean) {
                            mergeResult.merge((ResultBean) i);
                        }
                    });
                    return mergeResult;
                })
                .subscribeOn(Dispatchers.getNetworkExecutor())
                .subscribe((arrays) -> {
                    HiSearchLog.logInfo(TAG + tag, traceId + " finish-request:" + requestBean, new Object[0]);
                    HiSearchLog.logInfo(TAG + tag, traceId + " finish-result:" + arrays, new Object[0]);
                    if (arrays instanceof ResultBean) {
                        ResultBean resultBean = (ResultBean) arrays;
                        Optional.ofNullable(callback).ifPresent((cb) -> {
                            cb.onResult(resultBean.resultCode, resultBean.resultMap);
                        });
                    }
                }, (error) -> {
                    ResultBean<HybridSEADInfo> defaultResult = new ResultBean<>();
                    defaultResult.resultCode = -1;
                    Optional.ofNullable(callback).ifPresent((x) -> {
                        x.onResult(defaultResult.resultCode, defaultResult.resultMap);
                    });
                });
    }

    /**
     * No tag or count is set, so the request logs an empty tag and uses max count -1.
     */
    public static void requestHybridAdsForSlots(List<String> slotIds, ResultCallback2<Map<String, HybridSEADInfo>> callback) {
        RequestBean requestBean = RequestBean.create();
        requestBean.setSlotIds(slotIds);
        requestHybridAdMerge(requestBean, callback);
    }

    /**
     * When the personal-ad status is enabled, the SEADHub personal flag follows the user's
     * personalized consent; otherwise it is forced to true. Account type is "1" in child mode and
     * "0" otherwise.
     */
    public static void configureAdFlags() {
        AdvancedStatusStore statusStore = new AdvancedStatusStore();
        SearchSettings searchSettings = new SearchSettings();
        if (statusStore.isPersonalAdEnabled()) {
            SEADHub.getInstance().setPersonalAdFlag(searchSettings.isPersonalizedConsent());
            HiSearchLog.logInfo(TAG, "requestSeadHubHybridAdData: mUserConfig.isSupportPersonalAd() " + searchSettings.isPersonalizedConsent(), new Object[0]);
        } else {
            SEADHub.getInstance().setPersonalAdFlag(true);
            HiSearchLog.logInfo(TAG, "requestSeadHubHybridAdData: mUserConfig.isSupportPersonalAd() set default true", new Object[0]);
        }
        String params = ChildModeUtil.isChildMode() ? "1" : "0";
        SEADHub.getInstance().setAcctType(params);
        HiSearchLog.logInfo(TAG, "requestSeadHubHybridAdData: setAcctType childMode:" + params, new Object[0]);
    }

    /**
     * Receives the result code, which is -1 on the local empty-input and error paths, together
     * with the result map.
     */
    public interface ResultCallback2<T> {
        void onResult(int i, T t);
    }
}

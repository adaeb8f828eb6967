/*
 * Fetches ad data for suggested rules from SeadHubManager and keeps it in a map from ad id to its
 * first SEADInfo. The map is mirrored as JSON in shared preferences so it outlives the process.
 * requestAds picks the ids, replaces the map's contents with each successful result, stores it and
 * reports the request outcome through reportRequest. getAdMap returns the in-memory map and fills
 * it from preferences through loadAdMap when it is empty. The single instance comes from a holder
 * class, so it is built on first use.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.search.model.server.SuggestedRule;
import com.huawei.search.shortvideo.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * The type Sead ad manager.
 */
public class SeadAdManager {
    /**
     * Shared by requestAds, which clears and refills it in the result callback, and by getAdMap,
     * which refills it from storage whenever it is empty.
     */
    public final HashMap<String, SEADInfo> adMap = new HashMap<>();

    public static class InstanceHolder {
        public static final SeadAdManager INSTANCE = new SeadAdManager();

        public static SeadAdManager getInstance() {
            return INSTANCE;
        }
    }

    public static SeadAdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Gets ad map.
     *
     * @return the ad map
     */
    public HashMap<String, SEADInfo> getAdMap() {
        if (adMap.isEmpty()) {
            // An empty map, including one left empty by a request that returned nothing, causes a
            // reload from preferences on each call.
            adMap.putAll(loadAdMap());
        }
        return adMap;
    }

    public final void saveAdMap(HashMap<String, SEADInfo> adMap) {
        // Stored in file "OperationCommon" under key "seadhub_ad_map"; loadAdMap reads the same
        // pair back.
        SharedPrefsUtil.putString("OperationCommon", "seadhub_ad_map", GsonUtil.toJson2(adMap));
    }

    /**
     * Request sead hub ads.
     *
     * @param suggestContents the suggest contents
     */
    public void requestAds(List<SuggestedRule> suggestContents) {
        // When Utilities.isOverseas() is false, no ids are collected and no request is sent.
        if (!Utilities.isOverseas()) {
            HiSearchLog.logInfo("FloatIconSeadUtil", "requestSeadHubAds:Not overseas, don't run");
            return;
        }
        HiSearchLog.logInfo("FloatIconSeadUtil", "requestSeadHubAds start");
        // Only rules of type 2 at a position above 100 count. Each adds its offering id and sead
        // id; empty ids are dropped and duplicates kept once. Example: rules with ids (o1, s1) and
        // (o1, empty) yield [o1, s1].
        List<String> adIdList = suggestContents.stream().filter(Objects::nonNull).filter(
                contents -> 2 == contents.getType()
                ).filter(contents -> contents.getPosition() > 100)
                .flatMap(contents -> {
                    List<String> list = new ArrayList<>();
                    list.add(contents.getOfferingId());
                    list.add(contents.getSeadId());
                    return list.stream();
                })
                .filter(id -> !TextUtils.isEmpty(id))
                .distinct()
                .collect(Collectors.toList());
        // Start time for the elapsed milliseconds sent with each report.
        long startTime = System.currentTimeMillis();
        if (adIdList.isEmpty()) {
            HiSearchLog.logInfo("FloatIconSeadUtil", "requestAdFromSeadHub adIdList is empty ");
            return;
        }
        SeadHubManager.requestAds("FloatIconSeadUtil", adIdList,
            (resultCode, adListResult) -> {
                // A non-zero result code leaves both the current map and the stored copy
                // untouched.
                if (resultCode != 0) {
                    HiSearchLog.logInfo("FloatIconSeadUtil", "float icon get seadads failed");
                    reportRequest(adIdList, "false",
                        "the_sdk_returns_a_failure_code",
                        System.currentTimeMillis() - startTime);
                    return;
                }
                HiSearchLog.logInfo("FloatIconSeadUtil", "requestAdList onResult");
                // The map is cleared before refilling, so ads missing from this result are
                // dropped; only the first SEADInfo of each non-empty list is kept.
                adMap.clear();
                Optional.ofNullable(adListResult).map(Map::entrySet).ifPresent(entrys -> {
                    entrys.forEach(entry -> {
                        if (Objects.nonNull(entry.getValue()) && entry.getValue().size() > 0) {
                            adMap.put(entry.getKey(), entry.getValue().get(0));
                        }
                    });
                });
                if (adMap.isEmpty()) {
                    reportRequest(adIdList, "false",
                            "return_admap_is_empty",
                            System.currentTimeMillis() - startTime);
                } else {
                    // Success is "true" whenever something came back; "data_missing" marks a
                    // partial result, for example 1 entry for 2 requested ids.
                    reportRequest(adIdList, "true",
                            adMap.size() == adIdList.size() ? "" : "data_missing",
                            System.currentTimeMillis() - startTime);
                }
                // The map is stored even when empty, which overwrites the ads stored earlier.
                saveAdMap(adMap);
            }
        );
    }

    public final HashMap<String, SEADInfo> loadAdMap() {
        HashMap<String, SEADInfo> result = new HashMap<>(0);
        String seadhubAdsData = SharedPrefsUtil.getString("OperationCommon",
                "seadhub_ad_map", "");
        // Missing or empty stored data yields an empty map.
        if (TextUtils.isEmpty(seadhubAdsData)) {
            HiSearchLog.logErrorMessage("FloatIconSeadUtil", "seadhubAdsData is null");
            return result;
        }
        try {
            result = GsonUtil.getGson()
                    .fromJson(seadhubAdsData, new TypeToken<HashMap<String, SEADInfo>>() {}.getType());
        } catch (Exception e) {
            // A parse failure is logged and the empty map is returned, so callers never see the
            // exception.
            HiSearchLog.logErrorMessage("FloatIconSeadUtil",
                    "parse seadhubAdsData Exception");
        }
        return result;
    }

    /**
     * Report request.
     *
     * @param adIdList the ad id list
     * @param isSuccess the is success
     * @param errorInfo the error info
     * @param time the time
     */
    public static void reportRequest(List<String> adIdList, String isSuccess, String errorInfo, long time) {

        try {
            // Elapsed time is sent as a decimal string, and the id list as JSON or as an empty
            // string when there are no ids. Any exception from reporting is logged and swallowed.
            AnalyticsEvent2.create()
                    .setInterfaceName("seadsdk_requestSEADHubInfo_FloatingIcon")
                    .setSuccess(isSuccess).setErrorInfo(errorInfo).setTime(time + "")
                    .setRequestInfo1(CollectionUtils2.isEmpty(adIdList)
                            ? "" : GsonUtil.toJson2(adIdList)).report();
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("FloatIconSeadUtil",
                    "reportRequestSeadAds:" + e.getMessage());
        }
    }
}

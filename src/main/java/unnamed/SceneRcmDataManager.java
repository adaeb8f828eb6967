/*
 * Loads app-recommendation data from two text files into memory and answers queries about it.
 * refresh runs loadRecallFile and then loadSceneFile on an IO thread under a shared lock. Each
 * line is parsed by a prefix-specific parser that fills the maps, lists, weight arrays and match
 * flags on this single instance. Some settings are written to and read back from SharedPrefsUtil
 * under the "AppUseInfo" group: the crowd type, the expand switch, the business weights and a
 * daily suggestion click/exposure history. That history decides whether the expand button is
 * shown. Trending apps are derived from daily usage rankings by fitting a slope per app.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.secure.android.common.util.SafeBase64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

/**
 * Reached through getInstance. All fields are public and mutable, and the getters return the live
 * collections rather than copies.
 */
public class SceneRcmDataManager {

    /**
     * Static, so every refresh task queued on the IO pool loads the files one after another
     * instead of interleaving their clear-and-refill steps.
     */
    public static final ReentrantLock refreshLock = new ReentrantLock();

    /**
     * Filled by parseSceneWeight, keyed by fields 0, 1 and 3 of a scene line joined with "&".
     */
    public ConcurrentHashMap<String, SceneWeight> sceneWeights = new ConcurrentHashMap<>();

    /**
     * Filled by parseRecallItem from "R&" lines, keyed by the second field and holding the items
     * listed in the third.
     */
    public ConcurrentHashMap<String, List<RcmItem>> recallItems = new ConcurrentHashMap<>();

    /**
     * Filled by parseAppItem from "A&" lines, keyed by the raw second field. fillAppInfo looks
     * items up by "package" or "package:ability".
     */
    public ConcurrentHashMap<String, RcmItem> appItems = new ConcurrentHashMap<>();

    /**
     * Filled in place by applyCrowdLists from the b1RecallApps entry that matches the stored crowd
     * type.
     */
    public List<String> crowdRecallApps = new ArrayList<>();

    /**
     * Keys are "vip", "highEnd" and "default", one list per crowd, taken from "B1&" lines.
     */
    public Map<String, List<String>> b1RecallApps = new HashMap<>();

    /**
     * Filled in place by applyCrowdLists from the matching b2RecallApps entry.
     */
    public List<String> recallApps = new ArrayList<>();

    /**
     * Same keys as b1RecallApps, taken from "B2&" lines.
     */
    public Map<String, List<String>> b2RecallApps = new HashMap<>();

    /**
     * Second field of a "B3&" line, or 0 when that field does not parse.
     */
    public long refreshTime = 0L;

    /**
     * Timestamp-to-weight pairs from a "B4&" line, kept in file order.
     */
    public Map<Long, Float> timeWeights = new LinkedHashMap<>();

    /**
     * Set by parseModelMatch from a "B5&" line and read by isFeatureEnabled.
     */
    public boolean modelListMatched = false;

    /**
     * Set by parseSuggestSwitch from a "B8&" line.
     */
    public boolean suggestModelMatched = false;

    /**
     * Slots 0 and 1 are turned into flags for buildRecommendData. Slots 2, 3 and 4 gate the
     * recent-use, most-used-count and most-used-time lists, where a zero returns an empty list.
     * Slot 5 changes only when the weight line has an eighth field.
     */
    public float[] recallWeights = new float[] {1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F};

    /**
     * Eleven defaults. getBusinessRecallWeights overwrites them in place from preferences, and
     * saveBusinessWeights uses the length as the minimum size it accepts.
     */
    public float[] businessWeights = new float[] {1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
            1.0F, 1.0F};

    /**
     * Set only after the scene file has been read to the end. Together with recallLoaded it lets
     * refresh skip a DATA_UNCHANGED request.
     */
    public boolean sceneLoaded = false;

    /**
     * Set only after the recall file has been read to the end and the crowd lists have been
     * applied.
     */
    public boolean recallLoaded = false;

    /**
     * Cache for getTrendingApps. It is recomputed on each call until it becomes non-empty.
     */
    public List<String> trendingApps = new ArrayList<>();

    /**
     * Replaced on each buildRecommendData call.
     */
    public LocationSearchResult recommendData = new LocationSearchResult();

    /**
     * The parsers in this class only ever set it to true. In saveBusinessCrowdType it makes the
     * crowd VIP.
     */
    public boolean packageNameMatched = false;

    /**
     * Set to true by parsePhoneType when the device model is in a "B10&phoneType&" list. Without a
     * package match it makes the crowd HIGHEND.
     */
    public boolean phoneTypeMatched = false;

    /**
     * Refresh type.
     */
    public enum RefreshType {
        /**
         * With DATA_UNCHANGED, refresh does nothing once both files have loaded. DATA_CHANGED
         * always reloads.
         */
        DATA_CHANGED, DATA_UNCHANGED
    }

    /**
     * get instance
     *
     * @return instance
     */
    public static SceneRcmDataManager getInstance() {
        // The holder class creates the instance when it is first initialized, and JVM class
        // initialization makes that creation happen once.
        return InstanceHolder.getInstance();
    }

    /**
     * calculate trending data.
     *
     * @param trendingMap trendingMap
     * @return appList
     */
    public static List<String> computeTrendingApps(HashMap<String, double[]> trendingMap) {
        // Input maps each package to a series of values, and the output is at most ten packages
        // with a positive fitted slope, steepest first. A null map gives an empty list.
        List<String> appList = new ArrayList<>();
        if (trendingMap == null) {
            return appList;
        }
        HashMap<String, Double> slopeMap = new HashMap<String, Double>();
        for (String packageName : trendingMap.keySet()) {
            double[] valueInfo = trendingMap.get(packageName);
            SlopeCalculator calculatorInstance = new SlopeCalculator();
            for (int i = 0; i < valueInfo.length; i++) {
                // The array is read backwards, so the last element sits at x = 0. For [a, b, c]
                // the points are (0, c), (1, b), (2, a), and a positive slope means higher values
                // toward the front of the array.
                DataPoint point = new DataPoint(i, valueInfo[valueInfo.length - i - 1]);
                calculatorInstance.addPoint(point);
            }
            calculatorInstance.fit();
            slopeMap.put(packageName, calculatorInstance.getSlope());
        }
        HiSearchLog.logInfo("SceneRcmDataManager",
                "calculateTrendingData slopeMap size = " + slopeMap.size());
        List<Map.Entry<String, Double>> sortList = new ArrayList<Map.Entry<String, Double>>(
                slopeMap.entrySet());
        // Sorts the entries by slope in descending order, so the loop below can stop at the first
        // slope that is not positive.
        Collections.sort(sortList, new Comparator<Map.Entry<String, Double>>() {
            @Override
            public int compare(Map.Entry<String, Double> o1, Map.Entry<String, Double> o2) {
                return (o2.getValue() == o1.getValue()) ? 0 :
                        ((o2.getValue() - o1.getValue() > 0) ? 1 : -1);
            }
        });
        for (Map.Entry<String, Double> mapping : sortList) {
            // Because the list is sorted, every entry after the first non-positive slope is also
            // non-positive, so none of them are added.
            if (mapping.getValue() <= 0.0) {
                break;
            }
            appList.add(mapping.getKey());
            // The check comes after the add, so the list stops at ten entries.
            if (appList.size() > 9) {
                break;
            }
        }
        return appList;
    }

    /**
     * getter function.
     *
     * @return refreshTime
     */
    public long getRefreshTime() {
        return refreshTime;
    }

    public final long daysBetween(long date1, long date2) {
        // Converts the millisecond difference to days and rounds it. For example, 36 hours gives
        // 1.5, which rounds to 2. The result is negative when date2 is later than date1.
        return Math.round((date1 - date2) / (1000 * 60 * 60 * 24.0));
    }

    /**
     * Returns the "#"-separated third "&" field as a list, keeping empty segments because of the
     * -1 limit. For example, "B2&VIP&a#b" gives [a, b], "B2&VIP&" gives [""], and a line with
     * fewer than three fields gives an empty list. dataString must not be null.
     */
    public final List<String> parseRecallList(String dataString) {
        List<String> appList = new ArrayList<>();
        String[] strings = dataString.split("&", -1);
        if (strings != null && strings.length >= 3) {
            if (!strings[2].contains("#")) {
                appList.add(strings[2]);
            } else {
                String[] apps = strings[2].split("#", -1);
                if (apps == null) {
                    return appList;
                }
                appList.addAll(Arrays.asList(apps));
            }
        }
        return appList;
    }

    /**
     * fill app information.
     *
     * @param recallItems Recall item.
     * @return res
     */
    public List<RcmItem> fillAppInfo(List<RcmItem> recallItems) {
        // Updates the given items in place and returns the same list. An item is filled only when
        // appItems holds its key: "com.x" with ability "main" looks up "com.x:main", and an empty
        // ability looks up "com.x". Items with no match keep their own fields.
        if (recallItems == null || recallItems.size() == 0) {
            return new ArrayList<>();
        }
        for (RcmItem item : recallItems) {
            String packageAbility =
                    item.getPackageName() + (TextUtils.isEmpty(item.getAbilityId()) ? ""
                            : ":" + item.getAbilityId());
            if (appItems.containsKey(packageAbility)) {
                RcmItem ni = appItems.get(packageAbility);
                item.setShowName(ni.getShowName());
                item.setIntentParam(ni.getIntentParam());
                item.setIconUrl(ni.getIconUrl());
            }
        }
        return recallItems;
    }

    /**
     * save suggest report data.
     *
     * @param exposureCount Exposure count.
     * @param clickCount Click count.
     */
    public void saveSuggestReportData(int exposureCount, int clickCount) {
        // Adds the counts to the report stored under the current TimeUtil2 time, so calls with the
        // same time value accumulate into one entry. Reports more than 14 days older than that
        // time are then dropped, and the whole map is saved back as JSON. Counts of zero or less
        // leave the totals unchanged but still create and store the entry.
        if (!isSuggestAppExpandSwitchOn()) {
            HiSearchLog.logInfo("SceneRcmDataManager", "saveSuggestReportData switch not open");
            return;
        }
        HiSearchLog.logInfo("SceneRcmDataManager",
                "saveSuggestReportData exposureCount = " + exposureCount + " ,clickCount = "
                        + clickCount);
        long currentTime = TimeUtil2.getCurrentTime();
        TreeMap<Long, SuggestReport> reportMap = getSuggestReportDataMap();
        SuggestReport report = null;
        if (reportMap.containsKey(currentTime)) {
            report = reportMap.get(currentTime);
        }

        if (report == null) {
            report = new SuggestReport();
        }

        if (exposureCount > 0) {
            report.setExposureCount(report.getExposureCount() + exposureCount);
        }

        if (clickCount > 0) {
            report.setClickCount(report.getClickCount() + clickCount);
        }
        reportMap.put(currentTime, report);
        // Entries are removed through the iterator so the TreeMap is not modified while the loop
        // walks it.
        Iterator<Long> iterator = reportMap.keySet().iterator();
        while (iterator.hasNext()) {
            if (daysBetween(currentTime, iterator.next()) > 14) {
                iterator.remove();
            }
        }
        String data = JSON.toJSONString(reportMap);
        SharedPrefsUtil.putString("AppUseInfo", "suggestReportData", data);
    }

    /**
     * Closing failures are logged and swallowed, so cleanup in a finally block cannot replace the
     * exception the read threw.
     */
    public final void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                HiSearchLog.logErrorMessage("SceneRcmDataManager", "closeStream iOException closing");
            }
        }
    }

    /**
     * Same as closeStream, for the reader that wraps the stream.
     */
    public final void closeReader(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                HiSearchLog.logErrorMessage("SceneRcmDataManager", "closeReader iOException closing");
            }
        }
    }

    /**
     * Saves the result's plan-A weights as JSON only when there are at least as many as the eleven
     * defaults. getBusinessRecallWeights reads them back. data.getFilter() must not be null.
     */
    public final void saveBusinessWeights(LocationSearchResult data) {
        if (data == null) {
            return;
        }

        List<Float> businessWeights = data.getFilter().getPlanAweight();
        if (businessWeights.size() < this.businessWeights.length) {
            return;
        }

        try {
            String data1 = JSON.toJSONString(businessWeights);
            SharedPrefsUtil.putString("AppUseInfo", "businessPlanAWeight", data1);
        } catch (Exception e) {
            HiSearchLog.logError("SceneRcmDataManager", "setBusinessResortFlag",
                    "transfer json error");
        }
    }

    /**
     * function: refresh Data.
     *
     * @param refreshType data is changed or not.
     */
    public void refresh(RefreshType refreshType) {
        HiSearchLog.logInfo("SceneRcmDataManager", "refresh");
        // Both loaded flags must be true for the skip, so a file that failed or was missing
        // earlier is retried even when the data is reported unchanged.
        if (refreshType == RefreshType.DATA_UNCHANGED && sceneLoaded && recallLoaded) {
            HiSearchLog.logInfo("SceneRcmDataManager", "refresh data is ready");
            return;
        }
        // The work runs asynchronously, so refresh returns before the data is loaded. Callers see
        // the new values only after the task finishes.
        ThreadPoolManager.getInstance().executeIo(() -> {
            refreshLock.lock();
            try {
                // The recall file is loaded first. An exception there skips the scene file for
                // this run, and the catch logs it.
                loadRecallFile();
                loadSceneFile();
            } catch (Exception e) {
                HiSearchLog.logErrorMessage("SceneRcmDataManager", "refresh error");
            } finally {
                // Guarded so the unlock happens only when this thread holds the lock, which avoids
                // an IllegalMonitorStateException.
                if (refreshLock.isHeldByCurrentThread()) {
                    refreshLock.unlock();
                }
            }
        });
    }

    public final void saveBusinessCrowdType(boolean packageNameMatched, boolean phoneTypeMatched) {
        // Priority is VIP over HIGHEND over DEFAULT. packageNameMatched=false with
        // phoneTypeMatched=true gives HIGHEND, and both true gives VIP. The index is stored for
        // getBusinessCrowdType and applyCrowdLists.
        int vipCrowd = CrowdType.DEFAULT.getIndex();
        if (packageNameMatched) {
            vipCrowd = CrowdType.VIP.getIndex();
        }

        int highEndCrowd = vipCrowd;
        if (!packageNameMatched && phoneTypeMatched) {
            highEndCrowd = CrowdType.HIGHEND.getIndex();
        }

        int crowdType = highEndCrowd;
        SharedPrefsUtil
                .putInt("AppUseInfo", "businessCrowdType", crowdType);
    }

    /**
     * Returns the live list that applyCrowdLists clears and refills.
     */
    public List<String> getRecallApps() {
        return recallApps;
    }

    public final List<String> parseRecallListReplace(String dataString) {
        // Returns the same lists as parseRecallList. For example, "B1&VIP&x#y" gives [x, y].
        List<String> appList = new ArrayList<>();
        String[] strings = dataString.split("&", -1);
        if (strings != null && strings.length >= 3) {
            if (!strings[2].contains("#")) {
                appList.add(strings[2]);
            } else {
                String[] apps = strings[2].split("#", -1);
                if (apps == null) {
                    return appList;
                }
                appList.clear();
                appList.addAll(Arrays.asList(apps));
            }
        }
        return appList;
    }

    /**
     * Live list, refilled by applyCrowdLists from the B1 data.
     */
    public List<String> getCrowdRecallApps() {
        return crowdRecallApps;
    }

    public final void parseTimeWeights(String dataString) {
        // Expects "B4&ts:w#ts:w". For example, "B4&100:0.5#200:1.5" gives {100=0.5, 200=1.5}. The
        // second field must contain "#", so a single pair is ignored and the previous weights are
        // kept.
        String[] strings = dataString.split("&", -1);
        if (strings == null || strings.length < 2 || !strings[1].contains("#")) {
            return;
        }
        String[] dateGroups = strings[1].split("#", -1);
        if (dateGroups == null || dateGroups.length == 0) {
            return;
        }
        // The old weights are cleared only after the line has passed validation, so a malformed
        // line leaves them untouched.
        timeWeights.clear();
        for (int i = 0; i < dateGroups.length; i++) {
            // Groups without a colon are skipped. In "a:b:c" only the first two parts are used,
            // and values that do not parse are stored as 0 by the StringUtils helpers.
            if (!dateGroups[i].contains(":")) {
                continue;
            }
            String[] values = dateGroups[i].split(":", -1);
            if (values == null || values.length < 2) {
                continue;
            }
            timeWeights.put(StringUtils.parseLongOrZero(values[0]),
                    StringUtils.parseFloatOrZero(values[1]));
        }
    }

    /**
     * Function: Parse refresh timestamp.<br>
     */
    public final void parseRefreshTime(String dataString) {
        // Reads the second "&" field. A line with only one field leaves refreshTime unchanged.
        String[] strings = dataString.split("&", -1);
        if (strings != null && strings.length >= 2) {
            refreshTime = StringUtils.parseLongOrZero(strings[1]);
        }
    }

    /**
     * Get suggestion switch status.
     *
     * @return Return whether the device model is in the suggestion switch list.
     */
    public boolean isSuggestSwitchOn() {
        // The value last set from a "B8&" line. It stays false until such a line has been parsed.
        return suggestModelMatched;
    }

    public final void parseB2Apps(String dataString) {
        // The crowd is matched case-sensitively on "VIP", "highend" or "default" and stored under
        // "vip", "highEnd" or "default". Any other crowd name is ignored, and a repeated crowd
        // replaces the earlier list.
        List<String> appList2 = parseRecallList(dataString);
        if (dataString.startsWith("B2&VIP&")) {
            b2RecallApps.put("vip", appList2);
        }
        if (dataString.startsWith("B2&highend&")) {
            b2RecallApps.put("highEnd", appList2);
        }
        if (dataString.startsWith("B2&default&")) {
            b2RecallApps.put("default", appList2);
        }
    }

    /**
     * get business recall weights.
     *
     * @return weights
     */
    public float[] getBusinessRecallWeights() {
        // Reads the stored JSON list and copies its first eleven values into the shared
        // businessWeights array. For example, a stored list of twelve values uses the first
        // eleven. On a missing, short or unparsable value the array is returned as it is, which
        // may still hold values from an earlier call. Callers receive the field itself, not a
        // copy.
        String businessWeights =
                SharedPrefsUtil.getString("AppUseInfo", "businessPlanAWeight",
                        "");
        HiSearchLog.logInfo("SceneRcmDataManager",
                "getBusinessRecallWeights = " + businessWeights);
        if (TextUtils.isEmpty(businessWeights)) {
            return this.businessWeights;
        }
        try {
            List<Float> weights = JSON.parseObject(businessWeights, new TypeReference<List<Float>>() {
            });
            if (weights == null || weights.size() < this.businessWeights.length) {
                return this.businessWeights;
            }

            for (int i = 0; i < this.businessWeights.length; i++) {
                this.businessWeights[i] = weights.get(i);
            }
        } catch (Exception e) {
            HiSearchLog.logInfo("SceneRcmDataManager", "getBusinessRecallWeights transfer exception");
        }

        return this.businessWeights;
    }

    public CrowdType getBusinessCrowdType() {
        // Maps the stored index back to an enum. Any value other than the VIP or HIGHEND index,
        // including the default 0, gives DEFAULT.
        int type = SharedPrefsUtil.getInt("AppUseInfo", "businessCrowdType", 0);
        if (type == CrowdType.VIP.getIndex()) {
            return CrowdType.VIP;
        } else if (type == CrowdType.HIGHEND.getIndex()) {
            return CrowdType.HIGHEND;
        }
        return CrowdType.DEFAULT;
    }

    public final void parseB1Apps(String dataString) {
        // Same crowd mapping as parseB2Apps, but the lists go into b1RecallApps, which feeds
        // crowdRecallApps.
        List<String> appList2 = parseRecallListReplace(dataString);
        if (dataString.startsWith("B1&VIP&")) {
            b1RecallApps.put("vip", appList2);
        }
        if (dataString.startsWith("B1&highend&")) {
            b1RecallApps.put("highEnd", appList2);
        }
        if (dataString.startsWith("B1&default&")) {
            b1RecallApps.put("default", appList2);
        }
    }

    /**
     * Live concurrent map that loadSceneFile clears and refills.
     */
    public Map<String, SceneWeight> getSceneWeights() {
        return sceneWeights;
    }

    /**
     * function: Parse Model White List Information.<br>
     * B5&brlist
     *
     * @param dataString data Content
     */
    public final void parseModelMatch(String dataString) {
        // The second field must contain "#", so a one-entry list leaves modelListMatched
        // unchanged. Entries are compared as-is with the upper-cased device model, so only
        // upper-case entries can match. For example, with model "abc1", "B5&ABC1#XYZ" sets the
        // flag to true.
        String[] strings = dataString.split("&", -1);
        if (strings == null || strings.length < 2 || !strings[1].contains("#")) {
            return;
        }
        String[] brands = strings[1].split("#", -1);
        if (brands == null || brands.length == 0) {
            return;
        }
        modelListMatched = Arrays.asList(brands)
                .contains(android.os.Build.MODEL.toUpperCase(Locale.ROOT));
    }

    /**
     * function: Get the name list of recommended apps most frequently used.<br>
     *
     * @return The app list, empty if the weight is zero or there is no data.
     */
    public List<String> getMostUseCountAppList() {
        // A zero in slot 3 turns the list off. A missing config module or app list gives an empty
        // result, and apps with null or empty display names are dropped.
        if (recallWeights[3] == 0.0f) {
            return new ArrayList<>();
        }
        List<SuggestApp> mostUseCountSuggestApps = null;
        if (ServiceRegistry.getConfigModule() != null) {
            mostUseCountSuggestApps = ServiceRegistry.getConfigModule().getMostUseCountApps();
        }
        HiSearchLog.logInfo("SceneRcmDataManager", "getMostUseCountAppList = " + (
                mostUseCountSuggestApps == null ? "null" : mostUseCountSuggestApps.size()));
        List<SuggestApp> mostUseCountApps =
                Optional.ofNullable(mostUseCountSuggestApps).orElseGet(ArrayList::new);
        return mostUseCountApps.stream().filter((app) ->
                app != null && !TextUtils.isEmpty(app.getDisplayName())).map(SuggestApp::getDisplayName)
                .collect(Collectors.toList());
    }

    /**
     * Parse B8 suggest switch.
     *
     * @param dataString Data Content.<br>
     */
    public final void parseSuggestSwitch(String dataString) {
        // Same format and matching as parseModelMatch. The result goes to suggestModelMatched,
        // which isSuggestSwitchOn returns.
        String[] strings = dataString.split("&", -1);
        if (strings == null || strings.length < 2 || !strings[1].contains("#")) {
            return;
        }
        String[] models = strings[1].split("#", -1);
        if (models == null || models.length == 0) {
            return;
        }
        suggestModelMatched = Arrays.asList(models)
                .contains(android.os.Build.MODEL.toUpperCase(Locale.ROOT));
    }

    /**
     * function: Get the name list of recommended apps most time used.<br>
     *
     * @return The app list, empty if the weight is zero or there is no data.
     */
    public List<String> getMostUseTimeAppList() {
        // Like getMostUseCountAppList, but gated by slot 4 and backed by the most-used-time apps.
        if (recallWeights[4] == 0.0f) {
            return new ArrayList<>();
        }
        List<SuggestApp> mostUseTimeSuggestApps = null;
        if (ServiceRegistry.getConfigModule() != null) {
            mostUseTimeSuggestApps = ServiceRegistry.getConfigModule().getMostUseTimeApps();
        }
        HiSearchLog.logInfo("SceneRcmDataManager", "getMostUseTimeAppList = " + (
                mostUseTimeSuggestApps == null ? "null" : mostUseTimeSuggestApps.size()));
        List<SuggestApp> mostUseTimeApps =
                Optional.ofNullable(mostUseTimeSuggestApps).orElseGet(ArrayList::new);

        return mostUseTimeApps.stream().filter((app) ->
                app != null && !TextUtils.isEmpty(app.getDisplayName())).map(SuggestApp::getDisplayName)
                .collect(Collectors.toList());
    }

    public final void parsePhoneType(String dataString) {
        // Needs a non-empty third field and the exact "B10&phoneType&" prefix. The field can be
        // one model or a "#" list, compared with the upper-cased device model. Unlike the B5 and
        // B8 parsers, a single model without "#" is accepted. The flag is only set to true on a
        // match.
        String[] strings = dataString.split("&", -1);
        if (strings == null || strings.length < 3 || TextUtils.isEmpty(strings[2])) {
            return;
        }
        if (!dataString.startsWith("B10&phoneType&")) {
            return;
        }
        String phoneModel = android.os.Build.MODEL.toUpperCase(Locale.ROOT);
        if (!strings[2].contains("#")) {
            if (TextUtils.equals(phoneModel, strings[2])) {
                phoneTypeMatched = true;
            }
            return;
        }

        String[] models = strings[2].split("#");
        if (models == null) {
            return;
        }

        for (int i = 0; i < models.length; i++) {
            if (TextUtils.equals(phoneModel, models[i])) {
                phoneTypeMatched = true;
                return;
            }
        }
    }

    /**
     * function: Get the name String of recommended apps most time used.<br>
     *
     * @return A string concatenate with a vertical line "|", like "app1|app2|app3", return empty string
     *     if there is no data.
     */
    public String getMostUseTimeAppNames() {
        // A "|" is appended after every name, so ["a", "b"] gives "a|b|" and no apps give "".
        List<String> appList = getMostUseTimeAppList();
        StringBuilder names = new StringBuilder();
        appList.forEach((name) -> {
            names.append(name);
            names.append("|");
        });
        return names.toString();
    }

    /**
     * Function: Parse App Information.<br>
     * A&PackageName&1
     *
     * @param dataString data Content.<br>
     */
    public final void parseAppItem(String dataString) {
        // Needs at least eight "&" fields. Field 1 is the map key, 2 is extra data, 3 the
        // timestamp, 4 the score and 5 the display name. Fields 6 and 7, when not empty, are
        // Base64-decoded and read as UTF-8 to give the intent parameter and the icon URL. A later
        // line with the same key replaces the earlier item.
        String[] strings = dataString.split("&", -1);
        if (strings == null || strings.length < 8) {
            return;
        }
        if (TextUtils.isEmpty(strings[1])) {
            return;
        }
        RcmItem rcmItem = new RcmItem();
        rcmItem.setPackageAndAbility(strings[1]);
        rcmItem.setExtraData(strings[2]);
        rcmItem.setTimestamp(StringUtils.parseLongOrZero(strings[3]));
        rcmItem.setScore(StringUtils.parseFloatOrZero(strings[4]));
        rcmItem.setShowName(strings[5]);
        if (!TextUtils.isEmpty(strings[6])) {
            byte[] bytes = SafeBase64.decode(strings[6], 0);
            String intentParam = new String(bytes, StandardCharsets.UTF_8);
            rcmItem.setIntentParam(intentParam);
        }
        if (!TextUtils.isEmpty(strings[7])) {
            byte[] bytes = SafeBase64.decode(strings[7], 0);
            String iconUrl = new String(bytes, StandardCharsets.UTF_8);
            rcmItem.setIconUrl(iconUrl);
        }
        appItems.put(strings[1], rcmItem);
    }

    /**
     * Live map that loadRecallFile clears and refills.
     */
    public Map<String, RcmItem> getAppItemMap() {
        return appItems;
    }

    /**
     * function: Parse Recall Weights Information.<br>
     * W&recallweight&weightA&weightB&weightC&weightD&weightE
     *
     * @param dataString data Content
     */
    public final void parseRecallWeights(String dataString) {
        // Fields 2 to 6 go into slots 0 to 4, and an eighth field, if present, goes into slot 5.
        // Lines with fewer than seven fields are ignored. The array is not reset between loads, so
        // a value persists until a later weight line overwrites it.
        if (TextUtils.isEmpty(dataString) || !dataString.contains("&")) {
            return;
        }
        if (!dataString.startsWith("W&recallweight&")) {
            return;
        }
        String[] strings = dataString.split("&", -1);
        if (strings == null || strings.length < 7) {
            return;
        }
        recallWeights[0] = StringUtils.parseFloatOrZero(strings[2]);
        recallWeights[1] = StringUtils.parseFloatOrZero(strings[3]);
        recallWeights[2] = StringUtils.parseFloatOrZero(strings[4]);
        recallWeights[3] = StringUtils.parseFloatOrZero(strings[5]);
        recallWeights[4] = StringUtils.parseFloatOrZero(strings[6]);
        if (strings.length > 7) {
            recallWeights[5] = StringUtils.parseFloatOrZero(strings[7]);
        }
    }

    /**
     * Returns the shared array itself, so callers see later parses and must not write to it.
     */
    public float[] getRecallWeights() {
        return recallWeights;
    }

    /**
     * function: Parse Scene Weight Information.<br>
     *
     * @param line data Content
     */
    public final void parseSceneWeight(String line) {
        // Needs at least five "&" fields. For example, "S&k&2&t&0.5" is stored under "S&k&t" with
        // key "k#t" and weight 2 × 0.5 = 1.0. A repeated map key replaces the earlier weight, and
        // a field that does not parse makes the product 0.
        if (TextUtils.isEmpty(line) || !line.contains("&")) {
            return;
        }
        String[] data = line.split("&", -1);
        if (data == null || data.length < 5) {
            return;
        }
        String defaultKey = data[0] + "&" + data[1] + "&" + data[3];
        SceneWeight sceneWeight = new SceneWeight();
        sceneWeight.setKey(data[1] + "#" + data[3]);
        sceneWeight.setWeight(Float.valueOf(
                StringUtils.parseFloatOrZero(data[2]) * StringUtils.parseFloatOrZero(data[4])));
        sceneWeights.put(defaultKey, sceneWeight);
    }

    public List<String> getRecentUseAppList() {
        // Gated by slot 2. Otherwise it behaves like the other usage lists and returns non-empty
        // display names from the recent-use apps.
        if (recallWeights[2] == 0.0f) {
            return new ArrayList<>();
        }
        List<SuggestApp> recentUseSuggestApps = null;
        if (ServiceRegistry.getConfigModule() != null) {
            recentUseSuggestApps = ServiceRegistry.getConfigModule().getRecentUseApps();
        }
        HiSearchLog.logInfo("SceneRcmDataManager", "getRecentUseAppList = " + (
                recentUseSuggestApps == null ? "null" : recentUseSuggestApps.size()));
        List<SuggestApp> recentUseApps =
                Optional.ofNullable(recentUseSuggestApps).orElseGet(ArrayList::new);

        return recentUseApps.stream().filter((app) ->
                app != null && !TextUtils.isEmpty(app.getDisplayName())).map(SuggestApp::getDisplayName)
                .collect(Collectors.toList());
    }

    /**
     * parse recall item.
     *
     * @param line string.
     */
    public final void parseRecallItem(String line) {
        // Items come from appItems when the key is present, so an item is shared with its "A&"
        // entry only if that line came earlier in the file. Unknown keys get a new item with just
        // the package and ability set. An empty third field stores an empty list. Because
        // split("#") here has no -1 limit, trailing empty segments are dropped, and a field of
        // only "#" produces no entry.
        if (!line.contains("&")) {
            return;
        }
        String[] data = line.split("&", -1);
        if (data == null || data.length < 3) {
            return;
        }
        List<RcmItem> rcmItems = new ArrayList<>();
        if (TextUtils.isEmpty(data[2])) {
            recallItems.put(data[1], rcmItems);
            return;
        }
        if (!data[2].contains("#")) {
            RcmItem rcmItem = appItems.get(data[2]);
            if (rcmItem == null) {
                rcmItem = new RcmItem();
                rcmItem.setPackageAndAbility(data[2]);
            }
            rcmItems.add(rcmItem);
            recallItems.put(data[1], rcmItems);
            return;
        }
        String[] apps = data[2].split("#");
        if (apps == null || apps.length == 0) {
            return;
        }
        for (String app : apps) {
            RcmItem rcmItem = appItems.get(app);
            if (rcmItem == null) {
                rcmItem = new RcmItem();
                rcmItem.setPackageAndAbility(app);
            }
            rcmItems.add(rcmItem);
        }
        recallItems.put(data[1], rcmItems);
    }

    /**
     * Live concurrent map that loadRecallFile clears and refills.
     */
    public Map<String, List<RcmItem>> getRecallItems() {
        return recallItems;
    }

    /**
     * function: Parse Suggest Expand Switch.<br>
     * B7&brlist
     *
     * @param line data Content
     */
    public final void parseSuggestExpandSwitch(String line) {
        // Needs "#" in the second field, and matches in the same way as parseModelMatch. The
        // result is persisted rather than kept in memory. isSuggestAppExpandSwitchOn reads it
        // back, and it gates both saveSuggestReportData and isSuggestExpandOpen.
        String[] data = line.split("&", -1);
        if (data == null || data.length < 2 || !data[1].contains("#")) {
            return;
        }
        String[]
                models = data[1].split("#", -1);
        boolean flag = false;
        if (models != null && models.length > 0) {
            flag = Arrays.asList(models).contains(android.os.Build.MODEL.toUpperCase(Locale.ROOT));
        }
        SharedPrefsUtil
                .putBoolean("AppUseInfo", "suggestAppExpandSwitch",
                        flag);
    }

    public LocationSearchResult getRecommendData() {
        return recommendData;
    }

    /**
     * Read B9 data.
     *
     * @param line Data line.
     */
    public final void parseB9(String line) {
        // Dispatches on the second field. "packageName" checks installed packages and "phoneType"
        // checks the device model. Both set packageNameMatched, and an empty third field is
        // ignored.
        String[] data = line.split("&", -1);
        if (data == null || data.length < 3) {
            return;
        }
        if (line.startsWith("B9&packageName&") && !TextUtils.isEmpty(data[2])) {
            parsePackageName(data[2]);
        }

        if (line.startsWith("B9&phoneType&") && !TextUtils.isEmpty(data[2])) {
            parsePhoneTypeMatch(data[2]);
        }
    }

    public final void parsePackageName(String data) {
        // Sets the flag when PackageUtil.isPackageAvailable accepts the single package or any
        // "#"-separated one. The loop stops at the first match.
        if (!data.contains("#")) {
            if (PackageUtil.isPackageAvailable(data)) {
                packageNameMatched = true;
            }
            return;
        }

        String[] packages = data.split("#");
        if (packages == null) {
            return;
        }

        for (int i = 0; i < packages.length; i++) {
            if (PackageUtil.isPackageAvailable(packages[i])) {
                packageNameMatched = true;
                return;
            }
        }
    }

    /**
     * Whether to show the function of expand.
     *
     * @return Whether to show expand button or not.
     */
    public boolean isSuggestExpandOpen() {
        // Needs the switch to be on and a history whose oldest entry is at least 14 days old. It
        // then compares the click rate of entries less than 7 days old with the rate over the
        // whole history. For example, 5 clicks in 50 recent exposures (0.1) against 8 in 100
        // overall (0.08) gives true.
        if (!isSuggestAppExpandSwitchOn()) {
            HiSearchLog.logInfo("SceneRcmDataManager", "getSuggestExpandStatus switch not open");
            return false;
        }

        long currentTime = TimeUtil2.getCurrentTime();
        TreeMap<Long, SuggestReport> reportMap = getSuggestReportDataMap();
        if (reportMap == null || reportMap.size() == 0) {
            HiSearchLog.logInfo("SceneRcmDataManager", "getExpandStatus reportMap is null");
            return false;
        }

        // firstKey is the smallest time key in the TreeMap, so this measures the age of the oldest
        // entry.
        if (daysBetween(currentTime, reportMap.firstKey()) < 14) {
            HiSearchLog.logInfo("SceneRcmDataManager", "getExpandStatus reportMap under 14 days");
            return false;
        }

        double recentWeekClickCount = 0.0;
        double recentWeekExposureCount = 0.0;
        double totalClickCount = 0;
        double totalExposureCount = 0;
        for (long key : reportMap.keySet()) {
            SuggestReport report = reportMap.get(key);
            if (report == null) {
                continue;
            }

            if (daysBetween(currentTime, key) < 7) {
                recentWeekExposureCount += report.getExposureCount();
                recentWeekClickCount += report.getClickCount();
            }

            totalExposureCount += report.getExposureCount();
            totalClickCount += report.getClickCount();
        }

        double recentWeekRate = recentWeekClickCount / recentWeekExposureCount;
        double totalClickRate = totalClickCount / totalExposureCount;
        boolean value = recentWeekRate > totalClickRate;
        HiSearchLog.logInfo("SceneRcmDataManager", "getExpandStatus suggest expand = " + value);
        return recentWeekRate > totalClickRate;
    }

    /**
     * Returns a new TreeMap each call, ordered by time key, and never returns null. An empty or
     * unparsable stored string gives an empty map, so callers must save the map back for their
     * changes to stay.
     */
    public final TreeMap<Long, SuggestReport> getSuggestReportDataMap() {
        String data = SharedPrefsUtil
                .getString("AppUseInfo", "suggestReportData", "");
        HiSearchLog.logInfo("SceneRcmDataManager", "getSuggestReportDataMap = " + data);
        if (TextUtils.isEmpty(data)) {
            return new TreeMap<>();
        }
        TreeMap<Long, SuggestReport> reportMap = null;
        try {
            reportMap = JSON.parseObject(data, new TypeReference<TreeMap<Long, SuggestReport>>() {
            });
        } catch (Exception e) {
            HiSearchLog.logInfo("SceneRcmDataManager", "getSuggestReportDataMap transfer exception");
        }
        if (reportMap == null) {
            reportMap = new TreeMap<>();
        }
        return reportMap;
    }

    public final void parsePhoneTypeMatch(String data) {
        // A match sets packageNameMatched, not phoneTypeMatched. A "B9&phoneType&" hit therefore
        // counts as a package match and makes the crowd VIP in saveBusinessCrowdType.
        String phoneModel = android.os.Build.MODEL.toUpperCase(Locale.ROOT);
        if (!data.contains("#")) {
            if (TextUtils.equals(phoneModel, data)) {
                packageNameMatched = true;
            }
            return;
        }

        String[] models = data.split("#");
        if (models == null) {
            return;
        }

        for (int i = 0; i < models.length; i++) {
            if (TextUtils.equals(phoneModel, models[i])) {
                packageNameMatched = true;
                return;
            }
        }
    }

    /**
     * Get trending apps calculated from the daily app use info.
     *
     * @return List
     */
    public List<String> getTrendingApps() {
        // The cache is reused only once it is non-empty. An empty result is recomputed on the next
        // call. If the current time is earlier than the stored data's time, the cache is returned
        // as it is.
        if (trendingApps.size() > 0) {
            HiSearchLog.logInfo("SceneRcmDataManager",
                    "getTrendingApps mTrendingApps size = " + trendingApps.size());
            return trendingApps;
        }
        String daySceneListJsonString = SuggestAppDao.getAppUseDayTimeInfo();
        try {
            SearchResult2 searchResult = JsonUtil
                    .parseObject(daySceneListJsonString, SearchResult2.class, new Class[0]);
            long currentTime = TimeUtil2.getCurrentTime();
            if (currentTime < searchResult.getTime()) {
                return trendingApps;
            }
            ArrayList<ArrayList<String>> result = searchResult.getResult();
            if (result == null || result.size() == 0) {
                return trendingApps;
            }

            HashMap<String, double[]> trendingMap = new HashMap<>();
            for (int i = 0; i < result.size(); i++) {
                ArrayList<String> apps = result.get(i);
                if (apps == null || apps.size() == 0) {
                    continue;
                }
                // Each inner list is one day, and its index selects the slot in a 14-slot series.
                // Rank j scores 1 - j/10: rank 0 gives 1.0, rank 3 gives 0.7, and rank 12 gives
                // -0.2. Days where an app is absent stay 0. Adding stops once 20 distinct apps are
                // tracked.
                for (int j = 0; j < apps.size() && trendingMap.size() <= 19; j++) {
                    String name = apps.get(j);
                    if (!TextUtils.isEmpty(name)) {
                        double[] times = trendingMap.containsKey(name) ? trendingMap.get(name)
                                : new double[14];
                        times[i] = 1.0 - j / 10.0;
                        trendingMap.put(name, times);
                    }
                }
                if (trendingMap.size() > 19) {
                    break;
                }
            }
            // computeTrendingApps reads each series backwards, so day 0 becomes the last point and
            // a positive slope favours apps ranked higher in the early lists.
            trendingApps = computeTrendingApps(trendingMap);
        } catch (Exception e) {
            HiSearchLog.logError("SceneRcmDataManager", "getTrendingApps", "Exception");
        }
        HiSearchLog.logInfo("SceneRcmDataManager",
                "getTrendingApps mTrendingApps size = " + trendingApps.size());
        return trendingApps;
    }

    public Map<Long, Float> getTimeWeights() {
        return timeWeights;
    }

    /**
     * Get feature switch.
     *
     * @return Whether the feature is enabled.
     */
    public boolean isFeatureEnabled() {
        // Requires a "B5&" model match and SuggestAppDao.isAdDisabled to report false.
        return modelListMatched && !SuggestAppDao.isAdDisabled();
    }

    /**
     * Get suggestion expand switch status.
     *
     * @return Return whether suggestion expand switch is on.
     */
    public boolean isSuggestAppExpandSwitchOn() {
        // Defaults to false until a "B7&" line has been parsed and stored.
        return SharedPrefsUtil
                .getBoolean("AppUseInfo", "suggestAppExpandSwitch",
                        false);
    }

    /**
     * Function: Read Recall Files.<br>
     * 1. App Information Data
     * 2. Recall Information Data
     */
    public final void loadRecallFile() {
        // A missing file returns before anything is cleared, so the previous data and the loaded
        // flag are kept. Only appItems and recallItems are cleared. Crowd maps, weights, time
        // weights and match flags keep their old values unless a line overwrites them.
        File file = new File(SuggestAppDao.getSceneAppListPath());
        if (!file.exists()) {
            HiSearchLog.logInfo("SceneRcmDataManager", "refreshRcmItemList file not exit");
            return;
        }
        appItems.clear();
        recallItems.clear();
        InputStream input = null;
        BufferedReader reader = null;
        String line;
        try {
            input = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
            // Lines are handled in file order, so "A&" lines must come before the "R&" lines that
            // refer to them. A line starting "B10&" does not match "B1&", because its fourth
            // character is '0' rather than '&'.
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                if (line.startsWith("W&recallweight&")) {
                    parseRecallWeights(line);
                    continue;
                }
                if (line.startsWith("A&")) {
                    parseAppItem(line);
                    continue;
                }
                if (line.startsWith("R&")) {
                    parseRecallItem(line);
                    continue;
                }
                if (line.startsWith("B1&")) {
                    parseB1Apps(line);
                    continue;
                }
                if (line.startsWith("B2&")) {
                    parseB2Apps(line);
                    continue;
                }
                if (line.startsWith("B3&")) {
                    parseRefreshTime(line);
                    continue;
                }
                if (line.startsWith("B4&")) {
                    parseTimeWeights(line);
                    continue;
                }
                if (line.startsWith("B5&")) {
                    parseModelMatch(line);
                    continue;
                }
                // The prefixes are distinct, so at most one of the unguarded checks below can
                // match a line.
                if (line.startsWith("B7&")) {
                    parseSuggestExpandSwitch(line);
                    // fall through
                }
                if (line.startsWith("B8&")) {
                    parseSuggestSwitch(line);
                    // fall through
                }
                if (line.startsWith("B9&")) {
                    parseB9(line);
                }
                if (line.startsWith("B10&")) {
                    parsePhoneType(line);
                }
            }
            // The crowd type must be saved first, because applyCrowdLists reads it back from
            // preferences to choose which lists to apply.
            saveBusinessCrowdType(packageNameMatched, phoneTypeMatched);
            applyCrowdLists();
            recallLoaded = true;
        } catch (FileNotFoundException fileNotFoundException) {
            HiSearchLog.logErrorMessage("SceneRcmDataManager",
                    "refreshRcmItemList fileNotFoundException");
        } catch (IOException iOException) {
            HiSearchLog.logErrorMessage("SceneRcmDataManager", "refreshRcmItemList iOException");
        } finally {
            closeStream(input);
            closeReader(reader);
        }
    }

    /**
     * function: Read Scene File.<br>
     */
    public final void loadSceneFile() {
        // A missing file keeps the previous weights. Every line goes to parseSceneWeight, which
        // skips empty or short lines.
        File file = new File(SuggestAppDao.getSceneListPath());
        if (!file.exists()) {
            HiSearchLog.logInfo("SceneRcmDataManager", "refreshSceneList file not exit");
            return;
        }
        sceneWeights.clear();
        InputStream input = null;
        BufferedReader reader = null;
        try {
            input = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                parseSceneWeight(line);
            }
            // Set only after the whole file has been read without an IOException.
            sceneLoaded = true;
        } catch (FileNotFoundException fileNotFoundException) {
            HiSearchLog.logErrorMessage("SceneRcmDataManager",
                    "refreshSceneList fileNotFoundException");
        } catch (IOException iOException) {
            HiSearchLog.logErrorMessage("SceneRcmDataManager", "refreshSceneList iOException");
        } finally {
            closeStream(input);
            closeReader(reader);
        }
    }

    /**
     * function: Build Recommend Data<br>
     *
     * @return returns a LocationSearchResult includes all recommend data
     */
    public LocationSearchResult buildRecommendData() {
        // Slots 0 and 1 become flags, and any nonzero value counts as enabled. The result's plan-A
        // weights are persisted for getBusinessRecallWeights.
        recommendData = AwarenessUtils
                .createSceneRcmData(recallWeights[0] != 0.0f, recallWeights[1] != 0.0f);
        saveBusinessWeights(recommendData);
        return recommendData;
    }

    public final void applyCrowdLists() {
        // The crowd key follows the stored crowd type. A list replaces the current contents only
        // when CollectionUtils2.isEmpty2 reports it non-empty, otherwise the previous apps stay.
        // The lists are cleared and refilled in place, so references returned earlier by the
        // getters see the new apps.
        CrowdType crowdType = getBusinessCrowdType();
        String crowdKey = "default";
        if (crowdType == CrowdType.VIP) {
            crowdKey = "vip";
        } else if (crowdType == CrowdType.HIGHEND) {
            crowdKey = "highEnd";
        }

        if (b1RecallApps.containsKey(crowdKey)) {
            List<String> crowdApps = b1RecallApps.get(crowdKey);
            if (!CollectionUtils2.isEmpty2(crowdApps)) {
                crowdRecallApps.clear();
                crowdRecallApps.addAll(crowdApps);
            }
        }

        if (b2RecallApps.containsKey(crowdKey)) {
            List<String> newApps = b2RecallApps.get(crowdKey);
            if (!CollectionUtils2.isEmpty2(newApps)) {
                recallApps.clear();
                recallApps.addAll(newApps);
            }
        }
    }

    /**
     * Holds the single instance so it is built when the holder is first initialized.
     */
    public static final class InstanceHolder {
        public static final SceneRcmDataManager INSTANCE = new SceneRcmDataManager();

        public static SceneRcmDataManager getInstance() {
            return INSTANCE;
        }
    }
}

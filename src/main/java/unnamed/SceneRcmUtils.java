/*
 * Builds app recommendations from the user's current context, with getRecommendApps driving the
 * flow. Fence events and request fields are written into a ProfileTagger, and that profile is
 * matched against scene rules. Each matched scene recalls its items scaled by the scene weight,
 * and these are merged with candidate items and with the recent, most-used and trending app lists
 * under six recall weights. The merged items are sorted by score and cut to one per package, and
 * if that yields nothing or throws, only the recent-use list is scored and ranked instead. Apart
 * from the constant time-code set the class keeps no state: it reads rules, weights and app lists
 * from SceneRcmDataManager and writes context into a ProfileTagger built per request.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.search.model.server.AddressInfo;
import com.huawei.search.model.server.LocationInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

public class SceneRcmUtils {

    private static final String TAG = "SceneRcmUtils";

    /**
     * Scene codes whose rule attributes are numeric ranges checked by matchTimeSetting instead of
     * exact string matches; TIME_SCENE_SET holds the same codes for constant-time lookup in
     * matchScenes.
     */
    public static final String[] TIME_SCENE_CODES = {
            "T25",
            "T101",
            "T102",
            "T103",
            "T104",
            "T105",
            "T106",
            "T107",
    };

    public static final Set<String> TIME_SCENE_SET = new HashSet<>(Arrays.asList(TIME_SCENE_CODES));

    /**
     * Ranks a package by its place in the list: 1 for the first entry, falling by 1/size per step,
     * and 0 when the list is null, the name is empty or the name is absent. With four packages the
     * third (index 2) scores 1 - 0.25 * 2 = 0.5. A package listed twice is scored by its first
     * index.
     */
    public static float getPositionScore(List<String> packages, String packageName) {
        if (packages == null || TextUtils.isEmpty(packageName)) {
            return 0f;
        }
        int index = packages.indexOf(packageName);
        return index < 0
                ? 0f
                : 1f - 1f / packages.size() * index;
    }

    /**
     * Whole minutes from start to end, positive when end is later. The division truncates toward zero,
     * so 90 seconds gives 1 and -90 seconds gives -1.
     */
    public static int minutesBetween(Date end, Date start) {
        return (int) ((end.getTime() - start.getTime()) / (60 * 1000));
    }

    /**
     * Fallback recall used by getRecommendApps when the main pipeline yields nothing. Only the
     * recent-use list is scored, with recall weight index 2 and the same count 3 and slot 2 that
     * mergeRecallRcmItems uses for that list, so items are keyed by bare package name.
     */
    public static List<RcmItem> getRecallFromScenes() {
        List<String> recentUseAppList = SceneRcmDataManager.getInstance().getRecentUseAppList();
        HashMap<String, RcmItem> rcmMap = new HashMap<>();
        addSceneWeights(rcmMap, recentUseAppList, SceneRcmDataManager.getInstance().getRecallWeights()[2], 3 , 2);
        return rcmMap.values().stream().collect(Collectors.toList());
    }

    /**
     * Returns the rules whose every attribute matches the profile. The profile's toString is split
     * on '#', and each part with exactly one '_' is indexed by the code before it, so 'A1_3' is
     * stored under 'A1'. A rule key is cut at its first '&' and split on '#' into attributes, and
     * each attribute may list alternatives separated by ':'. For example, the key
     * 'A1_2:A1_3#B5_1&x' matches a profile holding A1_3 and B5_1. Time codes are checked as ranges
     * and may write fields of sceneInfo while matching.
     */
    public static List<SceneWeight> matchScenes(ProfileTagger sceneInfo, Map<String, SceneWeight> sceneWeightMap) {
        Map<String, String> sceneInfoMap = new HashMap<>();

        Arrays.stream(sceneInfo.toString().split("#")).forEach(attr -> {
            String[] split = attr.split("_");
            if (split.length == 2) {
                sceneInfoMap.put(split[0], attr);
            }
        });

        List<SceneWeight> sceneList = new ArrayList<>();
        for (Map.Entry<String, SceneWeight> rule : sceneWeightMap.entrySet()) {
            String attrs = rule.getKey().split("&")[0];
            // every distinct attribute of the rule has to match the scene info
            boolean flag = new HashSet<>(Arrays.asList(attrs.split("#"))).stream().allMatch(c -> {
                String[] codeSplit = c.split("_");
                // The code is the text before the first '_', so for 'A1_2:A1_3' it is 'A1', and
                // codes holds both alternatives.
                String code = codeSplit[0];
                Set<String> codes = new HashSet<>();
                codes.addAll(Arrays.asList(c.split(":")));

                // A non-time code needs the profile to carry the same code with a value equal to
                // one alternative; a code missing from the profile fails the whole rule.
                return TIME_SCENE_SET.contains(code)
                        ? matchAnyTimeSetting(codes, code, sceneInfo)
                        : (sceneInfoMap.containsKey(code) && codes.contains(sceneInfoMap.get(code)));
            });
            if (flag) {
                sceneList.add(rule.getValue());
            }
        }
        return sceneList;
    }

    /**
     * Scores and deduplicates all recall sources into one list. Items are keyed by package name,
     * plus ':' and the ability id when one is set. Each source writes its count and raw score into
     * its own slot of the item's counts and offsets arrays (slot 0 for scene recall, 1 for
     * candidates, 2 to 5 for the four app lists) and adds raw score times its weight. The arrays
     * therefore need at least six slots, and the recall weights at least six entries.
     */
    public static List<RcmItem> mergeRecallRcmItems(List<RcmItem> recallList, List<RcmItem> recentRcmItems) {
        HiSearchLog.logInfo(TAG,"mergeRecallRcmItems");
        HashMap<String, RcmItem> rcmMap = new HashMap<>();
        List<String> recentUseAppList = SceneRcmDataManager.getInstance().getRecentUseAppList();
        List<String> mostUseCountAppList = SceneRcmDataManager.getInstance().getMostUseCountAppList();
        List<String> mostUseTimeAppList = SceneRcmDataManager.getInstance().getMostUseTimeAppList();
        List<String> mostTrendingAppList = SceneRcmDataManager.getInstance().getTrendingApps();

        // Weight indices follow the slots: 0 scene recall, 1 candidates, 2 recent use, 3 use
        // count, 4 use time, 5 trending.
        float scoreWeights=SceneRcmDataManager.getInstance().getRecallWeights()[0];
        float appweights=SceneRcmDataManager.getInstance().getRecallWeights()[1];
        float recentweights=SceneRcmDataManager.getInstance().getRecallWeights()[2];
        float mostCountweight=SceneRcmDataManager.getInstance().getRecallWeights()[3];
        float mostUseTimeweight=SceneRcmDataManager.getInstance().getRecallWeights()[4];
        float mostTrendingweight=SceneRcmDataManager.getInstance().getRecallWeights()[5];

        // Scene recall items arrive ordered by scene and then by item, and only the first item per
        // key is kept; later duplicates from other scenes are dropped without adding to its score.
        // Uninstalled packages are skipped. A kept item with score 0.8 and weight 0.5 stores 0.8
        // in offsets[0] and ends at 0.4.
        for (RcmItem i : recallList) {
            if (i == null || !PackageUtil.isPackageInstalled(i.getPackageName())) {
                continue;
            }
            String key = i.getPackageName();
            if (!TextUtils.isEmpty(i.getAbilityId())) {
                key += ":" + i.getAbilityId();
            }
            if (!rcmMap.containsKey(key)) {
                i.getCounts()[0] = 1;
                i.getOffsets()[0] = i.getScore();
                i.setScore(i.getScore() * scoreWeights);
                rcmMap.put(key, i);
            }
        }

        // Candidates pass through fillAppInfo first; a null or empty result skips this source.
        List<RcmItem> rcmItems = SceneRcmDataManager.getInstance().fillAppInfo(recentRcmItems);
        int countIndex = 1;
        int reScoreTime = 2;
        if (rcmItems != null && rcmItems.size() != 0) {
            for (RcmItem item : rcmItems) {
                if (item == null || !PackageUtil.isPackageInstalled(item.getPackageName())) {
                    continue;
                }

                String key = item.getPackageName();
                if (!TextUtils.isEmpty(item.getAbilityId())) {
                    key += ":" + item.getAbilityId();
                }

                // A candidate that matches an existing entry adds its weighted score to it:
                // continuing the example, a candidate score 0.6 with weight 0.3 raises 0.4 to
                // 0.58. Otherwise the candidate itself becomes the entry. A second candidate with
                // the same key adds again and overwrites slot 1.
                if (rcmMap.containsKey(key)) {
                    RcmItem existRcmItem = rcmMap.get(key);
                    existRcmItem.getCounts()[countIndex] = reScoreTime;
                    existRcmItem.getOffsets()[countIndex] = item.getScore();
                    existRcmItem.setScore(existRcmItem.getScore() + item.getScore() * appweights);
                    rcmMap.put(key, existRcmItem);
                } else {
                    item.getCounts()[countIndex] = reScoreTime;
                    item.getOffsets()[countIndex] = item.getScore();
                    item.setScore(item.getScore() * appweights);
                    rcmMap.put(key, item);
                }
            }
        }

        // These lookups use the bare package name, so an entry keyed with an ability id gets no
        // boost here, and the package gets a separate entry of its own.
        addSceneWeights(rcmMap, recentUseAppList, recentweights, 3, 2);
        addSceneWeights(rcmMap, mostUseCountAppList, mostCountweight, 4, 3);
        addSceneWeights(rcmMap, mostUseTimeAppList, mostUseTimeweight, 5, 4);
        addSceneWeights(rcmMap, mostTrendingAppList, mostTrendingweight, 6, 5);

        HiSearchLog.logInfo(TAG,"mergeRecallRcmItems size =  " +  rcmMap.size());
        return rcmMap.values().stream().collect(Collectors.toList());
    }

    /**
     * For each matched scene, in list order, every item is copied and the copy's score is
     * multiplied by the scene weight, so weight 2 turns an item score of 0.3 into 0.6. A scene
     * with no entry or a null list adds nothing, and one app may appear once per matched scene.
     */
    public static List<RcmItem> recallItemsByScene(List<SceneWeight> sceneWeights, Map<String, List<RcmItem>> rcmItemsMap) {

        List<RcmItem> recallItems = new ArrayList<>();
        for (SceneWeight sw : sceneWeights) {
            if (!rcmItemsMap.containsKey(sw.getName())) {
                continue;
            }

            List<RcmItem> items = rcmItemsMap.get(sw.getName());
            if (items == null) {
                continue;
            }

            for (RcmItem item : items) {
                RcmItem newItem = item.copy();
                newItem.setScore(sw.getWeight() * newItem.getScore());
                appendSourceScene(newItem, sw.getName());
                recallItems.add(newItem);
            }
        }

        HiSearchLog.logInfo(TAG,"recallItemsByScene = " + recallItems.size());
        return recallItems;
    }

    /**
     * Builds a fresh profile from the request and matches it against the current scene rules from
     * SceneRcmDataManager.
     */
    public static List<SceneWeight> getUserScenes(LocationSearchResult request) {
        HiSearchLog.logInfo(TAG,"get user Scene from " + TAG);
        List<SceneWeight> scene = matchScenes(buildSceneData(request), getSceneRules());
        HiSearchLog.logInfo(TAG,"Scene from " + TAG + " result is :" + scene);
        return scene;
    }

    /**
     * Reads flight sub-events for fence 10001 into the profile. An event time at or before the
     * profile's date stores the minutes since it through setTimeSlot, so an event 30 minutes ago
     * stores 30. A planned departure at or after that date stores the minutes until it through
     * setDayOfMonth. matchTimeSetting later checks these values under T101 and T102. Each entry
     * overwrites what an earlier one wrote, and an exception ends the loop with the values set so
     * far kept.
     */
    public static void applyAirplaneFence(String fenceID , ProfileTagger sceneInfo, ArrayList<JSONObject> infoList) {
        if (!Objects.equals(fenceID, "10001")) {
            return;
        }

        try {
            for (JSONObject info : infoList) {
                String city = info.getString("timeZone");
                if (StringUtils.isNullOrBlank(city)) {
                    city = "GMT+08:00";
                }
                TimeZone tz = TimeZone.getTimeZone(city);
                if (tz == null) {
                    tz = TimeZone.getDefault();
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(tz);

                Date now = sceneInfo.getDate();

                Long eventTime = info.getLong("eventTime");
                if (eventTime != null) {
                    Date d = new Date(eventTime);
                    int timeSlot = minutesBetween(d, now);
                    if (timeSlot <= 0) {
                        sceneInfo.setTimeSlot(-timeSlot);
                    }
                }

                Long planDepTime = info.getLong("planDepTime");
                if (planDepTime != null) {
                    Date d = new Date(planDepTime);
                    int dayOfMonth = minutesBetween(d, now);
                    if (dayOfMonth >= 0) {
                        sceneInfo.setDayOfMonth(dayOfMonth);
                    }
                }
            }
        } catch (Exception e) {
            HiSearchLog.logInfo(TAG,"couldn't get ca airplane detail info from ca fence sub info: {}", infoList.toArray());
            HiSearchLog.logInfo(TAG,"get ca airplane detail err: {}", e);
        }
    }

    /**
     * Train counterpart for fence 10019, read by T103 to T105 in matchTimeSetting. Minutes since a
     * past event go to sessionCount, and minutes until a future departure go to clickCount. Once
     * the departure has passed, the minutes until arrival go to viewCount (negative after
     * arrival), and an arrival at or before the profile's date also sets the channel to ARRIVED.
     * An entry with a past departure and no arrival date is skipped.
     */
    public static void applyTrainFence(String fenceID, TimeZone fenceTz, ProfileTagger sceneInfo, ArrayList<JSONObject> infoList) {
        if (!Objects.equals(fenceID, "10019")) {
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(fenceTz);

        try {
            for (JSONObject info : infoList) {
                Date now = sceneInfo.getDate();

                Long eventTime = info.getLong("eventTime");
                if (eventTime != null) {
                    Date d = new Date(eventTime);
                    int timeSlot = minutesBetween(d, now);
                    if (timeSlot <= 0) {
                        sceneInfo.setSessionCount(-timeSlot);
                    }
                }

                Long departTime = info.getLong("departTime");
                if (departTime != null) {
                    Date d = new Date(departTime);
                    int dayOfMonth = minutesBetween(d, now);
                    if (dayOfMonth >= 0) {
                        sceneInfo.setClickCount(dayOfMonth);
                    } else {
                        Long arriveDate = info.getLong("arriveDate");
                        if (arriveDate == null) {
                            continue;
                        }
                        Date arriveTime = new Date(arriveDate);
                        int arrive = minutesBetween(arriveTime, now);
                        sceneInfo.setViewCount(arrive);
                        if (arrive <= 0) {
                            sceneInfo.setChannel(Channel2.ARRIVED);
                        }
                    }
                }
            }
        } catch (Exception e) {
            HiSearchLog.logInfo(TAG,"couldn't get ca train detail info from ca fence sub info: {}", infoList.toArray());
            HiSearchLog.logInfo(TAG,"get ca airplane detail err: {}", e);
        }
    }

    /**
     * Adds a position based score for every installed package of packageList:
     * newScore = oldScore + positionScore * scoreWeight, or positionScore * scoreWeight for a new item.
     * count and the position score are stored at index slot.
     */
    public static void addSceneWeights(HashMap<String, RcmItem> cacheRcmMap, List<String> packageList, float scoreWeight, int count , int slot) {


        if (packageList == null || packageList.size() == 0) {
            return;
        }

        // Positions count every entry of packageList, installed or not, so skipping an uninstalled
        // package does not move the others up. A package repeated in the list is scored twice at
        // its first position.
        for (String packageName : packageList) {
            if (!PackageUtil.isPackageInstalled(packageName)) {
                continue;
            }

            float newScore = getPositionScore(packageList, packageName);
            RcmItem newRcmItem;
            if (cacheRcmMap.containsKey(packageName)) {
                newRcmItem = cacheRcmMap.get(packageName);
                newRcmItem.getCounts()[slot] = count;
                newRcmItem.getOffsets()[slot] = newScore;
                newRcmItem.setScore(newRcmItem.getScore() + newScore * scoreWeight);
            } else {
                newRcmItem = new RcmItem();
                newRcmItem.setPackageName(packageName);
                newRcmItem.getCounts()[slot] = count;
                newRcmItem.getOffsets()[slot] = newScore;
                newRcmItem.setScore(newScore * scoreWeight);
            }

            cacheRcmMap.put(packageName, newRcmItem);
        }
    }

    /**
     * Records which rule recalled an item by appending the rule name's part before its first '#'
     * to the scene id, separated by '/'. With scene id 'S1' and rule 'S2#x' the result is 'S1/S2'.
     * A rule without '#' changes nothing, and an empty scene id is replaced by the part.
     */
    public static void appendSourceScene(RcmItem rcmItem, String sourceRule) {
        if (rcmItem == null || TextUtils.isEmpty(sourceRule)) {
            return;
        }

        if (!sourceRule.contains("#")) {
            return;
        }

        String[] split = sourceRule.split("#");
        String subRule = split[0];
        String inSceneAttrs = subRule;
        rcmItem.setSceneId(TextUtils.isEmpty(rcmItem.getSceneId()) ? inSceneAttrs : (rcmItem.getSceneId() + "/" + inSceneAttrs));
    }

    /**
     * Fills the profile from the request, fence events first; a null request leaves the profile
     * untouched. Each of several string fields of the request is parsed into the index of a
     * profile attribute, with that attribute's UNKNOWN index passed as the default.
     */
    public static void fillSceneInfo(LocationSearchResult request, ProfileTagger sceneInfo) {
        if (request == null) {
            return;
        }

        applyFenceEvents(request, sceneInfo);

        sceneInfo.getConsumption().setIndex(StringUtils.parseIntOrDefault(request.getAddress(), Consumption.UNKNOWN.getIndex()));
        sceneInfo.getRegionCode().setIndex(StringUtils.parseIntOrDefault(request.getKeyword(), HomeStatus.UNKNOWN.getIndex()));
        sceneInfo.getAgeGroup().setIndex(StringUtils.parseIntOrDefault(request.getProvince(), AgeGroup.UNKNOWN.getIndex()));
        sceneInfo.getEducationLevel().setIndex(StringUtils.parseIntOrDefault(request.getDistrict(), EducationLevel.UNKNOWN.getIndex()));
        sceneInfo.getLifeStage().setIndex(StringUtils.parseIntOrDefault(request.getCity(), LifeStage.UNKNOWN.getIndex()));

        // Usage level is YES only when this fixed package is installed on the device.
        boolean isHwUser = PackageUtil.isPackageInstalled("com.huawei.works");
        sceneInfo.getUsageLevel().setIndex((isHwUser ? UsageLevel.YES : UsageLevel.NO).getIndex());

        // The user label takes the city of the location's address only when the location and
        // address exist and the city is not blank. Any exception is logged, and the remaining
        // fields are still filled.
        try {
            LocationInfo location = request.getLocation();
            if (location != null) {
                AddressInfo addressInfo = location.getAddressInfo();
                if (addressInfo != null) {
                    String city = addressInfo.getCity();
                    if (!StringUtils.isNullOrBlank(city)) {
                        sceneInfo.setUserLabel(city);
                    }
                }
            }
        } catch (Exception e) {
            HiSearchLog.logInfo(TAG,"Unknown city {}");
        }

        HiSearchLog.logVerbose(TAG,"locationAoi = " + request.getStreet() + " ,WeatherTravel = " + request.getPoiName()
                + " , weatherDay = " + request.getPhone() + " ,isHwuser = " + request.getZipCode());
        // An empty street falls back to the name of PlaceCategory.UNKNOWN.
        sceneInfo.getSexTag().setName(TextUtils.isEmpty(request.getStreet()) ? PlaceCategory.UNKNOWN.getName() : request.getStreet());
        sceneInfo.getNetStatus().setIndex(StringUtils.parseIntOrDefault(request.getPoiName(), NetStatus.UNKNOWN.getIndex()));
        sceneInfo.getScreenTier().setIndex(StringUtils.parseIntOrDefault(request.getPhone(), ScreenTier.UNKNOWN.getIndex()));
        sceneInfo.getCityTier().setIndex(StringUtils.parseIntOrDefault(request.getZipCode(), CityTier.UNKNOWN.getIndex()));
    }

    /**
     * Checks one range alternative against the profile value selected by key, with both bounds
     * inclusive, so 'T106_8-18' matches when getTimeOfDay parses to 8 through 18. A bound or value
     * that is not an integer throws and yields false. A negative bound splits into more than two
     * parts and yields false as well. Keys without a case are logged and yield false.
     */
    public static boolean matchTimeSetting(String setting, String key, ProfileTagger sceneInfo) {
        try {
            // setting has the form <key>_<start>-<end>
            String[] split = setting.replace(key + "_", "").split("-");
            if (split.length != 2) {
                return false;
            }

            int start = Integer.parseInt(split[0]);
            int end = Integer.parseInt(split[1]);

            switch (key) {
                case "T101":
                    // A match also writes a stage into the profile's brand level index.
                    // GET_TICKET_AFTER is written only while that index differs from
                    // TAKE_OFF_BEFORE's index, which T102 below writes.
                    int timeSlot2 = sceneInfo.timeSlot;
                    if (start <= timeSlot2 && timeSlot2 <= end) {
                        if (sceneInfo.getBrandLevel().getIndex() != FlightStatus.TAKE_OFF_BEFORE.getIndex()) {
                            sceneInfo.getBrandLevel().setIndex(FlightStatus.GET_TICKET_AFTER.ordinal());
                        }
                        return true;
                    }
                    break;
                case "T102":
                    int dayOfMonth = sceneInfo.getDayOfMonth();
                    if (start <= dayOfMonth && dayOfMonth <= end) {
                        sceneInfo.getBrandLevel().setIndex(FlightStatus.TAKE_OFF_BEFORE.ordinal());
                        return true;
                    }
                    break;
                case "T103":
                    int sessionCount = sceneInfo.getSessionCount();
                    if (start <= sessionCount && sessionCount <= end) {
                        // Same pattern on the channel for the train values: T103 leaves a
                        // TAKE_OFF_BEFORE index in place, T104 writes it, and T105 writes
                        // BEFORE_ARRIVED_BEFORE.
                        if (sceneInfo.getChannel().getIndex() != Channel2.TAKE_OFF_BEFORE.getIndex()) {
                            sceneInfo.getChannel().setIndex(Channel2.GET_TICKET_AFTER.ordinal());
                        }
                        return true;
                    }
                    break;
                case "T104":
                    int clickCount = sceneInfo.getClickCount();
                    if (start <= clickCount && clickCount <= end) {
                        sceneInfo.getChannel().setIndex(Channel2.TAKE_OFF_BEFORE.ordinal());
                        return true;
                    }
                    break;
                case "T105":
                    int viewCount = sceneInfo.getViewCount();
                    if (start <= viewCount && viewCount <= end) {
                        sceneInfo.getChannel().setIndex(Channel2.BEFORE_ARRIVED_BEFORE.ordinal());
                        return true;
                    }
                    break;
                case "T106":
                    // Time of day and device id are held as strings and parsed here; a non-numeric
                    // value throws, and the setting fails.
                    int tod = Integer.parseInt(sceneInfo.getTimeOfDay());
                    if (start <= tod && tod <= end) {
                        return true;
                    }
                    break;
                case "T107":
                    int deviceId = Integer.parseInt(sceneInfo.getDeviceId());
                    if (start <= deviceId && deviceId <= end) {
                        return true;
                    }
                    break;
                default:
                    HiSearchLog.logInfo(TAG,"couldn't found time setting key, error scene: {}", setting);
            }
        } catch (Exception e) {
            HiSearchLog.logInfo(TAG,"parse time settings error: {}", e);
        }
        return false;
    }

    /**
     * Tries the alternatives in set order and stops at the first match, so only that alternative
     * writes its side effect into the profile; an empty set yields false.
     */
    public static boolean matchAnyTimeSetting(Set<String> codes, String code, ProfileTagger sceneInfo) {
        for (String s : codes) {
            if (matchTimeSetting(s, code, sceneInfo)) {
                return true;
            }
        }
        return false;
    }

    public static ProfileTagger buildSceneData(LocationSearchResult request) {
        ProfileTagger sceneInfo = new ProfileTagger();
        fillSceneInfo(request, sceneInfo);
        return sceneInfo;
    }

    /**
     * Sorts the given list in place by descending score, then keeps the highest scored item per
     * package name, dropping nulls and packages SuggestAppDao reports as special. Because the
     * dedup key ignores ability ids, a package's lower scored abilities are dropped. Each kept
     * item is serialized with the recall weights and the filter string, which is the JSON of the
     * request's filter weights, or empty in the fallback path.
     */
    public static List<RcmItem> rankAndFilterItems(List<RcmItem> rcmItems, String filter) {
        Collections.sort(rcmItems, (first, second) -> {
            // Equal scores compare as 0, and Collections.sort is stable, so tied items keep their
            // input order.
            if (first.getScore() == second.getScore()) {
                return 0;
            } else {
                return (first.getScore() - second.getScore() > 0) ? -1 : 1;
            }
        });

        HiSearchLog.logInfo(TAG,"recallItems result size = " + rcmItems.size());

        List<RcmItem> recommendApps = new ArrayList<>();
        Set<String> excludeSet = new HashSet<>();
        Iterator<RcmItem> iterator = rcmItems.iterator();
        while (iterator.hasNext()) {
            RcmItem next = iterator.next();
            if (next != null && !SuggestAppDao.isSpecialApp(next.getPackageName())) {
                if (!excludeSet.contains(next.getPackageName())) {
                    next.serialize(SceneRcmDataManager.getInstance().getRecallWeights() , filter);
                    recommendApps.add(next);
                    excludeSet.add(next.getPackageName());
                }
            }
        }

        HiSearchLog.logVerbose(TAG,"rcm result list = " + recommendApps.toString());
        return recommendApps;
    }

    /**
     * Rule keys, in the form matchScenes parses, mapped to their scene weights.
     */
    public static Map<String, SceneWeight> getSceneRules() {
        return SceneRcmDataManager.getInstance().getSceneWeights();
    }

    /**
     * Turns the request's extras, each a fence id mapped to a FenceEvent JSON string, into profile
     * fields. Blank content, null events and a null or 0 status are skipped. One try covers the
     * whole loop, so an exception in one fence stops the remaining ones while earlier writes stay.
     * Fences are visited in the extras map's order, so when two fences set the same field, such as
     * 10020 and 10022 for device age, the later one wins.
     */
    public static void applyFenceEvents(LocationSearchResult request, ProfileTagger sceneInfo) {
        Map<String, String> fenceData = request.getExtras();
        if (fenceData == null || fenceData.size() == 0) {
            return;
        }

        try {
            for (String fenceId : fenceData.keySet()) {
                String content = fenceData.get(fenceId);
                if (StringUtils.isNullOrBlank(content)) {
                    continue;
                }

                FenceEvent event = JSON.parseObject(content, FenceEvent.class);
                if (event == null) {
                    continue;
                }

                Integer fenceStatus = event.getStatus();
                ArrayList<JSONObject> subEvts = event.getEvents();
                if (fenceStatus == null || fenceStatus == 0) {
                    continue;
                }

                switch (fenceId) {
                    case "10001":
                        HiSearchLog.logInfo(TAG,"10001 meet airplane fa fence: {}", fenceStatus);
                        FlightStatus flightStatus;
                        // Status 1001 sets the ticket stage itself, reads the flight sub-events,
                        // and skips the setBrandLevel below with continue. Any other status
                        // replaces the brand level, with UNKNOWN for unlisted codes.
                        switch (fenceStatus) {
                            case 1001:
                                sceneInfo.setBrandLevel(FlightStatus.GET_TICKET);
                                sceneInfo.getBrandLevel().setIndex(FlightStatus.GET_TICKET.ordinal());
                                applyAirplaneFence(fenceId , sceneInfo, subEvts);
                                continue;
                            case 1002:
                                flightStatus = FlightStatus.DELAY;
                                break;
                            case 1003:
                                flightStatus = FlightStatus.TAKE_OFF;
                                break;
                            case 1004:
                                flightStatus = FlightStatus.ARRIVED;
                                break;
                            case 1005:
                                flightStatus = FlightStatus.DIVERSION;
                                break;
                            case 1006:
                                flightStatus = FlightStatus.RETURN_FLIGHT;
                                break;
                            case 1007:
                                flightStatus = FlightStatus.REBOOK;
                                break;
                            case 1008:
                                flightStatus = FlightStatus.CANCELED;
                                break;
                            case 1009:
                                flightStatus = FlightStatus.LOST_CONTACT;
                                break;
                            case 1010:
                                flightStatus = FlightStatus.CRASH;
                                break;
                            case 1011:
                                flightStatus = FlightStatus.REFUND;
                                break;
                            default:
                                flightStatus = FlightStatus.UNKNOWN;
                        }
                        sceneInfo.setBrandLevel(flightStatus);
                        break;
                    case "10002":
                        HiSearchLog.logInfo(TAG,"meet commute fa fence: {}", fenceStatus);
                        CommuteStatus commuteStatus;
                        switch (fenceStatus) {
                            case 1001:
                                commuteStatus = CommuteStatus.GO_TO_WORK;
                                break;
                            case 1002:
                                commuteStatus = CommuteStatus.GET_OFF_WORK;
                                break;
                            default:
                                commuteStatus = CommuteStatus.UNKNOWN;
                        }
                        sceneInfo.setOccupation(commuteStatus);
                        break;
                    case "10003":
                        HiSearchLog.logInfo(TAG,"meet stop cars fa fence: {}", fenceStatus);
                        CarStatus carStatus;
                        switch (fenceStatus) {
                            case 1001:
                                carStatus = CarStatus.START_CAR;
                                break;
                            case 1002:
                                carStatus = CarStatus.STOP_CAR;
                                break;
                            default:
                                carStatus = CarStatus.UNKNOWN;
                        }
                        sceneInfo.setUserType(carStatus);
                        break;
                    case "10004":
                        HiSearchLog.logInfo(TAG,"10004 meet credit card fa fence: {}", fenceStatus);
                        AppOrigin appOrigin;
                        // Unlike the other fences, an unlisted status here leaves the app origin
                        // unchanged instead of writing UNKNOWN.
                        switch (fenceStatus) {
                            case 1001:
                                appOrigin = AppOrigin.GET_TICKET;
                                break;
                            case 1002:
                                appOrigin = AppOrigin.REPAYMENT_START_72;
                                break;
                            case 1003:
                                appOrigin = AppOrigin.REPAYMENT_START;
                                break;
                            case 1004:
                                appOrigin = AppOrigin.REPAYMENT_END;
                                break;
                            default:
                                continue;
                        }
                        sceneInfo.setAppOrigin(appOrigin);
                        break;
                    // These fence ids are accepted and ignored.
                    case "10006":
                    case "10007":
                    case "10008":
                    case "10009":
                    case "10010":
                    case "10013":
                        break;
                    // Like 10014, 10020, 10022 and 10023, this fence writes a fixed value for any
                    // non-zero status.
                    case "10011":
                        HiSearchLog.logInfo(TAG,"10011 sleep fa fence: {}", fenceStatus);
                        sceneInfo.setAppVersionTier(AppVersionTier.WAKE_UP);
                        break;
                    case "10014":
                        HiSearchLog.logInfo(TAG,"10014 express delivery fa fence.");
                        sceneInfo.setInterestLevel(ExpressStatus.YES);
                        break;
                    case "10018":
                        HiSearchLog.logInfo(TAG,"10018 hotel fa fence: {}", fenceStatus);
                        DeviceClass deviceClass;
                        switch (fenceStatus) {
                            case 7001:
                                deviceClass = DeviceClass.RESERVED;
                                break;
                            case 7002:
                                deviceClass = DeviceClass.GET_TICKET;
                                break;
                            case 8001:
                                deviceClass = DeviceClass.CANCEL;
                                break;
                            default:
                                deviceClass = DeviceClass.UNKNOWN;
                        }
                        sceneInfo.setDeviceClass(deviceClass);
                        break;
                    case "10019":
                        HiSearchLog.logInfo(TAG,"10019 meet train fa fence: {}", fenceStatus);
                        Channel2 st;
                        // Status 4002 mirrors the flight case: the ticket stage is set directly,
                        // train sub-events are read in the profile's time zone, and the setChannel
                        // below is skipped.
                        switch (fenceStatus) {
                            case 4002:
                                sceneInfo.setChannel(Channel2.GET_TICKET);
                                applyTrainFence(fenceId, sceneInfo.getTimeZone(), sceneInfo, subEvts);
                                continue;
                            case 6001:
                                st = Channel2.CANCELED;
                                break;
                            case 5001:
                                st = Channel2.REBOOK;
                                break;
                            default:
                                st = Channel2.UNKNOWN;
                                break;
                        }
                        sceneInfo.setChannel(st);
                        break;
                    case "10020":
                        HiSearchLog.logInfo(TAG,"10020 state motion keep fit fa fence.");
                        sceneInfo.setDeviceAge(DeviceAge.KEEP_FIT);
                        break;
                    case "10022":
                        HiSearchLog.logInfo(TAG,"10022 state motion running fa fence.");
                        sceneInfo.setDeviceAge(DeviceAge.RUNNING);
                        break;
                    case "10023":
                        HiSearchLog.logInfo(TAG,"10023 permanent location fa fence.");
                        sceneInfo.setIncomeBand(IncomeBand.YES);
                        break;
                    default:
                        HiSearchLog.logInfo(TAG,"meet nothing from fa fence.");
                }
            }
        } catch (Exception e) {
            HiSearchLog.logInfo(TAG,"meet fa fence error: {}");
        }
    }

    /**
     * Runs the main pipeline. Any exception leaves the result empty, and an empty result falls
     * back to ranking the recent-use recall with an empty filter.
     */
    public static List<RcmItem> getRecommendApps() {
        List<RcmItem> recommendApps = new ArrayList<>();
        try {
            LocationSearchResult request =  SceneRcmDataManager.getInstance().buildRecommendData();
            // Scene recall goes in as the first argument, so its items become the base entries,
            // and candidates with the same key add to them.
            List<RcmItem> recallItems = mergeRecallRcmItems(recallItemsByScene(getUserScenes(request), getSceneRecallMap()), request.getCandidates());
            recommendApps = rankAndFilterItems(recallItems, JSON.toJSONString(request.getFilter().getPlanAweight()));
        } catch (Exception e) {
            HiSearchLog.logVerbose(TAG, "getSceneRecommendApps", "getRcmList Exception");
        }

        if (CollectionUtils.isEmpty(recommendApps)) {
            recommendApps = rankAndFilterItems(getRecallFromScenes(), "");
        }

        return recommendApps;
    }

    /**
     * Scene names mapped to the items they recall; recallItemsByScene looks these up by
     * SceneWeight name.
     */
    public static Map<String, List<RcmItem>> getSceneRecallMap() {
        return SceneRcmDataManager.getInstance().getRecallItems();
    }
}

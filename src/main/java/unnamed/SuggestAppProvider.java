/*
 * Builds the ordered app list for the search suggestion grid by turning a per-slot list of rules
 * into one app per slot. generateAppList refreshes the static source lists, asks SuggestAppDao for
 * one rule per grid cell, and hands the lists to fillSuggestPositions. That method runs the passes
 * in a fixed order: classify the slots, fill operation slots, fill ad slots, fill typed and
 * default slots, fill download slots, and finally emit the apps by position. Every pass shares a
 * position-to-app map and a set of used package names, so no package appears twice. The
 * per-instance cursors remember how far each source list has been consumed. generateSuggestApps
 * keeps the result in a static cache that getSuggestApps serves first, and loadSuggestApps
 * serializes generation on the class lock.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.ArraySet;

import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.hbm.bean.HbmAction;
import com.huawei.search.hbm.bean.HbmAd;
import com.huawei.search.hbm.bean.HbmCardInfo;
import com.huawei.search.hbm.bean.HbmLink;
import com.huawei.search.hbm.bean.HbmMaterial;
import com.huawei.search.model.server.Ad360;
import com.huawei.search.model.server.SuggestedRule;
import com.huawei.search.utils.UiUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.rxjava3.core.Observable;

/**
 * The source lists and the result cache are static and shared by every instance, while the five
 * cursors belong to each instance and are reset at the start of every fill. Generation is
 * serialized only through loadSuggestApps and getSuggestApps, which both lock on the class object.
 */
public class SuggestAppProvider extends BaseProvider {
    private static final String TAG = "SuggestAppProvider";
    /**
     * Set to the boost argument on every generateAppList call and read by addDownloadApp. When it
     * is true, the download cursor steps back on each call; when it is false, the stored cursor is
     * reused.
     */
    public static final AtomicBoolean generating = new AtomicBoolean(false);
    /**
     * Size of the downloaded-app list seen during the last boosted generation. A change in this
     * size restarts the download cursor at the newest entry.
     */
    public static final AtomicInteger lastDownloadSize = new AtomicInteger(0);
    /**
     * Shared cursor into the downloaded-app list, moved by addDownloadApp and reset to the last
     * index whenever it falls out of range.
     */
    public static final AtomicInteger downloadIndex = new AtomicInteger(0);
    /**
     * Last non-empty result of generateSuggestApps. isNeedRefreshLastApp compares against it
     * before it is overwritten, and getSuggestApps returns it directly when it is not empty.
     */
    public static final List<SuggestApp> suggestAppCache = new CopyOnWriteArrayList<>();
    /**
     * The source lists below are filled by the load methods; each is replaced whole, with clear
     * followed by addAll.
     */
    public static final List<SuggestApp> defaultApps = new CopyOnWriteArrayList<>();
    public static final List<SuggestApp> searchApps = new CopyOnWriteArrayList<>();
    public static final List<SuggestApp> hotApps = new CopyOnWriteArrayList<>();
    public static final List<SuggestApp> newApps = new CopyOnWriteArrayList<>();
    public static final List<SuggestApp> opApps = new CopyOnWriteArrayList<>();
    /**
     * Cursors into the source lists: defaultIndex for standbyApps, seadIndex for top apps,
     * ppsIndex for new apps, agIndex for op apps, and opIndex for the suggest-ad list. Each is
     * advanced by one per filled slot, not to the index that was actually used.
     */
    public int defaultIndex = 0;
    public int seadIndex = 0;
    public int ppsIndex = 0;
    public int agIndex = 0;
    public int opIndex = 0;

    /**
     * Concatenates the extra strings of the leading apps into a key used to compare two lists.
     * When the list holds at least a full row, only the first columnCount - 1 apps count. For
     * example, with 4 columns and 4 apps, only apps 0 to 2 contribute. Null apps and empty extras
     * add nothing.
     */
    public String buildAppKey(List<SuggestApp> apps) {
        if (CollectionUtils2.isEmpty2(apps)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(12);
        int size = apps.size();
        // The positive check keeps a column count of zero or below from producing a negative loop
        // bound.
        if (size >= UiUtil.getCorrectedColumnCount() && UiUtil.getCorrectedColumnCount() > 0) {
            size = UiUtil.getCorrectedColumnCount() - 1;
        }
        for (int i = 0; i < size; i++) {
            SuggestApp app = apps.get(i);
            if (app != null) {
                String extra = app.getExtra();
                if (!TextUtils.isEmpty(extra)) {
                    builder.append(extra);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Any exception is logged and turns into an empty list. The cache is replaced only by a
     * non-empty result, so a failed or empty run keeps the previous cache.
     */
    public final List<SuggestApp> generateSuggestApps(boolean boost) {
        try {
            List<SuggestApp> suggestList = generateAppList(boost);
            // The refresh test runs before the cache is overwritten, so it compares the new list
            // with the previous result.
            if (DeviceUtil5.isRefreshLastAppSupported() && isNeedRefreshLastApp(suggestList)) {
                refreshLastOneApp(suggestList);
            }
            if (!CollectionUtils2.isEmpty2(suggestList)) {
                suggestAppCache.clear();
                suggestAppCache.addAll(suggestList);
                return suggestList;
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "genSuggestApps Exception");
        }
        return Collections.emptyList();
    }

    /**
     * Builds one log line of display name and priority pairs, skipping null entries.
     */
    public final void printSuggestList(String tag, List<SuggestApp> suggestList) {
        if (CollectionUtils2.isEmpty2(suggestList)) {
            HiSearchLog.logErrorMessage(TAG, " " + tag + " printSuggestList SuggestList is empty");
            return;
        }
        String names = "";
        for (SuggestApp suggestApp : suggestList) {
            if (suggestApp == null) {
                continue;
            }
            names = names + suggestApp.getDisplayName() + " " + suggestApp.getPriority() + " ";
        }
        HiSearchLog.logInfo(TAG, " " + tag + ": " + names, new Object[0]);
    }

    /**
     * Entry point of the slot filling. It resets the cursors, splits positions by rule type, and
     * fills them in order: op slots, ad slots, typed and default slots, download slots, and
     * finally every still-empty slot from standbyApps. Each pass marks the package it places in
     * appNameSet, so earlier passes take precedence. outputApps receives the apps in position
     * order; a slot that stays empty is left out, so the output can be shorter than the rule list.
     */
    public final void fillSuggestPositions(List<SuggestedRule> suggestedRuleList, List<SuggestApp> standbyApps, List<SuggestApp> outputApps, List<SuggestApp> ppsApps, List<SuggestApp> suggestAdApps) {
        this.defaultIndex = 0;
        this.seadIndex = 0;
        this.ppsIndex = 0;
        this.agIndex = 0;
        this.opIndex = 0;
        Set<Integer> suggestAPositionSet = new ArraySet<>(12);
        Set<Integer> sugAdPositionSet = new ArraySet<>(12);
        Set<Integer> typedPositionSet = new ArraySet<>(12);
        Set<Integer> defaultPositionSet = new ArraySet<>(12);
        Set<Integer> adSlotPositionSet = new ArraySet<>(12);
        classifyRules(suggestedRuleList, suggestAPositionSet, sugAdPositionSet, typedPositionSet, defaultPositionSet, adSlotPositionSet);
        Set<String> appNameSet = new ArraySet<>(12);
        Map<Integer, SuggestApp> appMap = new ArrayMap<>(12);
        fillOpPositions(suggestedRuleList, appMap, appNameSet, suggestAPositionSet, defaultPositionSet);
        // When suggest-ad apps exist, both the type 2 and type 12 slots are filled from that list
        // alone, in ascending position order through the TreeSet. Otherwise the type 2 slots go
        // through the offering, Hbm, native and Ag chain, and the type 12 slots go through the
        // per-rule priority order.
        if (!CollectionUtils2.isEmpty2(suggestAdApps)) {
            Set<Integer> seadPositionSet = new TreeSet<>();
            seadPositionSet.addAll(sugAdPositionSet);
            seadPositionSet.addAll(typedPositionSet);
            fillSuggestAdPositions(suggestedRuleList, appMap, appNameSet, seadPositionSet, suggestAdApps, defaultPositionSet);
        } else {
            collectUnfilledPositions(suggestedRuleList, appMap, appNameSet, sugAdPositionSet, ppsApps, defaultPositionSet);
            fillAdPositions(suggestedRuleList, appMap, appNameSet, typedPositionSet, ppsApps, defaultPositionSet);
        }
        fillTypedPositions(suggestedRuleList, appMap, appNameSet, defaultPositionSet, standbyApps);
        fillDownloadPositions(suggestedRuleList, appMap, appNameSet, adSlotPositionSet);
        fillDefaultPositions(suggestedRuleList, appMap, appNameSet, outputApps, standbyApps);
    }

    /**
     * Sorts each position index into exactly one set by rule type: 2 to sugAd, 5 to adSlot, 6, 7,
     * 8, 10 and 11 to suggestA, 12 to typed, and anything else to default. In child mode every
     * position goes to default, so no ad or operation source is consulted by slot.
     */
    public final void classifyRules(List<SuggestedRule> suggestedRuleList, Set<Integer> suggestAPositionSet, Set<Integer> sugAdPositionSet, Set<Integer> typedPositionSet, Set<Integer> defaultPositionSet, Set<Integer> adSlotPositionSet) {
        boolean isChildModeEnabled = ChildModeUtil.isChildMode();
        int size = suggestedRuleList.size();
        for (int i = 0; i < size; i++) {
            if (!isChildModeEnabled) {
                SuggestedRule rule = suggestedRuleList.get(i);
                // A null rule is classified as type 1 and therefore lands in the default set. The
                // replacement object is not stored back into the list, so later passes still see
                // null at that position.
                if (rule == null) {
                    rule = new SuggestedRule();
                    rule.setType(1);
                }
                switch (rule.getType()) {
                    case 2:
                        sugAdPositionSet.add(i);
                        continue;
                    case 5:
                        adSlotPositionSet.add(i);
                        continue;
                    case 6:
                    case 7:
                    case 8:
                    case 10:
                    case 11:
                        suggestAPositionSet.add(i);
                        continue;
                    case 12:
                        typedPositionSet.add(i);
                        continue;
                    default:
                        break;
                }
            }
            defaultPositionSet.add(i);
        }
    }

    /**
     * Fills the operation slots: type 10 goes through addOpAppH5 and the other operation types
     * through addOpApp. Any slot that stays unfilled, including one with a null rule, is handed to
     * the default set for the typed pass. Positions outside the rule list are ignored entirely.
     */
    public final void fillOpPositions(List<SuggestedRule> suggestedRuleList, Map<Integer, SuggestApp> appMap, Set<String> appNameSet, Set<Integer> suggestAPositionSet, Set<Integer> defaultPositionSet) {
        int size = suggestedRuleList.size();
        for (Integer integer : suggestAPositionSet) {
            int position = integer;
            if (position >= 0 && position < size) {
                SuggestedRule rule = suggestedRuleList.get(position);
                if (rule != null) {
                    if (rule.getType() == 10) {
                        if (addOpAppH5(appMap, appNameSet, position, rule.getSetId(), rule)) {
                            Optional.ofNullable(appMap.get(position)).ifPresent(app -> HiSearchLog.logInfo(TAG,
                                    "dealOpApps addOpAppH5:" + app.getDisplayName() + " type:" + app.getPriority() + " position:" + position,
                                    new Object[0]));
                            continue;
                        }
                    } else if (addOpApp(appMap, appNameSet, position, rule)) {
                        Optional.ofNullable(appMap.get(position)).ifPresent(app -> HiSearchLog.logInfo(TAG,
                                "dealOpApps addOpApp:" + app.getDisplayName() + " type:" + app.getPriority() + " position:" + position,
                                new Object[0]));
                        continue;
                    }
                }
                defaultPositionSet.add(position);
            }
        }
    }

    /**
     * Final pass over every position in ascending order. Empty slots get the next usable standby
     * app, starting at defaultIndex, and every filled slot is appended to outputApps. Download
     * slots that found nothing are also filled here, because they never entered the default set.
     */
    public final void fillDefaultPositions(List<SuggestedRule> suggestedRuleList, Map<Integer, SuggestApp> appMap, Set<String> appNameSet, List<SuggestApp> outputApps, List<SuggestApp> standbyApps) {
        int size = suggestedRuleList.size();
        for (int i = 0; i < size; i++) {
            SuggestApp app = appMap.getOrDefault(i, null);
            if (app == null) {
                if (addDefaultApp(standbyApps, appMap, appNameSet, i, this.defaultIndex)) {
                    this.defaultIndex++;
                }
                // Re-reads the map because addDefaultApp reports success only through the map and
                // its return value.
                app = appMap.getOrDefault(i, null);
            }
            if (app != null) {
                outputApps.add(app);
            }
        }
    }

    /**
     * Tries each type 12 slot through addAppByPriority and sends any failure, or a null rule, to
     * the default set.
     */
    public final void fillAdPositions(List<SuggestedRule> suggestedRuleList, Map<Integer, SuggestApp> appMap, Set<String> appNameSet, Set<Integer> typedPositionSet, List<SuggestApp> ppsApps, Set<Integer> defaultPositionSet) {
        int size = suggestedRuleList.size();
        for (Integer integer : typedPositionSet) {
            int position = integer;
            if (position >= 0 && position < size) {
                SuggestedRule rule = suggestedRuleList.get(position);
                if (rule == null || !addAppByPriority(appMap, appNameSet, position, ppsApps, rule)) {
                    defaultPositionSet.add(position);
                }
            }
        }
    }

    /**
     * Download slots are not in the default set, so they are filled only here or by the final
     * standby pass.
     */
    public final void fillDownloadPositions(List<SuggestedRule> suggestedRuleList, Map<Integer, SuggestApp> appMap, Set<String> appNameSet, Set<Integer> adSlotPositionSet) {
        int size = suggestedRuleList.size();
        for (Integer integer : adSlotPositionSet) {
            int position = integer;
            // A second attempt is made when the first one finds no app.
            if (position >= 0 && position < size && !addDownloadApp(appMap, appNameSet, position)) {
                addDownloadApp(appMap, appNameSet, position);
            }
        }
    }

    /**
     * Fills the sugAd and typed slots in ascending position order from suggestAdApps, using
     * opIndex as the cursor. A type 12 rule whose operation priority is 1 tries an operation app
     * first. Slots that fail are handed to the default set.
     */
    public final void fillSuggestAdPositions(List<SuggestedRule> suggestedRuleList, Map<Integer, SuggestApp> appMap, Set<String> appNameSet, Set<Integer> seadPositionSet, List<SuggestApp> suggestAdApps, Set<Integer> defaultPositionSet) {
        HiSearchLog.logInfo(TAG, "dealSuggestAdApps", new Object[0]);
        int size = suggestedRuleList.size();
        for (Integer integer : seadPositionSet) {
            int position = integer;
            if (position >= 0 && position < size) {
                SuggestedRule rule = suggestedRuleList.get(position);
                if (rule != null) {
                    if (rule.getType() == 12 && rule.getOperationPriority() == 1 && addOpApp(appMap, appNameSet, position, rule)) {
                        HiSearchLog.logInfo(TAG, "suggestPositions addOpApp position = " + position, new Object[0]);
                        continue;
                    }
                    if (addRecommendAdApp(suggestAdApps, appMap, appNameSet, position, this.opIndex)) {
                        this.opIndex++;
                        continue;
                    }
                }
                defaultPositionSet.add(position);
            }
        }
    }

    /**
     * Fills the default-set positions in ascending order. Type 3 tries the top apps, type 4 the
     * new apps, and type 13 the op apps, each with its own cursor. Any failure, an unknown type,
     * or a null rule falls back to standbyApps at defaultIndex.
     */
    public final void fillTypedPositions(List<SuggestedRule> suggestedRuleList, Map<Integer, SuggestApp> appMap, Set<String> appNameSet, Set<Integer> defaultPositionSet, List<SuggestApp> standbyApps) {
        List<SuggestApp> topAppList = getTopApps();
        List<SuggestApp> newAppList = getNewApps();
        List<SuggestApp> opAppList = getOpApps();
        int size = suggestedRuleList.size();
        Set<Integer> sortedPositionSet = new TreeSet<>(Comparator.naturalOrder());
        sortedPositionSet.addAll(defaultPositionSet);
        for (Integer integer : sortedPositionSet) {
            int position = integer;
            if (position >= 0 && position < size) {
                SuggestedRule rule = suggestedRuleList.get(position);
                // A null rule gets no typed attempt. On success it reaches the defaultIndex
                // increment below; on failure the slot is left for fillDefaultPositions.
                if (rule == null) {
                    if (!addDefaultApp(standbyApps, appMap, appNameSet, position, this.defaultIndex)) {
                        continue;
                    }
                } else {
                    int type = rule.getType();
                    if (type == 3 && addDefaultApp(topAppList, appMap, appNameSet, position, this.seadIndex)) {
                        this.seadIndex++;
                        continue;
                    }
                    if (type == 4 && addDefaultApp(newAppList, appMap, appNameSet, position, this.ppsIndex)) {
                        this.ppsIndex++;
                        continue;
                    }
                    if (type == 13 && addSuggestApp(opAppList, appMap, appNameSet, position, this.agIndex)) {
                        this.agIndex++;
                        continue;
                    }
                    if (!addDefaultApp(standbyApps, appMap, appNameSet, position, this.defaultIndex)) {
                        continue;
                    }
                }
                // Reached only after a successful standby placement, since every other success
                // continues before this line.
                this.defaultIndex++;
            }
        }
    }

    /**
     * Fills the type 2 slots when there are no suggest-ad apps. It tries offering, Hbm, native ad
     * and Ag in that order and stops at the first that places an app. A null rule, or a rule for
     * which all four fail, sends the slot to the default set.
     */
    public final void collectUnfilledPositions(List<SuggestedRule> suggestedRuleList, Map<Integer, SuggestApp> appMap, Set<String> appNameSet, Set<Integer> sugAdPositionSet, List<SuggestApp> ppsApps, Set<Integer> defaultPositionSet) {
        int size = suggestedRuleList.size();
        for (Integer integer : sugAdPositionSet) {
            int position = integer;
            if (position >= 0 && position < size) {
                SuggestedRule rule = suggestedRuleList.get(position);
                if (rule == null || !addOfferingApp(appMap, appNameSet, position, rule)
                        && !addHbmApp(appMap, appNameSet, position, rule.getSeadId())
                        && !addNativeAdApp(appMap, appNameSet, position, ppsApps, rule.getAdId())
                        && !addAgApp(appMap, appNameSet, position, rule.getAgSlotId(), rule)) {
                    defaultPositionSet.add(position);
                }
            }
        }
    }

    /**
     * Scans from startIndex forward and places the first non-null app whose display name is empty
     * or not yet used. An empty name is never treated as a duplicate, so several such apps can be
     * placed. An out-of-range startIndex returns false without scanning.
     */
    public final boolean addRecommendAdApp(List<SuggestApp> standbyApps, Map<Integer, SuggestApp> appMap, Set<String> appNameSet, int position, int startIndex) {
        if (CollectionUtils2.isEmpty2(standbyApps)) {
            return false;
        }
        int size = standbyApps.size();
        if (startIndex >= 0 && startIndex < size) {
            for (; startIndex < size; startIndex++) {
                SuggestApp standbyApp = standbyApps.get(startIndex);
                if (standbyApp != null) {
                    if (TextUtils.isEmpty(standbyApp.getDisplayName()) || !appNameSet.contains(standbyApp.getDisplayName())) {
                        appMap.put(position, standbyApp);
                        appNameSet.add(standbyApp.getDisplayName());
                        return true;
                    }
                    HiSearchLog.logInfo(TAG, "addRecommendAdApp pkgName duplicated pkg = " + standbyApp.getDisplayName(), new Object[0]);
                }
            }
        }
        return false;
    }

    /**
     * Places the first app from the slot's Ag list whose package name is non-empty and unused, and
     * which is either marked downloadable by the rule (value 1) or already installed. Nothing is
     * placed when ads are disabled, when the slot id is empty, or when needSaveAgAdSugApps is
     * true.
     */
    public final boolean addAgApp(Map<Integer, SuggestApp> appMap, Set<String> appNameSet, int position, String slotId, SuggestedRule rule) {
        if (SuggestAppDao.isAdDisabled()) {
            return false;
        }
        if (!TextUtils.isEmpty(slotId) && !SuggestAppDao.needSaveAgAdSugApps()) {
            List<SuggestApp> agApps = HotRequestUtil.getAgAdSuggestAppsBySlot(slotId);
            if (CollectionUtils2.isEmpty2(agApps)) {
                HiSearchLog.logErrorMessage(TAG, "addAgApp agApps is null");
                return false;
            }
            for (SuggestApp agApp : agApps) {
                if (agApp == null) {
                    continue;
                }
                String pkgName = agApp.getDisplayName();
                if (!TextUtils.isEmpty(pkgName) && !appNameSet.contains(pkgName) && (rule.getIsAgDownloadable() == 1 || PackageUtil.isAppInstalled(pkgName))) {
                    // The icon bitmap is loaded from the value held in the summary field.
                    agApp.setIcon(UrlIconCache.loadBitmap(agApp.getSummary()));
                    appMap.put(position, agApp);
                    appNameSet.add(pkgName);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries the five sources by rank 1 through 5, testing each one whose rule priority equals the
     * current rank. For example, ppsPriority 1 and seadPriority 2 try the native ad first and Hbm
     * second. Sources with the same rank are tried in the fixed order op, Hbm, native, Ag, 360,
     * and a priority outside 1 to 5 is never tried.
     */
    public final boolean addAppByPriority(Map<Integer, SuggestApp> appMap, Set<String> appNameSet, int position, List<SuggestApp> ppsApps, SuggestedRule rule) {
        int operationPriority = rule.getOperationPriority();
        int seadPriority = rule.getSeadPriority();
        int ppsPriority = rule.getPpsPriority();
        int agPriority = rule.getAgPriority();
        int ad360Priority = rule.getAd360Priority();
        for (int i = 1; i <= 5; i++) {
            if (i == operationPriority && addOpApp(appMap, appNameSet, position, rule)) {
                return true;
            }
            if (i == seadPriority && addHbmApp(appMap, appNameSet, position, rule.getSeadId())) {
                return true;
            }
            if (i == ppsPriority && addNativeAdApp(appMap, appNameSet, position, ppsApps, rule.getAdId())) {
                return true;
            }
            if (i == agPriority && addAgApp(appMap, appNameSet, position, rule.getAgSlotId(), rule)) {
                return true;
            }
            if (i == ad360Priority && add360App(appMap, appNameSet, position)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires ads to be both not disabled and enabled. It places the first ad whose package is
     * non-empty, unused and installed, and whose icon and title can be filled. A single SuggestApp
     * object is reused for every candidate, so a failed candidate's package name is overwritten by
     * the next one.
     */
    public final boolean add360App(Map<Integer, SuggestApp> appMap, Set<String> appNameSet, int position) {
        if (SuggestAppDao.isAdDisabled()) {
            return false;
        }
        if (!SuggestAppDao.isAdEnabled()) {
            return false;
        }
        List<Ad360> ad360List = SuggestAppDao.getAd360List();
        if (CollectionUtils2.isEmpty2(ad360List)) {
            return false;
        }
        SuggestApp app = new SuggestApp();
        app.setAppType(2);
        for (Ad360 ad : ad360List) {
            if (ad == null) {
                HiSearchLog.logMethodInfo(TAG, "add360App", "add360App ad360 is null");
                continue;
            }
            String pkgName = ad.getApp_pkg_name();
            Map<String, String> logParams = new LinkedHashMap<>();
            logParams.put("pkgName", pkgName);
            HiSearchLog.logMethodParams(TAG, "add360App", logParams);
            if (!TextUtils.isEmpty(pkgName) && !appNameSet.contains(pkgName) && PackageUtil.isAppInstalled(pkgName)) {
                app.setPackageName(pkgName);
                if (SuggestAppDao.fillAppIconTitle(app)) {
                    app.setAd(ad);
                    app.setTimestamp(System.currentTimeMillis());
                    appMap.put(position, app);
                    appNameSet.add(pkgName);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Works only with the offering feature on and a type 2 rule. The rule's offeringId is matched
     * against each app's ad id, with the seadId used when offeringId is empty. The first unused
     * match is placed, but an empty name is not recorded in appNameSet.
     */
    public final boolean addOfferingApp(Map<Integer, SuggestApp> appMap, Set<String> appNameSet, int position, SuggestedRule rule) {
        if (!FeatureUtil.isOfferingEnabled()) {
            return false;
        }
        if (2 != rule.getType()) {
            return false;
        }
        String offeringId;
        if (!TextUtils.isEmpty(rule.getOfferingId())) {
            offeringId = rule.getOfferingId();
        } else {
            offeringId = rule.getSeadId();
        }
        List<SuggestApp> offeringApps = SuggestAppDao.collectSeadAdsSugApp();
        if (!CollectionUtils2.isEmpty2(offeringApps) && !TextUtils.isEmpty(offeringId)) {
            for (SuggestApp app : offeringApps) {
                if (app == null) {
                    continue;
                }
                String pkgName = app.getDisplayName();
                if (appNameSet.contains(pkgName) || !TextUtils.equals(offeringId, app.getAdId())) {
                    continue;
                }
                // Keeps an icon that is already loaded and fetches one from the icon URL only when
                // it is missing.
                if (app.getIcon() == null) {
                    app.setIcon(UrlIconCache.loadBitmap(app.getIconUrl()));
                }
                appMap.put(position, app);
                if (!TextUtils.isEmpty(pkgName)) {
                    appNameSet.add(pkgName);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one app from the Hbm ad for seadId. It walks each material's link execution order and
     * stops at the first order whose link can be used: 0 is a web URL, 1 an installed and unused
     * native app, 2 a quick app whose host package is installed, and 3 an unused kit link package.
     * The matched material's card data is copied into the app before it is placed.
     */
    public final boolean addHbmApp(Map<Integer, SuggestApp> appMap, Set<String> appNameSet, int position, String seadId) {
        if (SuggestAppDao.isAdDisabled()) {
            return false;
        }
        if (SuggestAppDao.isAdEnabled() && !TextUtils.isEmpty(seadId)) {
            HbmAd ad = SuggestAppDao.getHbmAd(seadId);
            if (ad == null) {
                return false;
            }
            HbmCardInfo cardInfo = ad.getCardInfo();
            if (cardInfo == null) {
                return false;
            }
            List<HbmMaterial> materials = ad.getMaterials();
            if (CollectionUtils2.isEmpty2(materials)) {
                return false;
            }
            // One app object is shared by all materials. Only the link setter of the matching
            // order is called before the method returns, so fields from failed orders are never
            // set.
            SuggestApp app = new SuggestApp();
            for (HbmMaterial material : materials) {
                if (material == null) {
                    continue;
                }
                HbmAction action = material.getAction();
                if (action == null) {
                    continue;
                }
                HbmLink link = action.getLink();
                if (link == null) {
                    continue;
                }
                List<Integer> linkExecOrder = action.getLinkExecOrder();
                if (CollectionUtils2.isEmpty2(linkExecOrder)) {
                    continue;
                }
                for (Integer integer : linkExecOrder) {
                    int order = integer;
                    boolean matched;
                    if (order == 0 && link.getWebURL() != null && link.getWebURL().getUrl() != null) {
                        app.setWebUrl(link.getWebURL());
                        matched = true;
                    } else {
                        String appPackage;
                        if (order == 1 && link.getNativeApp() != null && link.getNativeApp().getUrl() != null) {
                            appPackage = link.getNativeApp().getAppPackage();
                            // A native link is skipped when its package is not installed, is
                            // empty, or is already used. Only the native and kit branches record a
                            // package name; web and quick-app matches leave appNameSet unchanged.
                            if (!PackageUtil.isAppInstalled(appPackage) || TextUtils.isEmpty(appPackage) || appNameSet.contains(appPackage)) {
                                continue;
                            }
                            app.setNativeAppLink(link.getNativeApp());
                            app.setPackageName(appPackage);
                            appNameSet.add(appPackage);
                            matched = true;
                        } else if (order == 2 && link.getQuickApp() != null && link.getQuickApp().getUrl() != null) {
                            if (!PackageUtil.isAppInstalled("com.huawei.fastapp")) {
                                continue;
                            }
                            app.setQuickAppLink(link.getQuickApp());
                            matched = true;
                        } else if (order != 3 || link.getKitLink() == null || link.getKitLink().getUrl() == null) {
                            matched = false;
                        } else {
                            appPackage = link.getKitLink().getAppPackage();
                            if (TextUtils.isEmpty(appPackage) || appNameSet.contains(appPackage)) {
                                continue;
                            }
                            app.setSecondaryNativeLink(link.getKitLink());
                            app.setPackageName(appPackage);
                            appNameSet.add(appPackage);
                            matched = true;
                        }
                    }
                    if (matched) {
                        app.setTitle(material.getTitle());
                        app.setSeadId(seadId);
                        app.setPartnerLogoUrl(material.getPartnerLogoUrl());
                        app.setAppType(2);
                        app.setMaterialAd(material.getAd());
                        app.setSlotId(cardInfo.getSlotId());
                        app.setRequestId(cardInfo.getRequestId());
                        app.setIcon(UrlIconCache.loadBitmap(app.getSummary()));
                        appMap.put(position, app);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Places the first ppsApps entry whose package name is non-empty and unused and whose ad id
     * equals adId. An installed app gets its local icon and title; otherwise the icon is loaded
     * from its URL when missing. The native ad object comes from the SuggestAppDao cache or is
     * rebuilt from the stored ad content.
     */
    public final boolean addNativeAdApp(Map<Integer, SuggestApp> appMap, Set<String> appNameSet, int position, List<SuggestApp> ppsApps, String adId) {
        if (SuggestAppDao.isAdDisabled()) {
            return false;
        }
        if (!CollectionUtils2.isEmpty2(ppsApps) && !TextUtils.isEmpty(adId)) {
            for (SuggestApp app : ppsApps) {
                if (app == null) {
                    continue;
                }
                String pkgName = app.getDisplayName();
                if (!TextUtils.isEmpty(pkgName) && !appNameSet.contains(pkgName) && TextUtils.equals(adId, app.getAdId())) {
                    if (PackageUtil.isAppInstalled(app.getDisplayName())) {
                        SuggestAppDao.fillAppIconTitle(app);
                    }
                    if (app.getIcon() == null) {
                        app.setIcon(UrlIconCache.loadBitmap(app.getIconUrl()));
                    }
                    INativeAd ad = SuggestAppDao.getNativeAd(adId, pkgName);
                    // On a cache miss the ad is deserialized and cached under adId and the package
                    // name. If deserialization fails, the candidate is skipped and the scan
                    // continues with the next app.
                    if (ad == null) {
                        ad = INativeAd.Converter.deserialization(app.getAdContent());
                        if (ad == null) {
                            continue;
                        }
                        SuggestAppDao.cacheNativeAd(adId, pkgName, ad);
                    }
                    app.setNativeAd(ad);
                    appMap.put(position, app);
                    appNameSet.add(pkgName);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the default apps that are not already shown, meaning no suggest app with a non-empty
     * extra has the same display name, compared ignoring case. With no default apps it returns a
     * new empty list; with no suggest apps it returns the shared defaultApps list itself.
     */
    public List<SuggestApp> filterDefaultSuggestApps(List<SuggestApp> suggestApps) {
        List<SuggestApp> defaultAppList = getDefaultApps();
        List<SuggestApp> result = new ArrayList<>(12);
        if (CollectionUtils2.isEmpty2(defaultAppList)) {
            return result;
        }
        if (CollectionUtils2.isEmpty2(suggestApps)) {
            return defaultAppList;
        }
        for (SuggestApp defaultApp : defaultAppList) {
            String message;
            if (defaultApp == null) {
                message = "addDefaultSuggestApps defaultSuggestApp null";
            } else {
                String defaultPackageName = defaultApp.getDisplayName();
                if (!TextUtils.isEmpty(defaultPackageName)) {
                    boolean isShown = false;
                    for (SuggestApp suggestApp : suggestApps) {
                        if (suggestApp != null && !TextUtils.isEmpty(suggestApp.getExtra()) && defaultPackageName.equalsIgnoreCase(suggestApp.getDisplayName())) {
                            isShown = true;
                            break;
                        }
                    }
                    if (!isShown) {
                        result.add(defaultApp);
                    }
                    continue;
                }
                message = "addDefaultSuggestApps defaultPackageName isEmpty";
            }
            HiSearchLog.logErrorMessage(TAG, message);
        }
        return result;
    }

    /**
     * Reloads all five source lists when boost is set or the default list is empty, and otherwise
     * reuses the lists already loaded. It sizes the rule list to the grid, builds standbyApps as
     * the op apps followed by the default apps, and runs the slot filling.
     */
    public final List<SuggestApp> generateAppList(boolean boost) {
        HiSearchLog.logInfo(TAG, "generalAppList:" + boost, new Object[0]);
        // Stored before any filling, so every addDownloadApp call in this run sees this run's
        // boost flag.
        generating.set(boost);
        if (boost || CollectionUtils2.isEmpty2(defaultApps)) {
            loadSearchApps();
            loadDefaultApps();
            loadTopApps();
            loadNewApps();
            loadOpApps();
        }
        int columnCount = UiUtil.getCorrectedColumnCount();
        // The condition reads as tablet or foldable, or else a wide layout that is not a narrow
        // screen; any of these forces six columns.
        if (DeviceUtil5.isTabletDevice() || DeviceUtil5.isFoldableDevice()
                || UiUtil.isWideLayout(HwSearchApp.getInstance().getContext()) && !DeviceUtil5.isNarrowScreen()) {
            columnCount = 6;
        }
        // Two-row mode doubles the rule count; for example, 6 columns give 12 rules and therefore
        // 12 slots.
        List<SuggestedRule> suggestedRuleList = SuggestAppDao.createSuggestedRules(UiUtil.isTwoRowMode() ? columnCount * 2 : columnCount);
        printSuggestRule(suggestedRuleList);
        List<SuggestApp> standbyApps = new ArrayList<>(12);
        // Op apps come before the default apps, so defaultIndex reaches the op apps first.
        standbyApps.addAll(getOpApps());
        List<SuggestApp> defaultAppList = getDefaultApps();
        if (!CollectionUtils2.isEmpty2(defaultAppList)) {
            standbyApps.addAll(defaultAppList);
        }
        printSuggestList("standbyApps", standbyApps);
        List<SuggestApp> suggestAdApps = SuggestAppDao.collectSeadAdsSugApp();
        printSuggestList("suggestAdApps", suggestAdApps);
        List<SuggestApp> ppsApps = getPpsApps();
        printSuggestList("ppsApps", ppsApps);
        List<SuggestApp> outputApps = new ArrayList<>(12);
        fillSuggestPositions(suggestedRuleList, standbyApps, outputApps, ppsApps, suggestAdApps);
        printSuggestList("suggestAppsResults", outputApps);
        return outputApps;
    }

    /**
     * Scans from startIndex for the first app with a non-empty, unused and installed package that
     * has a label and summary, or whose icon and title can be filled. On success it records the
     * package and places the app at position.
     */
    public final boolean addSuggestApp(List<SuggestApp> apps, Map<Integer, SuggestApp> appMap, Set<String> appNameSet, int position, int startIndex) {
        if (CollectionUtils2.isEmpty2(apps)) {
            return false;
        }
        int size = apps.size();
        if (startIndex >= 0 && startIndex < size) {
            for (; startIndex < size; startIndex++) {
                SuggestApp app = apps.get(startIndex);
                if (app != null) {
                    String pkgName = app.getDisplayName();
                    if (!TextUtils.isEmpty(pkgName) && !appNameSet.contains(pkgName) && PackageUtil.isAppInstalled(pkgName)
                            && (!TextUtils.isEmpty(app.getLabel()) && !TextUtils.isEmpty(app.getSummary()) || SuggestAppDao.fillAppIconTitle(app))) {
                        appMap.put(position, app);
                        appNameSet.add(pkgName);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns false whenever the offering feature is on. Otherwise it picks a starting index from
     * the shared cursor and walks toward older downloads. For example, with 5 downloads and a new
     * size in a boosted run, it starts at index 4 and stores 5 as the cursor; the next boosted
     * call with the same size decrements to 4, then 3, and so on. The winning index is not stored
     * back.
     */
    public final boolean addDownloadApp(Map<Integer, SuggestApp> appMap, Set<String> appNameSet, int position) {
        if (FeatureUtil.isOfferingEnabled()) {
            return false;
        }
        List<SuggestApp> downloadedAppList = SuggestAppRepository.getDownloadedApps();
        if (CollectionUtils2.isEmpty2(downloadedAppList)) {
            HiSearchLog.logErrorMessage(TAG, "addDownloadApp downloadedAppList is null");
            return false;
        }
        int size = downloadedAppList.size();
        int index;
        if (generating.get()) {
            if (lastDownloadSize.get() != size) {
                index = size - 1;
                lastDownloadSize.set(size);
                downloadIndex.set(size);
            } else {
                index = downloadIndex.decrementAndGet();
            }
        } else {
            // Without boost the stored cursor is reused as is. For example, a stored 5 with 5
            // entries is out of range and resets to 4 below.
            index = downloadIndex.get();
        }
        if (index < 0 || index >= size) {
            index = size - 1;
            downloadIndex.set(index);
        }
        // Walks the downloaded apps from the newest one backwards.
        for (; index >= 0 && index < size; index--) {
            SuggestApp app = downloadedAppList.get(index);
            if (app != null) {
                String pkgName = app.getDisplayName();
                if (!TextUtils.isEmpty(pkgName) && !appNameSet.contains(pkgName) && PackageUtil.isAppInstalled(pkgName)) {
                    Intent intent = PackageUtil.getLaunchIntent(pkgName);
                    // A package without a launch intent is skipped. The intent's URI becomes the
                    // app's launch target.
                    if (intent != null && SuggestAppDao.fillAppIconTitle(app)) {
                        app.setLaunchUri(intent.toUri(0));
                        appMap.put(position, app);
                        appNameSet.add(pkgName);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Takes the operation list for the rule's set id and returns the first entry that fits.
     * Priorities 7, 8 and 12 fit at once, while 6 (and 11 when offering is enabled) need an
     * unused, non-empty package name. When ad info is required, entries without it are skipped.
     */
    public final boolean addOpApp(Map<Integer, SuggestApp> appMap, Set<String> appNameSet, int position, SuggestedRule rule) {
        List<SuggestApp> opSuggestAppList = SuggestAppRepository.getOpSuggestAppList(rule.getSetId(), rule);
        if (CollectionUtils2.isEmpty2(opSuggestAppList)) {
            HiSearchLog.logErrorMessage(TAG, "addOpApp getOpSuggestAppList is empty");
            return false;
        }
        for (SuggestApp app : opSuggestAppList) {
            if (app == null) {
                continue;
            }
            if (FeatureUtil.isAdInfoRequired() && TextUtils.isEmpty(app.getAdInfo())) {
                HiSearchLog.logErrorMessage(TAG, "addOpApp getAdInfo is null");
                continue;
            }
            int type = app.getPriority();
            if (type != 7 && type != 8 && type != 12) {
                if (FeatureUtil.isOfferingEnabled() ? 6 != type && 11 != type : type != 6) {
                    continue;
                }
                String pkgName = app.getDisplayName();
                if (!TextUtils.isEmpty(pkgName) && !appNameSet.contains(pkgName)) {
                    app.setIcon(UrlIconCache.loadBitmap(app.getSummary()));
                    appMap.put(position, app);
                    appNameSet.add(pkgName);
                    return true;
                }
                continue;
            }
            // These types are not tied to a package, so no duplicate check is done.
            app.setIcon(UrlIconCache.loadBitmap(app.getSummary()));
            appMap.put(position, app);
            return true;
        }
        return false;
    }

    /**
     * Walks the operation list for setId, placing the first type 6 app with an unused, non-empty
     * package name and remembering the first type 7 entry along the way. Entries without ad info
     * are skipped when it is required. The type 7 fallback is not recorded in appNameSet.
     */
    public final boolean addOpAppH5(Map<Integer, SuggestApp> appMap, Set<String> appNameSet, int position, String setId, SuggestedRule rule) {
        List<SuggestApp> opSuggestAppList = SuggestAppRepository.getOpSuggestAppList(setId, rule);
        if (CollectionUtils2.isEmpty2(opSuggestAppList)) {
            HiSearchLog.logErrorMessage(TAG, " addOpAppH5 getOpSuggestAppList is empty");
            return false;
        }
        SuggestApp firstH5App = null;
        for (SuggestApp app : opSuggestAppList) {
            if (app == null) {
                continue;
            }
            if (FeatureUtil.isAdInfoRequired() && TextUtils.isEmpty(app.getAdInfo())) {
                HiSearchLog.logErrorMessage(TAG, "addOpAppH5 adInfo is null, continue");
                continue;
            }
            HiSearchLog.logInfo(TAG, "addOpAppH5 getAdInfo:" + app.getAdInfo(), new Object[0]);
            int type = app.getPriority();
            if (type == 7) {
                if (firstH5App == null) {
                    firstH5App = app;
                }
                continue;
            }
            String pkgName = app.getDisplayName();
            if (type == 6 && !TextUtils.isEmpty(pkgName) && !appNameSet.contains(pkgName)) {
                app.setIcon(UrlIconCache.loadBitmap(app.getSummary()));
                appMap.put(position, app);
                appNameSet.add(pkgName);
                return true;
            }
        }
        // Falls back to the first H5 entry when no installable app matched.
        if (firstH5App != null) {
            firstH5App.setIcon(UrlIconCache.loadBitmap(firstH5App.getSummary()));
            appMap.put(position, firstH5App);
            return true;
        }
        return false;
    }

    /**
     * Returns the live static list, not a copy.
     */
    public final List<SuggestApp> getDefaultApps() {
        return defaultApps;
    }

    /**
     * The Observable runs generation only when subscribed, and holds the class lock so concurrent
     * subscriptions cannot interleave their loads and cache writes. Threading comes from
     * applySchedulers in the base class.
     */
    public Observable<List<SuggestApp>> loadSuggestApps(boolean boost) {
        return Observable.<List<SuggestApp>>create(emitter -> {
            synchronized (SuggestAppProvider.class) {
                emitter.onNext(generateSuggestApps(boost));
                emitter.onComplete();
            }
        }).compose(applySchedulers());
    }

    /**
     * True only when the cache is non-empty, the grid is in single-row mode, the cache holds
     * exactly one row, the cached last app has priority 0, and the keys built from all apps but
     * the last differ between the new list and the cache. Any other case gives false.
     */
    public boolean isNeedRefreshLastApp(List<SuggestApp> suggestApps) {
        boolean isEmpty = CollectionUtils2.isEmpty2(suggestApps);
        boolean needRefresh = false;
        if (isEmpty) {
            HiSearchLog.logMethodInfo(TAG, "isNeedRefreshLastApp", "suggestApps is empty");
            return false;
        }
        if (!CollectionUtils2.isEmpty2(suggestAppCache) && !UiUtil.isTwoRowMode() && suggestAppCache.size() == UiUtil.getCorrectedColumnCount()) {
            // Both keys leave out the last app, so a change in only the last slot does not trigger
            // a refresh.
            String currentKey = buildAppKey(suggestApps.subList(0, suggestApps.size() - 1));
            List<SuggestApp> cachedApps = suggestAppCache;
            String cachedKey = buildAppKey(cachedApps.subList(0, cachedApps.size() - 1));
            SuggestApp lastApp = suggestAppCache.get(UiUtil.getCorrectedColumnCount() - 1);
            if (lastApp != null && lastApp.getPriority() == 0 && !TextUtils.equals(currentKey, cachedKey)) {
                needRefresh = true;
            }
        }
        return needRefresh;
    }

    /**
     * Scans from startIndex for the first app with a non-empty, unused and installed package that
     * has a label and icon, or whose icon and title can be filled. Callers advance their cursor by
     * only one, so an app already used is met again and skipped through appNameSet. For example,
     * with [A not installed, B, C] and cursor 0, B is placed and the cursor becomes 1; the next
     * slot starts at B, skips it, and places C.
     */
    public final boolean addDefaultApp(List<SuggestApp> apps, Map<Integer, SuggestApp> appMap, Set<String> appNameSet, int position, int startIndex) {
        if (CollectionUtils2.isEmpty2(apps)) {
            return false;
        }
        int size = apps.size();
        if (startIndex >= 0 && startIndex < size) {
            for (; startIndex < size; startIndex++) {
                SuggestApp app = apps.get(startIndex);
                if (app != null) {
                    String pkgName = app.getDisplayName();
                    if (!TextUtils.isEmpty(pkgName) && !appNameSet.contains(pkgName) && PackageUtil.isAppInstalled(pkgName)
                            && (!TextUtils.isEmpty(app.getLabel()) && app.getIcon() != null || SuggestAppDao.fillAppIconTitle(app))) {
                        appMap.put(position, app);
                        appNameSet.add(pkgName);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public List<SuggestApp> getSearchApps() {
        return searchApps;
    }

    /**
     * Logs the rule types in slot order on one line, skipping null rules.
     */
    public final void printSuggestRule(List<SuggestedRule> suggestedRuleList) {
        if (CollectionUtils2.isEmpty2(suggestedRuleList)) {
            HiSearchLog.logErrorMessage(TAG, "printSuggestRule suggestedRules is empty");
            return;
        }
        String types = "";
        for (SuggestedRule rule : suggestedRuleList) {
            if (rule == null) {
                continue;
            }
            types = types + rule.getType() + " ";
        }
        HiSearchLog.logInfo(TAG, " printSuggestRule:" + types, new Object[0]);
    }

    public final List<SuggestApp> getOpApps() {
        return opApps;
    }

    /**
     * Replaces the last cell of a full single row with a random default app that is not already
     * shown, but only when the current last app has priority 0. The list is changed in place, and
     * only if the chosen app's icon and title can be filled; empty inputs or a missing candidate
     * are just logged.
     */
    public final void refreshLastOneApp(List<SuggestApp> suggestApps) {
        String message;
        if (!CollectionUtils2.isEmpty2(suggestApps) && UiUtil.getCorrectedColumnCount() == suggestApps.size()) {
            if (CollectionUtils2.isEmpty2(suggestAppCache) || UiUtil.isTwoRowMode()) {
                return;
            }
            SuggestApp lastApp = suggestApps.get(UiUtil.getCorrectedColumnCount() - 1);
            if (lastApp == null || lastApp.getPriority() != 0) {
                return;
            }
            List<SuggestApp> tempAppList = filterDefaultSuggestApps(suggestApps);
            if (CollectionUtils2.isEmpty2(tempAppList)) {
                message = "tempAppList is empty";
            } else {
                int nextInt = new SecureRandom().nextInt(tempAppList.size());
                if (nextInt >= tempAppList.size()) {
                    return;
                }
                SuggestApp randomApp = tempAppList.get(nextInt);
                if (randomApp != null) {
                    if (SuggestAppDao.fillAppIconTitle(randomApp)) {
                        suggestApps.set(UiUtil.getCorrectedColumnCount() - 1, randomApp);
                    }
                    return;
                }
                message = "randomApp is null";
            }
        } else {
            message = "suggestApps is empty";
        }
        HiSearchLog.logMethodInfo(TAG, "refreshLastOneApp", message);
    }

    public Observable<List<SuggestApp>> getSuggestApps() {
        synchronized (SuggestAppProvider.class) {
            if (!CollectionUtils2.isEmpty2(suggestAppCache)) {
                return Observable.just(suggestAppCache);
            }
        }
        return loadSuggestApps(false);
    }

    public List<SuggestApp> getTopApps() {
        return hotApps;
    }

    public List<SuggestApp> getNewApps() {
        return newApps;
    }

    /**
     * In child mode this returns null. Slot filling then never reaches the native-ad source,
     * because classifyRules puts every slot in the default set.
     */
    public final List<SuggestApp> getPpsApps() {
        if (!ChildModeUtil.isChildMode()) {
            return SuggestAppDao.getAdInfoBySp();
        }
        return null;
    }

    public final void loadDefaultApps() {
        // Each loader fetches the new list before calling clear, so a failure while fetching
        // leaves the previous contents in place.
        List<SuggestApp> apps = SuggestAppDao.getDefaultSuggestionApps(HwSearchApp.getInstance());
        defaultApps.clear();
        defaultApps.addAll(apps);
    }

    public final void loadSearchApps() {
        List<SuggestApp> apps = new LocalSuggestAppLoader().load(HwSearchApp.getInstance());
        searchApps.clear();
        searchApps.addAll(apps);
    }

    public final void loadOpApps() {
        List<SuggestApp> apps = SuggestAppDao.queryOpApps();
        opApps.clear();
        opApps.addAll(apps);
    }

    public final void loadTopApps() {
        List<SuggestApp> apps = SuggestAppDao.getRecommendSuggestionApps(true);
        hotApps.clear();
        hotApps.addAll(apps);
    }

    public final void loadNewApps() {
        List<SuggestApp> apps = SuggestAppDao.getRecommendSuggestionApps(false);
        newApps.clear();
        newApps.addAll(apps);
    }

    public void reset() {}

    /**
     * Uses the same query as loadTopApps but returns a fresh result without touching the static
     * lists.
     */
    public List<SuggestApp> getMostUseCountApps() {
        return SuggestAppDao.getRecommendSuggestionApps(true);
    }

    /**
     * Uses the same query as loadNewApps and likewise leaves the static lists unchanged.
     */
    public List<SuggestApp> getMostUseTimeApps() {
        return SuggestAppDao.getRecommendSuggestionApps(false);
    }

    public List<SuggestApp> getRecentUseApps() {
        return RecentAppsManager.getInstance().getRecentApps();
    }
}

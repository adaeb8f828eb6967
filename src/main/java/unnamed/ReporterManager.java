/*
 * Builds analytics events for the search app and sends them from one shared instance. Each
 * reportEvent method fills an ordered string map, often with different keys depending on
 * Utilities.isOverseas(), and passes it to reportEvent, which calls reportToHiAnaly.
 * reportToHiAnaly adds region-specific fields, or strips query fields on overseas builds. When no
 * HiAnalytics instance exists yet, it parks the map in pendingHiAnalyEvents, and
 * releaseReportCache flushes that cache before the next direct send. Named custom events follow
 * the same pattern through reportCustomEvent and the pendingEvents queue, and several overseas
 * branches send to SearchReporter instead of HiAnalytics. Session state is shared across calls:
 * isReported pairs entry event 2001 with reportExit, mEnterTime feeds reportPageDuration, and
 * lastUploadTime throttles forced uploads and is persisted in shared preferences.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.NameConfig;
import com.huawei.search.model.server.OperationApp;
import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.model.server.ShoppingProductItem;
import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.docword.DocWord;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.utils.UiUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Takes the app id, init and the HiAnalytics instance from BaseReporter. Each send path fetches
 * that instance again at call time rather than keeping it, because it can be null early on and
 * appear later.
 */
public class ReporterManager extends BaseReporter {

    /**
     * Created eagerly when the class loads. Callers normally go through getInstance, which also
     * makes sure BaseReporter has been initialised; getTraceId reads this field directly and skips
     * that check.
     */
    public static final ReporterManager instance = new ReporterManager();

    /**
     * Holds the last map built by reportSearchResultOrder or reportEvent2012Local; each replaces
     * it with a new map, and it stays null until one of them runs. getCachedParams returns this
     * same map object, so a caller that changes the returned map changes this field's contents
     * too.
     */
    public LinkedHashMap<String, String> cachedParams;

    /**
     * Millisecond timestamp recorded when entry event 2001 is handled. addDuration pushes it
     * forward, and reportPageDuration measures from it and then resets it to 0; 0 means there is
     * no open interval to measure.
     */
    public long mEnterTime;

    /**
     * Created lazily by setSearchInfo and read by reportSearchRequest, which clears its fields
     * through resetSearchInfo after each request report. Until setSearchInfo has run it is null,
     * and reportSearchRequest then sends empty strings for fm_type, aid and p.
     */
    public SearchInfo searchInfo;

    /**
     * Time in milliseconds of the last forced upload through onReport. It is also stored in shared
     * preferences under lastUploadDataTime, so reportExit can reload it when the in-memory value
     * is still 0, for example in a fresh process.
     */
    public long lastUploadTime = 0L;

    /**
     * Written only by setTraceId. It is read by getTraceId and by the overseas branches of
     * reportEvent9024 and reportEvent8006Hot. It is separate from getCurrentTraceId, which reads
     * the description of the current tab's TabConfig instead.
     */
    public String traceId = "";

    /**
     * Events reported while the HiAnalytics instance was not yet available.
     */
    public Map<String, LinkedHashMap<String, String>> pendingHiAnalyEvents = new ConcurrentHashMap<>(16);

    /**
     * FIFO of named custom events that reportCustomEvent queues while no HiAnalytics instance
     * exists; releasePendingEvents drains it in arrival order. Being a queue rather than a map
     * keyed by event id, it keeps every queued event, including repeats of the same name.
     */
    public ConcurrentLinkedQueue<BaseReporter.PendingEvent> pendingEvents = new ConcurrentLinkedQueue<>();

    /**
     * True from entry event 2001 until reportExit. reportEvent2001 refuses to send again while it
     * is true, reportExit refuses to send while it is false, and reportEvent7006 reports its
     * negation as from_enter. Domestic builds set it in reportEvent2001; overseas builds set it in
     * reportToHiAnaly when that method handles id 2001 with reporting enabled.
     */
    public boolean isReported = false;

    /**
     * Holds either the wall-clock time of the previous reportSearchRequest or, only briefly inside
     * that method, the computed gap. Its initial 0 marks that no request has been reported yet.
     */
    public long lastRequestTime = 0L;

    /**
     * Calls BaseReporter.init whenever the app id is still empty, so this may be called before
     * anything else has initialised reporting. Each later call repeats the cheap emptiness check
     * and returns the same instance.
     */
    public static ReporterManager getInstance() {
        if (TextUtils.isEmpty(BaseReporter.getAppId())) {
            BaseReporter.init();
        }
        return instance;
    }

    /**
     * Serialises a suggested app's recommendation context to a JSON object whose keys keep
     * insertion order. It returns null for a null item or when anything in the try throws;
     * reportEvent2000 then omits its scenario key. Example: a load state, a non-empty package name
     * and an empty mostUsedApps give an object with request_id, scenario_id, ability_id and
     * ad_weight, in that order.
     */
    public static String buildSceneRcmJson(SuggestApp item, String mostUsedApps) {
        if (item == null) {
            return null;
        }
        RcmItem rcmItem = item.getLoadState();
        try {
            Map<String, Object> args = new LinkedHashMap<>(3);
            // Without a load state the three id keys are left out entirely rather than written
            // with null values, so the JSON may hold only ad_weight and most_used_apps, or be an
            // empty object.
            if (item.getLoadState() != null) {
                args.put("request_id", rcmItem.getRequestId());
                args.put("scenario_id", rcmItem.getSceneId());
                args.put("ability_id", rcmItem.getAbilityId());
            }
            if (!TextUtils.isEmpty(item.getPackageName())) {
                args.put("ad_weight", item.getPackageName());
            }
            if (!TextUtils.isEmpty(mostUsedApps)) {
                args.put("most_used_apps", mostUsedApps);
            }
            // The catch below turns any serialisation or getter failure into null, so callers
            // never get a partial string.
            return JSON.toJSONString(args);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("ReporterManager", "getSceneRcmJsonStr Exception");
            return null;
        }
    }

    /**
     * Returns the text of the first title whose language tag equals default. An empty or missing
     * title list, or no match, falls back to the text of a newly constructed NameConfig.
     * textAction itself must be non-null, since getTitle is called on it without a check.
     */
    public static String getDefaultTitle(TextAction textAction) {
        List<NameConfig> data = CollectionUtils2.isEmpty2(textAction.getTitle()) ? new ArrayList<>() : textAction.getTitle().stream().filter(nameConfig -> nameConfig.getLang().equals("default")).collect(Collectors.toList());
        return data.stream().findFirst().orElse(new NameConfig()).getText();
    }

    /**
     * True when engine equals the value of one of four AppSourceType constants: SEAD, PPS, AG or
     * AD360. A null engine yields false, because equals is called on the constant values and not
     * on engine. reportEvent2000 uses this to decide whether to attach the most-used app names.
     */
    public static boolean isAdEngine(String engine) {
        if (AppSourceType.SEAD.getValue().equals(engine)
                || AppSourceType.PPS.getValue().equals(engine)
                || AppSourceType.AG.getValue().equals(engine)) {
            return true;
        }
        return AppSourceType.AD360.getValue().equals(engine);
    }

    /**
     * Sends event 1061 with an empty map. reportToHiAnaly still adds the region fields before
     * sending, so the event reaches HiAnalytics with those keys only.
     */
    public void reportEvent1061() {
        reportEvent(1061, new LinkedHashMap<String, String>(16));
    }

    /**
     * Wraps the single type argument. A null type is stored as a null map value, because
     * LinkedHashMap accepts nulls and nothing here filters them.
     */
    public void reportEvent2084Type(String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        reportEvent(2084, params);
    }

    /**
     * Parameterless event; like the other empty-map senders it depends on reportToHiAnaly for the
     * only keys it carries: mode overseas, or hisearch_id and serviceRegion domestically.
     */
    public void reportEvent9060() {
        reportEvent(9060, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent9080() {
        reportEvent(9080, new LinkedHashMap<String, String>(16));
    }

    /**
     * Single type field, sent unchanged to reportEvent.
     */
    public void reportEvent9152(String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        reportEvent(9152, params);
    }

    public void reportEvent9059() {
        reportEvent(9059, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent9081() {
        reportEvent(9081, new LinkedHashMap<String, String>(16));
    }

    /**
     * Single type field under event 9132. The body is the same as the other type-only senders, and
     * only the id differs.
     */
    public void reportEvent9132(String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        reportEvent(9132, params);
    }

    public void reportEvent2056() {
        reportEvent(2056, new LinkedHashMap<String, String>(16));
    }

    /**
     * Single type field under event 9017.
     */
    public void reportEvent9017(String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        reportEvent(9017, params);
    }

    public void reportEvent8046() {
        reportEvent(8046, new LinkedHashMap<String, String>(16));
    }

    /**
     * Single type field under event 9009.
     */
    public void reportEvent9009(String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        reportEvent(9009, params);
    }

    public void reportEvent9072() {
        reportEvent(9072, new LinkedHashMap<String, String>(16));
    }

    /**
     * Single type field under event 9075.
     */
    public void reportEvent9075(String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        reportEvent(9075, params);
    }

    public void reportEvent9071() {
        reportEvent(9071, new LinkedHashMap<String, String>(16));
    }

    /**
     * tab is caller-supplied, while engine is the search engine name read from AllCategoryDataUtil
     * at call time, so it reflects the engine selected when the event fires.
     */
    public void reportEvent2091(String tab) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("tab", tab);
        params.put("engine", AllCategoryDataUtil.getSearchEngineName());
        reportEvent(2091, params);
    }

    public void reportEvent8027() {
        reportEvent(8027, new LinkedHashMap<String, String>(16));
    }

    /**
     * Single type field under event 9016.
     */
    public void reportEvent9016(String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        reportEvent(9016, params);
    }

    public void reportEvent9039() {
        reportEvent(9039, new LinkedHashMap<String, String>(16));
    }

    /**
     * Reports event 2004 with a caller-chosen scene. reportSceneZero sends the same id with scene
     * 0, adds query fields on domestic builds and also copies to SearchReporter.
     */
    public void reportEvent2004(String scene) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("scene", scene);
        reportEvent(2004, params);
    }

    /**
     * Overseas builds send only engine. Domestic builds add the current default tab key, the
     * source tag as query, and trace id and query source from the current page's TabConfig. The
     * key set matches reportEvent8026.
     */
    public void reportEvent9065() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("engine", AllCategoryDataUtil.getSearchEngineName());
        if (!Utilities.isOverseas()) {
            params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
            params.put("query", AllCategoryDataUtil.getSourceTag());
            params.put("traceId", getCurrentTraceId());
            params.put("query_source", getCurrentQuerySource());
        }
        reportEvent(9065, params);
    }

    /**
     * Capacity 4 only sizes the map; it holds one caller key plus the fields reportToHiAnaly adds.
     */
    public void reportEvent9157(String cardName) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("CardName", cardName);
        reportEvent(9157, params);
    }

    public void reportEvent7005() {
        reportEvent(7005, new LinkedHashMap<String, String>(16));
    }

    /**
     * Single type field under event 8061.
     */
    public void reportEvent8061(String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        reportEvent(8061, params);
    }

    public void reportEvent9002() {
        reportEvent(9002, new LinkedHashMap<String, String>(16));
    }

    /**
     * Single source field under event 9088; reportEvent9087 sends the same layout under a
     * different id.
     */
    public void reportEvent9088(String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("source", source);
        reportEvent(9088, params);
    }

    public void reportEvent7003() {
        reportEvent(7003, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent9087(String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("source", source);
        reportEvent(9087, params);
    }

    public void reportEvent7022() {
        reportEvent(7022, new LinkedHashMap<String, String>(16));
    }

    /**
     * Single guideWord field under event 8038.
     */
    public void reportEvent8038(String guideWord) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("guideWord", guideWord);
        reportEvent(8038, params);
    }

    public void reportEvent8034() {
        reportEvent(8034, new LinkedHashMap<String, String>(16));
    }

    /**
     * Navigation-bar event: buildNavParams gives p plus the fixed mt value. 9040, 9049, 9042 and
     * 9043 use the same map and differ only in id.
     */
    public void reportEvent9041(String p) {
        reportEvent(9041, buildNavParams(p));
    }

    public void reportEvent7001() {
        reportEvent(7001, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent9040(String p) {
        reportEvent(9040, buildNavParams(p));
    }

    public void reportEvent7020() {
        reportEvent(7020, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent9049(String p) {
        reportEvent(9049, buildNavParams(p));
    }

    public void reportEvent2088() {
        reportEvent(2088, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent9042(String p) {
        reportEvent(9042, buildNavParams(p));
    }

    public void reportEvent2045() {
        reportEvent(2045, new LinkedHashMap<String, String>(16));
    }

    /**
     * Single type field under event 9134; 9135 below has the same layout.
     */
    public void reportEvent9134(String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        reportEvent(9134, params);
    }

    public void reportEvent1078() {
        reportEvent(1078, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent9135(String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        reportEvent(9135, params);
    }

    public void reportEvent9035() {
        reportEvent(9035, new LinkedHashMap<String, String>(16));
    }

    /**
     * Sends the caller's package as package and the current default tab key as tab. The tab is
     * read when the event fires, not when the caller captured the package.
     */
    public void reportEvent8029(String packageName) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("package", packageName);
        params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        reportEvent(8029, params);
    }

    public void reportEvent9037() {
        reportEvent(9037, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent9043(String p) {
        reportEvent(9043, buildNavParams(p));
    }

    public void reportEvent9036() {
        reportEvent(9036, new LinkedHashMap<String, String>(16));
    }

    /**
     * Overseas builds send only engine; the query would be removed overseas by reportToHiAnaly
     * anyway. Domestic builds add A/B info, tab, query source and the caller's query.
     */
    public void reportEvent8014(String query) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        if (Utilities.isOverseas()) {
            params.put("engine", AllCategoryDataUtil.getSearchEngineName());
        } else {
            // Reads A/B info from AbTestManager for each event rather than caching it, so the
            // value matches the moment of reporting.
            params.put("ab_info", AbTestManager.getInstance().getAbInfo());
            params.put("engine", AllCategoryDataUtil.getSearchEngineName());
            params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
            params.put("query_source", getCurrentQuerySource());
            params.put("query", query);
        }
        reportEvent(8014, params);
    }

    /**
     * Same key set and branches as reportEvent9065, sent under id 8026.
     */
    public void reportEvent8026() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("engine", AllCategoryDataUtil.getSearchEngineName());
        if (!Utilities.isOverseas()) {
            params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
            params.put("query", AllCategoryDataUtil.getSourceTag());
            params.put("traceId", getCurrentTraceId());
            params.put("query_source", getCurrentQuerySource());
        }
        reportEvent(8026, params);
    }

    /**
     * Overseas builds send an empty map and drop p entirely; domestic builds send the
     * navigation-bar map from buildNavParams.
     */
    public void reportEvent9056(String p) {
        reportEvent(9056, Utilities.isOverseas() ? new LinkedHashMap<String, String>(16) : buildNavParams(p));
    }

    /**
     * Both branches end with one shared put of key and value. Overseas this adds position from the
     * display mode; domestic it adds query_source. Example: overseas with display mode 2 sends
     * engine and position=2.
     */
    public void reportEvent8012() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        String value;
        String key;
        if (Utilities.isOverseas()) {
            params.put("engine", AllCategoryDataUtil.getSearchEngineName());
            // Concatenating with an empty string turns the display mode into text, the same result
            // as String.valueOf.
            value = "" + AllCategoryDataUtil.getDisplayMode();
            key = "position";
        } else {
            params.put("engine", AllCategoryDataUtil.getSearchEngineName());
            params.put("query", AllCategoryDataUtil.getSourceTag());
            params.put("traceId", getCurrentTraceId());
            value = getCurrentQuerySource();
            key = "query_source";
        }
        params.put(key, value);
        reportEvent(8012, params);
    }

    public void reportEvent9082(String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        reportEvent(9082, params);
    }

    public void reportEvent9108() {
        reportEvent(9108, new LinkedHashMap<String, String>(16));
    }

    /**
     * Stores the trace id that the overseas hot-word and suggested-app events attach as trace_id.
     * It does not affect getCurrentTraceId.
     */
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Looks up the TabConfig for position and returns its name. getTabConfig's result is
     * dereferenced without a null check.
     */
    public String getTabName(int position) {
        TabConfig tabConfig = TabConfig.getTabConfig(position);
        return tabConfig.getName();
    }

    /**
     * Passing -1 for slot, result or source leaves that entry out. slot joins bot
     * and slot index: bot=2, slot=5 gives "2_5".
     */
    public final LinkedHashMap<String, String> buildShoppingParams(int bot, int slot, int source, int result, String name) {
        // Keys go in the order page, bot, slot, result, content, source, and the insertion-ordered
        // map keeps that order for consumers.
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("page", "dockerButtonShopping");
        params.put("bot", "" + bot);
        if (slot != -1) {
            params.put("slot", bot + "_" + slot);
        }
        if (result != -1) {
            params.put("result", "" + result);
        }
        params.put("content", name);
        if (source != -1) {
            params.put("source", "" + source);
        }
        return params;
    }

    /**
     * Uses the same slot and result rules as buildShoppingParams but takes no source argument:
     * source and the other item fields come from the item. A null item leaves only page, bot and
     * whichever of slot and result are set.
     */
    public final LinkedHashMap<String, String> buildShoppingItemParams(int bot, int slot, int result, ShoppingProductItem item) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("page", "dockerButtonShopping");
        params.put("bot", "" + bot);
        if (slot != -1) {
            params.put("slot", bot + "_" + slot);
        }
        if (result != -1) {
            params.put("result", "" + result);
        }
        if (item != null) {
            params.put("content", item.getName());
            params.put("itemId", item.getItemId());
            params.put("source", item.getSource());
            // url is the detail URL's web URL. It becomes an empty string when the item has no
            // detail URL, and also when getWebURL returns null, because Optional.map then yields
            // an empty Optional.
            String webUrl = Optional.ofNullable(item.getDetailUrl()).map(u -> u.getWebURL()).orElse("");
            params.put("url", webUrl);
            params.put("mediaId", item.getMediaId());
            params.put("traceId", item.getTraceId());
            params.put("traceLog", item.getTraceLog());
        }
        return params;
    }

    /**
     * Sends start and end tab indexes as decimal strings. No range check is made, so negative
     * indexes pass through unchanged.
     */
    public void reportEvent9013(int startTab, int endTab) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("start_tab", String.valueOf(startTab));
        params.put("end_tab", String.valueOf(endTab));
        reportEvent(9013, params);
    }

    /**
     * Every numeric argument is turned into text with String.valueOf. costTime is a long and is
     * sent as-is, with no unit conversion.
     */
    public void reportEvent7008(int result, int errorCode, int src, long costTime, int size) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("result", String.valueOf(result));
        params.put("errorCode", String.valueOf(errorCode));
        params.put("src", String.valueOf(src));
        params.put("costTime", String.valueOf(costTime));
        params.put("size", String.valueOf(size));
        reportEvent(7008, params);
    }

    /**
     * Shopping event without a result: passes -1 so buildShoppingParams omits the result key.
     * reportEvent9500WithResult sends the same id with a result.
     */
    public void reportEvent9500(int bot, int slot, int source, String name) {
        reportEvent(9500, buildShoppingParams(bot, slot, source, -1, name));
    }

    /**
     * Item-based variant of event 9500. The result key is omitted and content, source and ids come
     * from the item.
     */
    public void reportEvent9500Item(int bot, int slot, ShoppingProductItem item) {
        reportEvent(9500, buildShoppingItemParams(bot, slot, -1, item));
    }

    /**
     * Adds duration after the item fields, so it is the last key, after any that reportToHiAnaly
     * puts in later.
     */
    public void reportEvent8502(int bot, int slot, ShoppingProductItem item, long time) {
        LinkedHashMap<String, String> params = buildShoppingItemParams(bot, slot, -1, item);
        params.put("duration", String.valueOf(time));
        reportEvent(8502, params);
    }

    /**
     * Entry event for a search session. It sends 2001 and starts the page-duration clock. On
     * overseas builds it may also force an upload of buffered analytics data.
     */
    public void reportEvent2001(int type, int page, String text) {
        // Stops a second entry event while a session is still open; reportExit clears the flag. On
        // overseas builds the flag is set only if reportToHiAnaly actually processed the event.
        if (this.isReported) {
            HiSearchLog.logInfo("ReporterManager", "has reported 2001, return");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", String.valueOf(type));
        if (Utilities.isOverseas()) {
            // Overseas builds send whether the AI setting is enabled, as ai_on or ai_off, in place
            // of the page and text sent on domestic builds.
            params.put("def_bro", UrlValidator.isAiEnabled(HwSearchApp.getInstance()) ? "ai_on" : "ai_off");
        } else {
            params.put("page", String.valueOf(page));
            params.put("text", text);
        }
        // widget is 1 or 0. WidgetStyles is added only for 1, so a disabled widget never carries
        // the styles key.
        int widget = WidgetUtils.isWidgetEnabled() ? 1 : 0;
        params.put("widget", String.valueOf(widget));
        if (widget != 0) {
            params.put("WidgetStyles", WidgetUtils.getWidgetStyles());
        }
        reportEvent(2001, params);
        // Domestic builds set the flag here after sending. Overseas builds set it inside
        // reportToHiAnaly, which sees id 2001 during the reportEvent call above.
        if (!Utilities.isOverseas()) {
            this.isReported = true;
        }
        // The page-duration interval starts here, after the event, whether or not the send went
        // through.
        mEnterTime = System.currentTimeMillis();
        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp != null) {
            hwSearchApp.onVisibleChanged(false);
        }
        // Overseas-only upload throttle. It forces onReport when at least 5000 ms have passed
        // since the last upload, on a cold start, or when the gap is zero or negative, as happens
        // after a clock change. Example: last upload at 100000 and now 103000 gives 3000, so there
        // is no upload unless this is a cold start. A lastUploadTime of 0 always gives a large gap
        // and an upload.
        if (Utilities.isOverseas()) {
            long now = System.currentTimeMillis();
            HiSearchLog.logInfo("ReporterManager", "mLastReportTime: " + lastUploadTime + " now: " + now);
            long interval = now - lastUploadTime;
            HiAnalyticsInstance hiAnalyticsInstance = BaseReporter.getHiAnalyticsInstance();
            // Without an instance there is nothing to flush. lastUploadTime is left unchanged, so
            // the next attempt still measures from the previous upload.
            if (hiAnalyticsInstance == null) {
                return;
            }
            if (interval >= 5000L || ActivityLifecycleManager.getInstance().isColdStart() || interval <= 0L) {
                hiAnalyticsInstance.onReport(0);
                // The new time is kept in memory and persisted, so the throttle survives a process
                // restart through reportExit's reload.
                lastUploadTime = now;
                SharedPrefsUtil.putLong("com.huawei.search", "lastUploadDataTime", lastUploadTime);
            }
        }
    }

    /**
     * Overseas builds send only type, and only to SearchReporter. Domestic builds send the full
     * map to HiAnalytics first and then hand the same map object to SearchReporter. By then, if
     * reporting is enabled, reportToHiAnaly has added hisearch_id and serviceRegion to it.
     */
    public void reportEvent2034(int type, int tab, String originQuery, List<String> correctedQueries) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", String.valueOf(type));
        if (!Utilities.isOverseas()) {
            params.put("tab", String.valueOf(tab));
            params.put("query_source", getCurrentQuerySource());
            params.put("origin_query", originQuery);
            params.put("traceId", getCurrentTraceId());
            if (!CollectionUtils2.isEmpty2(correctedQueries)) {
                // corrected_query is List.toString, for example [abc, abd]. An empty or null list
                // leaves the key out.
                params.put("corrected_query", correctedQueries.toString());
            }
            reportEvent(2034, params);
        }
        SearchReporter.getInstance().report(String.valueOf(2034), params);
    }

    public void reportEvent8023(int type, long duration) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", String.valueOf(type));
        params.put("duration", String.valueOf(duration));
        reportEvent(8023, params);
    }

    /**
     * item must be non-null, because its package name is read without a check. Overseas builds
     * send package, position and tab. Domestic builds add the card title, trace, query and, for
     * two fixed package names, an app-list JSON.
     */
    public void reportEvent8030(int position, SearchCardInfo item, boolean isMoreOpen) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        String pkgName = item.getPackageName();
        boolean isForeign = Utilities.isOverseas();
        params.put("package", pkgName);
        if (isForeign) {
            params.put("position", String.valueOf(position));
            params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        } else {
            params.put("cardTitle", item.getTitle());
            params.put("traceId", getCurrentTraceId());
            params.put("query", getCurrentQueryTab());
            params.put("query_source", getCurrentQuerySource());
            params.put("position", String.valueOf(position));
            params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
            // For the first fixed package name the list goes under localAppList, for the second
            // under localSetingList. Any other package gets no list; isMoreOpen is passed through
            // to the list builder.
            if ("com.huawei.android.launcher".equals(pkgName)) {
                params.put("localAppList", ActionLinkUtil.buildAppListJson(item, isMoreOpen));
            } else if ("com.android.settings".equals(pkgName)) {
                params.put("localSetingList", ActionLinkUtil.buildAppListJson(item, isMoreOpen));
            }
        }
        reportEvent(8030, params);
    }

    public void reportEvent8058(int position, String content) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", String.valueOf(position));
        params.put("content", content);
        // tab here is the numeric current page type, not the default tab key that most other
        // events use.
        params.put("tab", String.valueOf(CategoryUtils.getCurrentPageType()));
        reportEvent(8058, params);
    }

    /**
     * Overseas builds send type, package name, source and position. Domestic builds also send card
     * id and app position. Both branches then add the same cdrInfo and HiAd fields derived from
     * adInfo.
     */
    public void reportEvent9143(int position, String cardId, int type, String packageName, String source, int appPosition, String adInfo) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        if (Utilities.isOverseas()) {
            params.put("type", String.valueOf(type));
            params.put("package_name", packageName);
            params.put("source", source);
            params.put("position", String.valueOf(position));
        } else {
            params.put("position", String.valueOf(position));
            params.put("cardId", cardId);
            params.put("type", String.valueOf(type));
            params.put("package_name", packageName);
            params.put("source", source);
            params.put("app_position", String.valueOf(appPosition));
        }
        String cdrInfoSubString;
        boolean isContains;
        // cdrInfo is the lazy regex group up to the first following ampersand, so
        // x&cdrInfo=abc&y=1 yields abc. HiAd is true when adInfo contains HiAd. An empty or null
        // adInfo gives an empty cdrInfo and false.
        if (!TextUtils.isEmpty(adInfo)) {
            cdrInfoSubString = StringUtils.findRegexGroup(adInfo, "cdrInfo=(.*?)&");
            isContains = adInfo.contains("HiAd");
        } else {
            isContains = false;
            cdrInfoSubString = "";
        }
        params.put("cdrInfo", cdrInfoSubString);
        params.put("HiAd", "" + isContains);
        reportEvent(9143, params);
    }

    /**
     * Sends page as a decimal string and channel and query as given. A domestic query reaches
     * HiAnalytics; an overseas one is removed in reportToHiAnaly.
     */
    public void reportEvent9808(int page, String channel, String query) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("page", String.valueOf(page));
        params.put("channel", channel);
        params.put("query", query);
        reportEvent(9808, params);
    }

    /**
     * Card event 8022 without style; reportEvent8022Style sends the same id and keys plus style.
     */
    public void reportEvent8022(int position, String content, String cardId, String category) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", String.valueOf(position));
        params.put("content", content);
        params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        params.put("cardId", cardId);
        params.put("category", category);
        reportEvent(8022, params);
    }

    /**
     * reportFromBean is read only on domestic builds, so an overseas call with a null bean still
     * sends position, CPID and id.
     */
    public void reportEvent9101(int position, String cpId, String id, String clickType, ReportFromBean reportFromBean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", String.valueOf(position));
        params.put("CPID", cpId);
        params.put("id", id);
        if (!Utilities.isOverseas()) {
            params.put("clicktype", clickType);
            params.put("source", reportFromBean.getSource());
            params.put("page", reportFromBean.getPage());
            params.put("tab", reportFromBean.getTab());
        }
        reportEvent(9101, params);
    }

    public void reportEvent8022Style(int position, String content, String cardId, String category, String style) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", String.valueOf(position));
        params.put("content", content);
        params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        params.put("cardId", cardId);
        params.put("category", category);
        params.put("style", style);
        reportEvent(8022, params);
    }

    /**
     * design comes from ActionLinkUtil's current page code and is sent only on domestic builds,
     * together with page and source.
     */
    public void reportEvent9094(int position, String cpid, String newsId, String adId, String page, String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", String.valueOf(position));
        params.put("CPID", cpid);
        params.put("newsId", newsId);
        params.put("ADID", adId);
        if (!Utilities.isOverseas()) {
            params.put("design", ActionLinkUtil.getCurrentPageCode());
            params.put("page", page);
            params.put("source", source);
        }
        reportEvent(9094, params);
    }

    /**
     * Same layout as reportEvent9094 plus type, which sits between newsId and ADID in key order.
     */
    public void reportEvent9096(int position, String cpid, String newsId, String adId, String type, String page, String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", String.valueOf(position));
        params.put("CPID", cpid);
        params.put("newsId", newsId);
        params.put("type", type);
        params.put("ADID", adId);
        if (!Utilities.isOverseas()) {
            params.put("design", ActionLinkUtil.getCurrentPageCode());
            params.put("page", page);
            params.put("source", source);
        }
        reportEvent(9096, params);
    }

    /**
     * Writes position and tab into the caller's map and sends it, so the caller's map ends up
     * holding those keys and, after reportToHiAnaly, the region fields. params must be non-null.
     */
    public void reportEvent9074(int position, LinkedHashMap<String, String> params) {
        params.put("position", String.valueOf(position));
        params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        reportEvent(9074, params);
    }

    /**
     * Sends duration as passed. The unit is whatever the caller measured; nothing here converts
     * it.
     */
    public void reportEvent8031(long duration) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("duration", String.valueOf(duration));
        reportEvent(8031, params);
    }

    /**
     * Builds the suggested-app event from SuggestApp fields, operation-app metadata looked up by
     * display name, and an optional scenario JSON. A null suggestApp sends nothing.
     */
    public void reportEvent2000(SuggestApp suggestApp, int index, boolean isAd, String source, int cardPosition) {
        if (suggestApp == null) {
            return;
        }
        String displayName = suggestApp.getDisplayName();
        String subtitle = suggestApp.getSubtitle();
        String adId = suggestApp.getAppName();
        LinkedHashMap<String, String> params = new LinkedHashMap<>(8);
        params.put("package", displayName);
        // position is 1-based on domestic builds (index + 1) and raw on overseas builds.
        // card_position below works the other way round: cardPosition + 1 overseas, raw
        // domestically. Example: index 0 and cardPosition 0 overseas give position 0 and
        // card_position 1.
        params.put("position", String.valueOf(!Utilities.isOverseas() ? index + 1 : index));
        params.put("type", isAd ? "0" : "1");
        params.put("source", source);
        params.put("card_position", String.valueOf(Utilities.isOverseas() ? cardPosition + 1 : cardPosition));
        // The lookup only happens when the operation-app map is non-empty and holds an entry for
        // the display name. A missing detail or recommendation URL is sent as an empty string.
        Map<String, OperationApp> mMap = OperationAppStore.getAppMap();
        if (!CollectionUtils2.isEmpty(mMap)) {
            OperationApp operationApp = mMap.get(displayName);
            if (operationApp != null) {
                ActionInfo actionInfo = operationApp.getDetailUrl();
                ActionInfo recActionInfo = operationApp.getRecPageUrl();
                params.put("url", actionInfo == null ? "" : actionInfo.getUrl());
                if (!Utilities.isOverseas()) {
                    params.put("detail_url", recActionInfo == null ? "" : recActionInfo.getUrl());
                }
            }
        }
        // A non-empty subtitle replaces any url set from the operation app, so subtitle wins when
        // both exist.
        if (!TextUtils.isEmpty(subtitle)) {
            params.put("url", subtitle);
        }
        // adid is sent only on overseas builds and only when the app name is non-empty.
        if (!TextUtils.isEmpty(adId) && Utilities.isOverseas()) {
            params.put("adid", adId);
        }
        // Most-used app names are attached only when source is an ad engine. Otherwise an empty
        // string makes buildSceneRcmJson leave most_used_apps out.
        String scenario = buildSceneRcmJson(suggestApp, isAdEngine(source) ? SceneRcmDataManager.getInstance().getMostUseTimeAppNames() : "");
        if (!TextUtils.isEmpty(scenario)) {
            params.put("scenario", scenario);
        }
        reportEvent(2000, params);
    }

    /**
     * Hot-word event, domestic builds only. A null info or an overseas build returns before
     * anything is built. hotWordEx must be non-null, since its name is read without a check.
     */
    public void reportEvent2086(HotWordEx hotWordEx, int position, String type, HotSearchTab hotSearchTab, int subPageIndex, HotWordReportInfo info) {
        if (info == null) {
            return;
        }
        if (Utilities.isOverseas()) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("content", hotWordEx.getName());
        // position is sent 1-based: index 0 becomes 1.
        params.put("position", String.valueOf(position + 1));
        params.put("type", type);
        params.put("sub_page_idx", String.valueOf(subPageIndex));
        params.put("source", null);
        params.put("design", info.getDesign());
        params.put("page", info.getPage());
        params.put("card_position", info.getCardPosition());
        params.put("ADID", info.getAdId());
        params.put("engine", info.getEngine());
        params.put("jump", info.getJump());
        params.put("url", info.getUrl());
        params.put("hotword_id", info.getHotwordId());
        params.put("tab", info.getTab());
        params.put("icon", info.getIcon());
        params.put("search_parameters", "");
        // Cache timestamp, current time, name and the word's cache duration are added only when
        // the hot-search tab is available.
        if (hotSearchTab != null) {
            params.put("startTime", String.valueOf(hotSearchTab.getCacheTimestamp()));
            params.put("time", String.valueOf(System.currentTimeMillis()));
            params.put("name", hotSearchTab.getAppVersionName());
            params.put("duration", String.valueOf(hotWordEx.getCacheDuration()));
        }
        List clickUrl = hotWordEx.getClickUrl();
        // click_url is the count of click URLs as text, for example 3. An empty or null list sends
        // the literal isEmpty instead.
        params.put("click_url", CollectionUtils2.isEmpty2(clickUrl) ? "isEmpty" : String.valueOf(clickUrl.size()));
        reportEvent(2086, params);
    }

    /**
     * Both hotWord and mHotSearchTab are dereferenced without checks, so callers must pass
     * non-null values. time is the wall-clock moment of the call.
     */
    public void reportEvent8094(HotWordEx hotWord, HotSearchTab mHotSearchTab, String position, String tab, String cardPosition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(6);
        params.put("hot_word", hotWord.getName());
        params.put("hotword_id", hotWord.getWordId());
        params.put("position", position);
        params.put("tab", tab);
        params.put("ADID", hotWord.getAdId());
        params.put("card_position", cardPosition);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("duration", String.valueOf(hotWord.getCacheDuration()));
        params.put("startTime", String.valueOf(mHotSearchTab.getCacheTimestamp()));
        params.put("name", mHotSearchTab.getAppVersionName());
        reportEvent(8094, params);
    }

    /**
     * Hot-word fields are added only for a non-null hotWordEx. engine here comes from
     * ChannelInfoProvider.getChannelName, not from AllCategoryDataUtil. The same query goes into
     * both content and search_query.
     */
    public void reportEvent2082(HotWordEx hotWordEx, String query, int position, String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        if (hotWordEx != null) {
            params.put("hotword_id", hotWordEx.getWordId());
            params.put("ADID", hotWordEx.getAdId());
            params.put("url", hotWordEx.getUrl());
            params.put("icon", String.valueOf(hotWordEx.getIcon()));
        }
        params.put("engine", ChannelInfoProvider.getChannelName());
        params.put("position", String.valueOf(position));
        params.put("type", type);
        params.put("source", "");
        params.put("content", query);
        params.put("search_query", query);
        reportEvent(2082, params);
    }

    /**
     * Sends nothing for a null config or an empty tab key. type is 1 when the view type is 1 and 0
     * otherwise.
     */
    public void reportEvent3012(ResultTabConfig tabConfig) {
        if (tabConfig == null) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        String category = tabConfig.getTabKey();
        if (TextUtils.isEmpty(category)) {
            return;
        }
        String type = 1 == tabConfig.getViewType() ? "1" : "0";
        params.put("category", category);
        params.put("type", type);
        reportEvent(3012, params);
    }

    /**
     * A null suggestion falls back to card_position 0 and an empty query. Query source and trace
     * id always come from the current tab config.
     */
    public void reportEvent2057(AppSuggestionData appSug) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        params.put("card_position", appSug == null ? "0" : String.valueOf(appSug.getCardPosition()));
        params.put("query", appSug == null ? "" : appSug.getSuggestionQuery());
        params.put("query_source", getCurrentQuerySource());
        params.put("traceId", getCurrentTraceId());
        reportEvent(2057, params);
    }

    /**
     * Same layout as reportEvent1065, sent under id 1066, with the same null fallbacks.
     */
    public void reportEvent1066(Suggestion suggestion) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("card_position", suggestion == null ? "0" : String.valueOf(suggestion.getCardPosition()));
        params.put("query", suggestion == null ? "" : suggestion.getSuggestionQuery());
        params.put("query_source", getCurrentQuerySource());
        params.put("traceId", getCurrentTraceId());
        reportEvent(1066, params);
    }

    /**
     * The bean is read only on domestic builds. Overseas builds send an empty caller map, so only
     * the fields added in reportToHiAnaly reach the event.
     */
    public void reportEvent9099(ReportFromBean reportFromBean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        if (!Utilities.isOverseas()) {
            params.put("source", reportFromBean.getSource());
            params.put("page", reportFromBean.getPage());
            params.put("tab", reportFromBean.getTab());
        }
        reportEvent(9099, params);
    }

    /**
     * Sends nothing for an empty category. The type mapping is the reverse of reportEvent3012:
     * view type 1 gives 0 and any other value gives 1.
     */
    public void reportEvent3013(String category, int viewType) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        String type = 1 == viewType ? "0" : "1";
        params.put("category", category);
        params.put("type", type);
        reportEvent(3013, params);
    }

    /**
     * Sends type with style and status as decimal strings.
     */
    public void reportEvent7009(String type, int style, int status) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        params.put("style", String.valueOf(style));
        params.put("status", String.valueOf(status));
        reportEvent(7009, params);
    }

    /**
     * Sends tab, tips and category as decimal strings; cardId goes in last.
     */
    public void reportEvent9077(String button, int tab, int tips, String cardId, int category) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("button", button);
        params.put("tab", String.valueOf(tab));
        params.put("tips", String.valueOf(tips));
        params.put("category", String.valueOf(category));
        params.put("cardId", cardId);
        reportEvent(9077, params);
    }

    /**
     * Overseas builds send only package. Domestic builds add tab, source tag as query, trace id,
     * card position and style. reportEvent2092Card sends the same id without style.
     */
    public void reportEvent2092(String packageName, int cardPosition, String style) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        boolean isForeign = Utilities.isOverseas();
        result.put("package", packageName);
        if (!isForeign) {
            result.put("tab", CategoryUtils.getCurrentDefaultTabKey());
            result.put("query", AllCategoryDataUtil.getSourceTag());
            result.put("traceId", getCurrentTraceId());
            result.put("card_position", "" + cardPosition);
            result.put("style", style);
        }
        reportEvent(2092, result);
    }

    /**
     * respondcode carries the response code passed in; page is numeric and converted to text.
     */
    public void reportEvent7019(String hotWord, int result, String url, int respondCode, String type, int page) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("hot_word", hotWord);
        params.put("result", String.valueOf(result));
        params.put("url", url);
        params.put("respondcode", String.valueOf(respondCode));
        params.put("type", type);
        params.put("page", String.valueOf(page));
        reportEvent(7019, params);
    }

    /**
     * Same layout as reportEvent7019 with an extra type2 key at the end.
     */
    public void reportEvent7023(String hotWord, int result, String url, int respondCode, String type, int page, int type2) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("hot_word", hotWord);
        params.put("result", String.valueOf(result));
        params.put("url", url);
        params.put("respondcode", String.valueOf(respondCode));
        params.put("type", type);
        params.put("page", String.valueOf(page));
        params.put("type2", String.valueOf(type2));
        reportEvent(7023, params);
    }

    /**
     * Overseas builds return at once, so the inner overseas check passes. The map goes first to
     * HiAnalytics and then, as the same object, to SearchReporter.
     */
    public void reportEvent2094(String packageName, int type, String adInfo, String position) {
        if (Utilities.isOverseas()) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        params.put("package", packageName);
        params.put("type", String.valueOf(type));
        String cdrInfoSubString;
        boolean isContains;
        if (!TextUtils.isEmpty(adInfo)) {
            // The same cdrInfo and HiAd extraction as reportEvent9143. Example: an adInfo
            // containing HiAd and cdrInfo=k1&... gives cdrInfo k1 and HiAd true.
            cdrInfoSubString = StringUtils.findRegexGroup(adInfo, "cdrInfo=(.*?)&");
            isContains = adInfo.contains("HiAd");
        } else {
            isContains = false;
            cdrInfoSubString = "";
        }
        params.put("cdrInfo", cdrInfoSubString);
        params.put("HiAd", "" + isContains);
        params.put("position", position);
        if (!Utilities.isOverseas()) {
            params.put("traceId", getCurrentTraceId());
            params.put("query", getCurrentQueryTab());
            params.put("query_source", getCurrentQuerySource());
            params.put("card_type", "cloud");
            params.put("ab_info", AbTestManager.getInstance().getAbInfo());
            reportEvent(2094, params);
        }
        SearchReporter.getInstance().report(String.valueOf(2094), params);
    }

    /**
     * Sends code and type as decimal strings, with bot, slotId and source as given.
     */
    public void reportEvent8009(String bot, int code, String slotId, String source, int type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("bot", bot);
        params.put("code", String.valueOf(code));
        params.put("slotId", slotId);
        params.put("source", source);
        params.put("type", String.valueOf(type));
        reportEvent(8009, params);
    }

    /**
     * Overseas builds send only to SearchReporter and add slotid (the ad id) plus, when hotWord is
     * non-empty, hot_word and the traceId field. Domestic builds send source and position to
     * HiAnalytics.
     */
    public void reportEvent9024(String packageName, int position, String adId, String source, int cardPosition, String hotWord) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("bot", "SuggestedAPP-应用建议");
        params.put("AdId", adId);
        params.put("package", packageName);
        params.put("card_position", String.valueOf(cardPosition));
        if (Utilities.isOverseas()) {
            params.put("slotid", adId);
            params.put("position", String.valueOf(position));
            if (!TextUtils.isEmpty(hotWord)) {
                params.put("hot_word", hotWord);
                params.put("trace_id", traceId);
            }
            SearchReporter.getInstance().report(String.valueOf(9024), params);
        } else {
            params.put("source", source);
            params.put("position", String.valueOf(position));
            reportEvent(9024, params);
        }
    }

    /**
     * Overseas builds add source and adid only when non-empty and send only to SearchReporter.
     * Domestic builds add card_position and send to HiAnalytics.
     */
    public void reportEvent9078(String packageName, int position, String content, String url, int cardPosition, String source, String adId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("package", packageName);
        params.put("position", String.valueOf(position));
        params.put("content", content);
        params.put("url", url);
        if (Utilities.isOverseas()) {
            if (!TextUtils.isEmpty(source)) {
                params.put("source", source);
            }
            if (!TextUtils.isEmpty(adId)) {
                params.put("adid", adId);
            }
            SearchReporter.getInstance().report(String.valueOf(9078), params);
        } else {
            params.put("card_position", String.valueOf(cardPosition));
            reportEvent(9078, params);
        }
    }

    /**
     * Unlike reportEvent2094 this has no overseas guard and sends only to HiAnalytics. Its keys
     * also differ in order, with trace and query fields before position, and style added last.
     */
    public void reportEvent2094Style(String packageName, int type, String adInfo, String position, String style) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        params.put("package", packageName);
        params.put("type", String.valueOf(type));
        String cdrInfoSubString;
        boolean isContains;
        if (!TextUtils.isEmpty(adInfo)) {
            cdrInfoSubString = StringUtils.findRegexGroup(adInfo, "cdrInfo=(.*?)&");
            isContains = adInfo.contains("HiAd");
        } else {
            isContains = false;
            cdrInfoSubString = "";
        }
        params.put("cdrInfo", cdrInfoSubString);
        params.put("HiAd", "" + isContains);
        params.put("traceId", getCurrentTraceId());
        params.put("query", getCurrentQueryTab());
        params.put("query_source", getCurrentQuerySource());
        params.put("position", position);
        params.put("card_type", "cloud");
        params.put("ab_info", AbTestManager.getInstance().getAbInfo());
        params.put("style", style);
        reportEvent(2094, params);
    }

    /**
     * Overseas builds drop url, add source and adid when non-empty, and send only to
     * SearchReporter. Domestic builds send url to HiAnalytics.
     */
    public void reportEvent8036(String packageName, int position, String content, String url, String source, String adId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("package", packageName);
        params.put("position", String.valueOf(position));
        params.put("content", content);
        if (Utilities.isOverseas()) {
            if (!TextUtils.isEmpty(source)) {
                params.put("source", source);
            }
            if (!TextUtils.isEmpty(adId)) {
                params.put("adid", adId);
            }
            SearchReporter.getInstance().report(String.valueOf(8036), params);
        } else {
            params.put("url", url);
            reportEvent(8036, params);
        }
    }

    /**
     * Builds title, data source, type and doc id from the text action, or empty strings when data
     * is null. Overseas builds then send to SearchReporter; domestic builds send the data fields
     * to HiAnalytics.
     */
    public void reportEvent9079(String section, int position, String cardId, String cardPosition, String contentType, String source, TextAction data, String url) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("section", section);
        params.put("position", String.valueOf(position));
        params.put("cardId", cardId);
        params.put("card_position", cardPosition);
        params.put("url", TextUtils.isEmpty(url) ? "" : url);
        String title;
        String dataFrom;
        String dataType;
        String docId;
        if (data != null) {
            // Domestic title is the whole title list as JSON. Overseas builds replace it with the
            // text of the default-language title from getDefaultTitle.
            title = !CollectionUtils2.isEmpty2(data.getTitle()) ? JsonUtil.toJson(data.getTitle()) : "";
            if (Utilities.isOverseas()) {
                title = getDefaultTitle(data);
            }
            // data_from is the source list as JSON, or an empty string when that list is empty or
            // null.
            dataFrom = !CollectionUtils2.isEmpty2(data.getSource()) ? JsonUtil.toJson(data.getSource()) : "";
            dataType = String.valueOf(data.getType());
            docId = data.getDocId();
        } else {
            title = "";
            dataFrom = "";
            dataType = "";
            docId = "";
        }
        params.put("source", TextUtils.isEmpty(source) ? "" : source);
        params.put("title", title);
        if (Utilities.isOverseas()) {
            // Overseas builds add engine and a trace id taken from TopicCardManager, not from this
            // class.
            params.put("engine", ChannelInfoProvider.getEngine());
            params.put("trace_id", TopicCardManager.getInstance().getTraceId());
            SearchReporter.getInstance().report(String.valueOf(9079), params);
        } else {
            params.put("dtype", dataType);
            params.put("data_from", dataFrom);
            params.put("docid", docId);
            params.put("HiAd", "");
            params.put("content_type", contentType);
            reportEvent(9079, params);
        }
    }

    /**
     * position is shifted to 1-based only on overseas builds. type is 0 when the hot-app list is
     * expanded and 1 otherwise. A final key chosen per region is written last.
     */
    public void reportEvent9001(String content, int position, String source, String adInfo, String abInfo, String slotId, String url, int cardPosition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("content", content == null ? "" : content);
        params.put("position", String.valueOf(Utilities.isOverseas() ? position + 1 : position));
        boolean isMoreOpen = HotAppManager.isHotAppsMoreOpen();
        String styleOff = "0";
        params.put("type", isMoreOpen ? "0" : "1");
        params.put("source", source);
        String key;
        if (Utilities.isOverseas()) {
            params.put("url", TextUtils.isEmpty(url) ? "" : url);
            params.put("adid", TextUtils.isEmpty(adInfo) ? "" : adInfo);
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            key = "target_id";
        } else {
            // Domestic HiAd is true only when adInfo is non-empty and contains HiAd. style is 1
            // when hot apps are enabled and 0 otherwise.
            params.put("HiAd", "" + (!TextUtils.isEmpty(adInfo) ? adInfo.contains("HiAd") : false));
            params.put("style", HotAppManager.isHotAppEnabled() ? "1" : styleOff);
            params.put("ab_info", abInfo);
            params.put("slotId", slotId);
            // On domestic builds content is reused to carry the card position. The last put writes
            // card_position and never sends the original content a second time.
            content = String.valueOf(cardPosition);
            key = "card_position";
        }
        // Overseas builds write target_id with the content, or an empty string for null content.
        // Example: content null overseas sends content and target_id both as empty strings.
        params.put(key, content);
        reportEvent(9001, params);
    }

    /**
     * Domestic builds only. position is sent 1-based, and the info fields are added only when info
     * is non-null.
     */
    public void reportEvent2085(String content, int position, String type, HotWordReportInfo info) {
        if (Utilities.isOverseas()) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("content", content);
        params.put("position", String.valueOf(position + 1));
        params.put("type", type);
        if (info != null) {
            params.put("design", info.getDesign());
            params.put("page", info.getPage());
            params.put("source", info.getSource());
            params.put("ADID", info.getAdId());
            params.put("icon", info.getIcon());
            params.put("card_position", info.getCardPosition());
            params.put("hotword_id", info.getHotwordId());
            params.put("engine", info.getEngine());
            params.put("url", info.getUrl());
            params.put("jump", info.getJump());
        }
        reportEvent(2085, params);
    }

    /**
     * Sends event 7021 with every count and the interval set to 0, so hot_interval comes out as 0.
     */
    public void reportEvent7021Simple(String materialRespCode, int size, List<String> pkgList) {
        reportEvent7021(materialRespCode, size, pkgList, 0L, 0, 0, 0, 0);
    }

    /**
     * hot_interval is hotListRespTime divided by 600000 with integer division, which counts whole
     * ten-minute blocks. Example: 1,500,000 gives 2. A null pkgList is sent as an empty string.
     */
    public void reportEvent7002(String materialRespCode, int size, List<String> pkgList, long hotListRespTime, int imageUpdate) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("respondcode", materialRespCode);
        params.put("pkgList", pkgList == null ? "" : pkgList.toString());
        params.put("size", String.valueOf(size));
        params.put("hot_interval", String.valueOf(hotListRespTime / 600000L));
        params.put("cache_update_count", String.valueOf(imageUpdate));
        reportEvent(7002, params);
    }

    /**
     * Same first five keys and interval calculation as reportEvent7002, plus three counts, sent
     * under id 7021.
     */
    public void reportEvent7021(String materialRespCode, int size, List<String> pkgList, long hotListRespTime, int imageUpdate, int agAdCount, int agNormalCount, int installedCount) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("respondcode", materialRespCode);
        params.put("pkgList", pkgList == null ? "" : pkgList.toString());
        params.put("size", String.valueOf(size));
        params.put("hot_interval", String.valueOf(hotListRespTime / 600000L));
        params.put("cache_update_count", String.valueOf(imageUpdate));
        params.put("agad_count", String.valueOf(agAdCount));
        params.put("agnormal_count", String.valueOf(agNormalCount));
        params.put("installed_count", String.valueOf(installedCount));
        reportEvent(7021, params);
    }

    /**
     * package is added on both branches only when non-empty. Domestic builds also add hot-word
     * content, cache duration, current time and click URL count, plus cache start time and name
     * from the tab, each only when its object is non-null.
     */
    public void reportEvent9026(String type, HotWordEx hotWordEx, HotSearchTab hotSearchTab, String jump, String result, String packageName, String page) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        boolean isForeign = Utilities.isOverseas();
        params.put("type", type);
        params.put("jump", jump);
        params.put("result", result);
        params.put("page", page);
        boolean empty = TextUtils.isEmpty(packageName);
        if (isForeign) {
            if (!empty) {
                params.put("package", packageName);
            }
        } else {
            if (!empty) {
                params.put("package", packageName);
            }
            if (hotWordEx != null) {
                params.put("content", hotWordEx.getName());
                params.put("duration", String.valueOf(hotWordEx.getCacheDuration()));
                params.put("time", String.valueOf(System.currentTimeMillis()));
                List clickUrl = hotWordEx.getClickUrl();
                // Same click_url rule as reportEvent2086: the literal isEmpty for an empty list,
                // otherwise the count as text.
                params.put("click_url", CollectionUtils2.isEmpty2(clickUrl) ? "isEmpty" : String.valueOf(clickUrl.size()));
            }
            if (hotSearchTab != null) {
                params.put("startTime", String.valueOf(hotSearchTab.getCacheTimestamp()));
                params.put("name", hotSearchTab.getAppVersionName());
            }
        }
        reportEvent(9026, params);
    }

    /**
     * An empty type sends nothing. Overseas builds send only type to SearchReporter. Domestic
     * builds send page and card position to HiAnalytics first, then the same map to
     * SearchReporter.
     */
    public void reportEvent8003(String type, String pageName, int cardPosition) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        if (!Utilities.isOverseas()) {
            params.put("page", pageName);
            params.put("card_position", String.valueOf(cardPosition));
            reportEvent(8003, params);
        }
        SearchReporter.getInstance().report(String.valueOf(8003), params);
    }

    /**
     * Returns on overseas builds, so only domestic builds get past the first check and the inner
     * check passes.
     */
    public void reportEvent9032(String type, String type2, int cardPosition, int prePageIndex, int curPageIndex, String design, String source) {
        if (Utilities.isOverseas()) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        params.put("type2", type2);
        if (!Utilities.isOverseas()) {
            params.put("card_position", String.valueOf(cardPosition));
            params.put("pre_page_idx", String.valueOf(prePageIndex));
            params.put("cur_page_idx", String.valueOf(curPageIndex));
            params.put("design", design);
            params.put("source", source);
        }
        reportEvent(9032, params);
    }

    /**
     * Domestic-style hot-word variant of 9024 with a fixed bot value. It sends to HiAnalytics on
     * every build, whereas reportEvent9024 diverts overseas builds.
     */
    public void reportEvent9024Hot(String hotWord, String adId, int position, int cardPosition, String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("bot", "HotWord-热词");
        params.put("AdId", adId);
        params.put("hotword", hotWord);
        params.put("position", String.valueOf(position));
        params.put("card_position", String.valueOf(cardPosition));
        params.put("source", source);
        reportEvent(9024, params);
    }

    /**
     * position is 1-based and omitted when -1. Overseas builds add cdrInfo, url and target_id.
     * Both builds send HiAd, type2 (0 when hot apps are expanded) and style (1 when hot apps are
     * enabled).
     */
    public void reportEvent9022(String packageName, String source, int type, int position, String adInfo, String abInfo, String slotId, String url, int cardPosition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        if (position != -1) {
            params.put("position", String.valueOf(position + 1));
        }
        if (Utilities.isOverseas()) {
            params.put("cdrInfo", !TextUtils.isEmpty(adInfo) ? StringUtils.findRegexGroup(adInfo, "cdrInfo=(.*?)&") : "");
            params.put("url", TextUtils.isEmpty(url) ? "" : url);
            params.put("target_id", packageName);
        }
        params.put("HiAd", "" + (!TextUtils.isEmpty(adInfo) ? adInfo.contains("HiAd") : false));
        params.put("package_name", packageName);
        params.put("type2", HotAppManager.isHotAppsMoreOpen() ? "0" : "1");
        params.put("source", source);
        params.put("type", String.valueOf(type));
        params.put("style", HotAppManager.isHotAppEnabled() ? "1" : "0");
        params.put("ab_info", abInfo);
        params.put("slotId", slotId);
        params.put("card_position", String.valueOf(cardPosition));
        reportEvent(9022, params);
    }

    /**
     * The previous page for pageIndex is read before the current page is recorded for it, so
     * last_page names the page shown before this one. Swapping the two calls would make last_page
     * equal current_page.
     */
    public void reportEvent8076(String type, String currentPage, int sourcePage, long duration, int pageIndex) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        result.put("duration", String.valueOf(duration));
        result.put("current_page", currentPage);
        String lastPage = ExposureTracker.getLastPage(pageIndex);
        if (!TextUtils.isEmpty(lastPage)) {
            result.put("last_page", lastPage);
        }
        result.put("source_page", String.valueOf(sourcePage));
        if (!TextUtils.isEmpty(type)) {
            result.put("type", type);
        }
        ExposureTracker.recordPage(currentPage, pageIndex);
        reportEvent(8076, result);
    }

    /**
     * from_enter is true when no entry event is open, that is before 2001 or after reportExit. For
     * two fixed fragment names the current feature switches are added.
     */
    public void reportEvent7006(String pageName, String type, Uri uri) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("page", pageName);
        if (uri != null) {
            params.put("url", uri.toString());
        }
        params.put("from_enter", String.valueOf(!isReported));
        if ("MasksRecommendFragment".equals(pageName) || "WhiteRecommendFragment".equals(pageName)) {
            ConfigManager configManager = ConfigManager.getInstance();
            params.put("suggest_app", String.valueOf(configManager.isSuggestAppOn()));
            // hot_app is true only when the switch is on, child time limits are not active and the
            // hot-app data is not stale. hot_word likewise needs the switch on, no child limit and
            // no extra-large font scale.
            params.put("hot_app", String.valueOf(configManager.isHotAppOn() && !HmsAccountLogic.isChildUsingTime() && !HotAppManager.isHotAppsStale()));
            params.put("history", String.valueOf(configManager.isHistoryOn()));
            params.put("hot_word", String.valueOf(configManager.isHotWordOn() && !HmsAccountLogic.isChildUsingTime() && !UiUtil.isFontScaleXLarge()));
        }
        params.put("type", type);
        reportEvent(7006, params);
    }

    /**
     * Sent as a named custom event through reportCustomEvent, not through a numeric id, so it uses
     * the pendingEvents queue when no instance exists.
     */
    public void reportActionModuleView(String pageName, String actionType, String contentList) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("page_name", pageName);
        params.put("action_type", actionType);
        params.put("content_list", contentList);
        reportCustomEvent("action_module_view", params);
    }

    /**
     * Overseas builds send tab and engine only to SearchReporter. Domestic builds add position,
     * url, trace and query fields and send to HiAnalytics, then the same map to SearchReporter.
     */
    public void reportEvent9045(String engine, String query, String url, int position) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(5);
        params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        params.put("engine", engine);
        if (!Utilities.isOverseas()) {
            params.put("position", "" + position);
            params.put("url", url);
            params.put("traceId", getCurrentTraceId());
            params.put("query_source", getCurrentQuerySource());
            params.put("query", query);
            reportEvent(9045, params);
        }
        SearchReporter.getInstance().report(String.valueOf(9045), params);
    }

    /**
     * Adds cache start time, current time and name only when the hot-search tab is non-null.
     * reportEvent2084Type sends the same id with only type.
     */
    public void reportEvent2084(String type, String design, String page, HotSearchTab hotSearchTab, int cardPosition, String content) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        params.put("design", design);
        params.put("page", page);
        params.put("card_position", String.valueOf(cardPosition));
        params.put("content", content);
        if (hotSearchTab != null) {
            params.put("startTime", String.valueOf(hotSearchTab.getCacheTimestamp()));
            params.put("time", String.valueOf(System.currentTimeMillis()));
            params.put("name", hotSearchTab.getAppVersionName());
        }
        reportEvent(2084, params);
    }

    /**
     * reportFromBean is dereferenced for type on every build, so it must be non-null even
     * overseas. Source, page and tab are added only on domestic builds.
     */
    public void reportEvent9098(String position, String cpid, String id, ReportFromBean reportFromBean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", position);
        params.put("CPID", cpid);
        params.put("type", reportFromBean.getExpandWord());
        params.put("id", id);
        if (!Utilities.isOverseas()) {
            params.put("source", reportFromBean.getSource());
            params.put("page", reportFromBean.getPage());
            params.put("tab", reportFromBean.getTab());
        }
        reportEvent(9098, params);
    }

    /**
     * Package-install style layout shared with reportEvent9055 and reportEvent8025; only the event
     * id differs.
     */
    public void reportEvent8024(String packageName, String source, String channelPackageId, String whitelistInfo) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("package_name", packageName);
        params.put("source", source);
        params.put("channel_package_id", channelPackageId);
        params.put("whitelist_info", whitelistInfo);
        reportEvent(8024, params);
    }

    public void reportEvent8048(String cpid, String newsId, String page, String url, int position, String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("CPID", cpid);
        params.put("newsId", newsId);
        if (!Utilities.isOverseas()) {
            params.put("design", ActionLinkUtil.getCurrentPageCode());
            params.put("position", String.valueOf(position));
            params.put("page", page);
            params.put("url", url);
            params.put("source", source);
        }
        reportEvent(8048, params);
    }

    /**
     * type and source come from the bean on every build, so it must be non-null. Page and tab are
     * domestic only.
     */
    public void reportEvent9105(String adId, String cpid, String id, String position, ReportFromBean reportFromBean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", position);
        params.put("CPID", cpid);
        params.put("ADID", adId);
        params.put("id", id);
        params.put("type", reportFromBean.getExpandWord());
        params.put("source", reportFromBean.getSource());
        if (!Utilities.isOverseas()) {
            params.put("page", reportFromBean.getPage());
            params.put("tab", reportFromBean.getTab());
        }
        reportEvent(9105, params);
    }

    /**
     * Same leading keys as reportEvent9105, but type is caller-supplied and no bean is needed.
     */
    public void reportEvent9106(String adId, String cpid, String id, String position, String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", position);
        params.put("CPID", cpid);
        params.put("ADID", adId);
        params.put("id", id);
        params.put("type", type);
        reportEvent(9106, params);
    }

    /**
     * extMap is merged last, so its entries replace traceId, className or methodName when the keys
     * clash. extMap must be non-null for putAll.
     */
    public void reportEvent7007(String className, String methodName, Map<String, String> extMap) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        result.put("traceId", getCurrentTraceId());
        result.put("className", className);
        result.put("methodName", methodName);
        result.putAll(extMap);
        reportEvent(7007, result);
    }

    /**
     * Forwards a named event to reportCustomEvent and its pendingEvents queue, not to the id-keyed
     * cache.
     */
    public void report(String eventName, LinkedHashMap<String, String> params) {
        reportCustomEvent(eventName, params);
    }

    /**
     * interface_name comes first; extMap entries are merged after it and can replace it. extMap
     * must be non-null.
     */
    public void reportEvent7113(String interfaceName, Map<String, String> extMap) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        result.put("interface_name", interfaceName);
        result.putAll(extMap);
        reportEvent(7113, result);
    }

    /**
     * A null info sends nothing. engine comes from ChannelInfoProvider.getEngine, and source is
     * stored as a null value.
     */
    public void reportEvent2081(String position, HotWordReportInfo info) {
        if (info == null) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", position);
        params.put("ADID", info.getAdId());
        params.put("jump", info.getJump());
        params.put("url", info.getUrl());
        params.put("engine", ChannelInfoProvider.getEngine());
        params.put("hotword_id", info.getHotwordId());
        params.put("source", null);
        params.put("icon", info.getIcon());
        params.put("content", info.getContent());
        reportEvent(2081, params);
    }

    /**
     * source is 1 when isOn is false and 0 when true, the reverse of the boolean.
     */
    public void reportEvent9139(String type, boolean isOn) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        params.put("source", "" + (!isOn ? 1 : 0));
        reportEvent(9139, params);
    }

    /**
     * isEmpty is 1 when query has text and 0 when it is empty or null. isResult is 1 when
     * hasResult is false. design is 1 for a design query.
     */
    public void reportEvent2021(String query, boolean isDesign, boolean hasResult) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(5);
        params.put("query", query);
        params.put("isEmpty", String.valueOf(!TextUtils.isEmpty(query) ? 1 : 0));
        params.put("design", isDesign ? "1" : "0");
        params.put("isResult", String.valueOf(!hasResult ? 1 : 0));
        reportEvent(2021, params);
    }

    /**
     * Maps the current page type to a tab code: 1 gives 0, 7 gives 1, and anything else gives an
     * empty string. Used by the 2070, 2071 and 2072 ability events.
     */
    public final void putTabFromPageType(LinkedHashMap<String, String> result) {
        result.put("tab", CategoryUtils.getCurrentPageType() == 1 ? "0" : CategoryUtils.getCurrentPageType() == 7 ? "1" : "");
    }

    /**
     * A null or empty map sends nothing. Otherwise card_position and type are written into the
     * caller's map before sending.
     */
    public void reportEvent8001(LinkedHashMap<String, String> params, String clickType, int position) {
        if (params != null && !params.isEmpty()) {
            params.put("card_position", "" + position);
            params.put("type", clickType);
            reportEvent(8001, params);
        }
    }

    /**
     * Writes into the caller's map, which must be non-null. HiAd is the text true only when adInfo
     * is non-empty and contains HiAd.
     */
    public void reportEvent8057(LinkedHashMap<String, String> params, String position, String content, String duration, String source, String adInfo) {
        params.put("position", position);
        params.put("content", content);
        params.put("duration", duration);
        params.put("source", source);
        params.put("HiAd", "" + (!TextUtils.isEmpty(adInfo) && adInfo.contains("HiAd")));
        reportEvent(8057, params);
    }

    /**
     * Reports the order of result cards as a JSON array of package and position pairs, with trace,
     * query, tab and A/B fields. An empty or null list sends nothing.
     */
    public void reportEvent2012(List<SearchCardInfo> searchCardList) {
        if (CollectionUtils2.isEmpty2(searchCardList)) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        JSONArray jsonArray = new JSONArray(16);
        // position is the index in the original list, and null entries are skipped without
        // renumbering. Example: [A, null, B] gives positions 0 and 2.
        for (int i = 0; i < searchCardList.size(); i++) {
            SearchCardInfo info = searchCardList.get(i);
            if (info != null) {
                String packageName = "";
                if (!TextUtils.isEmpty(info.getPackageName())) {
                    packageName = info.getPackageName();
                }
                // Adds the market app list, built with isMoreOpen true, when that fixed package is
                // present. A second match would overwrite the first.
                if ("com.huawei.appmarket".equals(packageName)) {
                    params.put("marketAppList", ActionLinkUtil.buildAppListJson(info, true));
                }
                JSONObject cardObject = new JSONObject();
                cardObject.put("package", packageName);
                cardObject.put("position", "" + i);
                jsonArray.add(cardObject);
            }
        }
        // card stays an empty string if serialisation fails, and the event is still sent.
        String card = "";
        try {
            card = jsonArray.toJSONString();
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("ReporterManager", "reportSearchResultOrder2012 toJSONString error");
        }
        params.put("card", card);
        params.put("traceId", getCurrentTraceId());
        params.put("query", getCurrentQueryTab());
        params.put("query_source", getCurrentQuerySource());
        params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        params.put("ab_info", AbTestManager.getInstance().getAbInfo());
        reportEvent(2012, params);
    }

    /**
     * Overseas builds only. Stores a new map in cachedParams with each engine mapped to its
     * 1-based rank, sends it with an empty query, then sets the real query and sends it again
     * through reportAlt.
     */
    public void reportSearchResultOrder(List<String> engineOrder, String tab, String query, String preQuery) {
        if (!Utilities.isOverseas()) {
            return;
        }
        cachedParams = new LinkedHashMap<>(16);
        cachedParams.put("query", "");
        cachedParams.put("pre_query", preQuery);
        // Each engine becomes a key with its rank, for example [e1, e2] gives e1=1 and e2=2. tab
        // is rewritten on each pass, so an empty engine list leaves out tab altogether.
        for (int i = 0; i < engineOrder.size(); i++) {
            cachedParams.put(engineOrder.get(i), String.valueOf(i + 1));
            cachedParams.put("tab", tab);
        }
        // The first send carries query as an empty string; the query is filled in only before the
        // reportAlt call, and both calls get the same map object.
        SearchReporter.getInstance().reportById(2012, cachedParams);
        cachedParams.put("query", query);
        SearchReporter.getInstance().reportAlt(String.valueOf(2012), cachedParams);
    }

    /**
     * Parses action as a JSON object and takes out ab_info. When ab_info is non-empty, action is
     * replaced by the JSON without it and ab_info gets its own key. Example: {"k":1,"ab_info":"x"}
     * gives action {"k":1} and ab_info x. Otherwise result keeps the original action, and a parse
     * failure is only logged.
     */
    public final void putAbInfo(Map<String, String> result, String action) {
        try {
            JSONObject jsonObject = JSON.parseObject(action);
            if (jsonObject != null && jsonObject.containsKey("ab_info")) {
                Object abInfoObj = jsonObject.remove("ab_info");
                String abInfo = abInfoObj == null ? "" : abInfoObj.toString();
                if (!TextUtils.isEmpty(abInfo)) {
                    result.put("action", jsonObject.toJSONString());
                    result.put("ab_info", abInfo);
                }
            }
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("ReporterManager", "json parser error");
        }
    }

    /**
     * The action kind is set to REFRESH before toParamsMap is read. Domestic adds page indexes, sid
     * and the query source provider.
     */
    public void reportEvent9137(SearchParams2 params) {
        // setActionInfo comes first, so the map from toParamsMap carries the REFRESH action kind.
        params.setActionInfo(ActionKind.REFRESH);
        LinkedHashMap<String, String> target = params.toParamsMap();
        target.put("tab", params.getEngine());
        // Domestic builds add four more fields from other getters of the same params object.
        if (!Utilities.isOverseas()) {
            target.put("query_source_provider", params.getExt());
            target.put("cur_page_idx", String.valueOf(params.getSourceType()));
            target.put("pre_page_idx", String.valueOf(params.getPosition()));
            target.put("sid", params.getText());
        }
        reportEvent(9137, target);
    }

    /**
     * The action kind is set to CLICK before toParamsMap is read, and the hot-word fields are merged
     * in last.
     */
    public void reportEvent9136(SearchParams2 params, HotWordItem data) {
        // The click action kind must be set before toParamsMap, which builds the base map from the
        // current state.
        params.setActionInfo(ActionKind.CLICK);
        LinkedHashMap<String, String> target = params.toParamsMap();
        target.put("tab", params.getEngine());
        target.put("sub_page_idx", String.valueOf(params.getScene()));
        target.put("pre_url", params.getHotwordId());
        target.put("transid", params.getUrl());
        target.put("sid", params.getText());
        // Hot-word fields are merged after the fixed keys, so any key they share replaces the
        // value set above.
        target.putAll(SearchParams2.buildParamMap(params.getSearchType(), ChannelInfoProvider.getEngine(), data));
        reportEvent(9136, target);
    }

    /**
     * Sets the SHOW action kind, then attaches one map per hot word when data is non-empty, each
     * built with its 0-based index and the channel engine. Only after that is toParamsMap read, so
     * the list is included. Empty data leaves the content list as it was.
     */
    public void reportEvent8062(SearchParams2 params, List<HotWordItem> data) {
        params.setActionInfo(ActionKind.SHOW);
        String formatLabel = ChannelInfoProvider.getEngine();
        if (!CollectionUtils2.isEmpty2(data)) {
            List<Map<String, String>> infoData = IntStream.range(0, data.size())
                    .mapToObj(i -> SearchParams2.buildParamMap(i, formatLabel, data.get(i)))
                    .collect(Collectors.toList());
            params.setContentList(infoData);
        }
        LinkedHashMap<String, String> target = params.toParamsMap();
        target.put("tab", params.getEngine());
        if (!Utilities.isOverseas()) {
            target.put("pre_url", params.getHotwordId());
            target.put("transid", params.getUrl());
            target.put("sid", params.getText());
            target.put("pre_page_idx", String.valueOf(params.getPosition()));
            target.put("cur_page_idx", String.valueOf(params.getSourceType()));
        }
        reportEvent(8062, target);
    }

    /**
     * The action kind is set to CLICK before toParamsMap is read. ext is "" when the doc word has
     * none.
     */
    public void reportEvent9183(ClickReportParams params, int index, int sub, String channelName, DocWord docWord) {
        // docWord must be non-null. ext falls back to an empty string when the doc word has none.
        params.setActionInfo(ActionKind.CLICK);
        LinkedHashMap<String, String> target = params.toParamsMap();
        target.put("url", params.getPageId());
        target.put("action_id", "recommend_click");
        target.put("pos", String.valueOf(index));
        target.put("sub", String.valueOf(sub));
        target.put("channelname", channelName);
        target.put("transid", params.getPageSource());
        target.put("text", docWord.getQuery());
        target.put("ext", docWord.getExt() == null ? "" : docWord.getExt());
        reportEvent(9183, target);
    }

    /**
     * Builds a content list with exactly one channel entry, fixed to related_recommend, before
     * reading toParamsMap, which then includes it.
     */
    public void reportEvent8097(ClickReportParams params, int index, String channel) {
        params.setActionInfo(ActionKind.SHOW);
        List<Map<String, String>> data = new ArrayList<>();
        data.add(ClickReportParams.buildChannelParams(index, channel, "related_recommend", params.getPageSource()));
        params.setContentList(data);
        LinkedHashMap<String, String> target = params.toParamsMap();
        target.put("url", params.getPageId());
        reportEvent(8097, target);
    }

    /**
     * Needs at least two doc words and sends nothing otherwise. The entry at index 0 is skipped,
     * so three words give content entries for indexes 1 and 2 only.
     */
    public void reportEvent8098(ClickReportParams params, int index, List<DocWord> docWords) {
        if (!CollectionUtils2.isEmpty2(docWords) && docWords.size() >= 2) {
            params.setActionInfo(ActionKind.SHOW);
            params.setContentList(IntStream.range(1, docWords.size())
                    .mapToObj(i -> ClickReportParams.buildDocWordParams(index, i, docWords.get(i)))
                    .collect(Collectors.toList()));
            LinkedHashMap<String, String> target = params.toParamsMap();
            target.put("url", params.getPageId());
            target.put("transid", params.getPageSource());
            reportEvent(8098, target);
        }
    }

    /**
     * Domestic builds only; page is 0 for a web page and 1 otherwise.
     */
    public void reportEvent9162(boolean isWebPage) {
        if (Utilities.isOverseas()) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("page", isWebPage ? "0" : "1");
        reportEvent(9162, params);
    }

    /**
     * show_new_rule is 1 or 0 from isOn; source is passed through.
     */
    public void reportEvent7032(boolean isOn, String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("show_new_rule", String.valueOf(isOn ? 1 : 0));
        params.put("source", source);
        reportEvent(7032, params);
    }

    public void reportEvent8067() {
        reportEvent(8067, new LinkedHashMap<String, String>(16));
    }

    /**
     * Does nothing.
     */
    public void ignoreEvent(String value) {
    }

    /**
     * Returns the subtitle of the TabConfig at position, the same value getCurrentQuerySource
     * returns for the current page type.
     */
    public String getTabSubtitle(int position) {
        TabConfig tabConfig = TabConfig.getTabConfig(position);
        return tabConfig.getSubtitle();
    }

    /**
     * Sends page and type as decimal strings.
     */
    public void reportEvent9025(int page, int type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("page", String.valueOf(page));
        params.put("type", String.valueOf(type));
        reportEvent(9025, params);
    }

    /**
     * Same as reportEvent9500 but includes result when it is not -1.
     */
    public void reportEvent9500WithResult(int bot, int slot, int source, int result, String name) {
        reportEvent(9500, buildShoppingParams(bot, slot, source, result, name));
    }

    /**
     * Shopping event 8500 with the result key omitted; 8501 below has the same layout.
     */
    public void reportEvent8500(int bot, int slot, int source, String name) {
        reportEvent(8500, buildShoppingParams(bot, slot, source, -1, name));
    }

    /**
     * Sends type as text and engine as given.
     */
    public void reportEvent8039(int type, String engine) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", String.valueOf(type));
        params.put("engine", engine);
        reportEvent(8039, params);
    }

    /**
     * Same bean handling as reportEvent9101: the bean is read only on domestic builds.
     */
    public void reportEvent9102(int position, String cpid, String id, String type, ReportFromBean reportFromBean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", String.valueOf(position));
        params.put("CPID", cpid);
        params.put("id", id);
        params.put("type", type);
        if (!Utilities.isOverseas()) {
            params.put("source", reportFromBean.getSource());
            params.put("page", reportFromBean.getPage());
            params.put("tab", reportFromBean.getTab());
        }
        reportEvent(9102, params);
    }

    /**
     * Same layout as reportEvent9094, sent under id 8049.
     */
    public void reportEvent8049(int position, String cpid, String newsId, String adId, String page, String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", String.valueOf(position));
        params.put("CPID", cpid);
        params.put("newsId", newsId);
        params.put("ADID", adId);
        if (!Utilities.isOverseas()) {
            params.put("design", ActionLinkUtil.getCurrentPageCode());
            params.put("page", page);
            params.put("source", source);
        }
        reportEvent(8049, params);
    }

    /**
     * clicktype is sent on every build; design, page and source only on domestic builds.
     */
    public void reportEvent9095(int position, String cpid, String newsId, String adId, String clickType, String page, String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        boolean isForeign = Utilities.isOverseas();
        params.put("position", String.valueOf(position));
        params.put("CPID", cpid);
        params.put("newsId", newsId);
        params.put("ADID", adId);
        params.put("clicktype", clickType);
        if (!isForeign) {
            params.put("design", ActionLinkUtil.getCurrentPageCode());
            params.put("page", page);
            params.put("source", source);
        }
        reportEvent(9095, params);
    }

    /**
     * The single funnel for numeric ids: the id goes to reportToHiAnaly as its decimal string.
     */
    public final void reportEvent(int eventId, LinkedHashMap<String, String> params) {
        reportToHiAnaly(String.valueOf(eventId), params);
    }

    /**
     * Moves the entry time forward by time, so the next reportPageDuration is shorter by that
     * amount. Example: entry at 10000 plus 3000 gives 13000, and a report at 20000 measures 7000
     * instead of 10000.
     */
    public void addDuration(long time) {
        mEnterTime += time;
    }

    /**
     * Same null fallbacks as reportEvent1066: card_position 0 and an empty query for a null
     * suggestion.
     */
    public void reportEvent1065(Suggestion s) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("card_position", s == null ? "0" : String.valueOf(s.getCardPosition()));
        params.put("query", s == null ? "" : s.getSuggestionQuery());
        params.put("query_source", getCurrentQuerySource());
        params.put("traceId", getCurrentTraceId());
        reportEvent(1065, params);
    }

    /**
     * source is read from the bean on every build, so it must be non-null. Page and tab are
     * domestic only.
     */
    public void reportEvent8051(ReportFromBean reportFromBean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("source", reportFromBean.getSource());
        if (!Utilities.isOverseas()) {
            params.put("page", reportFromBean.getPage());
            params.put("tab", reportFromBean.getTab());
        }
        reportEvent(8051, params);
    }

    /**
     * Single type field under event 9048.
     */
    public void reportEvent9048(String type) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        result.put("type", type);
        reportEvent(9048, result);
    }

    public void reportEvent9155(String channel, int position) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("channel", channel);
        params.put("position", String.valueOf(position));
        reportEvent(9155, params);
    }

    /**
     * Uses the caller's query source rather than the tab-config value that most events read.
     */
    public void reportEvent8065(String query, int searchType, String querySource) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        params.put("traceId", getCurrentTraceId());
        params.put("query", query);
        params.put("query_source", querySource);
        params.put("searchType", String.valueOf(searchType));
        reportEvent(8065, params);
    }

    /**
     * Domestic builds only: overseas builds return at once. The map goes to HiAnalytics and then
     * the same object to SearchReporter.
     */
    public void reportEvent2095(String card, int position, String packageName, String style) {
        if (Utilities.isOverseas()) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
        params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        if (!Utilities.isOverseas()) {
            params.put("package_name", packageName);
            params.put("traceId", getCurrentTraceId());
            params.put("query", getCurrentQueryTab());
            params.put("query_source", getCurrentQuerySource());
            params.put("position", "" + position);
            params.put("card", card);
            params.put("card_type", "cloud");
            params.put("ab_info", AbTestManager.getInstance().getAbInfo());
            params.put("style", style);
            reportEvent(2095, params);
        }
        SearchReporter.getInstance().report(String.valueOf(2095), params);
    }

    /**
     * Overseas builds add slotid (the ad id) and package_name. Domestic builds add source, package
     * and card_position. position goes last on both.
     */
    public void reportEvent8006(String packageName, int position, String adId, String source, int cardPosition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("bot", "SuggestedAPP-应用建议");
        params.put("AdId", adId);
        String key;
        String value;
        if (Utilities.isOverseas()) {
            params.put("slotid", adId);
            key = "package_name";
            value = packageName;
        } else {
            params.put("source", source);
            params.put("package", packageName);
            value = String.valueOf(cardPosition);
            key = "card_position";
        }
        params.put(key, value);
        params.put("position", String.valueOf(position));
        reportEvent(8006, params);
    }

    /**
     * Overseas builds send event 9023 with an empty caller map; only domestic builds fill the
     * fields.
     */
    public void reportEvent9023(String type, int page, String querySource, String tab, String searchQuery) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(3);
        if (!Utilities.isOverseas()) {
            params.put("type", type);
            params.put("page", String.valueOf(page));
            params.put("traceId", getCurrentTraceId());
            params.put("WidgetStyles", WidgetUtils.getWidgetStyles());
            params.put("query_source", querySource);
            params.put("tab", tab);
            params.put("search_query", searchQuery);
        }
        reportEvent(9023, params);
    }

    /**
     * Overseas builds send only to SearchReporter, with a 1-based position, the content under the
     * bot label key, and trace_id from the traceId field. Domestic builds send hotword and the raw
     * position to HiAnalytics.
     */
    public void reportEvent8006Hot(String content, String adId, int position, int cardPosition, String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("bot", "HotWord-热词");
        params.put("AdId", adId);
        params.put("card_position", String.valueOf(cardPosition));
        params.put("source", source);
        if (Utilities.isOverseas()) {
            params.put("slotid", adId);
            params.put("HotWord-热词", content);
            params.put("position", String.valueOf(position + 1));
            params.put("trace_id", traceId);
            SearchReporter.getInstance().report(String.valueOf(8006), params);
        } else {
            params.put("hotword", content);
            params.put("position", String.valueOf(position));
            reportEvent(8006, params);
        }
    }

    public void reportEvent9130(String location, String source, String position) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("location", location);
        params.put("source", source);
        params.put("position", position);
        reportEvent(9130, params);
    }

    public void reportEvent9055(String packageName, String source, String channelPackageId, String whitelistInfo) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("package_name", packageName);
        params.put("source", source);
        params.put("channel_package_id", channelPackageId);
        params.put("whitelist_info", whitelistInfo);
        reportEvent(9055, params);
    }

    /**
     * finish is taken from the bean's expand word; the bean must be non-null.
     */
    public void reportEvent8056(String adId, String cpid, String newsId, String position, ReportFromBean rf) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", position);
        params.put("CPID", cpid);
        params.put("ADID", adId);
        params.put("id", newsId);
        params.put("finish", rf.getExpandWord());
        params.put("source", rf.getSource());
        if (!Utilities.isOverseas()) {
            params.put("page", rf.getPage());
            params.put("tab", rf.getTab());
        }
        reportEvent(8056, params);
    }

    public void reportEvent8040(String source, String packageName, String channelPackageId, String whitelistInfo, String agSuccess) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("source", source);
        params.put("package_name", packageName);
        params.put("channel_package_id", channelPackageId);
        params.put("whitelist_info", whitelistInfo);
        params.put("ag_success", agSuccess);
        reportEvent(8040, params);
    }

    /**
     * Common sink for numeric and named ids. It does nothing when reporting is disabled, adds or
     * strips region fields, records entry event 2001 for overseas builds, and then either parks
     * the map or sends it.
     */
    public final void reportToHiAnaly(String eventId, LinkedHashMap<String, String> params) {
        if (!Utilities.isReportEnabled()) {
            HiSearchLog.logInfo("ReporterManager", "reportToHiAnaly not enable report");
            return;
        }
        if (Utilities.isOverseas()) {
            // Overseas maps get mode=normal and lose query, origin_query and corrected_query,
            // whatever the caller set. Domestic maps gain hisearch_id and serviceRegion. The
            // caller's map is changed in place.
            params.put("mode", "normal");
            params.remove("query");
            params.remove("origin_query");
            params.remove("corrected_query");
        } else {
            params.put("hisearch_id", ChildModeUtil.getHiSearchId());
            params.put("serviceRegion", SystemInfoUtil.getServiceRegion());
        }
        // This is where an overseas build marks the session as entered; reportEvent2001 does it
        // itself only on domestic builds.
        if (Utilities.isOverseas() && String.valueOf(2001).equals(eventId) && !isReported) {
            isReported = true;
        }
        if (BaseReporter.getHiAnalyticsInstance() == null) {
            HiSearchLog.logInfo("ReporterManager", "reportToHiAnaly HiAnalyticsInstance is null");
            // The cache is keyed by event id, so a later event with the same id replaces an
            // earlier parked one, and only the newest of each id survives.
            pendingHiAnalyEvents.put(eventId, params);
            return;
        }
        // Parked events are sent before the current one, so older events reach HiAnalytics first.
        releaseReportCache();
        BaseReporter.getHiAnalyticsInstance().onEvent(0, eventId, params);
        HiSearchLog.logInfo("ReporterManager", "reportToHiAnaly end id=" + eventId);
    }

    /**
     * page is 0 for a web page and 1 otherwise, sent only on domestic builds.
     */
    public void reportEvent9085(String type, boolean isWebPage) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        if (!Utilities.isOverseas()) {
            params.put("page", isWebPage ? "0" : "1");
        }
        reportEvent(9085, params);
    }

    public void reportEvent1071(LinkedHashMap<String, String> params) {
        reportEvent(1071, params);
    }

    /**
     * merge joins all names into one comma-separated value under package. Example: [a, b, c] gives
     * a,b,c. An empty list leaves out the key.
     */
    public void reportEvent2044(List<String> packageNames) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        for (String packageName : packageNames) {
            params.merge("package", packageName, (first, next) -> first + "," + next);
        }
        reportEvent(2044, params);
    }

    /**
     * The map comes from the secondary component factory and depends on the flag; this method adds
     * nothing to it.
     */
    public void reportEvent9084(boolean flagEnabled) {
        reportEvent(9084, ComponentFactory.createSecondaryFactory().createEmptyParamsForFlag(flagEnabled));
    }

    public void reportEvent1082() {
        reportEvent(1082, new LinkedHashMap<String, String>(16));
    }

    public String getTabDesc(int position) {
        TabConfig tabConfig = TabConfig.getTabConfig(position);
        return tabConfig.getDesc();
    }

    public void reportEvent8501(int bot, int slot, int source, String name) {
        reportEvent(8501, buildShoppingParams(bot, slot, source, -1, name));
    }

    /**
     * Wraps an action string. For ids 9180 and 8090, overseas builds send nothing, and domestic
     * builds split ab_info out of the action JSON through putAbInfo. Other ids send the action
     * string unchanged.
     */
    public void reportEventAction(int eventId, String action) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        result.put("action", action);
        if (eventId == 9180 || eventId == 8090) {
            if (Utilities.isOverseas()) {
                return;
            }
            putAbInfo(result, action);
        }
        reportEvent(eventId, result);
    }

    public void reportEvent9083(int position, String cpid, String newsId, String url, String page, String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", String.valueOf(position));
        params.put("CPID", cpid);
        params.put("newsId", newsId);
        if (!Utilities.isOverseas()) {
            params.put("design", ActionLinkUtil.getCurrentPageCode());
            params.put("page", page);
            params.put("url", url);
            params.put("source", source);
        }
        reportEvent(9083, params);
    }

    public void reportEvent8050(int position, String cpid, String newsId, String adId, String finish, String page, String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        boolean isForeign = Utilities.isOverseas();
        params.put("position", String.valueOf(position));
        params.put("CPID", cpid);
        params.put("newsId", newsId);
        params.put("ADID", adId);
        params.put("finish", finish);
        if (!isForeign) {
            params.put("design", ActionLinkUtil.getCurrentPageCode());
            params.put("page", page);
            params.put("source", source);
        }
        reportEvent(8050, params);
    }

    public void reportEvent9047(String type) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        result.put("type", type);
        reportEvent(9047, result);
    }

    /**
     * Same as reportEvent2092 without the style key.
     */
    public void reportEvent2092Card(String packageName, int cardPosition) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        boolean isForeign = Utilities.isOverseas();
        result.put("package", packageName);
        if (!isForeign) {
            result.put("tab", CategoryUtils.getCurrentDefaultTabKey());
            result.put("query", AllCategoryDataUtil.getSourceTag());
            result.put("traceId", getCurrentTraceId());
            result.put("card_position", "" + cardPosition);
        }
        reportEvent(2092, result);
    }

    public void reportEvent9153(String content, int position, String name, String url, String jump) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("content", content);
        params.put("position", String.valueOf(position));
        params.put("name", name);
        params.put("engine", AllCategoryDataUtil.getSearchEngineName());
        params.put("url", url);
        params.put("jump", jump);
        // lan is read from LanguageUtil at call time.
        params.put("lan", LanguageUtil.getLanguage2());
        reportEvent(9153, params);
    }

    public void reportEvent9160(String type, String page) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        params.put("page", page);
        reportEvent(9160, params);
    }

    public void reportEvent9131(String location, String source, String position) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("location", location);
        params.put("source", source);
        params.put("position", position);
        reportEvent(9131, params);
    }

    public void reportEvent8025(String packageName, String source, String channelPackageId, String whitelistInfo) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("package_name", packageName);
        params.put("source", source);
        params.put("channel_package_id", channelPackageId);
        params.put("whitelist_info", whitelistInfo);
        reportEvent(8025, params);
    }

    public void reportEvent9104(String adId, String cpid, String id, String position, ReportFromBean reportFromBean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", position);
        params.put("CPID", cpid);
        params.put("ADID", adId);
        params.put("id", id);
        params.put("source", reportFromBean.getSource());
        if (!Utilities.isOverseas()) {
            params.put("page", reportFromBean.getPage());
            params.put("tab", reportFromBean.getTab());
        }
        reportEvent(9104, params);
    }

    /**
     * Capacity 5 matches the five caller keys.
     */
    public void reportEvent9165(String type, String page, String dock, String tab, String style) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(5);
        params.put("page", page);
        params.put("type", type);
        params.put("dock", dock);
        params.put("tab", tab);
        params.put("style", style);
        reportEvent(9165, params);
    }

    /**
     * Named-event sink. It does nothing when reporting is disabled, and otherwise sets mode from
     * the log module's mode name in lower case and logs the whole map. It then queues the event
     * when no instance exists, or drains the queue and sends.
     */
    public void reportCustomEvent(String eventName, LinkedHashMap<String, String> params) {
        if (!Utilities.isReportEnabled()) {
            HiSearchLog.logInfo("ReporterManager", "reportToHiAnaly not enable report");
            return;
        }
        // Locale.ROOT keeps the lower-casing independent of the device language.
        params.put("mode", ServiceRegistry.getLogModule().getMode().name().toLowerCase(Locale.ROOT));
        HiSearchLog.logInfo("ReporterManager",
                "reportToHiAnaly event id=" + eventName + ", map: " + Arrays.toString(params.entrySet().toArray()));
        if (BaseReporter.getHiAnalyticsInstance() == null) {
            HiSearchLog.logInfo("ReporterManager", "reportToHiAnaly HiAnalyticsInstance is null");
            // Queued as an event-and-map pair; the same map object is kept, so later changes by
            // the caller would show up when the event is sent.
            pendingEvents.add(new BaseReporter.PendingEvent(eventName, params));
            return;
        }
        // Queued events go out before the current one, preserving arrival order.
        releasePendingEvents();
        Optional.ofNullable(BaseReporter.getHiAnalyticsInstance()).ifPresent(hiAnalyticsInstance -> hiAnalyticsInstance.onEvent(eventName, params));
        HiSearchLog.logInfo("ReporterManager", "end id=" + eventName);
    }

    public void reportEvent9021(String searchEngineName, boolean isWebPage) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("searchEngineName", searchEngineName);
        if (!Utilities.isOverseas()) {
            params.put("page", isWebPage ? "0" : "1");
        }
        reportEvent(9021, params);
    }

    public void reportEvent9018(LinkedHashMap<String, String> params) {
        reportEvent(9018, params);
    }

    /**
     * Domestic builds only. Like reportEvent2012, but the map is stored in cachedParams, three
     * fixed package names each add their app list built with isMoreOpen false, and each card also
     * carries a non-empty card style.
     */
    public void reportEvent2012Local(List<SearchCardInfo> searchCardList) {
        if (CollectionUtils2.isEmpty2(searchCardList)) {
            return;
        }
        if (Utilities.isOverseas()) {
            return;
        }
        cachedParams = new LinkedHashMap<>(16);
        JSONArray jsonArray = new JSONArray(16);
        for (int i = 0; i < searchCardList.size(); i++) {
            SearchCardInfo info = searchCardList.get(i);
            if (info != null) {
                String packageName = "";
                if (!TextUtils.isEmpty(info.getPackageName())) {
                    packageName = info.getPackageName();
                }
                // Only one list key is added per card, according to which of the three fixed
                // package names matches.
                if ("com.huawei.android.launcher".equals(packageName)) {
                    cachedParams.put("localAppList", ActionLinkUtil.buildAppListJson(info, false));
                } else if ("com.huawei.appmarket".equals(packageName)) {
                    cachedParams.put("marketAppList", ActionLinkUtil.buildAppListJson(info, false));
                } else if ("com.android.settings".equals(packageName)) {
                    cachedParams.put("localSetingList", ActionLinkUtil.buildAppListJson(info, false));
                }
                JSONObject cardObject = new JSONObject();
                cardObject.put("package", packageName);
                cardObject.put("position", "" + i);
                if (!TextUtils.isEmpty(info.getCardStyle())) {
                    cardObject.put("style", info.getCardStyle());
                }
                jsonArray.add(cardObject);
            }
        }
        String card = "";
        try {
            card = jsonArray.toJSONString();
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("ReporterManager", "reportSearchResultOrder2012 toJSONString error");
        }
        cachedParams.put("card", card);
        cachedParams.put("traceId", getCurrentTraceId());
        cachedParams.put("query", getCurrentQueryTab());
        cachedParams.put("query_source", getCurrentQuerySource());
        cachedParams.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        cachedParams.put("ab_info", AbTestManager.getInstance().getAbInfo());
        reportEvent(2012, cachedParams);
    }

    public void reportEvent1083(boolean isHistorySearchKey) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("history_search_key", String.valueOf(isHistorySearchKey));
        reportEvent(1083, params);
    }

    public void reportEvent1074() {
        reportEvent(1074, new LinkedHashMap<String, String>(16));
    }

    /**
     * Shared map for the navigation-bar events: p from the caller and mt fixed to NavigationBar.
     */
    public final LinkedHashMap<String, String> buildNavParams(String p) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("p", p);
        params.put("mt", "NavigationBar");
        return params;
    }

    public void reportEvent9034(int type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", String.valueOf(type));
        reportEvent(9034, params);
    }

    public void reportEvent9029(int position, String content) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", String.valueOf(position));
        params.put("content", content);
        params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        reportEvent(9029, params);
    }

    public void reportEvent9093(int position, String cpid, String newsId, String type, String page, String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", String.valueOf(position));
        params.put("CPID", cpid);
        params.put("newsId", newsId);
        params.put("type", type);
        if (!Utilities.isOverseas()) {
            params.put("design", ActionLinkUtil.getCurrentPageCode());
            params.put("page", page);
            params.put("source", source);
        }
        reportEvent(9093, params);
    }

    /**
     * Sends one data field under any caller-chosen numeric id.
     */
    public void reportData(String data, int eventId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("data", data);
        reportEvent(eventId, params);
    }

    public void reportEvent7018(String isExpired, String videoUrl) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("isExpired", isExpired);
        params.put("videoUrl", videoUrl);
        reportEvent(7018, params);
    }

    public void reportEvent8059(String location, String source, String position) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("location", location);
        params.put("source", source);
        params.put("position", position);
        reportEvent(8059, params);
    }

    public void reportEvent9031(String type, String design, String source, String fromType) {
        if (Utilities.isOverseas()) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        params.put("design", design);
        params.put("source", source);
        params.put("from_type", fromType);
        reportEvent(9031, params);
    }

    public void reportEvent8055(String adId, String cpid, String newsId, String position, ReportFromBean rf) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", position);
        params.put("CPID", cpid);
        params.put("ADID", adId);
        params.put("id", newsId);
        params.put("source", rf.getSource());
        if (!Utilities.isOverseas()) {
            params.put("page", rf.getPage());
            params.put("tab", rf.getTab());
        }
        reportEvent(8055, params);
    }

    public void reportEvent9184(String sort, String design, String currentPage, String content, String cardPosition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(6);
        params.put("sort", sort);
        params.put("design", design);
        params.put("current_page", currentPage);
        params.put("content", content);
        params.put("card_position", cardPosition);
        reportEvent(9184, params);
    }

    public void reportEvent2089(String key, boolean value) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put(key, String.valueOf(value));
        reportEvent(2089, params);
    }

    /**
     * In debug builds the map is logged before sending; otherwise this is a plain send under id
     * 2013.
     */
    public void reportEvent2013(LinkedHashMap<String, String> params) {
        if (DeviceUtil3.isDebugVersion() && params != null) {
            HiSearchLog.logDebug("ReporterManager", params.toString());
        }
        reportEvent(2013, params);
    }

    /**
     * show_new_rule is 1 when isOn and 0 otherwise.
     */
    public void reportEvent7031(boolean isOn) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("show_new_rule", String.valueOf(isOn ? 1 : 0));
        reportEvent(7031, params);
    }

    public void reportEvent9005() {
        reportEvent(9005, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent9054(int type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", String.valueOf(type));
        reportEvent(9054, params);
    }

    public void reportEvent9028(int position, String content) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", String.valueOf(position));
        params.put("content", content);
        // tab is the numeric page type, as in reportEvent8058.
        params.put("tab", String.valueOf(CategoryUtils.getCurrentPageType()));
        reportEvent(9028, params);
    }

    public void reportEvent8042(int position, String cpid, String newsId, String url, String page, String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", String.valueOf(position));
        params.put("CPID", cpid);
        params.put("newsId", newsId);
        if (!Utilities.isOverseas()) {
            params.put("design", ActionLinkUtil.getCurrentPageCode());
            params.put("page", page);
            params.put("url", url);
            params.put("source", source);
        }
        reportEvent(8042, params);
    }

    public void reportEvent9159(String page) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("page", page);
        reportEvent(9159, params);
    }

    /**
     * value 0 is sent as the text false; any other value, negatives included, as true.
     */
    public void reportEvent1081(String key, int value) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put(key, value == 0 ? "false" : "true");
        reportEvent(1081, params);
    }

    public void reportEvent8073(String type, String type2) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("type", type);
        params.put("type2", type2);
        reportEvent(8073, params);
    }

    public void reportEvent9158(String style, String button, String position) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("style", style);
        params.put("button", button);
        params.put("position", position);
        reportEvent(9158, params);
    }

    public void reportEvent9810(String page, String type, String query, String channel) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("page", page);
        params.put("type", type);
        params.put("query", query);
        params.put("channel", channel);
        reportEvent(9810, params);
    }

    public void reportEvent8052(String cpid, String id, String position, String type, ReportFromBean rf) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("CPID", cpid);
        params.put("id", id);
        params.put("position", position);
        params.put("type", type);
        params.put("source", rf.getSource());
        if (!Utilities.isOverseas()) {
            params.put("page", rf.getPage());
            params.put("tab", rf.getTab());
        }
        reportEvent(8052, params);
    }

    public void reportEvent6001(LinkedHashMap<String, String> params) {
        reportEvent(6001, params);
    }

    public void reportEvent9015(boolean isOn) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", String.valueOf(!isOn ? 1 : 0));
        reportEvent(9015, params);
    }

    public void reportEvent9004() {
        reportEvent(9004, new LinkedHashMap<String, String>(16));
    }

    /**
     * Exit event for a session opened by 2001. It clears isReported and may force an upload.
     * Without an open session it sends nothing.
     */
    public void reportExit(int exitType) {
        if (!this.isReported) {
            HiSearchLog.logInfo("ReporterManager", "has reported 2002, return");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", String.valueOf(exitType));
        if (Utilities.isOverseas()) {
            // Overseas builds add the country source reported by GrsUtil.
            params.put("grs_region_source", GrsUtil.getsCountrySource());
        }
        reportEvent(2002, params);
        this.isReported = false;
        // A 0 in memory, for example in a fresh process, is replaced with the persisted time, so
        // the throttle below uses the real last upload.
        if (lastUploadTime == 0L) {
            lastUploadTime = SharedPrefsUtil.getLong("com.huawei.search", "lastUploadDataTime", 0L);
        }
        // Upload threshold is 5000 ms overseas and 14400000 ms (four hours) domestically. Example:
        // a domestic last upload at 1,000,000 and now 10,000,000 gives 9,000,000, which is under
        // the threshold, so there is no upload. A zero or negative gap also forces an upload.
        long reportDuration = Utilities.isOverseas() ? 5000L : 14400000L;
        long now = System.currentTimeMillis();
        HiSearchLog.logInfo("ReporterManager", "mLastReportTime: " + lastUploadTime + " now: " + now);
        long interval = now - lastUploadTime;
        if (BaseReporter.getHiAnalyticsInstance() == null) {
            return;
        }
        if (interval >= reportDuration || interval <= 0L) {
            BaseReporter.getHiAnalyticsInstance().onReport(0);
            lastUploadTime = now;
            SharedPrefsUtil.putLong("com.huawei.search", "lastUploadDataTime", lastUploadTime);
        }
    }

    /**
     * Overseas builds send an empty map to SearchReporter only. Domestic builds fill it, send it
     * to HiAnalytics and then pass the same map to SearchReporter.
     */
    public void reportEvent2055(int cardPosition, String query) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        if (!Utilities.isOverseas()) {
            result.put("tab", CategoryUtils.getCurrentDefaultTabKey());
            result.put("card_position", String.valueOf(cardPosition));
            result.put("query", query);
            result.put("query_source", getCurrentQuerySource());
            result.put("traceId", getCurrentTraceId());
            reportEvent(2055, result);
        }
        SearchReporter.getInstance().report(String.valueOf(2055), result);
    }

    public void reportEvent8007(String bot) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        result.put("bot", bot);
        reportEvent(8007, result);
    }

    public void reportEvent9076(String button, int tips) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("button", button);
        params.put("tips", String.valueOf(tips));
        reportEvent(9076, params);
    }

    /**
     * deviceId is read from DeviceUtil3 when the event is built.
     */
    public void reportEvent7024(String checkUrl, String sourcePage) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("deviceId", DeviceUtil3.getDeviceId());
        params.put("checkUrl", checkUrl);
        params.put("source_page", sourcePage);
        reportEvent(7024, params);
    }

    public void reportEvent7007Desc(String className, String methodName, String desc) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        result.put("traceId", getCurrentTraceId());
        result.put("className", className);
        result.put("methodName", methodName);
        result.put("desc", desc);
        reportEvent(7007, result);
    }

    public void reportEvent2096(String type, String design, String page, String content) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        params.put("design", design);
        params.put("page", page);
        params.put("content", content);
        reportEvent(2096, params);
    }

    public void reportEvent9097(String position, String cpid, String id, String type, ReportFromBean reportFromBean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", position);
        params.put("CPID", cpid);
        params.put("type", type);
        params.put("id", id);
        if (!Utilities.isOverseas()) {
            params.put("source", reportFromBean.getSource());
            params.put("page", reportFromBean.getPage());
            params.put("tab", reportFromBean.getTab());
        }
        reportEvent(9097, params);
    }

    /**
     * Sends under the name action_infoflow_function through reportToHiAnaly, so region handling
     * and the id-keyed pending cache apply, not the custom-event queue. tp=click is written into
     * the caller's map.
     */
    public void reportInfoFlowFunctionClick(LinkedHashMap<String, String> params) {
        params.put("tp", "click");
        reportToHiAnaly("action_infoflow_function", params);
    }

    public void reportEvent9014(boolean isOn) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", String.valueOf(!isOn ? 1 : 0));
        reportEvent(9014, params);
    }

    public void reportEvent1073() {
        reportEvent(1073, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent2007(int type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", String.valueOf(type));
        reportEvent(2007, params);
    }

    public void reportEvent8008(String bot) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("bot", bot);
        reportEvent(8008, params);
    }

    /**
     * card_position is sent only on domestic builds.
     */
    public void reportEvent8004(String type, int cardPosition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        if (!Utilities.isOverseas()) {
            params.put("card_position", String.valueOf(cardPosition));
        }
        reportEvent(8004, params);
    }

    public void reportEvent8072(String style, String type2) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("style", style);
        params.put("type2", type2);
        reportEvent(8072, params);
    }

    public void reportEvent9807(String query, String channel, String channelKey) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("query", query);
        // page is fixed at 0 for this event and for reportEvent9809.
        params.put("page", String.valueOf(0));
        params.put("channel", channel);
        params.put("channelkey", channelKey);
        reportEvent(9807, params);
    }

    public void reportEvent9182(String switchName, String switchStatus, String searchHomePage, String currentPage) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("SwitchName", switchName);
        params.put("SwitchStatus", switchStatus);
        params.put("SearchHomePage", searchHomePage);
        params.put("CurrentPage", currentPage);
        reportEvent(9182, params);
    }

    public void reportEvent8053(String cpid, String id, String position, String type, ReportFromBean rf) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", position);
        params.put("CPID", cpid);
        params.put("id", id);
        params.put("type", type);
        params.put("source", rf.getSource());
        if (!Utilities.isOverseas()) {
            params.put("page", rf.getPage());
            params.put("tab", rf.getTab());
        }
        reportEvent(8053, params);
    }

    public void reportEvent9806(LinkedHashMap<String, String> params) {
        reportEvent(9806, params);
    }

    public void reportEvent9020(boolean isOn) {
        // Map comes from the secondary factory based on the status; nothing is added here.
        reportEvent(9020, ComponentFactory.createSecondaryFactory().createEmptyParamsForStatus(isOn));
    }

    public void reportEvent1080() {
        reportEvent(1080, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent8032(int result) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("result", String.valueOf(result));
        reportEvent(8032, params);
    }

    public void reportEvent9091(String position) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("position", position);
        reportEvent(9091, params);
    }

    /**
     * Overseas builds give SearchReporter an empty map. Domestic builds send page and card
     * position to HiAnalytics and then to SearchReporter.
     */
    public void reportEvent2067(String page, int cardPosition) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        if (!Utilities.isOverseas()) {
            result.put("page", page);
            result.put("card_position", String.valueOf(cardPosition));
            reportEvent(2067, result);
        }
        SearchReporter.getInstance().report(String.valueOf(2067), result);
    }

    public void reportEvent8074(String content, String curPageIndex) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        // The key is eventId, but the value is the current trace id from the tab config.
        params.put("eventId", getCurrentTraceId());
        params.put("content", content);
        params.put("cur_page_idx", curPageIndex);
        reportEvent(8074, params);
    }

    public void reportEvent9809(String query, String channel, String channelKey) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("query", query);
        params.put("page", String.valueOf(0));
        params.put("channel", channel);
        params.put("channelkey", channelKey);
        reportEvent(9809, params);
    }

    public void reportEvent8092(String page, String module, String keyboardStatus, String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(6);
        params.put("page", page);
        params.put("module", module);
        params.put("keyboard_status", keyboardStatus);
        params.put("type", type);
        reportEvent(8092, params);
    }

    public void reportEvent9156(LinkedHashMap<String, String> params) {
        reportEvent(9156, params);
    }

    public void reportEvent2087(boolean isTopSearchKey) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("top_search_key", String.valueOf(isTopSearchKey));
        reportEvent(2087, params);
    }

    /**
     * Event 2004 with scene 0. Domestic builds add source tag, trace id and query source and send
     * to HiAnalytics; every build then passes the map to SearchReporter.
     */
    public void reportSceneZero() {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        result.put("scene", "0");
        if (!Utilities.isOverseas()) {
            result.put("query", AllCategoryDataUtil.getSourceTag());
            result.put("traceId", getCurrentTraceId());
            result.put("query_source", getCurrentQuerySource());
            reportEvent(2004, result);
        }
        SearchReporter.getInstance().report(String.valueOf(2004), result);
    }

    /**
     * Sends event 2093 with the time since the entry event and resets the clock to 0. Without an
     * open interval it only logs. Example: entry at 50,000 and now 65,000 gives duration 15000.
     */
    public void reportPageDuration(int page) {
        if (mEnterTime == 0L) {
            HiSearchLog.logErrorMessage("ReporterManager", "mEnterTime is zero, return");
            return;
        }
        long curDuration = System.currentTimeMillis() - mEnterTime;
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        if (Utilities.isOverseas()) {
            params.put("duration", String.valueOf(curDuration));
        } else {
            params.put("duration", String.valueOf(curDuration));
            params.put("page", String.valueOf(page));
            params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        }
        reportEvent(2093, params);
        // Resetting to 0 makes a second call without a new entry event log and return instead of
        // reporting an overlapping duration.
        mEnterTime = 0L;
    }

    public void reportEvent8047(String num) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("num", num);
        reportEvent(8047, params);
    }

    public void reportEvent2100(String type, int num) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        params.put("num", String.valueOf(num));
        reportEvent(2100, params);
    }

    public void reportEvent8033(String searchEngineName, String curQuerySource) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("engine", searchEngineName);
        params.put("query_source", curQuerySource);
        reportEvent(8033, params);
    }

    public void reportEvent9163(String section, String content, String curPageIndex) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("section", section);
        params.put("eventId", getCurrentTraceId());
        params.put("content", content);
        params.put("cur_page_idx", curPageIndex);
        reportEvent(9163, params);
    }

    /**
     * Overseas builds add s and cid and send only to SearchReporter; domestic builds send jump and
     * name to HiAnalytics.
     */
    public void reportEvent8020(String jump, String name, String s, String cid) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("jump", jump);
        params.put("name", name);
        if (Utilities.isOverseas()) {
            params.put("s", s);
            params.put("cid", cid);
            SearchReporter.getInstance().report(String.valueOf(8020), params);
        } else {
            reportEvent(8020, params);
        }
    }

    public void reportEvent8075(LinkedHashMap<String, String> params) {
        reportEvent(8075, params);
    }

    public void reportEvent2010() {
        reportEvent(2010, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent8011(int page) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("page", String.valueOf(page));
        reportEvent(8011, params);
    }

    public void reportEvent3014(String category) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("category", category);
        reportEvent(3014, params);
    }

    public void reportEvent8013(String url, String atp) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("engine", AllCategoryDataUtil.getSearchEngineName());
        params.put("url", url);
        params.put("query", AllCategoryDataUtil.getSourceTag());
        params.put("atp", atp);
        reportEvent(8013, params);
    }

    public void reportEvent9169(String pushTaskId, String pushUrl, String pushPlatform) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
        params.put("PageName", "obpeop_push_channel_app");
        params.put("ActionType", "click");
        params.put("PushTaskID", pushTaskId);
        params.put("ReachBusiness", "HiSearch");
        params.put("PushPlatform", pushPlatform);
        params.put("PushURL", pushUrl);
        // deviceId here comes from Utilities.getUdidInner, not from DeviceUtil3 as in
        // reportEvent7024.
        params.put("deviceId", Utilities.getUdidInner());
        reportEvent(9169, params);
    }

    /**
     * Overseas builds drop the event; domestic builds send the caller's map unchanged.
     */
    public void reportEvent8063(LinkedHashMap<String, String> params) {
        if (Utilities.isOverseas()) {
            return;
        }
        reportEvent(8063, params);
    }

    public void reportEvent1079() {
        reportEvent(1079, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent8071(String type2) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("type2", type2);
        reportEvent(8071, params);
    }

    public void reportEvent8100(String currentPage, String duration) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("current_page", currentPage);
        params.put("duration", duration);
        reportEvent(8100, params);
    }

    /**
     * Reports event 2003 for a search request, using the pending searchInfo, a trace id, and the
     * gap since the previous request.
     */
    public void reportSearchRequest(String type, String querySource, String query) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        SearchInfo info = this.searchInfo;
        result.put("fm_type", info == null ? "" : info.getFmType());
        result.put("target_type", type);
        SearchInfo aidInfo = this.searchInfo;
        result.put("aid", aidInfo == null ? "" : aidInfo.getAid());
        SearchInfo pInfo = this.searchInfo;
        result.put("p", pInfo != null ? pInfo.getP() : "");
        String traceIdValue = getCurrentTraceId();
        // An empty trace id from the tab config is replaced with a newly generated one, so the
        // event always carries a value.
        result.put("traceId", TextUtils.isEmpty(traceIdValue) ? MaintainReporterManager.generateTraceId() : traceIdValue);
        result.put("engine", AllCategoryDataUtil.getSearchEngineName());
        // The first request reports 1000000; later ones report the milliseconds since the previous
        // request. Example: previous at 10,000 and now 12,500 gives 2500. The field then goes back
        // to holding a timestamp.
        lastRequestTime = lastRequestTime == 0L ? 1000000L : System.currentTimeMillis() - lastRequestTime;
        result.put("time", String.valueOf(lastRequestTime));
        lastRequestTime = System.currentTimeMillis();
        result.put("qs", querySource);
        result.put("query", query);
        // searchInfo is cleared before sending, so its values apply to this one request only.
        resetSearchInfo();
        reportEvent(2003, result);
    }

    public void reportEvent9138(LinkedHashMap<String, String> params) {
        if (Utilities.isOverseas()) {
            return;
        }
        reportEvent(9138, params);
    }

    public void reportEvent9027() {
        reportEvent(9027, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent2009(String value) {
        reportEvent(2009, ComponentFactory.createSecondaryFactory().createEmptyParamsForKey(value));
    }

    /**
     * Overseas builds send only tab to SearchReporter. Domestic builds add category and card id,
     * send to HiAnalytics, then pass the same map to SearchReporter.
     */
    public void reportEvent8035(String cardId, String category) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("tab", String.valueOf(CategoryUtils.getCurrentDefaultTabKey()));
        if (!Utilities.isOverseas()) {
            params.put("category", category);
            params.put("cardId", cardId);
            reportEvent(8035, params);
        }
        SearchReporter.getInstance().report(String.valueOf(8035), params);
    }

    public void reportEvent9181(String entryName, String searchHomePage, String currentPage) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("EntryName", entryName);
        params.put("SearchHomePage", searchHomePage);
        params.put("CurrentPage", currentPage);
        reportEvent(9181, params);
    }

    public void reportEvent8851(LinkedHashMap<String, String> params) {
        reportEvent(8851, params);
    }

    public void reportEvent9161() {
        reportEvent(9161, new LinkedHashMap<String, String>(4));
    }

    /**
     * Overseas builds give SearchReporter an empty map; domestic builds add page and send to both.
     */
    public void reportEvent2068(String page) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        if (!Utilities.isOverseas()) {
            result.put("page", page);
            reportEvent(2068, result);
        }
        SearchReporter.getInstance().report(String.valueOf(2068), result);
    }

    public void reportEvent8093(String status, String page) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(2);
        params.put("status", status);
        params.put("page", page);
        reportEvent(8093, params);
    }

    public void reportEvent2102(String type, String position, String clickType) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        params.put("position", position);
        params.put("clicktype", clickType);
        reportEvent(2102, params);
    }

    /**
     * Adds the page-type tab. Domestic builds add trace, query, time, query source and A/B info
     * and then send; overseas builds only log the card and ability values. The caller's map is
     * changed in place.
     */
    public void reportEvent2072(LinkedHashMap<String, String> result) {
        putTabFromPageType(result);
        //海外不报traceID ，不报query，不报time
        if (Utilities.isOverseas()) {
            HiSearchLog.logInfo("ReporterManager", "reportSearchAbilityClicked2072, " + ",card:" + result.get("card") + ",ability:" + result.get("ability") + ",categoryorder:" + result.get("categoryorder") + ",cardorder:" + result.get("cardorder"));
        } else {
            result.put("traceId", getCurrentTraceId());
            result.put("query", getCurrentQueryTab());
            result.put("time", "" + System.currentTimeMillis());
            result.put("query_source", getCurrentQuerySource());
            String card = result.get("card");
            String ability = result.get("ability");
            result.put("ab_info", AbTestManager.getInstance().getAbInfo());
            HiSearchLog.logInfo("ReporterManager", "reportSearchAbilityClicked2072, " + ",card:" + card + ",ability:" + ability);
        }
        reportEvent(2072, result);
    }

    public void reportEvent1072() {
        reportEvent(1072, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent9142(String section) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("section", section);
        reportEvent(9142, params);
    }

    public void reportEvent2011(String type, String source) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        if (!Utilities.isOverseas()) {
            result.put("source", source);
        }
        result.put("type", type);
        reportEvent(2011, result);
    }

    /**
     * url is cut to at most the first 1000 characters, and a null URL becomes an empty string.
     */
    public void reportEvent8017(String appViewUrl, String engine, String query) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        String url = Optional.ofNullable(appViewUrl).map(value -> value.substring(0, Math.min(value.length(), 1000))).orElse("");
        params.put("url", url);
        params.put("engine", engine);
        params.put("query", query);
        reportEvent(8017, params);
    }

    /**
     * Same steps as reportEvent2072 with a different log line, sent under id 2071.
     */
    public void reportEvent2071(LinkedHashMap<String, String> result) {
        putTabFromPageType(result);
        //海外不报traceID ，不报time，不报query
        if (Utilities.isOverseas()) {
            HiSearchLog.logInfo("ReporterManager", "reportSearchAbilityExposure2071 called, " + ",card:" + result.get("card") + ",ability:" + result.get("ability") + ",categoryorder:" + result.get("categoryorder") + ",cardorder:" + result.get("cardorder"));
        } else {
            result.put("traceId", getCurrentTraceId());
            result.put("time", "" + System.currentTimeMillis());
            result.put("query", getCurrentQueryTab());
            result.put("query_source", getCurrentQuerySource());
            result.put("ab_info", AbTestManager.getInstance().getAbInfo());
            HiSearchLog.logInfo("ReporterManager", "reportSearchAbilityExposure2071 called, " + ",card:" + result.get("card") + ",ability:" + result.get("ability"));
        }
        reportEvent(2071, result);
    }

    public void reportEvent9067() {
        reportEvent(9067, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent8018() {
        reportEvent(8018, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent2006(String packageName) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("package_name", packageName);
        params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        reportEvent(2006, params);
    }

    public void reportEvent9127(String channel, String design) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        if (!Utilities.isOverseas()) {
            params.put("channel", channel);
            params.put("design", design);
        }
        reportEvent(9127, params);
    }

    /**
     * Creates searchInfo on first use. fmType is replaced only when non-empty, so an empty value
     * keeps the previous one; aid and p are always overwritten, even with null.
     */
    public void setSearchInfo(String fmType, String aid, String p) {
        if (searchInfo == null) {
            searchInfo = new SearchInfo();
        }
        if (!TextUtils.isEmpty(fmType)) {
            searchInfo.setFmType(fmType);
        }
        searchInfo.setAid(aid);
        searchInfo.setP(p);
    }

    /**
     * Same enrichment as the domestic branch of 2072 but on every build and without time; the A/B
     * info goes in after the log line.
     */
    public void reportEvent2070(LinkedHashMap<String, String> result) {
        putTabFromPageType(result);
        result.put("traceId", getCurrentTraceId());
        result.put("query", getCurrentQueryTab());
        result.put("query_source", getCurrentQuerySource());
        HiSearchLog.logInfo("ReporterManager", "reportSearchAbilityTriggered2070, " + ",card:" + result.get("card") + ",ability:" + result.get("ability"));
        result.put("ab_info", AbTestManager.getInstance().getAbInfo());
        reportEvent(2070, result);
    }

    public void reportEvent8045() {
        reportEvent(8045, new LinkedHashMap<String, String>(16));
    }

    /**
     * Clears the three fields but keeps the object, so the next setSearchInfo reuses it.
     */
    public void resetSearchInfo() {
        SearchInfo info = this.searchInfo;
        if (info != null) {
            info.setFmType("");
            this.searchInfo.setAid("");
            this.searchInfo.setP("");
        }
    }

    public void reportEvent9019(String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        reportEvent(9019, params);
    }

    public void reportEvent9133(String type, String text) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("type", type);
        params.put("text", text);
        reportEvent(9133, params);
    }

    /**
     * Overseas builds send the map to SearchReporter, then set query to the current default tab
     * key and send it again through reportAlt. Domestic builds add A/B info and send to
     * HiAnalytics.
     */
    public void reportEvent2005(LinkedHashMap<String, String> result) {
        if (Utilities.isOverseas()) {
            SearchReporter.getInstance().report(String.valueOf(2005), result);
            result.put("query", CategoryUtils.getCurrentDefaultTabKey());
            SearchReporter.getInstance().reportAlt(String.valueOf(2005), result);
        } else {
            result.put("ab_info", AbTestManager.getInstance().getAbInfo());
            reportEvent(2005, result);
        }
    }

    public void reportEvent9089() {
        reportEvent(9089, new LinkedHashMap<String, String>(16));
    }

    /**
     * Static access to the singleton's traceId field; it does not run getInstance's init check.
     */
    public static String getTraceId() {
        return instance.traceId;
    }

    public void reportEvent7017(final String nluQueryInfo) {
        if (TextUtils.isEmpty(nluQueryInfo)) {
            HiSearchLog.logInfo("ReporterManager", "reportCloudNluQueryInfo7017 nluInfo is Empty");
            return;
        }
        // Integer division drops the remainder, so the cut-off is at 6144 UTF-8 bytes: 6143 bytes
        // gives 5 and is kept, 6144 gives 6 and is dropped.
        if (nluQueryInfo.getBytes(StandardCharsets.UTF_8).length / 1024 > 5) {
            // 如果信息量大于5k，就舍弃这条数据的埋点
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("nluQueryInfo", nluQueryInfo);
        reportEvent(7017, params);
    }

    public void reportEvent8015(String type, String url) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        boolean isForeign = Utilities.isOverseas();
        params.put("type", type);
        params.put("engine", AllCategoryDataUtil.getSearchEngineName());
        if (!isForeign) {
            params.put("query", AllCategoryDataUtil.getSourceTag());
            params.put("ab_info", AbTestManager.getInstance().getAbInfo());
            params.put("url", url);
        }
        reportEvent(8015, params);
    }

    /**
     * A null or empty map sends nothing.
     */
    public void reportEvent8005(LinkedHashMap<String, String> event8005) {
        if (event8005 != null && !event8005.isEmpty()) {
            reportEvent(8005, event8005);
        }
    }

    public void reportEvent9109() {
        reportEvent(9109, new LinkedHashMap<String, String>(16));
    }

    /**
     * Returns the name of the TabConfig for the current page type; sent as query by many events.
     */
    public String getCurrentQueryTab() {
        int curPageType = CategoryUtils.getCurrentPageType();
        return TabConfig.getTabConfig(curPageType).getName();
    }

    public void reportEvent2111(String tab) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("tab", tab);
        reportEvent(2111, params);
    }

    /**
     * Overseas builds add the session id from SearchReporter and send only there. Domestic builds
     * add tab, source tag as query, trace id and url and send to HiAnalytics.
     */
    public void reportEvent2090(String engine, String url) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(5);
        params.put("engine", engine);
        params.put("query_source", getCurrentQuerySource());
        if (Utilities.isOverseas()) {
            params.put("sid", SearchReporter.getInstance().getSid());
            SearchReporter.getInstance().report(String.valueOf(2090), params);
        } else {
            params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
            params.put("query", AllCategoryDataUtil.getSourceTag());
            params.put("traceId", getCurrentTraceId());
            params.put("url", url);
            reportEvent(2090, params);
        }
    }

    public void reportEvent8060(LinkedHashMap<String, String> params) {
        reportEvent(8060, params);
    }

    public void reportEvent9110() {
        reportEvent(9110, new LinkedHashMap<String, String>(16));
    }

    /**
     * Returns the subtitle of the current page's TabConfig; this is the value sent as
     * query_source.
     */
    public String getCurrentQuerySource() {
        int curPageType = CategoryUtils.getCurrentPageType();
        return TabConfig.getTabConfig(curPageType).getSubtitle();
    }

    public void reportEvent7030(String respondCode) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("respondcode", respondCode);
        reportEvent(7030, params);
    }

    /**
     * Both branches send engine and display mode as position. Domestic builds add url, trace,
     * query source and query for HiAnalytics; overseas builds send only to SearchReporter.
     */
    public void reportEvent9051(String query, String url) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(5);
        if (!Utilities.isOverseas()) {
            params.put("engine", AllCategoryDataUtil.getSearchEngineName());
            params.put("position", "" + AllCategoryDataUtil.getDisplayMode());
            params.put("url", url);
            params.put("traceId", getCurrentTraceId());
            params.put("query_source", getCurrentQuerySource());
            params.put("query", query);
            reportEvent(9051, params);
        } else {
            params.put("engine", AllCategoryDataUtil.getSearchEngineName());
            params.put("position", "" + AllCategoryDataUtil.getDisplayMode());
            SearchReporter.getInstance().report(String.valueOf(9051), params);
        }
    }

    public void reportEvent8037(LinkedHashMap<String, String> result) {
        reportEvent(8037, result);
    }

    public void reportEvent9046() {
        reportEvent(9046, new LinkedHashMap<String, String>(16));
    }

    public LinkedHashMap<String, String> getCachedParams() {
        return cachedParams;
    }

    public void reportEvent9090(String engine) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("engine", engine);
        reportEvent(9090, params);
    }

    public void reportEvent9154(String button, String name) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("button", button);
        params.put("name", name);
        reportEvent(9154, params);
    }

    public void reportEvent8054(LinkedHashMap<String, String> params) {
        reportEvent(8054, params);
    }

    public void reportEvent9086() {
        reportEvent(9086, new LinkedHashMap<String, String>(16));
    }

    /**
     * Returns the description of the current page's TabConfig; this is the value sent as traceId
     * or eventId.
     */
    public String getCurrentTraceId() {
        int curPageType = CategoryUtils.getCurrentPageType();
        return TabConfig.getTabConfig(curPageType).getDesc();
    }

    public void reportEvent9053(String source) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(1);
        // A null or empty source is sent as an empty string.
        result.put("source", TextUtils.isEmpty(source) ? "" : source);
        reportEvent(9053, result);
    }

    public void reportEvent9050() {
        reportEvent(9050, new LinkedHashMap<String, String>(16));
    }

    /**
     * Sends each parked event and removes it. remove(key, value) deletes an entry only if it still
     * maps to the same params object, so one replaced during the pass is kept for later. An entry
     * met while no instance exists is removed without being sent.
     */
    public final void releaseReportCache() {
        if (!pendingHiAnalyEvents.isEmpty()) {
            pendingHiAnalyEvents.forEach((eventId, params) -> {
                if (BaseReporter.getHiAnalyticsInstance() != null) {
                    BaseReporter.getHiAnalyticsInstance().onEvent(0, eventId, params);
                    HiSearchLog.logInfo("ReporterManager", "releaseReportCache id=" + eventId);
                }
                pendingHiAnalyEvents.remove(eventId, params);
            });
        }
    }

    public void reportEvent8021(String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        if (!Utilities.isOverseas()) {
            params.put("source", source);
        }
        reportEvent(8021, params);
    }

    public void reportEvent9058() {
        reportEvent(9058, new LinkedHashMap<String, String>(16));
    }

    /**
     * Drains the custom-event queue in FIFO order while an instance exists. The null check after
     * poll covers another thread taking the last element between peek and poll.
     */
    public final void releasePendingEvents() {
        HiAnalyticsInstance hiAnalyticsInstance = BaseReporter.getHiAnalyticsInstance();
        if (!pendingEvents.isEmpty() && hiAnalyticsInstance != null) {
            while (pendingEvents.peek() != null) {
                BaseReporter.PendingEvent event = pendingEvents.poll();
                if (event == null) {
                    continue;
                }
                hiAnalyticsInstance.onEvent(event.getEventId(), event.getParams());
                HiSearchLog.logInfo("ReporterManager", "releaseReportCache id=" + event.getEventId());
            }
        }
    }

    /**
     * Builds the tab and, on domestic builds, the name field, then defers to reportEvent2005 for
     * routing.
     */
    public void reportEvent2005Tab(String tab) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        result.put("tab", tab);
        if (!Utilities.isOverseas()) {
            result.put("name", CategoryUtils.getCurrentDefaultTabKey());
        }
        reportEvent2005(result);
    }

    public void reportEvent9061() {
        reportEvent(9061, new LinkedHashMap<String, String>(16));
    }

    /**
     * Forces HiAnalytics to upload what it has buffered, outside the throttling used by
     * reportEvent2001 and reportExit, and without updating lastUploadTime.
     */
    public void flushReport() {
        HiAnalyticsInstance hiAnalyticsInstance = BaseReporter.getHiAnalyticsInstance();
        if (hiAnalyticsInstance != null) {
            hiAnalyticsInstance.onReport(0);
        } else {
            HiSearchLog.logErrorMessage("ReporterManager", "report error, HiAnalyticsInstance is null");
        }
    }

    public void reportEvent8044(String text) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("text", text);
        reportEvent(8044, params);
    }

    public void reportEvent9064() {
        reportEvent(9064, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent9092() {
        reportEvent(9092, new LinkedHashMap<String, String>(16));
    }

    /**
     * Same region split as reportEvent9056: an empty map overseas, the navigation-bar map
     * domestically.
     */
    public void reportEvent9030(String p) {
        reportEvent(9030, Utilities.isOverseas() ? new LinkedHashMap<String, String>(16) : buildNavParams(p));
    }

    public void reportEvent9062() {
        reportEvent(9062, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent3011() {
        reportEvent(3011, new LinkedHashMap<String, String>(16));
    }

    public void reportEvent9800(String channel) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(2);
        // page is fixed at 0, and channel is passed through.
        params.put("page", String.valueOf(0));
        params.put("channel", channel);
        reportEvent(9800, params);
    }

    public void reportEvent9057() {
        reportEvent(9057, new LinkedHashMap<String, String>(16));
    }
}

/*
 * Builds analytics reports for search results, suggestion clicks and shows, category tabs, card
 * lists and page events, and sends them through a shared analytics instance. Each report method
 * fills a LinkedHashMap with common fields (page, query tab, query source, trace id) and then
 * event-specific fields. The per-suggestion helpers add fields by type, chosen by an instanceof
 * chain. The JSONObject helpers feed the result-list array built by buildReportJson, and the ToMap
 * helpers feed single click reports. Every report that is not skipped ends in reportToHiAnalytics,
 * which applies the global report switch and overseas query stripping, adds device-wide fields,
 * and either sends the event or parks it in pendingReports until a later call finds an analytics
 * instance.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.HagInfo;
import com.huawei.search.model.server.NluQueryInfoBean;
import com.huawei.search.model.server.QueryInfoBean;
import com.huawei.search.model.server.WebSearchEngine;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.ContactsSuggestionData;
import com.huawei.search.model.suggestion.GallerySuggestion;
import com.huawei.search.model.suggestion.InAppLocalBaseSuggestion;
import com.huawei.search.model.suggestion.MoreSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.model.suggestion.SuggestionData;
import com.huawei.search.model.suggestion.UninstallSuggestionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * getAppId, initReporter and getHiAnalyticsInstance are inherited from BaseReporter. The static
 * builders need no instance, while the report methods share pendingReports through the singleton.
 */
public class ReportNewManager extends BaseReporter {
    private static final String TAG = "ReportNewManager";

    /**
     * Event id for list-style reports whose "c" field carries a JSON array of entries: search
     * results, card lists and the two tab-list reports.
     */
    private static final int EVENT_QUERY = 8090;

    /**
     * Event id for single-item reports: clicks, shows, tab clicks and card actions.
     */
    private static final int EVENT_ACTION = 9180;

    /**
     * Event id used only by reportPageEvent.
     */
    private static final int EVENT_PAGE = 8091;

    /**
     * Reports parked while no analytics instance exists, keyed by the event id's string form and
     * emptied by flushPendingReports. The concurrent map lets reportToHiAnalytics and the flush
     * run on different threads. The stored value is the caller's own map object, not a copy.
     */
    public final Map<String, LinkedHashMap<String, String>> pendingReports = new ConcurrentHashMap<>(16);

    public static ReportNewManager getInstance() {
        // The reporter is initialized on every call that finds no app id. The singleton itself is
        // created only once, when the JVM initializes the Holder class under its
        // class-initialization lock.
        if (TextUtils.isEmpty(getAppId())) {
            initReporter();
        }
        return Holder.get();
    }

    /**
     * Serializes a card's suggestions into the JSON array string used as the "c" field of a result
     * report. It returns "" for a null card or when fastjson fails to serialize, and an empty
     * suggestion list gives "[]".
     */
    public static String buildReportJson(SearchCardInfo info, boolean hasIgnoreMaxNum) {
        if (info == null) {
            return "";
        }
        JSONArray jsonArray = new JSONArray(16);
        // A null or empty package name becomes "", which also turns off the content-type override
        // further down.
        String packageName = TextUtils.isEmpty(info.getPackageName()) ? "" : info.getPackageName();
        List<Suggestion> suggestions = info.getSuggestionList();
        // 按卡片类别和样式确定上报条数上限
        int limit = (info.getCategory() == 16 || info.getCategory() == 1001) ? 2
                : info.getCategory() == 4 && "1".equals(info.getCardStyle()) ? 5 : 3;
        // Worked cases of the cap above: category 16 or 1001 gives 2, category 4 with card style
        // "1" gives 5, and any other case gives 3. With 7 suggestions, category 4 and style "1",
        // count is 5. With hasIgnoreMaxNum true, all 7 are considered.
        int count = hasIgnoreMaxNum ? suggestions.size() : Math.min(limit, suggestions.size());
        for (int i = 0; i < Math.min(count, suggestions.size()); i++) {
            Suggestion suggestion = suggestions.get(i);
            // Null entries are skipped but still use up their index, so "sub" keeps the list
            // position. For [A, null, B] the output has two objects with sub "0" and "2", and the
            // null slot also counts against the cap.
            if (suggestion == null) {
                continue;
            }
            JSONObject jo = new JSONObject();
            jo.put("ct", packageName);
            jo.put("srcid", info.getSrcid());
            jo.put("pos", info.getPositionInListView());
            jo.put("text", info.getTitle());
            // The mapper is asked about the card's package. A "ctid" result of "0" means no
            // mapping, and then "ct" stays the package name and no "lv" is set here.
            ContentTypeMapper mapper = new ContentTypeMapper();
            LinkedHashMap<String, String> changeType = mapper.mapPackageToContentType(packageName);
            if (!packageName.equals("") && !("0".equals(changeType.get("ctid")))) {
                jo.put("ct", changeType.get("ctid"));
                jo.put("lv", changeType.get("lv"));
            }

            // Type-specific fields go in after the card-level ones, so any handler that sets "ct",
            // "lv" or "text" replaces the mapped values or the card title.
            putSuggestionFields(i, suggestion, jo, info);
            jsonArray.add(jo);
        }
        try {
            return jsonArray.toJSONString();
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "onResult toJSONString error");
            return "";
        }
    }

    /**
     * Writes the per-entry defaults, then lets the first matching instanceof branch overwrite
     * them. An object matching several checked types gets only the earliest branch, so moving a
     * branch changes the output. A suggestion of no listed type keeps only the defaults and the
     * caller's card fields.
     */
    public static void putSuggestionFields(int index, Suggestion sg, JSONObject jo, SearchCardInfo info) {
        // "sub" is the zero-based index as text: index 2 gives "2".
        jo.put("sub", "" + index);
        jo.put("mt", "0");
        jo.put("s", "");
        jo.put("ext", "");
        jo.put("ctp", "");
        if (sg instanceof CardTypeSuggestionB) {
            putWebFields(sg, jo);
        } else if (sg instanceof CardTypeSuggestion) {
            putWebLinkFields(sg, jo);
        } else if (sg instanceof AbilityHolder) {
            putAbilityFields(((AbilityHolder) sg).getAbility(), jo);
        } else if (sg instanceof AbilityAppSuggestion) {
            putAbilityFields(((AbilityAppSuggestion) sg).getAbility(), jo);
        } else if (sg instanceof HagSuggestion) {
            putAbilityFields(((HagSuggestion) sg).getHagInfo(), jo);
        } else if (sg instanceof UninstallSuggestionData) {
            putUninstallFields(sg, jo);
        } else if (sg instanceof AppSuggestionData) {
            putAppFields(sg, jo);
        } else if (sg instanceof AppMarketSuggestion) {
            putAdAppFields(sg, jo, info);
        } else if (sg instanceof MusicSuggestion) {
            putMusicFields(sg, jo, info);
        } else if (sg instanceof VideoSuggestion) {
            putVideoFields(sg, jo, info);
        } else if (sg instanceof ReadingSuggestion) {
            putSimpleFields(sg, jo);
        } else if (sg instanceof VmallSuggestion) {
            putMallFields(sg, jo, info);
        } else if (sg instanceof ThemeSuggestion) {
            putThemeFields(sg, jo, info);
        } else if (sg instanceof TipsSuggestion) {
            putTipsFields(sg, jo, info);
        } else if (sg instanceof GallerySuggestion) {
            putGalleryFields(sg, jo);
        } else if (sg instanceof ContactsSuggestionData) {
            putContactFields(sg, jo);
        } else if (sg instanceof MoreOnlineSuggestion) {
            putPackageFields(sg, jo);
        } else if (sg instanceof SuggestionData) {
            putSuggestionDataFields(sg, jo);
        } else if (sg instanceof AlipayOnlineCard) {
            putAlipayFields(sg, jo);
        } else if (sg instanceof MoreSuggestionData) {
            putMoreFields(sg, jo);
        } else if (sg instanceof InAppLocalBaseSuggestion) {
            putInAppLocalFields(sg, jo);
        }
    }

    /**
     * Sets the entry to level "1" and replaces the empty "ext" default with a JSON string whose
     * only key is "cpos", the card's cloud position.
     */
    public static void putCloudPosition(JSONObject jsonObject, SearchCardInfo info) {
        jsonObject.put("lv", "1");
        JSONObject extJson = new JSONObject();
        extJson.put("cpos", info.getmCloudPosition());
        jsonObject.put("ext", extJson.toJSONString());
    }

    /**
     * A null ability leaves the entry untouched, so the caller's card title and defaults remain.
     */
    public static void putAbilityFields(HagInfo hagInfo, JSONObject jo) {
        if (hagInfo != null) {
            jo.put("text", hagInfo.getAbilityName());
            jo.put("ctp", "web");
            jo.put("cid", hagInfo.getAbilityId());
        }
    }

    /**
     * Map form of putAbilityFields for click reports, with the same rule that a null ability
     * changes nothing.
     */
    public static void putAbilityFieldsToMap(HagInfo hagInfo, LinkedHashMap<String, String> jo) {
        if (hagInfo != null) {
            jo.put("text", hagInfo.getAbilityName());
            jo.put("ctp", "web");
            jo.put("cid", hagInfo.getAbilityId());
        }
    }

    /**
     * App entries report the package name as "cid" and set level "1", replacing any level the
     * mapper put in.
     */
    public static void putAppFields(Suggestion sg, JSONObject jo) {
        AppSuggestionData suggestion = (AppSuggestionData) sg;
        jo.put("text", suggestion.getSuggestionText1());
        jo.put("cid", suggestion.getPackageName());
        jo.put("lv", "1");
    }

    /**
     * Picks the download or recommend category from the suggestion's download flag. It builds
     * "ext" with the cloud position and an "ad" flag. The flag is 1 only when the ad source
     * contains the substring checked below, and 0 when the source is null, empty or lacks it. The
     * match is case-sensitive, so a differently cased source gives 0.
     */
    public static void putAdAppFields(Suggestion sg, JSONObject jo, SearchCardInfo info) {
        AppMarketSuggestion suggestion = (AppMarketSuggestion) sg;
        String ct = suggestion.isDownloadType() ? ReportCategory.APPLICATION_DOWNLOAD.getValue()
                : ReportCategory.APPLICATION_RECOMMEND.getValue();
        jo.put("ct", ct);
        jo.put("lv", "1");
        JSONObject extJson = new JSONObject();
        extJson.put("cpos", info.getmCloudPosition());
        if (TextUtils.isEmpty(suggestion.getAdSource())) {
            extJson.put("ad", 0);
        } else {
            extJson.put("ad", suggestion.getAdSource().contains("HiAd") ? 1 : 0);
        }
        jo.put("ext", extJson.toJSONString());
        jo.put("text", suggestion.getSuggestionText1());
        jo.put("cid", suggestion.getSuggestionText6());
    }

    /**
     * "lv" is set only when absent. A level already placed by the caller is kept, such as the
     * mapped level in reportSuggestionClick or the level argument in reportSuggestionShow.
     * Otherwise it defaults to "1".
     */
    public static void putAppFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo) {
        AppSuggestionData suggestion = (AppSuggestionData) sg;
        jo.put("text", suggestion.getSuggestionText1());
        jo.put("cid", suggestion.getPackageName());
        if (!jo.containsKey("lv")) {
            jo.put("lv", "1");
        }
    }

    /**
     * Map form of putAdAppFields. It also adds "qe", the query category list serialized as JSON by
     * JsonUtil. The "ad" flag follows the same rule.
     */
    public static void putAdAppFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo, SearchCardInfo info,
            List<String> queryCategoryList) {
        AppMarketSuggestion suggestion = (AppMarketSuggestion) sg;
        jo.put("qe", JsonUtil.toJson(queryCategoryList));

        String ct = suggestion.isDownloadType() ? ReportCategory.APPLICATION_DOWNLOAD.getValue()
                : ReportCategory.APPLICATION_RECOMMEND.getValue();
        jo.put("ct", ct);
        JSONObject extJson = new JSONObject();
        extJson.put("cpos", (info.getmCloudPosition()));
        if (TextUtils.isEmpty(suggestion.getAdSource())) {
            extJson.put("ad", 0);
        } else {
            extJson.put("ad", suggestion.getAdSource().contains("HiAd") ? 1 : 0);
        }

        jo.put("lv", "1");
        jo.put("ext", extJson.toJSONString());
        jo.put("text", suggestion.getSuggestionText1());
        jo.put("cid", suggestion.getSuggestionText6());
    }

    /**
     * Shared tail for the music, video, mall, theme and tips click builders: query categories,
     * level "1", and an "ext" holding only the cloud position. It never touches "ct", so callers
     * may set that before or after.
     */
    public static void putQueryFields(Map<String, String> jo, SearchCardInfo info,
            List<String> queryCategoryList) {
        jo.put("qe", JsonUtil.toJson(queryCategoryList));
        jo.put("lv", "1");
        JSONObject extJson = new JSONObject();
        extJson.put("cpos", (info.getmCloudPosition()));
        jo.put("ext", extJson.toJSONString());
    }

    /**
     * Contact entries use the shortcut id as "cid" and level "0". "text" keeps the card title set
     * by the caller.
     */
    public static void putContactFields(Suggestion sg, JSONObject jo) {
        ContactsSuggestionData contact = (ContactsSuggestionData) sg;
        jo.put("cid", contact.getShortcutId());
        jo.put("lv", "0");
    }

    /**
     * putCloudPosition runs first, so its level and "ext" stand, and the fixed music category then
     * replaces any mapped "ct". The same order is used by the theme, tips, video and mall
     * builders.
     */
    public static void putMusicFields(Suggestion sg, JSONObject jo, SearchCardInfo info) {
        MusicSuggestion musicSuggestion = (MusicSuggestion) sg;
        putCloudPosition(jo, info);
        jo.put("ct", ReportCategory.HUAWEI_MUSIC_SEARCH.getValue());
        jo.put("text", musicSuggestion.getSuggestionText1());
        jo.put("cid", musicSuggestion.getPackageName());
    }

    public static void putContactFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo) {
        ContactsSuggestionData contact = (ContactsSuggestionData) sg;
        jo.put("lv", "0");
        jo.put("cid", contact.getShortcutId());
    }

    /**
     * Chooses "ct" from the card's package name, not the suggestion's, and unknown packages report
     * the package name itself. For the app-store package, card style "1" means download and "0"
     * means recommend. Any other style leaves "ct" as the caller set it.
     */
    public static void putPackageCategoryFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo,
            SearchCardInfo info, List<String> queryCategoryList) {
        MoreOnlineSuggestion more = (MoreOnlineSuggestion) sg;
        String packageName = info.getPackageName();
        jo.put("qe", JsonUtil.toJson(queryCategoryList));
        jo.put("lv", "1");
        JSONObject extJson = new JSONObject();
        extJson.put("cpos", (info.getmCloudPosition()));
        jo.put("ext", extJson.toJSONString());
        switch (packageName) {
            case "com.huawei.android.thememanager":
                jo.put("ct", ReportCategory.HUAWEI_THEME_SEARCH.getValue());
                break;
            case "com.huawei.music":
            case "com.android.mediacenter":
                jo.put("ct", ReportCategory.HUAWEI_MUSIC_SEARCH.getValue());
                break;
            case "com.huawei.appmarket":
                if (info.getCardStyle().equals("1")) {
                    jo.put("ct", ReportCategory.APPLICATION_DOWNLOAD.getValue());
                } else if (info.getCardStyle().equals("0")) {
                    jo.put("ct", ReportCategory.APPLICATION_RECOMMEND.getValue());
                }
                break;
            case "com.vmall.client":
                jo.put("ct", ReportCategory.HUAWEI_MALLS.getValue());
                break;
            case "com.huawei.himovie":
                jo.put("ct", ReportCategory.HUAWEI_VIDEO_SEARCH.getValue());
                break;
            case "com.huawei.android.tips":
                jo.put("ct", ReportCategory.TIPS_SUGGESTIONS.getValue());
                break;
            default:
                jo.put("ct", packageName);
        }
        jo.put("text", more.getSuggestionText1());
        jo.put("cid", more.getPackageName());
        // Removing "sub" drops the index that reportSuggestionClick placed earlier, so this kind
        // of click report carries no sub key.
        if (jo.containsKey("sub")) {
            jo.remove("sub");
        }
    }

    /**
     * The raw icon data goes into the JSON entry for fastjson to serialize. The map form below
     * stores text, so it uses Arrays.toString instead.
     */
    public static void putGalleryFields(Suggestion sg, JSONObject jo) {
        GallerySuggestion suggestion = (GallerySuggestion) sg;
        jo.put("cid", suggestion.getSuggestionIconData());
        jo.put("lv", "0");
    }

    public static void putThemeFields(Suggestion sg, JSONObject jo, SearchCardInfo info) {
        ThemeSuggestion theme = (ThemeSuggestion) sg;
        putCloudPosition(jo, info);
        jo.put("ct", ReportCategory.HUAWEI_THEME_SEARCH.getValue());
        jo.put("text", theme.getSuggestionText1());
        jo.put("cid", theme.getPackageName());
    }

    public static void putGalleryFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo) {
        GallerySuggestion suggestion = (GallerySuggestion) sg;
        jo.put("lv", "0");
        // Arrays.toString gives the elements as bracketed, comma-separated text, or "null" for a
        // null array.
        jo.put("cid", Arrays.toString(suggestion.getSuggestionIconData()));
    }

    public static void putMusicFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo, SearchCardInfo info,
            List<String> queryCategoryList) {
        MusicSuggestion musicSuggestion = (MusicSuggestion) sg;
        jo.put("ct", ReportCategory.HUAWEI_MUSIC_SEARCH.getValue());
        putQueryFields(jo, info, queryCategoryList);
        jo.put("text", musicSuggestion.getSuggestionText1());
        jo.put("cid", musicSuggestion.getPackageName());
    }

    /**
     * Sets a fixed source label and card type, and clears "srcid" so the card's source id is not
     * reported for in-app local items.
     */
    public static void putInAppLocalFields(Suggestion sg, JSONObject jo) {
        InAppLocalBaseSuggestion suggestion = (InAppLocalBaseSuggestion) sg;
        jo.put("text", suggestion.getDisplayName());
        jo.put("cid", suggestion.getUniqueIdentifier());
        jo.put("lv", "1");
        jo.put("s", "taobao");
        jo.put("ct", CardType.TYPE_TAOBAO.getValue());
        jo.put("srcid", "");
    }

    public static void putTipsFields(Suggestion sg, JSONObject jo, SearchCardInfo info) {
        TipsSuggestion tip = (TipsSuggestion) sg;
        putCloudPosition(jo, info);
        jo.put("ct", ReportCategory.TIPS_SUGGESTIONS.getValue());
        jo.put("text", tip.getSuggestionText1());
        jo.put("cid", tip.getPackageName());
    }

    /**
     * Unlike the JSON form, this sets no "ct". It adds "mt" and a fixed "aid" of "item", which
     * replaces the action passed to reportSuggestionClick.
     */
    public static void putInAppLocalFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo) {
        InAppLocalBaseSuggestion suggestion = (InAppLocalBaseSuggestion) sg;
        jo.put("text", suggestion.getDisplayName());
        jo.put("cid", suggestion.getUniqueIdentifier());
        jo.put("lv", "1");
        jo.put("s", "taobao");
        jo.put("mt", "0");
        jo.put("srcid", "");
        jo.put("aid", "item");
    }

    public static void putThemeFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo, SearchCardInfo info,
            List<String> queryCategoryList) {
        ThemeSuggestion theme = (ThemeSuggestion) sg;
        jo.put("ct", ReportCategory.HUAWEI_THEME_SEARCH.getValue());
        putQueryFields(jo, info, queryCategoryList);
        jo.put("text", theme.getSuggestionText1());
        jo.put("cid", theme.getPackageName());
    }

    public static void putWebFields(Suggestion sg, JSONObject jo) {
        CardTypeSuggestionB web = (CardTypeSuggestionB) sg;
        jo.put("text", web.getSuggestionText1());
        jo.put("ctp", "web");
        jo.put("cid", web.getPackageName());
    }

    /**
     * A missing info object gives empty "text" and "cid" instead of failing. The fixed "ct" and
     * source label mark the entry as this online card type.
     */
    public static void putAlipayFields(Suggestion sg, JSONObject jo) {
        AlipayOnlineCard suggestion = (AlipayOnlineCard) sg;
        String text = "";
        String miniAppId = "";
        if (suggestion.getAlipayInfo() != null) {
            text = suggestion.getAlipayInfo().getTitle();
            miniAppId = suggestion.getAlipayInfo().getMiniAppId();
        }
        jo.put("text", text);
        jo.put("cid", miniAppId);
        jo.put("lv", "1");
        jo.put("s", "Alipay");
        jo.put("ct", "3010501010");

    }

    public static void putVideoFields(Suggestion sg, JSONObject jo, SearchCardInfo info) {
        VideoSuggestion video = (VideoSuggestion) sg;
        putCloudPosition(jo, info);
        jo.put("ct", ReportCategory.HUAWEI_VIDEO_SEARCH.getValue());
        jo.put("text", video.getSuggestionText1());
        jo.put("cid", video.getPackageName());
    }

    /**
     * Map form with the same null handling. It writes "mt" instead of a fixed "ct", so the click
     * keeps the ctid or mapped category set by reportSuggestionClick.
     */
    public static void putAlipayFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo) {
        AlipayOnlineCard suggestion = (AlipayOnlineCard) sg;
        String text = "";
        String miniAppId = "";
        if (suggestion.getAlipayInfo() != null) {
            text = suggestion.getAlipayInfo().getTitle();
            miniAppId = suggestion.getAlipayInfo().getMiniAppId();
        }
        jo.put("text", text);
        jo.put("cid", miniAppId);
        jo.put("lv", "1");
        jo.put("s", "Alipay");
        jo.put("mt", "0");
    }

    public static void putTipsFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo, SearchCardInfo info,
            List<String> queryCategoryList) {
        TipsSuggestion tip = (TipsSuggestion) sg;
        jo.put("ct", ReportCategory.TIPS_SUGGESTIONS.getValue());
        putQueryFields(jo, info, queryCategoryList);
        jo.put("text", tip.getSuggestionText1());
        jo.put("cid", tip.getPackageName());
    }

    public static void putPackageFields(Suggestion sg, JSONObject jo) {
        MoreOnlineSuggestion more = (MoreOnlineSuggestion) sg;
        jo.put("text", more.getSuggestionText1());
        jo.put("cid", more.getPackageName());
    }

    public static void putMallFields(Suggestion sg, JSONObject jo, SearchCardInfo info) {
        VmallSuggestion mall = (VmallSuggestion) sg;
        putCloudPosition(jo, info);
        jo.put("ct", ReportCategory.HUAWEI_MALLS.getValue());
        jo.put("text", mall.getSuggestionText1());
        jo.put("cid", mall.getPackageName());
    }

    /**
     * Uses the fixed check-more category and label text, with the shortcut id as "cid" and level
     * "0".
     */
    public static void putMoreFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo) {
        MoreSuggestionData suggestion = (MoreSuggestionData) sg;
        jo.put("ct", CardType.TYPE_CHECK_MORE.getValue());
        jo.put("text", "查看更多本机结果");
        jo.put("lv", "0");
        jo.put("cid", suggestion.getShortcutId());
    }

    public static void putVideoFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo, SearchCardInfo info,
            List<String> queryCategoryList) {
        VideoSuggestion video = (VideoSuggestion) sg;
        jo.put("ct", ReportCategory.HUAWEI_VIDEO_SEARCH.getValue());
        putQueryFields(jo, info, queryCategoryList);
        jo.put("text", video.getSuggestionText1());
        jo.put("cid", video.getPackageName());
    }

    /**
     * JSON form of putMoreFieldsToMap, writing the same four keys with the same values.
     */
    public static void putMoreFields(Suggestion sg, JSONObject jo) {
        MoreSuggestionData suggestion = (MoreSuggestionData) sg;
        jo.put("ct", CardType.TYPE_CHECK_MORE.getValue());
        jo.put("text", "查看更多本机结果");
        jo.put("lv", "0");
        jo.put("cid", suggestion.getShortcutId());
    }

    /**
     * Handles CardTypeSuggestion in click reports. CardTypeSuggestionB is handled by
     * putWebFieldsWithCtpToMap, which writes the same three keys.
     */
    public static void putWebFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo) {
        CardTypeSuggestion web = (CardTypeSuggestion) sg;
        jo.put("text", web.getSuggestionText1());
        jo.put("ctp", "web");
        jo.put("cid", web.getPackageName());
    }

    public static void putMallFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo, SearchCardInfo info,
            List<String> queryCategoryList) {
        VmallSuggestion mall = (VmallSuggestion) sg;
        jo.put("ct", ReportCategory.HUAWEI_MALLS.getValue());
        putQueryFields(jo, info, queryCategoryList);
        jo.put("text", mall.getSuggestionText1());
        jo.put("cid", mall.getPackageName());
    }

    /**
     * JSON-side handler for CardTypeSuggestion. Apart from the cast type, its body matches
     * putWebFields.
     */
    public static void putWebLinkFields(Suggestion sg, JSONObject jo) {
        CardTypeSuggestion web = (CardTypeSuggestion) sg;
        jo.put("text", web.getSuggestionText1());
        jo.put("ctp", "web");
        jo.put("cid", web.getPackageName());
    }

    public static void putWebFieldsWithCtpToMap(Suggestion sg, LinkedHashMap<String, String> jo) {
        CardTypeSuggestionB web = (CardTypeSuggestionB) sg;
        jo.put("text", web.getSuggestionText1());
        jo.put("ctp", "web");
        jo.put("cid", web.getPackageName());
    }

    /**
     * Reading entries set only "text" and "cid". "lv" stays whatever the content-type mapper gave,
     * or is absent when there was no mapping.
     */
    public static void putSimpleFields(Suggestion sg, JSONObject jo) {
        ReadingSuggestion reading = (ReadingSuggestion) sg;
        jo.put("text", reading.getSuggestionText1());
        jo.put("cid", reading.getPackageName());
    }

    public static void putSimpleFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo) {
        ReadingSuggestion reading = (ReadingSuggestion) sg;
        jo.put("text", reading.getSuggestionText1());
        jo.put("cid", reading.getPackageName());
    }

    /**
     * Generic SuggestionData entries report the package name as "cid" and level "0", while "text"
     * keeps the card title set earlier.
     */
    public static void putSuggestionDataFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo) {
        SuggestionData contact = (SuggestionData) sg;
        jo.put("lv", "0");
        jo.put("cid", contact.getPackageName());
    }

    public static void putSuggestionDataFields(Suggestion sg, JSONObject jo) {
        SuggestionData contact = (SuggestionData) sg;
        jo.put("cid", contact.getPackageName());
        jo.put("lv", "0");
    }

    /**
     * Uninstall entries use the shortcut id as "cid" and level "1".
     */
    public static void putUninstallFieldsToMap(Suggestion sg, LinkedHashMap<String, String> jo) {
        UninstallSuggestionData suggestion = (UninstallSuggestionData) sg;
        jo.put("text", suggestion.getSuggestionText1());
        jo.put("cid", suggestion.getShortcutId());
        jo.put("lv", "1");
    }

    public static void putUninstallFields(Suggestion sg, JSONObject jo) {
        UninstallSuggestionData suggestion = (UninstallSuggestionData) sg;
        jo.put("text", suggestion.getSuggestionText1());
        jo.put("cid", suggestion.getShortcutId());
        jo.put("lv", "1");
    }

    /**
     * INSTANCE is built when Holder is first initialized, which the JVM does exactly once.
     */
    public static final class Holder {
        public static final ReportNewManager INSTANCE = new ReportNewManager();

        public static ReportNewManager get() {
            return INSTANCE;
        }
    }

    /**
     * Reports a tap on the check-more entry at the given position, using the current query tab,
     * source and trace id, with an empty "cid". It has no overseas return of its own, though
     * reportToHiAnalytics still strips the query keys overseas.
     */
    public void reportMoreClick(int index) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>(16);
        map.put("p", "1");
        map.put("q", ReporterManager.getInstance().getCurrentQueryTab());
        map.put("qs", ReporterManager.getInstance().getCurrentQuerySource());
        map.put("cl", CategoryUtils.getCurrentDefaultTabKey());
        map.put("tp", "0");
        map.put("sid", ReporterManager.getInstance().getCurrentTraceId());

        map.put("pos", String.valueOf(index));
        map.put("s", "");
        map.put("ext", "");
        map.put("ctp", "");
        map.put("mt", "0");
        map.put("aid", ClickType2.TYPE_CLICK_CARD_ALL.getValue());
        map.put("ct", CardType.TYPE_CHECK_MORE.getValue());
        map.put("text", "查看更多本机结果");
        map.put("lv", "0");
        map.put("cid", "");
        map.put("ab_info", AbTestManager.getInstance().getAbInfo());
        reportToHiAnalytics(EVENT_ACTION, map);
    }

    /**
     * Reports a click on a card or one of its suggestions. The steps run in a fixed order so that
     * later ones win. The order is common fields, card fields, the content-type override of "ct"
     * and "lv" from ctid, the "sub" index, the type branch, the no-suggestion fallback, and last
     * the contentType text. info must be non-null.
     */
    public void reportSuggestionClick(SearchCardInfo info, Suggestion suggestion, int index, String ctid,
            String action, String ctp, String contentType) {
        if (Utilities.isOverseas()) {
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>(16);
        // A null ctid becomes "", so it can be written as "ct" and compared with "" below.
        ctid = TextUtils.isEmpty(ctid) ? "" : ctid;
        map.put("p", "1");
        map.put("q", ReporterManager.getInstance().getCurrentQueryTab());
        map.put("qs", ReporterManager.getInstance().getCurrentQuerySource());
        map.put("cl", CategoryUtils.getCurrentDefaultTabKey());
        map.put("tp", "0");
        map.put("sid", ReporterManager.getInstance().getCurrentTraceId());

        map.put("ct", ctid);
        map.put("srcid", "" + info.getSrcid());
        map.put("pos", String.valueOf(index));
        map.put("aid", action);
        map.put("s", "");
        map.put("ext", "");
        map.put("ctp", TextUtils.isEmpty(ctp) ? "" : ctp);
        map.put("mt", "0");
        map.put("text", info.getTitle());
        ContentTypeMapper tpMapper = new ContentTypeMapper();
        LinkedHashMap<String, String> changeType = tpMapper.mapPackageToContentType(ctid);
        if (!ctid.equals("") && !("0".equals(changeType.get("ctid")))) {
            map.put("ct", changeType.get("ctid"));
            map.put("lv", changeType.get("lv"));
        }
        // "sub" comes from indexOf, which matches by equals. A suggestion not found in the list
        // gives "-1", and an empty list or a null suggestion gives "".
        if (!CollectionUtils.isEmpty(info.getSuggestionList()) && suggestion != null) {
            map.put("sub", "" + info.getSuggestionList().indexOf(suggestion));
        } else {
            map.put("sub", "");
        }
        // Parsed before branching because several branches share it. A missing or unparsable NLU
        // string yields an empty list.
        List<String> queryCategoryList = parseQueryCategories(info);
        if (suggestion instanceof CardTypeSuggestionB) {
            putWebFieldsWithCtpToMap(suggestion, map);
        } else if (suggestion instanceof CardTypeSuggestion) {
            putWebFieldsToMap(suggestion, map);
        } else if (suggestion instanceof AbilityHolder) {
            putAbilityFieldsToMap(((AbilityHolder) suggestion).getAbility(), map);
        } else if (suggestion instanceof AbilityAppSuggestion) {
            putAbilityFieldsToMap(((AbilityAppSuggestion) suggestion).getAbility(), map);
        } else if (suggestion instanceof HagSuggestion) {
            putAbilityFieldsToMap(((HagSuggestion) suggestion).getHagInfo(), map);
        } else if (suggestion instanceof UninstallSuggestionData) {
            putUninstallFieldsToMap(suggestion, map);
        } else if (suggestion instanceof AppSuggestionData) {
            putAppFieldsToMap(suggestion, map);
        } else if (suggestion instanceof AppMarketSuggestion) {
            putAdAppFieldsToMap(suggestion, map, info, queryCategoryList);
        } else if (suggestion instanceof MusicSuggestion) {
            putMusicFieldsToMap(suggestion, map, info, queryCategoryList);
        } else if (suggestion instanceof VideoSuggestion) {
            putVideoFieldsToMap(suggestion, map, info, queryCategoryList);
        } else if (suggestion instanceof ReadingSuggestion) {
            putSimpleFieldsToMap(suggestion, map);
        } else if (suggestion instanceof VmallSuggestion) {
            putMallFieldsToMap(suggestion, map, info, queryCategoryList);
        } else if (suggestion instanceof ThemeSuggestion) {
            putThemeFieldsToMap(suggestion, map, info, queryCategoryList);
        } else if (suggestion instanceof TipsSuggestion) {
            putTipsFieldsToMap(suggestion, map, info, queryCategoryList);
        } else if (suggestion instanceof GallerySuggestion) {
            putGalleryFieldsToMap(suggestion, map);
        } else if (suggestion instanceof MoreOnlineSuggestion) {
            putPackageCategoryFieldsToMap(suggestion, map, info, queryCategoryList);
        } else if (suggestion instanceof ContactsSuggestionData) {
            putContactFieldsToMap(suggestion, map);
        } else if (suggestion instanceof SuggestionData) {
            putSuggestionDataFieldsToMap(suggestion, map);
        } else if (suggestion instanceof AlipayOnlineCard) {
            putAlipayFieldsToMap(suggestion, map);
        } else if (suggestion instanceof MoreSuggestionData) {
            putMoreFieldsToMap(suggestion, map);
        } else if (suggestion instanceof InAppLocalBaseSuggestion) {
            putInAppLocalFieldsToMap(suggestion, map);
        }
        // A card-level click with no suggestion reports empty text and uses ctid as "cid".
        if (suggestion == null) {
            map.put("text", "");
            map.put("cid", ctid);
        }
        // contentType, when given, replaces every "text" value set above.
        if (!TextUtils.isEmpty(contentType)) {
            map.put("text", contentType);
        }
        map.put("ab_info", AbTestManager.getInstance().getAbInfo());
        reportToHiAnalytics(EVENT_ACTION, map);
    }

    /**
     * Reports a suggestion being shown. Unlike reportSuggestionClick, it has no overseas return
     * and fixes "ct" to the local-app type. It takes "lv" from the level argument, and only
     * AppSuggestionData adds fields of its own.
     */
    public void reportSuggestionShow(SearchCardInfo info, Suggestion suggestion, int index, String ctid,
            String action, String ctp, String contentType, final String url, final String level) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>(16);
        ctid = TextUtils.isEmpty(ctid) ? "" : ctid;
        map.put("p", "1");
        map.put("q", ReporterManager.getInstance().getCurrentQueryTab());
        map.put("qs", ReporterManager.getInstance().getCurrentQuerySource());
        map.put("cl", CategoryUtils.getCurrentDefaultTabKey());
        map.put("tp", "0");
        map.put("sid", ReporterManager.getInstance().getCurrentTraceId());

        map.put("ct", CardType.TYPE_LOCAL_APP.getValue());
        map.put("srcid", "" + info.getSrcid());
        map.put("pos", String.valueOf(index));
        map.put("aid", action);
        map.put("s", "");
        map.put("ext", "");
        map.put("ctp", TextUtils.isEmpty(ctp) ? "" : ctp);
        map.put("mt", "0");
        map.put("text", info.getTitle());
        map.put("lv", level);
        map.put("cid", ctid);
        // The literal text "null" counts as empty, and longer URLs are cut to their first 1000
        // characters. A 1500-character URL is reported as characters 0 to 999.
        String urlFinal = TextUtils.isEmpty(url) || url.equals("null") ? "" : url;
        map.put("url", urlFinal.length() > 1000 ? urlFinal.substring(0, 1000) : urlFinal);
        if (!CollectionUtils.isEmpty(info.getSuggestionList()) && suggestion != null) {
            map.put("sub", "" + info.getSuggestionList().indexOf(suggestion));
        } else {
            map.put("sub", "");
        }
        // putAppFieldsToMap keeps the level set above because "lv" is already present, even when
        // level is null.
        if (suggestion instanceof AppSuggestionData) {
            putAppFieldsToMap(suggestion, map);
        }
        // With no suggestion, both "text" and "cid" are emptied, so ctid is not reported here.
        if (suggestion == null) {
            map.put("text", "");
            map.put("cid", "");
        }
        if (!TextUtils.isEmpty(contentType)) {
            map.put("text", contentType);
        }
        map.put("ab_info", AbTestManager.getInstance().getAbInfo());
        reportToHiAnalytics(EVENT_ACTION, map);
    }

    /**
     * Reports the results of one card as a list event. The tab fields come from tabIndex, "cl"
     * from bizId, and "c" holds the capped JSON array from buildReportJson.
     */
    public void reportSearchResult(SearchCardInfo info, boolean hasIgnoreMaxNum, int tabIndex, String bizId) {
        if (Utilities.isOverseas()) {
            return;
        }
        LinkedHashMap<String, String> jo = new LinkedHashMap<>(16);
        // This check comes after the overseas return, and a null card sends nothing.
        if (info == null) {
            return;
        }

        jo.put("p", "1");
        jo.put("q", ReporterManager.getInstance().getTabName(tabIndex));
        jo.put("qs", ReporterManager.getInstance().getTabSubtitle(tabIndex));
        jo.put("cl", bizId);
        jo.put("tp", "1");
        jo.put("sid", ReporterManager.getInstance().getTabDesc(tabIndex));
        // "qe" is added only for cards that ActionLinkUtil marks for category reporting.
        if (ActionLinkUtil.isReportCategory(info)) {
            jo.put("qe", JsonUtil.toJson(parseQueryCategories(info)));
        }
        jo.put("c", buildReportJson(info, hasIgnoreMaxNum));
        jo.put("ab_info", AbTestManager.getInstance().getAbInfo());
        reportToHiAnalytics(EVENT_QUERY, jo);
    }

    /**
     * The single exit for every report. The map is changed in place: overseas query keys are
     * removed, shared device fields are added and an empty ab_info is dropped, all before logging.
     * The logged map is therefore exactly what gets sent or parked.
     */
    public final void reportToHiAnalytics(Object eventId, LinkedHashMap<String, String> map) {
        if (!Utilities.isReportEnabled()) {
            HiSearchLog.logInfo(TAG, "reportToHiAnalytics not enable report");
            return;
        }
        if (Utilities.isOverseas()) {
            map.remove("query");
            map.remove("origin_query");
            map.remove("corrected_query");
        }
        map.put("hisearch_id", ChildModeUtil.getHiSearchId());
        map.put("serviceRegion", DeviceUtil5.getServiceRegion());
        removeEmptyAbInfo(map);
        HiSearchLog.logHi(TAG, "reportToHiAnalytics event id=" + eventId + ", map: "
                + Arrays.toString(map.entrySet().toArray()));
        // With no analytics instance, the finished map is parked under its event id and sent by a
        // later call that finds an instance.
        if (getHiAnalyticsInstance() == null) {
            HiSearchLog.logInfo(TAG, "reportToHiAnalytics HiAnalyticsInstance is null");
            pendingReports.put(String.valueOf(eventId), map);
            return;
        }
        // Parked reports are flushed first, so events that were held back go out before the
        // current one.
        flushPendingReports();
        // eventId may be an int constant or a string such as the feedback event id; String.valueOf
        // turns EVENT_ACTION into "9180".
        getHiAnalyticsInstance().onEvent(0, String.valueOf(eventId), map);
        HiSearchLog.logInfo(TAG, "end id=" + eventId);
    }

    /**
     * Splits fields between the top-level map and extraObject, which callers later wrap as the
     * single entry of the "c" array. A null engine falls back to the channel default, and if that
     * is also null, "s" is "".
     */
    public void fillEngineFields(LinkedHashMap<String, String> jo, WebSearchEngine
            engine, JSONObject extraObject) {
        jo.put("p", "1");
        jo.put("q", ReporterManager.getInstance().getCurrentQueryTab());
        jo.put("qs", ReporterManager.getInstance().getCurrentQuerySource());
        jo.put("tp", "1");
        extraObject.put("lv", "1");
        extraObject.put("mt", "0");
        if (engine == null) {
            engine = ChannelInfoProvider.getSearchEngine();
        }
        String engineValue = engine != null ? engine.getEngineCode() : "";
        extraObject.put("s", engineValue);
    }

    /**
     * Fills the common fields of a tab click from the tab item, so curTabItem must be non-null.
     * The engine fallback works the same way as in fillEngineFields.
     */
    public void fillQueryFields(LinkedHashMap<String, String> jo, TitledItem curTabItem,
            WebSearchEngine customEngine) {
        jo.put("p", "1");
        jo.put("q", ReporterManager.getInstance().getCurrentQueryTab());
        jo.put("qs", ReporterManager.getInstance().getCurrentQuerySource());
        jo.put("cl", curTabItem.getLabel());
        jo.put("tp", "0");
        jo.put("sid", ReporterManager.getInstance().getTabDesc(curTabItem.getCode()));
        jo.put("mt", "0");
        if (customEngine == null) {
            customEngine = ChannelInfoProvider.getSearchEngine();
        }
        String engineValue = customEngine != null ? customEngine.getEngineCode() : "";
        jo.put("s", engineValue);
        jo.put("lv", "1");
        // A null or empty tab URL is reported as "".
        String url = curTabItem.getUrl();
        String finalUrl = TextUtils.isEmpty(url) ? "" : url;
        // URLs of 1000 characters or more are cut to 1000 characters.
        jo.put("url", finalUrl.length() >= 1000 ? finalUrl.substring(0,
                1000) : finalUrl);
    }

    /**
     * 删除无值的ab_info上报字段
     *
     * @param map 最终上报的map
     */
    public final void removeEmptyAbInfo(Map<String, String> map) {
        // TextUtils.isEmpty treats null as empty, so a key that is present with a null value is
        // removed too.
        if (map.containsKey("ab_info") && TextUtils.isEmpty(map.get("ab_info"))) {
            map.remove("ab_info");
        }
    }

    /**
     * Uses the default engine and the current display mode as "pos", where reportWebPageTab uses
     * the selected engine and "0".
     */
    public void reportCategoryTabClick(TitledItem curTabItem) {
        LinkedHashMap<String, String> jo = new LinkedHashMap<>(16);
        fillQueryFields(jo, curTabItem, AllCategoryDataUtil.getDefaultEngine());
        jo.put("pos", "" + AllCategoryDataUtil.getDisplayMode());
        jo.put("ct", ReportCategory.ONLINE_WEB_CARD_ALL_CATEGORY_TAB.getValue());
        reportToHiAnalytics(EVENT_ACTION, jo);
    }

    /**
     * Reads the card's NLU JSON and returns its query categories. A null card, a null parsed bean
     * or a JSONException each give a new empty list. When a queryInfo is present, whatever
     * getQueryCategory returns is passed back.
     */
    public static List<String> parseQueryCategories(SearchCardInfo info) {
        List<String> result = new ArrayList<>();
        if (info == null) {
            return result;
        }
        String nluQueryCategory = info.getNluQueryInfo();
        try {
            NluQueryInfoBean infoBean = JsonUtil.fromJson(nluQueryCategory, NluQueryInfoBean.class);
            if (infoBean == null) {
                return result;
            }
            QueryInfoBean queryInfoBean = infoBean.getQueryInfo();
            if (queryInfoBean != null) {
                result = queryInfoBean.getQueryCategory();
            }
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "parseQueryInfo: parse QueryInfoBean object error.");
        }
        return result;
    }

    /**
     * Does the same parsing from a raw string. An empty or null string returns the empty list
     * without calling the parser.
     */
    public static List<String> parseQueryCategoriesJson(String nluQueryInfo) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(nluQueryInfo)) {
            return result;
        }
        try {
            NluQueryInfoBean infoBean = JsonUtil.fromJson(nluQueryInfo, NluQueryInfoBean.class);
            if (infoBean == null) {
                return result;
            }
            QueryInfoBean queryInfoBean = infoBean.getQueryInfo();
            if (queryInfoBean != null) {
                result = queryInfoBean.getQueryCategory();
            }
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "parseQueryInfo: parse QueryInfoBean object error.");
        }
        return result;
    }

    /**
     * Reports a prepared card list as one list event, with the overseas check left to the caller's
     * flag. With a null or empty list, the "c" key is left out instead of being sent as "[]".
     */
    public void reportCardList(ReportBuilder2 builder, List<ReportCardItem> cardList,
            boolean needCheckOverseas) {
        if (needCheckOverseas && Utilities.isOverseas()) {
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        ReportBuilder2.fillParams(builder, map);
        if (!CollectionUtils.isEmpty(cardList)) {
            JSONArray jsonArray = new JSONArray();
            for (ReportCardItem cardItem : cardList) {
                jsonArray.add(cardItem.getReportFields());
            }
            map.put("c", jsonArray.toJSONString());
        }
        reportToHiAnalytics(EVENT_QUERY, map);
    }

    /**
     * Click report for one card. The builder is switched to CLICK before its params are copied,
     * which changes the caller's builder. Extras are copied last, so they overwrite any field of
     * the same name from the builder or the card.
     */
    public void reportCardWithExtras(ReportBuilder2 builder, ReportCardItem cardItem, LinkedHashMap<String, String>
            extras, boolean checkOverseas) {
        if (checkOverseas && Utilities.isOverseas()) {
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        builder.setRequestInfo(ActionKind.CLICK);
        ReportBuilder2.fillParams(builder, map);
        ReportCardItem.putFields(cardItem, map);
        if (!CollectionUtils.isEmpty(extras)) {
            extras.forEach(map::put);
        }
        reportToHiAnalytics(EVENT_ACTION, map);
    }

    public void reportCardAction(ReportBuilder2 builder, ReportCardItem cardItem, ClickType2 action,
            boolean needCheckOverseas) {
        if (needCheckOverseas && Utilities.isOverseas()) {
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        ReportBuilder2.fillParams(builder, map);
        ReportCardItem.putFields(cardItem, map);
        // "aid" is written after putFields, so the given action replaces any aid the card item
        // supplied.
        map.put("aid", action.getValue());
        reportToHiAnalytics(EVENT_ACTION, map);
    }

    /**
     * Page event where only "p" carries data and the other keys are present but empty.
     * reportToHiAnalytics still adds the shared device fields.
     */
    public void reportPageEvent(String pageNum) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>(10);
        map.put("p", pageNum);
        map.put("q", "");
        map.put("qs", "");
        map.put("cl", "");
        map.put("sid", "");
        map.put("pid", "");
        map.put("fm", "");
        map.put("camid", "");
        map.put("url", "");
        reportToHiAnalytics(EVENT_PAGE, map);
    }

    /**
     * Uses the selected engine, a fixed position "0" and the web-page tab category, in contrast to
     * reportCategoryTabClick.
     */
    public void reportWebPageTab(TitledItem curTabItem) {
        LinkedHashMap<String, String> jo = new LinkedHashMap<>(16);
        fillQueryFields(jo, curTabItem, AllCategoryDataUtil.getSelectedEngine());
        jo.put("pos", "0");
        jo.put("ct", ReportCategory.ONLINE_WEB_CARD_WEB_PAGE_TAB.getValue());
        reportToHiAnalytics(EVENT_ACTION, jo);
    }

    /**
     * Tab-list event for the all-category tab. "c" is a one-element JSON array of extraObject,
     * which holds lv, mt, s, ct and pos, and "sid" is the description of tab index 1.
     */
    public void reportAllCategoryTabList(TitledItem curTabItem) {
        LinkedHashMap<String, String> jo = new LinkedHashMap<>(16);
        JSONObject extraObject = new JSONObject();
        fillEngineFields(jo, AllCategoryDataUtil.getDefaultEngine(), extraObject);
        jo.put("cl", "all");

        extraObject.put("ct", ReportCategory.ONLINE_WEB_CARD_ALL_CATEGORY_TAB.getValue());
        jo.put("sid", ReporterManager.getInstance().getTabDesc(1));
        extraObject.put("pos", "" + AllCategoryDataUtil.getDisplayMode());
        JSONArray jsonArray = new JSONArray(16);
        jsonArray.add(extraObject);
        jo.put("c", jsonArray.toJSONString());
        reportToHiAnalytics(EVENT_QUERY, jo);
    }

    /**
     * Same shape as reportAllCategoryTabList for the web-page tab, with the selected engine, "cl"
     * set to "web", tab description index 2 and position "0".
     */
    public void reportWebPageTabList() {
        LinkedHashMap<String, String> jo = new LinkedHashMap<>(16);
        JSONObject extraObject = new JSONObject();
        fillEngineFields(jo, AllCategoryDataUtil.getSelectedEngine(), extraObject);
        jo.put("cl", "web");

        extraObject.put("ct", ReportCategory.ONLINE_WEB_CARD_WEB_PAGE_TAB.getValue());
        jo.put("sid", ReporterManager.getInstance().getTabDesc(2));
        extraObject.put("pos", "0");
        JSONArray jsonArray = new JSONArray(16);
        jsonArray.add(extraObject);
        jo.put("c", jsonArray.toJSONString());
        reportToHiAnalytics(EVENT_QUERY, jo);
    }

    /**
     * 释放上报缓存
     */
    public final void flushPendingReports() {
        if (!pendingReports.isEmpty()) {
            // The instance is checked again for each entry. An entry found with a null instance
            // here is not sent, and it has been removed already, so it is not retried.
            pendingReports.forEach((eventId, map) -> {
                // remove(key, value) succeeds for only one caller per entry, so two flushes
                // running at once do not both send the same parked report.
                if (!pendingReports.remove(eventId, map)) {
                    return;
                }
                if (getHiAnalyticsInstance() != null) {
                    getHiAnalyticsInstance().onEvent(0, eventId, map);
                    HiSearchLog.logInfo(TAG, "releaseReportCache id=" + eventId);
                }
            });
        }
    }

    // 意见反馈点击上报
    public void reportFeedbackClick() {
        // Uses a string event id and text page and action names instead of the numeric events. The
        // shared device fields are still added by reportToHiAnalytics.
        LinkedHashMap<String, String> map = new LinkedHashMap<>(3);
        map.put("p", "page_settings");
        map.put("tp", "click");
        map.put("aid", "feedback");
        reportToHiAnalytics("action_module_function", map);
    }
}

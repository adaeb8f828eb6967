/*
 * Turns search cards, hot words and their action lists into the string codes and JSON texts used
 * as report fields. Small mappers (resolveCode, toReportCode, getJumpType, resolveType,
 * getSourceTypeCode) turn ints into codes. The builders walk suggestion or action lists, skip null
 * entries, and return "" when the input is null or empty. Each builder that records jump types
 * calls resolveType, so an action's jump type is worked out the same way whether it ends up in a
 * JSON array, a comma list or a report bean. getCurrentPageCode reads the top activity to name the
 * page being shown.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.search.HomeActivity;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.model.suggestion.SuggestionData;
import com.huawei.search.utils.UiUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class ActionLinkUtil {

    /**
     * 当前页面
     */
    public enum PageType {
        /**
         * getCurrentPageCode returns a code only for DOCKER_PAGE and RESULT_PAGE; OTHER_PAGE gives
         * "".
         */
        DOCKER_PAGE,
        RESULT_PAGE,
        OTHER_PAGE
    }

    public static String getSearchFlag() {
        // "0" when the log module reports the home page ready, otherwise "1"; buildReportBean
        // stores this as the user type.
        return ServiceRegistry.getLogModule().isHomeReady() ? "0" : "1";
    }

    public static String resolveCode(int type, int tabType) {
        String globalSearch = "";
        // Type 0 defers to the tab code; for example, tabType 2 gives "1" through toReportCode.
        // Types 1 to 3 map to fixed codes, and any other type leaves the result as "".
        switch (type) {
            case 0:
                globalSearch = toReportCode(tabType);
                break;
            case 1:
                globalSearch = "99";
                break;
            case 2:
                globalSearch = "98";
                break;
            case 3:
                globalSearch = "96";
                break;
            default:
                break;
        }
        return globalSearch;
    }

    public static String toReportCode(int type) {
        // Inputs 0 to 5 and 7 are remapped; any other value, such as 6 or 9, comes back as its own
        // decimal string.
        switch (type) {
            case 0:
                return "3";
            case 1:
                return "0";
            case 2:
                return "1";
            case 3:
                return "4";
            case 4:
                return "5";
            case 5:
                return "6";
            case 7:
                return "7";
        }
        return String.valueOf(type);
    }

    /**
     * Jump name of a news item's URL type, as its click opens it: 0 a web page, 1 an app link,
     * 2 an app package. Other types come back as their own decimal string.
     */
    public static String getJumpType(int urlType) {
        switch (urlType) {
            case 0:
                return "H5";
            case 1:
                return "app";
            case 2:
                return "apk";
            default:
                return String.valueOf(urlType);
        }
    }

    public static String resolveType(int type, String tab) {
        // For example, type 2 gives "rpk". Type 0 or any unlisted type returns the tab argument
        // unchanged, so such an action reports its tab key in the jump slot.
        switch (type) {
            case 1:
                return "apk";
            case 2:
                return "rpk";
            case 3:
                return "H5";
            case 4:
                return "H5_no_url";
            default:
                return tab;
        }
    }



    /**
     * 构造应用列表
     */
    public static String buildAppListJson(SearchCardInfo searchCardInfo, boolean isReportAll) {
        // A null card or a null or empty suggestion list gives "" with nothing logged.
        if (searchCardInfo == null || CollectionUtils2.isEmpty2(searchCardInfo.getSuggestionList())) {
            return "";
        }

        List<Suggestion> list = searchCardInfo.getSuggestionList();
        if (CollectionUtils2.isEmpty2(list)) {
            return "";
        }

        // The first suggestion alone decides the cap for the whole list.
        Suggestion suggestion = list.get(0);

        int maxSize;
        // Card-mode app market rows are capped at the corrected column count; every other case is
        // capped at 3.
        if (suggestion instanceof AppMarketSuggestion && ((AppMarketSuggestion) suggestion).isCardMode()) {
            maxSize = UiUtil.getCorrectedColumnCount();
        } else {
            maxSize = 3;
        }

        // Example: 5 suggestions, isReportAll false, not card mode, gives reportCount 3; with
        // isReportAll true it gives 5.
        int reportCount = isReportAll ? list.size() : Math.min(maxSize, list.size());
        JSONArray appList = new JSONArray(16);
        // The limit counts list positions, not written entries. If one of the first 3 elements has
        // an unsupported type, only 2 entries are written.
        for (int index = 0; index < Math.min(reportCount, list.size()); index++) {
            Suggestion element = list.get(index);
            JSONObject appsModel = new JSONObject();
            // The type checks run in this order and the first match decides the keys: the two app
            // types write appName, pkgName and shortcut, while a plain SuggestionData writes only
            // itemName.
            if (element instanceof AppSuggestionData) {
                appsModel.put("appName", ((AppSuggestionData) element).getSuggestionText1());
                appsModel.put("pkgName", ((AppSuggestionData) element).getPackageName());
                appsModel.put("shortcut", ((AppSuggestionData) element).getShortcutId());
            } else if (element instanceof AppMarketSuggestion) {
                appsModel.put("appName", ((AppMarketSuggestion) element).getSuggestionText1());
                appsModel.put("pkgName", ((AppMarketSuggestion) element).getPackageName());
                appsModel.put("shortcut", ((AppMarketSuggestion) element).getShortcutId());
            } else if (element instanceof SuggestionData) {
                appsModel.put("itemName", ((SuggestionData) element).getSuggestionText1());
            } else {
                continue;
            }

            appList.add(appsModel);

        }

        try {
            // A serialization failure is logged and falls through to return "".
            return appList.toJSONString();
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("ReportUtil", "parseAppList toJSONString error");
        }

        return "";
    }

    public static String toActionJson(List<ActionInfo> actionInfoList) {
        if (CollectionUtils2.isEmpty2(actionInfoList)) {
            return "";
        }
        return JsonUtil.toJson(actionInfoList);
    }

    /**
     * 构建热词对应reportBean.
     */
    public static CardActionParams buildReportBean(HotWordEx hotWordEx, int position, String queryId) {
        CardActionParams bean = new CardActionParams();
        // A null hot word yields a new bean with none of the fields below set.
        if (hotWordEx == null) {
            return bean;
        }

        // Source is cleared explicitly, and position is stored as its decimal string.
        bean.setSource(null); // source
        bean.setPosition(String.valueOf(position)); // position
        bean.setQuery(hotWordEx.getName()); // 关键词
        bean.setAdId(hotWordEx.getAdId());
        bean.setUserType(getSearchFlag()); // 0/1
        bean.setEngine(ChannelInfoProvider.getEngine());
        bean.setHotWordId(hotWordEx.getWordId()); // 热词id
        bean.setIcon(String.valueOf(hotWordEx.getIcon())); // icon
        bean.setSearchParams(queryId);
        List<ActionInfo> list = hotWordEx.getActionInfo();
        if (!CollectionUtils2.isEmpty2(list)) {
            org.json.JSONArray urlArray = new org.json.JSONArray();
            org.json.JSONArray jumpArray = new org.json.JSONArray();
            // Type 0 actions only set the tab key, so a later type 0 overwrites an earlier one.
            // Every other action adds one url and one jump at the same index, which keeps the two
            // arrays parallel. Example: [type 0 tab "t", type 1 url "u"] gives tabKey "t", urls
            // ["u"], jumps ["apk"].
            list.stream().forEach(actionInfo -> {
                if (actionInfo == null) {
                    return;
                }
                int type = actionInfo.getType();
                if (type == 0) {
                    bean.setTabKey(actionInfo.getTabKey());
                } else {
                    urlArray.put(actionInfo.getUrl());
                    jumpArray.put(resolveType(type, actionInfo.getTabKey()));
                }
            });
            // These are set whenever the list is non-empty, even if every entry is null or type 0;
            // in that case both are "[]".
            bean.setUrls(urlArray.toString());
            bean.setJumps(jumpArray.toString());
        }
        return bean;
    }

    public static String getSourceTypeCode(int kit) {
        String kitCode = "";
        // This numbering differs from resolveType: here 0 is "H5", and any unknown kit gives "".
        switch (kit) {
            case 0:
                kitCode = "H5";
                break;
            case 1: // apk
                kitCode = "apk";
                break;
            case 2: // rpk
                kitCode = "rpk";
                break;
            default:
                break;
        }
        return kitCode;
    }

    public static boolean isReportCategory(SearchCardInfo card) {
        // The card must be non-null because its category is read without a check.
        int category = card.getCategory();
        return category == 1 ||
                category == 2 ||
                category == 4 ||
                category == 5 ||
                category == 6 ||
                category == 11;
    }

    public static String getCurrentPageCode() {

        // Only a HomeActivity on top yields a code; any other activity, or none, gives "".
        Activity activity = DeviceUtil5.getTopActivity();
        if (activity instanceof HomeActivity) {
            HomeActivity topActivity = (HomeActivity) activity;

            PageType currentPageType = topActivity.getCurrentPageType();
            if (currentPageType == PageType.RESULT_PAGE) {
                return CategoryUtils.getCurrentDefaultTabKey();
            } else if (currentPageType == PageType.DOCKER_PAGE) {
                String dockerName = ConfigRepository.getDockerName();
                String dockerSuffix = ConfigRepository.getDockerSuffix(dockerName);
                // For example, docker name "a" with suffix "b" gives "a-b".
                return dockerName + "-" + dockerSuffix;
            }
        }
        return "";
    }

    public static String buildHotWordArrayJson(List<HotWordItem3> hotWordList, int showPage) {
        if (CollectionUtils2.isEmpty2(hotWordList)) {
            return "";
        }
        org.json.JSONArray hotJsonArray = new org.json.JSONArray();
        // The index i is the list position, so skipped items leave gaps in sub_position: a null at
        // 0 and a valid item at 1 gives "2" for the valid item.
        for (int i = 0; i < hotWordList.size(); i++) {
            if (hotWordList.get(i) != null && hotWordList.get(i).getHotWord() != null) {
                org.json.JSONObject hotObject = buildHotWordObject(i, hotWordList.get(i).getHotWord(), showPage);
                hotJsonArray.put(hotObject);
            }
        }
        return hotJsonArray.toString();
    }

    public static String buildHotWordJson(List<HotWordEx> hotWordList, int showPage) {
        if (CollectionUtils2.isEmpty2(hotWordList)) {
            return "";
        }
        org.json.JSONArray hotJsonArray = new org.json.JSONArray();
        for (int i = 0; i < hotWordList.size(); i++) {
            HotWordEx hotWord = hotWordList.get(i);
            if (hotWord != null) {
                hotJsonArray.put(buildHotWordObject(i, hotWord, showPage));
            }
        }
        return hotJsonArray.toString();
    }

    public static org.json.JSONObject buildHotWordObject(int index, HotWordEx hotWord, int showPage) {
        org.json.JSONObject hotObject = new org.json.JSONObject();
        try {
            hotObject.put("ADID", hotWord.getAdId());
            hotObject.put("url", hotWord.getUrl());
            hotObject.put("search_query", hotWord.getName());
            hotObject.put("icon", hotWord.getIcon());
            hotObject.put("hotword_id", hotWord.getWordId());
            // sub_position is 1-based (index 0 gives "1"); sub_page_idx is showPage as passed in.
            hotObject.put("sub_position", String.valueOf(index + 1));
            hotObject.put("sub_page_idx", String.valueOf(showPage));
                hotObject.put("source", "");
            hotObject.put("search_parameters", "");
            hotObject.put("engine", ChannelInfoProvider.getEngine());
            // When actions exist, the "url" written above is replaced by the JSON array text of
            // the action urls, and "jump" is added. Unlike buildReportBean, type 0 actions are
            // included here as well.
            List<ActionInfo> actionInfoList = hotWord.getActionInfo();
            if (!CollectionUtils2.isEmpty2(actionInfoList)) {
                org.json.JSONArray urlArray = new org.json.JSONArray();
                org.json.JSONArray jumpArray = new org.json.JSONArray();

                actionInfoList.stream().forEach(actionInfo -> {
                    if (actionInfo != null) {
                        int type = actionInfo.getType();
                        urlArray.put(actionInfo.getUrl());
                        jumpArray.put(resolveType(type, actionInfo.getTabKey()));
                    }
                });
                hotObject.put("url", urlArray.toString());
                hotObject.put("jump", jumpArray.toString());
            }
        } catch (org.json.JSONException e) {
            // On this exception, the returned object holds only the keys put before the failure.
            HiSearchLog.logErrorMessage("ReportUtil", "getOutHotAreaReportJsonData JSONException");
        }

        return hotObject;
    }

    /**
     * Puts the comma-joined action urls and jump types into the map.
     */
    public static void putActionStrings(List<ActionInfo> action, LinkedHashMap<String, String> cardReportMap,
            String urlKey, String jumpKey) {
        // A null or empty list leaves the map untouched; otherwise the keys replace any earlier
        // values.
        if (!CollectionUtils2.isEmpty2(action)) {
            StringBuilder urlBuilder = new StringBuilder();
            StringBuilder jumpBuilder = new StringBuilder();
            action.forEach(actionInfo -> {
                if (actionInfo == null) {
                    return;
                }
                int type = actionInfo.getType();
                // A comma follows every entry and the last one is removed below, so "a,b," becomes
                // "a,b".
                urlBuilder.append(actionInfo.getUrl());
                urlBuilder.append(",");
                jumpBuilder.append(resolveType(type, actionInfo.getTabKey()));
                jumpBuilder.append(",");
            });

            // If every entry was null the builders stay empty and neither key is put.
            if (urlBuilder.length() > 0) {
                cardReportMap.put(urlKey, urlBuilder.deleteCharAt(urlBuilder.length() - 1).toString());
            }

            if (jumpBuilder.length() > 0) {
                cardReportMap.put(jumpKey, jumpBuilder.deleteCharAt(jumpBuilder.length() - 1).toString());
            }
        }
    }

    /**
     * Puts the action urls and jump types as JSON arrays into the map.
     */
    public static LinkedHashMap<String, String> putActionMaps(List<ActionInfo> action, LinkedHashMap<String, String> cardReportMap,
            String urlKey, String jumpKey) {
        // The same map passed in is returned, so calls can be chained; a null or empty list
        // returns it unchanged.
        if (!CollectionUtils2.isEmpty2(action)) {
            org.json.JSONArray urlArray = new org.json.JSONArray();
            org.json.JSONArray jumpArray = new org.json.JSONArray();


            action.stream().forEach(actionInfo -> {
                if (actionInfo == null) {
                    return;
                }
                int type = actionInfo.getType();
                urlArray.put(actionInfo.getUrl());
                jumpArray.put(resolveType(type, actionInfo.getTabKey()));
            });

            cardReportMap.put(urlKey, urlArray.toString());
            cardReportMap.put(jumpKey, jumpArray.toString());
        }
        return cardReportMap;
    }


    public static CardActionParams buildReportBean(HotWordEx hotWord) {
        // Uses position 0 and an empty query id.
        return buildReportBean(hotWord, 0, "");
    }

    /** The url of the first action that has one, or "". */
    public static String getActionLink(List<ActionInfo> actions) {
        if (actions != null) {
            for (ActionInfo info : actions) {
                if (info != null && info.getUrl() != null && !info.getUrl().isEmpty()) {
                    return info.getUrl();
                }
            }
        }
        return "";
    }
}

/*
 * Builds insertion-ordered string maps describing user-behaviour events (card and item clicks,
 * deep-link clicks, dock clicks and exposure, card exposure, service exit) and hands each map to
 * either the ReporterManager or the SearchReporter singleton. Item clicks are turned into
 * reportClick calls, while dock events take page name, cid and recall type from the static helpers
 * and getRecallType. Search-based events attach the current search id from SearchReporter, and
 * card exposure attaches a trace id from TopicCardManager. The class keeps no mutable state of its
 * own, so calls need no particular order.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.model.StartupInfo;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.server.load.DockButtons;
import com.huawei.search.shortvideo.utils.GsonUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;

/**
 * 行为上报相关方法类
 *
 */
public class ReportFactory implements ReportApi {
    /**
     * Recall type that makes reportDockClick also add the dock button's action URL.
     */
    private static final String RECALL_TYPE_H5 = "h5";

    /**
     * Summed with itself to size the two-entry status map built in reportServiceExit.
     */
    private static final int LEVEL_ZERO = 1;

    private static final String RECALL_TYPE_HOMEPAGE = "homepage";

    /**
     * Content-type value matched first in getRecallType.
     */
    private static final String H5_STR = "5";

    /**
     * 生成空参数
     *
     * @param flag 标识符
     * @return Map
     */
    @Override
    public LinkedHashMap<String, String> createEmptyParamsForFlag(boolean flag) {
        // Returns a new empty map with initial capacity 16 on every call; the argument does not
        // affect the result.
        return new LinkedHashMap<>(16);
    }

    /**
     * 生成空参数
     *
     * @param key 标识符
     * @return Map
     */
    @Override
    public LinkedHashMap<String, String> createEmptyParamsForKey(String key) {
        return new LinkedHashMap<>(16);
    }

    /**
     * 生成空参数
     *
     * @param flag 标识符
     * @return Map
     */
    @Override
    public LinkedHashMap<String, String> createEmptyParamsForStatus(boolean flag) {
        return new LinkedHashMap<>(16);
    }

    /**
     * An empty or null button key logs an error and yields an empty page name. Any non-empty key
     * other than the shopping and travel keys falls back to "page_home".
     */
    public static String getPageName(DockButtons dockButton) {
        String cid = dockButton.getDockerButtonKey();
        if (TextUtils.isEmpty(cid)) {
            HiSearchLog.error("OverseaReportFactory", "getPageName: dockerButtonKey is empty");
            return "";
        }
        switch (cid) {
            case "dockerButtonOveShopping":
                return "page_shopping";
            case "dockerButtonOveTravel":
                return "page_travel";
            default:
                return "page_home";
        }
    }

    /**
     * Uses the same key switch as getPageName, but yields dock-button cids. Empty keys give "",
     * and unknown keys give "dock_button_homepage".
     */
    public static String getCid(DockButtons dockButton) {
        String cid = dockButton.getDockerButtonKey();
        if (TextUtils.isEmpty(cid)) {
            HiSearchLog.error("OverseaReportFactory", "getCidParam: dockerButtonKey is empty");
            return "";
        }
        switch (cid) {
            case "dockerButtonOveShopping":
                return "dock_button_shopping";
            case "dockerButtonOveTravel":
                return "dock_button_travel";
            default:
                return "dock_button_homepage";
        }
    }

    /**
     * Returns "" for an empty content type or any value other than the two matched ones, so
     * callers never receive null.
     */
    public final String getRecallType(DockButtons dockButton) {
        String type = dockButton.getDockerContentType();
        if (TextUtils.isEmpty(type)) {
            HiSearchLog.error("OverseaReportFactory", "getRecallType: dockerContentType is empty");
            return "";
        }
        switch (type) {
            case H5_STR:
                return RECALL_TYPE_HOMEPAGE;
            case "0":
                return RECALL_TYPE_H5;
            default:
                return "";
        }
    }

    /**
     * 上报卡片点击事件
     *
     * @param code     卡片位置
     * @param appId    应用id
     * @param tab      tab
     * @param source   卡片显示的字符串
     * @param cardId   卡片id
     * @param type     卡片类型
     * @param fullId   应用包名
     * @param url      webUrl
     * @param resource 上报场景值
     * @param cdrInfo  广告需要上报的参数
     */
    public final void reportClick(String code, String appId, String tab, String source,
                             String cardId, String type, String fullId, String url, String resource, String cdrInfo) {
        LinkedHashMap<String, String> extraParams = new LinkedHashMap<>(16);
        // A null or empty cardId gives an empty cdrInfo. Otherwise the lazy pattern captures the
        // text after "cdrInfo=" up to the first '&'.
        extraParams.put("cdrInfo", TextUtils.isEmpty(cardId) ? "" : StringUtils.findRegexGroup(cardId, "cdrInfo=(.*?)&"));
        extraParams.put("recalltype", type);
        extraParams.put("target_id", fullId);
        extraParams.put("url", url);
        extraParams.put("type", resource);
        // The adid key is added only for a non-empty cdrInfo argument, so the key is absent rather
        // than empty otherwise.
        if (!TextUtils.isEmpty(cdrInfo)) {
            extraParams.put("adid", cdrInfo);
        }
        ReporterManager.getInstance().reportWithIds(extraParams, code, appId, tab, source, cardId);
    }

    /**
     * 上报itemClick
     *
     * @param index    卡片位置
     * @param level    top或者search界面层级
     * @param tab      tab
     * @param resource 上报场景值
     * @param info     推荐数据
     */
    @Override
    public void reportItemClick(int index, int level, String tab, String resource, Object info) {
        // Only RecommendInfo and INativeAd items are reported; any other object, including null,
        // is ignored. Positions are sent 1-based, so index 0 becomes "1". String.valueOf turns a
        // null tab into "null".
        if (info instanceof RecommendInfo) {
            RecommendInfo resultInfo = (RecommendInfo) info;
            // For a recommendation of type 4, its detail id is also passed as cdrInfo, which makes
            // reportClick add an adid.
            reportClick(String.valueOf(index + 1), resultInfo.getPackageName(), String.valueOf(tab),
                    resultInfo.getSource(), resultInfo.getDetailId(),
                    HotAppManager.getPresentType(resultInfo), resultInfo.getPackageName(), resultInfo.getWapUrl(),
                    resource, resultInfo.getType().intValue() == 4 ? resultInfo.getDetailId() : null);
        } else if (info instanceof INativeAd) {
            INativeAd appInfo = (INativeAd) info;
            String url = "";
            String id = "";
            String packageName = null;
            // Without app info, url and id stay empty strings and the package name stays null. The
            // event is still reported with source "pps" and type "app".
            if (appInfo.getAppInfo() != null) {
                url = appInfo.getAppInfo().getDownloadUrl();
                id = appInfo.getAppInfo().getPackageName();
                packageName = appInfo.getAppInfo().getPackageName();
            }
            reportClick(String.valueOf(index + 1), packageName, String.valueOf(tab), "pps", null, "app", id, url,
                    resource, null);
        }
    }

    @Override
    public void reportDeeplinkClick(StartupInfo startupInfo) {
        // Startup data that is missing or is not a deep link is dropped silently, without logging.
        if (startupInfo == null || !PageKeyGenerator.isDeepLink(startupInfo)) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("channel", startupInfo.getCoverUrl());
        params.put("action_type", "click");
        params.put("action_id", "deeplink");
        params.put("module_type", "push");
        params.put("cid", startupInfo.getRemark());
        params.put("text", startupInfo.getUrl());
        params.put("url", startupInfo.getUri().toString());
        params.put("search_id", SearchReporter.getInstance().getSearchId());
        SearchReporter.getInstance().reportEvent("action_module_click", params);
    }

    @Override
    public void reportDockClick(DockButtons dockButton, int dockerBtnSelectedPosition, String name) {
        // Keys are inserted in a fixed order, and the LinkedHashMap keeps that order for the
        // reporter.
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("page_name", getPageName(dockButton));
        params.put("action_type", "click");
        params.put("module_type", "dock");
        params.put("action_id", "detail");
        params.put("cid", getCid(dockButton));
        params.put("text", name);
        // The selected position is zero-based, so position 2 is reported as "3".
        params.put("pos", String.valueOf(dockerBtnSelectedPosition + 1));
        String type = getRecallType(dockButton);
        params.put("recalltype", type);
        // The type from getRecallType is never null, so equals cannot throw here.
        if (type.equals(RECALL_TYPE_H5)) {
            String url = dockButton.getDockerActionInfo().getUrl();
            // A missing action URL is reported as an empty string rather than omitted.
            params.put("url", TextUtils.isEmpty(url) ? "" : url);
        }
        params.put("search_id", SearchReporter.getInstance().getSearchId());
        SearchReporter.getInstance().reportEvent("action_module_click", params);
    }

    @Override
    public void reportDockExposure(List<DockButtons> dockButtonList, DockButtons currentDockButton) {
        // Exposure needs the current button to derive the page name; without it, the event is
        // skipped after logging.
        if (currentDockButton == null) {
            HiSearchLog.error("OverseaReportFactory", "reportDockerExposure: currentDockButton is null");
            return;
        }
        JsonArray array = new JsonArray();
        JsonObject object = new JsonObject();
        object.addProperty("module_type", "dock");
        array.add(object);
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("page_name", getPageName(currentDockButton));
        params.put("action_type", "show");
        params.put("search_id", SearchReporter.getInstance().getSearchId());
        // The content list is always the one-object array [{"module_type":"dock"}].
        params.put("content_list", array.toString());
        SearchReporter.getInstance().reportEvent("action_module_view", params);
    }

    /**
     * 卡片曝光上报
     *
     * @param builder 卡片曝光数据
     */
    @Override
    public void reportCardExposure(ReportBuilder builder) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("section", builder.getTag());
        params.put("card_position", String.valueOf(builder.getCode()));
        params.put("cardId", builder.getName());
        params.put("trace_id", TopicCardManager.getInstance().getTraceId());

        // Channel, url and extra are copied only when non-null, under the keys content_list, adid
        // and package_name. Null values leave those keys absent.
        Optional.ofNullable(builder.getChannel()).ifPresent(channel -> params.put("content_list", channel));
        Optional.ofNullable(builder.getUrl()).ifPresent(url -> params.put("adid", url));
        Optional.ofNullable(builder.getExtra()).ifPresent(packageName -> params.put("package_name", packageName));
        ReporterManager.getInstance().reportCardEvent(params);
    }

    @Override
    public void reportServiceExit(boolean status) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("page_name", "page_service_enh");
        params.put("action_type", "exit");
        // Holds exactly two entries, which the capacity of 2 covers.
        LinkedHashMap<String, String> statusMap = new LinkedHashMap<>(LEVEL_ZERO + LEVEL_ZERO);
        statusMap.put("cid", "person_ads");
        statusMap.put("status", status ? "on" : "off");
        // The status map is wrapped in a one-element list, so content_list is a JSON array holding
        // a single object with cid and status. For example, status true gives status "on".
        Optional<String> statusJson = GsonUtil.toJsonOptional(Collections.singletonList(statusMap));
        params.put("content_list", statusJson.get());
        SearchReporter.getInstance().reportEvent("action_module_status", params);
    }
}

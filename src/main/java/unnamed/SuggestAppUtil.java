/*
 * Turns a list of suggested apps into one exposure report. Each app becomes a ReportCommonAppBean
 * whose source, target id, URL and recall type are derived from the app's priority by the helper
 * switches. The whole list is sent as the content_list of a single action_module_view event.
 * Priority 2 entries take their URL and deep link from the first ad detail action, and priorities
 * that no switch lists yield empty strings.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.search.model.report.ReportCommonAppBean;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.shortvideo.utils.GsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 联想应用上报相关工具
 *
 */
public class SuggestAppUtil {

    /**
     * 检索联想词上报
     *
     * @param suggestAppList 联想应用列表
     * @param searchId 上报的type字段
     * @param camId 上报的pos字段
     */
    public static void reportSuggestApps(List<SuggestApp> suggestAppList, String searchId, int camId) {
        // suggestAppList must not be null, since its size is read directly. An empty list still
        // sends one event, with no beans in its content list.
        List<ReportCommonAppBean> reportAppBeanList = new ArrayList<>();
        for (int index = 0; index < suggestAppList.size(); index++) {
            SuggestApp appModel = suggestAppList.get(index);
            ReportCommonAppBean appBean = new ReportCommonAppBean();
            //应用模块默认为sug_apps
            String source = getSourceType(appModel);
            String targetId = getTargetId(appModel);
            String urlDetail = getAppUrl(appModel);
            String recallType = getRecallType(appModel);
            appBean.setModuleType("sug_apps");
            appBean.setType(searchId);
            appBean.setPos(String.valueOf(camId));
            // sub carries each app's own position, while pos repeats camId in every bean.
            appBean.setSub(String.valueOf(appModel.getPosition()));
            appBean.setCid(appModel.getDisplayName());
            appBean.setText(appModel.getPkgName());
            appBean.setSource(source);
            appBean.setSlotId(appModel.getAppName());
            // Priority 2 entries take camId from the app name; all others take it from the
            // category.
            if (2 == appModel.getPriority()) {
                appBean.setCamId(appModel.getAppName());
            } else {
                appBean.setCamId(appModel.getCategory());
            }
            appBean.setRecallType(recallType);
            appBean.setTargetId(targetId);
            appBean.setUrl(urlDetail);
            reportAppBeanList.add(appBean);
        }
        // One event covers every bean and is tagged with the current search id from
        // SearchReporter.
        LinkedHashMap<String, String> map = new LinkedHashMap<>(16);
        map.put("page_name", "page_home");
        map.put("action_type", "show");
        map.put("search_id", SearchReporter.getInstance().getSearchId());
        map.put("content_list", GsonUtil.toJsonOptional(reportAppBeanList).get());
        SearchReporter.getInstance().reportEvent("action_module_view", map);
    }

    /**
     * Unlisted priorities, such as 9, 10 or 20001, return an empty source.
     */
    public static String getSourceType(SuggestApp appModel) {
        String source = "";
        int priority = appModel.getPriority();
        switch (priority) {
            case 0:
                source = AppSourceType.DEFAULT.getValue();
                break;
            case 1:
                source = AppSourceType.RECENT_USE.getValue();
                break;
            case 2:
                // Priority 2 is split by the attached data. Sead info wins, so an entry with both
                // sead and recommend info reports COLLECTION_ADS. Otherwise a missing recommend
                // info gives PPS, and a present one gives AG.
                if (appModel.getSeadInfo() != null) {
                    source = AppSourceType.COLLECTION_ADS.getValue();
                } else if (appModel.getRecommendInfo() == null) {
                    source = AppSourceType.PPS.getValue();
                } else {
                    source = AppSourceType.AG.getValue();
                }
                break;
            case 3:
                source = AppSourceType.USE_COUNT.getValue();
                break;
            case 4:
                source = AppSourceType.USE_TIME.getValue();
                break;
            case 5:
                source = AppSourceType.DOWNLOAD.getValue();
                break;
            case 6:
                source = AppSourceType.APK.getValue();
                break;
            case 7:
                source = AppSourceType.H5.getValue();
                break;
            case 8:
                source = AppSourceType.RPK.getValue();
                break;
            case 11:
                source = AppSourceType.APP_LINK.getValue();
                break;
            default:
                break;
        }
        return source;
    }


    /**
     * Priority 2 and unlisted values give an empty target id. Priorities 0, 1 and 3 to 6 use the
     * display name; 7, 8 and 11 use the subtitle.
     */
    public static String getTargetId(SuggestApp appModel) {
        String targetId = "";
        int priority = appModel.getPriority();
        switch (priority) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                targetId = appModel.getDisplayName();
                break;
            case 7:
            case 8:
                targetId = appModel.getSubtitle();
                break;
            case 11:
                targetId = appModel.getSubtitle();
                break;
            // Prefers the subtitle and falls back to the model URL when the subtitle is null or
            // empty. For example, subtitle "" with URL u gives u.
            case 20001:
                String url = appModel.getSubtitle();
                targetId = TextUtils.isEmpty(url) ? appModel.getUrl() : url;
                break;
            default:
                break;
        }
        return targetId;
    }

    /**
     * Only priorities 2, 6, 7, 8, 11 and 20001 produce a URL. Priorities 0, 1, 3, 4, 5 and
     * unlisted values return an empty string.
     */
    public static String getAppUrl(SuggestApp appModel) {
        String url = "";
        int priority = appModel.getPriority();
        switch (priority) {
            case 2:
                url = getAdUrl(appModel);
                break;
            case 6:
            case 7:
            case 8:
                url = appModel.getSubtitle();
                break;
            case 11:
                url = appModel.getSubtitle();
                break;
            case 20001:
                String topUrl = appModel.getSubtitle();
                url = TextUtils.isEmpty(topUrl) ? appModel.getUrl() : topUrl;
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * A null model or an unlisted priority gives an empty recall type. Priorities 0, 1 and 3 to 6
     * all report "app".
     */
    public static String getRecallType(SuggestApp appModel) {
        String recallType = "";
        if (appModel == null) {
            return "";
        }
        Integer priority = Integer.valueOf(appModel.getPriority());
        if (priority == null) {
            return "";
        }
        switch (priority) {
            case 2:
                // Priority 2 reports the ad's deep link rather than a fixed label, so this is
                // empty when the entry has no ad action.
                recallType = getAdDeepLink(appModel);
                break;
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                recallType = "app";
                break;
            case 7:
                recallType = "h5";
                break;
            case 8:
                recallType = "fast_app";
                break;
            case 11:
                recallType = "applink";
                break;
            default:
                break;
        }
        return recallType;
    }

    public static String getAdDeepLink(SuggestApp model) {
        if (model.getRecommendInfo() != null) {
            List<ActionInfo> adDetailUrls = model.getRecommendInfo().getAdDetailUrls();
            // Only the first ad detail action is read. A null or empty list, or missing recommend
            // info, yields an empty string.
            ActionInfo actionInfo = CollectionUtils2.isEmpty2(adDetailUrls) ? null : adDetailUrls.get(0);
            if (actionInfo != null) {
                return ActionInfoUtils.getDeepLink(actionInfo);
            }
        }
        return "";
    }

    public static String getAdUrl(SuggestApp model) {
        if (model.getRecommendInfo() != null) {
            List<ActionInfo> adDetailUrls = model.getRecommendInfo().getAdDetailUrls();
            // Uses the same first-action lookup as getAdDeepLink, but returns the action's plain
            // URL.
            ActionInfo actionInfo = CollectionUtils2.isEmpty2(adDetailUrls) ? null : adDetailUrls.get(0);
            if (actionInfo != null) {
                return actionInfo.getUrl();
            }
        }
        return "";

    }
}

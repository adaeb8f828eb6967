/*
 * Sends news and video tracking events. Ad-fill failures go out as event 2112 and video exposures
 * as event 2113, each as a JSON string through ReportHelper. For news lists, each item not already
 * in the caller's position list is reported through ReporterManager. Each report is marked as a
 * first or repeat exposure using a per-package SharedPreferences flag keyed by news id. One shared
 * instance is held by InstanceHolder.
 */
package unnamed;

import android.content.Context;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ReportFromBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻事件-上报埋点
 */
public class NewsReportHelper {
    private static final String TAG = "NewsReportHelper";

    /**
     * 新闻事件埋点上报助手单例
     *
     * @return 实例对象
     */
    public static NewsReportHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 反填广告数据失败上报
     *
     * @param adId  广告id
     * @param errorCode 错误码
     * @param pageId  页面Id
     */
    public void reportFillAdFailed(String adId, int errorCode, String pageId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ADID", adId);
            jsonObject.put("page", pageId);
            jsonObject.put("code", errorCode);
            // Reporting runs inside the try, so a failed JSON put skips the event entirely rather
            // than sending a partial payload.
            ReportHelper.getInstance().reportEventById(2112,
                jsonObject.toString(), 0);

            AppLogger.logInfo(TAG, "reportFillAdFailed, Report Fill News Ad Failed "
                + errorCode + " ADID " + adId);
        } catch (JSONException e) {
            AppLogger.logError(TAG, "reportFillAdFailed error");
        }
    }

    /**
     * 短视频元素上报
     *
     * @param cpId  cp Id
     * @param videoId  video Id
     * @param pos  show position of the video
     * @param isAd  is ad
     * @param withIcon  withIcon
     */
    public void reportVideoExposure(String cpId, String videoId, int pos, boolean isAd, boolean withIcon) {
        JSONObject queryReportObject = new JSONObject();
        try {
            queryReportObject.put("CPID", cpId);
            queryReportObject.put("id", videoId);
            queryReportObject.put("position", pos);
            queryReportObject.put("isAd", isAd);
            String reportInfo = queryReportObject.toString();
            AppLogger.logInfo(TAG, "reportVideoExposureEvent[2113]:"
                + reportInfo);
            ReportHelper.getInstance().reportEventById(2113,
                reportInfo, 0);
        } catch (JSONException e) {
            AppLogger.logError(TAG, "reportVideoExposureEvent cause JSONException:" + e.getMessage());
        }
    }

    /**
     * 上报新闻元素曝光
     *
     * @param newsList 新闻资讯
     * @param reportSize 起始上报位置
     * @param pkgName 客户端包名
     * @param position 已上报的位置
     * @param refFromBean 上报参数
     */
    public void reportNewsExposure(List<? extends NewsModel> newsList, int reportSize, String pkgName,
                                   List<Integer> position, ReportFromBean refFromBean) {
        reportNewsItems(newsList, reportSize, pkgName, position, refFromBean);
    }

    /**
     * Reports one exposure per list item. It mutates the caller's position list, which acts as the
     * record of which absolute positions have already been reported.
     */
    public void reportNewsItems(List<? extends NewsModel> newsList, int reportSize, String pkgName,
                                List<Integer> position, ReportFromBean refFromBean) {
        // Item i of newsList gets position reportSize + i; for example, reportSize 5 with three
        // items gives positions 5, 6 and 7.
        int exposureIndex = reportSize;
        for (NewsModel item : newsList) {
            // Skipped items still advance the index, so the positions of later items stay aligned
            // with their place in the list.
            if (!DeviceUtil5.isEmpty(position) && position.contains(exposureIndex)) {
                exposureIndex++;
                continue;
            }
            // 眼睛踩点属性 1：首次曝光 2：重复曝光
            Context context = HwSearchApp.getContext();
            // 获取内容是否上过eye的状态
            boolean isNewsItemExposedInEye = SpUtils2.getBoolean(context,
                "short_video_report" + pkgName, item.getNewsId(), false);
            // The first report for a news id writes the flag, so any later call with the same
            // pkgName and id reports it as a repeat.
            if (!isNewsItemExposedInEye) {
                SpUtils2.putBoolean(context, "short_video_report" + pkgName,
                    item.getNewsId(), true);
            }

            // For example, a news id seen for the first time gives 1 and is sent as "1"; the next
            // time it gives 2.
            int firePointAttribute = isNewsItemExposedInEye
                ? 2
                : 1;
            ReporterManager.getInstance().reportNewsEvent(item.getCpId(), item.getNewsId(),
                String.valueOf(exposureIndex), String.valueOf(firePointAttribute), refFromBean);
            // Recording the position here makes a later call with the same list and reportSize
            // skip this item.
            position.add(exposureIndex);
            exposureIndex++;
        }
    }

    /**
     * 单例构造实例类
     *
     */
    public static class InstanceHolder {
        /**
         * The field is created when the holder class is first used, which happens on the first
         * getInstance call.
         */
        public static final NewsReportHelper INSTANCE = new NewsReportHelper();

        /**
         * 获取单例实例
         *
         * @return 单例实例对象
         */
        public static NewsReportHelper getInstance() {
            return INSTANCE;
        }
    }
}

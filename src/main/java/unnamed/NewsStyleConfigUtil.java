/*
 * Persists the server's news and short-video style configuration in the "newsStyleConfig" shared
 * preferences and reads it back. saveNewsStyleConfigToSp accepts a response with return code 0,
 * removes the keys whose new values are empty, and writes each field as JSON or a plain value
 * through one editor. getNewsStyleListStr and getNewsStyleListConfig read and parse the news list,
 * getFilteredNewsStyleList drops incomplete ad entries from it, and getVideoNewsStyles parses the
 * short-video list.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.NewsDetailStyleRes;
import com.huawei.search.news.model.NewsDetailStyle;
import com.huawei.search.shortvideo.model.NewsStyle;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONException;

public class NewsStyleConfigUtil {
    private static final String NEWS_STYLE_CONFIG_UTIL_TAG = "NewsStyleConfigUtil";

    /**
     * Get a list of feed stream presentation styles for the news feed.
     *
     * @return List<NewsDetailStyle>
     */
    public static List<NewsDetailStyle> getFilteredNewsStyleList() {
        List<NewsDetailStyle> newsDetailStyleList = getNewsStyleListConfig();
        if (newsDetailStyleList == null || newsDetailStyleList.isEmpty()) {
            HiSearchLog.logErrorMessage(NEWS_STYLE_CONFIG_UTIL_TAG, "getNewsStyleList newsDetailStyleList is null");
            // Null or empty input is returned as it is, so callers may receive either.
            return newsDetailStyleList;
        }
        // Filter out ad material that contains incorrect ad ids.
        List<NewsDetailStyle> upperNewsDetailStyleList = new ArrayList<>(16);
        for (NewsDetailStyle newsDetailStyle : newsDetailStyleList) {
            // An entry is dropped only when its order is 0 and its ad id is empty: of (order 0, id
            // empty), (order 0, id "a") and (order 3, id empty), the last two are kept.
            if (newsDetailStyle.getOrder() == 0 && TextUtils.isEmpty(newsDetailStyle.getAdId())) {
                continue;
            }
            upperNewsDetailStyleList.add(newsDetailStyle);
        }
        return upperNewsDetailStyleList;
    }

    /**
     * Save the presentation style configuration configured by the server to the spfs file.
     *
     * @param newsStyleConfig newsStyleConfig
     */
    public static void saveNewsStyleConfigToSp(CommonConfigRsp newsStyleConfig) {
        // Any non-zero return code counts as a failed response and leaves the stored values
        // untouched.
        if (newsStyleConfig == null || newsStyleConfig.getNewsDetailStyleRes() == null
            || newsStyleConfig.getRtnCode() != 0) {
            HiSearchLog.logErrorMessage(NEWS_STYLE_CONFIG_UTIL_TAG, "saveNewsStyleConfigToSp context or dataBody " +
                "is null");
            return;
        }

        NewsDetailStyleRes newsDetailStyleRes = newsStyleConfig.getNewsDetailStyleRes();
        List<NewsDetailStyle> newsDetailStyleList = newsDetailStyleRes.getNewsDetailStyleList();
        List<NewsStyle> newsStyles = newsDetailStyleRes.getShortVideoDetailStyleList();
        String styleVersionName = newsDetailStyleRes.getVersion();
        String newsFlowId = newsDetailStyleRes.getNewsFlowId();
        String shortVideoFlowId = newsDetailStyleRes.getShortVideoFlowId();
        String dockerFlowId = newsDetailStyleRes.getDockerFlowId();
        int foldRatio = newsDetailStyleRes.getFoldRatio();
        // Without a version all eight stored keys are removed, so no styles remain stored without
        // a version.
        if (TextUtils.isEmpty(styleVersionName)) {
            HiSearchLog.logErrorMessage(NEWS_STYLE_CONFIG_UTIL_TAG, "saveNewsStyleConfigToSp version is null");
            SharedPrefsUtil.removePreferences("newsStyleConfig", "sp_news_style_key",
                "sp_video_news_style_key", "news_style_version_name",
                "sp_news_flow_id_key", "sp_short_video_flow_id_key", "sp_docker_flow_id_key",
                "sp_fold_ratio_id_key");
            return;
        }

        // Each empty field removes only its own key; every field is still written again below.
        if (CollectionUtils2.isEmpty2(newsDetailStyleList)) {
            SharedPrefsUtil.removePreference("newsStyleConfig", "sp_news_style_key");
        }
        if (CollectionUtils2.isEmpty2(newsStyles)) {
            SharedPrefsUtil.removePreference("newsStyleConfig", "sp_video_news_style_key");
        }
        if (TextUtils.isEmpty(newsFlowId)) {
            SharedPrefsUtil.removePreference("newsStyleConfig", "sp_news_flow_id_key");
        }
        if (TextUtils.isEmpty(shortVideoFlowId)) {
            SharedPrefsUtil.removePreference("newsStyleConfig", "sp_short_video_flow_id_key");
        }
        if (TextUtils.isEmpty(dockerFlowId)) {
            SharedPrefsUtil.removePreference("newsStyleConfig", "sp_docker_flow_id_key");
        }
        if (foldRatio == 0) {
            SharedPrefsUtil.removePreference("newsStyleConfig", "sp_fold_ratio_id_key");
        }

        // A null editor ends the save after the removals above have already happened.
        SharedPreferences.Editor newsStyleConfigSpEdit = SharedPrefsUtil
            .getEditor("newsStyleConfig");
        if (newsStyleConfigSpEdit == null) {
            HiSearchLog.logErrorMessage(NEWS_STYLE_CONFIG_UTIL_TAG, "saveNewsStyleConfigToSp newsStyleConfigSpEdit is " +
                "null");
            return;
        }

        try {
            // Both lists are serialized before any put, so a JSONException from either leaves the
            // editor without writes and apply is never reached.
            String newsStyleConfigStr = JsonUtil.toJson(newsDetailStyleList);
            String videoNewsStyleStr = JsonUtil.toJson(newsStyles);
            newsStyleConfigSpEdit.putString("sp_news_style_key", newsStyleConfigStr);
            newsStyleConfigSpEdit.putString("sp_video_news_style_key", videoNewsStyleStr);
            newsStyleConfigSpEdit.putString("news_style_version_name", styleVersionName);
            newsStyleConfigSpEdit.putString("sp_news_flow_id_key", newsFlowId);
            newsStyleConfigSpEdit.putString("sp_short_video_flow_id_key", shortVideoFlowId);
            newsStyleConfigSpEdit.putString("sp_docker_flow_id_key", dockerFlowId);
            newsStyleConfigSpEdit.putInt("sp_fold_ratio_id_key", foldRatio);
            // apply updates the in-memory preferences at once and writes them to disk
            // asynchronously.
            newsStyleConfigSpEdit.apply();
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(NEWS_STYLE_CONFIG_UTIL_TAG, "saveNewsStyleConfigToSp JSONException");
        }
    }

    /**
     * Get the presentation style configuration configured by the server.
     *
     * @return List<NewsDetailStyle>
     */
    public static List<NewsDetailStyle> getNewsStyleListConfig() {
        List<NewsDetailStyle> newsDetailStyleList = new ArrayList<>(16);
        String newsStyleListConfigStr = getNewsStyleListStr();
        if (TextUtils.isEmpty(newsStyleListConfigStr)) {
            HiSearchLog.logErrorMessage(NEWS_STYLE_CONFIG_UTIL_TAG, "getNewsStyleListConfigInfo newsStyleResListStr " +
                "is null");
            return newsDetailStyleList;
        }

        // Parses the stored JSON into NewsDetailStyle elements; the empty check above skips
        // parsing when nothing was saved.
        newsDetailStyleList = JsonUtil.parseList(newsStyleListConfigStr, List.class, NewsDetailStyle.class);
        return newsDetailStyleList;
    }

    /**
     * Get the feed presentation style configured by the server in the spfs file and convert it
     * into a string for storage.
     *
     * @return String
     */
    public static String getNewsStyleListStr() {
        // The result is the empty string when the app or the preferences are unavailable, which
        // getNewsStyleListConfig turns into an empty list.
        String newsStyleStrConfig = "";
        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            return newsStyleStrConfig;
        }
        final SharedPreferences sharedPreferences = SharedPrefsUtil
            .getSharedPreferences("newsStyleConfig");
        if (sharedPreferences == null) {
            HiSearchLog.logErrorMessage(NEWS_STYLE_CONFIG_UTIL_TAG, "getNewsStyleListStr sharedPreferences is null");
            return newsStyleStrConfig;
        }
        newsStyleStrConfig = sharedPreferences
            .getString("sp_news_style_key", "");

        return newsStyleStrConfig;
    }

    /**
     * Get short video news styles configured by server.
     *
     * @return List<NewsStyle>
     */
    public static List<NewsStyle> getVideoNewsStyles() {
        // There is no empty check here as there is for the news list; an unsaved value reaches
        // parseList as "".
        String newsStyleStrConfig = SharedPrefsUtil.getString(
            "newsStyleConfig", "sp_video_news_style_key", "");
        return JsonUtil
            .parseList(newsStyleStrConfig, List.class, NewsStyle.class);
    }
}

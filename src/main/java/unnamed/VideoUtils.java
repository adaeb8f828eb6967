/*
 * Static helpers for the short-video feature: window brightness, music volume, player SDK startup,
 * bar and background colours, and routing of news links. openUri, openUriWithH5Param and
 * openUriWithStartupInfo use isVideoLiveUri to choose between the short-video page and a news
 * page. For live video they escape the URI, build a NewsModel from its query values, pack it into
 * a Bundle with newsToBundle and putFeedbackInfo, and launch ShortVideoPageActivity. The static
 * sIsPlayerSdkInit flag is shared by initPlayerSdk, ensurePlayerSdkInit and isVideoKitReady.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.android.os.BuildEx;
import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.H5ParamBean;
import com.huawei.search.model.StartupInfo;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.logic.VideoKitApplication;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.shortvideo.view.ShortVideoPageActivity;
import com.huawei.search.utils.UiUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Collection;

public class VideoUtils {
    /**
     * Set to true by initPlayerSdk once the player factory has started. Nothing in this class
     * resets it.
     */
    public static boolean sIsPlayerSdkInit = false;

    public static float getScreenBrightness(Activity activity) {
        if (activity == null) {
            // A null activity or window gives 0, the same value as a fully dark setting.
            return 0.0f;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return 0.0f;
        }

        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        float tempBrightness = layoutParams.screenBrightness;
        // Without a window override, the system setting (0 to 255) is scaled into the window range
        // 0 to 1. For example, 128 gives 128 / 255 ≈ 0.502.
        if (tempBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            tempBrightness = (float) (getScreenBrightnessSetting(activity) * 1.0 / 0xff);
        }
        return tempBrightness;
    }

    /**
     * 获取音量大小
     *
     * @param context 上下文
     * @return mCurrentVolume
     */
    public static int getMusicVolume(Context context) {
        // The volume is in the music stream's own steps, from 0 to getMaxMusicVolume. If the
        // service is not an AudioManager, 0 is returned.
        Object object = context.getSystemService(Context.AUDIO_SERVICE);
        if (object instanceof AudioManager) {
            AudioManager audioManager = (AudioManager) object;
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        return 0;
    }

    /**
     * 创建动画, 目前仅用于短视频快进播放动画
     *
     * @param context 上下文
     * @param ids 资源Id列表
     * @param interval 切换间隔
     * @return 动画
     */
    public static AnimationDrawable createFrameAnimation(Context context, int[] ids, int interval) {
        AnimationDrawable animation = new AnimationDrawable();
        for (int id : ids) {
            // Each frame shows for interval milliseconds, and drawables load through the
            // application context. An empty ids array gives an animation with no frames.
            animation.addFrame(context.getApplicationContext().getDrawable(id), interval);
        }
        // One-shot, so the animation stops on its last frame instead of looping.
        animation.setOneShot(true);
        return animation;
    }

    /**
     * uri  转义
     *
     * @param uri uri
     * @return 转义后的uri
     */
    public static Uri escapeUri(Uri uri) {
        // The generic message stays unless an encoding or unsupported-operation exception replaces
        // it before logging.
        String decodeUrlFailed = "escapeUri decode uri error";
        if (uri == null) {
            return null;
        }

        try {
            String newsUrl = uri.toString();

            // getQueryParameter throws UnsupportedOperationException for a non-hierarchical URI,
            // which the catch below handles. Items with hwFeedCpid 901 go through
            // SearchUrlBuilder.escapeVideoUrl.
            if ("901".equals(uri.getQueryParameter("hwFeedCpid"))) {
                //短视频转义
                newsUrl = SearchUrlBuilder.escapeVideoUrl(uri.toString());
            } else if (newsUrl.contains("#")) {
                // Other URLs only have each # replaced by %23, so the text after it is no longer
                // parsed as a fragment.
                newsUrl = newsUrl.replaceAll("#", URLEncoder.encode("#", "UTF-8"));
            }

            // An empty escaped string falls back to the original uri.
            if (TextUtils.isEmpty(newsUrl)) {
                return uri;
            }
            return Uri.parse(newsUrl);
        } catch (UnsupportedEncodingException | UnsupportedOperationException e) {
            decodeUrlFailed = "escapeUri UnsupportedEncodingException error";
        } catch (Exception e) {
        }
        // On any caught exception, the original uri is returned after logging, so a non-null input
        // always gives a non-null result.
        HiSearchLog.logErrorMessage("VideoUtils", decodeUrlFailed);
        return uri;
    }

    /**
     * Packs the NewsModel into the extras passed to the short-video page. These include open_type
     * 101, item position 0 and a fresh page key on every call. They also carry the region, whether
     * entry came from the main view, and the four online recommendation and ad switches from
     * ConfigManager. newsModel must be non-null.
     */
    public static  Bundle newsToBundle(NewsModel newsModel, String pageTab,
        String videoFlowId, FeedbackPageInfo feedbackPageInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("open_type", 101);
        bundle.putString("url", newsModel.getNewsUrl());
        bundle.putString("channelId", newsModel.getChannelId());
        bundle.putString("title", newsModel.getNewsTitle());
        bundle.putString("new_id", newsModel.getNewsId());
        bundle.putString("imageUrl", newsModel.getPic1());
        bundle.putString("cp_id", newsModel.getCpId());
        bundle.putString("flowId", newsModel.getFlowId());
        bundle.putString("cp_name", newsModel.getCpName());
        bundle.putInt("news_type", newsModel.getNewsType());
        bundle.putString("news_digest", newsModel.getNewsDigest());
        bundle.putInt("news_item_pos", 0);
        bundle.putBoolean("isChinaRegion", !Utilities.isOverseas());
        bundle.putInt("page_key", PageKeyGenerator.nextKey());
        bundle.putString("page_tab", pageTab);
        bundle.putString("news_publish_time", newsModel.getPublishTime());
        bundle.putString("hasText", newsModel.getHasText());

        bundle.putInt("news_card_type", newsModel.getType());
        bundle.putString("news_source", newsModel.getSource());
        bundle.putInt("news_template", newsModel.getTemplate());
        bundle.putString("unlikeReason", newsModel.getUnlikeReason());
        bundle.putString("complainReason", newsModel.getComplainReason());
        bundle.putString("multiUrlDistribution", newsModel.getMultiUrlDistribution());
        bundle.putString("news_video_url", newsModel.getVideoUrl());
        bundle.putBoolean("entry_from_mainview", !AppContextHolder.isExternalEntry());
        bundle.putBoolean("is_push_news", newsModel.isPushNews());
        bundle.putBoolean("settings_online_recommend", ConfigManager.getInstance().isOnlineRecommendEnabled());
        bundle.putBoolean("settings_online_ads", ConfigManager.getInstance().isOnlineAdsEnabled());
        bundle.putBoolean("settings_online_hw_ads", ConfigManager.getInstance().isOnlineHwAdsEnabled());
        bundle.putBoolean("settings_online_third_ads", ConfigManager.getInstance().isOnlineThirdAdsEnabled());

        // last_page is only written when the tracker has one. Otherwise the key is absent rather
        // than empty.
        String lastPage = ExposureTracker.getLastPage();
        if (!TextUtils.isEmpty(lastPage)) {
            bundle.putString("last_page", lastPage);
        }
        // "1" for the new home style, "0" otherwise.
        String homeViewType =
            Utilities.isNewHomeStyle() ? "1" : "0";
        bundle.putString("home_view_type", homeViewType);
        // This runs after complainReason and flowId were taken from newsModel, so values from the
        // feedback page's own model overwrite them.
        putFeedbackInfo(bundle, feedbackPageInfo);
        // An empty videoFlowId falls back to the value stored under newsStyleConfig, which
        // defaults to "1840".
        bundle.putString("videoFlowId", TextUtils.isEmpty(videoFlowId)
            ? SharedPrefsUtil.getString("newsStyleConfig", "sp_short_video_flow_id_key",
            "1840") : videoFlowId);
        // from_pc is only written in PC mode. Otherwise it is absent, not false.
        if (DeviceUtil5.isPcMode()) {
            bundle.putBoolean("from_pc", true);
        }
        return bundle;
    }

    /**
     * 类型转换
     *
     * @param object 类型转换
     * @return 转换后类型
     */
    public static <T> T cast(Object object) {
        // Unchecked cast. A wrong type fails only where the caller first uses the result as T.
        return (T) object;
    }

    /**
     * 时间/ms换算，返回hh:mm:ss，如不足一小时则返回mm:ss
     *
     * @param time 时间
     * @return 换算后的时间
     */
    public static String formatDuration(int time) {
        // Splits milliseconds into whole hours, minutes and seconds, dropping the leftover
        // milliseconds. For example, 3,725,000 gives hour 1, minute 62 − 60 = 2 and second 3725 −
        // 3600 − 120 = 5.
        int hour = time / 1000 / 60 / 60;
        int minute = time / 1000 / 60 - 60 * hour;
        int second = time / 1000 - 60 * 60 * hour - 60 * minute;
        DecimalFormat fmt = new DecimalFormat("00");
        StringBuilder formatRetSb = new StringBuilder(16);
        // Hours appear only when at least one full hour is reached. So 3,725,000 gives "01:02:05",
        // while 65,000 gives "01:05".
        if (hour > 0) {
            formatRetSb.append(fmt.format(hour));
            formatRetSb.append(":");
        }
        formatRetSb.append(fmt.format(minute));
        formatRetSb.append(":");
        formatRetSb.append(fmt.format(second));
        return formatRetSb.toString();
    }

    /**
     * 初始化PlayerSdk
     */
    public static synchronized void initPlayerSdk() {
        // Synchronized on the class, so concurrent callers start the factory at most once.
        HiSearchLog.logInfo("VideoUtils", "initHwPlaySdk sIsPlayerSdkInit = " + sIsPlayerSdkInit);
        if (sIsPlayerSdkInit) {
            return;
        }
        VideoKitApplication.initFactory(HwSearchApp.getInstance());
        // The flag is set only after initFactory returns. If initFactory throws, the flag stays
        // false and a later call tries again.
        sIsPlayerSdkInit = true;
    }

    /**
     * 设置屏幕亮度
     *
     * @param activity 当前Acticity
     */
    public static void setScreenBrightness(Activity activity, float newBrightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Clamped into 0 to 1, so 1.3 becomes 1 and -0.2 becomes 0. The activity and its window
        // must be non-null.
        layoutParams.screenBrightness = Math.min(Math.max(newBrightness, 0), 1);
        window.setAttributes(layoutParams);
    }

    /**
     * 更新主播音乐音量大小
     *
     * @param context       上下文
     * @param currentVolume 大小
     */
    public static void setMusicVolume(Context context, int currentVolume) {
        Object object = context.getSystemService(Context.AUDIO_SERVICE);
        if (object instanceof AudioManager) {
            AudioManager audioManager = (AudioManager) object;
            // currentVolume is given in the same steps as getMusicVolume. Without an AudioManager,
            // nothing changes.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 4);
        }
    }

    /**
     * 启动短视频页面
     */
    public static void startShortVideoPage(Context context, NewsModel newsModel, String pageTab,
        String videoFlowId, FeedbackPageInfo feedbackPageInfo) {
        Intent intent = new Intent();
        // A non-Activity context has no task to join, so NEW_TASK is needed to start an activity
        // from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, ShortVideoPageActivity.class);

        intent.putExtras(newsToBundle(newsModel, pageTab, videoFlowId, feedbackPageInfo));

        // Non-EMUI ROMs and EMUI SDK 25 or later open through openActivityWithBundle. Older EMUI
        // opens with the push_left and push_right slide animation.
        if (DeviceUtil3.isNonEmuiRom() || BuildEx.VERSION.EMUI_SDK_INT >= 25) {
            Open3rdUtil.openActivityWithBundle(context, intent, null, false);
        } else {
            Open3rdUtil.openLocalActivityByAnim(context, intent, R.anim.push_left, R.anim.push_right);
        }
        // The opened flag is set whichever launch branch ran.
        DeviceUtil5.setVideoPageOpened(true);

        // 获取顶层Activity，监测页面曝光率
        Activity topActivity = HwSearchApp.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }
        View window = topActivity.getWindow().getDecorView();

        // After 500 ms on the decor view's queue, the exposure tracker gets the page state
        // VideoPlaying with the value 3. With no top activity, this update is skipped.
        window.postDelayed(() -> ExposureTracker.updatePageState("VideoPlaying", 3), 500);
    }

    /**
     * 打开网页时使用带有StartupInfo来打开短视频页面
     * 此接口用于H5页面,服务卡片等外部入口调用到短视频,需要区分可回流来源
     *
     * @param context activity上下文
     * @param newsModel 短视频信息
     * @param pageTab 上一个页面
     * @param videoFlowId flowId
     * @param feedbackPageInfo 反馈弹框需要的参数
     * @param info 可回流的信息,用于多窗口处理
     */
    public static void startShortVideoPageWithInfo(Context context, NewsModel newsModel, String pageTab,
                                          String videoFlowId, FeedbackPageInfo feedbackPageInfo, StartupInfo info) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, ShortVideoPageActivity.class);

        intent.putExtras(newsToBundle(newsModel, pageTab, videoFlowId, feedbackPageInfo));
        // Startup info is attached under home_key_inner_startup_info only when it is given.
        if (info != null) {
            intent.putExtra("home_key_inner_startup_info", info);
        }

        // Unlike startShortVideoPage, this also adds the current BaseReporter trace id and fm to
        // the intent.
        intent.putExtra("key_trace_id", BaseReporter.getTraceId());
        intent.putExtra("fm", BaseReporter.getFm());
        if (DeviceUtil3.isNonEmuiRom() || BuildEx.VERSION.EMUI_SDK_INT >= 25) {
            Open3rdUtil.openActivityWithBundle(context, intent, null, false);
        } else {
            Open3rdUtil.openLocalActivityByAnim(context, intent, R.anim.push_left, R.anim.push_right);
        }
        DeviceUtil5.setVideoPageOpened(true);

        // 获取顶层Activity，监测页面曝光率
        Activity topActivity = HwSearchApp.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }
        View window = topActivity.getWindow().getDecorView();

        window.postDelayed(() -> ExposureTracker.updatePageState("VideoPlaying", 3), 500);
    }

    /**
     * Writes feedback extras in stages and stops at the first missing piece. The tab and source
     * page keys need only feedbackPageInfo, and complainReason needs a non-empty value. requestId
     * and flowId are written only when strategyId, requestId and flowId are all non-empty.
     */
    public static void putFeedbackInfo(Bundle bundle, FeedbackPageInfo feedbackPageInfo) {
        if (feedbackPageInfo == null) {
            return;
        }
        bundle.putString("short_Video_tabkey", feedbackPageInfo.getTabKey());
        bundle.putString("source_page_key", feedbackPageInfo.getSourcePageKey());
        NewsModel newsModel = feedbackPageInfo.getNewsModel();
        if (newsModel == null) {
            return;
        }
        if (!TextUtils.isEmpty(newsModel.getComplainReason())) {
            bundle.putString("complainReason", newsModel.getComplainReason());
        }
        String strategyId = newsModel.getStrategyId();
        String requestId = newsModel.getRequestId();
        String flowId = newsModel.getFlowId();
        boolean flag = TextUtils.isEmpty(strategyId) || TextUtils.isEmpty(requestId)
            || TextUtils.isEmpty(flowId);
        if (flag) {
            return;
        }
        bundle.putString("requestId", requestId);
        bundle.putString("flowId", flowId);
        // strategyId超过20K时不传递
        int maxNumber = 20;
        // Integer division means the whole-KB count must exceed 20. So 21,503 bytes (20) still
        // passes, while 21,504 bytes (21) drops strategyId and keeps requestId and flowId.
        if (strategyId.getBytes(StandardCharsets.UTF_8).length / 1024 > maxNumber) {
            return;
        }
        bundle.putString("strategyId", newsModel.getStrategyId());
    }

    /**
     * 通过uri跳转短视频，抛出判断逻辑
     */
    public static boolean openUri(Context context, Uri uri, String pageTab,
        FeedbackPageInfo feedbackPageInfo) {
        // Same routing with no H5 parameters.
        return openUriWithH5Param(context, uri, pageTab, feedbackPageInfo, null);
    }

    /**
     * 通过uri跳转短视频，抛出判断逻辑
     */
    public static boolean openUriWithH5Param(Context context, Uri uri, String pageTab,
        FeedbackPageInfo feedbackPageInfo, H5ParamBean h5ParamBean) {
        // A live-video link opens the short-video page and returns false. Every other link opens a
        // news page and returns true. uri must be non-null, since toString is called on it below.
        if (isVideoLiveUri(uri)) {
            startVideoPage(context, escapeUri(uri), pageTab, feedbackPageInfo);
            return false;
        }

        boolean isOverseas = Utilities.isOverseas();
        String urlStr = uri.toString();
        if (isOverseas) {
            // Overseas builds pass the H5 parameters to the news page, and other builds drop them.
            DeviceUtil5.openNewsPageWithH5Param(context, urlStr, feedbackPageInfo, h5ParamBean);
        } else {
            DeviceUtil5.openNewsPage(context, urlStr, feedbackPageInfo);
        }

        return true;
    }

    /**
     * 通过uri跳转短视频，并且携带StartUpInfo,抛出判断逻辑
     *
     * @param context activity上下文
     * @param uri uri路径
     * @param pageTab 上一个页面
     * @param feedbackPageInfo 反馈信息
     * @param info 可回流信息
     * @return boolean 跳转成功
     */

    public static boolean openUriWithStartupInfo(Context context, Uri uri, String pageTab,
                                                        FeedbackPageInfo feedbackPageInfo, StartupInfo info) {
        // A live-video link is turned into a NewsModel and opened with the startup info, and false
        // is returned. The empty flow id makes newsToBundle use the stored one.
        if (isVideoLiveUri(uri)) {
            NewsModel newsModel = buildNewsModelFromUri(escapeUri(uri));
            startShortVideoPageWithInfo(context, newsModel, pageTab, "",
                    feedbackPageInfo, info);
            return false;
        }

        String urlStr = uri.toString();
        // Unlike openUriWithH5Param, this path has no region check and always uses openNewsPage.
        DeviceUtil5.openNewsPage(context, urlStr, feedbackPageInfo);
        return true;
    }

    /**
     * 判断不为空
     *
     * @param collection collection参数
     * @return 是否为空
     */
    public static <T extends Collection<?>> boolean isCollectionEmpty(T collection) {
        // A null collection counts as empty.
        return collection == null || collection.size() == 0;
    }

    public static int getDimensionOffset(int id) {
        Context hwSearchContext = HwSearchApp.getInstance();
        if (hwSearchContext == null) {
            // Returns 0 while the app instance is not available. The id must be a dimension
            // resource.
            return 0;
        }
        return hwSearchContext.getResources().getDimensionPixelOffset(id);
    }

    /**
     * 获取最大音量
     *
     * @param context 上下文
     * @return mMaxVolume
     */
    public static int getMaxMusicVolume(Context context) {
        Object audioManager = context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager instanceof AudioManager) {
            AudioManager manager = (AudioManager) audioManager;
            // Same music stream as getMusicVolume and setMusicVolume, so together they give the
            // range 0 to this maximum.
            return manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }

        return 0;
    }

    /**
     * 从uri获取pic1
     *
     * @param uri uri
     * @return pic1
     */
    public static String getPic1FromUri(Uri uri) {
        if (uri == null) {
            return "";
        }
        String url = uri.toString();
        int newImageLength = 9;

        String pic1;
        // With urlContainAndSymbol=true and both newsImage and hwVideoUrl present, the image value
        // is cut from the raw string rather than parsed. This keeps & characters inside it.
        if (!(url.contains("urlContainAndSymbol=true") && url.contains("newsImage") && url
            .contains("hwVideoUrl"))) {
            pic1 = DeviceUtil5.getQueryValue(uri, "newsImage");
        } else {
            // 跳过参数名及其后的"="
            int startIndex = url.indexOf("newsImage") + newImageLength + 1;
            int endIndex = url.indexOf("&hwVideoUrl");
            pic1 = url.substring(startIndex, endIndex);
        }
        return pic1;
    }

    /**
     * 设置android平台ActionBar为对应颜色
     *
     * @param activity activity
     */
    public static void modifyActionBarColor(Activity activity) {
        if (activity == null) {
            HiSearchLog.logWarn("VideoUtils", "modifyActionBarColor activity is null");
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            int colorId = R.color.emui_appbar_subbg;

            // On Android Q and later, the colour resource is loaded as a drawable. Earlier
            // versions wrap its resolved colour in a ColorDrawable.
            if (isAndroidQOrLater()) {
                Drawable drawable = activity.getResources().getDrawable(colorId, null);
                actionBar.setBackgroundDrawable(drawable);
            } else {
                // if version lower than Q, the color also need change
                HiSearchLog.logInfo("VideoUtils", "version is lower than android Q for setBackgroundDrawable");
                actionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(colorId, null)));
            }
        } else {
            HiSearchLog.logWarn("VideoUtils", "modifyActionBarColor actionBar is null");
        }
    }

    /**
     * 根据uri构建短视频信息并启动短视频页面
     *
     * @param context 上下文
     * @param uri uri跳转
     * @param pageTab 上一个页面
     * @param feedbackPageInfo 反馈页信息
     */
    public static void startVideoPage(Context context, Uri uri, String pageTab,
        FeedbackPageInfo feedbackPageInfo) {
        NewsModel newsModel = buildNewsModelFromUri(uri);
        // The empty flow id makes newsToBundle fall back to the stored one. uri is expected to be
        // escaped already, as openUriWithH5Param does.
        startShortVideoPage(context, newsModel, pageTab, "", feedbackPageInfo);
    }

    /**
     * 判断当前屏幕方向是否为横屏
     *
     */
    public static boolean isPlayerTypeTwo() {
        // True only for landscape. Portrait and undefined orientation give false.
        return ScreenSizeUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取屏幕亮度
     *
     * @param context 上下文
     * @return 亮度
     */
    public static int getScreenBrightnessSetting(Context context) {
        int nowBrightnessValue = 0;
        ContentResolver resolver = context.getContentResolver();

        try {
            // The raw system value, which getScreenBrightness divides by 255. If the setting is
            // missing, the error is logged and 0 is returned.
            nowBrightnessValue = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            HiSearchLog.logErrorMessage("VideoUtils", "An error occurred when obtaining the brightness");
        }
        return nowBrightnessValue;
    }

    /**
     * 根据uri构建短视频信息NewsModel
     *
     * @param uri uri连接
     * @return newsmodel
     */
    public static NewsModel buildNewsModelFromUri(Uri uri) {
        // Every field comes from the uri's query values, except pic1 and videoUrl, which use the
        // raw-string helpers below.
        String videoUrl = getVideoUrl(uri);
        String title = DeviceUtil5.getQueryValue(uri, "oriTitle");
        String pic1 = getPic1FromUri(uri);
        String newsId = DeviceUtil5.getQueryValue(uri, "hwFeedDocid");
        String cpId = DeviceUtil5.getQueryValue(uri, "hwFeedCpid");
        String cpName = DeviceUtil5.getQueryValue(uri, "hwFeedCpName");
        String unlikeReason = DeviceUtil5.getQueryValue(uri, "unlikeReason");
        String source = DeviceUtil5.getQueryValue(uri, "newsAuthor");

        // Both type and template are set to 19, and news type is 3. URL, digest and channel are
        // left empty, and the play position starts at 0.
        final int template = 19;
        final int type = 19;

        NewsModel newsModel = new NewsModel();

        int currentPlayPos = 0;
        newsModel.setNewsUrl("");
        newsModel.setCpName(cpName);
        newsModel.setNewsId(newsId);
        newsModel.setCpId(cpId);
        newsModel.setNewsTitle(title);
        newsModel.setPic1(pic1);
        newsModel.setNewsDigest("");
        newsModel.setNewsType(3);
        newsModel.setSource(source);
        newsModel.setVideoUrl(videoUrl);
        newsModel.setChannelId("");
        newsModel.setType(template);
        newsModel.setTemplate(type);
        newsModel.setCurrentDuration(currentPlayPos);
        newsModel.setUnlikeReason(unlikeReason);

        return newsModel;
    }

    /**
     * 设置触控栏颜色
     *
     * @param activity activity
     */
    public static void modifySystemBarColor(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            HiSearchLog.logWarn("VideoUtils", "modifySystemBarColor parameter exception");
            return;
        }

        try {
            Window window = activity.getWindow();

            // setStatusBarColor and setNavigationBarColor only take effect with the translucent
            // flags cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so the flags change first.
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window
                .addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = activity.getResources().getColor(R.color.emui_appbar_subbg);
            // 设置状态栏颜色
            window.setStatusBarColor(color);
            // 设置导航栏颜色
            window.setNavigationBarColor(color);
        } catch (Resources.NotFoundException e) {
            HiSearchLog.logErrorMessage("VideoUtils", "modifySystemBarColor Resources.NotFoundException");
        }
    }

    /**
     * 保证PlayerSdk是初始化的
     *
     * @return 是否成功
     */
    public static boolean ensurePlayerSdkInit() {
        if (!sIsPlayerSdkInit) {
            // Queues initPlayerSdk on the IO pool and returns the flag at once. Because init runs
            // in the background, the first call usually reports false and a later call reports
            // true.
            ThreadPoolManager.getInstance().executeIo(VideoUtils::initPlayerSdk);
            return sIsPlayerSdkInit;
        }
        return true;
    }

    /**
     * 从uri获取视频链接
     *
     * @param uri uri
     * @return 视频链接
     */
    public static String getVideoUrl(Uri uri) {
        if (uri == null) {
            return "";
        }
        String url = uri.toString();
        String videoUrl;

        // With urlContainAndSymbol=true, everything after the first "hwVideoUrl=" up to the end of
        // the string is kept raw, including & and any later parameters. Otherwise the value is
        // read as a normal query value.
        if (!(url.contains("urlContainAndSymbol=true") && url.contains("hwVideoUrl"))) {
            videoUrl = DeviceUtil5.getQueryValue(uri, "hwVideoUrl");
        } else {
            int hwVideoLength = 10;
            // 跳过参数名及其后的"="
            videoUrl = url.substring(url.indexOf("hwVideoUrl") + hwVideoLength + 1);
        }
        return videoUrl;
    }

    /**
     * 修改显示区域背景色
     *
     * @param activity activity
     */
    public static void modifyBackgroundColor(Activity activity) {
        // Does nothing when UiUtil says the activity keeps its own background.
        if (activity == null || activity.getWindow() == null || UiUtil.shouldKeepBackground(activity)) {
            return;
        }

        View backgroundView;
        // On EMUI SDK 27 or later, the whole decor view is coloured and the system bars and action
        // bar are recoloured as well. On other ROMs or older EMUI, only the content view gets the
        // colour, and only if it exists.
        if (!DeviceUtil3.isNonEmuiRom() && BuildEx.VERSION.EMUI_SDK_INT >= 27) {
            backgroundView = activity.getWindow().getDecorView();
            backgroundView.setBackgroundColor(ColorUtils2.getColor(activity, R.color.emui_color_subbg));
            modifySystemBarColor(activity);
            modifyActionBarColor(activity);
        } else {
            backgroundView = activity.findViewById(android.R.id.content);
            if (backgroundView != null) {
                backgroundView.setBackgroundColor(ColorUtils2.getColor(activity, R.color.emui_color_subbg));
            }
        }
    }

    /**
     * init 上下文
     *
     * @param application 上下文
     */
    public static void initAppComponents(Context application) {
        // AppContextHolder.init gets the given context, and the two later stages get its
        // application context. The process tag is set before those stages run.
        AppContextHolder.init(application);
        Context applicationContext = application.getApplicationContext();
        AppLogger.setProcessTag(PackageUtil.getProcessName());
        AppContextHolder.initStageOne(applicationContext);
        AppContextHolder.initStageTwo(applicationContext);
        BetaFeatureManager.getInstance().init(applicationContext);

        AppInitHandler appInitHandler = InitHandlerProvider.getHandler();
        // A null handler is logged as another process, and the handler's onCreate is skipped.
        if (appInitHandler == null) {
            HiSearchLog.logWarn("VideoUtils", "onCreate other process");
            return;
        }
        appInitHandler.onCreate(application);
    }

    /**
     * 判断VideoKit模块是否准备就绪（可以播放视频）
     *
     * @return 是否就绪
     */
    public static boolean isVideoKitReady() {
        // Short-circuit: isStartInitFactory is queried only once the flag is true. While init is
        // still running in the background, the result is false.
        return ensurePlayerSdkInit() && VideoKitApplication.isStartInitFactory();
    }

    /**
     * 判断当前系统是否不小于Android 10
     *
     * @return 判断结果
     */
    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 根据uri判断卡片类型是否为直播
     *
     * @param uri uri路径
     * @return 若为直播，返回true，否则false
     */
    public static boolean isVideoLiveUri(Uri uri) {
        // The uri is escaped first, so query values placed after a # remain readable. It counts as
        // live only when hwFeedCtype equals video_live and hwVideoUrl is non-empty.
        Uri wrappedUri = escapeUri(uri);
        String ctype = DeviceUtil5.getQueryValue(wrappedUri, "hwFeedCtype");
        String videoUrl = DeviceUtil5.getQueryValue(wrappedUri, "hwVideoUrl");
        return !TextUtils.isEmpty(ctype) && !TextUtils.isEmpty(videoUrl) && "video_live".equals(ctype);
    }
}

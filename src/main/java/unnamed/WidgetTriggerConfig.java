/*
 * Stores remote widget-trigger settings in the SysParamConfig preferences. From those settings it
 * decides when to ask WidgetManager to pin a widget after a home-page or web-view return.
 * saveConfig parses the fetched JSON with Gson and writes the validity flag, per-trigger intervals
 * in milliseconds and other config fields. The shouldTrigger methods read the flag, the interval
 * and the last trigger time, and record the new time whenever they fire. While the flag has never
 * been stored, isValidWidgetTrigger starts an asynchronous fetch and answers false.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.news.model.NewsFeedConfigBean;

import java.util.List;
import java.util.Optional;

import com.alibaba.fastjson.JSONException;

public class WidgetTriggerConfig {
    private static final String SP_FILE_NAME = "SysParamConfig";

    private static final String SP_KEY_IS_VALID_WIDGET_TRIGGER = "sp_key_is_valid_widget_trigger";

    private static final String SP_KEY_HOME_PAGE_RET_WIDGET_FREQUENCY = "sp_key_home_page_ret_widget_frequency";

    private static final String SP_KEY_WEB_VIEW_RET_WIDGET_FREQUENCY = "sp_key_web_view_ret_widget_frequency";

    private static final String SP_KEY_LAST_HOME_PAGE_RET_WIDGET_TIME = "sp_key_last_home_page_ret_widget_time";

    private static final String SP_KEY_LAST_WEB_VIEW_RET_WIDGET_TIME = "sp_key_last_web_view_ret_widget_time";

    private static final String SP_KEY_GUESS_SEARCH_FILTER_REG = "sp_key_guess_search_filter_reg";

    private static final String TAG = "WidgetTriggerConfig";

    /**
     * 保存上一次触发首页返回控件的时间
     */
    public static void saveLastHomePageRetWidgetTime(long timeStamp) {
        SharedPrefsUtil.putLong(
            SP_FILE_NAME, SP_KEY_LAST_HOME_PAGE_RET_WIDGET_TIME, timeStamp
        );
    }

    /**
     * 针对首页返回的触发，是否要触发首页返回控件
     */
    public static boolean shouldTriggerHomePageRetWidget() {
        // 先判断是否是合法手机
        if (!isValidWidgetTrigger()) {
            return false;
        }

        // 获取频率属性
        long frequency = getHomePageRetWidgetFrequency();

        // 获取上次触发的时间
        long lastTime = getLastHomePageRetWidgetTime();

        //获取当前时间戳
        long currentTimeStamp = System.currentTimeMillis();

        // -1表示每次都触发, 否则超过频率间隔才触发
        if ((frequency == -1L) || (currentTimeStamp - lastTime > frequency)) {
            // An unset interval reads as -1 and an unset last time as 0, so by default every call
            // fires. With 24 hours (86400000 ms) stored, a call 1000 ms after the last one returns
            // false.
            saveLastHomePageRetWidgetTime(currentTimeStamp);
            // The time is saved before the pin request, so the next interval counts from this
            // call.
            WidgetManager.getInstance().requestPinWidget(2);
            return true;
        }

        return false;
    }

    /**
     * 保存上一次触发网页返回控件的时间
     */
    public static void saveLastWebViewRetWidgetTime(long timeStamp) {
        SharedPrefsUtil.putLong(
            SP_FILE_NAME, SP_KEY_LAST_WEB_VIEW_RET_WIDGET_TIME, timeStamp
        );
    }

    /**
     * 针对网页返回的触发，是否要触发网页返回控件
     */
    public static boolean shouldTriggerWebViewRetWidget() {
        // 先判断是否是合法手机
        if (!isValidWidgetTrigger()) {
            return false;
        }

        // 获取频率属性
        long frequency = getWebViewRetWidgetFrequency();

        // 获取上次触发的时间
        long lastTime = getLastWebViewRetWidgetTime();

        // 获取当前时间戳
        long currentTimeStamp = System.currentTimeMillis();

        // -1表示每次都触发, 否则超过频率间隔才触发
        if ((frequency == -1L) || (currentTimeStamp - lastTime > frequency)) {
            // Same rule as the home-page case, but with its own interval and last-time keys, so
            // the two triggers are throttled independently.
            saveLastWebViewRetWidgetTime(currentTimeStamp);
            WidgetManager.getInstance().requestPinWidget(7);
            return true;
        }

        return false;
    }

    /**
     * 保存控件触发等配置字段
     *
     * @param config 配置信息
     */
    public static void saveConfig(String config) {
        // Null or empty input returns before anything is written, so all stored values stay as
        // they were.
        if (TextUtils.isEmpty(config)) {
            Logger2.error(TAG, "saveConfig jsonStr is null");
            return;
        }

        TriggerConfigBean bean;
        try {
            // Malformed JSON is logged and treated like a missing bean, so nothing is written.
            bean = new Gson().fromJson(config, TriggerConfigBean.class);
        } catch (JsonSyntaxException exception) {
            Logger2.error(TAG, "saveConfig json exception");
            bean = null;
        }

        SharedPreferences.Editor editor = SharedPrefsUtil.getEditor(SP_FILE_NAME);
        if ((bean == null) || (editor == null)) {
            Logger2.error(TAG, "saveConfig param is null");
            return;

        }

        // Every field below is staged on one editor and written together by apply, either in the
        // empty-trigger branch or after the loop.
        editor.putInt("filterOnAppCardQueryCharacterNum",
            bean.getFilterOnAppCardQueryCharacterNum());
        editor.putInt("filterOnAppCardQueryCNCharacterNum",
            bean.getFilterOnAppCardQueryCnCharacterNum());
        editor.putInt("filterOnAppCardQueryENCharacterNum",
            bean.getFilterOnAppCardQueryEnCharacterNum());
        editor.putInt(
            "innerHotwordCacheValidityDuration",
            bean.getInnerHotwordCacheValidityDuration());
        editor.putString("localAppSearchSeadSlotId",
            bean.getLocalAppSearchSeadSlotId());
        editor.putString("complainH5Url", bean.getComplainH5Url());
        // Only the value 1 counts as valid; any other number stores false.
        editor.putBoolean(SP_KEY_IS_VALID_WIDGET_TRIGGER, bean.getIsValidWidgetTrigger() == 1);

        // 猜你想搜过滤正则
        editor.putString(SP_KEY_GUESS_SEARCH_FILTER_REG, JsonUtils2.toJson(bean.getGuessSearchFilterReg()));

        // 保存新闻流配置
        editor.putString("newsfeedConfig", JsonUtils2.toJson(bean.getNewsfeedConfig()));

        List<TriggerConfig> list = bean.getTriggers();
        // An empty trigger list commits the fields above and returns here.
        if (CollectionUtils2.isEmpty2(list)) {
            editor.apply();
            Logger2.error(TAG, "saveConfig triggers is null");
            return;
        }

        // 控件触发逻辑
        for (TriggerConfig triggerConfig : list) {
            if (triggerConfig == null) {
                continue;
            }

            int frequencyHours = triggerConfig.getFrequency();
            // Hours become milliseconds in long arithmetic: 24 becomes 86400000, and 0 stays 0,
            // which fires on any later call. Any negative value stores -1, which fires every time.
            long frequencyMillis = (frequencyHours < 0) ? -1 : (frequencyHours * (60 * 60 * 1000L));
            String triggerName = triggerConfig.getTriggerName();
            String spKey;

            // Null entries and unknown names are skipped; if a name appears twice, the later
            // entry's value is the one written.
            if ("homePageRet".equals(triggerName)) {
                spKey = SP_KEY_HOME_PAGE_RET_WIDGET_FREQUENCY;
            } else if ("webViewRet".equals(triggerName)) {
                spKey = SP_KEY_WEB_VIEW_RET_WIDGET_FREQUENCY;
            } else {
                continue;
            }

            editor.putLong(spKey, frequencyMillis);
        }

        editor.apply();
    }


    /**
     * 获取cp是否存在新闻详情页折叠占比黑名单
     *
     * @param cpId cpId
     */
    public static boolean isCpInNewsDetailFoldRatioBlackList(String cpId) {
        // Returns false when no news-feed config is stored, it fails to parse, or it has no such
        // list; otherwise checks whether the list contains cpId.
        return Optional.ofNullable(getNewsFeedConfig())
            .filter(c -> c.getNewsDetailPageFoldRatioCpBlackList() != null)
            .map(c -> c.getNewsDetailPageFoldRatioCpBlackList().contains(cpId)).orElse(false);
    }

    /**
     * 判断新闻详情页是否存在广告配置cp存在过滤的黑名单
     *
     * @param cpId cpId
     */
    public static boolean isCpInNewsDetailAdsBlackList(String cpId) {
        // Same fallbacks as the fold-ratio check, applied to the ads blacklist.
        return Optional.ofNullable(getNewsFeedConfig())
            .filter(c -> c.getNewsDetailPageAdsConfigCpBlackList() != null)
            .map(c -> c.getNewsDetailPageAdsConfigCpBlackList().contains(cpId)).orElse(false);
    }


    /**
     * 获取搜索首页猜你想要搜索关键字过滤正则表达式
     */
    public static String getGuessSearchFilterReg() {
        // Returns the JSON text stored by saveConfig, or the empty default if none was saved.
        return SharedPrefsUtil.getString(SP_FILE_NAME,
            SP_KEY_GUESS_SEARCH_FILTER_REG, "");
    }

    /**
     * 拉取控件触发配置并保存
     */
    public static void fetchWidgetTriggerConfig(String url) {
        // Runs asynchronously: the response string goes to saveConfig, a failure is only logged,
        // and the caller gets no result back.
        HttpHelper.getObsFileStr(url)
            .subscribe(WidgetTriggerConfig::saveConfig,
                throwable -> Logger2.error(TAG, "saveWidgetTriggerConfig error")
            );
    }

    /**
     * 获取触发首页返回控件的频率
     */
    public static long getHomePageRetWidgetFrequency() {
        return SharedPrefsUtil.getLong(SP_FILE_NAME,
            SP_KEY_HOME_PAGE_RET_WIDGET_FREQUENCY, -1L);
    }

    /**
     * 获取上一次触发首页返回控件的时间
     */
    public static long getLastHomePageRetWidgetTime() {
        return SharedPrefsUtil.getLong(SP_FILE_NAME,
            SP_KEY_LAST_HOME_PAGE_RET_WIDGET_TIME, 0L);
    }

    /**
     * 获取上一次触发网页返回控件的时间
     */
    public static long getLastWebViewRetWidgetTime() {
        return SharedPrefsUtil.getLong(SP_FILE_NAME,
            SP_KEY_LAST_WEB_VIEW_RET_WIDGET_TIME, 0L);
    }

    /**
     * 获取触发网页返回控件的频率
     */
    public static long getWebViewRetWidgetFrequency() {
        return SharedPrefsUtil.getLong(SP_FILE_NAME,
            SP_KEY_WEB_VIEW_RET_WIDGET_FREQUENCY, -1L);
    }

    /**
     * 判断手机是否满足触发控件的条件 开关打开且手机是合法手机
     *
     * @return true: 手机合法 false: 手机非法
     */
    public static boolean isValidWidgetTrigger() {
        SharedPreferences sp = SharedPrefsUtil.getSharedPreferences(SP_FILE_NAME);

        // Restricted devices, devices with one particular package installed, and an unavailable
        // preferences file never qualify.
        if (WidgetUtils.isRestricted() || PackageUtil.isPackageInstalled("com.huawei.works") || (sp == null)) {
            return false;
        }

        // Before the flag is first saved, a stored commonFileParam URL starts a fetch and this
        // call returns false. The fetched value only affects later calls, and every call in that
        // window starts another fetch.
        if (!sp.contains(SP_KEY_IS_VALID_WIDGET_TRIGGER) && sp
            .contains("commonFileParam")) {
            String url =
                sp.getString("commonFileParam", null);
            fetchWidgetTriggerConfig(url);
            return false;
        }

        // With neither the flag nor commonFileParam stored, this reads the default false.
        return sp.getBoolean(SP_KEY_IS_VALID_WIDGET_TRIGGER, false);
    }


    /**
     * Reads the newsfeedConfig JSON written by saveConfig. A missing string or a parse error
     * yields null, since a null from the mapper empties the Optional.
     */
    public static NewsFeedConfigBean getNewsFeedConfig() {
        String newsfeedConfigStr = SharedPrefsUtil.getString(
            SP_FILE_NAME, "newsfeedConfig",
            null
        );
        return Optional.ofNullable(newsfeedConfigStr).map(c -> {
            try {
                return JsonUtils2.fromJson(c, NewsFeedConfigBean.class);
            } catch (JSONException e) {
                Logger2.error(TAG, "getNewsFeedConfigBySp error");
                return null;
            }
        }).orElse(null);
    }
}

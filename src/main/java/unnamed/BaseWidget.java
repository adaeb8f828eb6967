/*
 * Shared logic for home-screen search widgets. It covers the lifecycle hooks that subclasses
 * override, the click targets and PendingIntents set on RemoteViews, and handling of the
 * search-button broadcast. buildPendingIntents packs the current hot word as JSON into a bundle.
 * When that broadcast comes back, handleAction parses the hot word, opens search through
 * WidgetIntents.fromHotWord and reports the click. context and appWidgetManager stay null until
 * init runs; handleAction and initAndUpdateWidgets call init themselves.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseLongArray;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.search.R;
import com.huawei.search.model.report.ValueActionHotList;
import com.huawei.search.model.server.HotWord;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.load.ChannelConfig;
import com.huawei.search.ui.appwidget.BaseWidgetProvider;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Arrays;
import java.util.Set;

/**
 * Base class for search widgets.
 */
public abstract class BaseWidget
{
    
    /**
     * Action of the search-button broadcast; handleAction passes any other action to
     * handleCustomAction.
     */
    private static final String ACTION_SEARCH_BUTTON = "com.huawei.search.appwidget.action.SEARCH_BUTTON";

    /**
     * Only hot word links whose path equals this get a channel-based report category in
     * reportHotWordClick.
     */
    private static final String SEARCH = "/search";

    public Context context;

    public AppWidgetManager appWidgetManager;

    /**
     * Set by onEnabled and cleared by onDisabled, so repeated enable callbacks run init only once.
     */
    public boolean registered;

    private static final String KEY_HOT_WORD = "com.huawei.search.appwidget.HOT_WORD";

    /**
     * Last refresh time in milliseconds for each widget id; an id never stored reads as 0.
     */
    public final SparseLongArray lastUpdateTimes = new SparseLongArray();

    /**
     * Returns true as soon as isInChina() is false, restricted mode is on, the device is Android Q
     * or later, or entry is unsupported. Otherwise it is true only when channel "2" exists and has
     * enter type "0"; a missing channel gives false.
     */
    public static boolean isWidgetEnabled()
    {
        if (!CommonUtil.isInChina() || EnvUtils.isRestrictedMode() || DeviceUtil3.isAndroidQOrLater())
        {
            return true;
        }
        if (!ConfigManager.getInstance().isEnterSupported())
        {
            return true;
        }
        ChannelConfig channelConfig = ConfigRepository.getChannelMap().get("2");
        return channelConfig != null && "0".equals(channelConfig.getEnterType());
    }

    /**
     * The category key is parsed from the action first, with a tab-key lookup when parsing gives
     * -1. Category 2 becomes 1 when isWidgetEnabled is false; for example, an action resolving to
     * 2 on a disabled widget returns 1.
     */
    public final int resolveChannelType(String action)
    {
        int categoryKey = CategoryUtils.parseCategoryKey(action);
        if (categoryKey == -1)
        {
            categoryKey = CategoryUtils.findCategoryByTabKey(action);
        }
        if (categoryKey == 2 && !isWidgetEnabled())
        {
            return 1;
        }
        return categoryKey;
    }

    public AppWidgetManager getAppWidgetManager()
    {
        return this.appWidgetManager;
    }

    /**
     * At maximum font scale this returns null, so the search broadcast then carries no hot word.
     */
    @Nullable
    public final Bundle buildSearchBundle(HotWord hotWord) {
        if (UiUtil.isFontScaleMax()) {
            return null;
        }
        Bundle bundle = new Bundle();
        String jSONString = JSON.toJSONString(hotWord);
        bundle.putString(KEY_HOT_WORD, jSONString);
        return bundle;
    }

    /**
     * The onEnable hook runs last, so it can rely on both context and appWidgetManager being set.
     */
    public final void init(Context context) {
        this.context = context;
        this.appWidgetManager = AppWidgetManager.getInstance(context);
        onEnable(this.context);
    }

    public void onEnable(Context context) {
    }

    public void onWidgetUpdate(Context context, int[] appWidgetIds){
    }

    public void onWidgetUpdateInternal(Context context, int[] appWidgetIds) {
    }

    /**
     * Voice wins when supported: the scan container is hidden and the mic opens the default
     * intent. Otherwise, if the scanner package is installed, the mic is hidden and the scan
     * container opens the scanner. getContext must already be set by init.
     */
    public void bindIntents(final RemoteViews remoteViews) {
        boolean isSupportVoice = DeviceFlagUtils.isEnabled() && !Utilities.isOverseas();
        int hiddenViewId;
        int clickViewId;
        Intent intent;
        if (isSupportVoice) {
            hiddenViewId = R.id.widget_scan_container;
            clickViewId = R.id.widget_mic_container;
            intent = WidgetIntents.defaultIntent();
        } else if (PackageUtil.isInstalled("com.huawei.scanner")) {
            hiddenViewId = R.id.widget_mic_container;
            clickViewId = R.id.widget_scan_container;
            intent = Utilities.createScannerIntent(this.getContext());
        } else {
            hiddenViewId = 0;
            clickViewId = 0;
            intent = null;
        }

        if (hiddenViewId != 0) {
            remoteViews.setViewVisibility(hiddenViewId, View.GONE);
        }

        if (intent != null) {
            PendingIntent pendingIntent = WidgetUtils.createPendingActivity(this.getContext(), intent);
            remoteViews.setOnClickPendingIntent(clickViewId, pendingIntent);
            remoteViews.setViewVisibility(clickViewId, View.VISIBLE);
        } else {
            // With no entry point bound, both the mic and scan containers are hidden.
            remoteViews.setViewVisibility(R.id.widget_mic_container, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_scan_container, View.GONE);
        }
    }

    public final void onDisabled(Context context) {
        this.registered = false;
    }

    public final void updateWidgets(Context context, int[] appWidgetIds) {
        this.onWidgetUpdateInternal(context, appWidgetIds);
    }

    /**
     * A second enable does nothing until onDisabled clears registered.
     */
    public final void onEnabled(Context context) {
        if (this.registered) {
            return;
        }
        this.registered = true;
        this.init(context);
    }

    public final void initAndUpdateWidgets(Context context, int[] appWidgetIds) {
        this.init(context);
        this.onWidgetUpdate(context, appWidgetIds);
    }

    /**
     * Category "99" is kept unless the URI path is /search. In that case the report code comes
     * from the channel resolved from the "action" query parameter, and a RuntimeException there
     * keeps "99".
     */
    public final void reportHotWordClick(HotWord hotWord, Uri uri) {
        if (hotWord == null) {
            HiSearchLog.logInfo("BaseWidget", "hotWord is null");
            return;
        }
        String categoryId = "99";
        HotWordEx hotWordEx = new HotWordEx();
        hotWordEx.setWordId(hotWord.getWordId());
        hotWordEx.setAdId(hotWord.getAdId());
        hotWordEx.setUrl(hotWord.getUrl());
        hotWordEx.setIcon(hotWord.getIcon());
        hotWordEx.setName(hotWord.getName());
        if (SEARCH.equals(uri.getPath())) {
            try {
                int channelType = resolveChannelType(uri.getQueryParameter("action"));
                categoryId = ActionLinkUtil.toReportCode(channelType);
            } catch (RuntimeException e) {
                HiSearchLog.logErrorMessage("BaseWidget", "getJumpTabCategoryId RuntimeException");
            }
        }
        ReporterManager.getInstance().reportHotWord(hotWordEx, hotWord.getName(), 2, categoryId);
    }

    /**
     * For the search-button action this returns false only when the intent has no extras. A
     * missing or unparsable hot word still opens search, because fromHotWord turns null into an
     * empty query.
     */
    public boolean handleAction(Context context, String action, Intent intent) {
        this.init(context);
        SafeIntent safeIntent = new SafeIntent(intent);
        if (!ACTION_SEARCH_BUTTON.equals(action)) {
            return this.handleCustomAction(context, action, safeIntent);
        }

        Bundle extras = safeIntent.getExtras();
        if (extras == null) {
            return false;
        }

        String hotWordStr = extras.getString(KEY_HOT_WORD);
        HotWord hotWord = parseHotWord(hotWordStr);
        Intent fromHotWord = WidgetIntents.fromHotWord(hotWord);
        // NEW_TASK lets an activity start from a non-activity context; CLEAR_TASK replaces
        // whatever task was already there.
        fromHotWord.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final ActivityOptions bundle = Open3rdUtil.getDefaultDisplayOptions();
        Open3rdUtil.openActivityByOption(context, fromHotWord, bundle);
        ReporterManager.getInstance().reportSearchEvent("1", 2, "inner_hot_word", "all", hotWord == null ? null : hotWord.getName());
        // The overseas path needs a non-null hot word. Otherwise reportHotWordClick logs and
        // returns when the hot word is null.
        if (Utilities.isOverseas() && hotWord != null) {
            ValueActionHotList valueActionHotList = HotWordMapper.toValueActionHotList(hotWord, hotWord.getIndex(), -2);
            SearchReporter.getInstance().reportAction("widget", "click", valueActionHotList);
        } else {
            this.reportHotWordClick(hotWord, fromHotWord.getData());
        }
        return true;
    }

    public boolean handleCustomAction(Context context, String action, Intent intent) {
        return false;
    }

    public void onEvent(MessageEvent<?> event) {
    }

    /**
     * Returns null for empty input, and also when fastjson throws a JSONException, which is
     * logged.
     */
    @Nullable
    public final HotWord parseHotWord(String setStrType) {
        if (TextUtils.isEmpty(setStrType)) {
            return null;
        }

        HotWord parseObject = null;
        try {
            parseObject = JSON.parseObject(setStrType, HotWord.class);
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("BaseWidget", "parseHotWordJson error");
        }
        return parseObject;
    }

    /**
     * Each passing id has its time reset to now. For example, a last update at 100000 and now at
     * 130000 gives 30000, so that id is dropped. An id never stored reads 0 and passes.
     */
    public final int[] filterRecentIds(int appWidgetIds[]) {
        SimpleSet<Integer> set = new SimpleSet<>();
        Arrays.stream(appWidgetIds).forEach(appWidgetId->{
            // Only ids not updated within the last minute (or with a clock going backwards) pass
            long lastTime = this.lastUpdateTimes.get(appWidgetId);
            long nowTime = System.currentTimeMillis();
            long timeD = nowTime - lastTime;
            if (timeD>= 60 * 1000 || timeD <= 0) {
                this.lastUpdateTimes.put(appWidgetId, nowTime);
                set.add(appWidgetId);
            }
        });
        return set.stream().mapToInt(Integer::intValue).toArray();
    }
    public Context getContext() {
        return this.context;
    }

    /**
     * Without hot words enabled or a named hot word, the activity opens an empty query and the
     * broadcast bundle stays null.
     */
    public Pair<PendingIntent, PendingIntent> buildPendingIntents(final int requestCode, HotWord hotWord){
        Bundle bundle = null;
        String hotName = null;
        if (WidgetUtils.isHotWordEnabled() && hotWord != null && !TextUtils.isEmpty(hotWord.getName())) {
            bundle = this.buildSearchBundle(hotWord);
            hotName = hotWord.getName();
        }
        PendingIntent pendingActivity = WidgetUtils.createPendingActivity(this.getContext(), WidgetIntents.fromQuery(hotName));
        PendingIntent pendingBroadcast = WidgetUtils.createPendingBroadcast(this.getContext(), ACTION_SEARCH_BUTTON, this.getProviderClass(), requestCode, bundle);
        return new Pair<>(pendingActivity, pendingBroadcast);
    }

    public abstract Class<? extends BaseWidgetProvider> getProviderClass();

    /**
     * Checks run in order: maximum font scale gives an empty title, disabled hot words give the
     * offline hint, a named hot word gives its name, and anything else gives the default text.
     */
    public String getTitle(HotWord hotWord) {
        if (UiUtil.isFontScaleMax()) {
            return "";
        }
        if (!WidgetUtils.isHotWordEnabled()) {
            return HintDao.getOffLineHintText(getContext());
        }

        if (hotWord != null && !TextUtils.isEmpty(hotWord.getName())) {
            return hotWord.getName();
        }
        return WidgetUtils.getDefaultText(getContext());
    }
}

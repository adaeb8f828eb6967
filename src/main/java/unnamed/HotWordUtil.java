/*
 * Helpers for hot search tabs and hot words: names picked by language from a NameConfig list,
 * counts and indexes read from tabs and fragment arguments, hot data requests wrapped in
 * Observables, and click handling that walks a word's actions in order until one can be carried
 * out. Many public methods only forward to another here, so the logic lives in nameFor, jump,
 * doAction and openUri. Click and exposure reports only write a log line with the tab key, source
 * and position; the URL and word are not logged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.NameConfig;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Locale;

/**
 * Hot word helpers: tab keys and names, action jumps, icon lookup and the monitor URL reports.
 * A tab key is the tab's English name; a jump returns the index of the action that was taken, or
 * -1 when none could be. Monitor URLs are only logged, nothing is sent.
 */
public final class HotWordUtil {
    private static final String TAG = "HotWordUtil";
    /**
     * The styles isSupportedStyle accepts; the match is exact and case-sensitive, and a null style
     * is rejected.
     */
    private static final String[] STYLES = {"1", "2", "3"};
    /**
     * Default number of words, also what getCount returns when the fragment carries no count.
     */
    private static final int HOT_WORD_COUNT = 10;
    /**
     * Argument key of the tab index; getTabIndex reads an absent key as 0.
     */
    private static final String KEY_INDEX = "tab_index";
    private static final String KEY_COUNT = "count";

    private HotWordUtil() {
    }

    /**
     * The key uses the English text, so it stays the same whatever the device language; a null tab
     * gives an empty key.
     */
    public static String getTabKey(HotSearchTab tab) {
        return tab == null ? "" : nameFor(tab.getNameList(), "en");
    }

    public static String buildTabKey(HotSearchTab tab) {
        return getTabKey(tab);
    }

    public static String getTabName(HotSearchTab tab) {
        return tab == null ? "" : getTabName(tab.getNameList());
    }

    public static String getTabName(List<NameConfig> names) {
        // The device language is matched as a prefix of each entry's lang, so "zh" matches an
        // entry with lang "zh-CN".
        return nameFor(names, Locale.getDefault().getLanguage());
    }

    public static String getDisplayName(List<NameConfig> names) {
        return getTabName(names);
    }

    public static CharSequence joinNames(List<NameConfig> names) {
        return getTabName(names);
    }

    /** The text whose lang starts with the given language, else the first text, else "". */
    private static String nameFor(List<NameConfig> names, String lang) {
        if (names == null || names.isEmpty()) {
            return "";
        }
        for (NameConfig name : names) {
            // The first entry in list order whose lang matches wins; a match with null text yields
            // "" and does not fall back to the first entry.
            if (name != null && name.getLang() != null && name.getLang().startsWith(lang)) {
                return name.getText() == null ? "" : name.getText();
            }
        }
        // Fallback when nothing matches, e.g. entries for "fr" and "de" asked for "en" give the
        // "fr" text.
        NameConfig first = names.get(0);
        return first == null || first.getText() == null ? "" : first.getText();
    }

    public static int getTabId(HotSearchTab tab) {
        // A null order counts as 0, so such a tab gets the same id as a tab with order 0.
        return tab == null || tab.getOrder() == null ? 0 : tab.getOrder();
    }

    public static int getTabCount(HotSearchTab tab) {
        return tab == null || tab.getHotSearchWords() == null ? 0 : tab.getHotSearchWords().size();
    }

    public static void resetTabState(HotSearchTab tab) {
        if (tab != null) {
            tab.setQueueIndex(0);
        }
    }

    public static boolean isSupportedStyle(String style) {
        for (String supported : STYLES) {
            if (supported.equals(style)) {
                return true;
            }
        }
        return false;
    }

    public static String getReportType(String tabKey, HotSearchTab tab) {
        // E.g. key "news" and style "2" give "news_2"; with no style the key is returned as is.
        return tab == null || TextUtils.isEmpty(tab.getStyle()) ? tabKey : tabKey + "_" + tab.getStyle();
    }

    public static String getSubType(HotWordEx hotWord) {
        // A word counts as an ad only when its ad id is non-empty.
        return hotWord != null && !TextUtils.isEmpty(hotWord.getAdId()) ? "ad" : "normal";
    }

    public static int getHotWordCount() {
        return HOT_WORD_COUNT;
    }

    public static int getTabIndex(Fragment fragment) {
        return fragment == null || fragment.getArguments() == null ? 0 : fragment.getArguments().getInt(KEY_INDEX);
    }

    public static int getCount(Fragment fragment) {
        // A missing fragment, missing arguments or a missing count key all give HOT_WORD_COUNT,
        // 10.
        return fragment == null || fragment.getArguments() == null
            ? HOT_WORD_COUNT : fragment.getArguments().getInt(KEY_COUNT, HOT_WORD_COUNT);
    }

    /** The label and rank icons of hot words are not among the app's drawables: 0 hides the icon. */
    public static int getIconResId(Integer icon, int style) {
        return 0;
    }

    public static int getIconRes(Integer icon, int style) {
        return getIconResId(icon, style);
    }

    public static int getHotIcon(int icon, int style) {
        return getIconResId(icon, style);
    }

    public static int getRankIcon(int rank, int style) {
        // Like getIconResId, returns 0 for any rank and style.
        return 0;
    }

    /** Requests the hot data of the given type switch; emits whether a valid response came. */
    public static Observable<Boolean> fetchHotSearch(String typeSwitch) {
        // fromCallable runs the request only on subscription, on the subscriber's thread, and
        // emits one value; an exception from the request goes to onError.
        return Observable.fromCallable(() -> HotRequestUtil.requestHotDataBySwitch(typeSwitch).isPresent());
    }

    public static Observable<Boolean> checkChannelEnabled(String typeSwitch) {
        return fetchHotSearch(typeSwitch);
    }

    public static Observable<Boolean> fetchHotWords(String typeSwitch, Runnable onStart, Runnable onResponse,
        Runnable onParsed) {
        return Observable.fromCallable(() -> {
            // The callbacks run in this order around the request, and none of them sees the
            // response; if the request throws, onResponse and onParsed are skipped.
            onStart.run();
            boolean present = HotRequestUtil.requestHotDataBySwitch(typeSwitch).isPresent();
            onResponse.run();
            onParsed.run();
            return present;
        });
    }

    public static int jump(List<ActionInfo> actions, String hotWord, String tabKey, ClickRouter router) {
        // A null list counts as no action taken; an empty list ends in -1 as well.
        if (actions == null) {
            return -1;
        }
        for (int i = 0; i < actions.size(); i++) {
            ActionInfo action = actions.get(i);
            // Actions are tried in list order, skipping any with a null type; the first that
            // doAction reports as done stops the loop. E.g. for types [1, 3] where no app can open
            // the URL, the URL fails, the search runs and 1 is returned.
            if (action != null && action.getType() != null && doAction(action, hotWord, tabKey, router)) {
                return i;
            }
        }
        return -1;
    }

    public static int jumpAction(List<ActionInfo> actions, String hotWord, String tabKey, ClickRouter router) {
        return jump(actions, hotWord, tabKey, router);
    }

    public static int jumpToAction(List<ActionInfo> actions, String hotWord, String tabKey, ClickRouter router) {
        return jump(actions, hotWord, tabKey, router);
    }

    /** Like jump, for views: the callback is told of the action taken and its URL. */
    public static int startAction(List<ActionInfo> actions, String hotWord, String extraInfo, ClickCallback callback) {
        // extraInfo is passed in the tab key slot, and with no router types 0, 3 and 4 fail, so
        // the index is that of a URL action or -1.
        int index = jump(actions, hotWord, extraInfo, null);
        if (index >= 0 && callback != null) {
            // The type is sent as its decimal text, e.g. "2".
            callback.onResult(String.valueOf(actions.get(index).getType()), actions.get(index).getUrl());
        }
        return index;
    }

    /** Type 0 opens a search tab, 1 and 2 open a URL or app link, 3 and 4 search the word. */
    private static boolean doAction(ActionInfo action, String hotWord, String tabKey, ClickRouter router) {
        // The type is non-null here because jump checks it, so unboxing the Integer for the switch
        // cannot throw.
        switch (action.getType()) {
            case 0:
                if (router == null) {
                    return false;
                }
                // The action's own tab key takes precedence; an empty one falls back to the
                // caller's tabKey.
                router.openTab(TextUtils.isEmpty(action.getTabKey()) ? tabKey : action.getTabKey(), 0);
                return true;
            case 1:
            case 2:
                return openUri(action.getUrl(), action.getPackageName());
            case 3:
            case 4:
                if (router == null) {
                    return false;
                }
                // The action's query string takes precedence over the word, e.g. an empty query
                // string with the word "weather" searches "weather".
                String query = TextUtils.isEmpty(action.getQueryString()) ? hotWord : action.getQueryString();
                // With neither a query string nor a word the action fails and jump tries the next
                // one.
                if (TextUtils.isEmpty(query)) {
                    return false;
                }
                router.route(TextUtils.isEmpty(action.getTabKey()) ? tabKey : action.getTabKey(), query);
                return true;
            default:
                return false;
        }
    }

    private static boolean openUri(String url, String packageName) {
        // Starts from the application context, which is why the intent below needs
        // FLAG_ACTIVITY_NEW_TASK; Android requires it outside an activity.
        Context context = HwSearchApp.getInstance();
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A package name limits the intent to that app; if the app can't handle it, resolution
        // fails and false lets the next action run.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // Checking resolution first keeps startActivity from throwing ActivityNotFoundException
        // when nothing can open the URI.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public static void reportClick(String url, String hotWord, String tabKey, int source) {
        reportClickUrl(url, hotWord, tabKey, source);
    }

    public static void reportClickUrl(String url, String hotWord, String tabKey, int source) {
        // url and hotWord are not used; only the tab key and source reach the log.
        Log.i(TAG, "click url of " + tabKey + ", source " + source);
    }

    public static void openClickUrl(String url, String hotWord, String para, int source) {
        // The para argument is logged in the tab key's place.
        reportClickUrl(url, hotWord, para, source);
    }

    public static void reportExposure(String url, String hotWord, String tabKey, int source, int position) {
        reportExposureUrl(url, hotWord, tabKey, source, position);
    }

    public static void reportExposureUrl(String url, String hotWord, String tabKey, int source, int position) {
        // As with clicks, url and hotWord are not used; the position is added to the line.
        Log.i(TAG, "exposure url of " + tabKey + ", source " + source + ", position " + position);
    }
}

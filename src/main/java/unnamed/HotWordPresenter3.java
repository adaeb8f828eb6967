/*
 * Drives hot-search widgets by loading tabs from hotWordProvider, dropping unusable ones, choosing
 * a tab and a window of at most seven words per widget id, and handing a HotSearchState to
 * eventListener. Per-widget state lives in tabKeys, hotWordCache and widgetConfig, where the next
 * start index is keyed by tab key and widget id. Action callbacks meet in onHotWordsLoaded, which
 * takes its tab key from the argument or from the static pendingTabKey, and passes the context set
 * by onContextReady to the action and URL helpers.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWord;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

public class HotWordPresenter3 implements SearchViewCallback {
    /**
     * Tab key kept between action callbacks when no action could be handled; static, so every
     * instance shares it.
     */
    public static String pendingTabKey;
    public final SearchViewCallback.SearchEventListener eventListener;
    public final HotWordProvider hotWordProvider;
    public final WidgetConfig widgetConfig;
    /**
     * Last tab key chosen for each widget id, reused when a refresh gives no key.
     */
    public final IntKeyMap<String> tabKeys = new IntKeyMap<>();
    public final IntKeyMap<HotWord> hotWordCache = new IntKeyMap<>();
    public Context context;
    /**
     * Read in refreshWidget to decide on reloading the cached HotWord; true after onIdsLoaded,
     * false after text or query updates.
     */
    public volatile boolean forceRefresh;
    public final Function<List<HotSearchTab>,
            ObservableSource<List<HotSearchTab>>> tabFilter = value -> {
        if (CollectionUtils2.isEmpty2(value)) {
            return Observable.just(value);
        } else {
            List<HotSearchTab> list = new ArrayList<>(value.size());
            for (HotSearchTab v : value) {
                if (v == null) {
                    continue;
                }
                if (CollectionUtils2.isEmpty2(v.getHotSearchWords())) {
                    continue;
                }
                list.add(v);
            }
            return Observable.just(list);
        }
    };

    public HotWordPresenter3(SearchViewCallback.SearchEventListener eventListener) {
        this.eventListener = eventListener;
        hotWordProvider = ServiceRegistry.getSessionModule();
        widgetConfig = new WidgetConfig();
    }

    public static void clearPendingState() {
        WidgetActionUtils.clearCache();
        pendingTabKey = null;
    }

    public static void setPendingTabKey(String key) {
        HotWordPresenter3.pendingTabKey = key;
    }

    /**
     * orElse is evaluated eagerly, so tabs.get(0) runs on every call and tabs must not be empty;
     * by the equals contract a null key matches no tab and the first tab is returned.
     */
    public final HotSearchTab findTabByKey(List<HotSearchTab> tabs, String key) {
        return tabs.stream()
                .filter((tab) -> HotWordUtil.getTabKey(tab).equals(key))
                .findFirst()
                .orElse(tabs.get(0));
    }

    /**
     * Type 0 builds a search URL for the given tab key and text, type 4 a web search URL tagged
     * from_web, and any other type uses the action's own URL; a null action gives an empty string.
     */
    public final String buildActionUrl(ActionInfo actionInfo, String defaultTabKey, String defaultText) {
        if (actionInfo == null) {
            return "";
        }

        switch (actionInfo.getType()) {
            case 0:
                return WidgetActionUtils.buildSearchUrl(context, defaultTabKey, defaultText);
            case 4:
                return SearchUrlBuilder.buildSearchUrl(defaultText, "from_web");
            default:
                return actionInfo.getUrl();
        }
    }

    /**
     * Pages through the words: a stored start at or past the list size resets to 0, up to seven
     * words are taken, and the index after the last one is stored. With 10 words and stored index
     * 7, words 7 to 9 are returned and 10 is stored; the next call returns words 0 to 6 and stores
     * 7. An empty list is returned as is, leaving the stored index untouched.
     */
    public final List<HotWordEx> sliceHotWords(int widget, HotSearchTab tab) {
        List<HotWordEx> hotWords = tab.getHotSearchWords();
        List<HotWordEx> result;
        if (!CollectionUtils2.isEmpty2(hotWords)) {
            int size = hotWords.size();
            int maxItem = 7;
            String tabKey = HotWordUtil.getTabKey(tab);
            int index = widgetConfig.getWidgetInt(tabKey, String.valueOf(widget));
            if (index >= size) {
                index = 0;
            }
            int count = Math.min(maxItem, size - index);
            result = new ArrayList<>(count);
            int endIndex;
            for (endIndex = index; endIndex < (index + count); endIndex++) {
                HotWordEx hotWordEx = hotWords.get(endIndex);
                hotWordEx.setIndex(endIndex);
                result.add(hotWordEx);
            }
            HiSearchLog.logInfo("HotWordWidgetPresenter",
                    "kuaishow next index: %d", endIndex);
            widgetConfig.setWidgetInt(tabKey, String.valueOf(widget), endIndex);
        } else {
            result = hotWords;
        }
        return result;
    }

    /**
     * Returns at most the first seven words, each tagged with its position; a longer list gives a
     * subList view of it, a shorter one the list itself.
     */
    public final List<HotWordEx> topHotWords(HotSearchTab tab) {
        List<HotWordEx> hotWords = tab.getHotSearchWords();
        if (!CollectionUtils2.isEmpty2(hotWords)) {
            int maxItem = 7;
            int count = Math.min(maxItem, hotWords.size());
            for (int i = 0; i < count; i++) {
                HotWordEx hotWordEx = hotWords.get(i);
                hotWordEx.setIndex(i);
            }
            if (hotWords.size() != count) {
                return hotWords.subList(0, count);
            }
        }
        return hotWords;
    }

    @Override
    public void notifyStateChanged(int widget) {
        widgetConfig.removeWidget(String.valueOf(widget));
    }

    @Override
    public void onQueryChanged(int widget, String text) {
        forceRefresh = false;
        // The text travels into the tab-key slot of loadWidgets, so a non-empty text picks the tab
        // by that key.
        refreshWidgets(text, new int[]{widget});
    }

    @Override
    public void onActionClicked(int widgetId, String tabKey, String dspFlag,
                                List<ActionInfo> actionList, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (CollectionUtils2.isEmpty2(actionList)) {
            return;
        }
        // Forwards text in the tab-key slot and dspFlag in the text slot, with action type 1, the
        // only type that also sends a click report.
        onHotWordsLoaded(actionList, text, dspFlag, 1);
    }

    @Override
    public void onActionList(int widget, List<ActionInfo> actions, String tabKey) {
        if (TextUtils.isEmpty(tabKey)) {
            return;
        }
        if (CollectionUtils2.isEmpty2(actions)) {
            return;
        }
        onHotWordsLoaded(actions, tabKey, null, 2);
    }

    @Override
    public void onContextReady(Context context) {
        this.context = context;
    }

    public final void refreshWidget(int widget, List<HotSearchTab> tabs, HotSearchTab tab) {
        HotWord old = hotWordCache.get(widget);
        // The cached HotWord survives ordinary refreshes and is read again only on first use for
        // this widget or after onIdsLoaded.
        if (old == null || forceRefresh) {
            HotWord hotWord = HotWordDao.getCurrentHotWord();
            hotWordCache.put(widget, hotWord);
        }

        // map the tab style to a show type
        String style = tab.getStyle();
        int showType;
        // Switching on a String throws NullPointerException when the style is null. Styles map as
        // 1 to 1, 2 to 3, 4 to 0, 5 to 2, and anything else to -1.
        switch (style) {
            case "1":
                showType = 1;
                break;
            case "2":
                showType = 3;
                break;
            case "4":
                showType = 0;
                break;
            case "5":
                showType = 2;
                break;
            default:
                showType = -1;
                break;
        }

        List<HotWordEx> hotWords;
        int page;
        switch (showType) {
            case 0:
                hotWords = sliceHotWords(widget, tab);
                // page is 1 when the tab holds more than seven words and -1 otherwise; the
                // top-words case uses 0.
                page = tab.getHotSearchWords().size() > 7 ? 1 : -1;
                break;
            case 1:
            case 2:
                hotWords = cycleHotWords(widget, tab);
                page = tab.getHotSearchWords().size() > 7 ? 1 : -1;
                break;
            case 3: {
                hotWords = topHotWords(tab);
                page = 0;
                break;
            }
            default:
                hotWords = tab.getHotSearchWords();
                page = -1;
                break;
        }

        HotSearchState searchState =
                HotSearchState.create(tabs, tab, hotWords, hotWordCache.get(widget), page);
        eventListener.onItem(widget, searchState);
        HiSearchLog.logInfo("HotWordWidgetPresenter", "refresh widget");
    }

    public final void loadWidgets(final String tabKey, final int[] widgetIds) {
        // Tabs are loaded anew on each call and passed through tabFilter; a failure is only
        // logged, so no widget is updated then.
        hotWordProvider.loadHotTabs()
                .flatMap(tabFilter)
                .subscribe(tabs -> {
                    boolean isTabEmpty = CollectionUtils2.isEmpty2(tabs);
                    HiSearchLog.logInfo("HotWordWidgetPresenter", "isTabEmpty:" + isTabEmpty);
                    for (int widget : widgetIds) {
                        // With no usable tab, each widget gets the current HotWord from HotWordDao
                        // instead of a tab state.
                        if (isTabEmpty) {
                            HotWord hotWord = HotWordDao.getCurrentHotWord();
                            eventListener.onHotWord(widget, hotWord);
                        } else {
                            // An empty key falls back to the key last stored for this widget; the
                            // chosen key, even null, is stored again.
                            String newTabKey = TextUtils.isEmpty(tabKey)
                                    ? tabKeys.get(widget)
                                    : tabKey;
                            HotSearchTab tab = findTabByKey(tabs, newTabKey);
                            tabKeys.put(widget, newTabKey);
                            refreshWidget(widget, tabs, tab);
                        }
                    }
                }, throwable -> HiSearchLog.logInfo("HotWordWidgetPresenter",
                        "load hot tabs failed: " + throwable.getMessage()));
    }

    @Override
    public void onIdsLoaded(int[] widgetIds) {
        long start = System.currentTimeMillis();
        // Child usage time or hidden hot words take precedence over the enabled check, and each
        // widget then gets only onEvent.
        if (HmsAccountLogic.isChildUsingTime() || UiUtil.shouldHideHotWords()) {
            for (int widget : widgetIds) {
                eventListener.onEvent(widget);
            }
            return;
        }

        if (!DeviceUtil5.isHotWordEnabled()) {
            for (int widget : widgetIds) {
                eventListener.onHotWord(widget, (HotWord) null);
            }
            return;
        }
        forceRefresh = true;
        refreshWidgets(null, widgetIds);

        HiSearchLog.logInfo(
                "HotWordWidgetPresenter",
                "loadData space times：" + (System.currentTimeMillis() - start)
        );
    }

    @Override
    public void onHotWordsLoaded(List<ActionInfo> actionList,
                                 String tabKey,
                                 String text,
                                 int actionType) {
        String newPendingTabKey = null;

        // 优先取触发接口传的tabKey
        if (!TextUtils.isEmpty(tabKey)) {
            newPendingTabKey = tabKey;
        }
        // 再处理接口没传，但是前面缓存了的
        else {
            if (!TextUtils.isEmpty(pendingTabKey)) {
                newPendingTabKey = pendingTabKey;
            }
        }

        // With neither a tab key argument nor a pending key, nothing is handled and the pending
        // state is kept.
        if (TextUtils.isEmpty(newPendingTabKey)) {
            HiSearchLog.logInfo("HotWordWidgetPresenter", "clickHotWordAction failed, tabKey is null");
            return;
        }

        // 处理多action
        Pair<Integer, ActionInfo> handlePair = WidgetActionUtils.handleActions(context,
                actionList,
                text,
                actionType);

        if (handlePair != null) {
            int actionState = handlePair.first;
            ActionInfo actionInfo = handlePair.second;

            // States 0 and 3 are not passed to HotSearchReporter; any handled pair clears the
            // pending key and the WidgetActionUtils cache.
            if (actionState != 0 &&
                    actionState != 3) {
                HotSearchReporter.report(actionState);
            }
            clearPendingState();

            if (actionType == 1) {
                int position = !CollectionUtils2.isEmpty2(actionList)
                        ? actionList.indexOf(actionInfo)
                        : 0;
                String actionUrl = buildActionUrl(actionInfo, actionInfo.getTabKey(), text);
                ReporterManager.getInstance().reportClick(text, position, tabKey, actionUrl,
                        ActionLinkUtil.resolveType(actionState, actionInfo.getTabKey()));
            }
        } else {
            // Without a handled action, the topsearch key opens the all tab with the text; any
            // other key leaves the tabKey argument stored as pendingTabKey for a later call.
            if ("topsearch".equals(newPendingTabKey)) {
                WidgetActionUtils.launchTabAction(context, "all", text);
                clearPendingState();

                if (actionType == 1) {
                    String actionUrl = WidgetActionUtils.buildSearchUrl(context, "all", text);
                    ReporterManager.getInstance().reportClick(text, 0, tabKey, actionUrl,
                            ActionLinkUtil.resolveType(0, "all"));
                }
            } else {
                setPendingTabKey(tabKey);
            }
        }
    }

    /**
     * Rotates through the words when there are more than seven, taking seven in a row from the
     * stored index, wrapping to 0 at the end, and storing the index after the last one. With 10
     * words and stored index 8, words 8, 9, 0, 1, 2, 3, 4 are returned and 5 is stored. Seven or
     * fewer words are returned unchanged, without index tags, and nothing is stored.
     */
    public final List<HotWordEx> cycleHotWords(int widget, HotSearchTab tab) {
        List<HotWordEx> hotWords = tab.getHotSearchWords();
        List<HotWordEx> result;
        if (!CollectionUtils2.isEmpty2(hotWords)) {
            int size = hotWords.size();
            int maxItem = 7;
            // sliceHotWords reads and writes the same widgetConfig slot for this tab key and
            // widget.
            String style = HotWordUtil.getTabKey(tab);
            if (size > maxItem) {
                result = new ArrayList<>(maxItem);
                int next = widgetConfig.getWidgetInt(style, String.valueOf(widget));
                for (int i = 0; i < maxItem; i++) {
                    if (next >= size) {
                        next = 0;
                    }

                    HotWordEx hotWordEx = hotWords.get(next);
                    hotWordEx.setIndex(next);
                    result.add(hotWordEx);
                    next++;
                }
                HiSearchLog.logInfo("HotWordWidgetPresenter",
                        "nextIndex: %s", next);
                widgetConfig.setWidgetInt(style, String.valueOf(widget), next);
            } else {
                result = hotWords;
            }
        } else {
            result = hotWords;
        }
        return result;
    }

    @Override
    public void onTextUpdated(int widget, String text) {
        forceRefresh = false;
        refreshWidgets(text, new int[]{widget});
    }

    public final void refreshWidgets(final String text, final int[] widgets) {
        loadWidgets(text, widgets);
    }
}

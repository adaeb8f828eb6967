/*
 * Drives a hot-search board app widget by turning widget broadcasts and bus events into calls on
 * one shared presenter, and by rendering the listener callbacks into RemoteViews pushed through
 * the app widget manager. Clicks enter through handleCustomAction. Outside the China region it
 * forwards listed actions as a bundle through WidgetUtils. Otherwise it routes tab clicks to
 * onTabClick and list-item clicks to handleButtonAction, which splits them into show-more, refresh
 * and hot-word clicks. Bundles arriving as event code 2 pass through dispatchAction. Each render
 * callback builds a fresh view tree, binds the hot word and, for the full board, adds the tabs,
 * the list adapter and the tab icons, then replaces the widget's views.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWord;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.ui.appwidget.BaseWidgetProvider;
import com.huawei.search.ui.appwidget.hotboard.HotBoardListService;
import com.huawei.search.ui.appwidget.hotboard.HotBoardWidgetProvider;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class HotBoardWidgetDelegate extends BaseWidget implements SearchViewCallback.SearchEventListener {
    /**
     * These are the actions handleCustomAction forwards outside the China region; LIST_ITEM_CLICK
     * is not among them, so list-item clicks are never forwarded.
     */
    public final String[] widgetActions = {"com.huawei.search.appwidget.action.CLICK_TAB", "com.huawei.search.appwidget.action.HOT_WORD_JUMP", "com.huawei.search.appwidget.action.SHOW_MORE", "com.huawei.search.appwidget.action.REFRESH_LIST"};
    /**
     * One presenter serves every widget id. Tab, refresh, show-more, hot-word and update handling
     * all end in a call on it, each passing the widget id.
     */
    public final SearchViewCallback presenter = new HotWordPresenter3(this);

    @Override
    public Class<? extends BaseWidgetProvider> getProviderClass() {
        return HotBoardWidgetProvider.class;
    }

    /**
     * Returns true when the action is consumed here. Outside the China region, a listed action
     * that has extras is tagged with its own name under ACTION_TYPE and forwarded as a bundle
     * instead of being handled. Otherwise only CLICK_TAB and LIST_ITEM_CLICK are handled; any
     * other action, including the other listed actions inside the China region, returns false.
     */
    @Override
    public boolean handleCustomAction(Context context, String action, Intent intent) {
        Bundle extras = intent.getExtras();

        boolean shouldForward = !DeviceUtil5.isChinaRegion() && CollectionUtils2.contains(this.widgetActions, action) && extras != null;
        if (shouldForward) {
            extras.putString("com.huawei.search.appwidget.ACTION_TYPE", action);
            WidgetUtils.sendAction(context, extras);
            return true;
        } else {
            // The hash only preselects a case and equals confirms the string, so a colliding
            // action stays at -1 and reaches default. Here CLICK_TAB is 0 and LIST_ITEM_CLICK is
            // 1, the reverse of dispatchAction.
            byte actionIndex = -1;
            switch (action.hashCode()) {
                case 675018011:
                    if (action.equals("com.huawei.search.appwidget.action.CLICK_TAB")) {
                        actionIndex = 0;
                    }
                    break;
                case 1088929466:
                    if (action.equals("com.huawei.search.appwidget.action.LIST_ITEM_CLICK")) {
                        actionIndex = 1;
                    }
                    break;
            }

            boolean isSelected;
            switch (actionIndex) {
                case 0:
                    // A tab click without the tab key or widget id is dropped but still reported
                    // as consumed. IS_SELECT is the 1/0 flag written by addTabView, so isSelected
                    // tells whether the tapped tab was already selected.
                    if (extras != null && extras.containsKey("com.huawei.search.appwidget.TAB_KEY") && extras.containsKey("appWidgetId")) {
                        int appWidgetId = extras.getInt("appWidgetId");
                        String tabKey = extras.getString("com.huawei.search.appwidget.TAB_KEY");
                        isSelected = extras.getInt("com.huawei.search.appwidget.IS_SELECT", 0) == 1;
                        this.onTabClick(appWidgetId, tabKey, isSelected);
                    }
                    break;
                case 1:
                    this.handleButtonAction(extras);
                    break;
                default:
                    return false;
            }

            return true;
        }
    }

    /**
     * Needs the widget id, hot word id and tab key, and does nothing without any one of them. A
     * malformed ACTION_LIST is logged, and the click still proceeds with a null action list, as it
     * does when the list is missing or empty.
     */
    public final void handleHotWordClick(Bundle bundle) {
        if (bundle != null && bundle.containsKey("appWidgetId") && bundle.containsKey("com.huawei.search.appwidget.HOT_WORD_ID") && bundle.containsKey("com.huawei.search.appwidget.TAB_KEY")) {
            List actionList = null;

            try {
                String actionJson = bundle.getString("com.huawei.search.appwidget.ACTION_LIST");
                if (!TextUtils.isEmpty(actionJson)) {
                    actionList = JSON.parseArray(actionJson, ActionInfo.class);
                }
            } catch (JSONException ex) {
                HiSearchLog.logErrorMessage("HotBoardWidget", "handleHotWordItemClickAction parser json error");
            }

            String viewType = bundle.getString("com.huawei.search.appwidget.ViewType");
            // Only view types 2 and 4 call HotSearchReporter.prepareRecord for the tab before the
            // click is passed on.
            if ("4".equals(viewType) || "2".equals(viewType)) {
                HotSearchReporter.prepareRecord(bundle.getString("com.huawei.search.appwidget.TAB_KEY"), null, null, 3);
            }

            String hotWord = bundle.getString("com.huawei.search.appwidget.HOT_WORD");
            this.onHotWordItemClick(bundle.getInt("appWidgetId"), bundle.getString("com.huawei.search.appwidget.TAB_KEY"), bundle.getString("com.huawei.search.appwidget.HOT_WORD_ID"), actionList, hotWord);
            // Click URLs are handled after the presenter call, and only when their key is present;
            // handleClickUrls just logs an empty value.
            if (bundle.containsKey("com.huawei.search.appwidget.HOTWORD_CLICK_URL_LIST")) {
                this.handleClickUrls(bundle.getString("com.huawei.search.appwidget.HOTWORD_CLICK_URL_LIST"), hotWord, bundle.getString("com.huawei.search.appwidget.TAB_KEY"));
            }

        }
    }

    /**
     * Parses urlsJson as a JSON array of strings and opens each URL with the hot word and tab key.
     * Parsing finishes before any URL is opened, so malformed JSON opens none, and an empty list
     * opens none either.
     */
    public final void handleClickUrls(String urlsJson, String wordName, String para) {
        if (TextUtils.isEmpty(urlsJson)) {
            HiSearchLog.logInfo("HotBoardWidget", "wordName: %s, click url json is null", wordName);
        } else {
            try {
                List<String> urlList = JSON.parseArray(urlsJson, String.class);
                if (!CollectionUtils2.isEmpty2(urlList)) {
                    urlList.forEach((url) -> HotWordUtil.openClickUrl(url, wordName, para, 3));
                }
            } catch (JSONException ex) {
                HiSearchLog.logErrorMessage("HotBoardWidget", "parser hotWord clickUrlList fail");
            }

        }
    }

    /**
     * Requires the widget id and tab key. It reads the optional action list the same way
     * handleHotWordClick does, so a parse failure leaves the list null.
     */
    public final void handleShowMore(Bundle bundle) {
        if (bundle != null && bundle.containsKey("appWidgetId") && bundle.containsKey("com.huawei.search.appwidget.TAB_KEY")) {
            List actionList = null;

            try {
                String actionJson = bundle.getString("com.huawei.search.appwidget.ACTION_LIST");
                if (!TextUtils.isEmpty(actionJson)) {
                    actionList = JSON.parseArray(actionJson, ActionInfo.class);
                }
            } catch (JSONException ex) {
                HiSearchLog.logErrorMessage("HotBoardWidget", "handleShowMoreClickAction parser json error");
            }

            this.onShowMore(bundle.getInt("appWidgetId"), actionList, bundle.getString("com.huawei.search.appwidget.TAB_KEY"));
        }
    }

    /**
     * Splits list-item clicks by BUTTON_ACTION into show-more, refresh, and everything else. A
     * missing value reads as the empty string and is therefore treated as a hot-word click.
     */
    public final void handleButtonAction(Bundle bundle) {
        if (bundle != null) {
            String buttonAction = bundle.getString("com.huawei.search.appwidget.BUTTON_ACTION", "");
            if ("com.huawei.search.appwidget.action.SHOW_MORE".equals(buttonAction)) {
                this.handleShowMore(bundle);
            } else if ("com.huawei.search.appwidget.action.REFRESH_LIST".equals(buttonAction)) {
                // A refresh without a widget id or tab key is ignored here rather than treated as
                // a hot-word click.
                if (bundle.containsKey("appWidgetId") && bundle.containsKey("com.huawei.search.appwidget.TAB_KEY")) {
                    this.refreshTab(bundle.getInt("appWidgetId"), bundle.getString("com.huawei.search.appwidget.TAB_KEY"));
                }

            } else {
                this.handleHotWordClick(bundle);
            }
        }
    }

    /**
     * Each call makes a new view tree from the layout, so every render starts from the layout's
     * own content.
     */
    public final RemoteViews buildRemoteViews(int layoutResId) {
        return new RemoteViews(this.getContext().getPackageName(), layoutResId);
    }

    public final String getTabIcon(HotSearchTab tab, boolean isSelectTab) {
        return isSelectTab ? tab.getBiggerIcon() : tab.getSmallerIcon();
    }

    /**
     * Layout for the full board; tablets get a layout of their own.
     */
    public final int getLayoutId() {
        return DeviceUtil3.isPad() ? 2131559144 : 2131559143;
    }

    /**
     * Sets the title, then gives one view the first intent and another view the second intent of
     * the pair from buildPendingIntents, before bindIntents runs on the same tree.
     */
    public final void bindHotWord(RemoteViews remoteViews, int appWidgetId, HotWord hotWord) {
        remoteViews.setTextViewText(2131364078, this.getTitle(hotWord));
        Pair intent = this.buildPendingIntents(appWidgetId, hotWord);
        remoteViews.setOnClickPendingIntent(2131362601, (PendingIntent) intent.first);
        remoteViews.setOnClickPendingIntent(2131364075, (PendingIntent) intent.second);
        this.bindIntents(remoteViews);
    }

    @Override
    public void onEnable(Context context) {
        super.onEnable(context);
        this.presenter.onContextReady(context);
    }

    /**
     * Only the first id of the batch is handled: its saved board data is cleared first, then the
     * presenter is notified for that id. An empty array does nothing beyond the base call.
     */
    @Override
    public void onWidgetUpdateInternal(final Context context, final int[] ids) {
        super.onWidgetUpdateInternal(context, ids);
        if (!CollectionUtils2.isEmpty(ids)) {
            int appWidgetId = ids[0];
            HotBoardDataProvider.clearHotBoardData(appWidgetId);
            this.presenter.notifyStateChanged(appWidgetId);
        }
    }

    /**
     * Renders at most three tabs, in list order, so with five tabs only the first three appear. A
     * tab counts as selected when it equals the state's selected tab, and that choice picks both
     * its layout and its larger icon. Icons are not loaded here; they are queued into iconViews
     * for onItem.
     */
    public final void addTabs(RemoteViews remoteViews, int appWidgetId, HotSearchState searchState, List<PooledRemoteViews> iconViews) {
        List<HotSearchTab> tabs = searchState.getTabs();
        int size = Math.min(tabs.size(), 3);

        for (int i = 0; i < size; ++i) {
            HotSearchTab tab = tabs.get(i);
            String tabKey = HotWordUtil.getTabKey(tab);
            boolean isSelectTab = tab.equals(searchState.getSelectedTab());
            RemoteViews subViews = this.addTabView(tab, remoteViews, appWidgetId, tabKey, isSelectTab);
            String icon = this.getTabIcon(tab, isSelectTab);
            this.addIconItem(subViews, icon, iconViews);
        }

    }

    /**
     * The click intent for each tab carries its key and a 1/0 selected flag, which
     * handleCustomAction reads back. The description joins the tab's names and is set on the same
     * view that addIconItem later fills with the icon.
     */
    public final RemoteViews addTabView(HotSearchTab tab, RemoteViews parent, int appWidgetId, String tabKey, boolean isSelectTab) {
        int layoutId = isSelectTab ? 2131559152 : 2131559151;
        RemoteViews childViews = this.buildRemoteViews(layoutId);
        Bundle extras = new Bundle();
        extras.putString("com.huawei.search.appwidget.TAB_KEY", tabKey);
        extras.putInt("com.huawei.search.appwidget.IS_SELECT", isSelectTab ? 1 : 0);
        PendingIntent tabClick = WidgetUtils.buildPendingIntent(this.getContext(), "com.huawei.search.appwidget.action.CLICK_TAB", HotBoardWidgetProvider.class, appWidgetId, extras);
        childViews.setOnClickPendingIntent(2131363720, tabClick);
        childViews.setContentDescription(2131362863, HotWordUtil.joinNames(tab.getNameList()));
        parent.addView(2131362611, childViews);
        return childViews;
    }

    /**
     * Tabs without an icon URL are skipped. Width and height come from the same dimension, so each
     * icon is requested square.
     */
    public final void addIconItem(RemoteViews remoteViews, String url, List<PooledRemoteViews> remoteViewsList) {
        if (!TextUtils.isEmpty(url)) {
            int iconWidth = UiUtil.getDimensionPixelSizeSafe(2131166432);
            int iconHeight = UiUtil.getDimensionPixelSizeSafe(2131166432);
            remoteViewsList.add(PooledRemoteViews.obtain(remoteViews, 2131362863, url, iconWidth, iconHeight));
        }
    }

    /**
     * Only passes the ids to the presenter; drawing happens in the listener callbacks, not here.
     */
    @Override
    public void onWidgetUpdate(Context context, int[] ids) {
        this.presenter.onIdsLoaded(ids);
    }

    /**
     * Code 2 carries a bundle for dispatchAction. Code 3 calls onHotWordsLoaded with null data and
     * targets widget id 1 when the value is not an Integer. Other codes, and non-Bundle values for
     * code 2, are ignored.
     */
    @Override
    public void onEvent(MessageEvent<?> value) {
        int index = value.getCode();
        if (index == 2) {
            if (value.getValue() instanceof Bundle) {
                this.dispatchAction((Bundle) value.getValue());
            }
        } else if (index == 3) {
            int widgetId = 1;
            if (value.getValue() instanceof Integer) {
                widgetId = (Integer) value.getValue();
            }

            this.presenter.onHotWordsLoaded(null, null, null, widgetId);
        }
    }

    /**
     * Renders the single-hot-word layout with HotWordDao's current word and replaces the widget's
     * whole view.
     */
    @Override
    public void onEvent(int appWidgetId) {
        RemoteViews remoteViews = this.buildRemoteViews(2131559149);
        HotWord hotWord = HotWordDao.getCurrentHotWord();
        this.bindHotWord(remoteViews, appWidgetId, hotWord);
        this.getAppWidgetManager().updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Same kind of render as the one above but with the given word, using a separate layout on
     * fold screens.
     */
    @Override
    public void onHotWord(int appWidgetId, HotWord hotWord) {
        int layoutId = DeviceUtil5.isFoldScreen() ? 2131559142 : 2131559140;
        RemoteViews remoteViews = this.buildRemoteViews(layoutId);
        this.bindHotWord(remoteViews, appWidgetId, hotWord);
        this.getAppWidgetManager().updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Full board render, finished by a single updateAppWidget call followed by a list refresh,
     * with the elapsed milliseconds logged.
     */
    @Override
    public void onItem(int appWidgetId, HotSearchState searchState) {
        long startTime = System.currentTimeMillis();
        int layoutId = this.getLayoutId();
        RemoteViews rawRemoteViews = this.buildRemoteViews(layoutId);
        // Removes any children the layout declares in the tab container, so only the tabs added
        // below remain.
        rawRemoteViews.removeAllViews(2131362611);
        this.bindHotWord(rawRemoteViews, appWidgetId, searchState.getHotWord());
        // Sized for the whole tab count, though addTabs queues at most three icons.
        List<PooledRemoteViews> pooledRemoteViews = new ArrayList<>(searchState.getTabs().size());
        this.addTabs(rawRemoteViews, appWidgetId, searchState, pooledRemoteViews);
        // Saved under the widget id; onWidgetUpdateInternal clears this entry.
        HotBoardDataProvider.saveHotBoardData(appWidgetId, searchState);
        // The template has no extras of its own, so list rows supply theirs through fill-in
        // intents. Its LIST_ITEM_CLICK action brings each tap back to handleCustomAction.
        PendingIntent template = WidgetUtils.buildPendingIntent(this.getContext(), "com.huawei.search.appwidget.action.LIST_ITEM_CLICK", HotBoardWidgetProvider.class, appWidgetId, (Bundle) null);
        rawRemoteViews.setPendingIntentTemplate(2131362607, template);
        Intent serviceIntent = new Intent(this.getContext(), HotBoardListService.class);
        // Using the widget id as the action keeps each widget's adapter intent distinct, because
        // Intent.filterEquals ignores extras. The id is also passed as an extra.
        serviceIntent.setAction(String.valueOf(appWidgetId));
        serviceIntent.putExtra("appWidgetId", appWidgetId);
        rawRemoteViews.setRemoteAdapter(2131362607, serviceIntent);
        rawRemoteViews.setScrollPosition(2131362607, 0);
        // Every queued tab icon is bound into rawRemoteViews before the one updateAppWidget call
        // below.
        if (!CollectionUtils2.isEmpty2(pooledRemoteViews)) {
            for (PooledRemoteViews pooledView : pooledRemoteViews) {
                WidgetBitmaps.updateWidget(this.getContext(), rawRemoteViews, appWidgetId, pooledView);
            }
        }

        this.getAppWidgetManager().updateAppWidget(appWidgetId, rawRemoteViews);
        // Tells the list to fetch its rows again, after the new views have been pushed.
        this.getAppWidgetManager().notifyAppWidgetViewDataChanged(appWidgetId, 2131362607);
        long endTime = System.currentTimeMillis();
        HiSearchLog.logInfo("HotBoardWidget", "showHotWordView space times：" + (endTime - startTime));
    }

    /**
     * Handles bundles from event code 2 that are keyed by ACTION_TYPE. A LIST_ITEM_CLICK bundle
     * goes through handleButtonAction, and only when its button action is REFRESH_LIST does it
     * fall through to the CLICK_TAB branch and call GrsUtil.setGrsClient for the current region.
     * Other action types, and bundles without ACTION_TYPE, do nothing.
     */
    public final void dispatchAction(Bundle bundle) {
        if (bundle != null && bundle.containsKey("com.huawei.search.appwidget.ACTION_TYPE")) {
            String actionType = bundle.getString("com.huawei.search.appwidget.ACTION_TYPE", "");
            byte actionIndex = -1;
            switch (actionType.hashCode()) {
                case 675018011:
                    if (actionType.equals("com.huawei.search.appwidget.action.CLICK_TAB")) {
                        actionIndex = 1;
                    }
                    break;
                case 1088929466:
                    if (actionType.equals("com.huawei.search.appwidget.action.LIST_ITEM_CLICK")) {
                        actionIndex = 0;
                    }
                    break;
            }

            switch (actionIndex) {
                case 0:
                    this.handleButtonAction(bundle);
                    if (!"com.huawei.search.appwidget.action.REFRESH_LIST".equals(bundle.getString("com.huawei.search.appwidget.BUTTON_ACTION"))) {
                        return;
                    }
                    // a list refresh falls through to the tab case
                case 1:
                    GrsUtil.setGrsClient(0, DeviceUtil5.isChinaRegion());
                    break;
                default:
                    return;
            }

        }
    }

    /**
     * Ignored for an empty tab key; otherwise it reports widget action 1 and passes the tab to
     * onQueryChanged.
     */
    public final void refreshTab(int appWidgetId, String tabKey) {
        if (!TextUtils.isEmpty(tabKey)) {
            ReporterManager.getInstance().reportWidgetAction(String.valueOf(1), tabKey);
            this.presenter.onQueryChanged(appWidgetId, tabKey);
        }
    }

    public final void onHotWordItemClick(int appWidgetId, String tabKey, String hotWordId, List<ActionInfo> list, String hotWordName) {
        HiSearchLog.logVerbose("HotBoardWidget", "onHotWordItemClick, appWidgetId: %d, tabKey: %s, hotWordId: %s", appWidgetId, tabKey, hotWordId);
        this.presenter.onActionClicked(appWidgetId, hotWordId, hotWordName, list, tabKey);
    }

    /**
     * Reports widget action 0 after handing the action list to the presenter; the list may be null
     * when parsing failed.
     */
    public final void onShowMore(int appWidgetId, List<ActionInfo> list, String tabKey) {
        if (TextUtils.isEmpty(tabKey)) {
            return;
        }
        this.presenter.onActionList(appWidgetId, list, tabKey);
        ReporterManager.getInstance().reportWidgetAction(String.valueOf(0), tabKey);
        HotSearchReporter.prepareRecord(tabKey, null, null, 3);
    }

    /**
     * A tap on the already selected tab, or one with an empty key, is only logged; any other tap
     * goes to onTextUpdated.
     */
    public final void onTabClick(int appWidgetId, String tabKey, boolean isSelectTab) {
        HiSearchLog.logVerbose("HotBoardWidget", "click appWidgetId: %d, tab key: %s", appWidgetId, tabKey);
        if (!TextUtils.isEmpty(tabKey) && !isSelectTab) {
            this.presenter.onTextUpdated(appWidgetId, tabKey);
        }
    }
}

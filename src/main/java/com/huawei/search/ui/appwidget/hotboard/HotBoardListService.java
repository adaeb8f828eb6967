/*
 * Supplies the rows of a widget's hot-board collection view. Each factory is bound to one widget
 * id taken from the launching intent. On creation and on every data-set change, the factory pulls
 * that widget's tab and hot-word list from HotBoardDataProvider and appends a footer sentinel
 * chosen by the widget's bottom-button type. getViewAt renders ordinary words through
 * HotWordViewFactory and renders the two sentinels as a footer row. Every row carries a fill-in
 * intent whose extras hold the word or button action, the tab key, the position, the style and any
 * serialized action lists.
 */
package com.huawei.search.ui.appwidget.hotboard;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.huawei.search.R;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;

import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.Utilities;
import unnamed.HotBoardDataProvider;
import unnamed.HotWordViewFactory;
import unnamed.JsonUtils2;
import unnamed.Logger2;
import unnamed.StringUtils;
import unnamed.TabUtils;

public class HotBoardListService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new HotBoardViewsFactory(this, intent);
    }

    public static class HotBoardViewsFactory implements RemoteViewsFactory {
        /**
         * Sentinel entries that getViewAt recognises by reference; they carry no word data and
         * only addSpecialItems adds them.
         */
        public static final HotWordEx showMoreItem = new HotWordEx();
        public static final HotWordEx refreshItem = new HotWordEx();

        public Context context;

        /**
         * The widget this factory serves; it is INVALID_APPWIDGET_ID when the intent lacks the
         * extra, and it is passed as is to every HotBoardDataProvider lookup.
         */
        public final int appWidgetId;
        /**
         * loadData assigns tab, tabKey, items and itemRenderer together, so a non-empty items
         * means the other three are set.
         */
        public List<HotWordEx> items;

        public HotSearchTab tab;
        public String tabKey;
        public HotWordViewFactory itemRenderer;

        public HotBoardViewsFactory(Context context, Intent intent) {
            // The application context is kept rather than the service passed in.
            this.context = context.getApplicationContext();

            appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        @Override
        public void onCreate() {
            loadData();
        }

        public final void loadData() {
            HotSearchTab currentTab = HotBoardDataProvider.getHotSearchTab(appWidgetId);
            List<HotWordEx> hotWordList = HotBoardDataProvider.getHotWordList(appWidgetId);

            // When the tab or the list is missing, the fields keep the values from the last
            // successful load, so the widget keeps showing its previous rows.
            if (currentTab == null || hotWordList == null) {
                return;
            }

            tab = currentTab;
            tabKey = TabUtils.getTabKey(currentTab);
            items = hotWordList;
            itemRenderer = new HotWordViewFactory(context, currentTab.getStyle());

            // The footer is appended in place to the list object now stored in items.
            addSpecialItems();
        }

        // Appends the footer item: 0 adds "show more", 1 adds "refresh"
        public final void addSpecialItems() {
            // Any value other than 0 or 1 leaves the list without a footer.
            int buttonType = HotBoardDataProvider.getBottomButtonType(appWidgetId);
            switch (buttonType) {
                case 0:
                    // This check keeps a single footer when the same list instance comes back on a
                    // later data-set change.
                    if (!items.contains(showMoreItem)) {
                        items.add(showMoreItem);
                    }
                    break;
                case 1:
                    if (!items.contains(refreshItem)) {
                        items.add(refreshItem);
                    }
                    break;
                default:
                    break;
            }
        }


        @Override
        public void onDataSetChanged() {
            loadData();
        }


        @Override
        public void onDestroy() {

        }

        @Override
        public int getCount() {
            // Null or empty items, as before any successful load, gives a count of 0.
            return CollectionUtils2.isEmpty2(items) ? 0 : items.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            // A position at or past the end yields null rather than an exception.
            if (CollectionUtils2.isEmpty2(items) || items.size() <= position) {
                return null;
            }

            HotWordEx item = items.get(position);

            String action;
            int titleResId;
            int iconResId;
            // This is a reference comparison, so only the two shared sentinel instances become
            // footer rows.
            if (item == refreshItem) {
                action = "com.huawei.search.appwidget.action.REFRESH_LIST";
                titleResId = 2131821188;
                iconResId = 2131231174;
            } else if (item == showMoreItem) {
                action = "com.huawei.search.appwidget.action.SHOW_MORE";
                titleResId = 2131821756;
                iconResId = 2131231177;
            } else {
                RemoteViews rv = itemRenderer.createRemoteViews(item);
                // The fill-in extras carry word id, title, tab key, row position and view style
                // to the click handling.
                rv.setOnClickFillInIntent(R.id.item_root, buildItemIntent(item, tabKey, position));
                return rv;
            }

            return buildFooterView(action, titleResId, iconResId);
        }

        /**
         * Builds the fill-in intent for a word row; if setPackage fails, the failure is logged and
         * the extras are still attached.
         */
        public final Intent buildItemIntent(HotWordEx hotWordEx, String tabKey, int index) {
            Intent intent = new Intent();
            try {
                intent.setPackage(context.getPackageName());
            } catch (IllegalArgumentException e) {
                Logger2.logErrorMessage("HotBoardListService", "IllegalArgumentException in setPackage");
            }
            Bundle data = new Bundle();
            data.putString("com.huawei.search.appwidget.HOT_WORD_ID", hotWordEx.getWordId());
            // The title sent here comes from getItemTitle and is not always the word's name.
            data.putString("com.huawei.search.appwidget.HOT_WORD", getItemTitle(hotWordEx, tabKey));
            data.putString("com.huawei.search.appwidget.TAB_KEY", tabKey);
            data.putInt("com.huawei.search.appwidget.position", index);
            data.putString("com.huawei.search.appwidget.ViewType", tab.getStyle());
            List item = hotWordEx.getActionInfo();
            // Action and click-URL lists are serialized to JSON and added only when non-empty, so
            // for an empty list the receiver sees no key at all.
            if (!CollectionUtils2.isEmpty2(item)) {
                String itemAct = JsonUtils2.toJson(item);
                data.putString("com.huawei.search.appwidget.ACTION_LIST", itemAct);
            }
            if (!CollectionUtils2.isEmpty2(hotWordEx.getClickUrl())) {
                String clickUrl = JsonUtils2.toJson(hotWordEx.getClickUrl());
                data.putString("com.huawei.search.appwidget.HOTWORD_CLICK_URL_LIST", clickUrl);
            }
            intent.putExtras(data);
            return intent;
        }

        /**
         * Example: an overseas build with tab key "Hot sale" and a non-blank query returns the
         * query; a blank tab key, a non-overseas build or any other tab returns the name.
         */
        public final String getItemTitle(HotWordEx hotWordEx, String tabKey) {
            if (StringUtils.isNullOrBlankText(tabKey)) {
                return hotWordEx.getName();
            }
            if (Utilities.isOverseas() && !StringUtils.isNullOrBlankText(hotWordEx.getQuery()) &&
                    tabKey.equals("Hot sale")) {
                return hotWordEx.getQuery();
            }

            return hotWordEx.getName();
        }

        public final RemoteViews buildFooterView(String action, int titleResId, int iconResId) {
            // Both footer kinds share this one layout and differ only in text, icon and the action
            // string placed in the fill-in intent.
            RemoteViews rv = new RemoteViews(context.getPackageName(), 2131559139);
            rv.setTextViewText(R.id.item_footer_text, context.getString(titleResId));
            rv.setImageViewResource(R.id.item_footer_icon, iconResId);
            rv.setOnClickFillInIntent(R.id.item_footer_root, buildButtonIntent(action, tab));
            return rv;
        }

        /**
         * The tab key comes from the field set in loadData, while the tab comes from the
         * parameter; the tab's more-action list is added as JSON only when it is non-empty.
         */
        public final Intent buildButtonIntent(String action, HotSearchTab tab) {
            Bundle data = new Bundle();
            data.putString("com.huawei.search.appwidget.BUTTON_ACTION", action);
            data.putString("com.huawei.search.appwidget.TAB_KEY", tabKey);

            List moreAction = tab.getMoreAction();
            if (!CollectionUtils2.isEmpty2(moreAction)) {
                String shoreActionStr = JsonUtils2.toJson(moreAction);
                data.putString("com.huawei.search.appwidget.ACTION_LIST", shoreActionStr);
            }
            try {
                // If setPackage throws, a second intent is returned that has the same extras but
                // no package.
                return new Intent().setPackage(context.getPackageName()).putExtras(data);
            } catch (IllegalArgumentException e) {
                Logger2.logErrorMessage("HotBoardListService", "IllegalArgumentException");
            }
            return new Intent().putExtras(data);
        }

        @Override
        public RemoteViews getLoadingView() {
            return new RemoteViews(context.getPackageName(), 2131559148);
        }

        @Override
        public int getViewTypeCount() {
            // A fixed count reported to the collection view; getItemId returns 0 for every row and
            // hasStableIds is false, so rows are not matched by id across refreshes.
            return 5;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}

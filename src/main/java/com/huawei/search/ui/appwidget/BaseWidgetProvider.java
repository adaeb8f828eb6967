/*
 * Base for home-screen widget providers that pass lifecycle callbacks and click broadcasts to the
 * shared WidgetManager singleton. Every WidgetManager call is keyed by the widget class that the
 * subclass returns from getWidgetClass. onReceive is the single entry point: custom widget actions
 * go to WidgetManager.handleIntent first, and only standard app widget actions reach the framework
 * dispatcher, which then calls onUpdate, onEnabled, onDisabled, onDeleted and
 * onAppWidgetOptionsChanged. onUpdate filters the ids through WidgetManager, notifies it, and then
 * marks the refresher as pending.
 */
package com.huawei.search.ui.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Arrays;
import java.util.List;

import unnamed.BaseWidget;
import unnamed.CollectionUtils2;
import unnamed.Logger2;
import unnamed.WidgetManager;

public abstract class BaseWidgetProvider extends AppWidgetProvider {
    /**
     * Standard app widget broadcasts; only these are handed to the framework's own onReceive,
     * which routes each one to its matching callback in this class.
     */
    public static final List<String> widgetActions = Arrays.asList(
            "android.appwidget.action.APPWIDGET_UPDATE",
            "android.appwidget.action.APPWIDGET_ENABLED",
            "android.appwidget.action.APPWIDGET_DISABLED",
            "android.appwidget.action.APPWIDGET_DELETED",
            "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS",
            "android.appwidget.action.APPWIDGET_RESTORED"
    );

    /**
     * Custom action strings and extra keys, checked first in onReceive; a match is offered to
     * WidgetManager.handleIntent before any other routing.
     */
    public static final List<String> searchActions = Arrays.asList(
            "com.huawei.search.appwidget.HOT_WORD",
            "com.huawei.search.appwidget.action.SEARCH_BUTTON",
            "com.huawei.search.appwidget.ACTION_TYPE",
            "com.huawei.search.appwidget.action.CLICK_TAB",
            "com.huawei.search.appwidget.action.REFRESH_LIST",
            "com.huawei.search.appwidget.BUTTON_ACTION",
            "com.huawei.search.appwidget.TAB_KEY",
            "com.huawei.search.appwidget.position",
            "com.huawei.search.appwidget.IS_SELECT",
            "com.huawei.search.appwidget.ViewType",
            "com.huawei.search.appwidget.action.HOT_WORD_JUMP",
            "com.huawei.search.appwidget.action.LIST_ITEM_CLICK",
            "com.huawei.search.appwidget.action.SHOW_MORE",
            "com.huawei.search.appwidget.HOT_WORD_ID",
            "com.huawei.search.appwidget.ACTION_LIST");

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Logger2.logInfo("BaseWidgetProvider", "widget OptionsChanged.");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Logger2.logInfo("BaseWidgetProvider", "widget onDeleted.");
        WidgetManager.getInstance().updateWidgets(context, getWidgetClass(), appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Logger2.logInfo("BaseWidgetProvider", "widget onDisabled.");
        // onDisabled runs when the last instance of this provider is removed, so the refresh is
        // requested for the widget class as a whole rather than for particular ids.
        WidgetManager.getInstance().refreshWidget(context, getWidgetClass());
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Logger2.logInfo("BaseWidgetProvider", "widget onEnabled.");
        // onEnabled runs when the first instance of this provider is placed, so this setup happens
        // once per widget class rather than once per widget id.
        WidgetManager.getInstance().initWidget(context, getWidgetClass());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean ret = false;
        Logger2.logErrorMessage("BaseWidgetProvider", "widget update action onReceive.");
        if (intent == null) {
            return;
        }
        // From here on the intent is read through the SafeIntent wrapper, and handleIntent and the
        // framework dispatcher both receive the wrapper rather than the raw intent.
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = safeIntent.getAction();
        if (TextUtils.isEmpty(action)) {
            Logger2.logErrorMessage("BaseWidgetProvider", "widget update action is empty.");
            return;
        }

        WidgetManager widgetManager = WidgetManager.getInstance();
        // Example: an intent with the REFRESH_LIST action goes to handleIntent; if that returns
        // false, the action is not in widgetActions either, so the method ends at the mismatch
        // log.
        if (searchActions.contains(action)) {
            ret = widgetManager.handleIntent(context, getWidgetClass(), safeIntent);
            if (ret) {
                return;
            }
        }

        // Reached for standard actions, or for a search action that handleIntent returned false
        // for; super.onReceive is what triggers onUpdate and the other callbacks.
        if (widgetActions.contains(action)) {
            super.onReceive(context, safeIntent);
            return;
        }
        Logger2.logErrorMessage("BaseWidgetProvider", "widget update action do not match.");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger2.logInfo("BaseWidgetProvider", "update widget class: %s", getWidgetClass().getSimpleName());

        WidgetManager widgetManager = WidgetManager.getInstance();
        // The rest of the method uses the ids returned by adjustWidgetIds, not the framework's;
        // when none come back, neither notifyWidgetIds nor the pending-refresh flag is touched.
        appWidgetIds = widgetManager.adjustWidgetIds(getWidgetClass(), appWidgetIds);
        if (CollectionUtils2.isEmpty(appWidgetIds)) {
            Logger2.logInfo("BaseWidgetProvider", "not update widget");
            return;
        }

        widgetManager.notifyWidgetIds(context, getWidgetClass(), appWidgetIds);
        // The refresher flag is raised only after a notify that covered at least one id.
        widgetManager.getRefresher().setRefreshPending(true);
    }

    /**
     * The widget class used as the key in every WidgetManager call made by this provider; each
     * concrete provider returns its own.
     */
    public abstract Class<? extends BaseWidget> getWidgetClass();
}

/*
 * Handles a tap on an app suggestion by asking the launcher to locate that app, then reports the
 * click. onClick reads the suggestion from the bubble view's tag, turns its shortcut id into an
 * integer index, and passes that index to locateApp together with a bundle. If a workspace exists,
 * locateApp calls its launcher callback, either directly or after going home and waiting 250 ms.
 * Without a workspace it calls a content-provider method, after an optional home jump. Afterwards
 * the click is reported, and the item view's card info and callback are notified.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.searching.appsearcher.LocalAppSearcher;
import com.huawei.search.ui.views.BubbleTextView;
import com.huawei.search.ui.views.MockWorkspace;
import com.huawei.search.ui.views.item.SearchAppItemView;

public class LocationAppClickListener implements View.OnClickListener {
    public final BubbleTextView bubbleView;

    /**
     * Bound to the main looper, so the delayed locate calls run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SearchAppItemView appItemView;

    public SuggestionClickListener callback;

    public LocationAppClickListener(BubbleTextView bubbleView, SearchAppItemView appItemView) {
        this.bubbleView = bubbleView;
        this.appItemView = appItemView;
    }

    /**
     * Builds the card item used only for the overseas click report, combining fixed values with
     * the suggestion's position and package name.
     */
    public final SearchCardItem buildAppCard(AppSuggestionData suggestionData) {
        SearchCardItem.SearchCardItemBuilder builder = new SearchCardItem.SearchCardItemBuilder();
        builder.setSuggestion(suggestionData);
        builder.setTitle("location");
        builder.setPackageName("apps");
        builder.setType(0);
        builder.setPosition(suggestionData.getCardPosition());
        builder.setIndex(0);
        builder.setExtraInfo("ag");
        builder.setDetail(suggestionData.getPackageName());
        builder.setSubtitle("");
        return builder.build();
    }

    /**
     * Moves the top activity's task behind others; does nothing when there is no top activity.
     */
    public final void sendToBackground() {
        Activity activity = DeviceUtil5.getTopActivity();
        if (activity != null) {
            activity.moveTaskToBack(true);
        }
    }

    public final void locateApp(final int action, final Bundle bundle) {
        boolean bool;
        // A warm start is only consulted in the no-workspace branch, where it skips the home jump
        // and the delay.
        LoadConfigProvider launcherState = ServiceRegistry.getLogModule();
        if (launcherState.isWarmStart()) {
            bool = true;
        } else {
            bool = false;
        }
        MockWorkspace workspace = HwSearchApp.getInstance().getWorkspace();
        if (workspace != null) {
            // A special launch calls the launcher at once. Otherwise the home intent is sent first
            // and the call is deferred by 250 ms.
            if (launcherState.isSpecialLaunch()) {
                try {
                    workspace.getCallback().invokeLauncher(action, bundle);
                } catch (Exception exception) {
                    // Launcher failures are logged and swallowed, so onClick still goes on to
                    // reporting.
                    HiSearchLog.logErrorMessage("LocationAppListener", "onclick Exception");
                }
            } else {
                goToHome(this.bubbleView.getContext());
                this.handler.postDelayed(() -> {
                    try {
                        workspace.getCallback().invokeLauncher(action, bundle);
                    } catch (Exception exception) {
                        HiSearchLog.logErrorMessage("LocationAppListener", "onclick Exception");
                    }
                }, 250L);
            }
            // Runs immediately in both workspace cases, before any delayed callback fires.
            sendToBackground();
        } else {
            // Cold start: go home and wait 250 ms. Warm start: no home intent and a delay of 0.
            // The call is still posted, so it runs after the current click handling and after
            // sendToBackground.
            int delay = 0;
            if (!bool) {
                delay = 250;
                goToHome(this.bubbleView.getContext());
            }
            sendToBackground();
            this.handler.postDelayed(() -> {
                try {
                    locateViaProvider(action, bundle);
                } catch (Exception exception) {
                    HiSearchLog.logErrorMessage("LocationAppListener", "onclick Exception mainactiivty");
                }
            }, delay);
        }
    }

    /**
     * A null context returns without sending anything.
     */
    public final void goToHome(Context context) {
        if (context == null)
            return;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        // setFlags replaces any earlier flags, and addFlags then adds NEW_TASK, so the intent
        // carries both CLEAR_TOP and NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Open3rdUtil.openActivityWithBundle(context, intent, null, false);
        // On releases below Android Q, the same home intent is sent a second time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            Open3rdUtil.openActivityWithBundle(context, intent, null, false);
    }

    /**
     * Overseas builds report through the card-based click reporter; other builds pass the raw
     * suggestion to the domestic reporter.
     */
    public final void reportLocation(AppSuggestionData suggestionData) {
        if (Utilities.isOverseas()) {
            SearchCardItem searchCardItem = buildAppCard(suggestionData);
            SearchClickReporter.getInstance().report(searchCardItem);
        } else {
            ReporterManager.getInstance().reportLocation(suggestionData);
        }
    }

    /**
     * Calls the provider method "locateAppWithAnimation" with the index as a decimal string
     * argument and the bundle as extras. Any failure is logged rather than thrown.
     */
    public final void locateViaProvider(int action, Bundle bundle) {
        try {
            Uri uri = Uri.parse(AppConstants.AUTHORITY);
            HwSearchApp.getInstance().getContentResolver().call(uri, "locateAppWithAnimation", action + "", bundle);
        } catch (Exception exception) {
            HiSearchLog.logErrorMessage("LocationAppListener", "location error");
        }
    }

    @Override
    public void onClick(View view) {
        // Before anything else, the exposure reporter is given one of two launcher package names,
        // chosen by DeviceUtil3.isHonor().
        CardExposureReporter
                .getInstance()
                .setLauncherPackage(DeviceUtil3.isHonor() ?
                        "com.hihonor.android.launcher" : "com.huawei.android.launcher");
        // The bubble's tag must be a non-null AppSuggestionData, or the cast or the next call
        // throws.
        AppSuggestionData appSuggestionData = (AppSuggestionData) this.bubbleView.getTag();
        String appName = appSuggestionData.getSuggestionText1();
        // Stays 0 when no shortcut id is found or it fails to parse.
        int appIndex = 0;
        try {
            String shortcutId;
            // The suggestion's own id is used unless it is empty or "-1"; otherwise it is looked
            // up by package and name. For example, "12" gives 12, while "-1" triggers the lookup,
            // and an empty lookup result leaves 0.
            if (!TextUtils.isEmpty(appSuggestionData.getShortcutId()) && !"-1".equals(appSuggestionData.getShortcutId())) {
                shortcutId = appSuggestionData.getShortcutId();
                appIndex = Integer.parseInt(shortcutId);
            } else {
                shortcutId = LocalAppSearcher.getInstance().getShortcutid(appSuggestionData.getPackageName(), appName);
                if (!TextUtils.isEmpty(shortcutId))
                    appIndex = Integer.parseInt(shortcutId);
            }
        } catch (NumberFormatException numberFormatException) {
            // A non-numeric id leaves the index at 0, so locating still proceeds with index 0.
            HiSearchLog.logErrorMessage("LocationAppListener", "getShortcutId parseInt NumberFormatException");
        }
        HiSearchLog.logVerbose("LocationAppListener", "getShortcutId appName:" + appName + " shortcutId:" + appIndex, new Object[0]);
        // A negative index, such as a lookup returning "-3", stops before locating and before any
        // reporting.
        if (appIndex < 0) {
            HiSearchLog.logErrorMessage("LocationAppListener", "action is below zero and cannot locate");
            return;
        }
        // The index is sent both as the action argument and inside the bundle, along with a flag
        // marking the request as app locating.
        Bundle bundle = new Bundle();
        bundle.putInt("appIndex", appIndex);
        bundle.putBoolean("isLocatingApps", true);
        locateApp(appIndex, bundle);
        HiSearchLog.logInfo("LocationAppListener", "click LocationApp", new Object[0]);
        reportLocation(appSuggestionData);
        // Without an item view, only locating and the location report happen; the card report and
        // the callback are skipped.
        if (this.appItemView == null)
            return;
        SearchCardInfo searchCardInfo = this.appItemView.getCardInfo();
        // Reported as a button click, using the card's own list position and package name plus a
        // fixed label.
        if (searchCardInfo != null)
            ReportNewManager.getInstance().reportSuggestionClick(searchCardInfo, appSuggestionData, searchCardInfo.getPositionInListView(), searchCardInfo.getPackageName(), ClickType2.TYPE_CLICK_BUTTON.getValue(), "", "导航定位");
        // Only callbacks that also implement ItemClickListener2 are notified.
        if (this.callback instanceof ItemClickListener2)
            ((ItemClickListener2) this.callback).onItemClick(this.appItemView, ClickType2.TYPE_CLICK_BUTTON);
    }

    public void setCallback(SuggestionClickListener callback) {
        this.callback = callback;
    }
}

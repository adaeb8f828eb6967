/*
 * Opens or surfaces other apps from this process: it can send the device to the home screen,
 * launch an installed app by package, open the scanner activity, or ask the launcher to locate an
 * app icon. Locating takes one of three paths, chosen by whether a workspace exists and by the
 * launcher state. Some paths start the home intent first and then post the launcher call on
 * MAIN_HANDLER 250 ms later. moveAppToBackground then sends this task behind the launcher.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.ui.views.MockWorkspace;
import com.huawei.search.utils.UiUtil;

public class AppLauncherUtil {
    /**
     * Bound to the main looper, so runnables that locateAppByShortcut posts run on the UI thread
     * once their delay ends.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Moves the whole task of the activity that DeviceUtil5 reports as top to the back. Passing
     * true makes this work even when that activity is not the task root, and nothing happens when
     * no top activity is known.
     */
    public static void moveAppToBackground() {
        Activity activity = DeviceUtil5.getTopActivity();
        if (activity != null) {
            activity.moveTaskToBack(true); 
        }
    }

    /**
     * Starts the home screen through an implicit MAIN/HOME intent; a null context does nothing.
     */
    public static void goToHomeScreen(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        // setFlags replaces any flags first; addFlags then ORs.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Open3rdUtil.openActivityWithBundle(context, intent, null, false);
        // below API 29 the home intent is started a second time
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { 
            Open3rdUtil.openActivityWithBundle(context, intent, null, false);
        }
    }

    /**
     * An empty or null package name counts as not installed, so the toast is shown and no launch
     * is tried.
     */
    public static void openAppByPackage(Context context, String pkgName) {
        if (context == null) {
            HiSearchLog.logErrorMessage("NativeFuncUtil", "openAppByPkgName context is null");
            return;
        }

        PackageManager packageManager = context.getPackageManager();
        boolean isInstalled = false;
        if (!TextUtils.isEmpty(pkgName)) {
            isInstalled = Utilities.isAppInstalled(context, pkgName, AppConfig.getDefault());
        }

        HiSearchLog.logInfo("NativeFuncUtil", "pkgName:" + pkgName + " is isInstalled:" + isInstalled);

        if (isInstalled) {
            Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
            if (intent != null) {
                Open3rdUtil.openActivityDefault(context, intent);
            } else if ("com.huawei.scanner".equals(pkgName)) {
                openScanner(context);
            } else {
                HiSearchLog.logInfo("NativeFuncUtil", "intent == null and pkgName != scanner");
            }
        } else {
            // Shown when the package is empty or not installed.
            UiUtil.showToast(context, context.getString(2131820574), 0);
        }
    }

    /**
     * Parses the shortcut id as an app index and asks the launcher to locate that app. A
     * non-numeric id leaves the index at 0 and carries on; only a negative number stops here.
     * Example: id "3" with a workspace and no special launch goes home, posts invokeLauncher(3,
     * bundle) for 250 ms later, then moves this task back.
     */
    public static void locateAppByShortcut(String shortcutId, Context context) {
        int appIndex = 0;
        try {
            appIndex = Integer.parseInt(shortcutId);
        } catch (NumberFormatException e) {
            HiSearchLog.logErrorMessage("NativeFuncUtil", "getShortcutId parseInt NumberFormatException");
        }
        if (appIndex < 0) {
            HiSearchLog.logErrorMessage("NativeFuncUtil", "action is below zero and cannot locate");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("appIndex", appIndex);
        bundle.putBoolean("isLocatingApps", true);
        
        LoadConfigProvider state = ServiceRegistry.getLauncherState();
        boolean warmStart = state.isWarmStart();
        MockWorkspace workspace = HwSearchApp.getInstance().getWorkspace();
        
        if (workspace != null) {
            if (state.isSpecialLaunch()) {
                try {
                    workspace.getCallback().invokeLauncher(appIndex, bundle);
                } catch (Exception e) {
                    HiSearchLog.logErrorMessage("NativeFuncUtil", "onclick Exception");
                }
            } else {
                goToHomeScreen(context);
                // appIndex is reassigned inside the try, so the lambda needs this effectively
                // final copy.
                int launchIndex = appIndex;
                MAIN_HANDLER.postDelayed(() -> {
                    try {
                        workspace.getCallback().invokeLauncher(launchIndex, bundle);
                    } catch (Exception e) {
                        HiSearchLog.logErrorMessage("NativeFuncUtil", "onclick Exception");
                    }
                }, 250L);
            }
            // Runs right after the direct call or the post, so in the delayed branch the task is
            // already in the back when the launcher callback fires.
            moveAppToBackground();
        } else {
            long delayTime;
            // With no workspace, a warm start locates at once without the home intent, while a
            // cold start goes home first and waits 250 ms.
            if (warmStart) {
                delayTime = 0L;
            } else {
                delayTime = 250L;
                goToHomeScreen(context);
            }
            moveAppToBackground();
            int launchIndex = appIndex;
            MAIN_HANDLER.postDelayed(() -> {
                try {
                    locateAppInLauncher(launchIndex, bundle);
                } catch (Exception e) {
                    HiSearchLog.logErrorMessage("NativeFuncUtil", "onclick Exception mainactiivty");
                }
            }, delayTime);
        }
    }

    /**
     * Calls locateAppWithAnimation on the launcher's content provider, passing the index as a
     * decimal string and the bundle as extras. Returns on success. Any exception is swallowed and
     * only logged, with a separate message for IllegalArgumentException.
     */
    public static void locateAppInLauncher(int shortCutIndex, Bundle bundle) {
        String errorMessage = "location Exception";
        try {
            String indexString = shortCutIndex + "";
            Uri mUriCallBack = Uri.parse(AppConstants.LAUNCHER_PROVIDER_URI);
            HwSearchApp.getInstance().getContentResolver()
                    .call(mUriCallBack, "locateAppWithAnimation", indexString, bundle);
            return;
        } catch (IllegalArgumentException e) {
            errorMessage = "location IllegalArgumentException";
        } catch (Exception e) {
        }
        HiSearchLog.logErrorMessage("NativeFuncUtil", errorMessage);
    }

    public static void openScanner(Context context) {
        // An explicit component targets the scanner activity directly; only
        // ActivityNotFoundException is caught and logged.
        ComponentName componentName = new ComponentName("com.huawei.scanner", "com.huawei.scanner.view.ScannerActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        // Needed when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Open3rdUtil.openActivityByOption(context, intent, DeviceUtil5.getActivityOptions());
        } catch (ActivityNotFoundException e) {
            HiSearchLog.logWarn("NativeFuncUtil", "not found ScannerActivity");
        }
    }
}

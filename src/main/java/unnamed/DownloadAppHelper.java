/*
 * Connects app-store download tasks to a WebView page. startDownload keeps one AgdDownloadHelper
 * per package in the static downloadStates map and registers this object with DownloadManager as a
 * button listener. onButtonClick chooses an action from that task's download error code.
 * refreshDownloadState receives status callbacks, pushes each Status to the page as JavaScript,
 * and then updates the task's state. The result callback dereferences appInfo and webView, so
 * onButtonClick must have set both before a response arrives.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.AppMarketInfo;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.utils.JavaScriptUtils;
import com.huawei.search.utils.webview.model.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadAppHelper implements CardPresenter, DownloadListener2 {
    private static final String TAG = "DownloadAppHelper";
    /**
     * Static and keyed by package name, so every helper instance reads and removes the same task
     * entries. Entries are dropped on state 3, on states 5 and 8, and on result codes other than 0
     * and 1.
     */
    public static final Map<String, AgdDownloadHelper> downloadStates = new HashMap<>(16);

    public WebView webView;

    /**
     * Passed unchanged to AppMarketLauncher and to the notice dialog; setAppType replaces this
     * default.
     */
    public int appType = 13;

    /**
     * Overwritten by startDownload's index, then passed as the enter id to handleDownloadAction
     * and to the notice dialog.
     */
    public int listType = 0;

    public AppMarketInfo appInfo;

    public AlertDialog dialog;

    /**
     * Built once by the constructor and handed to each AgdDownloadHelper created in startDownload.
     */
    public ResultCallback<TaskOperationResponse> resultCallback;

    public String instanceId;

    public DownloadAppHelper() {
        // Must run before startDownload so that new tasks receive a non-null callback.
        initResultCallback();
    }

    /**
     * get download btn state
     *
     * @param pkgs packages
     * @return List<Status>
     */
    public List<Status> getStatusList(final List<String> pkgs, final WebView webView) {
        // Kept so that later notifyH5Status calls post their scripts to this page.
        this.webView = webView;
        final List<Status> status = new ArrayList<>(12);

        for (String pkg : pkgs) {
            if (TextUtils.isEmpty(pkg)) {
                continue;
            }
            final Map<String, Holder> taskMap = DownloadManager.getInstance().getDownloadTaskMap();
            // With no tasks at all, the status comes only from whether the package is installed:
            // status 2, progress 0, and type 3 if installed or -1 if not.
            if (CollectionHelper.isEmpty(taskMap)) {
                if (PackageUtil.isInstalled(pkg)) {
                    status.add(new Status(2, 0, pkg, 3));
                } else {
                    status.add(new Status(2, 0, pkg, -1));
                }
                continue;
            }
            final Holder holder = taskMap.getOrDefault(pkg, null);
            if (holder != null) {
                final String packageFromService = holder.getText();
                // The listener is keyed by the holder's text, not by pkg.
                DownloadManager.getInstance().addButtonListener(packageFromService, this);
                // Packages whose status changes are ignored get no entry at all, so the result can
                // be shorter than pkgs.
                if (DownloadManager.getInstance().isStatusChangeIgnored(packageFromService)) {
                    HiSearchLog.logErrorMessage(TAG, "updateDownloadBtnState ignoreStatusChange, pkg= " + packageFromService);
                    continue;
                }
                // For a live task, the status, progress and type come from the holder's size,
                // count and index.
                final Status statusItem = new Status(holder.getSize(), holder.getCount(), pkg, holder.getIndex());
                status.add(statusItem);
            } else {
                // Same installed or not-installed fallback as when the task map is empty.
                if (PackageUtil.isInstalled(pkg)) {
                    status.add(new Status(2, 0, pkg, 3));
                } else {
                    status.add(new Status(2, 0, pkg, -1));
                }
            }

        }
        // Empty names are skipped, so the list never has more entries than pkgs.
        return status;
    }

    /**
     * Null if no task was started for the package or if it has since been removed.
     */
    public final AgdDownloadHelper getTaskInfo(String packageName) {
        return downloadStates.get(packageName);
    }

    public final void showToast() {
        // Shows a long toast with a fixed string resource, using the application context.
        Toast.makeText(HwSearchApp.getInstance(), HwSearchApp.getInstance().getString(2131821350),
                Toast.LENGTH_LONG).show();
    }

    public void setAppType(int type) {
        appType = type;
    }

    public final void handleStatusUpdate(int state, int progress, String pkg) {
        handleDownloadState(state, progress, pkg);
    }

    public final void handleStatusCode(int statusCode, String pkg) {
        handleResultCode(statusCode, pkg);
    }

    /**
     * Clicks on packages with no started task are ignored. Error code 101 shows a toast, 102 hands
     * off to the app market and 103 shows a notice dialog. 104 opens the app or fails it, and 106
     * and every other code run the download action, with 106 setting the jump flag.
     */
    public void onButtonClick(WebView webView, int buttonState, String fromWhere, RecommendInfo recommendInfo, AppMarketInfo appInfo) {
        final AgdDownloadHelper taskInfo = downloadStates.get(appInfo.getPackageName());
        if (taskInfo == null) {
            return;
        }
        this.appInfo = appInfo;
        this.webView = webView;
        boolean isJump = false;
        switch (taskInfo.getDownloadErrorCode()) {
            case 101:
                showToast();
                return;
            case 102:
                AppMarketLauncher.getInstance().handleAppClickChecked(appType, appInfo, this.webView.getContext(), false);
                return;
            case 103:
                dialog = taskInfo.buildNoticeDialog(buttonState, appInfo.getPackageName(), appType, listType);
                taskInfo.showDialog(dialog);
                if (dialog != null) {
                    // Clearing both the listener and the field means the dismissed dialog is no
                    // longer referenced and the next 103 click builds a new one.
                    dialog.setOnDismissListener(dialogInterface -> {
                        AlertDialog shownDialog = this.dialog;
                        if (shownDialog == null) {
                            return;
                        }
                        shownDialog.setOnDismissListener(null);
                        this.dialog = null;
                    });
                }
                return;
            case 104:
                // If the task is in state 3 the app is opened; otherwise onFailed removes the
                // listeners and sets the task itself to state 3.
                if (taskInfo.getState() == 3) {
                    PackageUtil.openApp(appInfo.getPackageName());
                } else {
                    onFailed(appInfo.getPackageName());
                }
                // Only clicks from "sead" that carry recommendation data report an open click.
                if ("sead".equals(fromWhere) && recommendInfo != null) {
                    SeadHubManager2.getInstance().reportOpenClick(recommendInfo.getSeadJson());
                }
                return;
            // Falls through to default with isJump set, so 106 still reaches handleOperation.
            case 106:
                isJump = true;
            default:
                break;
        }
        handleOperation(taskInfo, fromWhere, recommendInfo, isJump, listType);
    }

    /**
     * Only the first call for a package creates and configures a task, and later calls ignore the
     * new metadata. listType is overwritten and the listener re-added on every call.
     */
    public void startDownload(String packageName, int index, String title, String iconUrl, String pageType,
                              float score, String downloadUrl, String statusCode) {
        listType = index;
        AgdDownloadHelper taskInfo = downloadStates.get(packageName);

        if (taskInfo == null) {
            taskInfo = new AgdDownloadHelper(this, this);
            downloadStates.put(packageName, taskInfo);
            taskInfo.setAppInfo(packageName, title, iconUrl, score, pageType, downloadUrl, statusCode, resultCallback);
        }

        DownloadManager.getInstance().addButtonListener(packageName, this);
    }

    /**
     * enterId is the listType that onButtonClick passes in.
     */
    public final void handleOperation(AgdDownloadHelper taskInfo, String fromWhere, RecommendInfo recommendInfo,
                                 boolean isJump, int enterId) {
        taskInfo.handleDownloadAction(isJump, enterId);
        if ("sead".equals(fromWhere) && recommendInfo != null) {
            SeadHubManager2.getInstance().reportInstallClick(recommendInfo.getSeadJson());
        }
    }

    /**
     * A second call keeps the existing callback. Code 0 marks the package paused; any other code
     * posts an error script with 102 on the main thread and opens the market detail or URL. It
     * then sets the manager state to 1, forwards the click to the market and resets the task to
     * state 0.
     */
    public final void initResultCallback() {
        if (resultCallback != null) {
            return;
        }
        resultCallback = response -> {
            if (response == null) {
                return;
            }
            int code = response.getStatusCode();
            HiSearchLog.logInfo(TAG, "result code = " + code);
            boolean isAccept = (code == 0);
            if (isAccept) {
                setDownloadPaused(appInfo.getPackageName());
            } else {
                String errorScript = JavaScriptUtils.buildResponseJs(102, "the Parameter TYPE ERROR",
                        "javascript:sparkle.native.onAGStatusChange('%s')");
                // Copied to a local so the posted runnable uses the view that is current when the
                // response arrives.
                WebView errorView = webView;
                ThreadUtils.runOnMainThread(() -> errorView.evaluateJavascript(errorScript, null));
                AppMarketLauncher.getInstance().handleMiniDetailOrUrl(appInfo.getAppType(), appInfo, webView.getContext());
                DownloadManager.getInstance().updatePackageDownloadState(appInfo.getPackageName(), 1);
                AppMarketLauncher.getInstance().handleAppClickChecked(appType, appInfo, webView.getContext(), false);
                resetDownloadState(appInfo.getPackageName());
            }
        };
    }

    /**
     * Empty package names are dropped before any notification. The page always receives the raw
     * status first: appType 1 routes status as a result code, appType 2 as a download state, and
     * any other type only notifies the page.
     */
    @Override
    public void refreshDownloadState(String pkg, int appType, int status, int progress) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }

        HiSearchLog.logInfo(TAG, "refreshDownloadState,pkgName:" + pkg + ",appType:" + appType
                        + ",status:" + status + ",progress:" + progress);

        Status state = new Status(status, progress, pkg, appType);

        notifyH5Status(state);
        if (appType == 1) {
            handleStatusCode(status, pkg);
        } else if (appType == 2) {
            handleStatusUpdate(status, progress, pkg);
        }
    }

    @Override
    public void onInstallStateChanged(int status) {
        // do nothing here for onInstallStateChanged
    }

    /**
     * State 3 completes and removes the task, and 4 and 7 mark it installing. 5 and 8 report an
     * install failure and forget the task, and 6 marks it failed but keeps listening. -1 calls
     * onCleared or marks failed, depending on the hot-search pop setting. Any other value records
     * progress and sets state 1.
     */
    public final void handleDownloadState(int status, int progress, String pkg) {
        switch (status) {
            case 3:
                removeDownloadTask(pkg);
                break;
            case 4:
            case 7:
                markInstalling(pkg);
                break;
            case 5:
            case 8:
                onInstallFailed(pkg);
                DownloadManager.getInstance().removeButtonListeners(pkg);
                downloadStates.remove(pkg);
                break;
            case 6:
                markFailed(progress, pkg);
                DownloadManager.getInstance().addButtonListener(pkg, this);
                break;
            case -1:
                if (DownloadManager.getInstance().isHotSearchPopEnabled()) {
                    onCleared();
                } else {
                    markFailed(progress, pkg);
                }

                break;
            default:
                updateProgress(progress, pkg);
        }
    }

    /**
     * Codes 0 and 1 mark the task installing, 2 runs onFailed, and any other code reports an
     * install failure. Both failure paths remove the entry from downloadStates.
     */
    public final void handleResultCode(int resultCode, String pkg) {
        switch (resultCode) {
            case 0:
            case 1:
                markInstalling(pkg);
                break;
            case 2:
                onFailed(pkg);
                downloadStates.remove(pkg);
                break;
            default:
                onInstallFailed(pkg);
                downloadStates.remove(pkg);
                break;
        }
    }

    /**
     * WebView calls are made on the main thread. The null check sits inside the runnable, so a
     * view that becomes null before it runs is skipped. Script errors are logged, not rethrown.
     */
    public final void notifyH5Status(Status status) {
        ThreadUtils.runOnMainThread(() -> {
            if (webView == null) {
                return;
            }
            try {
                String script = JavaScriptUtils.buildAgStatusJs(status);
                webView.evaluateJavascript(script, null);
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(TAG, "nativeToH5Refresh js error");
            }
        });
    }

    /**
     * Only tasks in state 0 or 1 are reported to DownloadManager as state 1; other states are left
     * unchanged.
     */
    public final void setDownloadPaused(String packageName) {
        AgdDownloadHelper taskInfo = getTaskInfo(packageName);
        if (taskInfo == null) {
            return;
        }

        int state = taskInfo.getState();
        if (state == 0 || state == 1) {
            DownloadManager.getInstance().updatePackageDownloadState(packageName, 1);
        }
    }

    /**
     * Does nothing here; it is non-final, so subclasses can override it.
     */
    public void onCleared() {
    }

    @Override
    public void resetState(String packageName) {
        resetDownloadState(packageName);
    }

    public final void updateProgress(int downloadProgress, String packageName) {
        AgdDownloadHelper taskInfo = getTaskInfo(packageName);
        if (taskInfo == null) {
            return;
        }

        // setDiscount receives the download progress value.
        taskInfo.setDiscount(downloadProgress);
        taskInfo.setState(1);
    }

    /**
     * Empty names are ignored. Otherwise the listeners, the manager's task and the local entry are
     * all dropped, and the manager state is set to 2.
     */
    public final void removeDownloadTask(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            DownloadManager.getInstance().removeButtonListeners(packageName);
            DownloadManager.getInstance().removeTask(packageName);
            DownloadManager.getInstance().updatePackageDownloadState(packageName, 2);
            downloadStates.remove(packageName);
        }
    }

    public final void onDetached() {
    }

    /**
     * Unlike the state 5 and 8 path, this keeps the downloadStates entry and records the last
     * progress with state 2.
     */
    public final void markFailed(int downloadProgress, String packageName) {
        AgdDownloadHelper taskInfo = getTaskInfo(packageName);

        if (taskInfo == null) {
            return;
        }
        taskInfo.setDiscount(downloadProgress);
        taskInfo.setState(2);
    }

    /**
     * Does not remove the downloadStates entry; handleResultCode does that after calling this
     * method.
     */
    public void onFailed(String packageName) {
        DownloadManager.getInstance().removeButtonListeners(packageName);

        AgdDownloadHelper taskInfo = getTaskInfo(packageName);
        if (taskInfo != null) {
            taskInfo.setState(3);
        }

        OperationAppStore.removeOperation(packageName);
        DownloadManager.getInstance().updatePackageDownloadState(packageName, 2);
        DownloadManager.getInstance().removePausedPackage(packageName);
    }

    /**
     * Resets the task to state 0 before showing the failure toast; listener removal is skipped for
     * empty names.
     */
    public void onInstallFailed(String packageName) {
        resetDownloadState(packageName);
        ToastUtil.showToast(HwSearchApp.getInstance(), R.string.market_install_install_failed);
        if (!TextUtils.isEmpty(packageName)) {
            DownloadManager.getInstance().removeButtonListeners(packageName);
        }
    }

    public void resetDownloadState(String packageName) {
        AgdDownloadHelper taskInfo = getTaskInfo(packageName);
        if (taskInfo == null) {
            return;
        }
        taskInfo.setState(0);
    }

    public final void markInstalling(String packageName) {
        // onDetached does nothing here, so only the change to state 4 takes effect.
        onDetached();
        AgdDownloadHelper taskInfo = getTaskInfo(packageName);
        if (taskInfo == null) {
            return;
        }
        taskInfo.setState(4);
    }

    @Override
    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

}

/*
 * Routes app download commands (start, pause, resume, stop, task query and mini detail page) to
 * the agd client through AgdDownloadHelper2. When the client is not connected, each command is
 * queued as a PendingCommand, a connection is started, and onConnected replays the queue. It keeps
 * two shared maps: package name to the CardPresenter list that shows download state, and package
 * name to DownloadInfo, which is also written to preferences as JSON. MyDownloadCallback gets
 * status updates from agd, updates the task map and refreshes the presenters. A delayed
 * main-thread handler message disconnects agd once no presenters remain registered.
 */
package com.huawei.search.component.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskInfo;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.search.application.HwSearchApp;
import com.huawei.weblibrary.bean.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.alibaba.fastjson.JSONException;

import unnamed.TaskExecutor;
import unnamed.CardPresenter;
import unnamed.JsonUtil;
import unnamed.PendingCommand;
import unnamed.CollectionUtil;
import unnamed.PreferenceUtil;
import unnamed.MessageEvent;
import unnamed.OperationAppStore;
import unnamed.ContextUtil;
import unnamed.SecretUtil;
import unnamed.Logger;
import unnamed.RxEventBus;
import unnamed.AppInstallUtil;
import unnamed.StringUtil;
import unnamed.AgdDownloadHelper2;
import unnamed.DownloadRequest;
import unnamed.DownloadNotification;
import unnamed.DownloadNotifyManager;

/**
 * Download Manager
 *
 */
public class DownloadManager {
    /**
     * Preferences file that holds the int download setting read and written by getDownloadSettings
     * and saveDownloadSettings.
     */
    private static final String PM_NAME = "DownloadCommonInfo";

    private static final String PK_DOWNLOAD_SETTINGS = "downloadSettings";

    /**
     * Preferences file that holds the task map as one JSON string; clearDownloadTaskData wipes the
     * whole file.
     */
    private static final String PM_NAME_TASK = "DownloadTaskInfo";

    private static final String PK_DOWNLOAD_TASK_DATA = "DownloadTaskData";

    /**
     * Key that MyDownloadCallback reports from getDownloadRegisterKey when it is registered with
     * agd.
     */
    private static final String REGISTER_KEY = "SearchDownloadRegisterKey";

    /**
     * Hard age limit for any queued command; isCommandValid rejects older commands whatever their
     * own timeout is.
     */
    private static final long WAIT_THRESHOLD = 3000L;

    /**
     * A queued command whose timeout equals this value is limited only by WAIT_THRESHOLD.
     */
    private static final long WAIT_DURATION_DEFAULT = 0;

    /**
     * Used twice for a mini detail request: as the delay of the timeout message and as the
     * lifetime of its queued command.
     */
    private static final long WAIT_DURATION_MINI_DETAIL = 500L;

    /**
     * Only the newest this many queued commands are replayed on connect; older ones are dropped
     * without running.
     */
    private static final int MAX_PENDING_COMMANDS = 10;

    /**
     * Handler message that carries a DownloadRequest in obj and ends a mini detail wait with a
     * timeout status.
     */
    private static final int MSG_OPEN_MINI_DETAIL_TIMEOUT = 16;

    private static final String CLASS_NAME = "DownloadManager";

    /**
     * Status code passed to the mini detail callback when agd did not connect in time.
     */
    private static final int AGD_RESULT_TIMEOUT = 1010;

    /**
     * Delay, in milliseconds, of the disconnect message sent by disconnectAgdInBackground.
     */
    private static final int DELAY_DISCONNECT_AGD = 10000;

    /**
     * Handled only when no presenters remain registered; tryConnectAgd and scheduleDisconnect
     * cancel it when it is pending.
     */
    private static final int MSG_DISCONNECT_AGD = 14;

    /**
     * Messages 11, 12, 13 and 15 are sent by the connection callbacks but reach only the handler's
     * logging default branch.
     */
    private static final int MSG_CONNECT_FAILED = 12;

    private static final int MSG_CONNECT_SUSPEND = 13;

    /**
     * onConnectionFailed retries only while mRetryCount is below this. Each queuing call also adds
     * one, so two calls queued before a failure leave a single retry.
     */
    private static final int MAX_RETRY_TIMES = 3;

    private static final int MSG_RECONNECT = 15;

    private static final int MSG_CONNECT_SUC = 11;

    /**
     * Saved as the setting when the hot search window pop switch is on and a stored value
     * conflicts with it.
     */
    private static final int DOWNLOAD_SETTINGS_NONE = 1001;

    private static final int DOWNLOAD_SETTINGS_HOT_SEARCH = 1002;

    /**
     * Values of sConnectStatus: INIT after cleanup, ING while connect runs, SUCCESS after
     * onConnected, FAILED after a suspend, a final failure or a disconnect.
     */
    private static final int CONNECT_STATUS_INIT = 0;

    private static final int CONNECT_STATUS_ING = 1;

    private static final int CONNECT_STATUS_SUCCESS = 2;

    private static final int CONNECT_STATUS_FAILED = 3;

    /**
     * The pop switch counts as enabled only when its stored string equals this value; a missing
     * value reads as the default "0".
     */
    private static final String DOWNLOAD_ENABLE = "1";

    private static final String SP_NAME_SYS_PARAM = "SysParamConfig";

    private static final String KEY_HOT_SEARCH_WINDOW_POP = "hotSearchWindowPopSwitch";

    private static final String DEFAULT_WINDOW_POP_STATUS = "0";

    /**
     * Volatile so double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile DownloadManager sInstance;

    /**
     * Static and shared by all callers; tryDisconnectAgd and isNotConnecting read it to decide
     * whether a connect is in progress.
     */
    public static volatile int sConnectStatus = CONNECT_STATUS_INIT;

    //Key:packageName,value:downloading or wait for downloading
    public Map<String, DownloadInfo> mDownloadTaskMap;

    /**
     * Created once and reused, so each registerDownloadCallback call registers the same stub
     * again.
     */
    public MyDownloadCallback mDownloadCallback;

    /**
     * Default receiver of task query results; queryTasksNow uses it when the caller gives no
     * callback.
     */
    public ResultCallback<QueryTaskResponse> mTaskCallback;

    // commands that need the agd connection are cached here while agd is disconnected
    // and run after agd connects successfully, then removed from the list
    // a cached command is valid for WAIT_THRESHOLD at most
    public List<PendingCommand> mPendingCommands = new CopyOnWriteArrayList<>();

    /**
     * Package name to presenters that must follow that package's download state. Lists are
     * copy-on-write, so removing while iterating (as removeDownloadInstance does) does not throw.
     */
    public Map<String, List<CardPresenter>> mDownloadInstanceMap;

    /**
     * Built once by initConnectionCallbacks and passed to every connect call.
     */
    public AgdApiClient.ConnectionCallbacks connectionCallbacks;

    /**
     * Runs on the main looper, so disconnects and mini detail timeouts are handled on the UI
     * thread whatever thread posted them.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        Logger.info(CLASS_NAME, "get msg:" + msg.what);
        switch (msg.what) {
            case MSG_DISCONNECT_AGD:
                // Disconnects only when no package has presenters registered; otherwise the
                // message is dropped and agd stays connected.
                if (getInstance().isInstanceMapEmpty()) {
                    tryDisconnectAgd();
                }
                break;
            case MSG_OPEN_MINI_DETAIL_TIMEOUT:
                handleMiniDetailTimeout(msg);
                break;
            default:
                Logger.info(CLASS_NAME, "other msg:" + msg.what);
                break;
        }
        return true;
    });

    /**
     * Builds the default query callback before the maps exist; the callback touches the maps only
     * when it later runs.
     */
    public DownloadManager() {
        initQueryCallback();
        mDownloadInstanceMap = new ConcurrentHashMap<>(16);
        mDownloadTaskMap = new ConcurrentHashMap<>(16);
    }

    /**
     * Lazily creates the single shared instance; the second null check inside the lock stops two
     * threads from each creating one.
     */
    public static DownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Schedules a delayed disconnect instead of disconnecting at once, so a command issued within
     * ten seconds can cancel it through tryConnectAgd.
     */
    public void disconnectAgdInBackground() {
        Logger.info(CLASS_NAME, "disConnectAgdBackground");
        scheduleDisconnect(DELAY_DISCONNECT_AGD);
    }

    /**
     * save download instance
     *
     * @param pkg         : package
     * @param downloadApp : download app
     */
    public void saveInstance(String pkg, CardPresenter downloadApp) {
        Logger.info(CLASS_NAME, "saveInstance:" + pkg);
        if (TextUtils.isEmpty(pkg) || downloadApp == null) {
            return;
        }

        if (mDownloadInstanceMap == null) {
            mDownloadInstanceMap = new ConcurrentHashMap<>(16);
        }

        // Creates a list for a new package and puts it back every time, so a new list gets stored.
        // The same presenter is not added twice, going by equals.
        List<CardPresenter> appAdapters = mDownloadInstanceMap.get(pkg);
        if (appAdapters == null) {
            appAdapters = new CopyOnWriteArrayList<>();
        }

        if (!appAdapters.contains(downloadApp)) {
            appAdapters.add(downloadApp);
        } else {
            Logger.info(CLASS_NAME, "btn had been added");
        }
        mDownloadInstanceMap.put(pkg, appAdapters);
    }

    /**
     * unregister download
     *
     * @param pkg : package
     */
    public void unregisterDownload(String pkg) {
        // Drops every presenter of the package at once, after which isPackageUnregistered reports
        // true for it while other packages stay registered.
        Logger.info(CLASS_NAME, "unregisterDownload:" + pkg);
        if (TextUtils.isEmpty(pkg)) {
            return;
        }

        if (mDownloadInstanceMap != null) {
            mDownloadInstanceMap.remove(pkg);
            Logger.info(CLASS_NAME, "unregisterDownload:remove-" + pkg);
        }
    }

    /**
     * clear all download instances
     */
    public void clearInstances() {
        if (mDownloadInstanceMap != null) {
            mDownloadInstanceMap.clear();
        }
    }

    /**
     * refresh download button
     *
     * @param pkg : package
     */
    public void refreshBtnStatus(String pkg) {
        // Calls resetState on each presenter of the package; null entries are skipped, and an
        // unknown package or empty map does nothing.
        Logger.info(CLASS_NAME, "refreshBtnStatusFromReceiver:" + pkg);
        if (CollectionUtil.isEmpty(mDownloadInstanceMap) || pkg == null) {
            return;
        }

        List<CardPresenter> btnList = mDownloadInstanceMap.get(pkg);
        if (btnList == null) {
            return;
        }
        for (CardPresenter app: btnList) {
            if (app == null) {
                continue;
            }
            Logger.info(CLASS_NAME, "refreshBtnStatusFromReceiver-contain refreshing button, pkgName:" + pkg);
            app.resetState(pkg);
        }
    }

    /**
     * check package is unregistered
     *
     * @param pkg : package
     * @return : is unregistered
     */
    public boolean isPackageUnregistered(String pkg) {
        // An empty instance map or an empty package name gives false, so the result is true only
        // when other packages are registered and this one is not.
        boolean pkgUnregistered = false;
        if (!CollectionUtil.isEmpty(mDownloadInstanceMap) && !TextUtils.isEmpty(pkg)) {
            pkgUnregistered = !mDownloadInstanceMap.containsKey(pkg);
        } else {
            Logger.error(CLASS_NAME, "ignoreStatusChange, pkg= " + pkg);
        }

        return pkgUnregistered;
    }

    /**
     * clean task
     */
    public final void clearTask() {
        Logger.info(CLASS_NAME, "clearTask");
        clearDownloadTaskData();
    }

    /**
     * Marks the status FAILED instead of INIT, so isNotConnecting lets the next tryConnectAgd
     * reconnect.
     */
    public final void disconnectAgd() {
        Logger.info(CLASS_NAME, "disConnectAgd now");
        AgdDownloadHelper2.getInstance().disconnect();
        sConnectStatus = CONNECT_STATUS_FAILED;
    }

    /**
     * Order matters: handler messages are removed after the disconnect so no delayed disconnect or
     * mini detail timeout fires later. The status is reset to INIT last, overriding the FAILED set
     * by disconnectAgd.
     */
    public void cleanup() {
        clearInstances();
        disconnectAgd();
        mHandler.removeCallbacksAndMessages(null);
        mPendingCommands.clear();
        sConnectStatus = CONNECT_STATUS_INIT;
        Logger.info(CLASS_NAME, "download cleanup");
    }

    /**
     * openDetailPage
     *
     * @param pkg            : package
     * @param traceId        : trace id
     * @param callback       : callback
     * @param fromDetailPage : is from detail page
     */
    public void openDetailPage(String pkg, String traceId, ResultCallback<TaskOperationResponse> callback,
                               boolean fromDetailPage) {
        // An empty buoy id makes startMiniDetailDownload fall back to the helper's auto download
        // channel.
        openMiniDetailPage(pkg, traceId, callback, fromDetailPage, "");
    }

    /**
     * openAgdHalfDetail
     *
     * @param pkg : package
     * @param traceId : traceId
     * @param callback : callback
     * @param fromDetailPage : is from detail page
     */
    public void openAgdHalfDetail(String pkg, String traceId, ResultCallback<TaskOperationResponse> callback,
        boolean fromDetailPage) {
        // Same path as openDetailPage but with a fixed buoy id, so the auto download channel is
        // not used.
        openMiniDetailPage(pkg, traceId, callback, fromDetailPage, "5400");
        Logger.info(CLASS_NAME, "open agd half detail");
    }

    /**
     * openMiniDetailPage
     *
     * @param pkg            : package
     * @param traceId        : trace id
     * @param callback       : callback
     * @param fromDetailPage : is from detail page
     * @param buoyId         : buoyId
     */
    public void openMiniDetailPage(String pkg, String traceId, ResultCallback<TaskOperationResponse> callback,
                                   boolean fromDetailPage, String buoyId) {
        // A request without a package or callback is dropped silently, because the timeout path
        // must always call the callback.
        if (TextUtils.isEmpty(pkg) || callback == null) {
            return;
        }

        // Keeps at most one mini detail request waiting: an earlier queued one and its timeout
        // message are discarded first.
        removeMiniDetailCommands();

        DownloadRequest request = new DownloadRequest(pkg, null, traceId, null,
                callback, fromDetailPage, buoyId);
        if (AgdDownloadHelper2.getInstance().isConnected()) {
            startMiniDetailDownload(request);
        } else {
            Logger.info(CLASS_NAME, "openMiniDetailPage: wait");
            // While waiting, two things race: the timeout message delivers status 1010 after 500
            // ms, and the queued command is replayed only if onConnected runs before it expires.
            Message msg = new Message();
            msg.what = MSG_OPEN_MINI_DETAIL_TIMEOUT;
            msg.obj = request;
            mHandler.sendMessageDelayed(msg, WAIT_DURATION_MINI_DETAIL);
            mPendingCommands.add(new PendingCommand(5, request, WAIT_DURATION_MINI_DETAIL));
            initConnectionCallbacks();
            mRetryCount++;
            tryConnectAgd();
        }
    }

    /**
     * Every other queuing command also calls this, so a start, pause, resume, stop or query issued
     * while disconnected cancels a waiting mini detail request and its timeout callback.
     */
    public final void removeMiniDetailCommands() {
        Logger.debug(CLASS_NAME, "removeMiniDetailCmd");
        mHandler.removeMessages(MSG_OPEN_MINI_DETAIL_TIMEOUT);
        mPendingCommands.removeIf(
                    cmd -> cmd.type == 5);

    }

    /**
     * Queued stops are replayed by calling this method again, which then takes the connected
     * branch.
     */
    public void stopDownload(String pkg, ResultCallback<TaskOperationResponse> callback) {
        Logger.info(CLASS_NAME, "stopDownLoadApp");
        if (TextUtils.isEmpty(pkg) || callback == null) {
            Logger.info(CLASS_NAME, "TextUtils.isEmpty(pkgName) || resultCallback == null");
            return;
        }

        DownloadRequest request = new DownloadRequest(pkg, null, callback, false);

        if (AgdDownloadHelper2.getInstance().isConnected()) {
            Logger.info(CLASS_NAME, "stop: connected");
            AgdDownloadHelper2.getInstance().stopDownload(pkg, callback);
        } else {
            Logger.info(CLASS_NAME, "stop: wait");
            removeMiniDetailCommands();
            mPendingCommands.add(new PendingCommand(6, request));
            initConnectionCallbacks();
            mRetryCount++;
            tryConnectAgd();
        }
    }

    /**
     * startDownload
     *
     * @param pkg              : package
     * @param miniIcon         : mini icon
     * @param categoryId       : category id
     * @param referrer         : referrer
     * @param traceId          : trace id
     * @param downloadInstance : download instance
     * @param callback         : callback
     */
    public void startDownload(String pkg, String miniIcon, String categoryId,
                              String referrer, String traceId, CardPresenter downloadInstance,
                              ResultCallback<TaskOperationResponse> callback,
                              boolean fromDetailPage) {
        // A presenter is required here because startDownloadActual registers it for status
        // refreshes.
        if (TextUtils.isEmpty(pkg) || callback == null || downloadInstance == null) {
            return;
        }

        DownloadRequest task = new DownloadRequest(pkg, miniIcon, categoryId,
                referrer, traceId, downloadInstance, callback, fromDetailPage);

        if (AgdDownloadHelper2.getInstance().isConnected()) {
            Logger.info(CLASS_NAME, "startDownloadActual");
            startDownloadActual(task);
        } else {
            Logger.info(CLASS_NAME, "start: wait");
            removeMiniDetailCommands();
            mPendingCommands.add(new PendingCommand(2, task));
            initConnectionCallbacks();
            mRetryCount++;
            tryConnectAgd();
        }
    }

    /**
     * resume download
     *
     * @param pkg            : package
     * @param downloadApp    : download App
     * @param callback       : callback
     * @param fromDetailPage : is from detail page
     */
    public void resumeDownload(String pkg, CardPresenter downloadApp,
                               ResultCallback<TaskOperationResponse> callback,
                               boolean fromDetailPage) {
        // Like startDownload, the presenter is needed because resumeDownloadActual registers it
        // for refreshes.
        if (TextUtils.isEmpty(pkg) || downloadApp == null || callback == null) {
            return;
        }

        DownloadRequest request = new DownloadRequest(pkg, downloadApp,
                callback, fromDetailPage);
        if (AgdDownloadHelper2.getInstance().isConnected()) {
            Logger.info(CLASS_NAME, "resume: connected");
            resumeDownloadActual(request);
        } else {
            Logger.info(CLASS_NAME, "resume: wait");
            removeMiniDetailCommands();
            mPendingCommands.add(new PendingCommand(4, request));
            initConnectionCallbacks();
            mRetryCount++;
            tryConnectAgd();
        }
    }

    /**
     * pause download
     *
     * @param pkg      : package
     * @param callback : callback
     */
    public void pauseDownload(String pkg, ResultCallback<TaskOperationResponse> callback) {
        // Only the package is checked; a null callback is passed on to the helper as it is.
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        DownloadRequest request = new DownloadRequest(pkg, callback);
        if (AgdDownloadHelper2.getInstance().isConnected()) {
            Logger.info(CLASS_NAME, "pause: connected");
            pauseDownloadActual(request);
        } else {
            Logger.info(CLASS_NAME, "pause: wait");
            removeMiniDetailCommands();
            mPendingCommands.add(new PendingCommand(3, request));
            initConnectionCallbacks();
            mRetryCount++;
            tryConnectAgd();
        }
    }

    /**
     * query task
     *
     * @param callback : callback
     */
    public void queryTasks(ResultCallback<QueryTaskResponse> callback) {
        // A null callback is kept as it is when queued; the default mTaskCallback is chosen only
        // when the query runs.
        if (AgdDownloadHelper2.getInstance().isConnected()) {
            Logger.info(CLASS_NAME, "query: connected");
            queryTasksNow(callback);
        } else {
            Logger.info(CLASS_NAME, "query: wait");
            removeMiniDetailCommands();
            PendingCommand command = new PendingCommand(1);
            command.queryCallback = callback;
            mPendingCommands.add(command);
            initConnectionCallbacks();
            mRetryCount++;
            tryConnectAgd();
        }
    }

    /**
     * query task
     */
    public void queryAllTasks() {
        queryTasks(null);
    }

    public Map<String, DownloadInfo> getTaskMap() {
        return mDownloadTaskMap;
    }

    /**
     * Get the specific download status.
     *
     * @param context : context
     * @param pkg     : package
     * @return isDownloading : isDownloading
     */
    public static boolean isDownloading(Context context, String pkg) {
        // Static helper that reads the shared instance's task map; an empty context or package, or
        // a package AppInstallUtil says is not downloadable, gives false.
        boolean isDownloading = false;
        if (context == null || TextUtils.isEmpty(pkg)) {
            return isDownloading;
        }
        if (!AppInstallUtil.isDownloadable(pkg)) {
            return isDownloading;
        }
        Map<String, DownloadInfo> tempMap = DownloadManager.getInstance().getTaskMap();
        if (tempMap == null) {
            return true;
        } else {
            DownloadInfo tempAppStatusTask = tempMap.get(pkg);
            if (tempAppStatusTask == null) {
                return true;
            } else {
                // Status 2 in a recorded task is read as downloading; any other recorded status
                // gives false.
                isDownloading = tempAppStatusTask.getStatus() == 2;
            }
        }
        return isDownloading;
    }

    /**
     * download settings
     *
     * @param configCode : config code
     */
    public void saveDownloadSettings(int configCode) {
        PreferenceUtil.putInt(PM_NAME, PK_DOWNLOAD_SETTINGS, configCode);
    }


    /**
     * get download settings
     *
     * @return download config
     */
    public int getDownloadSettings() {
        // Default is NONE when the pop switch is on, HOT_SEARCH otherwise. A stored value
        // overrides it, except that a stored HOT_SEARCH with the switch on is rewritten to NONE.
        // Example: switch on and stored 1002 returns 1001 and saves 1001.
        int downloadSettings = isHotSearchWindowPopEnabled()
                ? DOWNLOAD_SETTINGS_NONE : DOWNLOAD_SETTINGS_HOT_SEARCH;
        if (HwSearchApp.getInstance() == null) {
            Logger.info(CLASS_NAME, "context is null when get dl config");
            return downloadSettings;
        }
        downloadSettings = PreferenceUtil
                .getInt(PM_NAME, PK_DOWNLOAD_SETTINGS, downloadSettings);
        if (isHotSearchWindowPopEnabled() && downloadSettings == DOWNLOAD_SETTINGS_HOT_SEARCH) {
            saveDownloadSettings(DOWNLOAD_SETTINGS_NONE);
            downloadSettings = DOWNLOAD_SETTINGS_NONE;
        }
        return downloadSettings;
    }

    /**
     * agd exist and supported check
     *
     * @param context : context
     * @return isSupported : isSupported
     */
    public boolean isAgdVersionSupported(Context context) {
        // Compares the installed version code of the market package named in the call with a fixed
        // minimum; the context is only null-checked.
        if (context == null) {
            return false;
        }
        int agdVersionCode = AppInstallUtil.getVersionCode("com.huawei.appmarket");
        return agdVersionCode >= StringUtil.parseInt("110002000");
    }

    /**
     * Builds the default query callback only once, so repeated calls from queryTasksNow keep the
     * first instance.
     */
    public final void initQueryCallback() {
        if (mTaskCallback != null) {
            return;
        }
        mTaskCallback = status -> {
            // Any non-null response re-registers the status callback first, so updates after the
            // query also reach MyDownloadCallback.
            if (status != null && status.getResponse() != null) {
                registerDownloadCallback();
                Map<String, TaskInfo> taskMap = status.getResponse().getTaskList();
                if (taskMap != null && !taskMap.isEmpty()) {
                    Map<String, DownloadInfo> appList = new HashMap<>(16);
                    for (Map.Entry<String, TaskInfo> entry : taskMap.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        String key = entry.getKey();
                        TaskInfo value = entry.getValue();
                        // Entries with an empty key, a null value or app status type 0 are
                        // skipped. Example: {a: type 1, b: type 0} stores only a.
                        if (TextUtils.isEmpty(key) || value == null
                                || value.getAppStatusType() == 0) {
                            continue;
                        }
                        DownloadInfo taskInfo = new DownloadInfo();
                        taskInfo.setPackageName(entry.getKey());
                        taskInfo.setAppType(value.getAppStatusType());
                        taskInfo.setStatus(value.getStatus());
                        taskInfo.setProgress(value.getProgress());
                        appList.put(entry.getKey(), taskInfo);
                    }
                    // Replaces both the stored JSON and the in-memory map with the converted
                    // tasks, rather than merging them.
                    saveDownloadTasks(appList);
                    Logger.info(CLASS_NAME, "downloadMap size:" + appList.size());
                } else {
                    Logger.info(CLASS_NAME, "mTaskCallback- taskMap is null");
                    clearTask();
                }
            } else {
                clearTask();
            }
        };
    }

    /**
     * Runs the helper query on TaskExecutor, so results reach the callback asynchronously and not
     * on the calling thread.
     */
    public final void queryTasksNow(ResultCallback<QueryTaskResponse> callback) {
        initQueryCallback();
        Logger.info(CLASS_NAME, "queryTasks now.");
        TaskExecutor.getInstance().execute(() ->
                AgdDownloadHelper2.getInstance().queryTasks(
                        callback == null ? mTaskCallback : callback));
    }

    /**
     * Updates an existing DownloadInfo in place or creates one with the package name; an empty
     * package is ignored.
     */
    public final void saveAppStatus(String pkg, int appStatusType, int status, int progress) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }

        if (mDownloadTaskMap == null) {
            mDownloadTaskMap = new ConcurrentHashMap<>(16);
        }

        DownloadInfo taskInfo = mDownloadTaskMap.get(pkg);
        if (taskInfo == null) {
            taskInfo = new DownloadInfo();
            taskInfo.setPackageName(pkg);
        }
        taskInfo.setAppType(appStatusType);
        taskInfo.setStatus(status);
        taskInfo.setProgress(progress);
        mDownloadTaskMap.put(pkg, taskInfo);
    }

    /**
     * Each call registers again with a new result callback that only logs the status code; the
     * status stub itself is reused.
     */
    public void registerDownloadCallback() {
        if (mDownloadCallback == null) {
            mDownloadCallback = new MyDownloadCallback();
        }
        ResultCallback callback = new ResultCallback<TaskOperationResponse>() {
            @Override
            public void onResult(Status<TaskOperationResponse> status) {
                if (status == null) {
                    return;
                }
                Logger.info(CLASS_NAME,
                        "registerDownloadCallback-DownloadCallback result code = " + status.getStatusCode());
            }
        };
        AgdDownloadHelper2.getInstance().registerDownloadCallback(callback, mDownloadCallback);
    }

    /**
     * Cancels any pending delayed disconnect first. It then connects when no attempt is running or
     * succeeded, or whenever the helper reports no connection, so a new connect can start while
     * one is already running.
     */
    public final void tryConnectAgd() {
        mHandler.removeMessages(MSG_DISCONNECT_AGD);
        if (isNotConnecting() || !AgdDownloadHelper2.getInstance().isConnected()) {
            sConnectStatus = CONNECT_STATUS_ING;
            Logger.info(CLASS_NAME, "connectAgd now");
            AgdDownloadHelper2.getInstance().connect(connectionCallbacks);
        }
        Logger.info(CLASS_NAME, "connectAgd now end");
    }

    /**
     * Registers for status updates before starting, then records the presenter and a notification
     * with the request's icon and category for this package.
     */
    public final void startDownloadActual(DownloadRequest request) {
        if (request == null || request.packageName == null) {
            Logger.error(CLASS_NAME, "startDownloadActual param is null");
            return;
        }
        registerDownloadCallback();
        // The trace id is normalised to a JSON string by toJsonString before it is handed to the
        // helper.
        String traceId = toJsonString(request.traceId);
        AgdDownloadHelper2.getInstance().startDownloadWithAutoParams(request.packageName, request.referrer,
                traceId, request.callback, request.fromDetailPage);
        saveInstance(request.packageName, request.downloadInstance);
        DownloadNotification task = new DownloadNotification(request.packageName,
                request.miniIcon, request.categoryId);
        DownloadNotifyManager.getInstance().addNotification(request.packageName, task);
        Logger.info(CLASS_NAME, "startDownloadActual pkg:" + request.packageName);
    }

    /**
     * Pause does not record a presenter; it relies on presenters saved by an earlier start or
     * resume.
     */
    public final void pauseDownloadActual(DownloadRequest request) {
        if (request == null || request.packageName == null) {
            Logger.error(CLASS_NAME, "pauseDownloadActual param is null.");
            return;
        }
        registerDownloadCallback();
        AgdDownloadHelper2.getInstance().pauseTask(request.packageName, request.callback);
        Logger.info(CLASS_NAME, "pauseDownloadActual now.");
    }

    /**
     * Re-records the presenter after resuming, so a presenter created after the original start
     * also gets status refreshes.
     */
    public final void resumeDownloadActual(DownloadRequest request) {
        if (request == null || request.packageName == null) {
            Logger.error(CLASS_NAME, "resumeDownloadActual param is null.");
            return;
        }
        registerDownloadCallback();
        AgdDownloadHelper2.getInstance().resumeTask(
                request.packageName, request.callback, request.fromDetailPage);
        saveInstance(request.packageName, request.downloadInstance);
        Logger.info(CLASS_NAME, "resumeDownloadActual now.");
    }

    /**
     * Clears the mini detail timeout first, so the caller's callback is not also sent a timeout
     * status after the request starts.
     */
    public final void startMiniDetailDownload(DownloadRequest request) {
        removeMiniDetailCommands();
        if (request == null || request.packageName == null) {
            Logger.error(CLASS_NAME, "startDownLoadInMiniDetailPageActual param is null");
            return;
        }
        String buoyId = request.buoyId;
        if (TextUtils.isEmpty(request.buoyId)) {
            buoyId = AgdDownloadHelper2.getInstance().getAutoDownloadChannel();
        }
        String traceId = toJsonString(request.traceId);
        AgdDownloadHelper2.getInstance().startDownloadTask(request.packageName, traceId,
                buoyId, request.callback, request.fromDetailPage);
        Logger.info(CLASS_NAME, "startDownLoadInMiniDetailPageActual pkg:" + request.packageName);
    }

    /**
     * Matches presenters by getInstanceId against the given name, across every package key, not by
     * the map key. Lists left empty, or already empty, are removed from the map.
     */
    public void removeDownloadInstance(String pkgName) {
        Logger.info(CLASS_NAME, "removeDownloadInstance: " + pkgName);
        if (mDownloadInstanceMap == null || mDownloadInstanceMap.isEmpty() || pkgName == null) {
            return;
        }
        Iterator<Map.Entry<String, List<CardPresenter>>> iterator = mDownloadInstanceMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<CardPresenter>> entry = iterator.next();
            if (entry == null) {
                continue;
            }
            List<CardPresenter> appAdapters = entry.getValue();
            if (!ContextUtil.isEmpty(appAdapters)) {
                for (Iterator<CardPresenter> iter = appAdapters.iterator(); iter.hasNext();) {
                    CardPresenter appAdapter = iter.next();
                    if (appAdapter == null) {
                        continue;
                    }
                    if (pkgName.equals(appAdapter.getInstanceId())) {
                        // Removing from the copy-on-write list during iteration is allowed; the
                        // iterator keeps walking its snapshot.
                        appAdapters.remove(appAdapter);
                    }
                }
                if (ContextUtil.isEmpty(appAdapters)) {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * The notification is removed before the checks, so it goes even when the task map is empty or
     * the name is empty.
     */
    public void removeDownloadTask(String pkgName) {
        DownloadNotifyManager.getInstance().removeNotification(pkgName);
        if (mDownloadTaskMap == null || mDownloadTaskMap.isEmpty() || TextUtils.isEmpty(pkgName)) {
            return;
        }

        mDownloadTaskMap.remove(pkgName);
    }

    public boolean isHotSearchWindowPopEnabled() {
        return TextUtils.equals(DOWNLOAD_ENABLE, PreferenceUtil
                .getString(SP_NAME_SYS_PARAM, KEY_HOT_SEARCH_WINDOW_POP, DEFAULT_WINDOW_POP_STATUS));
    }

    /**
     * Built only once; every queuing path calls this before tryConnectAgd so connect always gets
     * these callbacks.
     */
    public final void initConnectionCallbacks() {
        if (connectionCallbacks != null) {
            return;
        }
        connectionCallbacks = new AgdApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
                Logger.info(CLASS_NAME, "onConnected:thread:" + Thread.currentThread().getName());
                // Retry count is reset before the replay, so commands queued later start counting
                // from zero again.
                sConnectStatus = CONNECT_STATUS_SUCCESS;
                mRetryCount = 0;
                runPendingCommands();
                mHandler.sendEmptyMessage(MSG_CONNECT_SUC);
            }

            @Override
            public void onConnectionSuspended(int resultCode) {
                Logger.info(CLASS_NAME, "onConnectionSuspended resultCode = " + resultCode);
                // A suspended connection drops all cached task data, because status updates can no
                // longer arrive.
                sConnectStatus = CONNECT_STATUS_FAILED;
                clearTask();
                mHandler.sendEmptyMessage(MSG_CONNECT_SUSPEND);
            }

            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Logger.info(CLASS_NAME, "onConnectionFailed, status code: " + connectionResult.getStatusCode());
                // Each failure while below the limit reconnects and adds one. Example: one queued
                // command makes the count 1, and failures then retry at 1 and 2, then stop at 3
                // with status FAILED.
                if (mRetryCount < MAX_RETRY_TIMES) {
                    Logger.info(CLASS_NAME, "connection retry");
                    mRetryCount++;
                    tryConnectAgd();
                    sConnectStatus = CONNECT_STATUS_ING;
                    mHandler.sendEmptyMessage(MSG_RECONNECT);
                } else {
                    sConnectStatus = CONNECT_STATUS_FAILED;
                    mHandler.sendEmptyMessage(MSG_CONNECT_FAILED);
                }
            }
        };
    }

    /**
     * Empty input gives "". Text starting with "{" is returned as is. Otherwise it tries a safe
     * Base64 decode and returns the decoded text, or the input unchanged if the decode gives
     * nothing.
     */
    public final String toJsonString(String stringSource) {
        if (TextUtils.isEmpty(stringSource)) {
            return "";
        }
        if (stringSource.startsWith("{")) {
            return stringSource;
        }
        String jsStr2Json = SecretUtil.decodeSafeBase64(stringSource);
        if (!TextUtils.isEmpty(jsStr2Json)) {
            return jsStr2Json;
        }
        return stringSource;
    }

    /**
     * Two limits apply: every command expires 3000 ms after creation, and one with a non-default
     * timeout must also be strictly younger than that timeout. Example: timeout 500 is valid at
     * 400 ms and rejected at 600 ms; a clock set back before createTime also rejects it.
     */
    public final boolean isCommandValid(PendingCommand command) {
        if (command == null) {
            return false;
        }

        long now = System.currentTimeMillis();
        if (now < command.createTime || now > command.createTime + WAIT_THRESHOLD) {
            Logger.info(CLASS_NAME, "invalid time or > 3s, discard cmdType:" + command.type);
            return false;
        }

        if (command.timeout == WAIT_DURATION_DEFAULT) {
            return true;
        }

        if (now > command.createTime && now - command.createTime < command.timeout) {
            return true;
        } else {
            Logger.info(CLASS_NAME, "timeout, custom:" + command.timeout + " actual:"
                    + (now - command.createTime));
            return false;
        }
    }

    public final void runPendingCommands() {
        if (mPendingCommands.isEmpty()) {
            Logger.info(CLASS_NAME, "empty cache");
            return;
        }

        // Example: 13 queued commands give beginIdx 3, so only the last 10 are checked and run,
        // while all 13 are removed afterward.
        List<PendingCommand> snapshot = new ArrayList<>(mPendingCommands);
        int size = snapshot.size();
        int beginIdx = 0;
        if (size > MAX_PENDING_COMMANDS) {
            beginIdx = size - MAX_PENDING_COMMANDS;
            Logger.info(CLASS_NAME, "adjust startIdx:" + beginIdx);
        }

        // Iterates a copy, so commands added while this loop runs are not visited and stay
        // queued for a later replay.
        Iterator<PendingCommand> iter = snapshot.listIterator(beginIdx);
        while (iter.hasNext()) {
            PendingCommand cmd = iter.next();
            if (!isCommandValid(cmd)) {
                Logger.info(CLASS_NAME, "discard cmdType:" + cmd.type);
                continue;
            }
            // command types: 1 query, 2 start, 3 pause, 4 resume, 5 open mini detail, 6 stop
            switch (cmd.type) {
                case 2:
                    startDownloadActual(cmd.request);
                    break;
                case 3:
                    pauseDownloadActual(cmd.request);
                    break;
                case 4:
                    resumeDownloadActual(cmd.request);
                    break;
                case 1:
                    // The queued query keeps its caller's callback; without one the replay uses
                    // mTaskCallback and refreshes the cached task map.
                    queryTasksNow(cmd.queryCallback);
                    break;
                case 5:
                    startMiniDetailDownload(cmd.request);
                    break;
                // Re-enters stopDownload, which, now connected, passes the stop straight to the
                // helper.
                case 6:
                    stopDownload(cmd.request.packageName, cmd.request.callback);
                    break;
                default:
                    break;
            }
        }
        // Removes every command in the copy, including skipped, expired and unvisited ones, so each
        // command is replayed at most once.
        mPendingCommands.removeAll(snapshot);
    }

    /**
     * Skips only while a connect is in progress; INIT, SUCCESS and FAILED all lead to a
     * disconnect.
     */
    public final void tryDisconnectAgd() {
        Logger.info(CLASS_NAME, "tryDisConnectAgd");
        if (sConnectStatus == CONNECT_STATUS_ING) {
            return;
        }
        disconnectAgd();
    }

    /**
     * True only for INIT and FAILED.
     */
    public final boolean isNotConnecting() {
        return sConnectStatus != CONNECT_STATUS_ING && sConnectStatus != CONNECT_STATUS_SUCCESS;
    }

    /**
     * Removing first leaves a single pending disconnect, so the latest delay replaces any earlier
     * one.
     */
    public void scheduleDisconnect(int delay) {
        Logger.info(CLASS_NAME, "disConnectAgdTimeout - thread:" + Thread.currentThread().getName());
        mHandler.removeMessages(MSG_DISCONNECT_AGD);
        mHandler.sendEmptyMessageDelayed(MSG_DISCONNECT_AGD, delay);
    }

    public final boolean isInstanceMapEmpty() {
        return mDownloadInstanceMap == null || mDownloadInstanceMap.isEmpty();
    }

    /**
     * Clears first, so stored and in-memory tasks end up empty when the new map is empty or
     * preferences are unavailable.
     */
    public final void saveDownloadTasks(Map<String, DownloadInfo> tasks) {
        clearDownloadTaskData();
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        Context appContext = HwSearchApp.getInstance();
        if (appContext == null) {
            return;
        }
        SharedPreferences preference = PreferenceUtil.getPreferences(PM_NAME_TASK);
        if (preference == null) {
            return;
        }
        try {
            SharedPreferences.Editor editor = preference.edit();
            if (editor == null) {
                return;
            }
            String strDownloadData = JsonUtil.toJson(tasks);
            if (!TextUtils.isEmpty(strDownloadData)) {
                // Applied asynchronously; the in-memory map is replaced right after, without
                // waiting for the write.
                editor.putString(PK_DOWNLOAD_TASK_DATA, strDownloadData).apply();
            }
            if (mDownloadInstanceMap == null) {
                mDownloadInstanceMap = new ConcurrentHashMap<>(16);
            }

            // Clear then putAll replaces the entries of the shared map in place, so holders of
            // getTaskMap see the new tasks.
            mDownloadTaskMap.clear();
            mDownloadTaskMap.putAll(tasks);
        } catch (JSONException e) {
            Logger.info(CLASS_NAME, "saveDownloadTask exception");
        }
    }

    /**
     * Returns before clearing the in-memory map when the app context, preferences or editor is
     * missing, so memory and storage can differ then.
     */
    public final void clearDownloadTaskData() {
        Context appContext = HwSearchApp.getInstance();
        if (appContext == null) {
            return;
        }
        SharedPreferences preference = PreferenceUtil.getPreferences(PM_NAME_TASK);
        if (preference == null) {
            return;
        }
        SharedPreferences.Editor editor = preference.edit();
        if (editor == null) {
            return;
        }
        editor.clear().apply();
        if (mDownloadTaskMap != null) {
            mDownloadTaskMap.clear();
        }
        Logger.info(CLASS_NAME, "clearDownloadTask");
    }

    /**
     * Shared by all queuing calls and the failure handler; only onConnected sets it back to zero.
     */
    public int mRetryCount = 0;

    /**
     * The callback is non-null here because openMiniDetailPage returns early for a null callback
     * before posting this message.
     */
    public final void handleMiniDetailTimeout(Message msg) {
        if (msg == null || msg.obj == null) {
            return;
        }
        DownloadRequest request = (DownloadRequest) msg.obj;
        Status<TaskOperationResponse> status = new Status<>();
        status.setStatusCode(AGD_RESULT_TIMEOUT);
        request.callback.onResult(status);
        Logger.info(CLASS_NAME, "openMiniDetailTimeOut agd wait time out");
    }

    /**
     * Removes one presenter but keeps the package key even when its list becomes empty, so
     * isPackageUnregistered still reports false for it.
     */
    public void removeInstance(String pkgName, CardPresenter downloadApp) {
        Logger.info(CLASS_NAME, "removeInstance-packageName:" + pkgName);
        if (TextUtils.isEmpty(pkgName) || downloadApp == null) {
            Logger.info(CLASS_NAME, "saveInstance packageName:"
                    + pkgName + "," + (downloadApp == null));
            return;
        }
        if (CollectionUtil.isEmpty(mDownloadInstanceMap)) {
            return;
        }

        List<CardPresenter> downloadInstances = mDownloadInstanceMap.get(pkgName);
        if (downloadInstances == null) {
            return;
        }

        if (downloadInstances.contains(downloadApp)) {
            downloadInstances.remove(downloadApp);
        }
    }

    /**
     * Stub registered with agd through registerDownloadCallback; refreshAppStatus is the entry
     * point for download and install progress of any package.
     */
    public class MyDownloadCallback extends IDownloadCallback.Stub {

        @Override
        public String getDownloadRegisterKey() throws RemoteException {
            return REGISTER_KEY;
        }

        @Override
        public void refreshAppStatus(String pkg, int appStatusType, int status, int progress) throws RemoteException {
            Logger.info(CLASS_NAME, "MyDownloadCallback-packageName:"
                    + pkg + "- status:" + status + "- progress:" + progress);
            if (TextUtils.isEmpty(pkg)) {
                return;
            }

            // The task map is updated first, so isDownloading and getTaskMap already reflect the
            // new status when presenters refresh.
            saveAppStatus(pkg, appStatusType, status, progress);
            // Install type 1 with status 2 is reported to DownloadNotifyManager before the buttons
            // refresh. OperationAppStore and the event bus are notified only after the buttons
            // refresh.
            if (appStatusType == APP_INSTALL_TYPE && status == APP_INSTALLED) {
                DownloadNotifyManager.getInstance().pushNotification(pkg);
            }

            // The notification push above runs even when no presenters are registered for the
            // package.
            if (mDownloadInstanceMap == null) {
                Logger.info(CLASS_NAME, "MyDownloadCallback-packageName:" + pkg + " mDownloadInstanceMap is null");
                return;
            }

            List<CardPresenter> btnList = mDownloadInstanceMap.get(pkg);
            if (btnList == null) {
                Logger.info(CLASS_NAME, "MyDownloadCallback-packageName:" + pkg + " instanceList is null");
                return;
            }

            // Each registered presenter of the package gets the same type, status and progress
            // values; null entries are skipped.
            for (CardPresenter app: btnList) {
                if (app == null) {
                    continue;
                }
                Logger.info(CLASS_NAME, "MyDownloadCallback-contain refreshing button, pkgName:" + pkg);
                app.refreshDownloadState(pkg, appStatusType, status, progress);
            }

            if (appStatusType == APP_INSTALL_TYPE && status == APP_INSTALLED) {
                Logger.info("ShimmerAppMap", "app install success. app packagename:" + pkg);
                OperationAppStore.onAppInstalled(pkg);
                // Posted only when the install completes and at least one presenter list exists
                // for the package, since earlier returns skip it.
                RxEventBus.getInstance().post(MessageEvent.of(18, null));
            }
        }
    }

    /**
     * Status and app status type values that together mean an install has finished.
     */
    private static final int APP_INSTALLED = 2;
    private static final int APP_INSTALL_TYPE = 1;

}

/*
 * Connects the search app to the app-market download service through AgdApiClient, so it can
 * start, pause, resume and query download tasks and show their progress on card buttons. Each
 * public operation runs at once when the helper reports a connection; otherwise it is queued as a
 * TimedTask, a connect is started, and onConnected replays the recent, still-valid commands. State
 * comes back two ways: a query result rebuilds the task map and the paused and enabled package
 * lists, while DownloadCallback updates single packages and the presenters registered for them.
 * Task state is mirrored in SharedPreferences so it can be reloaded when memory is empty. A
 * main-looper handler carries the delayed disconnect, which goes ahead only when no card button is
 * registered, and the mini-detail timeout. connectState, retryCount and the command queue are
 * shared by all these paths.
 */
package unnamed;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;

public class DownloadManager {
    /**
     * Handler message that asks for a disconnect; scheduleDisconnect keeps at most one of these
     * pending.
     */
    private static final int DELAY_DISCONNECT_TIMEOUT_MSG = 14;
    /**
     * Delay in ms (60 s) before the disconnect check once the last registered card button is
     * removed.
     */
    private static final int DISCONNECT_TIMEOUT = 60000;
    private static final String LOG_TAG = "DownloadManager";
    /**
     * Only this many of the newest queued commands are replayed after a connect; the older ones
     * are dropped along with the rest.
     */
    private static final int MAX_QUERY_CACHE_SIZE = 10;
    /**
     * Handler message whose obj is the DownloadParams of a mini-detail request that is still
     * waiting for a connection.
     */
    private static final int OPEN_MINI_DETAIL_TIMEOUT_MSG = 16;
    /**
     * Delay in ms (30 s) before the disconnect check when a query finds no active task.
     */
    private static final int QUERY_DELAY_DISCONNECT_TIMEOUT = 30000;
    /**
     * Window in ms after a command's startTime in which isCommandValid still accepts it.
     */
    private static final int SPECIFIC_TIME_THREE = 3000;
    /**
     * Used twice for mini-detail requests: as the delay of the timeout message and as the queued
     * command's own timeout, so both expire together.
     */
    private static final int START_DOWNLOAD_TIMEOUT = 500;
    /**
     * Status code reported to a mini-detail callback when no connection came up in time.
     */
    private static final int UNKNOWN_ERROR = 1010;
    /**
     * Created lazily by getInstance; it is volatile so the double-checked lock in getInstance
     * publishes a fully built object.
     */
    public static volatile DownloadManager instance = null;
    /**
     * Connection phase shared by every path: 1 is set before each connect, 2 in onConnected, 3
     * after a disconnect, a suspension or a final failure, and 0 at start and after release.
     */
    public static volatile int connectState = 0;
    /**
     * Binder stub handed to the helper by registerDownloadCallback; one instance is created and
     * then reused for every registration.
     */
    public class DownloadCallback extends IDownloadCallback.Stub {
        public DownloadCallback() {
        }

        @Override
        public String getDownloadRegisterKey() throws RemoteException {
            // The same fixed key is returned on every call, whichever instance answers.
            return "SearchDownloadRegisterKey";
        }

        @Override
        public void refreshAppStatus(String pkg, int index, int size, int count) throws RemoteException {
            if (TextUtils.isEmpty(pkg)) {
                return;
            }
            updateTaskStatus(pkg, index, size, count);
            // Only the state pair index 1 with size 2 pushes the stored notification; every other
            // pair just updates the map and the buttons.
            if (index == 1 && size == 2) {
                DownloadNotifyManager.getInstance().pushNotification(pkg);
            }
            if (buttonListeners == null) {
                return;
            }
            // Only presenters registered under this exact package name are refreshed; updates for
            // packages without buttons stop here.
            List<CardPresenter> cardPresenters = buttonListeners.get(pkg);
            if (cardPresenters == null) {
                return;
            }
            for (CardPresenter cardPresenter : cardPresenters) {
                if (cardPresenter == null) {
                    continue;
                }
                HiSearchLog.logInfo(LOG_TAG, "contain refreshing button, pkgName:" + pkg);
                cardPresenter.refreshDownloadState(pkg, index, size, count);
            }
        }
    }

    /**
     * Receives the whole live task map each time notifyListeners runs.
     */
    public interface DownloadListener2 {

        void onTasksChanged(Map<String, Holder> taskInfos);
    }
    /**
     * Commands that wait for a connection, in arrival order; processCommandQueue replays the
     * newest ones and then empties the list.
     */
    public List<TimedTask> commandQueue = new CopyOnWriteArrayList<>();
    /**
     * Built once by initConnectionCallbacks and passed to every connect call.
     */
    public AgdApiClient.ConnectionCallbacks connectionCallbacks = null;
    /**
     * Shared handler for query results, used whenever queryTasks gets a null callback; it rebuilds
     * all task state.
     */
    public ResultCallback<QueryTaskResponse> queryCallback = null;
    public DownloadCallback downloadCallback = null;
    /**
     * Builds the shared query callback only once; it is called from the constructor and again
     * before every query.
     */
    public final void initQueryCallback() {
        // 检查正在下载和暂停中的应用
        if (queryCallback != null) {
            return;
        }
        queryCallback = status -> {
            // A missing response is treated like an empty task list: every button, stored task,
            // enabled and paused package is reset, and a 30 s disconnect is scheduled.
            if (status == null || status.getResponse() == null) {
                resetAll();
                scheduleDisconnect(QUERY_DELAY_DISCONNECT_TIMEOUT);
                return;
            }
            Map<String, TaskInfo> taskList = status.getResponse().getTaskList();
            if (taskList == null || taskList.isEmpty()) {
                resetAll();
                scheduleDisconnect(QUERY_DELAY_DISCONNECT_TIMEOUT);
                return;
            }
            // Drops paused packages that the service no longer reports before this loop can mark
            // new ones.
            this.retainPausedPackages(taskList);
            // Built from scratch so tasks absent from this response vanish when it replaces the
            // old map.
            Map<String, Holder> currentMap = new HashMap(16);
            for (Map.Entry<String, TaskInfo> entry : taskList.entrySet()) {
                if (entry == null) {
                    continue;
                }
                TaskInfo taskInfo = entry.getValue();
                String appPkg = entry.getKey();
                if (TextUtils.isEmpty((appPkg))) {
                    continue;
                }
                if (taskInfo == null) {
                    continue;
                }
                // Tasks whose app status type is 0 are skipped, so they leave the map.
                if (taskInfo.getAppStatusType() == 0) {
                    continue;
                }
                // A package with a stored false and no entry in agdPackages is marked paused,
                // loses its buttons, which are reset, and is left out of the map.
                if (!isAgdPackageEnabled(appPkg)) {
                    this.addPausedPackage(appPkg);
                    this.notifyButtonsReset(appPkg);
                    continue;
                }
                // Field mapping: text is the package, index the app status type, size the status
                // and count the progress, matching what updateTaskStatus stores from
                // refreshAppStatus.
                Holder holder = new Holder();
                holder.setText(entry.getKey());
                holder.setIndex(taskInfo.getAppStatusType());
                holder.setSize(taskInfo.getStatus());
                holder.setCount(taskInfo.getProgress());
                currentMap.put(entry.getKey(), holder);
                this.addAgdPackage(appPkg);
            }
            // Computed before saveDownloadTasks replaces the map; true only when going from no
            // tasks to some. Example: old map empty and two new tasks posts the event; old map
            // with one task and three new ones does not.
            boolean isChange = this.downloadTaskMap == null || downloadTaskMap.isEmpty();
            isChange = isChange && !currentMap.isEmpty();
            this.saveDownloadTasks(currentMap);
            if (isChange) {
                this.postTaskChangedEvent();
            }
            // With nothing active the connection may close after 30 s; otherwise the progress
            // callback is registered so later changes arrive one by one.
            if (currentMap.isEmpty()) {
                scheduleDisconnect(QUERY_DELAY_DISCONNECT_TIMEOUT);
            } else {
                HiSearchLog.logInfo(LOG_TAG, "downloadMap size:" + currentMap.size());
                this.registerDownloadCallback();
            }
        };
    }
    /**
     * Runs on the main looper and returns true for every message; the messages 11, 12, 13 and 15
     * sent by the connection callbacks fall to the default case and are only logged.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        HiSearchLog.logInfo(LOG_TAG, "get msg:" + message.what);
        switch (message.what) {
            case OPEN_MINI_DETAIL_TIMEOUT_MSG:
                this.handleOpenMiniDetailTimeout(message);
                break;
            case DELAY_DISCONNECT_TIMEOUT_MSG:
                // Checked again when the timer fires, because a button may have been registered
                // during the delay.
                if (getInstance().hasNoButtonListeners()) {
                    this.tryDisconnectAgd();
                }
                break;
            default:
                HiSearchLog.logInfo(LOG_TAG, "other msg:" + message.what);
                break;
        }
        return true;
    });
    /**
     * Fails the waiting mini-detail request with UNKNOWN_ERROR after 500 ms;
     * startMiniDetailDownloadActual removes this message first, so a request that was dispatched
     * is not also failed.
     */
    public final void handleOpenMiniDetailTimeout(Message message) {
        if (message == null || message.obj == null) {
            return;
        }
        DownloadParams downloadParams = (DownloadParams) message.obj;
        Status status = new Status();
        status.setStatusCode(UNKNOWN_ERROR);
        downloadParams.callback.onResult(status);
        HiSearchLog.logInfo(LOG_TAG, "openMiniDetailTimeOut agd wait time out");
    }
    /**
     * Presenters per package name, filled by start and resume and drained by resets and removals;
     * an empty map is what lets the delayed disconnect go ahead.
     */
    public Map<String, List<CardPresenter>> buttonListeners = null;
    public List<DownloadListener2> listeners = null;
    /**
     * Latest known state per package: replaced as a whole by query results, patched by
     * refreshAppStatus, and persisted under DownloadTaskInfo.
     */
    public Map<String, Holder> downloadTaskMap = null;
    /**
     * Packages known to be enabled; the in-memory side of the true entries in
     * AgdDownloadTaskPackage.
     */
    public List<String> agdPackages = null;
    /**
     * Packages a query reported but that are not enabled; trimmed on each query to the ones still
     * reported.
     */
    public List<String> pausedPackages = null;
    /**
     * Connect attempts since the last success: each queued operation adds one, each retry in
     * onConnectionFailed adds one, and onConnected resets it to 0.
     */
    public int retryCount = 0;
    public DownloadManager() {
        // Safe to call before the fields below are set, because it only builds the lambda and
        // reads none of them.
        this.initQueryCallback();
        this.buttonListeners = new HashMap(16);
        this.listeners = new ArrayList(10);
        this.downloadTaskMap = new ConcurrentHashMap(16);
        this.agdPackages = new ArrayList(10);
        this.pausedPackages = new ArrayList(10);
    }
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }
    /**
     * True when the app is installed and either no task is known for it or its task has size 2.
     * Example: installed with a task of size 1 gives false; not installed gives false whatever the
     * map holds; a null context gives false.
     */
    public static boolean isAppReady(Context context, String pkg) {
        boolean isReady = false;
        if (context != null && !TextUtils.isEmpty(pkg)) {
            if (!PackageUtil.isAppInstalled(pkg)) {
                return false;
            }
            Map<String, Holder> taskMap = getInstance().getDownloadTaskMap();
            if (taskMap == null) {
                return true;
            }
            Holder holder = taskMap.get(pkg);
            if (holder == null) {
                return true;
            }
            if (holder.getSize() == 2) {
                isReady = true;
            }
        }
        return isReady;
    }
    /**
     * Returns false when no button is registered at all or pkg is empty; otherwise true only for
     * packages that have no registered button.
     */
    public boolean isStatusChangeIgnored(String pkg) {
        if (CollectionUtils2.isEmpty(this.buttonListeners) || TextUtils.isEmpty(pkg)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "ignoreStatusChange, pkg= " + pkg);
            return false;
        } else {
            return !buttonListeners.containsKey(pkg);
        }
    }
    /**
     * Hands out the live map, not a copy, so a caller's changes reach the manager.
     */
    public Map<String, Holder> getDownloadTaskMap() {
        return this.downloadTaskMap;
    }
    /**
     * Duplicates are not filtered, so a listener added twice is notified twice.
     */
    public void addListener(DownloadListener2 listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList(10);
        }
        listeners.add(listener);
    }
    public void removeListener(DownloadListener2 listener) {
        if (this.listeners == null || listener == null) {
            return;
        }
        this.listeners.remove(listener);
    }
    public void clearListenerList() {
        if (listeners != null) {
            listeners.clear();
        }
    }
    /**
     * Clears both the card presenters and the whole-map listeners.
     */
    public void clearAllListeners() {
        if (this.buttonListeners != null) {
            buttonListeners.clear();
        }
        this.clearListenerList();
    }
    /**
     * Runs the query at once when connected; otherwise queues a type 1 command that keeps the
     * given callback and starts a connect.
     */
    public void queryTasks(final ResultCallback<QueryTaskResponse> callback) {
        if (AgdDownloadHelper2.getInstance().isConnected()) {
            HiSearchLog.logInfo(LOG_TAG, "query: connected");
            queryTasksActual(callback);
            return;
        }
        HiSearchLog.logInfo(LOG_TAG, "query: wait");
        TimedTask command = new TimedTask(1);
        command.queryCallback = callback;
        this.commandQueue.add(command);
        this.initConnectionCallbacks();
        this.retryCount++;
        this.connectAgd();
    }
    /**
     * The query itself runs on the IO pool; a null callback falls back to the shared
     * queryCallback.
     */
    public final void queryTasksActual(final ResultCallback<QueryTaskResponse> callback) {
        this.initQueryCallback();
        HiSearchLog.logInfo(LOG_TAG, "queryTasks now.");
        ThreadPoolManager.getInstance().executeIo(new Runnable() {
            @Override
            public void run() {
                AgdDownloadHelper2.getInstance().queryTasks(callback == null ? queryCallback : callback);
            }
        });
    }
    /**
     * Passes null so the shared callback rebuilds the manager's state from the result.
     */
    public void queryAllTasks() {
        this.queryTasks(null);
    }
    /**
     * An empty package returns without calling the callback; otherwise the pause is queued as a
     * type 3 command when not connected.
     */
    public void pauseDownload(String pkg, ResultCallback<TaskOperationResponse> callback) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        DownloadParams downloadParams = new DownloadParams(pkg, callback);
        if (AgdDownloadHelper2.getInstance().isConnected()) {
            HiSearchLog.logInfo(LOG_TAG, "pause: connected");
            this.pauseDownloadActual(downloadParams);
            return;
        }
        HiSearchLog.logInfo(LOG_TAG, "pause: wait");
        this.commandQueue.add(new TimedTask(3, downloadParams));
        initConnectionCallbacks();
        retryCount++;
        connectAgd();
    }
    public final void pauseDownloadActual(DownloadParams param) {
        if (param == null || param.pkgName == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "pauseDownloadActual param is null.");
            return;
        }
        // Registers the progress callback before pausing so the resulting state change reaches the
        // buttons.
        this.registerDownloadCallback();
        AgdDownloadHelper2.getInstance().pauseTask(param.pkgName, param.callback);
        HiSearchLog.logInfo(LOG_TAG, "pauseDownloadActual now.");
    }
    public void openMiniDetailPage(String pkg, String iconUrl, ResultCallback<TaskOperationResponse> callback, boolean isAutoInstall) {
        openMiniDetailPage(pkg, iconUrl, callback, isAutoInstall, "");
    }
    /**
     * Without a package or callback it returns silently, and the callback never hears anything.
     */
    public void openMiniDetailPage(String pkg, String iconUrl, ResultCallback<TaskOperationResponse> callback, boolean isAutoInstall, String params) {
        if (TextUtils.isEmpty(pkg) || callback == null) {
            return;
        }
        // Drops any earlier pending mini-detail command and its timeout, so only the latest
        // request waits.
        this.removeMiniDetailCommands();
        DownloadParams downloadParams = new DownloadParams(pkg, null, iconUrl, null, callback, isAutoInstall, params);
        if (AgdDownloadHelper2.getInstance().isConnected()) {
            this.startMiniDetailDownloadActual(downloadParams);
            return;
        }
        HiSearchLog.logInfo(LOG_TAG, "openMiniDetailPage: wait");
        Message message = new Message();
        message.what = OPEN_MINI_DETAIL_TIMEOUT_MSG;
        message.obj = downloadParams;
        // If onConnected comes after 500 ms, isCommandValid discards the queued command while this
        // message has already reported UNKNOWN_ERROR.
        handler.sendMessageDelayed(message, START_DOWNLOAD_TIMEOUT);
        commandQueue.add(new TimedTask(5, downloadParams, START_DOWNLOAD_TIMEOUT));
        initConnectionCallbacks();
        retryCount++;
        connectAgd();
    }
    public final void startMiniDetailDownloadActual(DownloadParams downloadParams) {
        this.removeMiniDetailCommands();
        if (downloadParams == null || downloadParams.pkgName == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "startDownLoadInMiniDetailPageActual param is null");
            return;
        }
        String channelId = downloadParams.channelId;
        // An empty channel falls back to the helper's auto-download channel.
        if (TextUtils.isEmpty(channelId)) {
            channelId = AgdDownloadHelper2.getInstance().getAutoDownloadChannel();
        }
        String params = resolveLaunchParam(downloadParams.launchParam);
        AgdDownloadHelper2.getInstance().startDownloadTask(downloadParams.pkgName, params, channelId, downloadParams.callback, downloadParams.dialogCallback);
        HiSearchLog.logInfo(LOG_TAG, "startDownLoadInMiniDetailPageActual pkg:" + downloadParams.pkgName);
    }
    /**
     * A presenter is required because the card is registered for progress once the download is
     * issued.
     */
    public void startDownload(String pkg, String params, String url, String channelId, String downloadKey, CardPresenter presenter, ResultCallback<TaskOperationResponse> statusCallback, boolean isQuietInstall) {
        if (TextUtils.isEmpty(pkg) || statusCallback == null || presenter == null) {
            return;
        }
        DownloadParams downloadParams = new DownloadParams(pkg, params, url, channelId, downloadKey, presenter, statusCallback, isQuietInstall);
        if (AgdDownloadHelper2.getInstance().isConnected()) {
            HiSearchLog.logInfo(LOG_TAG, "startDownloadActual");
            startDownloadActual(downloadParams);
            return;
        }
        HiSearchLog.logInfo(LOG_TAG, "start: wait");
        commandQueue.add(new TimedTask(2, downloadParams));
        initConnectionCallbacks();
        retryCount++;
        connectAgd();
    }
    public final void startDownloadActual(DownloadParams param) {
        if (param == null || param.pkgName == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "startDownloadActual param is null");
            return;
        }
        this.registerDownloadCallback();
        String launchParams = resolveLaunchParam(param.launchParam);
        AgdDownloadHelper2.getInstance().startDownloadWithAutoParams(param.pkgName, param.url, launchParams, param.callback, param.dialogCallback);
        // Registered after the start call so refreshAppStatus can route this package's progress to
        // the card.
        addButtonListener(param.pkgName, param.presenter);
        // Stored per package so refreshAppStatus can push it when the state pair 1 and 2 arrives.
        DownloadNotification notification = new DownloadNotification(param.pkgName, param.appName, param.iconUrl);
        DownloadNotifyManager.getInstance().addNotification(param.pkgName, notification);
        HiSearchLog.logInfo(LOG_TAG, "startDownloadActual pkg:" + param.pkgName);
    }
    /**
     * Presenters are compared with contains, so an equal presenter is not added twice for the same
     * package.
     */
    public void addButtonListener(String pkg, CardPresenter presenter) {
        if (TextUtils.isEmpty(pkg) || presenter == null) {
            return;
        }
        if (buttonListeners == null) {
            buttonListeners = new HashMap(16);
        }
        List<CardPresenter> presenters = buttonListeners.get(pkg);
        if (presenters == null) {
            presenters = new ArrayList(10);
        }
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
        }
        buttonListeners.put(pkg, presenters);
    }
    /**
     * When this leaves no package with buttons, a 60 s disconnect is scheduled, even if pkg was
     * not registered.
     */
    public void removeButtonListeners(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        if (buttonListeners != null) {
            buttonListeners.remove(pkg);
        }
        if (hasNoButtonListeners()) {
            scheduleDisconnect(DISCONNECT_TIMEOUT);
        }
    }
    /**
     * Removes every presenter with the given instance id and then drops packages left with no
     * presenters; unlike removeButtonListeners it schedules no disconnect.
     */
    public void removeButtonListenersByInstanceId(String instanceId) {
        if (buttonListeners == null || buttonListeners.isEmpty() || instanceId == null) {
            return;
        }
        Iterator<Map.Entry<String, List<CardPresenter>>> iterator = buttonListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<CardPresenter>> entry = iterator.next();
            if (entry == null) {
                continue;
            }
            List<CardPresenter> presenters = entry.getValue();
            if (!CollectionUtils.isEmpty(presenters)) {
                Iterator<CardPresenter> presenterIterator = presenters.iterator();
                while (presenterIterator.hasNext()) {
                    CardPresenter presenter = presenterIterator.next();
                    if (presenter == null) {
                        continue;
                    }
                    if (instanceId.equals(presenter.getInstanceId())) {
                        presenterIterator.remove();
                    }
                }
            }
            if (!CollectionUtils.isEmpty(presenters)) {
                continue;
            }
            iterator.remove();
        }
    }
    /**
     * Flag 1 marks the package enabled and any other flag removes it from memory; the stored entry
     * is written only when it would change. Example: flag 1 with true stored returns early, and
     * flag 2 with no entry returns early.
     */
    public void updatePackageDownloadState(String pkg, int flag) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        if (flag == 1) {
            this.addAgdPackage(pkg);
        } else {
            removeAgdPackage(pkg);
        }
        if (HwSearchApp.getInstance() == null) {
            return;
        }
        SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences("AgdDownloadTaskPackage");
        if (sharedPreferences == null) {
            return;
        }
        // A missing entry reads as false here, so it counts as not stored.
        boolean isEnabled = sharedPreferences.getBoolean(pkg, false);
        if (isEnabled && flag == 1) {
            return;
        }
        if (!isEnabled && flag == 2) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            return;
        }
        if (flag == 1) {
            editor.putBoolean(pkg, true);
        } else {
            editor.remove(pkg);
        }
        editor.apply();
    }
    /**
     * Checks the memory list first, then the stored value, where a missing entry counts as
     * enabled; false when the app instance or preferences are unavailable.
     */
    public boolean isAgdPackageEnabled(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        if (!CollectionUtils.isEmpty(this.agdPackages) && this.agdPackages.contains(pkg)) {
            return true;
        }
        if (HwSearchApp.getInstance() == null) {
            return false;
        }
        SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences("AgdDownloadTaskPackage");
        if (sharedPreferences == null) {
            return false;
        }
        return sharedPreferences.getBoolean(pkg, true);
    }
    public boolean isPausedPackage(String pkg) {
        return !CollectionUtils.isEmpty(this.pausedPackages) && !TextUtils.isEmpty(pkg) && this.pausedPackages.contains(pkg);
    }
    /**
     * Presenter and callback are both required; the resume is queued as a type 4 command when not
     * connected.
     */
    public void resumeDownload(String pkg, CardPresenter presenter, ResultCallback<TaskOperationResponse> callback, boolean isAutoInstall) {
        if (TextUtils.isEmpty(pkg) || presenter == null || callback == null) {
            return;
        }
        DownloadParams params = new DownloadParams(pkg, presenter, callback, isAutoInstall);
        if (AgdDownloadHelper2.getInstance().isConnected()) {
            HiSearchLog.logInfo(LOG_TAG, "resume: connected");
            resumeDownloadActual(params);
            return;
        }
        HiSearchLog.logInfo(LOG_TAG, "resume: wait");
        commandQueue.add(new TimedTask(4, params));
        initConnectionCallbacks();
        retryCount++;
        connectAgd();
    }
    public final void resumeDownloadActual(DownloadParams param) {
        if (param == null || param.pkgName == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "resumeDownloadActual param is null.");
            return;
        }
        this.registerDownloadCallback();
        AgdDownloadHelper2.getInstance().resumeTask(param.pkgName, param.callback, param.dialogCallback);
        addButtonListener(param.pkgName, param.presenter);
        HiSearchLog.logInfo(LOG_TAG, "resumeDownloadActual now.");
    }
    /**
     * Stores the given type as is, with no range check.
     */
    public void saveDownloadSettings(int type) {
        SharedPrefsUtil.putInt("DownloadCommonInfo", "downloadSettings", type);
    }
    /**
     * Default is 1001 when the hot-search popup switch is "1", else 1002. Example: switch "1" with
     * 1002 stored writes and returns 1001; switch "0" with nothing stored returns 1002.
     */
    public int getDownloadSettings() {
        int defaultSetting = isHotSearchPopEnabled() ? 1001 : 1002;
        if (HwSearchApp.getInstance() == null) {
            HiSearchLog.logInfo(LOG_TAG, "context is null when get dl config");
            return defaultSetting;
        }
        int settings = SharedPrefsUtil.getInt("DownloadCommonInfo", "downloadSettings", defaultSetting);
        if (isHotSearchPopEnabled() && settings == 1002) {
            this.saveDownloadSettings(1001);
            settings = 1001;
        }
        return settings;
    }

    /** Downloads may go on over mobile data unless the download setting asks first (1001, 1002). */
    public boolean isMobileDownloadAllowed() {
        int settings = getDownloadSettings();
        return settings != 1001 && settings != 1002;
    }
    public boolean isHotSearchPopEnabled() {
        String popSwitch = SharedPrefsUtil.getString("SysParamConfig", "hotSearchWindowPopSwitch", "0");
        return TextUtils.equals(popSwitch, "1");
    }
    /**
     * Compares the installed app-market version code with 110002000, parsed from a string; the
     * context is only checked for null.
     */
    public boolean isAppMarketVersionSupported(Context context) {
        if (context == null) {
            return false;
        }
        return PackageUtil.getVersionCode("com.huawei.appmarket") >= StringUtils.parseIntOrZero("110002000") ? true : false;
    }
    /**
     * Creates a holder when the package is new and puts it back so the new holder is stored.
     */
    public final void updateTaskStatus(String pkg, int index, int size, int count) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        if (downloadTaskMap == null) {
            downloadTaskMap = new ConcurrentHashMap(16);
        }
        Holder holder = downloadTaskMap.get(pkg);
        if (holder == null) {
            holder = new Holder();
            holder.setText(pkg);
        }
        holder.setIndex(index);
        holder.setSize(size);
        holder.setCount(count);
        downloadTaskMap.put(pkg, holder);
    }
    /**
     * Reloads from preferences when memory is empty, then gives each listener the live map itself.
     */
    public void notifyListeners() {
        if (downloadTaskMap == null || downloadTaskMap.isEmpty()) {
            loadDownloadTasks();
        }
        if (CollectionUtils.isEmpty(this.listeners)) {
            return;
        }
        for (DownloadListener2 listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onTasksChanged(downloadTaskMap);
        }
    }
    public void removeTask(String pkg) {
        // The notification is removed first, even when the map is empty or pkg is empty.
        DownloadNotifyManager.getInstance().removeNotification(pkg);
        if (downloadTaskMap == null || downloadTaskMap.isEmpty() || TextUtils.isEmpty(pkg)) {
            return;
        }
        downloadTaskMap.remove(pkg);
    }
    /**
     * Order: drop listeners, disconnect (state 3), remove every pending message including
     * mini-detail timeouts, whose callbacks then never hear back, empty the queue, and set state 0
     * so the next connectAgd goes through.
     */
    public void release() {
        clearAllListeners();
        disconnectAgd();
        this.handler.removeCallbacksAndMessages(null);
        this.commandQueue.clear();
        this.connectState = 0;
        HiSearchLog.logInfo(LOG_TAG, "download cleanup");
    }
    public final void connectAgd() {
        // Cancels any pending delayed disconnect so it cannot tear down the connection being
        // started.
        handler.removeMessages(DELAY_DISCONNECT_TIMEOUT_MSG);
        // Connects when state is neither 1 nor 2, or whenever the helper reports no connection, so
        // a connect already in flight is issued again if the helper is still unconnected.
        if (this.shouldConnect() || !AgdDownloadHelper2.getInstance().isConnected()) {
            this.connectState = 1;
            HiSearchLog.logInfo(LOG_TAG, "connectAgd now");
            AgdDownloadHelper2.getInstance().connect(connectionCallbacks);
        }
        HiSearchLog.logInfo(LOG_TAG, "connectAgd now end");
    }
    public final boolean shouldConnect() {
        return connectState != 1 && connectState != 2;
    }
    public final void disconnectAgd() {
        HiSearchLog.logInfo(LOG_TAG, "disConnectAgd now");
        AgdDownloadHelper2.getInstance().disconnect();
        // State becomes 3 right after the disconnect call, whatever it returns.
        this.connectState = 3;
    }
    /**
     * Empty input gives ""; a value starting with "{" is passed on unchanged; anything else is
     * decoded with safe Base64, and the original is kept when decoding yields nothing.
     */
    public final String resolveLaunchParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        if (param.startsWith("{")) {
            return param;
        }
        String decodeParam = SecretUtil.decodeSafeBase64(param);
        return !TextUtils.isEmpty(decodeParam) ? decodeParam : param;
    }
    /**
     * Built once; every connect uses the same callbacks.
     */
    public final void initConnectionCallbacks() {
        if (this.connectionCallbacks != null) {
            return;
        }
        this.connectionCallbacks = new AgdApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
                HiSearchLog.logInfo(LOG_TAG, "onConnected:thread:" + Thread.currentThread().getName());
                connectState = 2;
                retryCount = 0;
                // Queued commands are replayed before message 11 is posted.
                processCommandQueue();
                handler.sendEmptyMessage(11);
            }

            @Override
            public void onConnectionSuspended(int resultCode) {
                HiSearchLog.logInfo(LOG_TAG, "onConnectionSuspended resultCode = " + resultCode);
                connectState = 3;
                // A suspension resets every button, drops all presenters and clears stored and
                // in-memory task info.
                resetAllStates();
                clearDownloadTaskInfo();
                handler.sendEmptyMessage(13);
            }

            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                HiSearchLog.logInfo(LOG_TAG, "onConnectionFailed, status code: " + connectionResult.getStatusCode());
                // retryCount also counts the first attempt. Example: one queued call makes it 1;
                // failures at 1 and 2 retry (to 2, then 3); the failure at 3 sets state 3 and
                // stops.
                if (retryCount < 3) {
                    HiSearchLog.logInfo(LOG_TAG, "connection retry");
                    retryCount++;
                    connectAgd();
                    connectState = 1;
                    handler.sendEmptyMessage(15);
                } else {
                    connectState = 3;
                    handler.sendEmptyMessage(12);
                }
            }
        };
    }
    public final void processCommandQueue() {
        if (commandQueue.isEmpty()) {
            HiSearchLog.logInfo(LOG_TAG, "empty cache");
            return;
        }
        // Example: 13 queued commands give startIndex 3, so indexes 3 to 12 run, and clear() then
        // drops all 13.
        int size = commandQueue.size();
        int startIndex = 0;
        // 只执行最近缓存的命令
        if (size > MAX_QUERY_CACHE_SIZE) {
            startIndex = size - MAX_QUERY_CACHE_SIZE;
            HiSearchLog.logInfo(LOG_TAG, "adjust startIdx:" + startIndex);
        }
        for (int i = startIndex; i < size; i++) {
            TimedTask command = commandQueue.get(i);
            if (!isCommandValid(command)) {
                HiSearchLog.logInfo(LOG_TAG, "discard cmdType:" + command.type);
            } else {
                // Type codes: 1 query, 2 start, 3 pause, 4 resume, 5 mini-detail download.
                switch (command.type) {
                    case 1:
                        queryTasksActual(command.queryCallback);
                        break;
                    case 2:
                        startDownloadActual(command.callback);
                        break;
                    case 3:
                        pauseDownloadActual(command.callback);
                        break;
                    case 4:
                        resumeDownloadActual(command.callback);
                        break;
                    case 5:
                        startMiniDetailDownloadActual(command.callback);
                        break;
                    default:
                        break;
                }
            }
        }
        commandQueue.clear();
    }
    /**
     * Rejects a command before its startTime or more than 3000 ms after it; with a nonzero
     * timeoutMs it must also be strictly after startTime and under timeoutMs. Example: a type 5
     * command with 500 passes at 499 ms and fails at 500 ms or at 0 ms.
     */
    public final boolean isCommandValid(TimedTask command) {
        if (command == null) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime < command.startTime || currentTime > command.startTime + SPECIFIC_TIME_THREE) {
            HiSearchLog.logInfo(LOG_TAG, "invalid time or > 3s, discard cmdType:" + command.type);
            return false;
        }
        if (command.timeoutMs == 0) {
            return true;
        }
        if (currentTime > command.startTime && currentTime - command.startTime < command.timeoutMs) {
            return true;
        }
        HiSearchLog.logInfo(LOG_TAG, "timeout, custom:" + command.timeoutMs + " actual:" + (currentTime - command.startTime));
        return false;
    }
    /**
     * Runs on each start, pause and resume and whenever a query finds tasks; the same stub is
     * registered each time, with a fresh result callback that only logs.
     */
    public final void registerDownloadCallback() {
        if (downloadCallback == null) {
            downloadCallback = new DownloadCallback();
        }
        ResultCallback<TaskOperationResponse> callback = new ResultCallback<TaskOperationResponse>() {
            @Override
            public void onResult(Status<TaskOperationResponse> status) {
                if (status == null) {
                    return;
                }
                HiSearchLog.logInfo(LOG_TAG, "DownloadCallback result code = " + status.getStatusCode());
            }
        };
        AgdDownloadHelper2.getInstance().registerDownloadCallback(callback, downloadCallback);
    }
    public final void notifyButtonsReset(String pkg) {
        if (buttonListeners == null) {
            return;
        }
        // Removes the package's entry before posting, so the reset runs once per presenter and the
        // buttons are no longer refreshed.
        List<CardPresenter> presenters = buttonListeners.remove(pkg);
        if (CollectionUtils.isEmpty(presenters)) {
            return;
        }
        // Resets are posted to the main looper, so they run after this method returns.
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        for (CardPresenter presenter : presenters) {
            if (presenter == null) {
                continue;
            }
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    presenter.resetState(pkg);
                }
            });
        }
    }
    /**
     * Every presenter gets resetState("") and the map is then cleared; the posted resets run later
     * on the main thread, after the map is already empty.
     */
    public final void resetAllStates() {
        if (buttonListeners == null) {
            return;
        }
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        Iterator<Map.Entry<String, List<CardPresenter>>> iterator = buttonListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<CardPresenter>> listEntry = iterator.next();
            List<CardPresenter> presenters = listEntry.getValue();
            if (CollectionUtils.isEmpty(presenters)) {
                continue;
            }
            for (CardPresenter presenter : presenters) {
                if (presenter == null) {
                    continue;
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.resetState("");
                    }
                });
            }
        }
        buttonListeners.clear();
    }
    /**
     * Returns early, leaving the in-memory map too, when the app instance, preferences or editor
     * is unavailable.
     */
    public final void clearDownloadTaskInfo() {
        if (HwSearchApp.getInstance() == null) {
            return;
        }
        SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences("DownloadTaskInfo");
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            return;
        }
        editor.clear().apply();
        if (downloadTaskMap != null) {
            downloadTaskMap.clear();
        }
        HiSearchLog.logInfo(LOG_TAG, "clearDownloadTask");
    }
    public final void tryDisconnectAgd() {
        HiSearchLog.logInfo(LOG_TAG, "tryDisConnectAgd");
        // Skips while a connect is in flight so it is not cut off; state 0, 2 or 3 goes on to
        // disconnect.
        if (connectState == 1) {
            return;
        }
        disconnectAgd();
    }
    /**
     * Replaces the in-memory map only when the stored JSON parses to a non-empty map; an exception
     * is logged and the map stays as it was.
     */
    public final void loadDownloadTasks() {
        if (HwSearchApp.getInstance() == null) {
            return;
        }
        SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences("DownloadTaskInfo");
        if (sharedPreferences == null) {
            return;
        }
        String tasksJson = sharedPreferences.getString("DownloadTaskData", "");
        if (TextUtils.isEmpty(tasksJson)) {
            return;
        }
        try {
            Map<String, Holder> taskMap = (Map<String, Holder>) JsonUtil.fromJson(tasksJson, HashMap.class, Holder.class);
            if (taskMap == null || taskMap.isEmpty()) {
                return;
            }
            if (downloadTaskMap == null) {
                downloadTaskMap = new ConcurrentHashMap(16);
            }
            downloadTaskMap.clear();
            downloadTaskMap.putAll(taskMap);
        } catch (Exception e) {
            HiSearchLog.logInfo(LOG_TAG, "getDownloadTaskList exception");
        }
    }
    public final void saveDownloadTasks(Map<String, Holder> newTaskMap) {
        // 任务详细数据保存接口
        clearDownloadTaskInfo();
        if (newTaskMap == null || newTaskMap.isEmpty()) {
            return;
        }
        if (HwSearchApp.getInstance() == null) {
            return;
        }
        SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences("DownloadTaskInfo");
        if (sharedPreferences == null) {
            return;
        }
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor == null) {
                return;
            }
            String tasksJson = JsonUtil.toJson(newTaskMap);
            if (!TextUtils.isEmpty(tasksJson)) {
                editor.putString("DownloadTaskData", tasksJson).apply();
            }
            if (buttonListeners == null) {
                buttonListeners = new HashMap(16);
            }
            // The in-memory map is replaced only after the JSON was built and written, so a
            // fastjson error leaves it empty from the clear above.
            downloadTaskMap.clear();
            downloadTaskMap.putAll(newTaskMap);
        } catch (com.alibaba.fastjson.JSONException e) {
            HiSearchLog.logInfo(LOG_TAG, "saveDownloadTask exception");
        }
    }
    public final void postTaskChangedEvent() {
        // Posts event 13 with no payload; initQueryCallback posts it only when tasks first appear.
        RxEventBus.getInstance().post(MessageEvent.of(13, null));
    }
    public final void removeMiniDetailCommands() {
        HiSearchLog.logVerbose(LOG_TAG, "removeMiniDetailCmd");
        handler.removeMessages(OPEN_MINI_DETAIL_TIMEOUT_MSG);
        // Removes both the timeout message and every queued type 5 command, so no stale
        // mini-detail request is replayed.
        commandQueue.removeIf(task -> task.type == 5);
    }
    /**
     * Skips empty names and keeps each package only once.
     */
    public final void addPausedPackage(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        if (pausedPackages == null) {
            pausedPackages = new ArrayList(10);
        }
        if (!pausedPackages.contains(pkg)) {
            pausedPackages.add(pkg);
        }
    }
    public final void addAgdPackage(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        if (agdPackages == null) {
            agdPackages = new ArrayList(10);
        }
        if (!agdPackages.contains(pkg)) {
            agdPackages.add(pkg);
        }
    }
    public void removeAgdPackage(String pkg) {
        if (!CollectionUtils.isEmpty(agdPackages) && !TextUtils.isEmpty(pkg)) {
            agdPackages.remove(pkg);
        }
    }
    public void removePausedPackage(String pkg) {
        if (!CollectionUtils.isEmpty(pausedPackages) && !TextUtils.isEmpty(pkg)) {
            pausedPackages.remove(pkg);
        }
    }
    public final void clearAgdPackages() {
        if (!CollectionUtils.isEmpty(agdPackages)) {
            agdPackages.clear();
        }
        if (HwSearchApp.getInstance() == null) {
            return;
        }
        SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences("AgdDownloadTaskPackage");
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            return;
        }
        editor.clear().apply();
    }
    public final void clearPausedPackages() {
        if (!CollectionUtils.isEmpty(pausedPackages)) {
            pausedPackages.clear();
        }
    }
    /**
     * Replaces any pending disconnect, so only the latest delay counts.
     */
    public final void scheduleDisconnect(int delayMs) {
        HiSearchLog.logInfo(LOG_TAG, "disConnectAgdTimeout - thread:" + Thread.currentThread().getName());
        this.handler.removeMessages(DELAY_DISCONNECT_TIMEOUT_MSG);
        handler.sendEmptyMessageDelayed(DELAY_DISCONNECT_TIMEOUT_MSG, (long) delayMs);
    }
    public final boolean hasNoButtonListeners() {
        return buttonListeners == null || buttonListeners.isEmpty();
    }
    /**
     * Keeps only paused packages still reported. Example: paused [a, b] and task keys {b, c} leave
     * [b].
     */
    public final void retainPausedPackages(Map<String, TaskInfo> taskList) {
        if (CollectionUtils.isEmpty(pausedPackages)) {
            return;
        }
        Set<String> taskPkgs = taskList.keySet();
        if (taskPkgs.isEmpty()) {
            return;
        }
        pausedPackages.retainAll(taskPkgs);
    }
    /**
     * Full reset used when a query returns no tasks: buttons, stored and in-memory tasks, enabled
     * packages in memory and preferences, then paused packages.
     */
    public final void resetAll() {
        resetAllStates();
        clearDownloadTaskInfo();
        clearAgdPackages();
        clearPausedPackages();
    }
}

/*
 * Keeps web-page download buttons in step with download tasks run through the AgdApiClient
 * connection held by AgdClientManager. connect() opens or reuses that connection; once connected,
 * the task list is queried on a worker thread. The query result splits packages into those this
 * manager started, marked in the "AgdDownloadTaskPackage" preferences, and all others, which are
 * only tracked. Status pushes arrive through MyDownloadCallback, which updates the in-memory
 * DownloadInfo cache and the buttons bound to that package. Buttons are bound when a task starts,
 * and are reset to the install state when the connection is suspended, when a task was not started
 * here, or when the query returns nothing.
 */
package com.huawei.weblibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.huawei.weblibrary.bean.DownloadInfo;
import com.huawei.weblibrary.view.WebDownloadAppProgressButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.alibaba.fastjson.JSONException;

import unnamed.JsonUtil;
import unnamed.AgdClientManager;
import unnamed.PreferenceUtil;
import unnamed.AppConfig3;
import unnamed.ThreadUtil;
import unnamed.PackageUtil;
import unnamed.LogUtil;

/**
 * Download task manager
 */
public class WebDownloadManager {
    /**
     * Caps reconnects after failures; connect() counts the first attempt, so from a counter of 0
     * there are three connect calls in all: the first sets it to 1, failures raise it to 2 and
     * then 3, and the third failure stops retrying.
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * volatile so the double-checked locking in getInstance() publishes a fully constructed
     * instance to other threads.
     */
    private static volatile WebDownloadManager instance;

    /**
     * Created lazily by initConnectionCallbacks() and reused for the first connect and every
     * retry.
     */
    private AgdApiClient.ConnectionCallbacks connectionCallbacks;

    /**
     * One instance is passed to every registerDownloadCallback() call, so repeated registrations
     * hand over the same object.
     */
    private MyDownloadCallback downloadCallback;

    /**
     * Shared handler for every task query; built in the constructor and rebuilt by
     * initQueryCallback() only if it is null.
     */
    private ResultCallback<QueryTaskResponse> queryCallback;

    /**
     * Each value is a CopyOnWriteArrayList, which lets refreshAppStatus iterate a list while
     * bindButton appends to it.
     */
    private Map<String, List<WebDownloadAppProgressButton>> buttonMap;

    // cache tasks, packageName , DownloadInfo
    private volatile Map<String, DownloadInfo> downloadInfoMap;

    // packages reported by the task query that were not started here
    private List<String> trackingPackageList;

    // packages of tasks started here, mirrored in the "AgdDownloadTaskPackage" preferences
    private List<String> downloadingList;

    /**
     * Counts connect attempts since the last successful connection; onConnected resets it to 0.
     */
    private int retryCount = 0;

    /**
     * Builds the query callback up front; the connection callbacks are only built when connect()
     * needs them.
     */
    public WebDownloadManager() {
        initQueryCallback();
        buttonMap = new ConcurrentHashMap<>(16);
        downloadingList = new ArrayList<>(10);
        downloadInfoMap = new ConcurrentHashMap<>(16);
        trackingPackageList = new ArrayList<>(10);
    }

    public static WebDownloadManager getInstance() {
        if (instance == null) {
            synchronized (WebDownloadManager.class) {
                if (instance == null) {
                    instance = new WebDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the connection callbacks once. On connect the counter resets, tasks are queried and
     * the status callback is registered. On suspension all bound buttons return to the install
     * state and cached task info is dropped, while the pending and tracked package lists are kept.
     * On failure it reconnects with the same callbacks until retryCount reaches MAX_RETRY_COUNT.
     */
    private void initConnectionCallbacks() {
        if (connectionCallbacks != null) {
            return;
        }

        connectionCallbacks = new AgdApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
                retryCount = 0;
                queryTasks();
                registerDownloadCallback();
            }

            @Override
            public void onConnectionSuspended(int resultCode) {
                LogUtil.d("DownloadManager", "onConnectionSuspended resultCode = " + resultCode);
                releaseAllButtons();
                clearDownloadTasks();
            }

            @Override
            public void onConnectionFailed(ConnectionResult result) {
                LogUtil.d("DownloadManager", "onConnectionFailed, status code: " + result.getStatusCode());
                if (retryCount < MAX_RETRY_COUNT) {
                    LogUtil.d("DownloadManager", "connection retry");
                    retryCount++;
                    AgdClientManager.getInstance().connect(connectionCallbacks);
                }
            }
        };
    }

    private void initQueryCallback() {
        if (queryCallback != null) {
            return;
        }

        queryCallback = new ResultCallback<QueryTaskResponse>() {
            @Override
            public void onResult(Status<QueryTaskResponse> status) {
                // A null status or response and an empty task list are treated alike: every list,
                // cache and button is reset.
                if (status != null && status.getResponse() != null) {
                    Map<String, TaskInfo> taskList = status.getResponse().getTaskList();
                    if (taskList != null && !taskList.isEmpty()) {
                        // Drops tracked packages that no longer have a task before this pass adds
                        // new ones.
                        syncTrackingPackageList(taskList);
                        Map<String, DownloadInfo> map = new HashMap<>(16);
                        for (Map.Entry<String, TaskInfo> entry : taskList.entrySet()) {
                            if (entry == null) {
                                continue;
                            }

                            String packageName = entry.getKey();
                            TaskInfo taskInfo = entry.getValue();
                            // Entries with an app status type of 0 are skipped entirely: they are
                            // neither cached nor tracked, and their buttons stay bound.
                            if (TextUtils.isEmpty(packageName) || taskInfo == null
                                    || taskInfo.getAppStatusType() == 0) {
                                continue;
                            }

                            // A task this manager did not start is only tracked and its buttons
                            // are reset; one it started gets a fresh DownloadInfo from the query
                            // and is added back to downloadingList, which refills the in-memory
                            // list when the mark came only from preferences.
                            if (!isPackagePending(packageName)) {
                                addTrackingPackage(packageName);
                                releaseButtons(packageName);
                            } else {
                                DownloadInfo info = new DownloadInfo();
                                info.setPackageName(entry.getKey());
                                info.setAppType(taskInfo.getAppStatusType());
                                info.setStatus(taskInfo.getStatus());
                                info.setProgress(taskInfo.getProgress());
                                map.put(entry.getKey(), info);
                                addDownloadingPackage(packageName);
                            }
                        }
                        // Replaces the stored and cached task info with this pass's map; a pending
                        // package missing from the query loses its cached info but keeps its
                        // pending mark.
                        saveDownloadTasks(map);
                    } else {
                        resetAll();
                    }
                } else {
                    resetAll();
                }
            }
        };
    }

    /**
     * query task list
     */
    private void queryTasks() {
        // Makes sure the shared callback exists before the query runs on ThreadUtil's executor;
        // the result comes back through queryCallback.
        initQueryCallback();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AgdClientManager.getInstance().queryTasks(queryCallback);
            }
        });
    }

    /**
     * Adds each name once only; empty names are ignored and the list is recreated if null.
     */
    private void addDownloadingPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (downloadingList == null) {
            downloadingList = new ArrayList<>(10);
        }

        if (!downloadingList.contains(packageName)) {
            downloadingList.add(packageName);
        }
    }

    /**
     * A package is pending when it is in the in-memory downloadingList or, failing that, marked
     * true in the "AgdDownloadTaskPackage" preferences; without an app context or preferences only
     * the list counts.
     */
    private boolean isPackagePending(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (!PackageUtil.isEmpty(downloadingList) && downloadingList.contains(packageName)) {
            return true;
        }
        if (AppConfig3.getInstance().getContext() == null) {
            return false;
        }
        SharedPreferences sp = PreferenceUtil.getPreferences("AgdDownloadTaskPackage");
        if (sp == null) {
            return false;
        }
        return sp.getBoolean(packageName, false);
    }

    /**
     * State 1 marks the package as started here, both in memory and in preferences; any other
     * value unmarks it. The preference write is skipped when it would change nothing, e.g. state 1
     * on a key already true, or state 2 on a missing key; other states on a missing key still
     * issue a remove.
     */
    public void setPackageDownloadState(String packageName, int state) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (state == 1) {
            addDownloadingPackage(packageName);
        } else {
            removeDownloadingPackage(packageName);
        }
        // The in-memory list is already updated at this point, so a missing context only leaves
        // the persisted mark unchanged.
        if (AppConfig3.getInstance().getContext() == null) {
            return;
        }
        SharedPreferences sp = PreferenceUtil.getPreferences("AgdDownloadTaskPackage");
        if (sp == null) {
            return;
        }
        boolean isDownloadingTask = sp.getBoolean(packageName, false);
        if (isDownloadingTask && state == 1) {
            return;
        }
        if (!isDownloadingTask && state == 2) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return;
        }
        if (state == 1) {
            editor.putBoolean(packageName, true);
        } else {
            editor.remove(packageName);
        }
        editor.apply();
    }

    /**
     * Removes only the in-memory entry; the "AgdDownloadTaskPackage" mark stays, so
     * isPackagePending can still return true for it.
     */
    public void removeDownloadingPackage(String packageName) {
        if (PackageUtil.isEmpty(downloadingList) || TextUtils.isEmpty(packageName)) {
            return;
        }
        downloadingList.remove(packageName);
    }

    /**
     * save tasks information
     */
    private void saveDownloadTasks(Map<String, DownloadInfo> map) {
        // Clearing first means an empty or null map leaves both the stored JSON and the cache
        // empty, provided a context and preferences are available.
        clearDownloadTasks();
        if (map == null || map.isEmpty()) {
            return;
        }
        if (null == AppConfig3.getInstance().getContext()) {
            return;
        }
        SharedPreferences sp = PreferenceUtil.getPreferences("DownloadTaskInfo");
        if (sp == null) {
            return;
        }
        try {
            SharedPreferences.Editor editor = sp.edit();
            if (editor == null) {
                return;
            }
            // The map is stored as JSON under "DownloadTaskData"; the cache is replaced even when
            // serialization yields an empty string, while a JSONException skips the cache update
            // and leaves it empty from the earlier clear.
            String json = JsonUtil.toJson(map);
            if (!TextUtils.isEmpty(json)) {
                editor.putString("DownloadTaskData", json).apply();
            }
            if (buttonMap == null) {
                buttonMap = new ConcurrentHashMap<>(16);
            }

            downloadInfoMap.clear();
            downloadInfoMap.putAll(map);
        } catch (JSONException e) {
            LogUtil.d("DownloadManager", "saveDownloadTask exception");
        }
    }

    /**
     * clear cached tasks
     */
    private void clearDownloadTasks() {
        // Without a context or preferences it returns before touching downloadInfoMap, so the
        // cache is only cleared together with the stored JSON.
        if (AppConfig3.getInstance().getContext() == null) {
            return;
        }
        SharedPreferences sp = PreferenceUtil.getPreferences("DownloadTaskInfo");
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return;
        }
        editor.clear().apply();
        if (downloadInfoMap != null) {
            downloadInfoMap.clear();
        }
        LogUtil.d("DownloadManager", "clearDownloadTask");
    }

    /**
     * Forgets every started-here mark, both the list and every key in "AgdDownloadTaskPackage";
     * the list is cleared even when no context is available.
     */
    private void clearPendingPackages() {
        if (!PackageUtil.isEmpty(downloadingList)) {
            downloadingList.clear();
        }
        if (AppConfig3.getInstance().getContext() == null) {
            return;
        }
        SharedPreferences sp = PreferenceUtil.getPreferences("AgdDownloadTaskPackage");
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return;
        }
        editor.clear().apply();
    }

    /**
     * An installed app counts as downloaded unless the cache holds an entry for it whose status is
     * not 2; a missing app, null context or empty name gives false. E.g. installed with cached
     * status 2 gives true, installed with status 1 gives false.
     */
    public static boolean isPackageDownloaded(Context context, String packageName) {
        boolean result = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            boolean isAppInstalled = PackageUtil.isInstalled(context, packageName);
            if (isAppInstalled) {
                Map<String, DownloadInfo> map = getInstance().getDownloadInfoMap();
                if (map == null) {
                    return true;
                }

                DownloadInfo info = map.get(packageName);
                if (info == null) {
                    return true;
                }

                if (info.getStatus() == 2) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * True only for packages that a query reported as tasks not started here and that a later
     * query has not dropped.
     */
    public boolean isInTrackingPackage(String packageName) {
        if (PackageUtil.isEmpty(trackingPackageList) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        return trackingPackageList.contains(packageName);
    }

    /**
     * Returns the live cache rather than a copy, so callers see later updates and their own
     * changes affect it.
     */
    public Map<String, DownloadInfo> getDownloadInfoMap() {
        return downloadInfoMap;
    }

    public void removeDownloadInfo(String packageName) {
        if (downloadInfoMap == null || downloadInfoMap.isEmpty() || TextUtils.isEmpty(packageName)) {
            return;
        }

        downloadInfoMap.remove(packageName);
    }

    /**
     * Same flow as startButtonTask, but passes appType through to startTaskWithType.
     */
    public void startTypedTask(String packageName, String appType, WebDownloadAppProgressButton button,
                               ResultCallback<TaskOperationResponse> taskOperationProcess) {
        if (TextUtils.isEmpty(packageName) || taskOperationProcess == null || button == null) {
            return;
        }
        registerDownloadCallback();
        AgdClientManager.getInstance().startTaskWithType(packageName, appType, taskOperationProcess);
        bindButton(packageName, button);
    }

    /**
     * Registers the download callback, asks AgdClientManager to start the task, then binds the
     * button so later refreshAppStatus pushes for this package reach it. An empty name or a null
     * argument returns without calling taskOperationProcess.
     */
    public void startButtonTask(String packageName, WebDownloadAppProgressButton button,
                                ResultCallback<TaskOperationResponse> taskOperationProcess) {
        if (TextUtils.isEmpty(packageName) || button == null || taskOperationProcess == null) {
            return;
        }
        registerDownloadCallback();
        AgdClientManager.getInstance().startTask(packageName, taskOperationProcess);
        bindButton(packageName, button);
    }

    /**
     * Cancels with the button's own result callback and leaves the button bound; unbinding happens
     * through unbindButtons or a later release.
     */
    public void cancelButtonTask(String packageName, WebDownloadAppProgressButton button) {
        if (TextUtils.isEmpty(packageName) || button == null) {
            return;
        }
        registerDownloadCallback();
        ResultCallback<TaskOperationResponse> resultCallback = button.getResultCallback();
        AgdClientManager.getInstance().cancelTask(packageName, resultCallback);
    }

    /**
     * Drops all buttons of the package without resetting them, unlike releaseButtons.
     */
    public void unbindButtons(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (buttonMap != null) {
            buttonMap.remove(packageName);
        }
    }

    /**
     * Appends the button to the package's list once only, creating the list on first use, then
     * stores the list back under the package name.
     */
    public void bindButton(String packageName, WebDownloadAppProgressButton button) {
        if (TextUtils.isEmpty(packageName) || button == null) {
            return;
        }

        if (buttonMap == null) {
            buttonMap = new ConcurrentHashMap<>(16);
        }

        List<WebDownloadAppProgressButton> list = buttonMap.get(packageName);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
        }

        if (!list.contains(button)) {
            list.add(button);
        }
        buttonMap.put(packageName, list);
    }

    /**
     * Unbinds the package's buttons and queues resetToInstallState on each through post, so the
     * reset does not run inline on the calling thread.
     */
    private void releaseButtons(String packageName) {
        if (buttonMap == null) {
            return;
        }

        List<WebDownloadAppProgressButton> list = buttonMap.remove(packageName);
        if (PackageUtil.isEmpty(list)) {
            return;
        }
        Iterator<WebDownloadAppProgressButton> iterator = list.iterator();
        while (iterator.hasNext()) {
            WebDownloadAppProgressButton appProgressButton = iterator.next();
            if (appProgressButton == null) {
                continue;
            }
            appProgressButton.post(() -> appProgressButton.resetToInstallState());
        }
    }

    /**
     * Applies the same queued reset to every bound button, then empties the map.
     */
    private void releaseAllButtons() {
        if (buttonMap == null) {
            return;
        }
        for (Map.Entry<String, List<WebDownloadAppProgressButton>> listEntry : buttonMap.entrySet()) {
            List<WebDownloadAppProgressButton> list = listEntry.getValue();
            if (PackageUtil.isEmpty(list)) {
                continue;
            }
            for (WebDownloadAppProgressButton appProgressButton : list) {
                if (appProgressButton == null) {
                    continue;
                }
                appProgressButton.post(() -> appProgressButton.resetToInstallState());
            }
        }
        buttonMap.clear();
    }

    /**
     * Updates the cached entry in place or creates one, so the cache also gains packages pushed
     * before any query listed them.
     */
    private void applyDownloadInfo(String packageName, int appType, int status, int progress) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (downloadInfoMap == null) {
            downloadInfoMap = new ConcurrentHashMap<>(16);
        }
        DownloadInfo downloadInfo = downloadInfoMap.get(packageName);
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
            downloadInfo.setPackageName(packageName);
        }
        downloadInfo.setAppType(appType);
        downloadInfo.setStatus(status);
        downloadInfo.setProgress(progress);
        downloadInfoMap.put(packageName, downloadInfo);
    }

    /**
     * Keeps only tracked packages still present in taskList; e.g. tracked [a, b] with tasks {b, c}
     * leaves [b]. An empty key set leaves the list as it is.
     */
    private void syncTrackingPackageList(Map<String, TaskInfo> taskList) {
        if (PackageUtil.isEmpty(trackingPackageList)) {
            return;
        }
        Set<String> taskSet = taskList.keySet();
        if (taskSet == null || taskSet.isEmpty()) {
            return;
        }

        trackingPackageList.retainAll(taskSet);
    }

    public void removeTrackingPackage(String packageName) {
        if (PackageUtil.isEmpty(trackingPackageList) || TextUtils.isEmpty(packageName)) {
            return;
        }
        trackingPackageList.remove(packageName);
    }

    /**
     * Adds each name once only; the list is recreated if null.
     */
    private void addTrackingPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (trackingPackageList == null) {
            trackingPackageList = new ArrayList<>(10);
        }

        if (!trackingPackageList.contains(packageName)) {
            trackingPackageList.add(packageName);
        }
    }

    private void clearTrackingPackageList() {
        if (!PackageUtil.isEmpty(trackingPackageList)) {
            trackingPackageList.clear();
        }
    }

    /**
     * Registers the shared MyDownloadCallback on each call, together with a fresh result callback
     * that only logs the registration status code; it runs on connect and before every start or
     * cancel.
     */
    private void registerDownloadCallback() {
        if (downloadCallback == null) {
            downloadCallback = new MyDownloadCallback();
        }
        ResultCallback<TaskOperationResponse> processCall = status -> {
            if (status == null) {
                return;
            }
            LogUtil.d("DownloadManager", "DownloadCallback result code = " + status.getStatusCode());
        };
        AgdClientManager.getInstance().registerDownloadCallback(processCall, downloadCallback);
    }

    /**
     * When already connected it only re-queries tasks; otherwise it counts this attempt and
     * connects, leaving failures to be retried by the connection callbacks.
     */
    public void connect() {
        if (AgdClientManager.getInstance().isConnected()) {
            queryTasks();
        } else {
            initConnectionCallbacks();
            retryCount++;
            AgdClientManager.getInstance().connect(connectionCallbacks);
        }
    }

    /**
     * Returns to a blank state: buttons reset and unbound, stored and cached task info cleared,
     * and both package lists emptied, including the persisted marks.
     */
    private void resetAll() {
        releaseAllButtons();
        clearDownloadTasks();
        clearPendingPackages();
        clearTrackingPackageList();
    }

    /**
     * Receives status pushes through the IDownloadCallback binder interface registered in
     * registerDownloadCallback().
     */
    public class MyDownloadCallback extends IDownloadCallback.Stub {
        @Override
        public void refreshAppStatus(String packageName, int appType, int status, int progress) throws RemoteException {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }

            applyDownloadInfo(packageName, appType, status, progress);

            if (buttonMap == null) {
                return;
            }

            List<WebDownloadAppProgressButton> list = buttonMap.get(packageName);
            if (list == null) {
                return;
            }

            for (WebDownloadAppProgressButton appProgressButton : list) {
                if (appProgressButton == null) {
                    continue;
                }
                appProgressButton.refreshDownloadState(packageName, appType, status, progress);
            }
        }

        @Override
        public String getDownloadRegisterKey() throws RemoteException {
            return "SearchDownloadRegisterKey";
        }
    }
}

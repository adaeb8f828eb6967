/*
 * Tracks app download tasks reported by the AgdClientManager client as one shared instance and
 * keeps registered progress buttons in step with them. connect() opens the connection. onConnected
 * queries the task list on the thread pool and registers a DownloadCallback, whose
 * refreshAppStatus stores each update in downloadInfos and forwards it to that package's buttons
 * in buttonMap. The query result splits tasks into pending ones, saved as DownloadInfo, and the
 * rest, recorded in installedPackages with their buttons reset. Pending packages are mirrored as
 * booleans in the "AgdDownloadTaskPackage" preferences and task info as JSON in
 * "DownloadTaskInfo". A suspended connection or an empty query result clears this state.
 */
package unnamed;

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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.alibaba.fastjson.JSONException;

public class DownloadManager2 {
    /**
     * Written once under the class lock in getInstance; volatile so other threads see the fully
     * built object after the unlocked null check.
     */
    public static volatile DownloadManager2 instance;
    public AgdApiClient.ConnectionCallbacks connectionCallbacks;
    public DownloadCallback downloadCallback;
    /**
     * Latest known DownloadInfo per package name. refreshAppStatus updates it one entry at a time,
     * and saveDownloadTasks replaces it as a whole.
     */
    public volatile Map<String, DownloadInfo> downloadInfos;
    /**
     * Packages from the last query that were not pending; retainTaskList trims it to the current
     * task names and resetAll empties it.
     */
    public List<String> installedPackages;
    /**
     * Buttons to refresh, per package name. Each list is copy-on-write, so refreshAppStatus can
     * iterate it while other threads add buttons.
     */
    public Map<String, List<WebDownloadAppProgressButton>> buttonMap;
    public ResultCallback<QueryTaskResponse> queryCallback;
    /**
     * Counts connection attempts and is reset to 0 in onConnected. From 0, connect() makes it 1,
     * and each failure retries while it is below 3: 1 becomes 2, 2 becomes 3, and the third
     * failure stops, so at most three attempts are made.
     */
    public int retryCount = 0;
    /**
     * In-memory copy of the packages marked pending. The same packages are kept as true booleans
     * in the "AgdDownloadTaskPackage" preferences, so isPackagePending can still answer when this
     * list is empty.
     */
    public List<String> pendingPackages;

    public DownloadManager2() {
        // Only builds the query callback object; it reads none of the collections until a query
        // result arrives.
        initResultCallback();
        this.buttonMap = new ConcurrentHashMap(16);
        this.pendingPackages = new ArrayList(10);
        this.downloadInfos = new ConcurrentHashMap(16);
        this.pendingPackages = new ArrayList(10);
        this.installedPackages = new ArrayList(10);
    }

    /**
     * The in-memory pending list is emptied first, so it is cleared even when the context or
     * preferences are unavailable and the stored keys stay in place.
     */
    public final void clearPackagePreferences() {
        if (!WebUtilities.isListEmpty(this.pendingPackages)) {
            this.pendingPackages.clear();
        }
        Context context = AppConfig3.getInstance().getContext();
        if (context == null) {
            return;
        }
        SharedPreferences preferences = SharedPrefsUtil.getSharedPreferences("AgdDownloadTaskPackage");
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            return;
        }
        // Removes every stored package flag, not only those of finished tasks.
        editor.clear().apply();
    }

    /**
     * Creates the query callback once and reuses it for every queryTasks call. A missing response
     * or an empty task list resets everything. Otherwise each task is sorted into installed or
     * pending, and the pending ones become the new stored task info.
     */
    public final void initResultCallback() {
        if (this.queryCallback != null) {
            return;
        }
        this.queryCallback = new ResultCallback<QueryTaskResponse>() {
            @Override
            public void onResult(Status<QueryTaskResponse> status) {
                if (status == null || status.getResponse() == null) {
                    DownloadManager2.this.resetAll();
                    return;
                }
                Map<String, TaskInfo> taskList = status.getResponse().getTaskList();
                if (taskList == null || taskList.isEmpty()) {
                    DownloadManager2.this.resetAll();
                    return;
                }
                // Runs before the loop so that installedPackages keeps only packages still present
                // in this result.
                DownloadManager2.this.retainTaskList(taskList);
                Map pendingInfos = new HashMap(16);
                for (Map.Entry<String, TaskInfo> entry : taskList.entrySet()) {
                    if (entry != null) {
                        String key = entry.getKey();
                        TaskInfo value = entry.getValue();
                        // Entries with an empty name, no TaskInfo or an app status type of 0 are
                        // skipped. For example, given a (type 1, pending), b (type 1, not pending)
                        // and c (type 0), a is saved, b is recorded as installed with its buttons
                        // reset, and c is ignored.
                        if (TextUtils.isEmpty(key) || value == null || value.getAppStatusType() == 0) {
                        } else if (!DownloadManager2.this.isPackagePending(key)) {
                            DownloadManager2.this.addInstalledPackage(key);
                            // Removes the package's buttons from buttonMap and resets each one to
                            // its install state.
                            DownloadManager2.this.notifyButtonsForPackage(key);
                        } else {
                            DownloadInfo info = new DownloadInfo();
                            info.setPackageName(entry.getKey());
                            info.setAppType(value.getAppStatusType());
                            info.setStatus(value.getStatus());
                            info.setProgress(value.getProgress());
                            pendingInfos.put(entry.getKey(), info);
                            // The package is already pending when it reaches here, so this only
                            // restores it to the in-memory list when the flag came from the
                            // preferences.
                            DownloadManager2.this.addPendingPackage(key);
                        }
                    }
                }
                // Always called, even with an empty map; that clears the stored task info, because
                // saveDownloadTasks clears before writing.
                DownloadManager2.this.saveDownloadTasks(pendingInfos);
            }
        };
    }

    /**
     * Adds a package once and creates the list if it was nulled.
     */
    public final void addPendingPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (this.pendingPackages == null) {
            this.pendingPackages = new ArrayList(10);
        }
        if (this.pendingPackages.contains(packageName)) {
            return;
        }
        this.pendingPackages.add(packageName);
    }

    /**
     * Checks the in-memory list first and falls back to the flag persisted by updatePackageState.
     * Returns false for an empty name or when no context or preferences are available.
     */
    public final boolean isPackagePending(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (!WebUtilities.isListEmpty(this.pendingPackages) && this.pendingPackages.contains(packageName)) {
            return true;
        }
        Context context = AppConfig3.getInstance().getContext();
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = SharedPrefsUtil.getSharedPreferences("AgdDownloadTaskPackage");
        if (preferences == null) {
            return false;
        }
        return preferences.getBoolean(packageName, false);
    }

    public void removePendingPackage(String packageName) {
        if (!WebUtilities.isListEmpty(this.pendingPackages) && !TextUtils.isEmpty(packageName)) {
            this.pendingPackages.remove(packageName);
        }
    }

    /**
     * Creates the connection callbacks once; the same object is passed to every connect and retry.
     */
    public final void initConnectionCallbacks() {
        if (this.connectionCallbacks != null) {
            return;
        }
        this.connectionCallbacks = new AgdApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
                DownloadManager2.this.retryCount = 0;
                // The task list is queried before the download callback is registered, and both
                // happen on every successful connection.
                DownloadManager2.this.queryTaskList();
                DownloadManager2.this.registerDownloadCallback();
            }

            @Override
            public void onConnectionSuspended(int resultCode) {
                WebViewLog.info("DownloadManager", "onConnectionSuspended resultCode = " + resultCode);
                // Buttons are reset and forgotten and stored task info is cleared; pending package
                // flags and installedPackages are left unchanged.
                DownloadManager2.this.notifyAllButtonsAndClear();
                DownloadManager2.this.clearDownloadTasks();
            }

            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                WebViewLog.info("DownloadManager", "onConnectionFailed, status code: " + connectionResult.getStatusCode());
                if (DownloadManager2.this.retryCount < 3) {
                    WebViewLog.info("DownloadManager", "connection retry");
                    DownloadManager2.this.retryCount++;
                    // Reuses the same callbacks, so a further failure comes back here and counts
                    // against the same limit.
                    AgdClientManager.getInstance().connect(DownloadManager2.this.connectionCallbacks);
                }
            }
        };
    }

    /**
     * State 1 marks a package pending and any other value unmarks it, both in memory and in the
     * "AgdDownloadTaskPackage" preferences.
     */
    public void updatePackageState(String packageName, int state) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (state == 1) {
            addPendingPackage(packageName);
        } else {
            removePendingPackage(packageName);
        }
        Context context = AppConfig3.getInstance().getContext();
        if (context == null) {
            return;
        }
        SharedPreferences preferences = SharedPrefsUtil.getSharedPreferences("AgdDownloadTaskPackage");
        if (preferences == null) {
            return;
        }
        // Skips the write when storage already agrees: already true for state 1, or already absent
        // for state 2. Any other state reaches the editor and removes the key.
        boolean saved = preferences.getBoolean(packageName, false);
        if (saved && state == 1) {
            return;
        }
        if (!saved && state == 2) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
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
     * Updates the existing entry in place or creates one keyed by package name. The put stores a
     * newly created entry; for an existing one it just replaces the entry with itself.
     */
    public final void updateDownloadInfo(String packageName, int appType, int status, int progress) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (this.downloadInfos == null) {
            this.downloadInfos = new ConcurrentHashMap(16);
        }
        DownloadInfo downloadInfo = this.downloadInfos.get(packageName);
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
            downloadInfo.setPackageName(packageName);
        }
        downloadInfo.setAppType(appType);
        downloadInfo.setStatus(status);
        downloadInfo.setProgress(progress);
        this.downloadInfos.put(packageName, downloadInfo);
    }

    /**
     * Registers the download callback, then asks the client to pause the package's task, reporting
     * to the button's own result callback. The button is not added to buttonMap here, so it gets
     * progress only if it is registered elsewhere.
     */
    public void bindDownloadCallback(String packageName, WebDownloadAppProgressButton webDownloadAppProgressButton) {
        if (TextUtils.isEmpty(packageName) || webDownloadAppProgressButton == null) {
            return;
        }
        registerDownloadCallback();
        ResultCallback<TaskOperationResponse> resultCallback = webDownloadAppProgressButton.getResultCallback();
        AgdClientManager.getInstance().pauseTask(packageName, resultCallback);
    }

    /**
     * Resumes the package's task and then registers the button for progress updates; any null or
     * empty argument makes it do nothing.
     */
    public void bindDownload(String packageName, WebDownloadAppProgressButton webDownloadAppProgressButton, ResultCallback<TaskOperationResponse> resultCallback) {
        if (TextUtils.isEmpty(packageName) || webDownloadAppProgressButton == null || resultCallback == null) {
            return;
        }
        registerDownloadCallback();
        AgdClientManager.getInstance().resumeTask(packageName, resultCallback);
        registerButton(packageName, webDownloadAppProgressButton);
    }

    /**
     * Starts a download with detailId passed through unchanged. The button is registered after the
     * request is sent.
     */
    public void bindDownloadWithType(String packageName, String detailId, WebDownloadAppProgressButton webDownloadAppProgressButton, ResultCallback<TaskOperationResponse> resultCallback) {
        if (TextUtils.isEmpty(packageName) || resultCallback == null || webDownloadAppProgressButton == null) {
            return;
        }
        // Each start registers the download callback with the client again before sending the
        // request.
        registerDownloadCallback();
        AgdClientManager.getInstance().startDownload(packageName, detailId, resultCallback);
        registerButton(packageName, webDownloadAppProgressButton);
    }

    /**
     * Adds the button under its package unless that exact button is already listed.
     */
    public void registerButton(String packageName, WebDownloadAppProgressButton webDownloadAppProgressButton) {
        if (TextUtils.isEmpty(packageName) || webDownloadAppProgressButton == null) {
            return;
        }
        if (this.buttonMap == null) {
            this.buttonMap = new ConcurrentHashMap(16);
        }
        List<WebDownloadAppProgressButton> list = this.buttonMap.get(packageName);
        if (list == null) {
            list = new CopyOnWriteArrayList();
        }
        if (!list.contains(webDownloadAppProgressButton)) {
            list.add(webDownloadAppProgressButton);
        }
        // The put is needed for a newly created list, which is not yet in the map.
        this.buttonMap.put(packageName, list);
    }

    /**
     * Intersects installedPackages with the task names in map; does nothing when either one is
     * empty.
     */
    public final void retainTaskList(Map<String, TaskInfo> map) {
        if (WebUtilities.isListEmpty(this.installedPackages)) {
            return;
        }
        Set<String> keySet = map.keySet();
        if (keySet == null || keySet.isEmpty()) {
            return;
        }
        this.installedPackages.retainAll(keySet);
    }

    /**
     * Clears the "DownloadTaskInfo" preferences and then the in-memory map. If the context,
     * preferences or editor is unavailable, it returns before touching either.
     */
    public final void clearDownloadTasks() {
        Context context = AppConfig3.getInstance().getContext();
        if (context == null) {
            return;
        }
        SharedPreferences preferences = SharedPrefsUtil.getSharedPreferences("DownloadTaskInfo");
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            return;
        }
        editor.clear().apply();
        Map<String, DownloadInfo> map = this.downloadInfos;
        if (map != null) {
            map.clear();
        }
        WebViewLog.info("DownloadManager", "clearDownloadTask");
    }

    public final void clearInstalledPackages() {
        if (WebUtilities.isListEmpty(this.installedPackages)) {
            return;
        }
        this.installedPackages.clear();
    }

    /**
     * Adds a package once and creates the list if needed.
     */
    public final void addInstalledPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (this.installedPackages == null) {
            this.installedPackages = new ArrayList(10);
        }
        if (this.installedPackages.contains(packageName)) {
            return;
        }
        this.installedPackages.add(packageName);
    }

    public void removeInstalledPackage(String packageName) {
        if (!WebUtilities.isListEmpty(this.installedPackages) && !TextUtils.isEmpty(packageName)) {
            this.installedPackages.remove(packageName);
        }
    }

    public boolean isInstalledPackage(String packageName) {
        if (!WebUtilities.isListEmpty(this.installedPackages) && !TextUtils.isEmpty(packageName)) {
            return this.installedPackages.contains(packageName);
        }
        return false;
    }

    /**
     * When already connected, only the task list is queried again. Otherwise the attempt is
     * counted before connecting. retryCount is reset only in onConnected, so if earlier failures
     * left it at 3, a failure of this attempt is not retried.
     */
    public void connect() {
        if (AgdClientManager.getInstance().isConnected()) {
            queryTaskList();
            return;
        }
        initConnectionCallbacks();
        this.retryCount++;
        AgdClientManager.getInstance().connect(this.connectionCallbacks);
    }

    /**
     * Returns false for a null context, an empty name, or a package that isApkInstalled rejects.
     * For an installed package it returns true when there is no info map or no entry for it;
     * otherwise it returns true only when the entry's status is 2, so status 1 gives false.
     */
    public static boolean isAppDownloading(Context context, String packageName) {
        boolean downloading = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            if (!WebUtilities.isApkInstalled(context, packageName)) {
                return false;
            }
            // getInstance creates the manager if no caller has done so yet.
            Map<String, DownloadInfo> downloadInfoMap = getInstance().getDownloadInfoMap();
            if (downloadInfoMap == null) {
                return true;
            }
            DownloadInfo downloadInfo = downloadInfoMap.get(packageName);
            if (downloadInfo == null) {
                return true;
            }
            if (downloadInfo.getStatus() == 2) {
                downloading = true;
            }
        }
        return downloading;
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live map, so callers see the manager's state and can change it.
     */
    public Map<String, DownloadInfo> getDownloadInfoMap() {
        return this.downloadInfos;
    }

    public void removeDownloadInfo(String packageName) {
        Map<String, DownloadInfo> map = this.downloadInfos;
        if (map == null || map.isEmpty() || TextUtils.isEmpty(packageName)) {
            return;
        }
        this.downloadInfos.remove(packageName);
    }

    /**
     * Replaces both the stored and the in-memory task info with map. clearDownloadTasks runs
     * first, so a null or empty map leaves both empty. The JSON goes under "DownloadTaskData"
     * before downloadInfos is refilled. If TaskJsonUtil throws JSONException, it is logged and
     * downloadInfos stays empty.
     */
    public final void saveDownloadTasks(Map<String, DownloadInfo> map) {
        clearDownloadTasks();
        if (map != null && !map.isEmpty()) {
            Context context = AppConfig3.getInstance().getContext();
            if (context == null) {
                return;
            }
            SharedPreferences preferences = SharedPrefsUtil.getSharedPreferences("DownloadTaskInfo");
            if (preferences == null) {
                return;
            }
            try {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor == null) {
                    return;
                }
                String json = TaskJsonUtil.toJson(map);
                if (!TextUtils.isEmpty(json)) {
                    editor.putString("DownloadTaskData", json).apply();
                }
                if (this.buttonMap == null) {
                    this.buttonMap = new ConcurrentHashMap(16);
                }
                // Drops any entries refreshAppStatus added since the earlier clear, so only the
                // entries of map remain.
                this.downloadInfos.clear();
                this.downloadInfos.putAll(map);
            } catch (JSONException e) {
                WebViewLog.info("DownloadManager", "saveDownloadTask exception");
            }
        }
    }

    /**
     * Ensures the query callback exists, then sends the query from the thread pool; the result
     * arrives later in queryCallback.
     */
    public final void queryTaskList() {
        initResultCallback();
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AgdClientManager.getInstance().queryTasks(DownloadManager2.this.queryCallback);
            }
        });
    }

    /**
     * Resets every registered button through its own post call, then empties buttonMap, so buttons
     * must be registered again to receive progress.
     */
    public final void notifyAllButtonsAndClear() {
        Map<String, List<WebDownloadAppProgressButton>> map = this.buttonMap;
        if (map == null) {
            return;
        }
        for (Map.Entry<String, List<WebDownloadAppProgressButton>> entry : map.entrySet()) {
            List<WebDownloadAppProgressButton> value = entry.getValue();
            if (!WebUtilities.isListEmpty(value)) {
                for (final WebDownloadAppProgressButton webDownloadAppProgressButton : value) {
                    if (webDownloadAppProgressButton != null) {
                        webDownloadAppProgressButton.post(new Runnable() {
                            @Override
                            public void run() {
                                webDownloadAppProgressButton.resetToInstallState();
                            }
                        });
                    }
                }
            }
        }
        this.buttonMap.clear();
    }

    /**
     * Removes the package's button list first, so no later refreshAppStatus reaches those buttons,
     * then posts a reset to each one.
     */
    public final void notifyButtonsForPackage(String packageName) {
        Map<String, List<WebDownloadAppProgressButton>> map = this.buttonMap;
        if (map == null) {
            return;
        }
        List<WebDownloadAppProgressButton> remove = map.remove(packageName);
        if (WebUtilities.isListEmpty(remove)) {
            return;
        }
        for (WebDownloadAppProgressButton webDownloadAppProgressButton : remove) {
            if (webDownloadAppProgressButton != null) {
                webDownloadAppProgressButton.post(() -> webDownloadAppProgressButton.resetToInstallState());
            }
        }
    }

    /**
     * Drops the package's buttons without resetting them.
     */
    public void removeButtons(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Map<String, List<WebDownloadAppProgressButton>> map = this.buttonMap;
        if (map != null) {
            map.remove(packageName);
        }
    }

    /**
     * Resets and forgets all buttons, clears stored task info, clears pending flags in memory and
     * in storage, and empties installedPackages.
     */
    public final void resetAll() {
        notifyAllButtonsAndClear();
        clearDownloadTasks();
        clearPackagePreferences();
        clearInstalledPackages();
    }

    /**
     * Reuses one DownloadCallback but builds a new logging result callback on each call; this runs
     * on every connection and every bind call.
     */
    public final void registerDownloadCallback() {
        if (this.downloadCallback == null) {
            this.downloadCallback = new DownloadCallback();
        }
        // Only logs the registration status code; a null status is ignored.
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(Status status) {
                if (status == null) {
                    return;
                }
                WebViewLog.info("DownloadManager", "DownloadCallback result code = " + status.getStatusCode());
            }
        };
        AgdClientManager.getInstance().registerDownloadCallback(resultCallback, this.downloadCallback);
    }

    /**
     * Receives task updates from the client through the Binder stub.
     */
    public class DownloadCallback extends IDownloadCallback.Stub {
        @Override
        public String getDownloadRegisterKey() throws RemoteException {
            // Returns the same constant key for every registration.
            return "SearchDownloadRegisterKey";
        }

        /**
         * Stores the update even when no button is registered, so isAppDownloading and
         * getDownloadInfoMap see it. It then forwards the update to each of the package's buttons,
         * which stay registered afterwards.
         */
        @Override
        public void refreshAppStatus(String packageName, int appType, int status, int progress) throws RemoteException {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            DownloadManager2.this.updateDownloadInfo(packageName, appType, status, progress);
            if (DownloadManager2.this.buttonMap == null) {
                return;
            }
            List<WebDownloadAppProgressButton> list = DownloadManager2.this.buttonMap.get(packageName);
            if (list == null) {
                return;
            }
            for (WebDownloadAppProgressButton webDownloadAppProgressButton : list) {
                if (webDownloadAppProgressButton != null) {
                    webDownloadAppProgressButton.refreshDownloadState(packageName, appType, status, progress);
                }
            }
        }
    }
}

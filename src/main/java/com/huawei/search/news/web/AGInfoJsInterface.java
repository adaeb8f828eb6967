/*
 * Bridges a web page's JavaScript to download, status and launch actions for the single app
 * described by mAgInfo. Each JavaScript-exposed method first checks the current page URL from
 * mSafeUrl against mUrlWhitelist, and most then reject any package name other than mAgInfo's.
 * Download state arrives two ways: DownloadManager calls refreshDownloadState on this presenter,
 * and registerQueryCallback asks DownloadManager for its task list and feeds the matching task
 * into that same method. Both paths write mStatus and mProgress, which getAppStatus hands back to
 * the page as JSON.
 */
package com.huawei.search.news.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskInfo;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.AgInfoBean;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.webview.SafeGetUrl;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ShoppingWhiteListConfig;
import unnamed.DownloadManager;
import unnamed.Open3rdUtil;
import unnamed.CardPresenter;
import unnamed.PackageUtil;
import unnamed.HiSearchLog;
import unnamed.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class AGInfoJsInterface implements CardPresenter, DefaultLifecycleObserver {
    private static final String TAG = "AGInfoJsInterface";

    public Context mContext;

    public AgInfoBean mAgInfo;

    public int mProgress;

    /**
     * Status string returned to the page; "0" and "4" come from the installed check, while "1" to
     * "4" also come from download mode and state pairs in refreshDownloadState.
     */
    public String mStatus;

    public SafeGetUrl mSafeUrl;

    public ShoppingWhiteListConfig mUrlWhitelist;

    public ResultCallback<TaskOperationResponse> mOpCallback;

    /**
     * Non-null while a task query is registered; getAppStatus starts a query only when this is
     * null.
     */
    public ResultCallback<QueryTaskResponse> mResultTaskCallback;

    @Override
    public void refreshDownloadState(String pkgName, int downloadMode, int state, int progress) {
        HiSearchLog.logInfo(TAG, "refreshDownloadState pkgName: " + pkgName + " appType:"
                + downloadMode + " status:" + state + " progress:" + progress);
        if (!TextUtils.equals(pkgName, mAgInfo.getPackageName())) {
            HiSearchLog.logErrorMessage(TAG, "refreshDownloadState error: packageName is error");
            return;
        }

        mProgress = progress;

        if (downloadMode == 2 && state == 2) {
            mStatus = "1";
        } else if (downloadMode == 2 && state == 6) {
            mStatus = "2";
        } else if (downloadMode == 1 && state == 1) {
            mStatus = "3";
        }else if (downloadMode == 1 && state == 2){
            mStatus = "4";
            // Clearing the callback lets the next getAppStatus poll for a not-installed app start
            // a fresh query.
            mResultTaskCallback = null;
        }

    }

    @Override
    public void resetState(String packageName) {
        HiSearchLog.logInfo(TAG, "onDestroy");
    }

    @Override
    public String getInstanceId() {
        return null;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        HiSearchLog.logInfo(TAG, "onDestroy");
    }

    /**
     * The callback is stored before queryTasks runs, so getAppStatus sees a pending query and does
     * not start another. A null answer, an empty task map, or no non-null task keyed by mAgInfo's
     * package falls back to updateInstalledState; otherwise the first matching task's status type,
     * status and progress go through refreshDownloadState.
     */
    public final void registerQueryCallback() {
        mResultTaskCallback = status -> {
            HiSearchLog.logInfo(TAG, "mResultTaskCallback ");
            if (status == null || status.getResponse() == null) {
                updateInstalledState();
                return;
            }
            QueryTaskResponse response = status.getResponse();
            Map<String, TaskInfo> taskInfos = response.getTaskList();
            boolean isPkgNameExist = false;
            if (taskInfos == null || taskInfos.isEmpty()) {
                updateInstalledState();
                return;
            }
            for (Map.Entry<String, TaskInfo> entry : taskInfos.entrySet()) {
                String pkgName = entry.getKey();
                TaskInfo taskInfo = entry.getValue();
                if (TextUtils.equals(pkgName, mAgInfo.getPackageName()) && taskInfo != null) {
                    isPkgNameExist = true;
                    refreshDownloadState(pkgName, taskInfo.getAppStatusType(), taskInfo.getStatus(), taskInfo.getProgress());
                    break;
                }
            }
            if (!isPkgNameExist) {
                updateInstalledState();
            }
        };
        DownloadManager.getInstance().queryTasks(mResultTaskCallback);
    }

    /**
     * Overwrites any download state: "4" with progress 100 when installed, else "0" with 0.
     */
    public final void updateInstalledState() {
        if (PackageUtil.isInstalled(mAgInfo.getPackageName())) {
            mStatus = "4"; // 已安装
            mProgress = 100;
        } else {
            mStatus = "0"; // 未安装
            mProgress = 0;
        }
    }

    @JavascriptInterface
    public void download(String data) throws JSONException {
        if (!mUrlWhitelist.isInShoppingWhiteList(mSafeUrl.getUrlMethod())) {
            HiSearchLog.logVerbose(TAG, "download not in whitelist");
            return;
        }
        HiSearchLog.logInfo(TAG, "download");
        if (TextUtils.isEmpty(data)) {
            HiSearchLog.logErrorMessage(TAG, "download error: data is null");
            return;
        }

        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            Toast.makeText(mContext, mContext.getString(R.string.download_network_error), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String pkgName = jsonObject.optString("packageName");
            if (!TextUtils.equals(pkgName, mAgInfo.getPackageName())) {
                HiSearchLog.logErrorMessage(TAG, "download error: packageName is error");
                return;
            }
            if (!PackageUtil.isInstalled(pkgName)) {
                DownloadManager.getInstance().startDownload(mAgInfo.getPackageName(), mAgInfo.getAppId(), mAgInfo.getDownloadParams(), mAgInfo.getReferrer(), mAgInfo.getChannelId(), AGInfoJsInterface.this, mOpCallback, false);
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "download error:" + e.getMessage());
        }
    }

    @JavascriptInterface
    public boolean isInstalled(String data) {
        if (!mUrlWhitelist.isInShoppingWhiteList(mSafeUrl.getUrlMethod())) {
            HiSearchLog.logVerbose(TAG, "isInstalled not in whitelist");
            return false;
        }
        HiSearchLog.logInfo(TAG, "isInstalled");
        if (TextUtils.isEmpty(data)) {
            HiSearchLog.logErrorMessage(TAG, "isInstalled error: data is null");
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String pkgName = jsonObject.optString("packageName");
            return (TextUtils.equals(pkgName, mAgInfo.getPackageName()) && PackageUtil.isInstalled(mAgInfo.getPackageName()));
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "isInstalled Json data error:" + e.getMessage());
            return false;
        }
    }

    @JavascriptInterface
    public void launchApp(String data) {
        if (!mUrlWhitelist.isInShoppingWhiteList(mSafeUrl.getUrlMethod())) {
            HiSearchLog.logVerbose(TAG, "launchApp not in whitelist");
            return;
        }
        HiSearchLog.logInfo(TAG, "launchApp");
        if (TextUtils.isEmpty(data)) {
            HiSearchLog.logErrorMessage(TAG, "launchApp error: jsonData is null");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            // getString throws when "packageName" or "deepLink" is absent, so such data is only
            // logged and nothing opens.
            String pkgName = jsonObject.getString("packageName");
            String deeplinkUrl = jsonObject.getString("deepLink");
            if (!TextUtils.equals(pkgName, mAgInfo.getPackageName())) {
                HiSearchLog.logErrorMessage(TAG, "getAppStatus error: packageName is error");
                return;
            }
            // A non-empty deep link is opened with minimum version 0; an empty one falls back to
            // starting the package by name.
            if (!TextUtils.isEmpty(deeplinkUrl)) {
                DeepLink deepLink = new DeepLink();
                deepLink.setUrl(deeplinkUrl);
                deepLink.setMinVersion(0);
                UiUtil.openDeepLink(HwSearchApp.getInstance(), deepLink);
            } else {
                Open3rdUtil.openActivityByPackageName(mAgInfo.getPackageName());
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "launchApp data error :" + e.getMessage());
        }
    }

    @JavascriptInterface
    public String getAppStatus(String pkgName) {
        JSONObject statusJson = new JSONObject();
        if (!mUrlWhitelist.isInShoppingWhiteList(mSafeUrl.getUrlMethod())) {
            HiSearchLog.logVerbose(TAG, "getAppStatus not in whitelist");
            return statusJson.toString();
        }
        if (!TextUtils.equals(pkgName, mAgInfo.getPackageName())) {
            HiSearchLog.logErrorMessage(TAG, "getAppStatus error: packageName is error");
            return "0";
        }
        try {
            // 判断是否安装
            if (PackageUtil.isInstalled(mAgInfo.getPackageName())) {
                mStatus = "4"; // 已安装
                mProgress = 100;
            } else if (mResultTaskCallback == null) {
                registerQueryCallback();
            }
            statusJson.put("status", mStatus);
            statusJson.put("progress", mProgress);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "getAppStatus error: " + e.getMessage());
        }
        HiSearchLog.logInfo(TAG, "getAppStatus : " + statusJson.toString());
        return statusJson.toString();
    }

    @JavascriptInterface
    public void resumeDownload(String pkgName) {
        if (!mUrlWhitelist.isInShoppingWhiteList(mSafeUrl.getUrlMethod())) {
            HiSearchLog.logVerbose(TAG, "resumeDownload not in whitelist");
            return;
        }
        HiSearchLog.logInfo(TAG, "resumeDownload : " + pkgName);
        if (!TextUtils.equals(pkgName, mAgInfo.getPackageName())) {
            HiSearchLog.logErrorMessage(TAG, "resumeDownload error: packageName is error");
            return;
        }
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            Toast.makeText(mContext, mContext.getString(R.string.download_network_error), Toast.LENGTH_LONG).show();
            return;
        }
        DownloadManager.getInstance().resumeDownload(mAgInfo.getPackageName(), AGInfoJsInterface.this, mOpCallback, false);
    }

    @JavascriptInterface
    public void pauseDownload(String pkgName) {
        if (!mUrlWhitelist.isInShoppingWhiteList(mSafeUrl.getUrlMethod())) {
            HiSearchLog.logVerbose(TAG, "pauseDownload not in whitelist");
            return;
        }
        HiSearchLog.logInfo(TAG, "pauseDownload : " + pkgName);
        if (!TextUtils.equals(pkgName, mAgInfo.getPackageName())) {
            HiSearchLog.logErrorMessage(TAG, "pauseDownload error: packageName is error");
            return;
        }
        DownloadManager.getInstance().pauseDownload(mAgInfo.getPackageName(), mOpCallback);
    }

    @JavascriptInterface
    public String getMediaPkg() {
        if (!mUrlWhitelist.isInShoppingWhiteList(mSafeUrl.getUrlMethod())) {
            HiSearchLog.logVerbose(TAG, "getMediaPkg not in whitelist");
            return null;
        }
        HiSearchLog.logInfo(TAG, "getMediaPkg");
        return HwSearchApp.getInstance().getPackageName();
    }
}

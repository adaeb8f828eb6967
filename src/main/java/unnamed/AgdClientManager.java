/*
 * Wraps one shared AgdApiClient so callers can connect to the app-distribution service and then
 * query, start, pause, resume or cancel download tasks by package name, or register a download
 * callback. connect must run first: it builds the client from the application context and stores
 * it in the shared client field, and every task method returns early without sending a request
 * while that field is null. Each task method checks its arguments, builds one IPC request object,
 * sends it through the matching AgdApi call and attaches the caller's ResultCallback to the
 * returned result, so outcomes come back through the callback. startDownload's parameters are
 * serialized to JSON by buildDetailParams.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.agd.api.AgdApi;
import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.request.CancelTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.PauseTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.RegisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.ResumeTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * agd AgdApiClient管理类
 *
 */
public class AgdClientManager {

    private static final String TAG = "AppGalleryUtil";

    /**
     * Written only inside getInstance; volatile so a thread reading it outside the lock sees a
     * fully constructed object.
     */
    public static volatile AgdClientManager instance;

    /**
     * Evaluated once when the class loads; the HonorSdkUtil check picks which system property key
     * supplies the systemVersion field in buildDetailParams.
     */
    public static final String VERSION_KEY =
            HonorSdkUtil.isMagicSdkAtLeast33() ? "ro.build.version.magic" : "ro.build.version.emui";

    /**
     * Null until connect builds it, and replaced by a new client on each connect call that passes
     * its checks; task methods use whichever client is current.
     */
    public AgdApiClient client;

    /**
     * 单例
     *
     * @return AgdClientManager
     */
    public static AgdClientManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AgdClientManager.class) {
                if (instance == null) {
                    instance = new AgdClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the JSON text used as download parameters; an exception is only logged, so the
     * result holds just the fields put before the failure, down to "{}". With a null detailId,
     * JSONObject.put removes the key instead of storing null.
     */
    public final String buildDetailParams(String detailId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("detailId", detailId);
            jsonObject.put("callerPackage", "com.huawei.search");
            jsonObject.put("apkVersion", AppVersionUtil.versionName);
            // Locale.ROOT keeps the uppercasing independent of the device language; a Turkish
            // locale, for example, uppercases 'i' differently.
            jsonObject.put("deviceName", Build.MODEL.toUpperCase(Locale.ROOT));
            jsonObject.put("systemVersion", AppVersionUtil.getSystemProperty(VERSION_KEY));
            jsonObject.put("channelId", 300100);
        } catch (JSONException e) {
            WebViewLog.error(TAG, "json convert JSONException");
        } catch (Exception e) {
            WebViewLog.error(TAG, "json convert Exception");
        }
        return jsonObject.toString();
    }

    public void connect(AgdApiClient.ConnectionCallbacks connectCallback) {

        // If the context or callback is missing, no client is built and any earlier client stays
        // in place.
        Context context = AppConfig3.getInstance().getContext();
        if (context == null || connectCallback == null) {
            WebViewLog.error(TAG, "connect context or connectCallback is null");
            return;
        }

        client = new AgdApiClient.Builder(context)
                .addConnectionCallbacks(connectCallback)
                .build();

        if (client != null) {
            // The outcome is reported through connectCallback, so isConnected may still be false
            // right after this returns.
            client.connect();
        }
    }

    /**
     * 查询下载任务
     *
     * @param resultCallback resultCallback 回调
     */
    public void queryTasks(ResultCallback<QueryTaskResponse> resultCallback) {
        // Only a missing client or callback stops the request; isConnected is not consulted here.
        if (client == null || resultCallback == null) {
            WebViewLog.error(TAG, "query resultCallback or mClient is null");
            return;
        }
        QueryTaskIPCRequest request = new QueryTaskIPCRequest();
        // The callback is attached to the pending result AgdApi returns, so the query outcome
        // arrives through resultCallback and not as a return value.
        AgdApi.queryTasks(client, request).setResultCallback(resultCallback);
    }

    /**
     * 注册下载回调函数
     *
     * @param downloadCallback  下载回调函数
     * @param resultCallback  回调
     */
    public void registerDownloadCallback(ResultCallback<TaskOperationResponse> resultCallback,
                                         IDownloadCallback downloadCallback) {
        if (client == null || resultCallback == null || downloadCallback == null) {
            WebViewLog.error(TAG, "registerDownloadCallBack mClient or resultCallback or downloadCallback is null");
            return;
        }
        RegisterDownloadCallbackIPCRequest request = new RegisterDownloadCallbackIPCRequest();
        // The download callback travels inside the request, while resultCallback gets the
        // TaskOperationResponse for the registration request itself.
        request.setCallback(downloadCallback);
        AgdApi.registerDownloadCallback(client, request).setResultCallback(resultCallback);
    }

    /**
     * 暂停下载
     *
     * @param packageName packageName
     * @param resultCallback resultCallback
     */
    public void pauseTask(String packageName, ResultCallback<TaskOperationResponse> resultCallback) {
        // TextUtils.isEmpty rejects both null and empty package names; the rejection is only
        // logged and resultCallback is never called.
        if (TextUtils.isEmpty(packageName) || resultCallback == null || client == null) {
            WebViewLog.error(TAG, "pause package or resultCallback or mClient is null");
            return;
        }
        PauseTaskIPCRequest request = new PauseTaskIPCRequest();
        request.setPackageName(packageName);
        AgdApi.pauseTask(client, request).setResultCallback(resultCallback);
    }

    /**
     * 开始下载
     *
     * @param packageName packageName
     * @param detailId detailId
     * @param resultCallback resultCallback
     */
    public void startDownload(String packageName, String detailId,
                              ResultCallback<TaskOperationResponse> resultCallback) {
        // Unlike the other task methods, this rejection is silent: nothing is logged and
        // resultCallback is not called.
        if (TextUtils.isEmpty(packageName) || resultCallback == null || client == null) {
            return;
        }
        StartDownloadV2IPCRequest request = new StartDownloadV2IPCRequest();
        request.setPackageName(packageName);
        request.setAdvInfo("AppGalleryUtil");
        // startTaskWithType sends the same kind of request but without these JSON parameters.
        request.setDownloadParams(buildDetailParams(detailId));
        request.setDownloadFlag(1);
        AgdApi.startDownloadTaskV2(client, request).setResultCallback(resultCallback);
    }

    /**
     * 判断AgdApiClient是否连接
     *
     * @return 是否连接
     */
    public boolean isConnected() {
        // A manager that never connected reports false instead of calling into a null client.
        if (client == null) {
            return false;
        }
        return client.isConnected();
    }

    /**
     * 恢复下载
     *
     * @param packageName packageName
     * @param resultCallback resultCallback
     */
    public void resumeTask(String packageName, ResultCallback<TaskOperationResponse> resultCallback) {
        if (TextUtils.isEmpty(packageName) || resultCallback == null || client == null) {
            WebViewLog.error(TAG, "resume package or resultCallback or mClient is null");
            return;
        }
        ResumeTaskIPCRequest request = new ResumeTaskIPCRequest();
        request.setPackageName(packageName);
        AgdApi.resumeTask(client, request).setResultCallback(resultCallback);
    }

    /**
     * 开始下载（无详情页参数）
     *
     * @param packageName packageName
     * @param resultCallback resultCallback
     */
    public void startTask(String packageName, ResultCallback<TaskOperationResponse> resultCallback) {
        // Passing null means the request carries no install type at all.
        startTaskWithType(packageName, null, resultCallback);
    }

    /**
     * 按安装类型开始下载；类型为空时不设置
     *
     * @param packageName packageName
     * @param installType installType
     * @param resultCallback resultCallback
     */
    public void startTaskWithType(String packageName, String installType,
                                  ResultCallback<TaskOperationResponse> resultCallback) {
        if (TextUtils.isEmpty(packageName) || resultCallback == null || client == null) {
            WebViewLog.error(TAG, "start package or resultCallback or mClient is null");
            return;
        }
        StartDownloadV2IPCRequest request = new StartDownloadV2IPCRequest();
        request.setPackageName(packageName);
        request.setAdvInfo("AppGalleryUtil");
        // A null or empty installType leaves the request's install type unset rather than setting
        // an empty value.
        if (!TextUtils.isEmpty(installType)) {
            request.setInstallType(installType);
        }
        request.setDownloadFlag(1);
        AgdApi.startDownloadTaskV2(client, request).setResultCallback(resultCallback);
    }

    /**
     * 取消下载
     *
     * @param packageName packageName
     * @param resultCallback resultCallback
     */
    public void cancelTask(String packageName, ResultCallback<TaskOperationResponse> resultCallback) {
        // Same guard as pause and resume: a rejected call is logged and its callback is never
        // called.
        if (TextUtils.isEmpty(packageName) || resultCallback == null || client == null) {
            WebViewLog.error(TAG, "cancel package or resultCallback or mClient is null");
            return;
        }
        CancelTaskIPCRequest request = new CancelTaskIPCRequest();
        request.setPackageName(packageName);
        AgdApi.cancelTask(client, request).setResultCallback(resultCallback);
    }
}

/*
 * Wraps the AppGallery AGD client for the search app. One lazily created, process-wide instance
 * holds a single AgdApiClient, and each task method builds an IPC request and hands the result to
 * the caller's ResultCallback. connect must be called first, because every task method returns
 * silently, without invoking the callback, while the client field is null. buildRequestParams and
 * extractPartnerId turn a detail id into the JSON download parameters used when none are supplied.
 * getAutoDownloadChannel and isMiniDetailSupported read shared-preference switches that decide
 * request options.
 */
package unnamed;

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
import com.huawei.search.application.HwSearchApp;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AgdDownloadHelper2 {
    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed object.
     */
    public static volatile AgdDownloadHelper2 instance;

    /**
     * Replaced by connect and cleared by disconnect; while it is null, the task methods below do
     * nothing.
     */
    public AgdApiClient client = null;

    /**
     * Get instance of {@link AgdDownloadHelper2}
     *
     * @return instance of {@link AgdDownloadHelper2}
     */
    public static AgdDownloadHelper2 getInstance() {
        // The outer check avoids locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AgdDownloadHelper2.class) {
                if (instance == null) {
                    instance = new AgdDownloadHelper2();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the JSON download parameters from a detail id. A JSON or other failure is only
     * logged, so the returned string holds whatever keys were added before the failure; partnerId
     * is added only when extractPartnerId finds a non-empty value.
     */
    public final String buildRequestParams(String detailId) {
        JSONObject jsonObject = new JSONObject();

        try {
            HiSearchLog.logInfo("AppGalleryUtil", "detailId: " + detailId);
            jsonObject.put("detailId", detailId);
            String partnerId = extractPartnerId(detailId);
            if (!TextUtils.isEmpty(partnerId)) {
                HiSearchLog.logInfo("AppGalleryUtil", "partnerId: " + partnerId);
                jsonObject.put("partnerId", partnerId);
            }

            jsonObject.put("callerPackage", "com.huawei.search");
            jsonObject.put("apkVersion", AppConstants.apkVersion);
            // Upper-casing with Locale.ROOT keeps the model name independent of the device
            // language.
            jsonObject.put("deviceName", Build.MODEL.toUpperCase(Locale.ROOT));
            jsonObject.put("systemVersion",
                    Utilities.getSystemProperty(SystemPropertyKeys.emuiVersionProperty));
            jsonObject.put("channelId", 300100);
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("AppGalleryUtil", "json convert JSONException");
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("AppGalleryUtil", "json convert Exception");
        }
        return jsonObject.toString();
    }

    /**
     * Disconnect client
     *
     */
    public void disconnect() {
        // Nulling the field after disconnecting makes the task methods and isConnected treat the
        // helper as unconnected.
        if (client != null) {
            client.disconnect();
            client = null;
        }
    }

    /**
     * Connect to server
     *
     * @param connectionCallbacks {@link AgdApiClient.ConnectionCallbacks}
     */
    public void connect(AgdApiClient.ConnectionCallbacks connectionCallbacks) {
        HwSearchApp hwSearch = HwSearchApp.getInstance();
        if (hwSearch == null || connectionCallbacks == null) {
            return;
        }
        // Each call disconnects the stored client, then builds a new one and stores it. The outcome
        // is delivered through connectionCallbacks.
        disconnect();
        client = new AgdApiClient.Builder(hwSearch)
                .addConnectionCallbacks(connectionCallbacks)
                .build();
        if (client != null) {
            client.connect();
        }
    }

    /**
     * Query tasks
     *
     * @param resultCallback {@link ResultCallback<QueryTaskResponse>}
     */
    public void queryTasks(ResultCallback<QueryTaskResponse> resultCallback) {
        // A missing client or callback returns without sending anything, so resultCallback is
        // never called in that case.
        if (client == null || resultCallback == null) {
            return;
        }
        QueryTaskIPCRequest request = new QueryTaskIPCRequest();
        AgdApi.queryTasks(client, request).setResultCallback(resultCallback);
    }

    /**
     * Register callback for download status change
     *
     * @param resultCallback {@link ResultCallback<TaskOperationResponse>}
     * @param downloadCallback {@link IDownloadCallback}
     */
    public void registerDownloadCallback(ResultCallback<TaskOperationResponse> resultCallback,
            IDownloadCallback downloadCallback) {
        if (client == null || resultCallback == null || downloadCallback == null) {
            return;
        }
        // The download callback travels inside the request; resultCallback only reports the
        // outcome of the registration.
        RegisterDownloadCallbackIPCRequest request = new RegisterDownloadCallbackIPCRequest();
        request.setCallback(downloadCallback);
        AgdApi.registerDownloadCallback(client, request).setResultCallback(resultCallback);
    }

    /**
     * Pause downloading task
     *
     * @param packageName package name
     * @param resultCallback {@link ResultCallback<TaskOperationResponse>}
     */
    public void pauseTask(String packageName, ResultCallback<TaskOperationResponse> resultCallback) {
        // An empty package name, a missing callback or a missing client each skip the request
        // silently.
        if (TextUtils.isEmpty(packageName) || resultCallback == null || client == null) {
            return;
        }
        PauseTaskIPCRequest request = new PauseTaskIPCRequest();
        request.setPackageName(packageName);
        AgdApi.pauseTask(client, request).setResultCallback(resultCallback);
    }

    /**
     * Stop (cancel) downloading task
     *
     * @param packageName package name
     * @param resultCallback {@link ResultCallback<TaskOperationResponse>}
     */
    public void stopDownload(String packageName, ResultCallback<TaskOperationResponse> resultCallback) {
        if (TextUtils.isEmpty(packageName) || resultCallback == null || client == null) {
            return;
        }
        CancelTaskIPCRequest request = new CancelTaskIPCRequest();
        request.setPackageName(packageName);
        AgdApi.cancelTask(client, request).setResultCallback(resultCallback);
    }

    /**
     * Start download task
     *
     * @param packageName package name
     * @param sdkLinkParams sdkLinkParams
     * @param installType installType
     * @param resultCallback {@link ResultCallback<TaskOperationResponse>}
     * @param isMiniDetailSupported isMiniDetailSupported
     */
    public void startDownloadTask(String packageName, String sdkLinkParams, String installType,
            ResultCallback<TaskOperationResponse> resultCallback, boolean isMiniDetailSupported) {
        if (TextUtils.isEmpty(packageName) || resultCallback == null || client == null) {
            return;
        }
        // The install type is set only when non-empty, while the download parameters are passed on
        // as given, even when empty.
        StartDownloadV2IPCRequest request = new StartDownloadV2IPCRequest();
        request.setPackageName(packageName);
        request.setAdvInfo("AppGalleryUtil");
        if (!TextUtils.isEmpty(installType)) {
            request.setInstallType(installType);
        }

        HiSearchLog.logVerbose("AppGalleryUtil", "downloadParams: " + sdkLinkParams);
        request.setDownloadParams(sdkLinkParams);
        // Support function 4 is requested only when the caller reports mini detail support;
        // otherwise it is not set here.
        if (isMiniDetailSupported) {
            request.setSupportFunction(4);
        }
        AgdApi.startDownloadTaskV2(client, request).setResultCallback(resultCallback);
    }

    /**
     * Resume task
     *
     * @param packageName package name
     * @param resultCallback {@link ResultCallback<TaskOperationResponse>}
     * @param isMiniDetailSupported isMiniDetailSupported
     */
    public void resumeTask(String packageName, ResultCallback<TaskOperationResponse> resultCallback,
            boolean isMiniDetailSupported) {
        if (TextUtils.isEmpty(packageName) || resultCallback == null || client == null) {
            return;
        }
        ResumeTaskIPCRequest request = new ResumeTaskIPCRequest();
        request.setPackageName(packageName);
        if (isMiniDetailSupported) {
            request.setSupportFunction(4);
        }
        AgdApi.resumeTask(client, request).setResultCallback(resultCallback);
    }

    /**
     * GET auto download channel
     *
     */
    public String getAutoDownloadChannel() {
        // A missing preference defaults to "0", which yields "1200"; "1210" is returned only when
        // the switch equals "1" and Wi-Fi is connected at call time.
        String autoDownloadSwitch =
                SharedPrefsUtil.getString("SysParamConfig", "agAutoDownloadSwitch", "0");
        return (TextUtils.equals(autoDownloadSwitch, "1") &&
                Utilities.isWifiConnected(HwSearchApp.getInstance()))
                ? "1210" :
                "1200";
    }

    /**
     * Reads the value after "partnerId" up to the next "&". The name is nine characters long, so
     * adding 10 also skips one separator: for "a=1&partnerId=XY&b=2", start is 14, end is 16 and
     * the result is "XY". If no "&" follows, end is -1 and "" is returned, as it is for empty
     * input or an empty value.
     */
    public final String extractPartnerId(String detailId) {
        if (!TextUtils.isEmpty(detailId) && detailId.contains("partnerId")) {
            int start = detailId.indexOf("partnerId") + 10;
            int end = detailId.indexOf("&", start);
            if (start < end) {
                return detailId.substring(start, end);
            }
        }
        return "";
    }

    /**
     * Start download task with auto params
     *
     * @param packageName package name
     * @param detailId detail id the params are built from
     * @param downloadParams download params, built from detailId when empty
     * @param resultCallback {@link ResultCallback<TaskOperationResponse>}
     * @param isMiniDetailSupported isMiniDetailSupported
     */
    public void startDownloadWithAutoParams(String packageName, String detailId, String downloadParams,
            ResultCallback<TaskOperationResponse> resultCallback, boolean isMiniDetailSupported) {
        if (TextUtils.isEmpty(packageName) || resultCallback == null || client == null) {
            return;
        }
        StartDownloadV2IPCRequest request = new StartDownloadV2IPCRequest();
        request.setPackageName(packageName);
        request.setAdvInfo("AppGalleryUtil");
        // Caller-supplied parameters win; only an empty value makes the request build them from
        // detailId.
        if (TextUtils.isEmpty(downloadParams)) {
            downloadParams = buildRequestParams(detailId);
        }

        HiSearchLog.logInfo("AppGalleryUtil", "downloadParams: " + downloadParams);
        // Unlike startDownloadTask, this path always sets download flag 1 and a fixed install
        // type, ignoring any caller choice.
        request.setDownloadFlag(1);
        request.setDownloadParams(downloadParams);
        if (isMiniDetailSupported) {
            request.setSupportFunction(4);
        }
        request.setInstallType("0110");
        AgdApi.startDownloadTaskV2(client, request).setResultCallback(resultCallback);
    }

    /**
     * Whether client is connected or not
     *
     * @return true, if client is connected. false, if is not.
     */
    public boolean isConnected() {
        // Without a client there is nothing to ask, so this reports false instead of calling it.
        if (client == null) {
            return false;
        }
        return client.isConnected();
    }

    /**
     * Is mini detail supported
     *
     * @param downloadParam download param
     * @return is support or not
     */
    public boolean isMiniDetailSupported(String downloadParam) {
        // The parameter is only checked for emptiness; its content does not affect the result.
        if (TextUtils.isEmpty(downloadParam)) {
            HiSearchLog.logInfo("AppGalleryUtil", "isSupportLanuchAgMiniDetail downloadParam is null");
            return false;
        }
        boolean isLanuchMiniDetail =
                TextUtils.equals(SharedPrefsUtil.getString("SysParamConfig", "hotSearchAppIconSwitch",
                        "0"), "1");
        boolean isHealthMode = DeviceUtil3.isHealthMode(HwSearchApp.getInstance());
        HiSearchLog.logInfo("AppGalleryUtil",
                "isSupportLanuchAgMiniDetail isLanuchMiniDetail=" + isLanuchMiniDetail + " isHealthMode=" +
                        isHealthMode);
        // True only when the hot search icon switch preference is "1" and the device is not in
        // health mode.
        return isLanuchMiniDetail && !isHealthMode;
    }
}

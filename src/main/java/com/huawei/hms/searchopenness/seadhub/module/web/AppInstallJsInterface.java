/*
 * Exposes app install and download actions to JavaScript in a WebView under the name "SeadSdk",
 * forwarding page calls to the shared ISEADAppInstaller obtained from SEADHub. Every bridge method
 * checks the host of the WebView's current URL against the configured whitelist; most then parse a
 * JSON argument into SEADInfo before forwarding. Results flow the other way through
 * callJsCallback, which posts a refreshAppStatus script to the WebView. Download status listeners,
 * the batch query callback and a package-removal broadcast receiver all report through it. The
 * constructor starts the installer connection and registers the receiver, loadJs attaches the
 * bridge, and release unregisters listeners and the receiver and drops the view references.
 */
package com.huawei.hms.searchopenness.seadhub.module.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.searchopenness.seadhub.SEADHub;
import com.huawei.hms.searchopenness.seadhub.bean.SEADAppStatus;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.log.Logger;
import com.huawei.hms.searchopenness.seadhub.module.CommonDataManager;
import com.huawei.hms.searchopenness.seadhub.module.ISEADAppInstaller;
import com.huawei.hms.searchopenness.seadhub.module.appinstall.SEADAppInstaller;
import com.huawei.hms.searchopenness.seadhub.utils.AppUtil;
import com.huawei.hms.searchopenness.seadhub.utils.CollectionUtils;
import com.huawei.hms.searchopenness.seadhub.utils.StringUtil;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.webview.SafeGetUrl;
import com.huawei.secure.android.common.webview.UriUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 卡片注册jsbridge接口
 */
public class AppInstallJsInterface implements IAppInstallJsInterface {

    public static final String TAG = "AppInstallJsInterface";

    public static final String SEAD_JS_NAME = "SeadSdk";

    /**
     * Format template whose %s receives the status JSON after StringUtil.strToEncoder, placed
     * inside single quotes as the argument of the page function.
     */
    public static final String JS_REFRESH_APP_STATUS = "javascript:sparkle.sead.refreshAppStatus('%s')";

    /**
     * Subclassing TypeToken captures the generic type List<SEADInfo>, so Gson turns a JSON array
     * into SEADInfo elements.
     */
    public static class SEADInfoListTypeToken extends TypeToken<List<SEADInfo>> {
        private SEADInfoListTypeToken() {
        }
    }

    /**
     * Taken from CommonDataManager in the constructor; transSEADInfo returns null instead of
     * parsing when it is null.
     */
    public Gson gson;

    public ISEADAppInstaller installer;

    public Activity activity;

    public WebView webView;

    public SafeGetUrl mSafeGetUrl;

    /**
     * Null until the constructor receives a non-empty list or setUrlWhiteList is called; a null or
     * empty array makes every whitelist check fail.
     */
    public String[] urlWhiteList;

    /**
     * Holds at most one status listener per SEADInfo. startDownload uses it to avoid registering
     * twice, and release uses it to unregister. Lookups rely on SEADInfo's equals and hashCode.
     */
    public Map<SEADInfo, ISEADAppInstaller.SEADAppStatusListener> listenerMap = new ConcurrentHashMap<>();

    /**
     * Starts from the installer's state and is set true by successful connect callbacks. It gates
     * cancel, pause, resume, openIcon and startDownload, but not openApp or queryAppStatus.
     */
    public boolean isConnect;

    /**
     * A null or empty input leaves an empty array, so every later bridge call is rejected by
     * isUrlInWhiteList.
     */
    @Override
    public void setUrlWhiteList(List<String> urlWhiteList) {
        if (!CollectionUtils.isEmpty(urlWhiteList)) {
            this.urlWhiteList = urlWhiteList.toArray(new String[urlWhiteList.size()]);
        } else {
            this.urlWhiteList = new String[] {};
        }
    }

    /**
     * Reads the page's current URL through SafeGetUrl and compares only its host against the list,
     * using UriUtil.
     */
    private boolean isUrlInWhiteList() {
        if (urlWhiteList == null || urlWhiteList.length == 0) {
            Logger.e(TAG, "init installer failed,input url white list is empty.");
            return false;
        }
        String url = mSafeGetUrl.getUrlMethod();
        if (!UriUtil.isUrlHostInWhitelist(url, urlWhiteList)) {
            Logger.ep(TAG, "check url whiteList filed, url is not in url white list.url is:", url);
            return false;
        }
        return true;
    }

    /**
     * The connection is asynchronous. Until its callback reports code 0, isConnect stays false and
     * the gated bridge methods return without acting.
     */
    public AppInstallJsInterface(Activity activity, WebView webView, List<String> urlWhiteList){
        this.installer = SEADHub.getInstance().getIseadAppInstaller();
        this.gson = CommonDataManager.getInstance().getGson();
        this.activity = activity;
        this.webView = webView;
        this.mSafeGetUrl = new SafeGetUrl(webView);
        if (!CollectionUtils.isEmpty(urlWhiteList)) {
            this.urlWhiteList = urlWhiteList.toArray(new String[urlWhiteList.size()]);
        }
        // The state is read before connecting, so a connection that already exists enables the
        // gated methods at once, without waiting for a callback.
        isConnect = installer.isConnected();
        if (!installer.isConnected()) {
            installer.connect(activity, new ISEADAppInstaller.ConnectCallback() {
                @Override
                public void onResult(int resultCode) {
                    if (resultCode == 0) {
                        Logger.i(TAG, "init installer success, resultCode: " + resultCode);
                        isConnect = true;
                    } else {
                        Logger.e(TAG, "init installer failed, resultCode: " + resultCode);
                    }
                }
            });
        }
        // Package broadcasts carry a "package:" data URI, and the filter matches them only when
        // this scheme is added.
        intentFilter.addDataScheme("package");
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        // Registered on the application context, not the activity, so the registration outlives
        // the page until release unregisters it on the same context.
        CommonDataManager.getInstance().getAppContext().registerReceiver(packageReceiver, intentFilter);
    }

    /**
     * Must be called after construction for the page to reach these methods as SeadSdk.openApp,
     * SeadSdk.startDownload and so on.
     */
    @Override
    public void loadJs() {
        if (webView != null) {
            webView.addJavascriptInterface(this, SEAD_JS_NAME);
        }
    }



    /**
     * Takes a bare package name rather than JSON, and does not wait for the installer connection.
     */
    @Override
    @JavascriptInterface
    public void openApp(String pkgName) {
        if (!isUrlInWhiteList())
            return;
        if (TextUtils.isEmpty(pkgName)) {
            Logger.e(TAG, "openApp failed, empty packageName");
            return;
        }
        AppUtil.openApp(pkgName);
    }

    @Override
    @JavascriptInterface
    public void cancelDownload(String seadInfoStr) {
        if (!isUrlInWhiteList())
            return;
        // A null result, either from a null gson or from Gson reading null input, is rejected by
        // the check below.
        SEADInfo seadInfo = transSEADInfo(seadInfoStr);
        if (seadInfo == null || !isConnect) {
            Logger.e(TAG, "cancelDownload failed: installer not ready");
            return;
        }
        installer.cancelDownload(seadInfo);
    }

    @Override
    @JavascriptInterface
    public void pauseDownload(String seadInfoStr) {
        if (!isUrlInWhiteList())
            return;
        SEADInfo seadInfo = transSEADInfo(seadInfoStr);
        if (seadInfo == null || !isConnect) {
            Logger.e(TAG, "startDownload failed: installer not ready");
            return;
        }
        Logger.i(TAG, "pauseDownload start");
        installer.pauseDownload(seadInfo);
    }

    @Override
    @JavascriptInterface
    public void resumeDownload(String seadInfoStr) {
        if (!isUrlInWhiteList())
            return;
        SEADInfo seadInfo = transSEADInfo(seadInfoStr);
        if (seadInfo == null || !isConnect) {
            Logger.e(TAG, "resumeDownload failed: installer not ready");
            return;
        }
        installer.resumeDownload(seadInfo);
    }

    @Override
    @JavascriptInterface
    public void openIcon(String seadInfoStr) {
        if (!isUrlInWhiteList())
            return;
        SEADInfo seadInfo = transSEADInfo(seadInfoStr);
        if (seadInfo == null || !isConnect) {
            Logger.e(TAG, "cancelDownload failed: installer not ready");
            return;
        }
        installer.clickAppIcon(activity, seadInfo);
    }

    /**
     * Registers a status listener for the ad before starting the download, so progress changes
     * reach the page while the download runs.
     */
    @Override
    @JavascriptInterface
    public void startDownload(String seadInfoStr) {
        if (!isUrlInWhiteList())
            return;
        SEADInfo seadInfo = transSEADInfo(seadInfoStr);
        if (seadInfo == null) {
            Logger.e(TAG, "startDownload ");
        }
        if (seadInfo == null || !isConnect) {
            Logger.e(TAG, "startDownload failed: installer not ready");
            return;
        }
        // Checked here because the first entry of the list is read just below.
        if (CollectionUtils.isEmpty(seadInfo.getAppInfoList())) {
            Logger.e(TAG, "startDownload failed: empty app info list");
            return;
        }
        // A listener is registered only when the first app entry has a package name, and only once
        // per SEADInfo. The download itself starts in either case.
        if (!TextUtils.isEmpty(seadInfo.getAppInfoList().get(0).getPackagename())
                && !listenerMap.containsKey(seadInfo)) {
            // Each change is wrapped in a one-element list because the page's refresh function
            // takes an array of statuses.
            ISEADAppInstaller.SEADAppStatusListener appStatusListener = new ISEADAppInstaller.SEADAppStatusListener() {
                @Override
                public void onAppStatusChanged(SEADAppStatus appStatus) {
                    List<SEADAppStatus> list = new ArrayList<>();
                    list.add(appStatus);
                    callJsCallback(list);
                }
            };
            installer.registerAppStatusListener(seadInfo,appStatusListener);
            // remembered so that release() can unregister it
            listenerMap.put(seadInfo, appStatusListener);
        }
        installer.startDownload(activity, seadInfo);
    }

    /**
     * The argument is a JSON array of SEADInfo. If the installer is not connected, it connects
     * first and queries only when the result code is 0; any other code produces no reply to the
     * page.
     */
    @Override
    @JavascriptInterface
    public void queryAppStatus(String seadLocalAppInfoListStr) {
        Logger.i(TAG,"queryAppStatus");
        if (!isUrlInWhiteList())
            return;
        // Parsed with CommonDataManager's Gson directly rather than the gson field used by
        // transSEADInfo.
        List<SEADInfo> seadInfoList = CommonDataManager.getInstance().getGson().fromJson(seadLocalAppInfoListStr,
                new SEADInfoListTypeToken().getType());
        if (!installer.isConnected()) {
            installer.connect(activity, new ISEADAppInstaller.ConnectCallback() {
                @Override
                public void onResult(int resultCode) {
                    if (resultCode == 0) {
                        isConnect = true;
                        queryAllAppStatus(seadInfoList, allAppStatusCallback);
                    }
                }
            });
        } else {
            queryAllAppStatus(seadInfoList, allAppStatusCallback);
        }
    }


    /**
     * Instance field initialisers run before the constructor body, so this filter and the receiver
     * below already exist when the constructor configures and registers them.
     */
    public final IntentFilter intentFilter = new IntentFilter();
    /**
     * On removal of an app, sends the page a status entry for that package with the status value
     * 0, through the same refresh path as download updates.
     */
    public final SafeBroadcastReceiver packageReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            Logger.i(TAG,"onReceiveMsg: " + action);
            if (TextUtils.isEmpty(action)) {
                Logger.e(TAG, "packageReceiver received null action");
                return;
            }
            if (action.equals(Intent.ACTION_PACKAGE_REMOVED) || action.equals(Intent.ACTION_PACKAGE_FULLY_REMOVED)) {
                String dataString = safeIntent.getDataString();
                if (!TextUtils.isEmpty(dataString)) {
                    // Example: "package:a.b" splits into ["package", "a.b"], giving pkgName "a.b";
                    // a string with no colon is used whole.
                    String[] splits = dataString.split(":");
                    String pkgName = splits.length >= 2 ? splits[1] : dataString;
                    List<SEADAppStatus> list = new ArrayList<>();
                    SEADAppStatus status = new SEADAppStatus();
                    status.setAppStatus(0);
                    status.setPkgName(pkgName);
                    list.add(status);
                    callJsCallback(list);
                }
            }
        }
    };

    /**
     * Batch queries exist only on the concrete SEADAppInstaller, hence the type check. An empty or
     * null list returns without calling the callback, so the page gets no refresh.
     */
    public void queryAllAppStatus(List<SEADInfo> seadInfoList, AllAppStatusCallback callback) {
        if(CollectionUtils.isEmpty(seadInfoList)){
            Logger.e(TAG, "queryAllAppStatus failed, wrong installer type");
            return;
        }
        // Copied into a local so that the type check and the cast both act on the same reference.
        ISEADAppInstaller instanceLocal = installer;
        if (instanceLocal instanceof SEADAppInstaller) {
            ((SEADAppInstaller) instanceLocal).queryAllAppStatus(seadInfoList
                    , callback);
        } else {
            Logger.e(TAG, "queryAllAppStatus failed, wrong installer type");
        }
    }

    /**
     * Clearing webView first makes any pending posted refresh and any later listener callback skip
     * script evaluation. Android's unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered, so release should run once per instance.
     */
    @Override
    public void release() {
        webView = null;
        activity = null;
        if(installer != null && !CollectionUtils.isEmpty(listenerMap)){
            for(Map.Entry<SEADInfo,ISEADAppInstaller.SEADAppStatusListener> entry : listenerMap.entrySet()){
                installer.unregisterAppStatusListener(entry.getKey(),entry.getValue());
            }
        }
        CommonDataManager.getInstance().getAppContext().unregisterReceiver(packageReceiver);
    }

    /**
     * Serialisation and evaluateJavascript run inside a runnable posted to the WebView's thread.
     * Nothing is posted if the view has already been released.
     */
    private void callJsCallback(List<SEADAppStatus> appStatusList) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String statusJson = CommonDataManager.getInstance().getGson().toJson(appStatusList);
                    String jsString = String.format(Locale.ROOT, JS_REFRESH_APP_STATUS,
                            StringUtil.strToEncoder(statusJson));
                    // Re-read into a local because release can clear the field between post and
                    // run.
                    WebView view = webView;
                    if (view != null) {
                        view.evaluateJavascript(jsString, null);
                    }
                }
            });
        }
    }

    /**
     * Returns null when gson is null; otherwise returns whatever Gson produces for the string.
     */
    private SEADInfo transSEADInfo(String seadInfoStr) {
        SEADInfo seadInfo = null;
        if (gson != null) {
            seadInfo = gson.fromJson(seadInfoStr, SEADInfo.class);
        } else {
            Logger.e(TAG, "transSEADInfo failed: gson is null");
        }
        return seadInfo;
    }

    /**
     * One shared callback instance, used by queryAppStatus for both the immediate and the
     * post-connect batch query.
     */
    public final AllAppStatusCallback allAppStatusCallback = new AllAppStatusCallback() {
        @Override
        public void onResult(List<SEADAppStatus> appStatusList) {
            callJsCallback(appStatusList);
        }
    };
}

/*
 * Routes taps on app-store search results to an external browser, a store mini detail page
 * requested through DownloadManager, or a fallback page, and starts downloads through a
 * DownloadAppHelper. One shared instance, returned by getInstance, holds that helper and the
 * pendingAppInfo field, which the mini-detail openers set before each request. OpenDetailCallback
 * receives the store's answer and either starts the returned resolution or falls back, using its
 * own packageName when set and otherwise the outer instance's pendingAppInfo. The class also
 * passes on the session token, region code and last known location from other managers.
 */
package unnamed;

import android.content.Context;
import android.content.IntentSender;
import android.text.TextUtils;
import android.webkit.WebView;

import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.AppMarketInfo;
import com.huawei.search.model.server.LocationInfo;
import com.huawei.search.model.server.RedirectUrl;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.utils.webview.model.Status;

import java.util.List;
import java.util.Optional;

public class AppMarketLauncher {
    /**
     * Set on the fallback paths and before a mini detail page is requested for an AppMarketInfo.
     * OpenDetailCallback reads it as it stands when the result
     * arrives, and because the instance is shared, a later click replaces it.
     */
    public AppMarketInfo pendingAppInfo;
    /**
     * Shared by every caller of the singleton; its instance id is set in the constructor, before
     * any download or status call can reach it.
     */
    public final DownloadAppHelper appDownloadService = new DownloadAppHelper();

    /**
     * The "101" id is handed to the download helper as given.
     */
    public AppMarketLauncher() {
        String instanceId = "101";
        appDownloadService.setInstanceId(instanceId);
    }

    /**
     * Picks the tablet or phone token of the current session by DeviceUtil3.isTablet, and returns
     * an empty string when there is no session.
     */
    public String getSessionToken() {
        ProductRegionManager.Session session = ProductRegionManager.getSession();
        if (session != null) {
            if (DeviceUtil3.isTablet()) {
                return session.getTabletToken();
            }
            return session.getPhoneToken();
        }

        return "";
    }

    /**
     * Delegates to the download helper, passing the WebView along with the package list.
     */
    public List<Status> getDownloadStatuses(List<String> downloadList, WebView payload) {
        return appDownloadService.getStatusList(downloadList, payload);
    }

    public static AppMarketLauncher getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Types 11 and 12 open the item's open URL in a browser, using the application context rather
     * than the given one; every other type goes to openAppMiniDetail.
     */
    public void handleAppClick(int type, AppMarketInfo info, Context context) {
        if (type == 11 || type == 12) {
            Open3rdUtil.openUrlByBrowser(HwSearchApp.getInstance(), info.getOpenUrl());
        } else {
            openAppMiniDetail(context, info);
        }
    }

    /**
     * Same routing as handleAppClick, except that the mini detail page is tried only when
     * miniDetailAllowed is true.
     */
    public void handleAppClickChecked(int type1, AppMarketInfo info, Context context, boolean miniDetailAllowed) {
        if (type1 != 11 && type1 != 12) {
            openMiniDetailIfEnabled(context, miniDetailAllowed, info);
        } else
            Open3rdUtil.openUrlByBrowser(HwSearchApp.getInstance(), info.getOpenUrl());
    }

    /**
     * Records info as pendingAppInfo before anything else, so a later fallback in
     * OpenDetailCallback has an item to open; if the download param does not support a mini detail
     * page, launchPendingDetail runs at once.
     */
    public final void openAppMiniDetail(Context context, AppMarketInfo info) {
        pendingAppInfo = info;
        if (AgdDownloadHelper2.getInstance().isMiniDetailSupported(info.getDownloadParam())) {
            OpenDetailCallback cb = new OpenDetailCallback(context);
            DownloadManager.getInstance().openMiniDetailPage(info.getPackageName(), info.getDownloadParam(), cb, false);
        } else {
            launchPendingDetail(context, info);
        }
    }

    public void openDownloadPage(Context context, String pkg, String url) {
        Open3rdUtil.openAppDownloadPage(context, pkg, url);
    }

    /**
     * Package-only variant: the callback gets the package name, so its fallback opens the store's
     * detail page for that package instead of reading pendingAppInfo, which this method leaves
     * unchanged; pos is passed through to the store call.
     */
    public void openMiniDetailByPackage(Context context, String downloadParam, String name, String pos) {
        if (AgdDownloadHelper2.getInstance().isMiniDetailSupported(downloadParam)) {
            OpenDetailCallback cb = new OpenDetailCallback(context);
            cb.packageName = name;
            DownloadManager.getInstance().openMiniDetailPage(name, downloadParam, cb, false, pos);
        } else {
            Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), name);
        }
    }

    /**
     * A false miniDetailAllowed skips the support check entirely and goes straight to
     * launchPendingDetail.
     */
    public final void openMiniDetailIfEnabled(Context context, boolean miniDetailAllowed, AppMarketInfo info) {
        pendingAppInfo = info;
        if (!miniDetailAllowed || !AgdDownloadHelper2.getInstance().isMiniDetailSupported(info.getDownloadParam())) {
            launchPendingDetail(context, info);
        } else {
            OpenDetailCallback cb = new OpenDetailCallback(context);
            DownloadManager.getInstance().openMiniDetailPage(info.getPackageName(), info.getDownloadParam(), cb, false);
        }
    }

    /**
     * The download starts first for every app type, with the type argument set on the helper,
     * while the branch below is chosen by info.getAppType(): 2 opens through
     * openRpkWithDefaultOption, 11 and 12 open the URL in a browser, and any other value goes to
     * onButtonClick with the current page type.
     */
    public void onDownloadClick(WebView webview, AppMarketInfo info, String pageName, int type, int idx) {
        String detailId = info.getDetailId();
        String clickUrl = info.getClickUrl();
        String packageName = info.getPackageName();
        String downloadParam = info.getDownloadParam();
        String appName = info.getAppName();
        float size = info.getSize();
        String bgUrl = info.getPictureUrl();
        appDownloadService.setAppType(type);
        appDownloadService.startDownload(packageName, idx, detailId, downloadParam, appName, size, clickUrl, bgUrl);
        int appType = info.getAppType();
        if (appType == 2) {
            Open3rdUtil.openRpkWithDefaultOption(packageName);
        } else if (appType != 11 && appType != 12) {
            appDownloadService.onButtonClick(webview, CategoryUtils.getCurrentPageType(), null, null, info);
        } else {
            String url = info.getOpenUrl();
            Open3rdUtil.openUrlByBrowser(HwSearchApp.getInstance(), url);
        }
    }

    /**
     * Serializes the last location's longitude/latitude to JSON, or returns an empty string when
     * no location is available.
     */
    public String getLocationString() {
        Optional<LocationInfo> lastLocation = SearchLocationManager.getSharedInstance().getLastLocation();
        if (lastLocation == null || !lastLocation.isPresent()) {
            return "";
        }
        LocationInfo info = lastLocation.get();
        if (info == null) {
            return "";
        }
        return JsonUtil.toJson(info.getLonLat());
    }

    /**
     * Region code of the current session, or an empty string without a session.
     */
    public String getRegionCode() {
        ProductRegionManager.Session geo = ProductRegionManager.getSession();
        if (geo != null) {
            return geo.getRegionCode();
        }
        return "";
    }

    /**
     * Like handleAppClick, but the non-browser path goes through openMiniDetailByPackage with
     * position "1210", so pendingAppInfo is not touched and the fallback is the store page for the
     * package.
     */
    public void handleMiniDetailOrUrl(int type, AppMarketInfo info, Context context) {
        if (type != 11 && type != 12) {
            getInstance().openMiniDetailByPackage(context, info.getDownloadParam(), info.getPackageName(), "1210");
        } else {
            Open3rdUtil.openUrlByBrowser(HwSearchApp.getInstance(), info.getOpenUrl());
        }
    }

    /**
     * Only the first detail URL is considered, and only when the list, its first entry and that
     * entry's URL are all present; a URL that UiUtil.isSchemeValid rejects for this context leads
     * to the download page with the package and wap URL instead. Without a usable first URL, the
     * wap URL opens in the browser.
     */
    public final void launchPendingDetail(Context context, AppMarketInfo info) {
        List<RedirectUrl> urls = info.getDetailUrls();
        if (!CollectionUtils2.isEmpty2(urls) && urls.get(0) != null && !TextUtils.isEmpty(urls.get(0).getUrl())) {
            String url = urls.get(0).getUrl();
            if (!UiUtil.isSchemeValid(context, url)) {
                openDownloadPage(context, info.getPackageName(), info.getWapUrl());
            } else {
                Open3rdUtil.openActivityByUri(context, url);
            }
            return;
        }
        Open3rdUtil.openUrlByBrowser(context, info.getWapUrl());
    }

    /**
     * Returns the LocationInfo itself, or an empty string when there is none, hence the Object
     * return type.
     */
    public Object getLocationInfo() {
        Optional<LocationInfo> lastLocation = SearchLocationManager.getSharedInstance().getLastLocation();
        if (lastLocation == null || !lastLocation.isPresent()) {
            return "";
        }
        return lastLocation.get();
    }

    /**
     * Holds the shared instance; the JVM creates INSTANCE when this holder class is first
     * initialized.
     */
    public static class InstanceHolder {
        public static final AppMarketLauncher INSTANCE = new AppMarketLauncher();

        public static AppMarketLauncher getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Keeps the context it was built with for the fallback; being an inner class, it reads the
     * outer pendingAppInfo at result time, not at request time.
     */
    public class OpenDetailCallback implements ResultCallback<TaskOperationResponse> {
        public Context context;

        /** Set when the page was asked for by package alone; the fallback then opens the store's page for it. */
        public String packageName;

        public OpenDetailCallback(Context c) {
            context = c;
        }

        /**
         * A non-null packageName opens the store page for it; otherwise launchPendingDetail runs
         * with the current pendingAppInfo.
         */
        public void fallback() {
            if (packageName != null) {
                Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), packageName);
            } else {
                launchPendingDetail(context, pendingAppInfo);
            }
        }

        @Override
        public void onResult(com.huawei.appmarket.framework.coreservice.Status<TaskOperationResponse> result) {
            try {
                int resultCode = result.getStatusCode();
                HiSearchLog.logInfo("ResultOnLineAbilityManager", "openAppMiniDetail result code = " + resultCode);
                // Status 6 starts the resolution on the top activity with request code 6. Any
                // other code, or a failure to send that intent, goes to fallback: the store page
                // of packageName, or launchPendingDetail with pendingAppInfo.
                if (6 == resultCode) {
                    result.startResolutionForResult(DeviceUtil5.getTopActivity(), 6);
                } else {
                    fallback();
                }
            } catch (IntentSender.SendIntentException exception) {
                // Only a SendIntentException from starting the resolution is caught here; it is
                // logged and then handled like any other non-6 code.
                HiSearchLog.logErrorMessage("ResultOnLineAbilityManager", "openAppMiniDetail jumpAppDetails startResolutionForResult error");
                fallback();
            }
        }
    }

}

/*
 * Wraps the ad SDK for the search app: one shared instance initialises the SDK when it is first
 * built. It then turns requests into SDK calls, either building request parameters, loading native
 * ads, parsing a cloud ad response with a bounded wait, or reading an app's download status and
 * progress. It also acts as the SDK's app-download listener once registerDownloadListener has run.
 * From then on, each SDK callback is passed to every registered AdStatusListener, and status
 * changes also drive install handling and download notifications. The listener list is
 * copy-on-write, so listeners can be added or removed while a callback loop is running.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.AdContentRequestFactory;
import com.huawei.openalliance.ad.inter.AdContentResponseParser;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.IAppDownloadManager;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.AppDownloadListener;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.shortvideo.model.HiAdModel;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AdManager2 implements AppDownloadListener {

    /**
     * Only cleared here (in registerDownloadListener) and handed out by getAppStatusMap; it is a
     * plain HashMap, so every caller shares one unsynchronised instance.
     */
    public Map<String, Pair<AppStatus, Integer>> appStatusMap;
    /**
     * Callbacks iterate over a snapshot copy of this list, so a listener removing itself during a
     * callback does not affect the loop in progress.
     */
    public final List<AdStatusListener> listeners;

    public static class SingletonHolder {

        /**
         * Created when SingletonHolder is first initialised, which happens on the first
         * getInstance call, so the SDK setup in the constructor runs at that moment.
         */
        public static final AdManager2 INSTANCE = new AdManager2();

        public static AdManager2 getInstance() {
            return INSTANCE;
        }
    }

    public AdManager2() {
        this.appStatusMap = new HashMap<>();
        this.listeners = new CopyOnWriteArrayList<>();
        // Runs at construction, so HwSearchApp.getInstance() must already return the application
        // when the singleton is first requested.
        HiAd.getInstance(HwSearchApp.getInstance()).initGrs("HiSearch");
    }

    public static AdManager2 getInstance() {
        return SingletonHolder.getInstance();
    }

    public String getAdRequestParameters() {
        String requestParameters = "";
        HwSearchApp context = HwSearchApp.getInstance();
        try {
            // Any RuntimeException from the SDK is swallowed and the empty string is returned, so
            // callers must treat "" as "no parameters available".
            requestParameters = AdContentRequestFactory.getAdRequestParameters(context, 4, ConsentManager.getRequestOptions(7));
        } catch (RuntimeException unused) {
            HiSearchLog.logErrorMessage("PpsManager", "get Ad request content exception");
        }
        return requestParameters;
    }

    public String getAdSlotId(INativeAd iNativeAd) {
        if (!(iNativeAd == null || iNativeAd.getAppInfo() == null)) {
            try {
                // The string from the ad's app info is URL-decoded as UTF-8 and parsed as JSON,
                // and its "slotId" field is returned. Bad encoding, malformed JSON or a missing
                // key all fall through to the empty-string result, as do a null ad or null app
                // info.
                return new JSONObject(URLDecoder.decode(iNativeAd.getAppInfo().c(), "UTF-8")).getString("slotId");
            } catch (Exception unused) {
                HiSearchLog.logErrorMessage("PpsManager", "getAdSlotId error");
            }
        }
        return "";
    }

    /**
     * Blocks the calling thread for at most 500 ms. The wait ends early only if the latch handed
     * to CloudAdParseListener is counted down. An empty response returns at once without touching
     * hiAdModel.
     */
    public void parseCloudAd(Context context, String adParamRsp, HiAdModel hiAdModel) {
        if (TextUtils.isEmpty(adParamRsp)) {
            HiSearchLog.logErrorMessage("PpsManager", "parseCloudAd: adParamRsp isEmpty.");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        new AdContentResponseParser.Builder(context).enableDirectReturnVideoAd(true)
                .setNativeAdListener(new CloudAdParseListener(currentTimeMillis, countDownLatch, hiAdModel))
                .build().processAdResponse(adParamRsp);
        try {
            // On timeout the model is marked as not loaded. On interruption the exception is only
            // logged and this method leaves the model unchanged.
            if (!countDownLatch.await(500, TimeUnit.MILLISECONDS)) {
                HiSearchLog.logVerbose("PpsManager", "parseCloudAd out of time", new Object[0]);
                hiAdModel.setIsLoadedSuccess(false);
            }
        } catch (InterruptedException unused) {
            HiSearchLog.logErrorMessage("PpsManager", "InterruptedException e");
        }
    }

    public void addListener(AdStatusListener adStatusListener) {
        List<AdStatusListener> list = this.listeners;
        if (list != null) {
            list.add(adStatusListener);
        }
    }

    /**
     * Returns false and reports onAdFailed(-2) when there is no application, no ad ids, or child
     * mode is on. A true result only means the request was issued; ads or failures arrive later
     * through adRequest, which is set as the loader's listener.
     */
    public boolean loadAds(String[] adIds, AdRequest adRequest, int deviceType, int adType) {
        HwSearchApp context = HwSearchApp.getInstance();
        if (context == null || CollectionUtils2.isEmpty(adIds) || ChildModeUtil.isChildMode()) {
            adRequest.onAdFailed(-2);
            HiSearchLog.logError("PpsManager", "loadAds", "loadAds adIds is empty");
            return false;
        }
        adRequest.setRequestTime(System.currentTimeMillis());
        adRequest.setAdType(adType);
        NativeAdLoader nativeAdLoader = new NativeAdLoader(context, adIds);
        // For ad types 5, 3 and 6 the loader is told to return video ads directly.
        if (adType == 5 || adType == 3 || adType == 6) {
            nativeAdLoader.enableDirectReturnVideoAd(true);
        }
        nativeAdLoader.setListener(adRequest);
        nativeAdLoader.setRequestOptions(ConsentManager.getRequestOptions(adType));
        nativeAdLoader.loadAds(deviceType, false);
        return true;
    }

    /**
     * Returns null when the application or ad is missing or the SDK has no download manager, so
     * null does not always mean the SDK reported no status.
     */
    public AppStatus getAppStatus(INativeAd iNativeAd) {
        AppStatus appStatus = null;
        HwSearchApp context = HwSearchApp.getInstance();
        if (context == null || iNativeAd == null) {
            HiSearchLog.logErrorMessage("PpsManager", "getAppStatus context is null");
            return null;
        }
        IAppDownloadManager appDownloadManager = HiAd.getInstance(context).getAppDownloadManager();
        if (appDownloadManager != null) {
            appStatus = appDownloadManager.getAppStatus(context, iNativeAd);
        } else {
            HiSearchLog.logErrorMessage("PpsManager", "getAppStatus manager is null");
        }
        return appStatus;
    }

    public Map<String, Pair<AppStatus, Integer>> getAppStatusMap() {
        return this.appStatusMap;
    }

    public void removeListener(AdStatusListener adStatusListener) {
        List<AdStatusListener> list = this.listeners;
        if (list != null) {
            list.remove(adStatusListener);
        }
    }

    /**
     * Same guard and setup as loadAds but builds the loader with the four-argument constructor,
     * never enables direct video return and reports nothing to the caller.
     */
    public void loadNativeAds(String[] adIds, AdRequest adRequest, int deviceType, int adType) {
        HwSearchApp context = HwSearchApp.getInstance();
        if (context == null || CollectionUtils2.isEmpty(adIds) || ChildModeUtil.isChildMode()) {
            adRequest.onAdFailed(-2);
            HiSearchLog.logError("PpsManager", "loadAds", "loadAds adIds is empty");
            return;
        }
        adRequest.setRequestTime(System.currentTimeMillis());
        adRequest.setAdType(adType);
        NativeAdLoader nativeAdLoader = new NativeAdLoader(context, adIds, 9, null);
        nativeAdLoader.setListener(adRequest);
        nativeAdLoader.setRequestOptions(ConsentManager.getRequestOptions(adType));
        nativeAdLoader.loadAds(deviceType, false);
    }

    /**
     * Falls back to 0 in the same cases where getAppStatus returns null, so a result of 0 cannot
     * be told apart from a real zero progress.
     */
    public int getDownloadProgress(INativeAd iNativeAd) {
        HwSearchApp context = HwSearchApp.getInstance();
        int progress = 0;
        if (context == null || iNativeAd == null) {
            HiSearchLog.logErrorMessage("PpsManager", "getDownloadProgress context is null");
            return 0;
        }
        IAppDownloadManager appDownloadManager = HiAd.getInstance(context).getAppDownloadManager();
        if (appDownloadManager != null) {
            progress = appDownloadManager.getDownloadProgress(context, iNativeAd);
        } else {
            HiSearchLog.logErrorMessage("PpsManager", "getDownloadProgress manager is null");
        }
        return progress;
    }

    public void registerDownloadListener() {
        // Clears the singleton's map, not necessarily this object's, before this object becomes
        // the SDK's download listener.
        AdManager2.getInstance().getAppStatusMap().clear();
        HiAd.getInstance(HwSearchApp.getInstance()).setAppDownloadListener(this);
    }

    @Override
    public void onAppOpen(AppInfo appInfo) {
        for (AdStatusListener adStatusListener : new ArrayList<>(this.listeners)) {
            if (adStatusListener != null) {
                adStatusListener.onAppOpen(appInfo);
            }
        }
    }

    @Override
    public void onAppOpen(String packageName) {
        for (AdStatusListener adStatusListener : new ArrayList<>(this.listeners)) {
            if (adStatusListener != null) {
                adStatusListener.onAppOpen(packageName);
            }
        }
    }

    @Override
    public void onDownloadProgress(AppInfo appInfo, int progress) {
        for (AdStatusListener adStatusListener : new ArrayList<>(this.listeners)) {
            if (adStatusListener != null) {
                adStatusListener.onDownloadProgress(appInfo, progress);
            }
        }
    }

    /**
     * Listeners are notified before the null check, so they also receive calls with a null
     * appInfo.
     */
    @Override
    public void onStatusChanged(AppStatus appStatus, AppInfo appInfo) {
        for (AdStatusListener adStatusListener : new ArrayList<>(this.listeners)) {
            if (adStatusListener != null) {
                adStatusListener.onStatusChanged(appStatus, appInfo);
            }
        }
        if (appInfo == null) {
            HiSearchLog.logErrorMessage("PpsManager", "onStatusChanged appInfo is null");
            return;
        }
        String packageName = appInfo.getPackageName();
        // INSTALLED triggers install handling and drops the package's download notification.
        // DOWNLOADING adds a notification only when package name, app name and icon URL are all
        // non-empty. Other statuses get no further handling.
        if (appStatus == AppStatus.INSTALLED) {
            OperationAppStore.onPackageInstalled(packageName);
            DownloadNotifyManager.getInstance().removeNotification(appInfo.getPackageName());
        } else if (appStatus == AppStatus.DOWNLOADING) {
            String appName = appInfo.getAppName();
            String iconUrl = appInfo.getIconUrl();
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(iconUrl)) {
                DownloadNotifyManager.getInstance().addNotification(packageName, new DownloadNotification(packageName, appName, iconUrl));
            }
        }
    }

    /**
     * Cancellation is neither forwarded to listeners nor acted on.
     */
    @Override
    public void onUserCancel(AppInfo appInfo) {
    }
}

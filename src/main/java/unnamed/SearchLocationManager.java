/*
 * Process-wide location helper. requestLocation first checks that GPS or the network provider is
 * enabled and that location permission is held. It then delivers the last known fix at once and
 * listens to GPS until the listener reports a location or 15 seconds pass; either way,
 * stopLocationUpdates removes the listener and clears the handler. The WebView geolocation flow
 * runs separately. showGeolocationPermissionDialog answers the page's callback directly or through
 * a tips view, and onRequestPermissionsResult answers the callback saved in PermissionManager once
 * the system prompt returns.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;

import com.huawei.search.model.server.LocationInfo;
import com.huawei.search.ui.dialog.ShowDialogPermissionActivity;
import com.huawei.search.view.main.PermissionCheckTipsView;

import java.util.Optional;

/**
 * 定位管理类
 *
 */
public class SearchLocationManager {
    private static final String TAG = "SearchLocationManager";

    /**
     * GPS请求时间间隔，ms
     */
    private static final long GPS_REQUEST_TIME = 5 * 1000;
    /**
     * GPS定位精度，米
     */
    private static final long GPS_REQUEST_DISTANCE = 10;

    /**
     * 位置请求有效时间
     */
    private static final long MILLIS_IN_FIVE_SECOND = 5000L;

    private static final String PROVIDER_NETWORK = LocationManager.NETWORK_PROVIDER;
    private static final String PROVIDER_GPS = LocationManager.GPS_PROVIDER;

    /**
     * Cached system service. getLocationManager fills it lazily, and releaseLocationManager drops
     * it so the next request fetches it again.
     */
    public LocationManager systemLocationManager;

    /**
     * Stores each reported location and stops updates right away, so a request ends at its first
     * reported location.
     */
    public final LocationListenerWrapper locationListener = new LocationListenerWrapper() {

        @Override
        public void onLocationInfo(LocationInfo locationInfo) {
            setLastLocation(locationInfo);
            stopLocationUpdates();
        }
    };

    /**
     * Main-thread handler for the 15-second timeout. stopLocationUpdates sets it to null, and
     * requestLocation recreates it.
     */
    public Handler handler;

    public LocationInfo lastLocation;

    /**
     * Reset to false at the start of every requestLocation, and set to true only after the
     * provider and permission checks pass.
     */
    public boolean locationPermissionGranted;

    /**
     * Never reset, so the runtime permission prompt from requestLocation is attempted at most once
     * per process.
     */
    public boolean permissionRequested;

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and only once, on first use of InstanceHolder.
     */
    public static class InstanceHolder {
        public static final SearchLocationManager INSTANCE = new SearchLocationManager();

        public static SearchLocationManager getInstance() {
            return SearchLocationManager.InstanceHolder.INSTANCE;
        }
    }

    public SearchLocationManager() {
        handler = new Handler(Looper.getMainLooper());
        locationPermissionGranted = false;
    }

    public static SearchLocationManager getSharedInstance() {
        return SearchLocationManager.InstanceHolder.getInstance();
    }

    /**
     * The context is used only on the first call; later calls return the cached manager.
     */
    public final LocationManager getLocationManager(Context context) {
        if (systemLocationManager == null) {
            systemLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        return systemLocationManager;
    }

    /**
     * 获取上一次的位置
     *
     * @return LocationInfo
     */
    public Optional<LocationInfo> getLastLocation() {
        return Optional.ofNullable(lastLocation);
    }

    public final void showPermissionDialog(Activity activity) {
        Intent intent = new Intent(activity, ShowDialogPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("permission_type", "permission_location");
        Open3rdUtil.openLocalActivityPacking(activity, intent);
    }

    /**
     * 权限申请结果回调
     *
     * @param activity     活动
     * @param permission   权限
     * @param grantResults 权限申请结果
     */
    public void onRequestPermissionsResult(Activity activity, String permission, int grantResults) {
        // Answers the WebView geolocation callback saved by the tips view's confirm action;
        // results other than granted or denied are ignored. On grant, the origin is allowed and
        // the decision is retained; on denial, it is refused and not retained.
        GeolocationPermissions.Callback callback = PermissionManager.getInstance().getCallback();
        String origin = PermissionManager.getInstance().getOrigin();
        if (grantResults == PackageManager.PERMISSION_GRANTED) {
            HiSearchLog.logInfo(TAG, "onRequestPermissionsResult granted");

            if (callback != null && !TextUtils.isEmpty(origin)) {
                callback.invoke(origin, true, true);
            }
        } else if (grantResults == PackageManager.PERMISSION_DENIED) {
            HiSearchLog.logInfo(TAG, "onRequestPermissionsResult denied");

            //Permission denied. Determine the permission status list based on the permissions list.
            boolean isPrompt = PermissionUtils.shouldShowRationale(activity, permission);
            // When the system will not show a rationale, the app's own permission dialog is opened
            // instead.
            if (!isPrompt) {
                showPermissionDialog(activity);
            }

            if (callback != null && !TextUtils.isEmpty(origin)) {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * 判断权限是否已存在
     *
     * @param activity 活动
     * @param origin   webview加载的网页
     */
    public void showGeolocationPermissionDialog(Activity activity, String origin, PermissionCheckTipsView permissionCheckTipsView,
                                                GeolocationPermissions.Callback callback) {
        if (activity == null || TextUtils.isEmpty(origin) || callback == null) {
            HiSearchLog.logErrorMessage(TAG, "showGeolocationPermissionDialog activity is null or origin is empty or callback is null");
            return;
        }
        // If permission is already granted, the origin is allowed and WebView may retain the
        // decision, without showing tips.
        boolean isPermissionExit = PermissionManager.hasLocationPermission(activity);
        if (isPermissionExit) {
            callback.invoke(origin, true, true);
            return;
        }
        if (permissionCheckTipsView == null) {
            HiSearchLog.logErrorMessage(TAG, "showGeolocationPermissionDialog permissionCheckTipsView is null");
            return;
        }
        permissionCheckTipsView.setCallback(callback);
        permissionCheckTipsView.setOrigin(origin);
        // Tips appear only when the view wants them and the app category is NORMAL. Otherwise the
        // view is dismissed but still keeps the callback for the confirm and ignore actions.
        if (permissionCheckTipsView.shouldShowTips() && CategoryUtils.getCategoryRepository() == AppType.NORMAL) {
            permissionCheckTipsView.setVisibility(View.VISIBLE);
            permissionCheckTipsView.setIsTrigger(true);
        } else {
            permissionCheckTipsView.dismiss();
            permissionCheckTipsView.setIsTrigger(false);
        }
        permissionCheckTipsView.setPermissionCheckCallBack(new PermissionCheckTipsView.PermissionCheckCallback() {
            @Override
            public void onConfirm() {
                PermissionManager.requestLocationPermission(activity);
                // The callback and origin are saved so onRequestPermissionsResult can answer this
                // page after the system prompt.
                PermissionManager.getInstance().setCallback(callback);
                PermissionManager.getInstance().setOrigin(origin);
            }

            @Override
            public void onIgnore() {
                callback.invoke(origin, false, false);
            }
        });
    }

    /**
     * 请求位置更新信息
     *
     * @param context  上下文
     * @param callback 回调接口
     */
    @SuppressLint("MissingPermission")
    public void requestLocation(Context context, LocationCallback callback) {

        systemLocationManager = getLocationManager(context);
        locationPermissionGranted = false;

        if (systemLocationManager == null) {
            HiSearchLog.logErrorMessage(TAG, "requestLocation LocationManager is null return");
            return;
        }

        boolean isGpsEnabled = systemLocationManager.isProviderEnabled(PROVIDER_GPS);
        boolean isNetworkEnabled = systemLocationManager.isProviderEnabled(PROVIDER_NETWORK);

        // At least one provider must be enabled, although the updates below are requested from GPS
        // only.
        if (!isGpsEnabled && !isNetworkEnabled) {
            HiSearchLog.logErrorMessage(TAG, "isGpsEnabled or providerEnabled false");
            return;
        }

        // Check location permission
        boolean isPermissionExit = PermissionManager.hasLocationPermission(context);
        if (!isPermissionExit) {
            // Prompts only when the channel is available, no prompt was tried before, and the
            // build is not overseas. In that case the context must be an Activity because of the
            // cast.
            if (ChannelInfoProvider.isAvailable() && !permissionRequested) {
                // Ask accurate location permission
                permissionRequested = true;
                if (!Utilities.isOverseas()) {
                    PermissionManager.requestLocationPermission((Activity) context);
                }
            }
            return;
        }

        locationPermissionGranted = true;

        if (systemLocationManager == null) {
            systemLocationManager = getLocationManager(context);
        }

        // Prefers the last GPS fix and falls back to the network provider's fix.
        Location location = systemLocationManager.getLastKnownLocation(PROVIDER_GPS);

        if (location == null) {
            location = systemLocationManager.getLastKnownLocation(PROVIDER_NETWORK);
        }

        // The callback is set before the cached fix is delivered, so the caller can receive it.
        locationListener.setListener(callback);

        // Deliver the cached location right away if there is one
        if (location != null) {
            locationListener.onLocationChanged(location);
        }

        systemLocationManager = getLocationManager(context);

        // GPS updates arrive every 5000 ms or after 10 m of movement and are routed to
        // locationListener.
        systemLocationManager.requestLocationUpdates(PROVIDER_GPS, GPS_REQUEST_TIME, GPS_REQUEST_DISTANCE,
                locationListener);

        // A previous stopLocationUpdates leaves handler null, so it is recreated here.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // Timeout of 5000 × 3 = 15000 ms, after which updates stop even if no location arrived.
        handler.postDelayed(this::stopLocationUpdates, MILLIS_IN_FIVE_SECOND * 3L);
    }

    public final void setLastLocation(LocationInfo lastLocation) {
        this.lastLocation = lastLocation;
    }

    /**
     * 更新位置
     *
     * @param context 上下文
     */
    public void refreshLocation(Context context) {
        // Clears the stored fix first, so getLastLocation is empty until a new location is
        // reported; no callback is passed.
        setLastLocation((LocationInfo) null);
        requestLocation(context, null);
    }

    /**
     * 获取是否已授权位置信息
     *
     * @return 是否已授权位置信息
     */
    public boolean isLocationPermissionGranted() {
        if (locationPermissionGranted) {
            HiSearchLog.logInfo(TAG, "With location permission start request ContextAwareness");
        } else {
            HiSearchLog.logInfo(TAG, "No location permission DO NOT request ContextAwareness");
        }

        return locationPermissionGranted;
    }


    /**
     * 释放locationManager
     */
    public void releaseLocationManager() {
        if (systemLocationManager != null) {
            systemLocationManager = null;
        }
    }

    /**
     * 停止定位,释放对应资源
     */
    public void stopLocationUpdates() {
        // Also runs from the timeout. removeCallbacksAndMessages(null) cancels that pending
        // timeout, and nulling the handler makes the next request create a new one.
        if (systemLocationManager != null) {
            systemLocationManager.removeUpdates(locationListener);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 位置回调接口
     */
    public interface LocationCallback {
        /**
         * 位置回调
         *
         * @param locationInfo 位置信息
         */
        void onLocationResult(LocationInfo locationInfo);
    }
}

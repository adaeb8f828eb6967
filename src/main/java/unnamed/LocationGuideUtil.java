/*
 * Guides the user toward location: a rate-limited prompt asks for the fine-location permission.
 * Once the permission is granted, the code either starts a location request at once or, when the
 * device's location switch is off, shows a second popup that opens the system location settings.
 * showLocationGuide is the entry point, and its confirm button calls requestLocationPermission,
 * which branches to onLocationReady or showGpsPopup. Both settings round trips resume with the
 * same callback. State is shared through a static main-thread Handler and several
 * shared-preference keys that count prompts, record the last prompt time and remember earlier
 * permission answers.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.shortvideo.utils.GsonUtil;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * 当用户未开启gps时，但是已经开启定位权限，则引导弹窗开启gps
 */
public class LocationGuideUtil {
    /**
     * Bound to the main looper in the static block below, so delayed runnables act on the popup
     * from the UI thread. The guide popup's dismiss listener clears every pending callback on this
     * handler, not only its own auto-close.
     */
    public static Handler mainHandler;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 打开GPS
     *
     * @param activity       activity
     * @param callback       callback
     * @param anchorView     popWindow展示的锚点
     */
    public static void showGpsPopup(final FragmentActivity activity, View anchorView, final @NonNull SearchLocationManager.LocationCallback callback) {
        // Inflated with a null parent because a PopupWindow supplies none. The window spans the
        // anchor's width and the full height.
        @SuppressLint("InflateParams") final View popView = LayoutInflater.from(activity)
            .inflate(R.layout.popwindow_gps, null);
        final PopupWindow popupWindow = new PopupWindow(popView,
            anchorView.getWidth(), WindowManager.LayoutParams.MATCH_PARENT);
        popView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popView.findViewById(R.id.jump_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before opening system settings, so the popup is not left on screen
                // when the settings result comes back.
                popupWindow.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Location starts only when the result for request code 1117 comes back and
                // location is on at that moment. Any other result leaves the callback uncalled.
                PermissionRequester.from(activity).startForResult(1117, intent).subscribe(activityResult -> {
                    if (activityResult.getRequestCode() == 1117 && isLocationEnabled()) {
                        startLocation(activity, callback);
                    }
                });
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The popup is shown only while the activity is alive and the anchor is attached. Showing
        // a window against a detached anchor or a finishing activity can throw a bad-token error.
        boolean isRunning = !(activity.isFinishing() || activity.isDestroyed() || !anchorView.isAttachedToWindow());
        if (!isRunning) {
            HiSearchLog.logErrorMessage("LocationGuidUtil", "openGPS error activity isn't isRunning");
            return;
        }
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 定位开关已开启后开始定位
     *
     * @param activity activity
     * @param callback callback
     */
    public static void startLocation(FragmentActivity activity, @NonNull SearchLocationManager.LocationCallback callback) {
        onLocationReady(activity, callback);
    }

    /**
     * Hands the request to the shared SearchLocationManager, which reports to the caller's
     * callback. startLocation and both settings return paths end here.
     */
    public static void onLocationReady(FragmentActivity activity, @NonNull SearchLocationManager.LocationCallback callback) {
        SearchLocationManager.getSharedInstance().requestLocation(activity, callback);
    }

    /**
     * 展示定位引导弹窗
     *
     * @param fragment fragment
     * @param callback callback
     */
    public static void showLocationGuide(MasksRecommendFragment fragment, @NonNull SearchLocationManager.LocationCallback callback) {
        FragmentActivity activity = fragment.requireActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            HiSearchLog.logInfo("LocationGuidUtil", "permissionDescription activity is no run");
            return;
        }
        // Both values default to zero. On a first run, now minus 0 far exceeds the interval and a
        // count of 0 is under the limit, so the prompt shows.
        long lastGpsTime = SharedPrefsUtil.getLong("com.huawei.search", "keyGpsTime", 0L);
        int gpsNumber = SharedPrefsUtil.getInt("com.huawei.search", "keyGpsNumber", 0);
        long now = System.currentTimeMillis();
        // 距上次弹窗超过15天且累计弹窗少于3次时才弹窗
        if (now - lastGpsTime > 1296000000L && gpsNumber < 3) {
            // permission_switch starts true, and requestLocationPermission sets it false after any
            // permission answer. So the first-ask wording and the local_1st_ask id are used only
            // until the user has answered once.
            boolean flag = SharedPrefsUtil.getBoolean("com.huawei.search", "permission_switch", true);
            // 是否第一次弹框
            String message = activity.getResources().getString(flag ? R.string.core_location_description : R.string.core_location_description_update);
            // The count goes up once the prompt is chosen. With gpsNumber 2 it becomes 3, and the
            // gpsNumber < 3 check then blocks every later prompt.
            SharedPrefsUtil.putInt("com.huawei.search", "keyGpsNumber", gpsNumber + 1);
            @SuppressLint("InflateParams")
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popwindow_location, null);
            ((HwTextView) contentView.findViewById(R.id.tv_tips)).setText(message);
            PopupWindow popupWindow = new PopupWindow(contentView, fragment.getContentContainer().getWidth(), WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // Clearing the handler on dismiss keeps the delayed auto-close from running after a
            // manual close. It removes everything queued on the shared handler.
            popupWindow.setOnDismissListener(() -> {
                if (mainHandler != null) {
                    mainHandler.removeCallbacksAndMessages(null);
                }
            });
            boolean isRunning = !(activity.isFinishing() || activity.isDestroyed() || !fragment.getContentContainer().isAttachedToWindow());
            if (!isRunning) {
                HiSearchLog.logErrorMessage("LocationGuidUtil", "openGPS error activity isn't isRunning");
                return;
            }
            popupWindow.showAtLocation(fragment.getContentContainer(), Gravity.BOTTOM, 0, 0);
            // 4s后自动关闭弹窗
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 4000L);
            // Confirm closes the prompt, then starts the permission request anchored on the same
            // content container so a later GPS popup covers the same view. It reports the click
            // with the same cid that chose the wording.
            contentView.findViewById(R.id.confirm_btn).setOnClickListener(view -> {
                popupWindow.dismiss();
                requestLocationPermission(activity, fragment.getContentContainer(), callback);
                LinkedHashMap<String, String> maps = new LinkedHashMap<>(10);
                maps.put("page_name", "page_home");
                maps.put("action_type", "click");
                maps.put("action_id", "ok");
                maps.put("cid", flag ? "local_1st_ask" : "local_ask");
                SearchReporter.getInstance().reportEvent("action_module_popup", maps);
            });
            // The prompt time is stored only after the popup has actually been shown. It restarts
            // the interval that the time check above measures.
            SharedPrefsUtil.putLong("com.huawei.search", "keyGpsTime", now);
            LinkedHashMap<String, String> maps = new LinkedHashMap<>(16);
            maps.put("page_name", "page_home");
            maps.put("action_type", "show");
            LinkedHashMap<String, String> contentMap = new LinkedHashMap<>(5);
            contentMap.put("module_type", "popup");
            contentMap.put("cid", flag ? "local_1st_ask" : "local_ask");
            // content_list is a JSON array with a single module entry describing this popup.
            maps.put("content_list", GsonUtil.toJsonOptional(Collections.singletonList(contentMap)).get());
            maps.put("search_id", SearchReporter.getInstance().getSearchId());
            SearchReporter.getInstance().reportEvent("action_module_view", maps);
        }
    }

    /**
     * From API 28 the single system location switch decides. On older releases location counts as
     * on when either the network or the GPS provider is enabled. A missing LocationManager reads
     * as off.
     */
    public static boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) HwSearchApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        if (android.os.Build.VERSION_CODES.P <= android.os.Build.VERSION.SDK_INT) {
            return locationManager.isLocationEnabled();
        } else {
            return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
    }

    public static void requestLocationPermission(final FragmentActivity activity, final View anchor, final @NonNull SearchLocationManager.LocationCallback callback) {
        PermissionRequester.from(activity)
            .request(android.Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(granted -> {
                // Every answer, granted or denied, clears permission_switch before branching.
                SharedPrefsUtil.putBoolean("com.huawei.search", "permission_switch", false);
                if (granted) {
                    if (isLocationEnabled()) {
                        onLocationReady(activity, callback);
                    } else {
                        showGpsPopup(activity, anchor, callback);
                    }
                } else {
                    if (!PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // permission_show defaults to true, so the first denial only flips it to
                        // false and returns. Any later denial opens this app's details settings
                        // page. For example, after one denial no settings page appears, and after
                        // a second denial settings opens with request code 1118.
                        boolean locationObject = SharedPrefsUtil.getBoolean("com.huawei.search", "permission_show", true);
                        if (locationObject) {
                            SharedPrefsUtil.putBoolean("com.huawei.search", "permission_show", false);
                            return;
                        }
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", HwSearchApp.getInstance().getPackageName(), null));
                        // Location continues only for the request code 1118 result with the permission now
                        // held. Otherwise nothing further happens.
                        PermissionRequester.from(activity).startForResult(1118, intent).subscribe(activityResult -> {
                            if (activityResult.getRequestCode() == 1118 && PermissionManager.hasLocationPermission(HwSearchApp.getInstance())) {
                                if (isLocationEnabled()) {
                                    onLocationReady(activity, callback);
                                } else {
                                    // If the permission is granted but location is off, the GPS
                                    // popup adds a second settings trip before location starts.
                                    showGpsPopup(activity, anchor, callback);
                                }
                            }
                        });
                    }
                }
            });
    }
}

/*
 * Static helpers that check and request Android runtime permissions for audio recording, fine
 * location and reading external storage. A lazily created singleton holds a WebView geolocation
 * callback and its origin. The checks return true only when ContextCompat reports
 * PERMISSION_GRANTED (value 0). Each request method does nothing for a null activity and otherwise
 * hands its permission array to PermissionUtils. A static recording flag is read by
 * isPermissionFlag and written only by setPermissionFlag.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.webkit.GeolocationPermissions;

import androidx.core.content.ContextCompat;

public class PermissionManager {

    private static final String TAG = "PermissionManager";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile PermissionManager instance;

    /**
     * Kept together with origin only through the setters and getters below; nothing in this class
     * invokes it.
     */
    public GeolocationPermissions.Callback geoCallback;

    /**
     * Static, so every caller shares one value regardless of the singleton instance.
     */
    public static boolean recordAudioFlag;

    public String origin;

    public static PermissionManager getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two threads from each creating one.
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查录音权限
     *
     * @param context 上下文
     * @return true:已有录音权限
     */
    public static boolean hasRecordAudioPermission(Context context) {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        LogUtil.info(TAG, "isHaveRecordAudioPermission " + result);
        return result == 0;
    }

    /**
     * 检查地址权限
     *
     * @param context 上下文
     * @return true:已有地址权限
     */
    public static boolean hasLocationPermission(Context context) {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return result == 0;
    }

    /**
     * 检查读取外部存储权限
     *
     * @param context 上下文
     * @return true:已有权限
     */
    public static boolean hasStoragePermission(Context context) {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == 0;
    }

    /**
     * 申请录音权限
     *
     * @param context    上下文
     * @param requestCode code
     */
    public static void requestRecordAudioPermission(Activity context, int requestCode) {
        LogUtil.info(TAG, "requestRecordAudioPermission");
        if (context == null) {
            return;
        }
        // recordAudioFlag is not changed by this call; only setPermissionFlag writes it.
        setRecordAudioFlag(true);
        PermissionUtils.requestPermissions(
                context, new String[] {Manifest.permission.RECORD_AUDIO},
                requestCode);
    }

    /**
     * 申请地址权限
     *
     * @param context    上下文
     */
    public static void requestLocationPermission(Activity context) {
        LogUtil.info(TAG, "requestRecordAudioPermission");
        if (context == null) {
            return;
        }
        // Fine, coarse and extra-command location permissions are requested together under the
        // fixed request code 2, so the result must be matched against 2 rather than a
        // caller-supplied code.
        PermissionUtils.requestPermissions(
                context, new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS},
                2);
    }

    /**
     * 申请读取外部存储权限
     *
     * @param context    上下文
     * @param requestCode code
     */
    public static void requestReadStoragePermission(Activity context, int requestCode) {
        LogUtil.info(TAG, "requestReadStoragePermission");
        if (context == null) {
            return;
        }
        PermissionUtils.requestPermissions(
                context, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                requestCode);
    }

    // 空实现，不修改任何状态
    public static void setRecordAudioFlag(boolean flag) {
        return;
    }

    /**
     * 前端申请录音权限放行判断
     *
     * @return 放行标志
     */
    public static boolean isPermissionFlag() {
        return recordAudioFlag;
    }

    public static void setPermissionFlag(boolean recordPermission) {
        PermissionManager.recordAudioFlag = recordPermission;
    }

    public GeolocationPermissions.Callback getCallback() {
        return geoCallback;
    }

    public void setCallback(GeolocationPermissions.Callback callback) {
        this.geoCallback = callback;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOrigin() {
        return origin;
    }

    public interface PermissionCallback {

    }
}

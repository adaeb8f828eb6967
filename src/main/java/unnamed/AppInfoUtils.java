/*
 * Collects small lookups about the running app and device: an app id read once from the app's
 * meta-data and cached in a static field, the package version name, a system property read through
 * reflection, and the device model. Package data comes through PackageManagerUtil2, with
 * HwSearchApp's package name used for the id and the caller's context used for the version.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppInfoUtils {
    private static final String TAG = "AppInfoUtils";
    public static String appId = "";

    public static String getAppId() {
        // Meta-data is read only while the cached id is empty; once a value is stored, including
        // the text "null", later calls return it directly.
        if (TextUtils.isEmpty(appId)) {
            ApplicationInfo appInfo = PackageManagerUtil2.getInstance().getApplicationInfo(
                    HwSearchApp.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // String.valueOf turns a missing "sparkle_appid" entry into "null", which is then
                // cached like any other id. Without any meta-data the id stays empty.
                appId = String.valueOf(appInfo.metaData.get("sparkle_appid"));
            }
        }
        return appId;
    }

    public static synchronized String getVersionName(Context context) {
        PackageInfo pi = PackageManagerUtil2.getInstance().getPackageInfo(context.getPackageName(),
                PackageManager.GET_CONFIGURATIONS);
        // A missing package info yields an empty string rather than null.
        if (pi != null) {
            return pi.versionName;
        }
        return "";
    }

    public static String getEmuiVersion() {
        String emuiVersion = null;
        try {
            // SystemProperties is reached by reflection; get is static, so the receiver passed to
            // invoke is ignored.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get", String.class);
            emuiVersion = (String) method.invoke(clz, "ro.build.version.emui");
        } catch (NoSuchMethodException exception) {
            AppLogger.log(TAG, "getEMUI: " + exception.getMessage());
        } catch (IllegalAccessException exception) {
            AppLogger.log(TAG, "getEMUI: " + exception.getMessage());
        } catch (InvocationTargetException exception) {
            AppLogger.log(TAG, "getEMUI: " + exception.getMessage());
        } catch (ClassNotFoundException exception) {
            AppLogger.log(TAG, "getEMUI: " + exception.getMessage());
        } catch (Exception exception) {
            AppLogger.log(TAG, "getEMUI: " + exception.getMessage());
        }
        // Stays null when any step throws, since every exception is only logged.
        return emuiVersion;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}

/*
 * Decides at runtime whether the device's search service features can be used by combining a
 * system property, the EMUI SDK level, the installed service package and the service's API
 * version. isSupportHwSearchService and isSupportTimedTask each check the property, a non-null
 * context and PackageManager, then look up the package. isSupportDistributeSearch and
 * isSupportTimedTask also require getApiVersionCode to pass a threshold. Each failure path logs
 * and returns false or 0 instead of throwing, so callers only see a yes/no answer.
 */
package com.huawei.nb.searchmanager.client;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.huawei.android.os.BuildEx;
import com.huawei.android.os.SystemPropertiesEx;

/**
 * <p>Tool class, provides a method for determining the SearchService service.</p>
 *
 */
public class SearchClientUtils {
    public static final String TAG = "SearchClientUtils";

    /**
     * Whether distributed search is supported.
     *
     * @param context context param
     * @return IS_SUPPORT_DISTRIBUTE_SEARCH or not
     */
    public static boolean isSupportDistributeSearch(Context context) {
        // Needs both the package check and an API version of at least 6, so a version of 5 or the
        // fallback 0 gives false.
        if (isSupportHwSearchService(context) && getApiVersionCode(context) >= 6) {
            return true;
        }
        return false;
    }

    /**
     * Whether to support SearchService service.
     *
     * @param context context param
     * @return IS_SUPPORT_HWSEARCHSERVICE or not
     */
    public static boolean isSupportHwSearchService(Context context) {
        // The property defaults to true, so a device that never sets it counts as enabled. Only an
        // explicit false disables the service here.
        if (!SystemPropertiesEx.getBoolean("ro.config.hw_globalSearch", true)) {
            Log.e(TAG, "ro.config.hw_globalSearch is false, not support HwSearchService");
            return false;
        }
        if (context == null) {
            Log.e(TAG, "context is null");
            return false;
        }

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }

        try {
            // EMUI SDK 25 and later look up one package name and older levels look up the other. A
            // device at 24 is judged only on the older package.
            String packageName = BuildEx.VERSION.EMUI_SDK_INT >= 25 ? "com.huawei.searchservice" : "com.huawei.nb.service";
            ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
            if (app == null) {
                Log.e(TAG, packageName + " is not installed");
                return false;
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.e(TAG, "getApplicationInfo throws Exception");
            return false;
        }
        return true;
    }

    /**
     * Whether to support timed task service.
     *
     * @param context context param
     * @return IS_SUPPORT_TIMEDTASK or not
     */
    public static boolean isSupportTimedTask(Context context) {
        if (!SystemPropertiesEx.getBoolean("ro.config.hw_globalSearch", true)) {
            Log.e(TAG, "ro.config.hw_globalSearch is false, not support HwSearchService");
            return false;
        }
        if (context == null) {
            Log.e(TAG, "context is null");
            return false;
        }

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }

        // Timed tasks are never offered below EMUI SDK 25, even if the package happens to be
        // installed.
        if (BuildEx.VERSION.EMUI_SDK_INT < 25) {
            return false;
        }

        boolean isMatchVersion;
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.huawei.searchservice", 0);
            if (packageInfo != null) {
                // The comparison is strict, so a package whose versionCode equals the threshold is
                // still rejected.
                isMatchVersion = packageInfo.versionCode > 110100503;
            } else {
                Log.e(TAG, "com.huawei.searchservice" + " is not installed");
                return false;
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.e(TAG, "getApplicationInfo throws Exception");
            return false;
        }
        // Both conditions must hold, and the API version must be 9 or more.
        return isMatchVersion && getApiVersionCode(context) > 8;
    }

    /**
     * 获取搜索服务API版本号
     *
     * @param ctx ctx
     * @return int
     */
    public static int getApiVersionCode(Context ctx) {
        try {
            // Below EMUI SDK 23 the proxy is never called and 0 is returned.
            if (BuildEx.VERSION.EMUI_SDK_INT < 23) {
                Log.w(TAG, "version of EMUI maybe too old");
                return 0;
            }
            return SearchServiceProxy.getApiVersion();
        } catch (RuntimeException e) {
            Log.e(TAG, "SearchService APK or SDK maybe not exist");
        } catch (IncompatibleClassChangeError e) {
            Log.e(TAG, "SearchService APK or SDK maybe incompatible");
        }

        // 0 is the shared fallback. It fails both the ">= 6" and "> 8" checks above.
        return 0;
    }
}

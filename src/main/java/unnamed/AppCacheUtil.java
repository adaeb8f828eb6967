/*
 * Resolves a directory path for app cache files and builds a comma-joined cache key.
 * getAppCachePath checks isExternalStorageUsable, tries getExternalCachePath, and falls back to
 * getInnerCachePath when that yields an empty string. Every path getter returns "" instead of null
 * when the context is null, the directory is missing or an exception occurs, so callers test for
 * emptiness rather than null.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.search.utils.UiUtil;

import java.io.File;
import java.io.IOException;

public abstract class AppCacheUtil {

    /**
     * Storage counts as usable when its state is "mounted", or when it is not removable even
     * though it is not mounted.
     */
    public static boolean isExternalStorageUsable() {
        if (TextUtils.equals("mounted", Environment.getExternalStorageState())) {
            return true;
        }
        return !isExternalStorageRemovable();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean isExternalStorageRemovable() {
        // Before Gingerbread, storage is assumed removable, so isExternalStorageUsable then
        // depends only on the mounted state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    public static String getInnerCachePath(Context context) {
        if (context == null) {
            return "";
        }
        final File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return "";
        }
        try {
            // The canonical form resolves relative parts and links; an IOException gives "" rather
            // than a partial path.
            return cacheDir.getCanonicalPath();
        } catch (IOException e) {
            SearchLog.error("SU", "getInnerAppCache ERROR");
            return "";
        }
    }

    public static String getExternalCachePath(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // getExternalCacheDir sits inside the try so that a SecurityException it throws is
            // caught and turned into "".
            final File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null) {
                return "";
            }
            return cacheDir.getCanonicalPath();
        } catch (IOException | SecurityException e) {
            SearchLog.error("SU", "getSdcardAppCache io or secuity exception");
            return "";
        }
    }

    public static String getAppCachePath(Context context) {
        String cachePath = "";
        if (isExternalStorageUsable()) {
            cachePath = getExternalCachePath(context);
        }
        // An empty string covers both unusable storage and a failed external lookup, so either
        // case falls back to the internal cache.
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = getInnerCachePath(context);
        }
        return cachePath;
    }

    public static String buildCacheKey(Context context, String countryNDCversion, String sendUrl) {
        if (context == null) {
            SearchLog.error("SU", "m:getCacheHagViewsKey context is null");
            return "";
        }
        // Rough initial capacity for the key buffer
        final int mostDigitsNum = 5;
        final int argsNums = 4;
        int length = argsNums * mostDigitsNum;
        // StringBuffer.append writes "null" for a null String, so four characters are reserved in
        // that case. Example: "CN" and a 30-character URL give 20 + 2 + 30 = 52; the buffer grows
        // if the last three parts need more room.
        int realLength = countryNDCversion != null ? length + countryNDCversion.length() : length + "null".length();
        realLength = sendUrl != null ? realLength + sendUrl.length() : realLength + "null".length();
        final StringBuffer buff = new StringBuffer(realLength);
        // Key layout: countryNDCversion, sendUrl, display mode, isHmsSearchMode flag and device
        // info, joined by commas.
        return buff.append(countryNDCversion)
            .append(",")
            .append(sendUrl)
            .append(",")
            .append(UiUtil.getDisplayMode(context))
            .append(",")
            .append(DeviceFeatureUtil.isHmsSearchMode())
            .append(",")
            .append(DeviceUtil.getDeviceInfo())
            .toString();
    }
}

/*
 * Keeps two longs in the SysParamConfig preferences: a refresh time for fixed news ads, parsed
 * from text, and the wall-clock time of the last request; both read as 0 when unset.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

public class FixedNewsConfig {
    private static final String TAG = "FixedNewsConfig";

    public static long getFixedNewsAdRefreshTime() {
        return SharedPrefsUtil.getLong("SysParamConfig", "fixedNewsAdRefreshTime", 0L);
    }

    /**
     * Only puts into the caller's editor, which the caller must commit or apply. Empty or
     * non-numeric text leaves the stored value unchanged, e.g. "300" stores 300L while "5m" is
     * logged and skipped.
     */
    public static void saveFixedNewsAdRefreshTime(SharedPreferences.Editor editor, String value) {
        if (TextUtils.isEmpty(value)) {
            HiSearchLog.logErrorMessage(TAG, "saveFixedNewsAdRefreshTime error, value is null");
            return;
        }
        try {
            editor.putLong("fixedNewsAdRefreshTime", Long.parseLong(value));
        } catch (NumberFormatException unused) {
            HiSearchLog.logErrorMessage(TAG, "saveFixedNewsAdRefreshTime error, parse time error");
        }
    }

    public static long getLastRequestFixedNewsAdTime() {
        return SharedPrefsUtil.getLong("SysParamConfig", "lastRequestFixedNewsAdTime", 0L);
    }

    public static void saveLastRequestFixedNewsAdTime() {
        // Milliseconds since the epoch, as System.currentTimeMillis returns.
        SharedPrefsUtil.putLong("SysParamConfig", "lastRequestFixedNewsAdTime", System.currentTimeMillis());
    }
}

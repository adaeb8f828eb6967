/*
 * Writes consent and popup settings. The last consent time and the enabled flag go straight to the
 * SysParamConfig preferences, while the popup interval is put into an editor the caller supplies,
 * so nothing is stored until that caller commits or applies it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

public class SeadConfig {
    private static final String TAG = "SeadPopConfig";
    private static final String SYS_PARAM_CONFIG = "SysParamConfig";
    private static final String SP_SEAD_CONSENT_LAST_TIME = "seadConsentLastTime";
    private static final String SHARED_PREFS_SERVICE_DIALOG_POPUP_PERIOD = "serviceDialogPopupPeriod";
    private static final String SP_SEAD_CONSENT_ENABLE = "seadConsentEnable";

    public static void saveConsentLastTime(long lastTime) {
        SharedPrefsUtil.putLong(SYS_PARAM_CONFIG, SP_SEAD_CONSENT_LAST_TIME, lastTime);
    }

    public static void saveSeadPopIntervalTime(SharedPreferences.Editor spEditor, String value) {
        // An empty value from the cloud writes nothing and keeps the earlier interval.
        if (TextUtils.isEmpty(value)) {
            HiSearchLog.logErrorMessage(TAG, "saveSeadPopIntervalTime failed, cloud value is null");
            return;
        }
        try {
            // For example "30" stores 30; "30d" throws, is logged, and leaves the editor
            // untouched.
            int intervalTime = Integer.parseInt(value);
            spEditor.putInt(SHARED_PREFS_SERVICE_DIALOG_POPUP_PERIOD, intervalTime);
            HiSearchLog.logInfo(TAG, "saveSeadPopIntervalTime value is " + value, new Object[0]);
        } catch (NumberFormatException e) {
            HiSearchLog.logErrorMessage(TAG, "saveSeadPopIntervalTime Exception, parse intervalTime error");
        }
    }

    public static void saveConsentEnable(boolean value) {
        SharedPrefsUtil.putBoolean(SYS_PARAM_CONFIG, SP_SEAD_CONSENT_ENABLE, value);
    }
}

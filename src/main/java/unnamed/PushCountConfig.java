package unnamed;

import android.content.SharedPreferences;

import java.util.Locale;

public final class PushCountConfig {
    /**
     * Returns 0 when no limit has been configured.
     */
    public static int getPushTimesPerDay() {
        return SharedPrefsUtil.getInt("SysParamConfig", "hotSearchAppPushTimesPerDay", 0);
    }

    public static void savePushCount(int pushCount) {
        SharedPrefsUtil.putInt("HotSearchAppTemplateRes", "hot_search_app_push_count", pushCount);
    }

    public static void savePushVerifyDate(String verifyDate) {
        SharedPrefsUtil.putString("HotSearchAppTemplateRes", "key_push_verify_date", verifyDate);
    }

    /**
     * An unparseable value stores 0 and logs. The write goes through the caller's editor, so
     * nothing persists until the caller commits or applies it.
     */
    public static void savePushTimesConfigure(String pushTimesPerDay, SharedPreferences.Editor editor) {
        int i = 0;
        try {
            i = Integer.parseInt(pushTimesPerDay);
        } catch (NumberFormatException e) {
            HiSearchLog.logErrorMessage("PushConfig", "savePushCntConfigure format error");
        }
        editor.putInt("hotSearchAppPushTimesPerDay", i);
    }

    public static int getPushCount() {
        return SharedPrefsUtil.getInt("HotSearchAppTemplateRes", "hot_search_app_push_count", 0);
    }

    /**
     * The count is per day. The first call on a new yyyyMMdd date stores that date and returns 0.
     * The stored count is reset to 0 at the same time, so a new day always starts from zero.
     */
    public static int getTodayPushCount() {
        String pushVerifyDate = getPushVerifyDate();
        String formatDate = TimeUtil.formatDate("yyyyMMdd", Locale.ENGLISH);
        if (formatDate.equals(pushVerifyDate)) {
            return getPushCount();
        }
        savePushCount(0);
        savePushVerifyDate(formatDate);
        return 0;
    }

    public static String getPushVerifyDate() {
        return SharedPrefsUtil.getString("HotSearchAppTemplateRes", "key_push_verify_date", "");
    }
}

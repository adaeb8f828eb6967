package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;

import java.util.UUID;

/**
 * Kids mode state. The mode is turned on when the parent-control check succeeds
 * (ParentControlIntentContract) and is stored; an underage account also counts. A parent's
 * verification lifts the content limits for the session only: it ends when the screen goes off or
 * the app goes to the background. Health mode is the child's usage-time limit.
 */
public class ChildModeUtil {
    static final String PREF = "Search_Preference";
    static final String KEY_ENABLED = "child_mode_enabled";
    static boolean verified;
    static boolean active;

    public static void setChildModeEnabled(boolean enabled) {
        SharedPrefsUtil.putBoolean(PREF, KEY_ENABLED, enabled);
    }

    public static boolean isChildAccount() {
        return HmsAccountLogic.isUnderageAccount();
    }

    public static boolean isChildMode() {
        return SharedPrefsUtil.getBoolean(PREF, KEY_ENABLED, false) || isChildAccount();
    }

    public static boolean isChildModeOn() {
        return isChildMode();
    }

    public static boolean isChildModeEnabled() {
        return isChildMode();
    }

    public static boolean isEnabled() {
        return isChildMode();
    }

    public static boolean isHealthModeOn() {
        return HmsAccountLogic.isChildUsingTime();
    }

    public static boolean isChildOrHealthMode() {
        return isChildMode() || isHealthModeOn();
    }

    /** Content stays limited in kids mode until a parent has verified in this session. */
    public static boolean isContentLimited() {
        return isChildMode() && !verified;
    }

    public static boolean needQueryCheck() {
        return isContentLimited();
    }

    /** Opening a url (from the history) needs the parent's confirmation while content is limited. */
    public static boolean needConfirm() {
        return isContentLimited();
    }

    public static void setVerified(boolean value) {
        verified = value;
    }

    public static void setActive(boolean value) {
        active = value;
        if (!value) {
            verified = false;
        }
    }

    public static void onActivityResume() {
        active = true;
    }

    public static void onScreenOff() {
        verified = false;
    }

    /** Kids mode needs the system's parent-control app. */
    public static boolean isSupported() {
        Context context = HwSearchApp.getInstance();
        if (context == null) {
            return false;
        }
        String pkg = DeviceUtil5.isOverseas() ? "com.hihonor.parentcontrol" : "com.huawei.parentcontrol";
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Install-scoped report id; empty until the privacy statement is agreed. */
    public static String getHiSearchId() {
        if (!DeviceUtil5.hasAgreedPrivacy()) {
            return "";
        }
        String id = SharedPrefsUtil.getString(PREF, "hisearch_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SharedPrefsUtil.putString(PREF, "hisearch_id", id);
        }
        return id;
    }
}

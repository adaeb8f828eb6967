/*
 * Click throttling, preference-backed switch values and small view helpers, each a static call
 * into Utilities, PackageUtil, SharedPrefsUtil or the account logic. Switch values are stored
 * through the setter that matches the value's runtime type, and getSharedValue returns whatever
 * boxed object was stored. Callers must cast the result to the type they wrote.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Click throttling, the switch values of the settings pages and small helpers of the search views.
 */
public class ClickUtils {
    private static final String LOCAL_SP = "search_function_switch";

    public static boolean isFastClick() {
        return Utilities.isRapidClick500ms();
    }

    public static boolean isFastClick(int interval) {
        return Utilities.isFastDoubleClick(interval);
    }

    public static boolean isFastDoubleClick(int interval) {
        return Utilities.isFastDoubleClick(interval);
    }

    /**
     * Same check as isFastClick(int) and isFastDoubleClick; the interval is passed on unchanged.
     */
    public static boolean isThrottled(int interval) {
        return Utilities.isFastDoubleClick(interval);
    }

    /** The new file manager package is installed (else the old one is in use). */
    public static boolean isNewFileManager() {
        return PackageUtil.isPackageInstalled("com.huawei.filemanager");
    }

    public static Bitmap convertIcon(Drawable icon) {
        // A null drawable gives null without calling the codec.
        return icon == null ? null : BitmapCodec.drawableToBitmap(icon);
    }

    /** Non-empty parts, joined by a space. */
    public static String mergeText(String first, String second) {
        // Examples: (null, null) gives "", ("", "b") gives "b", ("a", null) gives "a", and ("a",
        // "b") gives "a b".
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        return TextUtils.isEmpty(second) ? first : first + " " + second;
    }

    /** Personal features start on where no opt-in is required. */
    public static boolean isFeatureDefaultEnabled() {
        return !Utilities.isOverseas();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtil.isPackageInstalled(packageName);
    }

    /** Sign-in is asked for; there is no guide page of its own. */
    public static void navigateToLogin(Context context, boolean fromUser) {
        HmsAccountLogic.getInstance().signInSilently();
    }

    public static void showLoginGuide(Context context) {
        navigateToLogin(context, true);
    }

    public static Object getValue(Context context, String key, Object defValue) {
        return getSharedValue(context, LOCAL_SP, key, defValue);
    }

    public static void putValue(Context context, String key, Object value) {
        putSharedValue(context, LOCAL_SP, key, value);
    }

    public static Object getSharedValue(Context context, String name, String key, Object defValue) {
        SharedPreferences sp = SharedPrefsUtil.getSharedPreferences(name);
        // The default is returned both when the file cannot be opened and when the key is absent.
        // Otherwise the stored object comes back as it is, such as a Boolean or an Integer.
        if (sp == null || !sp.contains(key)) {
            return defValue;
        }
        return sp.getAll().get(key);
    }

    public static void putSharedValue(Context context, String name, String key, Object value) {
        // Only Boolean, Integer and Long keep their type. Anything else is stored as its text, so
        // a Double 1.5 is read back as the String "1.5" and a null value is stored as a null
        // string.
        if (value instanceof Boolean) {
            SharedPrefsUtil.putBoolean(name, key, (Boolean) value);
        } else if (value instanceof Integer) {
            SharedPrefsUtil.putInt(name, key, (Integer) value);
        } else if (value instanceof Long) {
            SharedPrefsUtil.putLong(name, key, (Long) value);
        } else {
            SharedPrefsUtil.putString(name, key, value == null ? null : String.valueOf(value));
        }
    }
}

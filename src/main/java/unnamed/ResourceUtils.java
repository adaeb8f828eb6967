package unnamed;

import android.app.Application;

import com.huawei.search.application.HwSearchApp;

public class ResourceUtils {
    public static String getString2(int resId) {
        String str = "";
        try {
            str = getApplication().getString(resId);
            return str;
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("ResourceUtils", "Error while getting quantity string with ex: " + e.getMessage());
            return str;
        }
    }

    public static String getQuantityStringOrEmpty(int quantity, Integer pluralsResId) {
        if (pluralsResId != null) {
            // quantity is also the only format argument.
            // A null id yields an empty string.
            return getQuantityString2(pluralsResId.intValue(), quantity, Integer.valueOf(quantity));
        }
        return "";
    }

    public static String getQuantityString2(int resId, int quantity, Object... formatArgs) {
        String str = "";
        try {
            // Any lookup or formatting failure is logged and returns an empty string, never an
            // exception.
            str = getApplication().getResources().getQuantityString(resId, quantity, formatArgs);
            return str;
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("ResourceUtils", "Error while getting quantity string with ex: " + e.getMessage());
            return str;
        }
    }

    public static int getColor2(int colorResId) {
        return getApplication().getColor(colorResId);
    }

    public static Application getApplication() {
        return HwSearchApp.getInstance();
    }
}

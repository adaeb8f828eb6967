package unnamed;

import android.app.Application;

import com.huawei.search.application.HwSearchApp;

public class ResourceUtils {
    public static String getString2(int i) {
        String str = "";
        try {
            str = getApplication().getString(i);
            return str;
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("ResourceUtils", "Error while getting quantity string with ex: " + e.getMessage());
            return str;
        }
    }

    public static String getQuantityStringOrEmpty(int i, Integer num) {
        if (num != null) {
            // num is the plural resource id; i is both the quantity and the only format argument.
            // A null id yields an empty string.
            return getQuantityString2(num.intValue(), i, Integer.valueOf(i));
        }
        return "";
    }

    public static String getQuantityString2(int i, int i2, Object... objArr) {
        String str = "";
        try {
            // Any lookup or formatting failure is logged and returns an empty string, never an
            // exception.
            str = getApplication().getResources().getQuantityString(i, i2, objArr);
            return str;
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("ResourceUtils", "Error while getting quantity string with ex: " + e.getMessage());
            return str;
        }
    }

    public static int getColor2(int i) {
        return getApplication().getColor(i);
    }

    public static Application getApplication() {
        return HwSearchApp.getInstance();
    }
}

/*
 * Static helpers that resolve strings, plural strings and colours against the application
 * singleton. The string lookups log any exception and return empty text; the colour lookup lets
 * exceptions propagate.
 */
package unnamed;

import android.app.Application;

import com.huawei.search.application.HwSearchApp;

public class ResourceUtils {
    public static String getString2(int resId) {
        String text = "";
        try {
            text = getApplication().getString(resId);
            return text;
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("ResourceUtils", "Error while getting quantity string with ex: " + e.getMessage());
            return text;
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

    /**
     * quantity only selects the plural form; the text is formatted from formatArgs alone.
     */
    public static String getQuantityString2(int resId, int quantity, Object... formatArgs) {
        String text = "";
        try {
            text = getApplication().getResources().getQuantityString(resId, quantity, formatArgs);
            return text;
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("ResourceUtils", "Error while getting quantity string with ex: " + e.getMessage());
            return text;
        }
    }

    /**
     * Unlike the string helpers, there is no catch here, so an unknown colour id throws to the
     * caller.
     */
    public static int getColor2(int colorResId) {
        return getApplication().getColor(colorResId);
    }

    /**
     * Every helper resolves resources through this application instance.
     */
    public static Application getApplication() {
        return HwSearchApp.getInstance();
    }
}

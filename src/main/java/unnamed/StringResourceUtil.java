package unnamed;

import android.content.res.Resources;

import com.huawei.search.application.HwSearchApp;

/**
 * App string resources with a fallback for a missing resource or context.
 */
public class StringResourceUtil {
    public static String getString(int resId, String defaultValue) {
        try {
            return HwSearchApp.getInstance().getString(resId);
        } catch (Resources.NotFoundException | NullPointerException e) {
            return defaultValue;
        }
    }
}

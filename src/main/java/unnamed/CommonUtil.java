package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the ability cards: device kind, versions, resources and a shared scheduler.
 */
public class CommonUtil {
    /** Created on first use by the cards that schedule work. */
    public static ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

    private static Context context() {
        return AppContext.getInstance().getContext();
    }

    /** "car" in a car UI mode, "tablet" on large screens, else "phone". */
    public static String getDeviceType() {
        Context context = context();
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR) {
            return "car";
        }
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    public static int getDimensionPixelSize(int resId) {
        return context().getResources().getDimensionPixelSize(resId);
    }

    public static String getSystemProperty(String key, String defValue) {
        return SystemPropertyUtil.getSystemProperty(key, defValue);
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isInChina() {
        return !Utilities.isOverseas();
    }

    public static boolean isFastClick(int interval) {
        return Utilities.isFastDoubleClick(interval);
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static void executeAsync(Runnable task) {
        ThreadPoolManager.getInstance().executeIo(task);
    }

    /** The bundle (an installed package of that name) is there; the module lives inside it. */
    public static boolean isModuleInstalled(String bundleName, String moduleName) {
        try {
            context().getPackageManager().getPackageInfo(bundleName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The float meta-data value under key in the package's manifest, or defValue. */
    public static Float getFloatParam(Context context, String packageName, String key, Float defValue) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? defValue : info.metaData.getFloat(key, defValue);
        } catch (PackageManager.NameNotFoundException e) {
            return defValue;
        }
    }

    /** The first part of text that the pattern matches, or "". */
    public static String extractVersion(String text, Pattern pattern) {
        Matcher matcher = pattern.matcher(text == null ? "" : text);
        return matcher.find() ? matcher.group() : "";
    }

    /** Dotted versions compared number by number: first >= second. */
    public static boolean isVersionNotLower(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? StringUtil.parseInt(a[i], 0) : 0;
            long y = i < b.length ? StringUtil.parseInt(b[i], 0) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return true;
    }

    /** Shrinks the text size so the system font scale counts for at most maxScale. */
    public static void limitFontScale(Context context, float maxScale, TextView textView) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        if (textView != null && fontScale > maxScale) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() / fontScale * maxScale);
        }
    }
}

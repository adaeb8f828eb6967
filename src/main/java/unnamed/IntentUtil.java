package unnamed;

import android.content.Intent;

import java.lang.reflect.Method;

/**
 * Intent flags for opening other apps, including the ROM's own intent flags (Intent.addHwFlags
 * where the ROM has it).
 */
public class IntentUtil {
    /** Opening a file in another app: own task, read access to the uri. */
    public static final int FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
    public static final int FLAGS_DEFAULT = Intent.FLAG_ACTIVITY_NEW_TASK;
    /** ROM flag asking the target to open in the caller's window mode. */
    public static final int EXTRA_FLAGS = 0x00002000;
    /** Extra naming the app that started the target. */
    public static final String intentTag = "from_package";

    public static void addFlags(Intent intent, int flags) {
        intent.addFlags(flags);
    }

    public static void setIntentFlags(Intent intent, int flags) {
        intent.setFlags(flags);
    }

    public static void tagIntent(Intent intent, String key) {
        intent.putExtra(key, com.huawei.search.application.HwSearchApp.getInstance() == null ? ""
            : com.huawei.search.application.HwSearchApp.getInstance().getPackageName());
    }

    /** Adds ROM intent flags; a plain Android intent has none and is left as it is. */
    public static void addHwFlags(Intent intent, int flags) {
        try {
            Method method = Intent.class.getMethod("addHwFlags", int.class);
            method.invoke(intent, flags);
        } catch (ReflectiveOperationException | RuntimeException e) {
            HiSearchLog.logInfo("IntentUtil", "no hw flags", new Object[0]);
        }
    }

    public static void applyExtraFlags(Intent intent, int flags) {
        addHwFlags(intent, flags);
    }
}

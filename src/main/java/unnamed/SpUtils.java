/*
 * Gives thin static access to a SharedPreferences file opened by name in private mode. Each call
 * looks the file up again through the given context. Writes use apply, so the value is in memory
 * at once and reaches disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Values in a named SharedPreferences file. */
public class SpUtils {
    private static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return sp(context, file).getString(key, defValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply returns without waiting for the disk write, and a later get in the same process
        // already sees the value.
        sp(context, file).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String file, String key, long defValue) {
        return sp(context, file).getLong(key, defValue);
    }

    public static void putLong(Context context, String file, String key, long value) {
        sp(context, file).edit().putLong(key, value).apply();
    }
}

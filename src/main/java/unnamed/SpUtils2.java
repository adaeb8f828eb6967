/*
 * Boolean counterpart of SpUtils: reads or writes one key of a private SharedPreferences file
 * named by the caller, and writes with apply, so the caller does not wait for the disk.
 */
package unnamed;

import android.content.Context;

/** Values in a named SharedPreferences file. */
public class SpUtils2 {
    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}

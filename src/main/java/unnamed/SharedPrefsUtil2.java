package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * SP工具类2
 *
 */
public class SharedPrefsUtil2 {

    /**
     * Cached for the whole process, so the context passed to the first call decides the storage
     * area.
     */
    public static SharedPreferences prefs;

    /**
     * rom数据储存
     *
     * @param context 上下文
     * @return SharedPreferences
     */
    public static synchronized SharedPreferences getPrefs(Context context) {
        // synchronized so that concurrent first calls create a single instance.
        if (SharedPrefsUtil2.prefs == null) {
            // From API 24 the file lives in device-protected storage, which is readable before the
            // user unlocks. Older versions use the app context's normal storage. The name is the
            // same, but the two areas are separate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                SharedPrefsUtil2.prefs = context.createDeviceProtectedStorageContext()
                        .getSharedPreferences("ucs" + ".sdk", Context.MODE_PRIVATE);
            } else {
                SharedPrefsUtil2.prefs = context.getApplicationContext()
                        .getSharedPreferences("ucs" + ".sdk", Context.MODE_PRIVATE);
            }
        }
        return SharedPrefsUtil2.prefs;
    }

    /**
     * 放入字符串
     *
     * @param key     字符串键
     * @param value   字符串值
     * @param context 上下文
     */
    public static void putString2(String key, String value, Context context) {
        // apply updates memory at once and writes to disk in the background.
        getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * 获取字符串
     *
     * @param key          字符串键
     * @param defaultValue 默认值
     * @param context      上下文
     * @return 字符串
     */
    public static String getString3(String key, String defaultValue, Context context) {
        // Returns defaultValue when the key is absent. A key holding another type throws
        // ClassCastException.
        return getPrefs(context).getString(key, defaultValue);
    }

    /**
     * 放入long类型数据
     *
     * @param key     long类型数据键
     * @param value   long类型数据值
     * @param context 上下文
     */
    public static void putLong2(String key, long value, Context context) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    /**
     * 获取long类型数据
     *
     * @param key          long类型数据键
     * @param defaultValue 默认值
     * @param context      上下文
     * @return long类型数据
     */
    public static long getLong2(String key, long defaultValue, Context context) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    /**
     * 放入整型数据
     *
     * @param key     int类型数据键
     * @param value   int类型数据值
     * @param context 上下文
     */
    public static void putInt2(String key, int value, Context context) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * 获取int类型数据
     *
     * @param key          int类型数据键
     * @param defaultValue 默认值
     * @param context      上下文
     * @return int类型数据
     */
    public static int getInt3(String key, int defaultValue, Context context) {
        return getPrefs(context).getInt(key, defaultValue);
    }

}

package unnamed;

import android.content.SharedPreferences;

/**
 * Short-named SharedPreferences access on top of SharedPrefsUtil (a = get, b/c/put = put,
 * d = the preferences file). A missing file reads as the default and ignores writes.
 */
public class PreferenceUtil extends SharedPrefsUtil {

    public static SharedPreferences getPreferences(String name) {
        return getSharedPreferences(name);
    }

    public static SharedPreferences d(String name) {
        return getSharedPreferences(name);
    }

    public static boolean a(String name, String key, boolean defValue) {
        return getBoolean(name, key, defValue);
    }

    public static long a(String name, String key, long defValue) {
        return getLong(name, key, defValue);
    }

    public static String a(String name, String key, String defValue) {
        return getString(name, key, defValue);
    }

    public static void b(String name, String key, String value) {
        putString(name, key, value);
    }

    public static void c(String name, String key, boolean value) {
        putBoolean(name, key, value);
    }

    public static void c(String name, String key, long value) {
        putLong(name, key, value);
    }

    public static void put(String name, String key, String value) {
        putString(name, key, value);
    }

    public static void remove(String name, String key) {
        removePreference(name, key);
    }

    public static void clear(String name) {
        clearPreferences(name);
    }

    public static String[] getKeys(String name) {
        SharedPreferences sp = getSharedPreferences(name);
        return sp == null ? new String[0] : sp.getAll().keySet().toArray(new String[0]);
    }
}

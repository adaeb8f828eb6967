/*
 * Thin static overloads over the inherited SharedPrefsUtil helpers, with the read or write picked
 * by the type of the default or value, plus a key listing.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * SharedPreferences access on top of SharedPrefsUtil (get reads, put writes, getPreferences gives
 * the preferences file). A missing file reads as the default and ignores writes.
 */
public class PreferenceUtil extends SharedPrefsUtil {

    public static SharedPreferences getPreferences(String name) {
        return getSharedPreferences(name);
    }

    /**
     * Overloads resolve by argument type: get(name, key, 0) passes an int, which widens to long,
     * so it reads a long entry.
     */
    public static boolean get(String name, String key, boolean defValue) {
        return getBoolean(name, key, defValue);
    }

    public static long get(String name, String key, long defValue) {
        return getLong(name, key, defValue);
    }

    public static String get(String name, String key, String defValue) {
        return getString(name, key, defValue);
    }

    /**
     * Likewise put(name, key, 5) stores a long, not an int.
     */
    public static void put(String name, String key, boolean value) {
        putBoolean(name, key, value);
    }

    public static void put(String name, String key, long value) {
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
        // A missing preferences file yields an empty array rather than null; otherwise keys come
        // from getAll, whose order is not defined.
        return sp == null ? new String[0] : sp.getAll().keySet().toArray(new String[0]);
    }
}

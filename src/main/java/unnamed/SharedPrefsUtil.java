package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用来读取和保存 SharedPreferences 数据
 */

public class SharedPrefsUtil {

    /**
     * Created lazily by getPreferences when unset, and replaced by setProvider.
     */
    public static SharedPrefsProvider defaultProvider;

    /**
     * Preferences根据name取出对应的SharedPreferences
     *
     * @param fileName SharedPreferences对应的fileName
     * @return SharedPreferences
     */
    public static SharedPreferences getPreferences(Context context, String fileName) {
        if (defaultProvider == null) {
            defaultProvider = new DefaultPreferencesProvider();
        }
        return defaultProvider.getSharedPreferences(context, fileName, Context.MODE_PRIVATE);
    }

    /**
     * 设置 SharedPreferences 提供者，null 时忽略
     *
     * @param provider sharedPrefsProvider
     */
    public static void setProvider(SharedPrefsProvider provider) {
        // A null provider is ignored, so once set the provider never goes back to null.
        if (provider != null) {
            defaultProvider = provider;
        }
    }

    /**
     * 获取 SharedPreferences
     *
     * @param name SharedPreferences fileName
     * @return SharedPreferences
     */
    public static SharedPreferences getSharedPreferences(String name) {
        // With no application context this returns null, and every caller below logs and falls
        // back to a default or does nothing.
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            HiBoardLog.logError("SharedPrefsUtil", "getSharedPreferences context is null");
            return null;
        }
        return getPreferences(context, name);
    }

    /**
     * 获取SharedPreferences.Editor
     *
     * @param name 根据 fileName 获取 SharedPreferences
     * @return Editor
     */
    public static SharedPreferences.Editor getEditor(String name) {
        SharedPreferences sharedPreferences = getSharedPreferences(name);
        if (sharedPreferences == null) {
            HiBoardLog.logError("SharedPrefsUtil", "getEditor sp is null");
            return null;
        }
        return sharedPreferences.edit();
    }

    /**
     * 清空指定的 SharedPreferences
     *
     * @param name sp name
     */
    public static void clearPreferences(String name) {
        SharedPreferences.Editor editor = getEditor(name);
        if (editor == null) {
            HiBoardLog.logError("SharedPrefsUtil", "deleteSharedPreferences editor null");
            return;
        }
        // apply updates memory at once and writes to disk asynchronously, so no result is
        // reported.
        editor.clear();
        editor.apply();
    }

    /**
     * remove sp key
     *
     * @param name spName
     * @param key  key
     */
    public static void removePreference(String name, String key) {
        SharedPreferences.Editor editor = getEditor(name);
        if (editor == null) {
            HiBoardLog.logError("SharedPrefsUtil", "remove editor null");
            return;
        }
        editor.remove(key);
        editor.apply();
    }

    /**
     * removePreferences
     *
     * @param name sp name
     * @param keys key string
     */
    public static void removePreferences(String name, String... keys) {
        SharedPreferences.Editor editor = getEditor(name);
        if (editor == null) {
            HiBoardLog.logError("SharedPrefsUtil", "remove editor null");
            return;
        }
        // An empty key list still calls apply, with no changes.
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * @param name         SharedPreferences name
     * @param key          SharedPreferences 中的 key
     * @param defaultValue 在拿不到 SharedPreferences 时返回的 value
     * @return String
     */
    public static String getString(String name, String key, String defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(name);
        if (sharedPreferences == null) {
            HiBoardLog.logError("SharedPrefsUtil", "getString sp is null-name: " + name + " key: " + key);
            return defaultValue;
        }
        // A key stored under another type throws ClassCastException, which is logged and answered
        // with defaultValue. The getFloat, getInt, getLong and getBoolean getters below follow the
        // same rule.
        try {
            return sharedPreferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            HiBoardLog.logError("SharedPrefsUtil", "getString ClassCastException");
        }
        return defaultValue;
    }

    /**
     * 清空后写入字符串
     *
     * @param name  spName
     * @param key   key
     * @param value value
     */
    public static void replaceString(String name, String key, String value) {
        SharedPreferences.Editor editor = getEditor(name);
        if (editor == null) {
            HiBoardLog.logError("SharedPrefsUtil", "putStringClr editor is null");
            return;
        }
        // Android applies clear before any put in the same editor, so only this key remains in the
        // file.
        editor.clear();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * putString
     *
     * @param name         SharedPreferences name
     * @param key          SharedPreferences 中的 key
     * @param value String
     */
    public static void putString(String name, String key, String value) {
        SharedPreferences.Editor editor = getEditor(name);
        if (editor == null) {
            HiBoardLog.logError("SharedPrefsUtil", "putString editor is null");
            return;
        }
        editor.putString(key, value);
        editor.apply();
    }


    /**
     * 获取 SharedPreferences
     *
     * @param defaultSharedPreferences SharedPreferences fileName
     * @return SharedPreferences
     */
    public static SharedPreferences getDefaultSharedPreferences(String defaultSharedPreferences) {
        // The "Default" variants go straight to Context.getSharedPreferences and bypass
        // defaultProvider. With a custom provider set, they may not see the same data as
        // getPreferences.
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            HiBoardLog.logError("SharedPrefsUtil", "getDefaultSharedPreferences context is null");
            return null;
        }
        return context.getSharedPreferences(defaultSharedPreferences, Context.MODE_PRIVATE);
    }

    /**
     * 获取SharedPreferences.Editor
     *
     * @param name 根据 fileName 获取 SharedPreferences
     * @return Editor
     */
    public static SharedPreferences.Editor getDefaultEditor(String name) {
        SharedPreferences sharedPreferences = getDefaultSharedPreferences(name);
        if (sharedPreferences == null) {
            HiBoardLog.logError("SharedPrefsUtil", "getDefaultEditor sp is null");
            return null;
        }
        return sharedPreferences.edit();
    }

    /**
     * @param name 根据名称获取 SharedPreferences
     * @param key  SharedPreferences 中的 key
     * @return long 失败返回 defaultValue
     */
    public static long getDefaultLong(String name, String key, long defaultValue) {
        // Returns defaultValue when the context is missing or the stored type is not long.
        SharedPreferences sharedPreferences = getDefaultSharedPreferences(name);
        if (sharedPreferences == null) {
            HiBoardLog.logError("SharedPrefsUtil", "getDefaultLong sp is null");
            return defaultValue;
        }
        try {
            return sharedPreferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            HiBoardLog.logError("SharedPrefsUtil", "getDefaultLong ClassCastException");
        }
        return defaultValue;
    }

    /**
     * @param name 根据名称获取 SharedPreferences
     * @param key  SharedPreferences 中的 key
     * @return boolean 失败返回 defaultValue
     */
    public static boolean getDefaultBoolean(String name, String key, boolean defaultValue) {
        // Returns defaultValue when the context is missing or the stored type is not boolean.
        SharedPreferences sharedPreferences = getDefaultSharedPreferences(name);
        if (sharedPreferences == null) {
            HiBoardLog.logError("SharedPrefsUtil", "getDefaultBoolean sp is null");
            return defaultValue;
        }
        try {
            return sharedPreferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            HiBoardLog.logError("SharedPrefsUtil", "getDefaultBoolean ClassCastException");
        }
        return defaultValue;
    }

    /**
     * removeDefaultPreference
     *
     * @param name sp name
     * @param key  key
     */
    public static void removeDefaultPreference(String name, String key) {
        SharedPreferences.Editor editor = getDefaultEditor(name);
        if (editor == null) {
            HiBoardLog.logError("SharedPrefsUtil", "removeDefault editor null");
            return;
        }
        editor.remove(key);
        editor.apply();
    }

    /**
     * @param name         SharedPreferences name
     * @param key          SharedPreferences 中的 key
     * @param defaultValue 在拿不到 SharedPreferences 时返回的 value
     * @return float
     */
    public static float getFloat(String name, String key, float defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(name);
        if (sharedPreferences == null) {
            HiBoardLog.logError("SharedPrefsUtil", "getFloat sp is null");
            return defaultValue;
        }
        try {
            return sharedPreferences.getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            HiBoardLog.logError("SharedPrefsUtil", "getFloat ClassCastException");
        }
        return defaultValue;
    }

    /**
     * @param name         SharedPreferences name
     * @param key          SharedPreferences 中的 key
     * @param defaultValue 在拿不到 SharedPreferences 时返回的 value
     * @return int
     */
    public static int getInt(String name, String key, int defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(name);
        if (sharedPreferences == null) {
            HiBoardLog.logError("SharedPrefsUtil", "getInt sp is null");
            return defaultValue;
        }
        try {
            return sharedPreferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            HiBoardLog.logError("SharedPrefsUtil", "getInt ClassCastException");
        }
        return defaultValue;
    }

    /**
     * @param name         SharedPreferences name
     * @param key          SharedPreferences 中的 key
     * @param defaultValue 在拿不到 SharedPreferences 时返回的 value
     * @return long
     */
    public static long getLong(String name, String key, long defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(name);
        if (sharedPreferences == null) {
            HiBoardLog.logError("SharedPrefsUtil", "getLong sp is null");
            return defaultValue;
        }
        try {
            return sharedPreferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            HiBoardLog.logError("SharedPrefsUtil", "getLong ClassCastException");
        }
        return defaultValue;
    }

    /**
     * @param name         SharedPreferences name
     * @param key          SharedPreferences 中的 key
     * @param defaultValue 在拿不到 SharedPreferences 时返回的 value
     * @return boolean
     */
    public static boolean getBoolean(String name, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(name);
        if (sharedPreferences == null) {
            HiBoardLog.logError("SharedPrefsUtil", "getBoolean sp is null");
            return defaultValue;
        }
        try {
            return sharedPreferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            HiBoardLog.logError("SharedPrefsUtil", "getBoolean ClassCastException");
        }
        return defaultValue;
    }

    /**
     * @param name  SharedPreferences name
     * @param key   SharedPreferences 中的 key
     * @param value int
     */
    public static void putInt(String name, String key, int value) {
        SharedPreferences.Editor editor = getEditor(name);
        if (editor == null) {
            HiBoardLog.logError("SharedPrefsUtil", "putLong editor is null");
            return;
        }
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * @param name  SharedPreferences name
     * @param key   SharedPreferences 中的 key
     * @param value long
     */
    public static void putLong(String name, String key, long value) {
        SharedPreferences.Editor editor = getEditor(name);
        if (editor == null) {
            HiBoardLog.logError("SharedPrefsUtil", "putLong editor is null");
            return;
        }
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * @param name  SharedPreferences name
     * @param key   SharedPreferences 中的 key
     * @param value boolean
     */
    public static void putBoolean(String name, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(name);
        if (editor == null) {
            HiBoardLog.logError("SharedPrefsUtil", "putBoolean editor is null");
            return;
        }
        editor.putBoolean(key, value);
        editor.apply();
    }


}

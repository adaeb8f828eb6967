package com.huawei.agconnect.datastore.core;

import android.content.Context;

import java.util.Map;

/**
 * SharedPreferenceUtil
 *
 */
public class SharedPrefUtil {

    public static final String TAG = "SharedPrefUtil";

    /**
     * Created when the class loads. The field is public and not final, so getInstance returns
     * whatever it holds when called.
     */
    public static SharedPrefUtil instance = new SharedPrefUtil();

    /**
     * Get SharedPrefUtil instance
     *
     * @return SharedPrefUtil
     */
    public static SharedPrefUtil getInstance() {
        return instance;
    }

    /**
     * Init
     *
     * @param context Context
     */
    public static synchronized void init(Context context) {
        // Static synchronized locks on the class, which is a different lock from the one taken by
        // the instance methods get and put.
        Platform.get().init(context);
    }

    /**
     * Init
     *
     * @param object object passed on to the platform
     */
    public static synchronized void init(Object object) {
        Platform.get().init(object);
    }

    /**
     * Get value
     *
     * @param fileName file name
     * @param key      key
     * @param clazz    class
     * @param defValue default value
     * @param subType  sub type
     * @return value Object type
     */
    public synchronized Object get(String fileName, String key, Class<?> clazz, Object defValue, Class<?> subType) {
        // Holds this instance's lock, so it never overlaps a put on the same instance. getAll and
        // remove take no lock.
        return Platform.get().get(fileName, key, clazz, defValue, subType);
    }

    /**
     * Get all key-values from storage
     *
     * @param fileName file name
     * @return Map<String, ?>
     */
    public Map<String, ?> getAll(String fileName) {
        return Platform.get().getAll(fileName);
    }

    /**
     * Put value
     *
     * @param fileName file name
     * @param key      key
     * @param clazz    class
     * @param value    value
     * @param subType  sub type
     */
    public synchronized void put(String fileName, String key, Class<?> clazz, Object value, Class<?> subType) {
        Platform.get().put(fileName, key, clazz, value, subType);
    }

    /**
     * Remove value
     *
     * @param fileName file name
     * @param key      key
     */
    public void remove(String fileName, String key) {
        Platform.get().remove(fileName, key);
    }
}

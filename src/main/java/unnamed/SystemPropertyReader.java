/*
 * Reads an Android system property by reflectively calling the static
 * android.os.SystemProperties.get(String, String), and falls back to the given default.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertyReader {
    public static final String TAG = "wc4";

    /**
     * 获取系统属性字符串值。
     *
     * @param key 属性的键
     * @param defaultValue 默认值
     * @return 如果成功，则返回指定属性的值。
     * 否则，返回defaultValue。
     */
    public static String getSystemProperty(String key, String defaultValue) {
        // Starts as the default, so a caught failure or a non-String result returns it unchanged.
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get", String.class, String.class);
            // invoke ignores the receiver for a static method, so passing the class object has no
            // effect on the call.
            Object result = method.invoke(clz, key, defaultValue);
            if (result instanceof String) {
                value = (String) result;
            }
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
            | ClassCastException | ClassNotFoundException e) {
            // Only the key is logged, not the exception. Unchecked exceptions outside this list
            // still propagate.
            Log.e(TAG, "An exception occurred while reading string system properties: " + key);
        }
        return value;
    }
}

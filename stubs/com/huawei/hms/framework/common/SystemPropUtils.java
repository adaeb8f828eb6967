// Stand-in for the HMS framework's SystemPropUtils: calls method(key, default) of the named system-properties class.
package com.huawei.hms.framework.common;

public final class SystemPropUtils {
    private SystemPropUtils() {
    }

    public static String getProperty(String method, String key, String className, String defaultValue) {
        try {
            Object value = Class.forName(className).getMethod(method, String.class, String.class)
                .invoke(null, key, defaultValue);
            return value == null ? defaultValue : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defaultValue;
        }
    }
}

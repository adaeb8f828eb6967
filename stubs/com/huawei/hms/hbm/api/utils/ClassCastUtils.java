package com.huawei.hms.hbm.api.utils;

/** Stand-in for the service-messaging kit's cast helper: the object as the type, or null. */
public final class ClassCastUtils {
    private ClassCastUtils() {
    }

    public static <T> T cast(Object object, Class<T> type) {
        return type.isInstance(object) ? type.cast(object) : null;
    }
}

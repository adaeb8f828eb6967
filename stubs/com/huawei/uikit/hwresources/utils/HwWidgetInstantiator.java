// Stand-in for the UI kit's HwWidgetInstantiator: there is one device type here, so the widget class itself is instantiated.
package com.huawei.uikit.hwresources.utils;

import android.content.Context;

public final class HwWidgetInstantiator {
    private HwWidgetInstantiator() {
    }

    public static int getCurrentType(Context context, int defaultType, int fallbackType) {
        return defaultType;
    }

    public static String getDeviceClassName(Context context, Class<?> widgetClass, int type) {
        return widgetClass.getName();
    }

    public static Object instantiate(Context context, String className, Class<?> widgetClass) {
        try {
            return Class.forName(className).asSubclass(widgetClass).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}

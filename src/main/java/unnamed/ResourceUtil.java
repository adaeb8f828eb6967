/*
 * Small helpers that read resources through a Context, most falling back to 0, null or a default
 * when the application context from AppContextHolder, or the passed Context, is null.
 * isBigShowMode compares the current configuration density with the display's initial density,
 * which getDefaultDisplayDensity fetches by reflection.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 资源工具类
 */
public class ResourceUtil {

    private static final String TAG = "ResourceUtil";

    /**
     * Calls the static WindowManagerGlobal.getWindowManagerService() and then
     * getInitialDisplayDensity(DEFAULT_DISPLAY) on the returned service; yields -1 when one of the
     * listed reflection exceptions is caught or the result is not an Integer.
     */
    public static int getDefaultDisplayDensity() {
        int sysDpi = -1;
        try {
            Class<?> clazz = Class.forName("android.view.WindowManagerGlobal");
            Method wmGlobal = clazz.getMethod("getWindowManagerService");
            wmGlobal.setAccessible(true);
            // The receiver argument is ignored for a static method, so passing the Class object
            // works like passing null.
            Object windowManager = wmGlobal.invoke(clazz);
            Method sysDpiMethod = windowManager.getClass().getMethod("getInitialDisplayDensity", int.class);
            sysDpiMethod.setAccessible(true);
            Object dpiValue = sysDpiMethod.invoke(windowManager, Display.DEFAULT_DISPLAY);
            if (dpiValue instanceof Integer) {
                sysDpi = (int) dpiValue;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            DebugLogger.error(TAG, "getDefaultDisplayDensity: fail.");
        }
        return sysDpi;
    }

    public static int getDimensionPixelSize2(int resId) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return 0;
        } else {
            return context.getResources().getDimensionPixelSize(resId);
        }
    }

    /**
     * 获取文本
     */
    public static String getStringOrDefault(int resId, String defaultValue) {
        // The default is returned only when no application context exists; otherwise getString is
        // used, and an unknown id throws from there.
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return defaultValue;
        } else {
            return context.getString(resId);
        }
    }

    /**
     * 判断当前是否为显示放大模式
     */
    public static boolean isBigShowMode(Context context) {
        if (context == null) {
            DebugLogger.warn(TAG, "context is null");
            return false;
        }
        float defaultDpi = ResourceUtil.getDefaultDisplayDensity();
        int densityDpi = context.getResources().getConfiguration().densityDpi;
        DebugLogger.info(TAG, "isBigShowMode: defaultDpi = " + defaultDpi + ", densityDpi = " + densityDpi);
        // A density that could not be read (-1) reports false; otherwise the result is true when
        // the current density exceeds the initial one, such as 560 against 480.
        if (defaultDpi <= 0) {
            return false;
        }
        return densityDpi > defaultDpi;
    }

    public static Drawable getDrawable(int drawableResId) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        } else {
            return context.getDrawable(drawableResId);
        }
    }

    public static Drawable getDrawable(Context context, int drawableResId) {
        return context == null ? null : context.getDrawable(drawableResId);
    }

    public static int getColor(Context context, int colorResId) {
        return context == null ? 0 : context.getColor(colorResId);
    }

}

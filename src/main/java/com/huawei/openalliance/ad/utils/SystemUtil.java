package com.huawei.openalliance.ad.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.huawei.android.util.HwNotchSizeUtil;
import com.huawei.hms.ads.Logger;
import com.huawei.openalliance.ad.annotations.InnerApi;

import java.lang.reflect.Method;
import java.util.Locale;

/***
 * System related utils.
 */
@InnerApi
public abstract class SystemUtil {
    public static final String TAG = "SystemUtil";
    public static final String DISPLAY_NOTCH_STATUS_KEY = "display_notch_status";
    public static final String CHINA_LANGUAGE_TAG = "zh-CN";
    public static final int INVALID_SIZE = 0;


    /**
     * get notch height by Reflective reflection, making compatible with
     * HUAWEI full screen phones.
     *
     * @return The cutout value determined by the current device corresponds
     * to the notch distance
     */
    public static int getNotchHeight() {
        // Any Throwable, including a linkage error when the vendor notch class is absent, yields
        // INVALID_SIZE rather than propagating.
        try {
            if (HwNotchSizeUtil.hasNotchInScreen()) {
                int[] size = HwNotchSizeUtil.getNotchSize();
                // Index 1 holds the notch height, so arrays shorter than two entries are treated
                // as having no usable notch size.
                if (size.length >= 2) {
                    return size[1];
                }
            }
        } catch (Throwable t) {
            Logger.warn(TAG, "getNotchHeight error:" + t.getClass().getSimpleName());
        }
        return INVALID_SIZE;
    }

    /**
     * Gets whether the system supports navigation keys.
     *
     * @param context Application Context
     * @return The result of whether the system supports navigation keys
     */
    public static boolean hasNavigationBar(Context context) {
        if (context == null) {
            return false;
        }
        // From API 28 the gesture navigation state decides; a state of 0 is taken to mean the
        // navigation bar is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int isGesture = NavigationBarUtil.getGestureNavigationState(context);
            Logger.debug(TAG, "isGesture: %s", isGesture);
            return isGesture == 0;
        } else {
            // framework default, overridden by qemu.hw.mainkeys
            final Resources res = context.getResources();
            int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
            boolean defaultValue = false;
            // getIdentifier returns 0 when the resource does not exist, so the framework default
            // stays false in that case.
            if (resourceId > 0) {
                defaultValue = res.getBoolean(resourceId);
            }
            final String navBarOverride = getSystemProperties("qemu.hw.mainkeys");
            // The property overrides the framework default: "1" means no navigation bar, "0"
            // forces one, and any other value, including null, keeps the default.
            if ("1".equals(navBarOverride)) {
                return false;
            } else if ("0".equals(navBarOverride)) {
                return true;
            } else {
                return defaultValue;
            }
        }
    }

    /**
     * Determines whether the navigation bar overlays the underlying content.
     *
     * @param context Application Context
     * @return Whether the real display size exceeds the app display size
     */
    public static boolean hasScreenInset(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        // real metrics includes screen decorations (notch area, navbars, etc.)
        DisplayMetrics rMetrics = new DisplayMetrics();
        display.getRealMetrics(rMetrics);
        int realHeight = rMetrics.heightPixels;
        int realWidth = rMetrics.widthPixels;

        // app metrics does NOT include screen decorations
        DisplayMetrics aMetrics = new DisplayMetrics();
        display.getMetrics(aMetrics);
        int displayHeight = aMetrics.heightPixels;
        int displayWidth = aMetrics.widthPixels;

        // determine the overlap of these values, if any.
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    /**
     * Meta-data for acquisition applications.
     *
     * @param context Application Context
     * @param name of metadata
     * @return metadata
     */
    public static String getMetaDataInfo(Context context, String name) {
        // Every failure path returns an empty string instead of null.
        if (context == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return "";
        }
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                // Bundle.getString returns null when the key is absent or not a String, so callers
                // can still receive null here.
                return metaData.getString(name);
            }
            return "";
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(TAG, "getMetaDataInfo " + e.getClass().getSimpleName());
        } catch (Throwable t) {
            Logger.warn(TAG, "getMetaDataInfo " + t.getClass().getSimpleName());
        }
        return "";
    }

    /**
     * Get system properties.
     *
     * @param key key
     * @return value of key
     */
    public static String getSystemProperties(String key) {
        String result = null;
        try {
            Class<?> cls = null;
            String clsName;
            // From API 27 the vendor properties class is preferred; if it cannot be loaded, the
            // platform SystemProperties class is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                try {
                    clsName = "com.huawei.android.os.SystemPropertiesEx";
                    cls = Class.forName(clsName);
                } catch (ClassNotFoundException ex) {
                    // we have not found the class to get the props, so just fall back to the
                    // system properties.
                    cls = Class.forName("android.os.SystemProperties");
                }
            } else {
                // Build.VERSION.SDK_INT < 27.
                cls = Class.forName("android.os.SystemProperties");
            }

            Method getMethod = cls.getMethod("get", new Class<?>[]{String.class});
            // "get" is static, so the receiver passed to invoke is ignored.
            Object invoker = cls;
            result = (String) getMethod.invoke(invoker, new Object[]{key});
        } catch (RuntimeException ex) {
            Logger.warn(TAG, "getSystemProperties RuntimeException:" + ex.getClass().getSimpleName());
        } catch (Throwable ex) {
            Logger.warn(TAG, "getSystemProperties Exception:" + ex.getClass().getSimpleName());
        }
        // Null when the class or method cannot be reached or the call throws.
        return result;
    }

    /**
     * Whether built-in API level support is available (API level>=9).
     *
     * @return Does the API level support
     */
    public static boolean isSdkAtLeast9() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Rtl and ltr layout identification
     *
     * @return If it's Rtl direction
     */
    @InnerApi
    public static boolean isRtl() {
        return View.LAYOUT_DIRECTION_RTL == TextUtils.getLayoutDirectionFromLocale(Locale
                .getDefault());
    }

    /**
     * Whether screen is interactive.
     *
     * @param context Application Context
     * @return If the screen is interactive
     */
    public static boolean isScreenInteractive(Context context) {
        // An unknown state is reported as interactive, so callers treat the screen as on when it
        // cannot be checked.
        if (context == null) {
            return true;
        }
        PowerManager skinPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (skinPowerManager == null) {
            return true;
        }
        boolean interactive = true;
        try {
            // isInteractive only exists from API 20, so older releases fall back to isScreenOn.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                interactive = skinPowerManager.isScreenOn();
            } else {
                interactive = skinPowerManager.isInteractive();
            }
        } catch (Exception e) {
            Logger.warn(TAG, "isScreenInteractive has exception");
        }
        return interactive;
    }

    /**
     * Get the height of the navigation bar.
     *
     * @param context Application Context
     * @return The height of the navigation bar
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return INVALID_SIZE;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // A non-zero height is returned only when the resource exists, a navigation bar is shown
        // and it actually takes space from the app area.
        if (resourceId > 0 && hasNavigationBar(context) && hasScreenInset(context)) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return INVALID_SIZE;
    }

    /**
     * Get the height of system status bar
     *
     * @param context ApplicationContext
     * @return The height of system status bar
     */
    public static int getStatusBarHeight(Context context) {
        // Stays 0 when the platform defines no status bar height resource.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Check whether the device region is China
     *
     * @return If the system region or locale points to China
     */
    public static boolean isChineseRegion() {
        // The first non-empty source decides the result, so later sources are never consulted even
        // when an earlier one says the region is not China.
        String systemRegion = getSystemProperties("ro.product.locale.region");
        if (!TextUtils.isEmpty(systemRegion)) {
            return "cn".equalsIgnoreCase(systemRegion);
        }

        String systemLocate = getSystemProperties("ro.product.locale");
        if (!TextUtils.isEmpty(systemLocate)) {
            // A lowercase substring match, so a value such as "zh-CN" counts as China.
            systemLocate = systemLocate.toLowerCase(Locale.ENGLISH);
            return systemLocate.contains("cn");
        }

        String deviceCountry = getDeviceCountry();
        if (!TextUtils.isEmpty(deviceCountry)) {
            return "cn".equalsIgnoreCase(deviceCountry);
        }
        return false;
    }

    /**
     * Get phone country setting from the application layer
     *
     * @return The country currently set by the system
     */
    public static String getDeviceCountry() {
        Locale locale = Locale.getDefault();
        if (locale != null) {
            // Empty when the default locale carries no country.
            return locale.getCountry();
        }
        return "";
    }

    /**
     * Get the system's built-in API level (>= 28)
     *
     * @return Does the API level support
     */
    public static boolean isSdkAtLeast28() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Determines whether the lock screen is currently showing.
     *
     * @param context Application Context
     * @return If the lock screen is showing.
     */
    public static boolean isKeyguardLocked(Context context) {
        if (context == null) {
            return false;
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // An unavailable keyguard service is treated as not locked.
        if (keyguardManager == null) {
            return false;
        } else {
            return keyguardManager.inKeyguardRestrictedInputMode();
        }
    }
}

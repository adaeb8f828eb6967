/*
 * Reads Android system properties by reflecting on android.os.SystemProperties and derives device
 * checks from them: the region, the ro.build.characteristics value and an API-level threshold.
 * Each lookup catches its own failures and logs a warning. On failure, the result is a fixed
 * fallback (0 or an empty string), not the caller's default.
 */
package com.huawei.hms.hbm;

import com.huawei.hms.hbm.utils.HbmLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtil {

    private static final String TAG = "DeviceUtil";

    /**
     * Compared case-insensitively with ro.product.locale.region, so "cn" and "CN" both count as
     * excluded.
     */
    private static final String EXCLUDED_REGION = "CN";

    /**
     * Returns SystemProperties.getInt, which itself yields defaultValue for an unset or unparsable
     * property. If reflection fails, the result is 0 instead, so getSystemInt("x", 5) returns 0
     * when the class is missing.
     */
    public static int getSystemInt(String key, int defaultValue){
        int localSystemInt = 0;

        try {
            Class<?> localClass = Class.forName("android.os.SystemProperties");
            Method localMethod = localClass.getDeclaredMethod("getInt", new Class[]{String.class, Integer.TYPE});

            // getInt is static, so the receiver argument is ignored and passing the Class object
            // works.
            localSystemInt = (Integer)localMethod.invoke(localClass, new Object[]{key, Integer.valueOf(defaultValue)});
        } catch (ClassNotFoundException e) {
            HbmLog.w(TAG, "Cant not get system properties,no class,key:" + key);
        } catch (NoSuchMethodException e) {
            HbmLog.w(TAG, "Cant not get system properties, no method,key:" + key);
        } catch (IllegalAccessException e) {
            HbmLog.w(TAG, "Cant not get system properties, access valid,key:" + key);
        } catch (InvocationTargetException e) {
            HbmLog.w(TAG, "Cant not get system properties, invocation valid,key:" + key);
        } catch (Exception e) {
            HbmLog.w(TAG, "Cant not get system properties, unexpected error,key:" + key);
        }

        return localSystemInt;
    }

    /**
     * On success this returns SystemProperties.get, with defaultValue for an unset property. If
     * reflection fails, it returns an empty string rather than defaultValue.
     */
    public static String getSystemString(String key, String defaultValue){
        String value = "";
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getDeclaredMethod("get", new Class[]{String.class, String.class});

            value = (String)getMethod.invoke(systemProperties, new Object[]{key, defaultValue});
        } catch (ClassNotFoundException e) {
            HbmLog.w(TAG, "Cant not get system properties,no class,key:" + key);
        } catch (NoSuchMethodException e) {
            HbmLog.w(TAG, "Cant not get system properties, no method,key:" + key);
        } catch (IllegalAccessException e) {
            HbmLog.w(TAG, "Cant not get system properties, access valid,key:" + key);
        } catch (InvocationTargetException e) {
            HbmLog.w(TAG, "Cant not get system properties, invocation valid,key:" + key);
        } catch (Exception e) {
            HbmLog.w(TAG, "Cant not get system properties, unexpected error,key:" + key);
        }

        return value;
    }

    /**
     * Check if the current Region is excluded region or not
     *
     * @return Allowed or not
     */
    public static boolean isNotChinaRegion() {
        // An unset property or a failed lookup gives an empty string, which is not "CN", so the
        // method returns true in both cases.
        return !(EXCLUDED_REGION.equalsIgnoreCase(getSystemString("ro.product.locale.region", "")));
    }

    /**
     * true if emui version below 14
     */
    public static boolean isEmuiBelow14() {

        // isMagic6 takes precedence: when it holds, the level property is not read at all.
        if (isMagic6()) {
            return false;
        }
        // A level of 13 gives true and 14 gives false. An unreadable property falls back to 0 and
        // so also gives true.
        return getSystemInt("ro.build.hw_emui_api_level", 0) < 14;
    }


    /**
     * Check if current device is a tablet
     *
     * @return is tablet or not
     */
    public static boolean isTablet() {
        // Requires an exact case-insensitive match, so a property value such as "tablet,nosdcard"
        // does not count as a tablet.
        String device = getSystemString("ro.build.characteristics", "");
        return "tablet".equalsIgnoreCase(device);
    }


    /**
     * true if the device characteristics are "default"
     */
    public static boolean isDefaultDevice() {
        // Same exact, case-insensitive comparison as isTablet, against "default".
        String device = getSystemString("ro.build.characteristics", "");
        return "default".equalsIgnoreCase(device);
    }

    public static String getCharacteristics(){
        return getSystemString("ro.build.characteristics", "");
    }

    public static int getEmuiApiLevel(){
        return getSystemInt("ro.build.hw_emui_api_level", 0);
    }
    /**
     * Reads the public static int field MAGIC_SDK_INT by reflection and returns true only when it
     * equals 33. If the class or field cannot be loaded, buildVersion stays 0 and the result is
     * false.
     */
    public static boolean isMagic6() {
        int buildVersion = 0;
        try {
            Class<?> cls = Class.forName("com.hihonor.android.os.Build.VERSION");
            Field field = cls.getField("MAGIC_SDK_INT");
            field.setAccessible(true);
            buildVersion = (Integer) field.get(cls);
            HbmLog.d(TAG, "versionCode: " + buildVersion);
        } catch (Exception e) {
            HbmLog.e(TAG, "isMagic6, getBuildVersion: Exception");
            HbmLog.d(TAG, "isMagic6, getBuildVersion: Exception : " + e.getMessage());
        }
        return (buildVersion == 33);
    }

}

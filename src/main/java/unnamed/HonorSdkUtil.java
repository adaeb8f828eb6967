/*
 * Reports whether the device is made by Honor and its MAGIC_SDK_INT is at least 33. The value is
 * read by reflection from the vendor Build$VERSION class and cached in a static field after the
 * first positive read.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Field;

public class HonorSdkUtil {
    /**
     * Cache of the reflected value. A value of 0 means unread or unavailable, so any zero or
     * negative result makes the next call repeat the reflective lookup.
     */
    public static int magicSdkInt;

    /** Build.VERSION.MAGIC_SDK_INT */
    public static boolean isMagicSdkAtLeast33() {
        if (!isHonorDevice()) {
            return false;
        }

        if (magicSdkInt > 0) {
            return magicSdkInt >= 33;
        }

        try {
            Field magicSdkIntField = Class.forName("com.hihonor.android.os.Build$VERSION").getField("MAGIC_SDK_INT");
            magicSdkIntField.setAccessible(true);
            Object magicSdkInt = magicSdkIntField.get(null);
            if (magicSdkInt instanceof Integer) {
                HonorSdkUtil.magicSdkInt = (int) magicSdkInt;
                WebViewLog.info("SysUtil", "magic sdk int:" + HonorSdkUtil.magicSdkInt);
            } else {
                WebViewLog.error("SysUtil", "filed object is not integer");
                HonorSdkUtil.magicSdkInt = 0;
            }
        } catch (ClassNotFoundException e) {
            magicSdkInt = 0;
            WebViewLog.error("SysUtil", "not found honor Build class");
        } catch (NoSuchFieldException e) {
            magicSdkInt = 0;
            WebViewLog.error("SysUtil", "no magic sdk int field");
        } catch (IllegalAccessException e) {
            magicSdkInt = 0;
            WebViewLog.error("SysUtil", "illegal access magic sdk int");
        } catch (RuntimeException | Error e) {
            // Unexpected runtime errors reset the cache to 0 and propagate to the caller instead
            // of returning false.
            magicSdkInt = 0;
            throw e;
        }
        return magicSdkInt >= 33;
    }

    /** Honor设备判定 */
    public static boolean isHonorDevice() {
        return "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

/*
 * Reads version data: the app's version name from the package manager, and system properties
 * through reflection on the android.os.SystemProperties class. Both methods log any failure and
 * return an empty string instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppVersionUtil {

    private static final String TAG = "HiCommonWebConstant";

    /**
     * application version number
     */
    public static final String versionName = getVersionName(AppConfig3.getInstance().getContext());

    /**
     * Gets the version number of your application
     */
    public static String getVersionName(Context pContext) {
        // The class-level versionName is filled by this method when the class loads, so a failure
        // at that point leaves it as an empty string for the life of the process.
        PackageManager manager = pContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(pContext.getPackageName(), 16384);
            // Only versionName is taken from the returned PackageInfo.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            WebViewLog.error(TAG, "Failed to getVersionCode!");
        } catch (RuntimeException e) {
            WebViewLog.error(TAG, "getVersionName RuntimeException");
        }
        return "";
    }

    public static String getSystemProperty(String property) {
        String version = "";
        try {
            // SystemProperties is outside the public SDK, so it is looked up by name and its
            // static get(String) is called reflectively; the class object passed as receiver is
            // ignored for a static method.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getDeclaredMethod("get", String.class);
            version = (String) method.invoke(systemProperties, property);
        } catch (ClassNotFoundException e) {
            WebViewLog.warn(TAG, "ClassNotFoundException get system properties error!");
        } catch (NoSuchMethodException e) {
            WebViewLog.warn(TAG, "NoSuchMethodException get system properties error!");
        } catch (IllegalAccessException e) {
            WebViewLog.warn(TAG, "IllegalAccessException get system properties error!");
        } catch (IllegalArgumentException e) {
            WebViewLog.warn(TAG, "IllegalArgumentException get system properties error!");
        } catch (InvocationTargetException e) {
            WebViewLog.warn(TAG, "InvocationTargetException get system properties error!");
        } catch (SecurityException e) {
            WebViewLog.warn(TAG, "SecurityException get system properties error!");
        } catch (LinkageError e) {
            WebViewLog.warn(TAG, "LinkageError get system properties error!");
        }

        // Stays empty when any reflective step fails; otherwise holds the value get returned for
        // the key.
        return version;
    }
}

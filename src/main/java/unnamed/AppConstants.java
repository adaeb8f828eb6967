package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Constants of the app: its own version, read once from the package manager, and the names of the
 * other apps' packages and providers it talks to.
 */
public class AppConstants {
    public static final String HIDISK_PACKAGE = "com.huawei.hidisk";

    /** The launcher app, whose provider answers favourites, recent apps and app location calls. */
    public static final String LAUNCHER_PACKAGE = DeviceUtil3.isHonorVariant()
            ? "com.hihonor.android.launcher" : "com.huawei.android.launcher";

    public static final String AUTHORITY = "content://" + LAUNCHER_PACKAGE;

    public static final String authority = AUTHORITY;

    public static final String LAUNCHER_PROVIDER_URI = AUTHORITY;

    public static final String RECENT_APPS_URI = AUTHORITY;

    private static final PackageInfo PACKAGE_INFO = readPackageInfo();

    public static final long versionCode = PACKAGE_INFO == null ? 0L : PACKAGE_INFO.getLongVersionCode();

    public static final long VERSION_CODE = versionCode;

    public static final long apkVersion = versionCode;

    public static final String versionName = PACKAGE_INFO == null ? "" : PACKAGE_INFO.versionName;

    public static final String VERSION_NAME = versionName;

    public static final String APP_VERSION = versionName;

    public static final String appVersion = versionName;

    private static PackageInfo readPackageInfo() {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.search.application.HwSearchApp;

/**
 * An app as the store describes it for download (package, size, SHA-256, download URL and version
 * code); {@link #versionCode} is this app's own version code, signed into request headers.
 */
public class AppInfo {
    public static String versionCode = readVersionCode();

    private String packageName;
    private long size;
    private String sha256;
    private String downUrl;
    private int verCode;

    private static String readVersionCode() {
        Context context = HwSearchApp.getInstance();
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getPackage() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    public String getSha256() {
        return sha256;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public int getVersionCode() {
        return verCode;
    }
}

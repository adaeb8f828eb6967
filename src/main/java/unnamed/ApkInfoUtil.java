package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.huawei.search.application.HwSearchApp;

/**
 * Package information of an apk file that is not installed.
 */
public class ApkInfoUtil {
    /** Null when the file is no readable apk. */
    public static PackageInfo getArchiveInfo(String apkPath, int flags) {
        Context context = HwSearchApp.getInstance();
        return context == null ? null : context.getPackageManager().getPackageArchiveInfo(apkPath, flags);
    }
}

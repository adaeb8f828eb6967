/*
 * Reads an installed app's label and icon from the package manager into an AppTitleIcon, with the
 * icon turned into a bitmap and encoded by BitmapCodec; a missing context, an empty name or an
 * unknown package gives null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.AppTitleIcon;

/**
 * Label and icon of an installed app, read from the package manager.
 */
public class AppTitleIconManager {
    /** Null when the app is not installed. */
    public static AppTitleIcon getAppTitleIcon(String packageName) {
        Context context = HwSearchApp.getInstance();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // Throws NameNotFoundException for a package that is not installed, which the catch
            // below turns into null.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            AppTitleIcon titleIcon = new AppTitleIcon();
            titleIcon.title = String.valueOf(pm.getApplicationLabel(info));
            // The icon drawable is first drawn to a bitmap, then encoded.
            titleIcon.icon = BitmapCodec.encode(BitmapCodec.toBitmap(pm.getApplicationIcon(info)));
            return titleIcon;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

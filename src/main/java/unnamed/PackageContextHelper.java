package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** The context of another installed package, for inflating its layouts; the given one if it cannot be made. */
public class PackageContextHelper {
    public static Context getLayoutContext(Context context, String packageName) {
        try {
            return context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException | SecurityException e) {
            HiSearchLog.logErrorMessage("PackageContextHelper", "no package context: " + packageName);
            return context;
        }
    }
}

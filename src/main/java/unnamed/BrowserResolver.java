package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;

/**
 * Package-manager lookups for opening links in a browser.
 */
public class BrowserResolver {
    private static final BrowserResolver INSTANCE = new BrowserResolver();

    public static BrowserResolver getInstance() {
        return INSTANCE;
    }

    /** The activity (or, with service true, the service) that would handle the intent, or null. */
    public ResolveInfo resolve(Intent intent, int flags, boolean service) {
        PackageManager pm = HwSearchApp.getInstance().getPackageManager();
        return service ? pm.resolveService(intent, flags) : pm.resolveActivity(intent, flags);
    }

    /** A browsable view intent for the URL, or null when nothing can open it. */
    public Intent buildBrowserIntent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        return intent.resolveActivity(context.getPackageManager()) == null ? null : intent;
    }

    /** The package of the default handler of the intent, or null when the user set none. */
    public String getDefaultBrowserPackage(Intent intent) {
        ResolveInfo info = resolve(intent, PackageManager.MATCH_DEFAULT_ONLY, false);
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return info.activityInfo.packageName;
    }
}

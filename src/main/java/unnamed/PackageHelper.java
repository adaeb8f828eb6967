/*
 * Answers package-manager questions: whether an intent URI can be opened by an installed app,
 * which handling app is set as the user's default, and what an installed package's version code
 * is. The single instance is built with double-checked locking on a volatile field.
 * getPreferredBrowser relies on hasPreferredActivity, and both read the PackageManager through
 * AppConfig3's context rather than a passed-in one.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PackageHelper {
    public static volatile PackageHelper instance;

    /**
     * Obtain a single instance of the PackageHelper class
     *
     * @return PackageHelper
     */
    public static PackageHelper getInstance() {
        // The volatile field makes the unlocked first check see a fully built instance; the second
        // check, inside the lock, stops two threads from both creating one.
        if (instance == null) {
            synchronized (PackageHelper.class) {
                if (instance == null) {
                    instance = new PackageHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Obtain intent based on installed APP
     *
     * @param context        Context
     * @param intentUriSplit intentUri
     * @return intent
     */
    public Intent getInstalledAppIntent(Context context, String intentUriSplit) {
        // URI_INTENT_SCHEME reads the string as an intent: URI; null means it could not be parsed.
        Intent intent = WebUtilities.parseIntentUri(intentUriSplit, Intent.URI_INTENT_SCHEME);
        if (intent == null) {
            WebViewLog.error("PackageManagerHelper", "getSupportIntentByInstalledApp fromIntent is null");
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }

        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which are
        // the ones startActivity can reach without an explicit component. The intent is returned
        // only when at least one such activity exists.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!list.isEmpty()) {
            return intent;
        }
        return null;
    }

    /**
     * Obtain the default browser
     *
     * @param intent Intent
     * @return Default Browser
     */
    public String getPreferredBrowser(Intent intent) {
        if (intent == null) {
            WebViewLog.error("PackageManagerHelper", "getPreferredBrowser intent is null");
            return "";
        }
        List<ResolveInfo> resolveInfoList = AppConfig3.getInstance().getContext().getPackageManager()
                .queryIntentActivities(intent, 0);

        // Returns the first handling package, in queryIntentActivities order, that has a preferred
        // activity set; an empty string means none has one.
        for (int index = 0, size = resolveInfoList.size(); index < size; index++) {
            ResolveInfo info = resolveInfoList.get(index);
            String name = info.activityInfo.packageName;
            if (hasPreferredActivity(name)) {
                return name;
            }
        }

        return "";
    }

    /**
     * if has default application to open the specific type of Activity.
     *
     * @param name Application Name
     * @return if has default application
     */
    public final boolean hasPreferredActivity(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        ArrayList<IntentFilter> intentFilterList = new ArrayList<>(10);
        List<ComponentName> componentNameList = new ArrayList<>(10);
        // getPreferredActivities fills both lists with the preferred filters and components
        // registered for this package; the result is decided by the size of the component list,
        // not by the return value.
        AppConfig3.getInstance().getContext().getPackageManager().getPreferredActivities(intentFilterList, componentNameList,
                name);

        return componentNameList.size() > 0;
    }

    /**
     * Way to get Package Version Code
     *
     * @param context     Context
     * @param packageName Package Name
     * @return Version Code
     */
    public long getPackageVersionCode(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        long packageCode = 0;
        String exceptionMsg = "";
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            // versionCode is widened to long. If the package is not found or the lookup throws a
            // RuntimeException, the error is logged and 0 is returned.
            packageCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            exceptionMsg = "get package code exception";
        } catch (RuntimeException runtimeException) {
            exceptionMsg = "packageCode RuntimeException";
        }

        if (!exceptionMsg.isEmpty()) {
            WebViewLog.error("PackageManagerHelper", exceptionMsg);
        }
        return packageCode;
    }
}

/*
 * Lists every activity the package manager resolves for the launcher's main intent, one suggestion
 * per activity.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.search.application.HwSearchApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable apps installed on the device, as suggestion apps with package, title and launch
 * component.
 */
public class LocalSuggestAppLoader {
    public List<SuggestApp> load(HwSearchApp app) {
        List<SuggestApp> apps = new ArrayList<>();
        // A null app gives an empty list instead of a query.
        if (app == null) {
            return apps;
        }
        PackageManager pm = app.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A package with several launcher activities yields several entries, and each one keeps
        // its own component.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            SuggestApp suggestApp = new SuggestApp();
            suggestApp.setPackageName(info.activityInfo.packageName);
            suggestApp.setTitle(String.valueOf(info.loadLabel(pm)));
            // The component is built from the package and the activity class, so it can start that
            // exact activity.
            suggestApp.bindComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            apps.add(suggestApp);
        }
        return apps;
    }
}

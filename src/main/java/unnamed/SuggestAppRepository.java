package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.SuggestedRule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Operation apps for the suggestion slots.
 */
public class SuggestAppRepository {
    /** The operation apps of the rule's set: those whose operation id is the set id. */
    public static List<SuggestApp> getOpSuggestAppList(String setId, SuggestedRule rule) {
        List<SuggestApp> apps = new ArrayList<>();
        for (SuggestApp app : SuggestAppDao.queryOpApps()) {
            if (TextUtils.equals(app.getTag(), setId)) {
                apps.add(app);
            }
        }
        return apps;
    }

    /** The apps the user installed (not system ones), oldest install first; display name is the package. */
    public static List<SuggestApp> getDownloadedApps() {
        List<SuggestApp> apps = new ArrayList<>();
        PackageManager pm = HwSearchApp.getInstance() == null ? null : HwSearchApp.getInstance().getPackageManager();
        if (pm == null) {
            return apps;
        }
        List<PackageInfo> infos = new ArrayList<>(pm.getInstalledPackages(0));
        infos.removeIf(info -> info.applicationInfo == null
            || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
        infos.sort(Comparator.comparingLong(info -> info.firstInstallTime));
        for (PackageInfo info : infos) {
            SuggestApp app = new SuggestApp();
            app.setDisplayName(info.packageName);
            app.setPackageName(info.packageName);
            apps.add(app);
        }
        return apps;
    }
}

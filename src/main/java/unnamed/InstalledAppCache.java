/*
 * Keeps a static map from package name to InstalledAppData, built from the package manager's
 * installed list when the class is first loaded and rebuilt on each refresh call. Version lookups
 * do not use that map and query the package manager directly.
 */
package unnamed;

import android.content.pm.PackageInfo;

import com.huawei.search.model.server.InstalledAppData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.lifecycle.MutableLiveData;

/**
 * 对已安装的APK进行缓存
 *
 */
public class InstalledAppCache {
    /**
     * 按照包名索引的已安装app.
     */
    public static Map<String, InstalledAppData> appsByPackage = new HashMap<>();

    static {
        new MutableLiveData<>();
        // Filling the map here means it already holds data the first time any static member is
        // touched, before any caller refreshes.
        refresh();
    }

    /**
     * 按照指定包名查询包的版本号.
     *
     * @param packageName 指定包名
     * @return 包的版本号
     */
    public static int getVersionCode(String packageName) {
        PackageInfo packageInfo = PackageManagerUtil2.getInstance()
            .getPackageInfo(packageName, 16384);
        // -1 is returned when the lookup yields no PackageInfo.
        return packageInfo != null ? packageInfo.versionCode : -1;
    }

    /**
     * 刷新当前已安装的apk 信息
     */
    public static void refresh() {
        List<PackageInfo> packageInfoList = PackageManagerUtil2.getInstance()
            .getInstalledPackages(0);
        // Clearing before refilling drops packages that are no longer in the list; if a package
        // name appears twice, its last entry wins because put overwrites.
        appsByPackage.clear();
        for (PackageInfo packageInfo : packageInfoList) {
            InstalledAppData appData = new InstalledAppData();
            appData.setPackageName(packageInfo.packageName);
            appData.setVersionCode(packageInfo.versionCode);
            appData.setVersionName(packageInfo.versionName);
            appData.setFlags(packageInfo.applicationInfo.flags);
            appsByPackage.put(packageInfo.packageName, appData);
        }
    }
}

/*
 * Callbacks for app events: opening by package name or by AppInfo, integer download progress, and
 * AppStatus changes.
 */
package unnamed;

import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.data.AppInfo;

public interface AppDownloadListener {
    void onAppOpen(String packageName);

    void onAppOpen(AppInfo appInfo);

    void onDownloadProgress(AppInfo appInfo, int progress);

    void onStatusChanged(AppStatus appStatus, AppInfo appInfo);
}

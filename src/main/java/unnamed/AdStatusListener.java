package unnamed;

import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.data.AppInfo;

/**
 * Receives the ad app download callbacks that AdManager2 forwards.
 */
public interface AdStatusListener {
    void onDownloadProgress(AppInfo appInfo, int progress);

    void onStatusChanged(AppStatus status, AppInfo appInfo);

    void onAppOpen(String packageName);

    void onAppOpen(AppInfo appInfo);
}

/*
 * Callback contract for a market install flow. It covers progress reports by size or by detailed
 * status, starting or cancelling an install, supplying MarketInfo, and install start and finish
 * notices.
 */
package unnamed;

import com.huawei.appgallery.marketinstallerservice.api.InstallParamSpec;
import com.huawei.appgallery.marketinstallerservice.api.MarketInfo;

public interface MarketInstallCallback {
    void onProgress(int stateCode, int downLoadSize, int totalSize);
    void onProgressDetailed(int packageSpeed, int targetStatus, int left, int total);
    void startInstall(InstallParamSpec spec, String signature);
    void cancelInstall();
    MarketInfo getMarketInfo();
    void onInstallStarted();
    void onInstallFinished();
}

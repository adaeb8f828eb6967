/*
 * Answers two callbacks of one ad's download button. A download asked on a non-Wi-Fi network is
 * allowed and resumed on the button right away. Each status change goes to the callback with the
 * index and model fixed at construction, and user cancels are ignored.
 */
package unnamed;

import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ReportFromBean;

/**
 * Download button listener of one ad: a mobile-network download goes on at once, and status
 * changes are passed to the callback with the ad's index and model.
 */
public class AdButtonDownloadListener
        implements AppDownloadButton.OnNonWifiDownloadListener, AppDownloadButton.OnDownloadStatusChangedListener {
    private final AppDownloadButton button;
    private final NewsModel newsModel;
    private final int adIndex;
    private final NewsViewHolder.AdDownloadListener callback;

    public AdButtonDownloadListener(AppDownloadButton button, NewsModel newsModel, int adIndex,
            ReportFromBean reportFromBean, NewsViewHolder.AdDownloadListener callback) {
        this.button = button;
        this.newsModel = newsModel;
        this.adIndex = adIndex;
        this.callback = callback;
    }

    @Override
    public boolean onNonWifiDownload(AppInfo appInfo, long size) {
        // The network permission must be set before continueDownload, or the resumed download
        // would stop at the same non-Wi-Fi check.
        button.setAllowedNonWifiNetwork(true);
        button.continueDownload();
        return false;
    }

    @Override
    public void onStatusChanged(AppStatus status) {
        // With no callback, status changes are dropped.
        if (callback != null) {
            callback.onAppStatusChanged(adIndex, newsModel, status);
        }
    }

    @Override
    public void onUserCancel(AppInfo appInfo) {
    }
}

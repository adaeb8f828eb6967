/*
 * Keeps one short-video list in step with the ad SDK. It hears of download progress and status
 * through AdManager2 and of installs through a package-added broadcast. Each event comes down to
 * an app's package name, which is matched against every ad row the adapter holds, and each
 * matching row is rebound on the view's thread. Clicks go to the native ad itself and are reported
 * with the row position. release drops the AdManager2 listener and unregisters the install
 * receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.shortvideo.view.VideoRecyclerView;

import java.util.List;

/**
 * Ad clicks of the short-video page, and the ad rows kept in step with the download and install
 * state of the apps they advertise.
 */
public class AdActionHandler implements AdStatusListener {
    private final VideoRecyclerView recyclerView;

    private final ShortVideoAdapter adapter;

    private final ReportFromBean reportFrom;

    /**
     * Set by registerInstallListener and cleared by release; null means no receiver is registered,
     * so release unregisters at most once.
     */
    private BroadcastReceiver installReceiver;

    public AdActionHandler(VideoRecyclerView recyclerView, ShortVideoAdapter adapter, ReportFromBean reportFrom) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.reportFrom = reportFrom;
    }

    public void registerAdListener() {
        AdManager2.getInstance().addListener(this);
    }

    public void registerDownloadListener() {
        AdManager2.getInstance().registerDownloadListener();
    }

    /** An app installed from an ad changes that ad's button. */
    public void registerInstallListener() {
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A package-added broadcast carries a package: URI; its scheme-specific part is
                // the bare package name, such as com.example.app.
                Uri data = intent.getData();
                if (data != null) {
                    onAppOpen(data.getSchemeSpecificPart());
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        recyclerView.getContext().registerReceiver(installReceiver, filter);
    }

    public void onAdClick(HiAdModel model, int position) {
        INativeAd nativeAd = model.getNativeAd();
        if (nativeAd == null) {
            return;
        }
        // The SDK handles the click itself; the report follows with the row position turned into
        // text.
        nativeAd.triggerClick(recyclerView.getContext(), null);
        ReporterManager.getInstance().reportAdClick(model.getCpId(), model.getNewsId(), String.valueOf(position),
                reportFrom);
    }

    public void release() {
        AdManager2.getInstance().removeListener(this);
        if (installReceiver != null) {
            recyclerView.getContext().unregisterReceiver(installReceiver);
            installReceiver = null;
        }
    }

    /**
     * Progress and status changes both just rebind the ad rows of that app.
     */
    @Override
    public void onDownloadProgress(AppInfo appInfo, int progress) {
        onAppOpen(appInfo);
    }

    @Override
    public void onStatusChanged(AppStatus status, AppInfo appInfo) {
        onAppOpen(appInfo);
    }

    @Override
    public void onAppOpen(AppInfo appInfo) {
        if (appInfo != null) {
            onAppOpen(appInfo.getPackageName());
        }
    }

    /** Rebinds the ad rows whose app is the given package. */
    @Override
    public void onAppOpen(String packageName) {
        List<NewsModel> models = adapter.getModels();
        if (models == null || packageName == null) {
            return;
        }
        for (int i = 0; i < models.size(); i++) {
            INativeAd nativeAd = models.get(i).getNativeAd();
            AppInfo appInfo = nativeAd == null ? null : nativeAd.getAppInfo();
            if (appInfo != null && packageName.equals(appInfo.getPackageName())) {
                // Copied into a final local so that each lambda keeps its own row index. Every
                // matching row is queued, so two ads for one app both refresh.
                int position = i;
                recyclerView.post(() -> adapter.notifyItemChanged(position));
            }
        }
    }
}

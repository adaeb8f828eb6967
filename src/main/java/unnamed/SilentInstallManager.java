/*
 * Drives a silent app install through an InstallTask and, when status 3 calls for it, a
 * DownloadTask, and acts as the callback for both. start checks the network, and the install task
 * then reports market info, status changes and check results. Every failure is reported through
 * one shared FailResultParam, so response codes and reasons set earlier stay in later failure
 * reports.
 */
package unnamed;

import android.content.Context;

import com.huawei.appgallery.marketinstallerservice.api.FailResultParam;
import com.huawei.appgallery.marketinstallerservice.api.InstallCallback;
import com.huawei.appgallery.marketinstallerservice.api.InstallParamSpec;
import com.huawei.appgallery.marketinstallerservice.api.MarketInfo;

import java.io.File;

/**
 * 静默安装管理类
 *
 */
public class SilentInstallManager implements InstallTask.Callback, DownloadTask.Callback {
    private static final String TAG = "SilentInstallManager";

    public Context context;

    public InstallCallback callback;

    public InstallParamSpec paramSpec;

    public InstallTask installTask;

    public String filePath = "";

    public FailResultParam result = new FailResultParam();

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param paramSpec 输入参数
     * @param callback 回调
     */
    public SilentInstallManager(Context context, InstallParamSpec paramSpec, InstallCallback callback) {
        this.context = context;
        this.paramSpec = paramSpec;
        this.callback = callback;
    }

    /**
     * 开始静默安装.
     */
    public void start() {
        // 网络不可用时返回失败,并删除下载包
        if (!NetworkUtils.isNetworkAvailable(context)) {
            result.setResult(-1);
            notifyFailure();
        } else {
            installTask = new InstallTask(this, paramSpec);
            installTask.execute();
        }
    }

    @Override
    public void onStatusChange(int statusCode, int rtnCode) {
        // Status 5 records a reason and a result but reports nothing; those values are carried
        // into whichever failure is reported next.
        switch (statusCode) {
            case 2:
            case 4:
                result.setResult(-3);
                notifyFailure();
                break;
            case 3:
                startDownload();
                break;
            case 5:
                result.setReason(-10002);
                result.setResult(-3);
                break;
            default:
        }
    }

    @Override
    public void onMarketInfo(MarketInfo marketInfo, int responseCode, int rtnCode) {
        // The codes are stored and the market info is passed on even when it is null; a null value
        // then also reports a failure with result -4.
        result.setResponseCode(responseCode);
        result.setRtnCode(rtnCode);
        paramSpec.setMarketInfo(marketInfo);
        if (marketInfo == null) {
            result.setResult(-4);
            notifyFailure();
        }
    }

    @Override
    public void onCheckResult(boolean checkResult) {
        if (!checkResult) {
            result.setResult(-2);
            result.setReason(-10001);
            notifyFailure();

            // The files are removed only after the callback has been told; filePath is still empty
            // if no download was started.
            FileUtils2.deleteFile(filePath);
            FileUtils2.deleteMarketInfo(filePath);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    public final void notifyFailure() {
        // Copies the latest market info into the result so the failure callback sees it, then
        // removes any file left at the PathUtils download path; a failed delete is only logged.
        result.setMarketInfo(paramSpec.getMarketInfo());
        if (callback != null) {
            callback.onFailed(result);
        }

        File downloadFile = new File(PathUtils.getDownloadFilePath(context));
        if (downloadFile.exists()) {
            boolean flag = downloadFile.delete();
            if (!flag) {
                MarketLog.logInfo(TAG, "delete DownloadFile failed");
            }
        }

    }

    public final void startDownload() {
        if (DownloadTask.hasEnoughSpace(context)) {
            // The path comes from the install callback, and the market info is saved under that
            // path before the download task starts.
            filePath = FileUtils2.getFilePath(callback);
            FileUtils2.saveMarketInfo(filePath, paramSpec.getMarketInfo());
            DownloadTask downLoad = new DownloadTask(this, paramSpec,filePath);
            downLoad.execute();
        } else {
            result.setResult(-2);
            notifyFailure();
        }
    }
}

/*
 * Carries one download request through a chain of constructors: the two-argument one sets the only
 * final fields, pkgName and callback, and each longer constructor delegates down to it before
 * filling its own extras. Fields a constructor does not take stay null or false.
 */
package unnamed;

import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;

/** One download command for DownloadManager, kept while waiting for the AGD connection. */
public class DownloadParams {
    public final String pkgName;
    public String appName;
    public String iconUrl;
    public String url;
    public String channelId;
    public String launchParam;
    public CardPresenter presenter;
    public final ResultCallback<TaskOperationResponse> callback;
    public boolean dialogCallback;

    public DownloadParams(String pkgName, ResultCallback<TaskOperationResponse> callback) {
        this.pkgName = pkgName;
        this.callback = callback;
    }

    public DownloadParams(String pkgName, CardPresenter presenter, ResultCallback<TaskOperationResponse> callback,
            boolean dialogCallback) {
        this(pkgName, callback);
        this.presenter = presenter;
        this.dialogCallback = dialogCallback;
    }

    public DownloadParams(String pkgName, String url, String iconUrl, String channelId,
            ResultCallback<TaskOperationResponse> callback, boolean dialogCallback, String launchParam) {
        // Passes a null presenter down the chain, so requests built this way carry no
        // CardPresenter and leave appName null.
        this(pkgName, null, callback, dialogCallback);
        this.url = url;
        this.iconUrl = iconUrl;
        this.channelId = channelId;
        this.launchParam = launchParam;
    }

    /**
     * Takes appName and presenter instead of the icon URL, so iconUrl stays null for requests
     * built here.
     */
    public DownloadParams(String pkgName, String launchParam, String url, String channelId, String appName,
            CardPresenter presenter, ResultCallback<TaskOperationResponse> callback, boolean dialogCallback) {
        this(pkgName, presenter, callback, dialogCallback);
        this.launchParam = launchParam;
        this.url = url;
        this.channelId = channelId;
        this.appName = appName;
    }
}

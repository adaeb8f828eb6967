/*
 * Holds the parameters of one download command until it can be carried out. Only packageName and
 * callback are final and always set. Each longer constructor chains to a shorter one, so every
 * request passes through the two-argument constructor. Any field a constructor does not take stays
 * null, or false for fromDetailPage.
 */
package unnamed;

import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;

/** One download command for the component DownloadManager, kept while waiting for the AGD connection. */
public class DownloadRequest {
    public final String packageName;
    public String miniIcon;
    public String categoryId;
    public String referrer;
    public String traceId;
    public String buoyId;
    /**
     * Null when the request was built with the two-argument constructor.
     */
    public CardPresenter downloadInstance;
    public final ResultCallback<TaskOperationResponse> callback;
    public boolean fromDetailPage;

    public DownloadRequest(String packageName, ResultCallback<TaskOperationResponse> callback) {
        this.packageName = packageName;
        this.callback = callback;
    }

    public DownloadRequest(String packageName, CardPresenter downloadInstance,
            ResultCallback<TaskOperationResponse> callback, boolean fromDetailPage) {
        // Delegates first so packageName and callback are set before the optional fields.
        this(packageName, callback);
        this.downloadInstance = downloadInstance;
        this.fromDetailPage = fromDetailPage;
    }

    /**
     * This overload sets buoyId and leaves categoryId and referrer null. The overload below does
     * the reverse.
     */
    public DownloadRequest(String packageName, String miniIcon, String traceId, CardPresenter downloadInstance,
            ResultCallback<TaskOperationResponse> callback, boolean fromDetailPage, String buoyId) {
        this(packageName, downloadInstance, callback, fromDetailPage);
        this.miniIcon = miniIcon;
        this.traceId = traceId;
        this.buoyId = buoyId;
    }

    public DownloadRequest(String packageName, String miniIcon, String categoryId, String referrer, String traceId,
            CardPresenter downloadInstance, ResultCallback<TaskOperationResponse> callback, boolean fromDetailPage) {
        this(packageName, downloadInstance, callback, fromDetailPage);
        this.miniIcon = miniIcon;
        this.categoryId = categoryId;
        this.referrer = referrer;
        this.traceId = traceId;
    }
}

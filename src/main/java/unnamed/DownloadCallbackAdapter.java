package unnamed;

import android.content.IntentSender;

import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.search.model.server.AppDetail;

/**
 * Answer of the app store to a quick-card download task. Code 6 asks the user to confirm in the
 * store; any other failure sends the user to the apps tab searching for the app.
 */
public class DownloadCallbackAdapter implements ResultCallback<TaskOperationResponse> {
    private static final String TAG = "DownloadCallbackAdapter";
    private final AppDetail appDetail;
    private final ClickRouter router;

    public DownloadCallbackAdapter(AppDetail appDetail, ClickRouter router) {
        this.appDetail = appDetail;
        this.router = router;
    }

    @Override
    public void onResult(Status<TaskOperationResponse> status) {
        if (status == null) {
            return;
        }
        int code = status.getStatusCode();
        HiSearchLog.logInfo(TAG, "download task result code = " + code);
        if (code == 6) {
            try {
                status.startResolutionForResult(DeviceUtil5.getTopActivity(), 6);
            } catch (IntentSender.SendIntentException e) {
                HiSearchLog.logErrorMessage(TAG, "startResolutionForResult error");
            }
        } else if (code != 0 && router != null && appDetail != null) {
            router.route("apps", appDetail.getAppName());
        }
    }
}

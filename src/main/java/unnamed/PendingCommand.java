package unnamed;

import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;

/**
 * A download command queued until the download service connects. Types: 1 query, 2 start,
 * 3 pause, 4 resume, 5 open mini detail, 6 stop; timeout 0 means the default wait. A query keeps
 * its caller's callback in queryCallback.
 */
public class PendingCommand {
    public final int type;
    public final DownloadRequest request;
    public final long timeout;
    public final long createTime = System.currentTimeMillis();
    public ResultCallback<QueryTaskResponse> queryCallback;

    public PendingCommand(int type) {
        this(type, null);
    }

    public PendingCommand(int type, DownloadRequest request) {
        this(type, request, 0L);
    }

    public PendingCommand(int type, DownloadRequest request, long timeout) {
        this.type = type;
        this.request = request;
        this.timeout = timeout;
    }
}

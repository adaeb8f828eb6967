package unnamed;

import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;

/**
 * startTime is taken at construction. Unless a timeout is given, it defaults to 1500 ms, and the
 * one-argument form has no callback. A query keeps its caller's callback in queryCallback.
 */
public class TimedTask {
    public int type;
    public DownloadParams callback;
    public long startTime;
    public long timeoutMs;
    public ResultCallback<QueryTaskResponse> queryCallback;

    public TimedTask(int type) {
        this.type = type;
        this.callback = null;
        this.startTime = System.currentTimeMillis();
        this.timeoutMs = 1500L;
    }

    public TimedTask(int type, DownloadParams callback) {
        this.type = type;
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
        this.timeoutMs = 1500L;
    }

    public TimedTask(int type, DownloadParams callback, long timeoutMs) {
        this.type = type;
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
        this.timeoutMs = timeoutMs;
    }
}

/*
 * Fetches a configuration change log from the search server and hands it to a registered callback
 * only when the log carries at least one change entry. requestConfigChanges builds an RxJava
 * Observable whose body calls fetchConfigChangeLog synchronously, logs how long it took, and emits
 * the log only when one is present. The stream is scheduled through RxUtil.ioThread(). Each
 * emission goes through deliverLog to handleConfigChangeLog, which drops null or empty results
 * before calling the listener. The listener field is the only shared state and is read at delivery
 * time, so setListener must run before a result arrives for that result to reach anyone.
 */
package unnamed;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.forcerefresh.model.ApiChangeLog;
import com.huawei.search.forcerefresh.model.ConfigChangeLog;
import com.huawei.search.forcerefresh.model.ForceRefreshReq;
import com.huawei.search.forcerefresh.model.ResultInfo;
import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.net.SearchServerRequest;
import com.huawei.search.net.util.RxUtil;

import java.util.List;
import java.util.Optional;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** 检测配置变更的工具类 */
public class ConfigChangeChecker {
    /**
     * Read when a non-empty result is delivered; while it is null, results are dropped silently.
     */
    public ResultCallback2 listener;

    public void requestConfigChanges() {
        // The body runs once per subscription; an empty Optional still completes the stream, so
        // onNext never fires and the listener is not called.
        Observable.<ConfigChangeLog>create(emitter -> {
            // Timing covers only the blocking fetch; for example, a start of 1000 and an end of
            // 1350 logs 350MS.
            long requestStart = System.currentTimeMillis();
            Optional<ConfigChangeLog> optionalLog = fetchConfigChangeLog();
            long duration = System.currentTimeMillis() - requestStart;
            HiSearchLog.logInfo("ForceRefreshConfigChangeLog", "ConfigChange request duration: " + duration + "MS");

            if (optionalLog != null && optionalLog.isPresent()) {
                emitter.onNext(optionalLog.get());
            }
            emitter.onComplete();
        })
                .compose(RxUtil.ioThread())
                .subscribe(new Observer<ConfigChangeLog>() {
                    // Holds the handle captured in onSubscribe so that both terminal callbacks can
                    // release the subscription.
                    private Disposable disposable;

                    @Override
                    public void onNext(ConfigChangeLog log) {
                        // Forwards to the outer instance; the null and empty filtering happens in
                        // handleConfigChangeLog.
                        deliverLog(ConfigChangeChecker.this, log);
                    }

                    @Override
                    public void onComplete() {
                        // The isDisposed check keeps a completed subscription from being disposed
                        // twice.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors only release the subscription; nothing reaches the listener.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        this.disposable = disposable;
                    }
                });
    }

    /**
     * Passes the whole ResultInfo, not just the change list, to the listener, and only when the
     * log, its result and a non-empty change list are all present.
     */
    public final void handleConfigChangeLog(ConfigChangeLog log) {
        if (log == null) return;
        ResultInfo result = log.getResult();
        if (result == null) return;

        List<ApiChangeLog> changeLog = result.getLog();
        if (changeLog == null || changeLog.size() == 0) return;

        if (listener != null) {
            listener.onResult(result);
        }
    }

    public void setListener(ResultCallback2 listener) {
        this.listener = listener;
    }

    public interface ResultCallback2 {
        void onResult(ResultInfo result);
    }

    /**
     * Static bridge used by the anonymous observer; it only delegates to handleConfigChangeLog on
     * the given instance.
     */
    public static void deliverLog(ConfigChangeChecker checker, ConfigChangeLog log) {
        checker.handleConfigChangeLog(log);
    }

    /**
     * Uses one freshly generated trace id both as a call argument and inside the request body. A
     * missing request object, any exception, a null response or a null body each log an error and
     * yield Optional.empty(); otherwise the body is wrapped.
     */
    public static Optional<ConfigChangeLog> fetchConfigChangeLog() {
        SearchServerRequest request = SearchHubNetHandler.getInstance().getSearchServerRequest();
        String traceId = MaintainReporterManager.generateTraceId();
        Response<ConfigChangeLog> response = null;

        if (request != null) {
            try {
                ForceRefreshReq body = new ForceRefreshReq();
                body.setTraceId(traceId);
                // execute() blocks until the response arrives, which is why the caller runs this
                // inside the Observable.
                response = request.getConfigChangeLog(traceId, body).execute();
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(TAG, "getConfigChangeLog error");
            }
        }

        if (response == null || response.getBody() == null) {
            HiSearchLog.logErrorMessage(TAG, "ConfigChangeLog or dataBody is null");
            return Optional.empty();
        }
        return Optional.of(response.getBody());
    }

    /**
     * Tag for the error messages; the timing log in requestConfigChanges passes the same text as a
     * literal.
     */
    private static final String TAG = "ForceRefreshConfigChangeLog";
}

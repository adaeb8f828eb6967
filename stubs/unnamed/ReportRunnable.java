package unnamed;

import com.huawei.hag.abilitykit.utils.PriorityRunnable;

/**
 * Stand-in for the ability kit SDK's operation report task: there is no ability service to send to,
 * so nothing is sent and the callback hears that no service is there.
 */
public class ReportRunnable extends PriorityRunnable {
    private final ReportContext context;
    private final ReportCallback callback;

    public ReportRunnable(KitServerRemoteManager remoteManager, int priority, ReportContext context,
            ReportCallback callback) {
        super(priority);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(KitServerRemoteManager.ERR_NO_SERVICE);
    }
}

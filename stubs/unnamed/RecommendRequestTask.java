package unnamed;

import com.huawei.hag.abilitykit.utils.PriorityRunnable;

/**
 * Stand-in for the ability kit SDK's recommendation request: there is no ability service to ask,
 * so the callback hears that no service is there.
 */
public class RecommendRequestTask extends PriorityRunnable {
    private final RecommendCallbackWrapper callback;

    public RecommendRequestTask(KitServerRemoteManager remoteManager, int priority, String requestMsg,
            RecommendCallbackWrapper callback) {
        super(priority);
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailed(KitServerRemoteManager.ERR_NO_SERVICE, "ability service unavailable");
    }
}

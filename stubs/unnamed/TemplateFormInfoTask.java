package unnamed;

import com.huawei.hag.abilitykit.dispatch.callback.TemplateFormInfoCallBack;
import com.huawei.hag.abilitykit.utils.PriorityRunnable;

/**
 * Stand-in for the ability kit SDK's remote template form request: there is no ability service to
 * ask, so the callback hears that no service is there.
 */
public class TemplateFormInfoTask extends PriorityRunnable {
    private final TemplateFormInfoCallBack callback;

    public TemplateFormInfoTask(KitServerRemoteManager remoteManager, int priority, String param,
            TemplateFormInfoCallBack callback) {
        super(priority);
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailed(KitServerRemoteManager.ERR_NO_SERVICE, "ability service unavailable");
    }
}

package unnamed;

import com.huawei.hag.abilitykit.utils.PriorityRunnable;

import org.json.JSONObject;

/**
 * Stand-in for the ability kit SDK's template sync from the ability service: there is no service to
 * sync from, so no template is fetched and no sync time is recorded.
 */
public class TemplateSyncTask extends PriorityRunnable {
    public TemplateSyncTask(KitServerRemoteManager remoteManager, int priority, JSONObject syncParam) {
        super(priority);
    }

    @Override
    public void run() {
        LogUtil.info("TemplateSyncTask", "no ability service, template sync skipped");
    }
}

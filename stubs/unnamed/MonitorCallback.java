package unnamed;

/** Stand-in for the ability kit SDK's callback of a monitoring report: logs how the report ended. */
public class MonitorCallback {
    private final KitServerRemoteManager remoteManager;

    public MonitorCallback(KitServerRemoteManager remoteManager) {
        this.remoteManager = remoteManager;
    }

    public void onResult(int code) {
        LogUtil.info("MonitorCallback", "monitor result " + code);
    }
}

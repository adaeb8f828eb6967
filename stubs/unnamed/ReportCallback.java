package unnamed;

/** Stand-in for the ability kit SDK's callback of an operation report: logs how the report ended. */
public class ReportCallback {
    private final KitServerRemoteManager remoteManager;

    public ReportCallback(KitServerRemoteManager remoteManager) {
        this.remoteManager = remoteManager;
    }

    public void onResult(int code) {
        LogUtil.info("ReportCallback", "report result " + code);
    }
}

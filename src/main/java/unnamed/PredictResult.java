package unnamed;

/**
 * The app predicted for what the user is typing: its package and the suggested app's name.
 */
public class PredictResult {
    private final String appId;

    private final String suggestedApp;

    public PredictResult(String appId, String suggestedApp) {
        this.appId = appId;
        this.suggestedApp = suggestedApp;
    }

    public String getAppId() {
        return appId;
    }

    public String getSuggestedApp() {
        return suggestedApp;
    }
}

package unnamed;

/**
 * Fallback used when the page has no model provider: there is no model.
 */
public class DefaultResultRegistry implements ModelProvider {
    @Override
    public LauncherRegistry getModel() {
        HiSearchLog.logErrorMessage("DefaultResultRegistry", "getModel error");
        return null;
    }
}

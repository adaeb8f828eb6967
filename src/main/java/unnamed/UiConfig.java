package unnamed;

/**
 * Layout traits of the current display configuration.
 */
public final class UiConfig {
    private UiConfig() {
    }

    /** In PC mode windows are laid out late, so views measure their children after a delay. */
    public static boolean isDelayedLayout() {
        return ChildAccountUtils.isPcMode();
    }
}

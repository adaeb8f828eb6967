package unnamed;

/**
 * Whether the app was opened for the first time from a link, or opened again.
 */
public class AppOpenState {
    private final boolean firstOpen;

    public AppOpenState(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }
}

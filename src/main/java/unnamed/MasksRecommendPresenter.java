package unnamed;

/**
 * Presenter of the recommend (masks) tab: times how long the tab is shown, from its first show
 * through visibility changes and resumes.
 */
public class MasksRecommendPresenter extends BasePresenter<BaseView> {
    private final PageTracker tracker = new PageTracker("MasksRecommendFragment", 0);

    private boolean visible;

    public void onFirstShow() {
        onVisibilityChanged(true);
    }

    public void onVisibilityChanged(boolean isVisible) {
        visible = isVisible;
        tracker.track(isVisible);
    }

    /** Back in the foreground, the clock runs again only while the tab is shown. */
    public void onResume() {
        tracker.track(visible);
    }
}

package unnamed;

import com.huawei.search.application.HwSearchApp;

/**
 * Presenter of the recommend (masks) tab: times how long the tab is shown, from its first show
 * through visibility changes and resumes, and runs the loaders of the search bar's hot words, whose
 * results the tab hands on to the home page, and of the hot-word card (the hot-search boards); on
 * first show it re-reads the topic cards an earlier start saved.
 */
public class MasksRecommendPresenter extends BasePresenter<BaseView> {
    private final PageTracker tracker = new PageTracker("MasksRecommendFragment", 0);

    private boolean visible;

    private InnerHotWordLoader hotWordLoader;

    private HotWordLoader hotWordCardLoader;

    public void onFirstShow() {
        // the tab's destroy cleared them from memory, and the server is asked at most every ten minutes
        TopicCardManager.getInstance().loadTopicCards(HwSearchApp.getInstance());
        if (hotWordLoader == null && view instanceof EventReporter) {
            hotWordLoader = new InnerHotWordLoader(HwSearchApp.getInstance(), (EventReporter) view);
            hotWordLoader.onCreate();
            hotWordLoader.loadDataIfSupported();
            hotWordCardLoader = new HotWordLoader(HwSearchApp.getInstance(), (EventReporter) view);
            hotWordCardLoader.onCreate();
            hotWordCardLoader.loadDataIfSupported();
        }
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

    @Override
    public void detach() {
        if (hotWordLoader != null) {
            hotWordLoader.unsubscribe();
            hotWordLoader.onDestroy();
            hotWordCardLoader.unsubscribe();
            hotWordCardLoader.onDestroy();
        }
        super.detach();
    }
}

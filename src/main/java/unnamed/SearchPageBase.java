package unnamed;

import com.huawei.search.ui.main.home.bean.SearchParams;

public abstract class SearchPageBase<T extends BasePresenter<? extends BaseView>> extends BaseMinimizeFragment<T> {
    public PageTracker tracker;

    public void recordStartPage(boolean enterStartPage) {
        // While tracking is disabled nothing is recorded and no tracker is created.
        if (!DeviceUtil5.isTrackingEnabled()) {
            return;
        }
        // Created on first use and then reused.
        if (tracker == null) {
            tracker = new PageTracker("startPage", 3);
        }
        tracker.record(enterStartPage);
    }

    /** Compact when another app (not a normal launch) opened the search page. */
    public boolean isCompactMode() {
        AppType app = ServiceRegistry.getInstance().getCurrentApp();
        return app != null && app != AppType.NORMAL;
    }

    /** Hooks for the host: the voice button was tapped; open the keyboard once the page is idle. */
    public void onVoiceButtonClick() {
    }

    public void showKeyboardWhenIdle() {
    }

    public void onSearchParams(SearchParams params) {
    }
}

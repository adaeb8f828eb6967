package unnamed;

/**
 * Recommended-apps tab of the hot-word manager: the hot app list, refreshed each time the tab is
 * switched to.
 */
public class RecommendListAppsFragment extends TopAppListFragment implements EventListener {
    public static RecommendListAppsFragment newInstance() {
        return new RecommendListAppsFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null && adapter != null) {
            presenter.reloadList();
        }
    }

    @Override
    public void onProgress(int progressValue) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComplete() {
        reportIfVisible();
    }
}

package unnamed;

/**
 * Ranking tab of the hot-word manager: the hot word list, reloaded when the tab is switched to.
 */
public class RankListFragment extends NormalListFragment implements EventListener {
    public static RankListFragment newInstance() {
        return new RankListFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.checkDataChanged(getParentFragment(), 0);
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
        setPageVisible(true);
    }
}

package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells a list's adapter which rows are on screen each time the list comes to rest, so it can
 * report their exposure.
 */
public class ExposureHelper {
    private RecyclerView recyclerView;

    private ValueChangeListener listener;

    private boolean enabled = true;

    private boolean refreshing;

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkExposure();
                }
            }
        });
    }

    public void bindAdapter(ValueChangeListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** While the list refreshes its rows are about to change, so none are reported. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /** Passes the first and last visible row positions to the adapter. */
    public void checkExposure() {
        if (!enabled || refreshing || listener == null || recyclerView == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first != RecyclerView.NO_POSITION) {
            listener.onValuesChanged(first, layoutManager.findLastVisibleItemPosition());
        }
    }
}

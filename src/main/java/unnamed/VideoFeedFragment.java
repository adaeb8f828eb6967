package unnamed;

/**
 * Video feed shown inside the recommend list (tagged "SuggestAppFragment"); a short-video list
 * that the list adapter asks to refresh.
 */
public class VideoFeedFragment extends ShortVideoFragment {
    /** Scrolls the list to the top when asked, then starts an automatic refresh when asked. */
    public void refresh(boolean autoRefresh, boolean scrollToTop) {
        if (recyclerView == null) {
            return;
        }
        if (scrollToTop) {
            recyclerView.scrollToPosition(0);
        }
        if (autoRefresh) {
            refreshList();
        }
    }
}

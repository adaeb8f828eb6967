/*
 * Abstract RecyclerView adapter for feed holders that also saves state and must report whether it
 * is loading more items.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class NewsAdapter2 extends RecyclerView.Adapter<FeedViewHolder> implements StateSaver {
    public abstract boolean isLoadingMore();

    public class StateCallback {
        public void onStateChanged(boolean loading) {
            throw null;
        }
    }
}

/*
 * Declares a final RecyclerView view holder for feed rows that exposes a FrameLayout container
 * through getContainer.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Feed view holder.
 *
 */
public final class FeedViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout getContainer() {
        throw null;
    }

    protected FeedViewHolder() {
        super(null);
    }
}

package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds only the item view, with no extra fields or binding logic.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Creates a view holder for the given item view
     *
     * @param itemView View
     */
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}

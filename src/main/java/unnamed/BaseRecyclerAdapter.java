/*
 * Generic RecyclerView adapter base over ItemViewHolder; it declares no members of its own.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

}

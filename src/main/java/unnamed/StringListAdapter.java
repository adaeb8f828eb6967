/*
 * Binds one data-bound keyword row per string in a list for a RecyclerView. The list sets only the
 * row count: each row gets its position, the shared count and the feedback callback, never the
 * string itself. Item ids equal positions.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.ItemViewHolder> {
    public ExploreFeedback callback;
    /**
     * The same value is passed to every row; it is set once and not tied to the list size.
     */
    public int count;
    public List<String> items;

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ExploreKeywordItemBinding binding;

        public ItemViewHolder(ExploreKeywordItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public void bind(int count, int position) {
            this.binding.setCount(count);
            this.binding.setPosition(position);
            this.binding.setFeedback(StringListAdapter.this.callback);
            // Runs the pending bindings now rather than on the next frame, so the row shows its
            // values before it is laid out.
            this.binding.executePendingBindings();
        }
    }

    public StringListAdapter(List<String> list, int count, ExploreFeedback feedback) {
        this.items = list;
        this.callback = feedback;
        this.count = count;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        itemViewHolder.bind(this.count, position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToParent is false because RecyclerView adds the view itself.
        return new ItemViewHolder((ExploreKeywordItemBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.explore_keyword_item_view, viewGroup, false));
    }
}

/*
 * Adapter for a grid of dislike reasons. The list only sets how many cells exist; each cell's
 * binding gets its position and the shared reporter, and takes its text and click handling from
 * them. Holders keep the inflated binding, so rebinding a recycled cell only swaps those two
 * variables.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Grid of dislike reasons; each cell binds its position and the shared reporter, which gives its
 * title and toggles the selection on click.
 */
public class ReasonGridAdapter extends RecyclerView.Adapter<ReasonGridAdapter.ReasonHolder> {
    public final List<String> reasons;
    public final BadContentReporter reporter;

    public static class ReasonHolder extends RecyclerView.ViewHolder {
        public final ItemUnlikeBindingBase binding;

        public ReasonHolder(ItemUnlikeBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ReasonGridAdapter(List<String> reasons, BadContentReporter reporter) {
        this.reasons = reasons;
        this.reporter = reporter;
    }

    @Override
    public ReasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself and rejects a view
        // that already has a parent.
        return new ReasonHolder((ItemUnlikeBindingBase) DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), R.layout.item_unlike, parent, false));
    }

    @Override
    public void onBindViewHolder(ReasonHolder holder, int position) {
        holder.binding.setPosition(position);
        holder.binding.setViewModel(reporter);
        // Applies the new position at once, so a recycled cell does not show its previous reason
        // for a frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of an exception.
        return reasons == null ? 0 : reasons.size();
    }
}

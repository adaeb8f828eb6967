/*
 * Keeps a private copy of the current-affairs items and shows each as a single-line TextView,
 * built in code, that fills the row width. A null item, or an item with null data, shows an empty
 * line.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.ui.current.bean.CurrentContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the text-list current card: one line per item, showing its title.
 */
public class CurrentTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CurrentContent> items = new ArrayList<>();

    public void setItems(List<CurrentContent> list) {
        // Does not call notifyDataSetChanged, so the rows change only when the caller refreshes
        // the adapter.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setMaxLines(1);
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurrentContent item = items.get(position);
        ((TextView) holder.itemView).setText(item != null && item.getData() != null ? item.getData().getTitle() : "");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.ui.activity.CategorySettingActivity;

import java.util.List;

/**
 * One list of the category setting page: type 1 holds the selected tabs, type 2 the candidates.
 * Tapping a tab moves it to the other list.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CategorySettingActivity activity;
    private List<ResultTabConfig> configs;
    private int type;
    private boolean changed;
    private boolean orderChanged;

    public CategoryAdapter(CategorySettingActivity activity, List<ResultTabConfig> configs, int type,
            boolean hideWeb) {
        refreshData(activity, configs, type);
    }

    public void refreshData(CategorySettingActivity activity, List<ResultTabConfig> configs, int type) {
        this.activity = activity;
        this.configs = configs;
        this.type = type;
        notifyDataSetChanged();
    }

    public List<ResultTabConfig> getConfigs() {
        return configs;
    }

    public List<ResultTabConfig> getTabConfigs() {
        return configs;
    }

    public void addConfig(ResultTabConfig config) {
        configs.add(config);
        changed = true;
        notifyItemInserted(configs.size() - 1);
        if (type == 2) {
            // The activity sets the candidate list's visibility only when it opens, hidden while empty.
            activity.getCandidateView().setVisibility(View.VISIBLE);
        }
    }

    /** A drag that reordered the list counts as a change to store. */
    public boolean isChanged() {
        return changed || orderChanged;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isOrderChanged() {
        return orderChanged;
    }

    public void setOrderChanged(boolean orderChanged) {
        this.orderChanged = orderChanged;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The drag callback finds the item's background layout by id.
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setId(R.id.linear_layout);
        item.setBackgroundResource(R.drawable.category_setting_item_background);
        item.addView(new TextView(parent.getContext()));
        return new RecyclerView.ViewHolder(item) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) ((ViewGroup) holder.itemView).getChildAt(0)).setText(configs.get(position).getTabName());
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // The first two selected categories are fixed, as the drag callback keeps them.
            if (pos == RecyclerView.NO_POSITION || (type == 1 && pos < 2)) {
                return;
            }
            ResultTabConfig config = configs.remove(pos);
            changed = true;
            notifyItemRemoved(pos);
            if (type == 1) {
                activity.addCandidateConfig(config);
            } else {
                activity.addSelectedConfig(config);
                if (configs.isEmpty()) {
                    activity.getCandidateView().setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return configs == null ? 0 : configs.size();
    }
}

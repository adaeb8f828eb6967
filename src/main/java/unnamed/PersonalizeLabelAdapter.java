/*
 * RecyclerView adapter that shows personalization label keys in one of two modes. The mode picks
 * the item layout, the view ids, and which listener call the icon makes: onQuerySubmitted for
 * selected labels, onQueryChanged for unselected ones. Each key is turned into text through
 * LabelRegistry. After each bind a posted check counts the text lines, and textCallback fires when
 * the last row binds once any label has run past two lines.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.ui.setting.view.CustomHwTextView;
import com.huawei.search.ui.setting.view.PersonalizeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PersonalizeLabelAdapter extends RecyclerView.Adapter<PersonalizeLabelAdapter.LabelViewHolder> {

    public enum LabelMode {
        SELECTED, // 已选中的标签数据
        UN_SELECT // 未选择的标签数据
    }

    public final Context context;

    public final PersonalizeRecyclerView.Callback2 textCallback;

    public final SearchCallback listener;

    public LabelMode mode;

    /**
     * The adapter's own copy of the keys; setLabels replaces its contents instead of keeping the
     * caller's list.
     */
    public final List<String> labels = new ArrayList<>(16);

    /**
     * Set once any bound label needs more than two lines and never cleared here, so every later
     * bind of the last row calls textCallback again.
     */
    public boolean ellipsized;

    public PersonalizeLabelAdapter(Context context, LabelMode mode, SearchCallback listener,
        PersonalizeRecyclerView.Callback2 textCallback) {

        this.context = context;
        this.mode = mode;
        this.listener = listener;
        this.textCallback = textCallback;
    }

    /**
     * A null list is ignored and the current labels stay; an empty list clears them. Every row is
     * redrawn afterwards.
     */
    public void setLabels(List<String> labelList) {
        if (labelList == null) {
            return;
        }
        this.labels.clear();
        this.labels.addAll(labelList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        holder.bind(position, labels);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The holder constructor reads the same mode to pick its view ids, so the two must agree
        // for the lookups to match this layout.
        int layoutId = mode == LabelMode.SELECTED
            ? R.layout.item_personalize_label_selected : R.layout.item_personalize_label_unselected;
        View itemView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        return new LabelViewHolder(itemView);
    }

    // 文本超过两行时, 在最后一项绑定后通知回调
    public final void checkEllipsis(CustomHwTextView textView, boolean last) {
        // Posting defers the count until the view has been laid out, because TextView.getLineCount
        // reports 0 before layout.
        textView.post(() -> {
            if (textView.getLineCount() > 2) {
                ellipsized = true;
            }
            if (last && ellipsized) {
                textCallback.onAction();
            }
        });
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {

        public final CustomHwTextView titleView;

        public final ImageView iconView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            if (mode == LabelMode.SELECTED) {
                titleView = itemView.findViewById(R.id.txv_label_title_1);
                iconView = itemView.findViewById(R.id.ity_delete);
            } else {
                titleView = itemView.findViewById(R.id.txv_label_title_2);
                iconView = itemView.findViewById(R.id.ity_add);
            }
        }

        public void bind(int position, List<String> labelList) {
            // The views are left as they were, so a recycled holder keeps its previous label.
            if (position >= labelList.size()) {
                HiSearchLog.logErrorMessage("PersonalizeLabelAdapter", "onBindData position is out of size");
                return;
            }

            String labelKey = labelList.get(position);
            // Keys map to string resource ids; a key missing from the registry also leaves the row
            // unbound.
            Integer labelResId = LabelRegistry.getInstance().getLabelMap().get(labelKey);
            if (labelResId == null) {
                HiSearchLog.logErrorMessage("PersonalizeLabelAdapter", "onBindData labelId is null");
                return;
            }
            String label = context.getResources().getString(labelResId);
            titleView.setText(label);

            boolean isLast = (position == (labelList.size() - 1));
            checkEllipsis(titleView, isLast);

            // Both click lambdas capture the registry key, not the localized text, so the listener
            // receives the key.
            if (mode == LabelMode.SELECTED) {
                iconView.setOnClickListener((view) -> listener.onQuerySubmitted(labelKey));
                // The accessibility text is a localized prefix followed by the label; the icon's
                // text adds ":" and the delete or add string.
                titleView.setContentDescription(context.getString(R.string.my_personalize) + label);
                iconView.setContentDescription(
                    context.getString(R.string.my_personalize) + label + ":" + context.getString(R.string.delete));
            } else {
                iconView.setOnClickListener((view) -> listener.onQueryChanged(labelKey));
                titleView.setContentDescription(context.getString(R.string.add_personalize) + label);
                iconView.setContentDescription(
                    context.getString(R.string.add_personalize) + label + ":" + context.getString(R.string.add));
            }
        }
    }
}

/*
 * Adapter of a generated answer's cited sources, with one plain TextView per source built in code
 * with 4 dp padding. setData replaces the whole list together with the card and the answer that
 * clicks are reported against; setCardInfo swaps only the card. Each bound row opens its source's
 * url and reports the click with the row's position.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.ReferenceBean;
import com.huawei.search.model.SearchCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cited sources under a generated answer, one "[n] name" tag each; a tap opens the source's
 * page and reports the click with the card and the answer.
 */
public class ReferenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ReferenceBean> references = new ArrayList<>();

    public SearchCardInfo cardInfo;

    public GptQaSuggestion suggestion;

    public void setCardInfo(SearchCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setData(List<ReferenceBean> data, SearchCardInfo cardInfo, GptQaSuggestion suggestion) {
        references.clear();
        // data must be non-null. Its elements are copied into the adapter's own list, so later
        // changes to the caller's list do not reach the rows.
        references.addAll(data);
        this.cardInfo = cardInfo;
        this.suggestion = suggestion;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return references.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = ContextUtil.dpToPx(parent.getContext(), 4);
        textView.setPadding(padding, padding, padding, padding);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReferenceBean reference = references.get(position);
        TextView textView = (TextView) holder.itemView;
        // For example, index 2 and name "Wiki" show as "[2] Wiki".
        textView.setText("[" + reference.getIndex() + "] " + reference.getReferenceName());
        // The listener is set again on every bind, so a recycled row opens its new source.
        // cardInfo and suggestion are read from the fields at tap time, so a later setCardInfo
        // also applies to rows already shown.
        textView.setOnClickListener(view -> {
            ContextUtil.openUrl(view.getContext(), reference.getReferenceUrl(), (String) null);
            ReportManager.reportClick(cardInfo, suggestion, position, reference.getReferenceUrl());
        });
    }
}

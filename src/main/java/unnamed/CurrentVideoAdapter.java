/*
 * Binds current-affairs items to two-line TextViews. On a tap it runs the item's link list through
 * ActionChecker, then reports the click with the docId, the card position from the optional
 * callback, and a source name taken from the launch type the action returned. setItems does not
 * notify the adapter, so the caller must refresh it.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.ui.current.bean.CurrentContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the video grid current card, each showing its title. A tap runs the item's own link
 * actions, as the card's "more" footer does with the card actions, and reports the click with the
 * card position.
 */
public class CurrentVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CurrentContent> items = new ArrayList<>();
    /**
     * Optional; without it, clicks are reported with position -1.
     */
    private CardPositionCallback cardPositionCallback;

    public void setItems(List<CurrentContent> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void setCardPositionCallback(CardPositionCallback callback) {
        this.cardPositionCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setMaxLines(2);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurrentContent item = items.get(position);
        ((TextView) holder.itemView).setText(item != null && item.getData() != null ? item.getData().getTitle() : "");
        holder.itemView.setOnClickListener(v -> {
            // The item was captured at bind time, so a tap acts on the item bound here; null items
            // and taps flagged by isFastDoubleClick(500) are ignored.
            if (item == null || ClickUtils.isFastDoubleClick(500)) {
                return;
            }
            List<ActionInfo> links = item.getLink();
            // The links go in both as a list and as a JSON string. The returned type picks the
            // reported source: -1 gives CurrentDataManager's default source name, and any other
            // value gives its decimal string, e.g. 3 gives "3".
            int type = new ActionChecker().handleAction(links, JsonUtil.toJsonString(links), true, null);
            ReportManager.getInstance().reportClick(item.getDocId(),
                    cardPositionCallback == null ? -1 : cardPositionCallback.getPosition(),
                    CurrentDataManager.getInstance().getSourceForType(type));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Wraps a result adapter and adds one tapped footer row after the cards while more pages exist.
 * Card rows go to the inner adapter; the footer row is built and handled here. setHasMore and
 * setData decide whether the footer shows.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.SearchCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a result adapter and adds a footer row while more results can be loaded. Tapping the
 * footer asks the listener for the next page.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = -1;
    private final Context context;
    private final SearchCardAdapter inner;
    private final LoadListener loadListener;
    private boolean hasMore;

    public LoadMoreAdapter(Context context, SearchCardAdapter inner, LoadListener loadListener,
            ResultPresenter resultPresenter) {
        this.context = context;
        this.inner = inner;
        this.loadListener = loadListener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * The cards are copied into a new list before they are handed to the inner adapter.
     */
    public void setData(List<SearchCardInfo> cards) {
        inner.setCards(new ArrayList<>(cards));
        notifyDataSetChanged();
    }

    public void clearData() {
        inner.setCards(new ArrayList<>());
        notifyDataSetChanged();
    }

    /** Number of result cards, without the load-more footer. */
    public int getDataCount() {
        return inner.getItemCount();
    }

    public void onThemeChanged() {
        inner.notifyDataSetChanged();
    }

    /**
     * The footer is counted only when hasMore is set and at least one card exists. For example, 5
     * cards with hasMore give 6 rows, while 0 cards give 0 rows.
     */
    @Override
    public int getItemCount() {
        int count = inner.getItemCount();
        return hasMore && count > 0 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last card is the footer, so with 5 cards position 5 is the footer.
        // A -1 type coming from the inner adapter would also be read as the footer.
        return position >= inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return inner.onCreateViewHolder(parent, viewType);
        }
        ProgressBar footer = new ProgressBar(context);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A tap asks the listener for the next page. With no listener, the tap does nothing.
        footer.setOnClickListener(v -> {
            if (loadListener != null) {
                loadListener.onLoadMoreClick();
            }
        });
        return new RecyclerView.ViewHolder(footer) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Card positions match the inner adapter's positions one to one. The footer has nothing to
        // bind.
        if (getItemViewType(position) != TYPE_FOOTER) {
            inner.onBindViewHolder(holder, position);
        }
    }
}

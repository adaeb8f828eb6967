/*
 * Wraps a SuggestionAdapter so that its items appear first and footer views follow in the same
 * RecyclerView. For positions below the inner item count, view types, binding, recycling and
 * attachment go to the inner adapter. Positions at or beyond that count are footers: their view
 * type is their key in footerViews, and their holder wraps the stored view directly. Methods that
 * change footers or card data post to the current activity's UI thread and notify both adapters
 * there. Most methods log and return an empty result when the inner adapter is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.ui.cardviews.CardContentView;
import com.huawei.search.ui.views.SuggestionAdapter;

import java.util.List;

public class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer views keyed by the view type they report; the key is also what getItemViewType
     * returns, so it must not equal any inner view type.
     */
    public IntKeyMap<View> footerViews = new IntKeyMap<>(2);

    public Context context;
    public SuggestionAdapter innerAdapter;

    /**
     * FooterAdapter constructor
     *
     * @param suggestionReachBottomListener suggestionReachBottomListener
     */
    public FooterAdapter(Context context, SuggestionAdapter suggestionReachBottomListener) {
        this.context = context;
        innerAdapter = suggestionReachBottomListener;
    }

    /**
     * Passes the drop-search data to the inner adapter.
     *
     * @param contentConfig content config
     * @param contentData   content data
     */
    public void setDropSearchView(ResultPresenter contentConfig, SuggestionClickListener contentData) {
        if (innerAdapter == null) {
            HiSearchLog.logErrorMessage("LocalFooterAdapter", "setDropSearchView: innerAdapter is null");
            return;
        }
        innerAdapter.setContentConfig(contentConfig);
        innerAdapter.setContentData(contentData);
    }

    /**
     * Update the tab label bar name.
     *
     * @param tabName tab label bar name
     */
    public void setTabName(String tabName) {
        if (innerAdapter == null) {
            HiSearchLog.logErrorMessage("LocalFooterAdapter", "setTabName: mInnerAdapter is null");
            return;
        }
        innerAdapter.setTabName(tabName);
    }


    /**
     * Example: with 5 inner items, positions 0 to 4 are cards and position 5 is the first footer.
     */
    public final boolean isFooterPosition(int position) {
        return position >= getRealItemCount();
    }

    /**
     * get pass card content view
     *
     * @return CardContentView
     */
    public CardContentView getCardContentView() {
        if (innerAdapter == null) {
            HiSearchLog.logErrorMessage("LocalFooterAdapter", "getCardContentView: innerAdapter is null");
            return null;
        }
        return innerAdapter.getContentView();
    }

    /**
     * add view to footer
     */
    public void addFooterView(View view) {
        if (footerViews == null) {
            HiSearchLog.logErrorMessage("LocalFooterAdapter", "addFooterView error");
            return;
        }
        // Only key 200000 is used here, so a footer's view type is 200000. The view is stored even
        // when no activity is current; in that case no refresh is posted, and the view appears on
        // the next notify.
        footerViews.put(200000, view);
        Activity activity = DeviceUtil5.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Both adapters are notified so that the inner adapter's data and this adapter's combined
        // count are refreshed together on the UI thread.
        activity.runOnUiThread(() -> {
            if (innerAdapter == null) {
                return;
            }
            innerAdapter.notifyDataSetChanged();
            FooterAdapter.this.notifyDataSetChanged();
        });
    }

    /**
     * set search card sources to reload data
     */
    public void setSources(List<SearchCardInfo> cardInfos, boolean justNotify) {
        // Without a current activity the new cards are not applied at all, unlike addFooterView,
        // which still stores its view.
        Activity activity = DeviceUtil5.getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (innerAdapter == null) {
                HiSearchLog.logErrorMessage("LocalFooterAdapter", "setSources: innerAdapter is null");
                return;
            }
            innerAdapter.updateCards(cardInfos, justNotify);
            // The inner update and this adapter's refresh run in the same UI-thread task, so the
            // count change and the notify arrive together.
            notifyDataSetChanged();
        });
    }

    /**
     * get source item count
     *
     * @return realItemCount
     */
    public int getSourceItemCount() {
        return getRealItemCount();
    }

    /**
     * get footer view count
     *
     * @return footerCount
     */
    public int getFooterCount() {
        if (footerViews == null) {
            HiSearchLog.logErrorMessage("LocalFooterAdapter", "getFootersCount: footViews is null");
            return 0;
        }
        return footerViews.size();
    }

    /**
     * get real search card count
     *
     * @return searchCardCount
     */
    public int getRealItemCount() {
        if (innerAdapter == null) {
            HiSearchLog.logErrorMessage("LocalFooterAdapter", "getRealItemCount: innerAdapter is null");
            return 0;
        }
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        // Example: 5 inner items and one footer give 6.
        return getRealItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (innerAdapter == null || footerViews == null) {
            HiSearchLog.logErrorMessage("LocalFooterAdapter", "getItemViewType error");
            return super.getItemViewType(position);
        }
        if (isFooterPosition(position)) {
            // The footer index is the offset past the inner items: position 5 with 5 inner items
            // gives index 0, whose key, 200000, is returned as the view type.
            int index = position - getRealItemCount();
            if (index >= 0 && index < footerViews.size()) {
                return footerViews.keyAt(index);
            }
        }
        // Inner positions, and footer positions with no matching entry, take the inner adapter's
        // view type.
        return innerAdapter.getItemViewType(position);
    }

    /**
     * remove footer view from adapter
     */
    public void removeFooterView() {
        if (footerViews == null) {
            HiSearchLog.logErrorMessage("LocalFooterAdapter", "removeFooterView error");
            return;
        }
        // Cleared on the UI thread together with the refresh; without a current activity, cleared at once.
        Activity activity = DeviceUtil5.getCurrentActivity();
        if (activity == null) {
            footerViews.clear();
            return;
        }
        activity.runOnUiThread(() -> {
            footerViews.clear();
            if (innerAdapter == null) {
                return;
            }
            innerAdapter.notifyDataSetChanged();
            FooterAdapter.this.notifyDataSetChanged();
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (innerAdapter == null) {
            HiSearchLog.logErrorMessage("LocalFooterAdapter", "onAttachedToRecyclerView innerAdapter is null");
            return;
        }
        innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders are built around an already prepared view, so there is nothing to bind.
        if (isFooterPosition(position)) {
            return;
        }
        if (innerAdapter == null || viewHolder == null) {
            HiSearchLog.logErrorMessage("LocalFooterAdapter", "onBindViewHolder error ");
            return;
        }
        innerAdapter.onBindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Footer types are checked first, so an inner view type equal to a footer key would get
        // the footer view instead.
        if (footerViews != null && footerViews.containsKey(viewType)) {
            View view = footerViews.get(viewType);
            if (view != null) {
                // Footers span the full width and take their own height.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FooterViewHolder(view);
            }
        }
        if (innerAdapter == null) {
            // An empty view keeps RecyclerView from receiving a null holder when the inner adapter
            // is missing.
            return new FooterViewHolder(new View(context));
        }
        return innerAdapter.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Footer holders are passed on to the inner adapter as well.
        super.onViewRecycled(holder);
        if (innerAdapter != null) {
            innerAdapter.onViewRecycled(holder);
        }
    }

    /**
     * Inner class Footer holder
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * INNER CLASS FooterViewHolder
         *
         * @param itemView View
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}

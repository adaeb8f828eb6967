/*
 * Wraps a card list adapter for a RecyclerView and appends footer views after its items. Positions
 * below the inner adapter's item count go to the inner adapter for view types, creation and
 * binding. Positions at or past that count map to entries of footerViews, keyed by their view
 * type. Data updates and footer changes are posted to the current activity's UI thread, where both
 * the inner adapter and this one are told to refresh. Every method that touches the inner adapter
 * checks it for null and logs instead of failing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.ui.cardviews.CardContentView;
import com.huawei.search.ui.views.AllTabRecyclerAdapter;

import java.util.List;

/**
 * 通过WrapFooterAdapter对recyclerView去添加footerView等视图
 *
 *
 */
public class WrapFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "WrapFooterAdapter";

    // footer视图的viewType
    private static final int BASE_ITEM_VIEW_TYPE_FOOTER = 200000;

    /**
     * Maps footer view type to footer view. Only one key is ever put, so it holds at most one
     * footer and the footer count is 0 or 1.
     */
    public IntKeyMap<View> footerViews = new IntKeyMap<View>(2);

    public Context context;

    // 实际数据的适配器
    public AllTabRecyclerAdapter innerAdapter;

    /**
     * Bound to the main looper and handed to the inner adapter with each data update.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * construct
     *
     * @param context 上下文
     * @param adapter 数据适配器
     */
    public WrapFooterAdapter(Context context, AllTabRecyclerAdapter adapter) {
        this.context = context;
        innerAdapter = adapter;
    }

    /**
     * set drop search view
     *
     * @param listener result presenter
     * @param cardActionListener card action listener
     */
    public void setDropSearchView(ResultPresenter listener, SuggestionClickListener cardActionListener) {
        // The two listeners go straight to the inner adapter; this wrapper keeps no copy of them.
        if (innerAdapter == null) {
            HiSearchLog.error(TAG, "setDropSearchView: innerAdapter is null");
            return;
        }
        innerAdapter.setContentListener(listener);
        innerAdapter.setCardActionListener(cardActionListener);
    }

    /**
     * set tab name
     *
     * @param tabName tab name
     */
    public void setTabName(String tabName) {
        if (innerAdapter == null) {
            HiSearchLog.error(TAG, "setTabName: mInnerAdapter is null");
            return;
        }
        innerAdapter.setTabName(tabName);
    }

    /**
     * With 5 card items, positions 0 to 4 are cards and any position from 5 up is a footer.
     */
    public final boolean isFooterPosition(int position) {
        return position >= getRealItemCount();
    }

    /**
     * get card content view
     *
     * @return content view or null
     */
    public CardContentView getCardContentView() {
        if (innerAdapter == null) {
            HiSearchLog.error(TAG, "getCardContentView: innerAdapter is null");
            return null;
        }
        return innerAdapter.getContentView();
    }

    /**
     * delete position
     *
     * @param position position
     */
    public void removeItemDataIndex(int position) {
        if (innerAdapter == null) {
            HiSearchLog.error(TAG, "removeItemDataIndex: innerAdapter is null");
            return;
        }
        innerAdapter.removeCard(position);
    }

    /**
     * add footer director
     *
     * @param view footer view
     */
    public void addFooterView(final View view) {
        if (footerViews == null) {
            HiSearchLog.error(TAG, "addFooterView error");
            return;
        }

        // Adding a second footer replaces the first under the same view type. The map is changed
        // at once on the calling thread, while the refresh is posted to the UI thread.
        footerViews.put(BASE_ITEM_VIEW_TYPE_FOOTER, view);

        Activity activity = DeviceUtil5.getCurrentActivity();
        // Without a current activity the view is still stored, but no refresh is issued.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(
            () -> {
                if (innerAdapter == null) {
                    return;
                }
                innerAdapter.notifyDataSetChanged();
                notifyDataSetChanged();
            });
    }

    /**
     * set sources
     *
     * @param cardInfos card data
     * @param internetWebInfos internet web card data
     * @param isQueryOver whether the query is over
     */
    public void setSources(List<SearchCardInfo> cardInfos, List<SearchCardInfo> internetWebInfos, boolean isQueryOver) {
        // With no current activity the new cards are dropped and nothing is updated.
        Activity activity = DeviceUtil5.getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(
            () -> {
                if (innerAdapter == null) {
                    HiSearchLog.error(TAG, "setSources: innerAdapter is null");
                    return;
                }
                // Runs on the UI thread so the inner data change and this adapter's refresh happen
                // together.
                innerAdapter.updateCards(cardInfos, internetWebInfos, isQueryOver, mainHandler);
                notifyDataSetChanged();
            });
    }

    public int getContentItemCount() {
        return getRealItemCount();
    }

    @Override
    public int getItemCount() {
        // With 5 cards and one footer, RecyclerView sees 6 items.
        return getRealItemCount() + getFooterCount();
    }

    public int getRealItemCount() {
        if (innerAdapter == null) {
            HiSearchLog.error(TAG, "getRealItemCount: innerAdapter is null");
            return 0;
        }
        return innerAdapter.getItemCount();
    }

    public int getFooterCount() {
        if (footerViews == null) {
            HiSearchLog.error(TAG, "getFootersCount: footViews is null");
            return 0;
        }
        return footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to the base class view type, which is 0, when either part is missing.
        if (innerAdapter == null || footerViews == null) {
            HiSearchLog.error(TAG, "getItemViewType error");
            return super.getItemViewType(position);
        }

        if (isFooterPosition(position)) {
            // Turns a list position into an index among footers: with 5 cards, position 5 gives
            // index 0, and that footer's key is returned as the view type.
            int footerIndex = position - getRealItemCount();
            if (footerIndex >= 0 && footerIndex < footerViews.size()) {
                return footerViews.keyAt(footerIndex);
            }
        }
        // Positions past the last footer also reach the inner adapter.
        return innerAdapter.getItemViewType(position);
    }

    /**
     * removeFooterView
     */
    public void removeFooterView() {
        if (footerViews == null) {
            HiSearchLog.error(TAG, "removeFooterView error");
            return;
        }
        // Removes every footer, not one, on the UI thread together with the refresh; without a
        // current activity, at once.
        Activity activity = DeviceUtil5.getCurrentActivity();
        if (activity == null) {
            footerViews.clear();
            return;
        }

        activity.runOnUiThread(
            () -> {
                footerViews.clear();
                if (innerAdapter == null) {
                    return;
                }
                innerAdapter.notifyDataSetChanged();
                notifyDataSetChanged();
            });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (innerAdapter == null) {
            HiSearchLog.error(TAG, "onAttachedToRecyclerView innerAdapter is null");
            return;
        }
        // Only the inner adapter is told of the attach; the base class method is not called.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders get no binding; the view is shown as it was added.
        if (isFooterPosition(position)) {
            // 跳过footer
            return;
        }
        if (innerAdapter == null || holder == null) {
            HiSearchLog.error(TAG, "onBindViewHolder error ");
            return;
        }
        // call inner adapter
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A footer view type gets a holder around the stored footer view, stretched to the full
        // parent width with wrapped height.
        if (footerViews != null && footerViews.containsKey(viewType)) {
            View footerView = footerViews.get(viewType);
            if (footerView != null) {
                footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FooterViewHolder(footerView);
            }
        }
        // Without an inner adapter, an empty placeholder view is returned instead of null.
        if (innerAdapter == null) {
            return new FooterViewHolder(new View(context));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Every recycled holder, footer ones included, is forwarded to the inner adapter.
        super.onViewRecycled(holder);
        if (innerAdapter != null) {
            innerAdapter.onViewRecycled(holder);
        }
    }

    /**
     * footerViewHolder
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}

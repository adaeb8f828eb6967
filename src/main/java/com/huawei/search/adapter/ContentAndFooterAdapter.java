/*
 * Wraps a content adapter and appends footer views after its rows, mapping positions and view
 * types between the two. Positions below the content count go to the content adapter. Later
 * positions index footerViews, whose keys double as view types. updateData creates the refresh
 * footer under key 200000 when footers are enabled and none exists, resets the footer state to 1,
 * swaps in the items and notifies both adapters. clearData drops every footer, so the next
 * updateData builds a fresh one. footerState is kept here so that a footer bound later still gets
 * the last state that was set.
 */
package com.huawei.search.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.search.model.SearchItem;
import com.huawei.search.ui.views.RecyclerRefreshLayout;
import unnamed.LoadListener;

import java.util.ArrayList;
import java.util.List;

public class ContentAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ContentAndFooterAdapter.class.getSimpleName();
    /**
     * 内容区
     */
    private BaseRecyclerAdapter contentAdapter;

    /**
     * Keys are view types. getItemViewType reads keys by index, so the sorted key order sets the
     * footer order. Only key 200000 is ever put here.
     */
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>(2);

    private LoadListener refreshCallback;

    private Context context;

    /**
     * 初始时为true,显示RefreshLayout
     */
    private boolean footerEnabled = true;

    /**
     * Last state given to setFooterState. It is applied on each footer bind, so a footer created
     * after the call still shows it.
     */
    private int footerState = 1;

    public ContentAndFooterAdapter(@NonNull Context context, @NonNull BaseRecyclerAdapter contentAdapter,
                                   LoadListener refreshCallback) {
        this.context = context;
        this.contentAdapter = contentAdapter;
        this.refreshCallback = refreshCallback;
    }

    /**
     * 更新Content Data
     */
    public void updateData(List<SearchItem> items) {
        ensureFooter();
        setFooterState(1);
        contentAdapter.setItems(items);
        contentAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    private RecyclerRefreshLayout getFooterLayout() {
        // Returns null when no footer exists or when the stored view is not a
        // RecyclerRefreshLayout.
        if (footerViews.containsKey(200000)) {
            View view = footerViews.get(200000);
            if (view instanceof RecyclerRefreshLayout) {
                return (RecyclerRefreshLayout) view;
            }
        }
        return null;
    }

    /**
     * 设置Footer状态
     */
    public void setFooterState(int state) {
        footerState = state;
        RecyclerRefreshLayout refreshLayout = getFooterLayout();
        // A live footer gets the state at once. Without a footer only the field changes, and the
        // state is applied on the next bind.
        if (null != refreshLayout) {
            refreshLayout.setState(state);
        }

    }

    /**
     * 清空数据
     */
    public void clearData() {
        // With no footers, getItemCount equals the content count until updateData creates a new
        // footer.
        footerViews.clear();
        contentAdapter.setItems(new ArrayList<SearchItem>(10));
        contentAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    /**
     * 设置是否显示RefreshLayout
     */
    public void setFooterEnabled(boolean visible) {
        // Read only when a footer is created and on each footer bind. Turning this off after the
        // footer exists keeps it in the list but binds it with zero height.
        footerEnabled = visible;
    }

    /**
     * 内容item的数量
     */
    public int getContentItemCount() {
        return contentAdapter.getItemCount();
    }

    /**
     * footer的数量
     */
    private int getFooterCount() {
        return footerViews.size();
    }

    /**
     * 是否是Footer位置
     */
    private boolean isFooterPosition(int position) {
        // Example: with 10 content items, position 10 is the first footer.
        return position >= getContentItemCount();
    }

    private void ensureFooter() {
        // At most one footer is created, so repeated updateData calls reuse it.
        if (!footerViews.containsKey(200000)) {
            if (footerEnabled) {
                RecyclerRefreshLayout layout = new RecyclerRefreshLayout(context);
                layout.setRecylerViewCallback(refreshCallback);
                footerViews.put(200000, layout);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A footer key used as the view type returns the stored view itself, so each footer view
        // backs a single holder. Footer holders are not recycled: clearData drops the view, and a
        // pooled holder would go on showing it in place of the new footer.
        if (footerViews.containsKey(viewType)) {
            return new FooterViewHolder(footerViews.get(viewType));
        } else {
            return contentAdapter.onCreateViewHolder(parent, viewType);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isFooterPosition(position)) {
            // Only a refresh layout gets its height and state. Any other footer view is bound as
            // it is.
            if (holder.itemView instanceof RecyclerRefreshLayout) {
                applyFooterHeight(holder.itemView, footerEnabled);
                ((RecyclerRefreshLayout) holder.itemView).setState(footerState);
            }
        } else {
            contentAdapter.onBindViewHolder(holder, position);
        }
    }

    private void applyFooterHeight(View footerView, boolean visiable) {
        // The existing params are changed in place and set back, so the view is laid out again at
        // the new height.
        ViewGroup.LayoutParams params = footerView.getLayoutParams();
        if (visiable) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = 0;
        }
        footerView.setLayoutParams(params);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Passes the RecyclerView on to the content adapter.
        contentAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            // Example: with 10 content items, position 10 gives footIndex 0, whose key 200000 is
            // returned as the view type.
            int footIndex = position - getContentItemCount();
            return footerViews.keyAt(footIndex);
        } else {
            return contentAdapter.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 items plus the refresh footer gives 11.
        return getContentItemCount() + getFooterCount();
    }

    /**
     * Holder that wraps a stored footer view. It is marked not recyclable so the view stays tied
     * to this single holder.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }
}

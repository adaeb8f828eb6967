/*
 * Lets items of a SearchDragRecyclerAdapter be reordered by long-press drag, with no swipe. Each
 * move shifts the integer list by adjacent swaps, marks the adapter modified and reports the move
 * to it. The list must be the one the adapter displays, or rows and data drift apart. The first
 * two positions are pinned: drops onto them are refused and no drag highlight is applied to them.
 * Selection swaps the row's img_content background to the moving drawable, and clearView restores
 * it and rebinds the whole adapter.
 */
package com.huawei.search.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;

import com.huawei.search.R;

import java.util.Collections;
import java.util.List;

/**
 * 元素拖拽处理
 */
public class DragItemTouchHelper extends ItemTouchHelper.Callback {

    private SearchDragRecyclerAdapter adapter;
    private List<Integer> data;

    public DragItemTouchHelper(SearchDragRecyclerAdapter adapter, List<Integer> data) {
        this.adapter = adapter;
        this.data = data;
    }

    /**
     * 设置recyclerView List与Grid不同的拖拽动作
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid, view type 1 (positions 0 and 1 in SearchDragRecyclerAdapter) cannot be
        // dragged and other items move in four directions. Lists allow only up and down. Swipe
        // flags are always 0.
        if (manager instanceof GridLayoutManager) {
            if (viewHolder.getItemViewType() == 1) {
                dragFlags = 0;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * 当被拖拽元素移动到目标元素上时的回调
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        //获取目标 position
        // 默认流程： 拖动 将move的操作执行，触发重绘动画。 目标为前两条不操作。
        int oldPosition = viewHolder.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();

        // Rejecting targets 0 and 1 keeps the pinned items first.
        if (targetPosition < 2) {
            return false;
        }

        // Adjacent swaps shift the in-between items by one, which equals a remove plus an insert.
        // Example: moving from 2 to 5 swaps (2,3), (3,4) and (4,5), so the item lands at 5 and the
        // old items 3 to 5 move to 2 to 4.
        if (oldPosition < targetPosition) {
            for (int i = oldPosition; i < targetPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = oldPosition; i > targetPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }

        if (adapter != null) {
            adapter.setModified(true);
            // 通知adapter元素位置变化
            adapter.notifyItemMoved(oldPosition, targetPosition);
        }
        return true;
    }

    /**
     * 不支持侧滑
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * 长按可拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * 允许放置到任意目标上
     */
    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
        return true;
    }

    /**
     * handler 选择时的item变换
     */
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {

        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // The view holder is non-null here because the state is not idle. The pinned rows keep
            // their normal background.
            int position = viewHolder.getAdapterPosition();
            if (position < 2) {
                return;
            }

            if (viewHolder.itemView != null) {
                View bgView = viewHolder.itemView.findViewById(R.id.img_content);
                bgView.setBackgroundResource(R.drawable.bg_search_category_move);
            }
        }
        // The base call must run for every state, including idle.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Every row gets the normal background back. The whole list is then rebound so that
        // bind-time state tied to position, such as hiding the operator on the first two rows,
        // matches the new order.
        View bgView = viewHolder.itemView.findViewById(R.id.img_content);
        bgView.setBackgroundResource(R.drawable.bg_search_category);

        // 更新数据 主动notifychanged
        adapter.notifyDataSetChanged();
    }
}

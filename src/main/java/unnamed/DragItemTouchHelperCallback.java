/*
 * Drives drag-to-reorder of category tabs in a grid or a list. onMove swaps entries of the shared
 * tabConfigs list and queues the adapter move and an accessibility announcement on the UI thread.
 * onSelectedChanged highlights the dragged item, counts its tab key and, when the drag ends,
 * announces the tab's row and column. Positions 0 and 1 stay fixed, because onMove refuses them as
 * targets. When the dragged view is cleared, its background is reset; if the order changed and
 * sync is enabled, the activity saves its configs and refreshes the page.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.ui.activity.CategorySettingActivity;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class DragItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public String tabName;

    /**
     * The last target accepted by onMove. Dividing it by spanCount gives the zero-based row, and
     * the remainder gives the zero-based column used in announcements.
     */
    public int targetPosition;

    /**
     * The grid column count from the activity, forced to at least 1 so the row and column
     * arithmetic never divides by zero.
     */
    public int spanCount;

    public CategoryAdapter adapter;

    /**
     * The same list object the activity passed in, so the reordering done by onMove is visible to
     * its owner.
     */
    public List<ResultTabConfig> tabConfigs;

    /**
     * Held weakly, so the callback does not stop the activity from being garbage-collected;
     * clearView does nothing once the activity is gone.
     */
    public WeakReference<CategorySettingActivity> activityRef;

    public DragItemTouchHelperCallback(CategoryAdapter adapter,
                                       List<ResultTabConfig> tabConfigs,
                                       CategorySettingActivity activity) {
        this.adapter = adapter;
        this.tabConfigs = tabConfigs;
        this.activityRef = new WeakReference<>(activity);
        spanCount = activity.getGridSpanCount();
        if (spanCount == 0) {
            spanCount = 1;
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                     RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
        int fromPosition = src.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Drops onto positions 0 and 1 are refused, so the two fixed categories stay at the top.
        if (toPosition < 2) {
            return false;
        }
        HiSearchLog.logVerbose("DragItemTouchHelper",
                "onMove fromPosition:" + fromPosition + ",toPosition:" + toPosition);
        String text = "";
        if (fromPosition < toPosition) {
            // Moving down uses adjacent swaps. For example, going from 2 to 5 swaps (2,3), (3,4)
            // and (4,5), so the dragged tab ends at 5 and the tab that was at 5 now sits at 4.
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(tabConfigs, i, i + 1);
            }
            // After the swaps, toPosition - 1 holds the tab the dragged one passed last, and its
            // name goes into the announcement.
            text = CategoryUtils.getLocalizedTabName(tabConfigs.get(toPosition - 1));
        } else {
            // Moving up, the name is read before swapping, so it belongs to the tab at the target
            // that the dragged tab will displace. Going from 5 to 2 then swaps (5,4), (4,3) and
            // (3,2).
            text = CategoryUtils.getLocalizedTabName(tabConfigs.get(toPosition));
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(tabConfigs, i, i - 1);
            }
        }
        // Copied into an effectively final local so the lambda can capture it.
        String finalText = text;
        targetPosition = toPosition;
        // If no current activity is found, the list has still been reordered and true is still
        // returned; only the adapter notification and the announcement are skipped.
        Activity activity = DeviceUtil5.getCurrentActivity();
        if (activity == null) {
            return true;
        }
        activity.runOnUiThread(() -> onItemMoved(fromPosition, toPosition, finalText));
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * Marks the adapter order as changed, which clearView checks before saving, then moves the
     * item view and announces the tab name with a 1-based row and column. For example, with
     * spanCount 4 and targetPosition 6 the row is 6/4+1 = 2 and the column is 6%4+1 = 3.
     */
    public final void onItemMoved(int fromPosition, int toPosition, String text) {
        if (adapter == null) {
            return;
        }
        adapter.setOrderChanged(true);
        // 当拖动选中时viewHolder会随之移动
        adapter.notifyItemMoved(fromPosition, toPosition);
        Context context = HwSearchApp.getInstance();
        AccessibilityUtil3.announceAccessibility(context,
                String.format(context.getString(
                        (fromPosition < toPosition) ? R.string.drag_down : R.string.drag_up),
                        text, String.valueOf(targetPosition / spanCount + 1),
                        String.valueOf(targetPosition % spanCount + 1)));
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (activityRef == null) {
            return;
        }
        CategorySettingActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Runs on the UI thread because it touches views and then rebinds the whole adapter.
        activity.runOnUiThread(() -> {
            // 手指拖动item结束时清理背景
            viewHolder.itemView.findViewById(R.id.linear_layout)
                    .setBackgroundResource(R.drawable.category_setting_item_background);
            adapter.notifyDataSetChanged();
            // 分类顺序被改变时保存配置并刷新页面
            if (adapter.isOrderChanged() && DeviceUtil5.isSyncEnabled()) {
                activity.saveConfigs();
                PcActivityStack.getInstance().refreshPcPage(activity, 5, "drag_category");
            }
        });
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView,
                               RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return true;
    }

    /**
     * 长按item
     * onSelectedChanged是一系列复杂操作的回调。
     * 如：拖拽时手指按下，拖拽松开按下都会回调
     * actionState = 0 拖拽事件结束
     * actionState = 1 滑动
     * actionState = 2 拖拽
     *
     * @param viewHolder 需要操作的item
     * @param actionState 触发事件
     */
    @Override
    public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, int actionState) {
        HiSearchLog.logVerbose("DragItemTouchHelper",
                "onSelectedChanged actionState :" + actionState);
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // The holder is read only for non-idle states, because the idle callback can arrive
            // without a holder.
            int position = viewHolder.getAdapterPosition();
            // 拖动固定分类，直接返回
            if (position < 2) {
                return;
            }
            View frontView = viewHolder.itemView;
            if (frontView != null) {
                frontView.findViewById(R.id.linear_layout)
                        .setBackgroundResource(R.drawable.category_setting_item_drag_background);
                // 埋点：用户拖动同时计数所拖动的分类tabkey
                if (DeviceUtil5.isEmpty(tabConfigs) || position >= tabConfigs.size()) {
                    return;
                }
                ResultTabConfig resultTabConfig = tabConfigs.get(position);
                if (resultTabConfig == null) {
                    return;
                }
                String tabKey = resultTabConfig.getTabKey();
                if (TextUtils.isEmpty(tabKey)) {
                    return;
                }
                ReporterManager.getInstance().recordDraggedTab(tabKey);
            }
        }
        Context context = HwSearchApp.getInstance();
        // tabName is captured when a drag starts and announced when it ends,
        // together with the last targetPosition.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // The name comes from the adapter's own tab list at the holder's current position and
            // is kept until the drag ends.
            tabName = CategoryUtils.getLocalizedTabName(
                    adapter.getTabConfigs().get(viewHolder.getPosition()));
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // When the drag ends, the stored tabName is announced with the last targetPosition,
            // using the same row and column arithmetic as onItemMoved.
            AccessibilityUtil3.announceAccessibility(context,
                    String.format(context.getString(R.string.drag_place_tail), tabName,
                            String.valueOf(targetPosition / spanCount + 1),
                            String.valueOf(targetPosition % spanCount + 1)));
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 设置在拖动和侧滑时不同的动作方向
     *
     * @param recyclerView recyclerView
     * @param viewHolder viewHolder
     * @return 拖动和侧滑的方向标志
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                               RecyclerView.ViewHolder viewHolder) {
        // The drag flags are ItemTouchHelper direction bits: 15 is UP, DOWN, LEFT and RIGHT, and 3
        // is UP and DOWN.
        int dragFlags;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int itemViewType = viewHolder.getItemViewType();
            // viewType为1的item不允许拖动
            if (itemViewType == 1) {
                dragFlags = 0;
            } else {
                // 如果是GridView控件允许上下左右拖动
                dragFlags = 15;
            }
        } else {
            // 如果是Listview控件不允许左右拖动
            dragFlags = 3;
        }
        // The swipe flags are 0, so no swipe starts and onSwiped stays empty.
        return makeMovementFlags(dragFlags, 0);
    }

}

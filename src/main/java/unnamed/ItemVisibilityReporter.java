/*
 * Tracks how long each adapter position of a staggered-grid RecyclerView stays on screen and
 * reports it through ReportListener. checkItemVisible walks the visible children and asks
 * ExposureUtil.isVisible whether each one meets visibleRatio. It feeds the answer to
 * updateItemVisibility, which compares it with the start time kept in visibleSince to fire
 * onVisible when a position appears and onDuration when it leaves. reportAllInvisible closes every
 * open interval at once, for example when setReportingEnabled(false) is called.
 */
package unnamed;

import android.util.SparseLongArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.search.ui.views.recycleview.LoadFooter;
import com.huawei.search.ui.views.recycleview.RefreshHeader;

public class ItemVisibilityReporter {

    /**
     * Maps adapter position to the millisecond time it became visible; -1 marks a closed interval
     * and an absent key reads as 0, so only values above 0 mean the position is currently visible.
     */
    public SparseLongArray visibleSince = new SparseLongArray(16);
    public ReportListener listener;
    public RecyclerView recyclerView;
    public int visibleRatio = 1;

    public ItemVisibilityReporter(RecyclerView recyclerView, ReportListener listener, int visibleRatio) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.visibleRatio = visibleRatio;
    }

    /**
     * 检查卡片曝光
     */
    public void checkItemVisible() {
        if (recyclerView == null) {
            LogUtil.warn("ReportHelper", "checkItemVisible recyclerView is null");
            return;
        }
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            checkStaggeredGridItemVisible(recyclerView);
        } else {
            LogUtil.warn("ReportHelper", "checkItemVisible only support StaggeredGridLayoutManager");
        }
    }

    public final void markVisible(int position, long time) {
        visibleSince.put(position, time);
        if (listener != null) {
            listener.onVisible(position);
        }
    }

    /**
     * Equal timestamps return without resetting the entry, so the position still counts as
     * visible; otherwise a start of 1000 and an end of 1750 reports 750 ms.
     */
    public final void markInvisible(int position, long start, long end) {
        if (start == end) {
            return;
        }
        visibleSince.put(position, -1);
        long duration = end - start;
        if (listener != null) {
            listener.onDuration(position, duration);
        }
    }

    public final void updateItemVisibility(int position, boolean visible) {
        long since = this.visibleSince.get(position);
        long moment = System.currentTimeMillis();
        if (since > 0) {
            if (!visible) {
                markInvisible(position, since, moment);
            }
        } else if (visible) {
            markVisible(position, moment);
        }
    }

    public final void checkStaggeredGridItemVisible(RecyclerView recyclerView) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        int[] firstPositions = new int[spanCount];
        int[] lastPositions = new int[spanCount];
        layoutManager.findFirstVisibleItemPositions(firstPositions);
        layoutManager.findLastVisibleItemPositions(lastPositions);
        boolean hasHeader = layoutManager.getChildAt(0) instanceof RefreshHeader;
        // Only the first two spans are read; with no header, first positions {1,2} and last {5,6}
        // give start 0 and end 5, so children 0 to 5 map to positions 0 to 5.
        int start = Math.min(firstPositions[0], firstPositions[1]) - 1;
        int end = Math.max(lastPositions[0], lastPositions[1]) - (hasHeader ? 0 : 1);
        // A negative or inverted range aborts the whole pass without changing any state.
        if (start < 0 || start > end) {
            LogUtil.error("ReportHelper", "checkStaggeredGridItemVisible error position");
            return;
        }
        int count = end - start;
        // 检查瀑布流卡片展示情况
        for (int i = 0; i <= count; i++) {
            View view = layoutManager.getChildAt(i);
            if (view instanceof RefreshHeader || view instanceof LoadFooter) {
                continue;
            }
            int position = hasHeader ? start + i - 1 : start + i;
            updateItemVisibility(position, ExposureUtil.isVisible(view, visibleRatio));
        }
    }

    /**
     * 不显示时回调，保存曝光数据
     */
    public void setReportingEnabled(boolean reporting) {
        // Enabling re-checks the items on screen; disabling closes every open interval and reports
        // its duration.
        if (reporting) {
            checkItemVisible();
        } else {
            reportAllInvisible();
        }
    }

    public final void reportAllInvisible() {
        if (visibleSince == null || visibleSince.size() <= 0) {
            return;
        }
        // Closing an entry puts -1 under an existing key, so indices stay put; deleting a stale
        // entry shifts later ones left, hence i-- to revisit the same index.
        for (int i = 0; i < visibleSince.size(); i++) {
            int position = visibleSince.keyAt(i);
            long since = this.visibleSince.valueAt(i);
            if (since > 0) {
                markInvisible(position, since, System.currentTimeMillis());
            } else {
                visibleSince.delete(position);
                i--;
            }
        }
    }

    public interface ReportListener {
        void onVisible(int position);

        void onDuration(int position, long duration);
    }
}

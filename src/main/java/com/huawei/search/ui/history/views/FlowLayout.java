/*
 * Lays out adapter-supplied tag views left to right, wrapping them into lines, and limits them to
 * two lines, or to one when the adapter is disabled. When onMeasure finds no children, it pulls
 * every view from the RecyclerItemAdapter, measures them into pendingViews to count lines, adds
 * the views that fit and recycles the rest. onLayout then places the children using the same
 * wrapping rule. An adapter notification or a change in content width removes all children, each
 * of which goes back to the adapter through onViewRemoved, so the next measure pass rebuilds from
 * current data.
 */
package com.huawei.search.ui.history.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.FixedViewGroup;

import java.util.LinkedList;
import java.util.Queue;

import unnamed.DataObserver;
import unnamed.DeviceUtil3;
import unnamed.HiSearchLog;
import unnamed.RecyclerItemAdapter;

public class FlowLayout extends FixedViewGroup {
    public static final boolean debug =
        DeviceUtil3.isDebugMode();
    /**
     * Filled by measureLines and drained by layoutPending within a single onMeasure call.
     */
    public final LinkedList<View> pendingViews = new LinkedList<>();
    public final DataObserver layoutCallback = this::clearAndReset;
    /**
     * Starts from a dimension resource and only grows to the tallest measured tag; every line is
     * stepped by this value, not by each child's own height.
     */
    public int itemHeight;
    public int verticalSpacing;
    public int horizontalSpacing;
    /**
     * Smallest remaining width that lets an overflowing tag shrink onto the current line instead
     * of wrapping.
     */
    public int minSplitWidth;
    public int lineCount;
    public int firstLineCount;
    /**
     * Content width from the last onMeasure; a different width forces a rebuild.
     */
    public int lastWidth;
    /**
     * Height that onMeasure reports; it is kept between passes and reused when children already
     * exist.
     */
    public int availableHeight;
    public RecyclerItemAdapter<?> adapter;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initFromResources();
    }

    public final int visibleLineCount(int count) {
        // Example: three needed lines give 2 when enabled, while a disabled adapter always gives
        // 1, even for zero lines.
        return adapter.isEnabled()
            ? Math.min(2, count)
            : 1;
    }

    // Measures adapter views into the queue and returns the number of lines they need, stopping past two lines.
    public int measureLines(int width, Queue<View> target) {
        // With UNSPECIFIED, each tag first reports its natural width.
        int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int currentLineWidth = 0;
        int lines = 1;

        for (int i = 0; i < adapter.getCount(); ++i) {
            View child = adapter.obtainView(this, i);
            adapter.bindView(this, child, i);
            child.measure(measureSpec, measureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            itemHeight = Math.max(itemHeight, childHeight);
            // Example: with width 300, minSplitWidth 40, 240 used and a tag 100 wide, 340 exceeds
            // 300 and 60 is at least 40, so the tag is remeasured to exactly 60 and stays on the
            // line; with only 30 left it would start a new line instead.
            if (currentLineWidth + childWidth > width) {
                if (hasSpaceForPartial(width, currentLineWidth)) {
                    child.measure(
                        MeasureSpec.makeMeasureSpec(width - currentLineWidth, MeasureSpec.EXACTLY), measureSpec);
                } else {
                    ++lines;
                    currentLineWidth = 0;
                }
            }

            // If the queue refuses a view, the failure is logged and measuring stops with the
            // lines counted so far.
            if (!target.offer(child)) {
                HiSearchLog.logErrorMessage("FlowLayout", "prepare error");
                break;
            }

            // The view that opened a third line is already queued, and layoutPending recycles it
            // because it falls past the limit.
            if (lines > 2) {
                break;
            }

            // The natural width is added even for a shrunk tag, so the line total goes past width
            // and the next tag always wraps.
            currentLineWidth += childWidth + horizontalSpacing;
        }

        return lines;
    }

    public boolean hasSpaceForPartial(int width, int currentLineWidth) {
        // Inclusive: exactly minSplitWidth left still counts as room.
        return width - currentLineWidth >= minSplitWidth;
    }

    @Override
    public boolean clearPrivateFlags(Object target) {
        // When DeviceUtil3.needsChildRelayout is true, a View target is laid out again at its
        // current bounds and reported as handled; all other cases go to FixedViewGroup.
        if (DeviceUtil3.needsChildRelayout() &&
            target instanceof View) {
            View view = (View) target;
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            return true;
        } else {
            return super.clearPrivateFlags(target);
        }
    }

    public final void initFromResources() {
        Resources resources = this.getResources();
        itemHeight = resources.getDimensionPixelSize(2131166435);
        verticalSpacing = resources.getDimensionPixelSize(2131166480);
        // The horizontal gap reuses the vertical spacing value.
        horizontalSpacing = verticalSpacing;
        // A different offset resource is chosen when UiUtil reports the maximum font scale.
        minSplitWidth =
            resources.getDimensionPixelOffset(
                UiUtil.isFontScaleMax()
                    ? 2131165574
                    : 2131165569);
    }

    /**
     * Replays the wrapping rule on measured widths, so a tag shrunk in measureLines now counts at
     * its shrunk width; views on lines past limit go back to the adapter, and the queue is empty
     * afterwards.
     */
    public final void layoutPending(int width, int limit) {
        int currentLineWidth = 0;
        int lines = 1;

        while (!pendingViews.isEmpty()) {
            View child = pendingViews.pop();
            int childWidth = child.getMeasuredWidth();
            if (currentLineWidth + childWidth > width &&
                !hasSpaceForPartial(width, currentLineWidth)) {
                ++lines;
                currentLineWidth = 0;
            }

            if (lines <= limit) {
                addView(child);
            } else {
                adapter.recycleView(child);
            }

            currentLineWidth += childWidth + horizontalSpacing;
        }
    }

    /**
     * Adapter observer. With no children, the next onMeasure rebuilds from the adapter. Height
     * returns to WRAP_CONTENT, and setLayoutParams is only called when it was something else.
     */
    public final void clearAndReset() {
        removeAllViews();
        LayoutParams params = getLayoutParams();
        if (params != null &&
            params.height != LayoutParams.WRAP_CONTENT) {
            params.height = LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
    }

    @Override
    public boolean checkLayoutParams(LayoutParams params) {
        // Any non-null params are accepted.
        return params != null;
    }

    public int getFirstLineViewCount() {
        return firstLineCount;
    }

    public int getLine() {
        return lineCount;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Reset on every pass, so the count reflects only the current layout.
        firstLineCount = 0;
        int count = this.getChildCount();
        int parentWidth = right - left;
        int currentLineWidth = 0;
        int y = 0;
        int lines = 1;

        for (int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (currentLineWidth + childWidth > parentWidth &&
                !hasSpaceForPartial(parentWidth, currentLineWidth)) {
                // Lines are spaced by the shared itemHeight, so a shorter tag sits at the top of
                // its line.
                y += itemHeight + verticalSpacing;
                ++lines;
                currentLineWidth = 0;
            }

            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                int rightEdge = parentWidth - currentLineWidth;
                child.layout(rightEdge - childWidth, y, rightEdge, y + childHeight);
            } else {
                child.layout(currentLineWidth, y, currentLineWidth + childWidth, y + childHeight);
            }

            currentLineWidth += childWidth + horizontalSpacing;
            if (lines == 1) {
                ++firstLineCount;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) -
            this.getPaddingLeft() -
            this.getPaddingRight();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When the height mode equals this constant, the given height less vertical padding is
        // kept and the computed height below is skipped.
        if (heightMode == 1073741824) {
            availableHeight =
                MeasureSpec.getSize(heightMeasureSpec) -
                    this.getPaddingTop() -
                    this.getPaddingBottom();
        }

        int count = this.getChildCount();
        // A width change drops all children, and with them their recycled views, so lines are
        // rebuilt for the new width.
        if (width != lastWidth) {
            lastWidth = width;
            if (count > 0) {
                removeAllViews();
                count = 0;
            }
        }

        if (debug) {
            HiSearchLog.logInfo("FlowLayout", "onMeasure step one, child count:%s, width:%s, height:%s", count, width,
                availableHeight);
        }

        // A rebuild happens only with no children and a non-empty adapter; otherwise the existing
        // children and the last availableHeight are reused.
        if (count <= 0 &&
            adapter != null &&
            adapter.getCount() > 0) {
            pendingViews.clear();
            int totalLines = measureLines(width, pendingViews);
            lineCount = visibleLineCount(totalLines);
            layoutPending(width, lineCount);
            if (heightMode != 1073741824) {
                // Example: itemHeight 40, spacing 8 and two lines give 2 * 48 - 8 = 88.
                availableHeight = (itemHeight + verticalSpacing) * lineCount - verticalSpacing;
            }

            // While the adapter reports loading, the previous measured height is kept.
            setMeasuredDimension(width, adapter.isLoading()
                ? getMeasuredHeight()
                : availableHeight);
            // The expanded height caps at two lines whether or not the adapter is enabled, and the
            // collapsed height passed is one itemHeight.
            int expandedLines = Math.min(2, totalLines);
            int expandedHeight = (itemHeight + verticalSpacing) * expandedLines - verticalSpacing;
            if (debug) {
                HiSearchLog.logInfo("FlowLayout",
                    "onMeasure step two, child count:%s, parentHeight:%s, collapseHeight:%s, expandHeight:%s", count,
                    availableHeight, itemHeight, expandedHeight);
            }

            adapter.notifyLoad(adapter.isEnabled(), itemHeight, expandedHeight);
        } else {
            setMeasuredDimension(width, availableHeight);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Every removed child, including those removed by removeAllViews, is returned to the
        // adapter for reuse.
        if (adapter != null) {
            adapter.recycleView(child);
        }
    }

    public void setAdapter(RecyclerItemAdapter<?> adapter) {
        // The old adapter stops notifying this layout; the immediate notify clears the current
        // children so the next measure builds from the new adapter.
        if (this.adapter != null) {
            this.adapter.removeObserver(layoutCallback);
        }

        this.adapter = adapter;
        this.adapter.addObserver(layoutCallback);
        this.adapter.notifyObservers();
    }
}

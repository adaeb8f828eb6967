/*
 * Shows suggested apps in a grid that does not scroll itself, and spaces the items with a
 * SpacingItemDecoration. setupLayout must run once the view has LinearLayout layout params. It
 * sets the bottom margin, the column count, the layout manager, the decoration and the item
 * animator, in that order. Configuration changes, and width changes in split-screen or freeform
 * windows on foldables and tablets, recompute the columns, spacing and item width. Touch dispatch
 * stamps SuggestAppDao times on down and on up or cancel, and up or cancel also scales every
 * RecentUseAppItemView child back up. Item-width changes post adjustmentTask to rebuild the
 * decoration, and detaching cancels it.
 */
package com.huawei.search.ui.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.FixedRecyclerView;

import unnamed.DeviceUtil;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.ScreenSizeUtils;
import unnamed.SuggestAppAdapter;
import unnamed.SuggestAppDao;
import unnamed.SuggestItemAnimator;
import unnamed.WindowModeCompat;

public class SuggestAppRecyclerView extends FixedRecyclerView {
    private static final String TAG = "RecentExpandRecyclerView";
    private static final int GRID_ITEM_COUNT_5 = 5;
    private static final int DELAY_UPDATE_MS = 200;
    /**
     * Starts at 5 until setupLayout or a configuration change replaces it; every spacing and width
     * computation divides by it.
     */
    public int columnCount = GRID_ITEM_COUNT_5;
    /**
     * Only setItemCount changes this; the decoration compares it with columnCount to tell whether
     * a second row exists.
     */
    public int itemCount = GRID_ITEM_COUNT_5;
    public GridLayoutManager layoutManager;
    public SpacingItemDecoration itemDecoration;
    /**
     * One fixed Runnable instance, so removeCallbacks in onDetachedFromWindow cancels the exact
     * task that updateItemWidth posted.
     */
    public final Runnable adjustmentTask = this::resetItemDecoration;

    public SuggestAppRecyclerView(Context context) {
        super(context);
    }

    public SuggestAppRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuggestAppRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Visits only the children currently attached; any other child type is logged and left as it
     * is.
     */
    public final void notifyChildrenTouchEnd() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof RecentUseAppItemView) {
                ((RecentUseAppItemView) childAt).cardScaleUp();
            } else {
                HiSearchLog.logInfo(TAG, "children is null or not cusCardView ");
            }
        }
    }

    /**
     * The column count must be read before createLayoutManager, which sizes the grid from it, and
     * before the decoration is rebuilt, whose offsets divide by it.
     */
    public void setupLayout() {
        updateBottomMargin();
        columnCount = UiUtil.getCorrectedColumnCount();
        createLayoutManager();
        resetItemDecoration();
        setItemAnimator(new SuggestItemAnimator());
    }

    public final void createLayoutManager() {
        layoutManager = new GridLayoutManager(getContext(), columnCount) {
            @Override
            public boolean canScrollVertically() {
                // Returning false stops the grid from scrolling vertically on its own, so vertical
                // drags are left to the enclosing layout.
                return false;
            }
        };
        setLayoutManager(layoutManager);
    }

    public final void updateBottomMargin() {
        // The cast requires the parent to be a LinearLayout. The margin is written into the
        // existing params object, so it takes effect at the next layout pass.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        int margin;
        if (DeviceUtil.isPadMode()) {
            margin = UiUtil.getDimensionPixelSizeSafe(2131166398);
        } else {
            margin = UiUtil.getDimensionPixelSizeSafe(2131166480);
        }

        lp.setMargins(0, 0, 0, margin);
    }

    /**
     * Removing the previous decoration before adding the new one keeps a single spacing
     * decoration. Adding it makes RecyclerView recompute the offsets with the current columnCount.
     */
    public final void resetItemDecoration() {
        removeItemDecoration(itemDecoration);
        itemDecoration = new SpacingItemDecoration();
        addItemDecoration(itemDecoration);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is not masked, so multi-touch pointer actions fall through to default and
        // record nothing.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                HiSearchLog.logInfo(TAG, "rcv up or cancle");
                SuggestAppDao.setSceneTimestamp(System.currentTimeMillis());
                notifyChildrenTouchEnd();
                break;
            case MotionEvent.ACTION_DOWN:
                HiSearchLog.logInfo(TAG, "rcv down");
                SuggestAppDao.setPendingTimestamp(System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_MOVE:
                HiSearchLog.logInfo(TAG, "rcv move");
                break;
            default:
                break;
        }
        // The event is always passed on to super, so the logging and timestamps never consume a
        // touch.
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void updateItemWidth(int parentWidth) {
        // The first attached child's padding stands for every item; with no children laid out,
        // nothing changes.
        View childView = layoutManager.getChildAt(0);
        if (childView == null) {
            return;
        }
        // Example: parentWidth 1000 and 5 columns give 200; child paddings of 10 and 10 leave 180,
        // which is then capped at UiUtil.getAdjustedPadding().
        int itemPadding = parentWidth / columnCount - childView.getPaddingLeft() - childView.getPaddingRight();
        if (itemPadding > UiUtil.getAdjustedPadding()) {
            itemPadding = UiUtil.getAdjustedPadding();
        }

        // Only a SuggestAppAdapter receives the value; with any other adapter, no refresh or
        // respacing is posted.
        if (getAdapter() instanceof SuggestAppAdapter) {
            SuggestAppAdapter adapter = (SuggestAppAdapter) getAdapter();
            adapter.setSpanCount(itemPadding);
            adapter.notifyDataSetChanged();
            // Recompute item spacing once the adapter has re-bound its items
            postDelayed(adjustmentTask, DELAY_UPDATE_MS);
        }
    }

    /**
     * Returns the cached count from the last setup or configuration change; it does not query
     * UiUtil again.
     */
    public int getCorrectedColumnCount() {
        return columnCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        columnCount = UiUtil.getCorrectedColumnCount();
        // The layout manager is still null if setupLayout never ran; then only the cached count
        // changes.
        if (layoutManager != null) {
            layoutManager.setSpanCount(columnCount);
        }
        resetItemDecoration();
        updateBottomMargin();

        // Resetting the height to WRAP_CONTENT lets the grid remeasure for a row count that may
        // have changed with the column count.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (getAdapter() instanceof SuggestAppAdapter) {
            SuggestAppAdapter adapter = (SuggestAppAdapter) getAdapter();
            // Unlike updateItemWidth, this passes the full adjusted padding, without deriving it
            // from the current width.
            adapter.setSpanCount(UiUtil.getAdjustedPadding());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(adjustmentTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Height-only changes are ignored.
        if (oldw == w) {
            return;
        }
        HwSearchApp instance = HwSearchApp.getInstance();
        // Phones that are neither foldable nor tablet return here, so widths are adjusted only on
        // those devices.
        if (instance == null || (!DeviceUtil5.isFoldableDevice() && !DeviceUtil5.isTabletDevice())) {
            return;
        }
        Activity topActivity = instance.getTopActivity();
        if (topActivity == null) {
            HiSearchLog.logErrorMessage(TAG, "onSizeChanged: activity is null");
            return;
        }
        if (layoutManager == null || layoutManager.getChildCount() <= 0) {
            HiSearchLog.logErrorMessage(TAG, "onSizeChanged: mGridLayoutManager is null or childCount item is zero");
            return;
        }
        // Item width is recomputed only in split-screen, or in split or freeform windows when
        // multi-window is supported.
        if (UiUtil.isSplitScreenMode(topActivity)
                || (DeviceUtil5.isMultiWindowSupported() && UiUtil.isSplitOrFreeform(topActivity))) {
            updateItemWidth(w);
        }
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Computes each item's offsets from the enclosing view's columnCount and itemCount. As a side
     * effect, it also sets the parent's left padding.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With no attached children, outRect is left untouched.
            if (parent.getChildCount() <= 0) {
                return;
            }

            int suggestionWidth = ScreenSizeUtils.getContentWidthForBoard()
                    - UiUtil.getDimensionPixelSizeSafe(2131166410);
            // In multi-window the measured width is used; otherwise the board content width less a
            // fixed dimension.
            int availableWidthMode = UiUtil.isInMultiWindow(HwSearchApp.getInstance().getHomeActivity())
                    ? getMeasuredWidth() : suggestionWidth;

            int itemSize = UiUtil.getDimensionPixelSizeSafe(2131166465);
            if (UiUtil.isFontScaleXLarge()) {
                itemSize = UiUtil.getDimensionPixelSizeSafe(2131166471);
            }

            // Example: width 1000, 5 columns, item size 150 gives 50. Each item is shifted 50 to
            // the right, and the parent's -50 left padding cancels the extra gap before the first
            // column. Floating window mode uses the fixed spacing instead.
            int addPaddingLeft = availableWidthMode / columnCount - itemSize;
            int index = parent.getChildAdapterPosition(view);
            if (addPaddingLeft > 0 && UiUtil.getHomeActivityMode() != WindowModeCompat.WINDOW_MODE_FLOATING) {
                parent.setPadding(-addPaddingLeft, 0, 0, 0);
                outRect.left = addPaddingLeft;
            } else {
                parent.setPadding(0, 0, 0, 0);
                int horizontalSpacing = UiUtil.getDimensionPixelSizeSafe(2131166416);
                // With 5 columns and spacing s: index 0 gets left 0 and right s, index 4 gets left
                // s and right 0, and index 7 (column 2) gets s on both sides.
                if (index % columnCount == 0) {
                    outRect.left = 0;
                    outRect.right = horizontalSpacing;
                } else {
                    int temp = index % columnCount;
                    int last = columnCount - 1;
                    outRect.left = horizontalSpacing;
                    if (temp == last) {
                        outRect.right = 0;
                    } else {
                        outRect.right = horizontalSpacing;
                    }
                }
            }

            // Only the first row gets bottom spacing, and only when itemCount shows more items
            // than one row holds.
            if (itemCount > columnCount && index < columnCount) {
                outRect.bottom = UiUtil.getDimensionPixelSizeSafe(2131166401);
            }

            // Every offset query also asks the item and parent to lay out again and redraws the
            // parent, so the padding set above is applied.
            view.requestLayout();
            parent.invalidate();
            parent.requestLayout();
        }
    }
}

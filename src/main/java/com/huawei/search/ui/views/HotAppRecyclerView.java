/*
 * Shows hot apps in a non-scrolling grid whose column count comes from UiUtil and is refreshed on
 * configuration changes. setupAdapter must run first: it creates the adapter, sizes the view pool,
 * builds the grid manager, replaces the spacing decoration and sets the margins. On layout, large
 * devices in split-screen, or foldables in split or freeform windows, shrink the icon size to fit
 * each column. A configuration change resets the icon size, margins, span count and height. The
 * decoration reads the column count from this view and an item count that updateGridLayout copies
 * from the adapter.
 */
package com.huawei.search.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.HomeActivity;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.FixedRecyclerView;

import unnamed.DeviceUtil;
import unnamed.DisplayUtil;
import unnamed.HiSearchLog;
import unnamed.HotAppAdapter;
import unnamed.ScreenSizeUtils;

public class HotAppRecyclerView extends FixedRecyclerView {

    public HotAppAdapter adapter;

    public GridLayoutManager gridLayoutManager;

    public GridItemDecoration itemDecoration;

    public int columnCount;

    public HotAppRecyclerView(Context context) {
        super(context);
    }

    public HotAppRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotAppRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void resetHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public void setupAdapter() {
        adapter = new HotAppAdapter();
        setAdapter(adapter);

        final int viewType = 0;
        // Keeps two rows' worth of cells of view type 0 in the pool; e.g. 4 columns keeps 8.
        final int maxRecycleCount = UiUtil.getCorrectedColumnCount() * 2;
        getRecycledViewPool().setMaxRecycledViews(viewType, maxRecycleCount);
        // At the first call the decoration is still null, so its item count is first set by a
        // later updateGridLayout.
        updateGridLayout();
        removeItemDecoration(itemDecoration);
        itemDecoration = new GridItemDecoration();
        addItemDecoration(itemDecoration);
        updateMargins();
    }

    /**
     * Requires RelativeLayout parameters; only the bottom margin is non-zero, with a separate size
     * on pads. No layout is requested here; resetHeight does that after a configuration change.
     */
    public final void updateMargins() {
        final int screenTB = 0;
        int bottomMargin;
        if (DeviceUtil.isPadDevice()) {
            bottomMargin = UiUtil.getDimensionPixelSize(2131166398);
        } else {
            bottomMargin = UiUtil.getDimensionPixelSize(2131166480);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.setMargins(screenTB, screenTB, screenTB, bottomMargin);
    }

    public void updateGridLayout() {
        columnCount = UiUtil.getCorrectedColumnCount();
        HiSearchLog.info("HotAppRecyclerView", "mCorrectedColumnCount " + columnCount, new Object[0]);

        if (gridLayoutManager != null) {
            gridLayoutManager.setSpanCount(columnCount);
        } else {
            // Created once with vertical scrolling turned off; later calls only change the span
            // count.
            gridLayoutManager = new GridLayoutManager(getContext(), columnCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            setLayoutManager(gridLayoutManager);
        }

        if (itemDecoration != null) {
            itemDecoration.setItemCount(adapter.getItemCount());
        }
    }

    /**
     * Only large devices with a home activity and at least one laid-out child adjust icons. In
     * split-screen, a three-column grid keeps its size and other counts are resized. On foldables
     * in split or freeform, the icon is resized when the width is below half the screen height and
     * either the column count is not 3 or the width is at most a third of the screen height. For
     * example, 3 columns with a width between those two bounds are left alone.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        HwSearchApp app = HwSearchApp.getInstance();
        if (app == null || !DisplayUtil.isLargeDevice(app)) {
            return;
        }

        HomeActivity activity = app.getHomeActivity();
        if (activity == null) {
            return;
        }

        if (gridLayoutManager == null || gridLayoutManager.getChildCount() <= 0) {
            HiSearchLog.error("HotAppRecyclerView", "onSizeChanged: mGridLayoutManager is null "
                + "or childCount item is zero");
            return;
        }

        int itemWidth = getMeasuredWidth();
        if (UiUtil.isSplitScreenMode(activity)) {
            if (columnCount == 3) {
                return;
            }

            updateItemWidth(itemWidth);
        }
        if (!DisplayUtil.isFoldableDevice()) {
            return;
        }
        if (UiUtil.isSplitOrFreeform(activity)) {
            if (columnCount != 3 || itemWidth >= ScreenSizeUtils.getHalfScreenHeight()
                || itemWidth <= ScreenSizeUtils.getThirdScreenHeight()) {
                if (itemWidth < ScreenSizeUtils.getHalfScreenHeight()) {
                    updateItemWidth(itemWidth);
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void updateItemWidth(int itemWidth) {
        View view = gridLayoutManager.getChildAt(0);
        if (view == null) {
            return;
        }
        int width = itemWidth / columnCount - view.getPaddingLeft() - view.getPaddingRight();
        int newIconWidth = width > UiUtil.getAdjustedPadding() ? UiUtil.getAdjustedPadding() : width;
        adapter.setIconSize(newIconWidth);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Icon size returns to the default cap before onLayout may shrink it again.
        if (adapter != null) {
            adapter.setIconSize(UiUtil.getAdjustedPadding());
            adapter.notifyDataSetChanged();
        }

        updateMargins();
        updateGridLayout();
        // Back to wrap content so the height follows the new row count.
        resetHeight();
    }

    public class GridItemDecoration extends RecyclerView.ItemDecoration {
        public int itemCount;

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildCount() <= 0) {
                return;
            }

            int screenWidth = UiUtil.getAvailableWidth();
            HomeActivity activity = HwSearchApp.getInstance().getHomeActivity();
            if (UiUtil.isInMultiWindow(activity)) {
                screenWidth = getMeasuredWidth();
            }
            int position = parent.getChildAdapterPosition(view);
            int spaceMargin = UiUtil.getDimensionPixelSize(2131166465);
            if (UiUtil.isFontScaleXLarge()) {
                spaceMargin = UiUtil.getDimensionPixelSize(2131166471);
            }
            // Per-column width minus the margin, e.g. 1080 / 4 - 30 = 240; a larger margin is used
            // at extra-large font scale.
            int space = screenWidth / getColumnCount(HotAppRecyclerView.this) - spaceMargin;

            // Positive space offsets every item right by space while the parent's negative left
            // padding pulls the grid back by the same amount; zero or less falls back to fixed
            // column spacing.
            if (space > 0) {
                parent.setPadding(-space, 0, 0, 0);
                outRect.left = space;
            } else {
                applyItemRect(HotAppRecyclerView.this, parent, position, outRect);
            }
            // When there are more items than columns, the first row gets a bottom gap that
            // separates it from the second.
            if (itemCount > getColumnCount(HotAppRecyclerView.this)
                && position < getColumnCount(HotAppRecyclerView.this)) {
                outRect.bottom = UiUtil.getDimensionPixelSize(2131166401);
            }
        }
    }

    public static void applyItemRect(HotAppRecyclerView hotAppRecyclerView,
        RecyclerView parent, int position, Rect outRect) {
        hotAppRecyclerView.computeItemRect(parent, position, outRect);
    }

    public static int getColumnCount(HotAppRecyclerView hotAppRecyclerView) {
        return hotAppRecyclerView.columnCount;
    }

    /**
     * Resets the parent padding, then gives the first column no left gap, the last column no right
     * gap and every other side the margin. With 4 columns, positions 0 to 3 get (0, m), (m, m),
     * (m, m), (m, 0).
     */
    public final void computeItemRect(RecyclerView parent, int position, Rect outRect) {
        final int defaultBorder = 0;
        parent.setPadding(defaultBorder, defaultBorder, defaultBorder, defaultBorder);

        final int spaceMargin = UiUtil.getDimensionPixelSize(2131166416);
        if (position % columnCount == 0) {
            outRect.left = defaultBorder;
        } else {
            outRect.left = spaceMargin;
            if (position % columnCount == columnCount - 1) {
                outRect.right = defaultBorder;
                return;
            }
        }
        outRect.right = spaceMargin;
    }
}

/*
 * Lets layout code measure and move RecyclerView children along one axis without knowing which
 * axis it is. The static factories return anonymous subclasses that route each abstract query to
 * the layout manager's left/right/width calls for horizontal or top/bottom/height calls for
 * vertical, while the "InOther" methods read the cross axis. Each instance also remembers the
 * total space seen at its last cacheTotalSpace call, so getTotalSpaceChange can report how much
 * the available space has grown or shrunk since then.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 布局方向帮助类
 *
 */
public abstract class OrientationHelper {
    /**
     * Sentinel meaning no total space has been cached yet.
     */
    private static final int INVALID_SIZE = Integer.MIN_VALUE;
    public final RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds the sentinel until cacheTotalSpace first runs.
     */
    public int mLastTotalSpace = INVALID_SIZE;
    /**
     * Scratch rectangle shared by both transformed-bound methods; each call overwrites it, so its
     * edge is read immediately after it is filled.
     */
    public final Rect mTmpRect = new Rect();

    /**
     * 构造函数
     *
     * @param layoutManager 布局管理器
     */
    public OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    /**
     * 创建水平方向帮助类
     *
     * @param layoutManager 布局管理器
     * @return 布局方向帮助类
     */
    public static OrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // Horizontal axis: start and end are left and right, size is width, and the other axis is
        // height.
        return new OrientationHelper(layoutManager) {
            @Override
            public int getModeInOther() {
                // Measure-spec mode of the cross axis, which is height here.
                return mLayoutManager.getHeightMode();
            }

            @Override
            public int getDecoratedStart(View view) {
                RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
                // Start includes the left margin, so it lies left of the decorated edge by that
                // margin.
                return mLayoutManager.getDecoratedLeft(view) - params.leftMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
                // Cross-axis size: decorated measured height plus top and bottom margins.
                return (mLayoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin);
            }

            @Override
            public int getEndPadding() {
                return mLayoutManager.getPaddingRight();
            }

            @Override
            public int getEnd() {
                // Full width with padding included, unlike getEndAfterPadding.
                return mLayoutManager.getWidth();
            }

            @Override
            public void offsetChildren(int amount) {
                mLayoutManager.offsetChildrenHorizontal(amount);
            }

            @Override
            public int getStartAfterPadding() {
                return mLayoutManager.getPaddingLeft();
            }

            @Override
            public int getDecoratedEnd(View view) {
                RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
                // End includes the right margin, mirroring getDecoratedStart.
                return mLayoutManager.getDecoratedRight(view) + params.rightMargin;
            }

            @Override
            public int getEndAfterPadding() {
                // Last usable x coordinate: width less right padding.
                return mLayoutManager.getWidth() - mLayoutManager.getPaddingRight();
            }

            @Override
            public int getTotalSpace() {
                // E.g. width 1080 with left padding 20 and right padding 40 gives 1020.
                return mLayoutManager.getWidth() - mLayoutManager.getPaddingLeft()
                    - mLayoutManager.getPaddingRight();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
                // Main-axis size: decorated measured width plus left and right margins.
                return mLayoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }

            @Override
            public int getTransformedEndWithDecoration(View view) {
                // Passing true includes decoration insets, and the bounding box reflects the
                // view's transform.
                mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
                return mTmpRect.right;
            }

            @Override
            public int getTransformedStartWithDecoration(View view) {
                mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
                return mTmpRect.left;
            }

            @Override
            public int getMode() {
                // Measure-spec mode of the main axis, which is width here.
                return mLayoutManager.getWidthMode();
            }
        };
    }

    /**
     * 创建垂直方向帮助类
     *
     * @param layoutManager 布局管理器
     * @return 布局方向帮助类
     */
    public static OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // Vertical mirror of the horizontal helper: top, bottom and height on the main axis, width
        // across it.
        return new OrientationHelper(layoutManager) {
            @Override
            public int getModeInOther() {
                return mLayoutManager.getWidthMode();
            }

            @Override
            public int getDecoratedStart(View view) {
                RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
                // Top edge of the decorated view minus its top margin.
                return mLayoutManager.getDecoratedTop(view) - params.topMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
                // Cross-axis size: decorated measured width plus left and right margins.
                return (mLayoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin);
            }

            @Override
            public int getEndPadding() {
                return mLayoutManager.getPaddingBottom();
            }

            @Override
            public int getEnd() {
                return mLayoutManager.getHeight();
            }

            @Override
            public void offsetChildren(int amount) {
                mLayoutManager.offsetChildrenVertical(amount);
            }

            @Override
            public int getStartAfterPadding() {
                return mLayoutManager.getPaddingTop();
            }

            @Override
            public int getDecoratedEnd(View view) {
                RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
                // Bottom edge of the decorated view plus its bottom margin.
                return mLayoutManager.getDecoratedBottom(view) + params.bottomMargin;
            }

            @Override
            public int getEndAfterPadding() {
                // Last usable y coordinate: height less bottom padding.
                return mLayoutManager.getHeight() - mLayoutManager.getPaddingBottom();
            }

            @Override
            public int getTotalSpace() {
                // E.g. height 1920 with top padding 50 and bottom padding 70 gives 1800.
                return mLayoutManager.getHeight() - mLayoutManager.getPaddingTop()
                    - mLayoutManager.getPaddingBottom();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
                // Main-axis size: decorated measured height plus top and bottom margins.
                return mLayoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }

            @Override
            public int getTransformedEndWithDecoration(View view) {
                mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
                // Same transformed box as the horizontal helper, read at its bottom edge instead
                // of its right.
                return mTmpRect.bottom;
            }

            @Override
            public int getTransformedStartWithDecoration(View view) {
                mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
                return mTmpRect.top;
            }

            @Override
            public int getMode() {
                return mLayoutManager.getHeightMode();
            }
        };
    }

    /**
     * 创建 OrientationHelper
     *
     * @param layoutManager 布局管理器
     * @param orientation   方向
     * @return 布局方向帮助类
     */
    public static OrientationHelper create(RecyclerView.LayoutManager layoutManager, int orientation) {
        // Only RecyclerView.HORIZONTAL and RecyclerView.VERTICAL are accepted.
        switch (orientation) {
            case RecyclerView.HORIZONTAL:
                return createHorizontalHelper(layoutManager);
            case RecyclerView.VERTICAL:
                return createVerticalHelper(layoutManager);
            default:
                // Any other orientation value is rejected here instead of producing a helper.
                throw new IllegalArgumentException("invalid orientation");
        }
    }

    /**
     * First usable coordinate on the main axis, which is the start padding.
     */
    public abstract int getStartAfterPadding();

    /**
     * Last usable coordinate on the main axis: full size minus end padding.
     */
    public abstract int getEndAfterPadding();

    /**
     * Outer start edge of a child including its decoration and start margin.
     */
    public abstract int getDecoratedStart(View child);

    /**
     * Outer end edge of a child including its decoration and end margin.
     */
    public abstract int getDecoratedEnd(View child);

    public abstract int getEnd();

    /**
     * 获得末端填充余量
     *
     * @return 余量
     */
    public abstract int getEndPadding();

    /**
     * Moves the children along the main axis by amount pixels; negative values move them toward
     * the start.
     */
    public abstract void offsetChildren(int amount);

    public abstract int getDecoratedMeasurement(View view);

    /**
     * Child size across the main axis, margins included.
     */
    public abstract int getDecoratedMeasurementInOther(View view);

    /**
     * Transformed end edge of a child with decorations, read from the shared scratch rectangle.
     */
    public abstract int getTransformedEndWithDecoration(View view);

    public abstract int getTransformedStartWithDecoration(View view);

    /**
     * 获得布局管理器
     *
     * @return 布局管理器
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public abstract int getModeInOther();

    public abstract int getMode();

    /**
     * 计算总间距改变量
     *
     * @return 总间距
     */
    public int getTotalSpaceChange() {
        // Returns 0 until a size has been cached; otherwise e.g. a cached 1000 and a current 1020
        // give 20, and shrinking gives a negative value.
        return (INVALID_SIZE == mLastTotalSpace) ? 0 : getTotalSpace() - mLastTotalSpace;
    }

    /**
     * 获取可布局空间总值
     *
     * @return 总值
     */
    public abstract int getTotalSpace();

    /**
     * 记录总间距
     */
    public void cacheTotalSpace() {
        // Snapshot used by getTotalSpaceChange; calling this again moves that baseline to the
        // current size.
        mLastTotalSpace = getTotalSpace();
    }
}

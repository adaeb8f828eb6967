/*
 * Measures recommendation chips for a FlowLayout, capping the maximum width of each TextView by
 * the item count so that later chips fit beside the first. The width of item 0 is stored in
 * firstItemWidth during the same pass, and later items are limited to maxWidth minus one spacing
 * minus that width. With exactly three items, adjustThirdItem rebalances the second and third
 * chips and measures the already queued second item again. Measured views go into the caller's
 * queue in order, and the computed line count is returned.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.huawei.search.ui.history.views.FlowLayout;

import java.util.Queue;

import unnamed.HiSearchLog;

public class RecommendFlowLayout extends FlowLayout {
    public int firstItemWidth;
    public int secondItemWidth;

    public RecommendFlowLayout(Context context) {
        super(context);
    }

    public RecommendFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overwrites itemHeight with the pixel size. measureLines can only raise it from there,
     * through Math.max.
     */
    public void setLineHeight(int lineHeightResId) {
        itemHeight = getResources().getDimensionPixelSize(lineHeightResId);
    }

    /**
     * Partial items are never placed.
     */
    @Override
    public boolean hasSpaceForPartial(int lineWidth, int columnWidth) {
        // With false returned, FlowLayout never places a chip that would only partly fit on a
        // line.
        return false;
    }

    //测量步骤，重新一些原来流式布局的计算逻辑
    @Override
    public int measureLines(int maxWidth, Queue<View> itemQueue) {
        int children;
        // An UNSPECIFIED spec with size 0 lets each chip measure at its natural width, limited
        // only by any setMaxWidth applied before measuring.
        int newView = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int viewCount = adapter.getCount();
        int lines = 1;
        int lineWidth = 0;
        int childWidth;
        int availableWidthAfterFirstItem = 0;
        for (int index = 0; index < viewCount; index++) {
            View newView2 = adapter.obtainView(this, index);
            if (newView2 == null) {
                continue;
            }
            // This relies on item 0 having been measured earlier in the same pass. For example,
            // with maxWidth 1000, spacing 20 and a first chip 300 wide, the available width is
            // 680. Two items cap the second chip at 680, four or more cap each chip at 340, and
            // exactly three leave the cap to adjustThirdItem.
            if (newView2 instanceof TextView && index > 0) {//上一行分布情况计算
                availableWidthAfterFirstItem = maxWidth - horizontalSpacing - firstItemWidth;
                if (viewCount == 2) {//item只有两个时，第二个item占剩余宽度的
                    ((TextView) newView2).setMaxWidth(availableWidthAfterFirstItem);
                } else if (viewCount > 3) {//两行分布情况
                    ((TextView) newView2).setMaxWidth(availableWidthAfterFirstItem / 2);
                }
            }
            // Binding happens after setMaxWidth and before measure, so the measured width already
            // reflects the cap.
            adapter.bindView(this, newView2, index);
            newView2.measure(newView, newView);
            childWidth = newView2.getMeasuredWidth();
            if (index == 0) {
                firstItemWidth = childWidth;
            } else {
                if (viewCount == 3) {
                    if (index == 1) {
                        secondItemWidth = childWidth;
                    } else {
                        // Only the third of exactly three items gets here. By then the second
                        // item's width is stored and items 0 and 1 are in the queue.
                        adjustThirdItem(availableWidthAfterFirstItem, childWidth, newView2, itemQueue, newView);
                    }
                }
            }
            children = newView2.getMeasuredHeight();
            itemHeight = Math.max(itemHeight, children);
            // A chip that would overflow starts a new line. lineWidth is reset and the chip's own
            // width is added further down, so it opens the new line.
            if (lineWidth + childWidth > maxWidth) {
                lineWidth = 0;
                lines++;
            }

            // If the queue rejects a view, the loop stops and returns the lines counted so far.
            if (!itemQueue.offer(newView2)) {
                HiSearchLog.logErrorMessage("RecommendFlowLayout", "prepare error");
                break;
            }
            //item数小于4个并且已为最后一个item
            if (viewCount < 4 && index == viewCount - 1) {
                // When there are fewer than four items, the result is forced to 1 once the last
                // one is queued, even if the width check above wrapped it.
                lines = 1;
                break;
            }
            if (lines > 2) {
                // The loop stops once a third line begins. The chip that opened it is already
                // queued, and 3 is returned.
                break;
            }

            // Spacing is added after every chip, so a chip fits only when the previous widths plus
            // their spacings plus its own width stay within maxWidth.
            lineWidth += childWidth + horizontalSpacing;
        }

        return lines;
    }

    /**
     * Here newView is the third chip and newView2 is the measure spec. lastWidth is an even split
     * of the space left beside the first chip. For example, available 680 and spacing 20 give (680
     * - 20) / 2 = 330. If both chips are at least 330, both are capped at 330. If only the second
     * is, it gets 680 minus the third's width minus 20. If only the third is, it gets 680 minus
     * the second's width minus 20. Otherwise nothing is rebound.
     */
    public final void adjustThirdItem(int availableWidthAfterFirstItem, int childWidth, View newView, Queue<View> itemQueue, int newView2) {
        int lastWidth = (availableWidthAfterFirstItem - horizontalSpacing) / 2;

        if (secondItemWidth >= lastWidth && childWidth >= lastWidth) {//如果第一行的平均分布大于平均分布50%，最后一行平均分布
            // Items 0 and 1 are taken out of the queue and put back in the same order, so the
            // second chip can be capped and measured again. This assumes the queue holds only
            // those two items at this point.
            View firstItem = itemQueue.poll();
            View secondItem = itemQueue.poll();
            itemQueue.offer(firstItem);
            ((TextView) secondItem).setMaxWidth(lastWidth);
            adapter.bindView(this, secondItem, 1);
            secondItem.measure(newView2, newView2);
            itemQueue.offer(secondItem);
            ((TextView) newView).setMaxWidth(lastWidth);
        } else if (secondItemWidth >= lastWidth && childWidth <= lastWidth) {//第一行第二个item大于其均分宽度，第三个小于其均分宽度，第二项均分剩余宽度
            View firstItem = itemQueue.poll();
            View secondItem = itemQueue.poll();
            itemQueue.offer(firstItem);
            ((TextView) secondItem).setMaxWidth(availableWidthAfterFirstItem - childWidth - horizontalSpacing);
            adapter.bindView(this, secondItem, 1);
            secondItem.measure(newView2, newView2);
            itemQueue.offer(secondItem);
            ((TextView) newView).setMaxWidth(childWidth);//第二行第一个item占比剩余宽度
        } else if (secondItemWidth <= lastWidth && childWidth >= lastWidth) {//第一行的第二个item小于其均分宽度，第三个大于其均分宽度，第三项均分剩余宽度
            ((TextView) newView).setMaxWidth(availableWidthAfterFirstItem - secondItemWidth - horizontalSpacing);//第二行第一个item占剩余宽度
        } else {//三项均小于均分，均分
            return;
        }
        // The third chip is bound and measured again with its new cap. measureLines has already
        // read its old width.
        adapter.bindView(this, newView, 2);
        newView.measure(newView2, newView2);
    }

}

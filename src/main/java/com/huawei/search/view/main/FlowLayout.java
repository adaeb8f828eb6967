/*
 * Arranges children in rows that wrap when the next child would overflow the width, mirroring
 * positions for right-to-left layouts. Measuring caps TextView children to half the last measured
 * width, or the whole width under large font scaling, fixes each child's height to rowHeight,
 * totals the wrapped height and saves the summed child widths to preferences. Layout then removes
 * each child that lands below the third row, finding it again by its Integer tag.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.search.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.DisplayUtils;

public class FlowLayout extends ViewGroup {
    private static final String TAG = "FlowLayout";

    /**
     * 竖向间隙
     */
    public int verticalSpacing;

    /**
     * 横向间隙
     */
    public int horizontalSpacing;

    /**
     * 单行高度
     */
    public int rowHeight;

    public FlowLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor loads the sizes; the one-argument constructor leaves spacing and
     * rowHeight at 0. Under large font scale a 35-pixel base at scale 2.0 becomes 35 * 2.0 / 1.75
     * = 40.
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        rowHeight = context.getResources().getDimensionPixelSize(R.dimen.hotword_text_size);
        if (DisplayUtils.isLargeFontScale()) {
            rowHeight = (int) (rowHeight * DisplayUtils.getFontScale() / 1.75f);
        }

        verticalSpacing = context.getResources().getDimensionPixelSize(R.dimen.item_space);
        horizontalSpacing = context.getResources().getDimensionPixelSize(R.dimen.item_space);
    }

    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        // LayoutParams resolves to ViewGroup.LayoutParams here, so any non-null params pass.
        return p instanceof LayoutParams;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        int row = 0;
        int col;
        int x = 0;
        int y = row;

        int width = r - l;
        // 超出行数、需要移除的子view的tag
        List<Integer> view = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();
            col = childw;
            // Rows advance by the fixed step rowHeight plus verticalSpacing, not by the children's
            // measured heights.
            if ((x + col) > width){
                x = 0;
                y += rowHeight + verticalSpacing;
            }
            int right;
            int left;
            if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                // In RTL, x counts from the right edge: with width 1000 and x 0, a 200-wide child
                // spans 800 to 1000.
                right = width - x;
                left = right - col;
            } else {
                left = x;
                right = left + col;
            }
            child.layout(left, y, right, y + childh);
            x += col + horizontalSpacing;

            // 只保留前三行，之后各行的子view移除
            if (y > (rowHeight + verticalSpacing + verticalSpacing + rowHeight)) {
                // The tag is cast to Integer. With rowHeight 40 and spacing 8 the cutoff is 96, so
                // rows at y 0, 48 and 96 stay and the row at 144 is collected.
                Integer tag = (Integer) child.getTag();
                view.add(tag);
            }
        }

        // Removal waits until positioning ends so child indices do not shift inside the loop.
        int size = view.size();
        for (int index = 0; index < size; index++) {
            View childHistoryView = findViewWithTag(view.get(index));
            if (childHistoryView == null) {
                Logger.warn(TAG, "childHistoryView null");
                continue;
            }
            removeView(childHistoryView);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemWidth;
        // This is the width from the previous pass, so the first pass sees 0 and applies no cap.
        // With 1000 and spacing 20, two per row gives (1000 - 20 - 20) / 2 = 480.
        int viewWidth = getMeasuredWidth();
        // 每行可容纳的item数，用于限制单个item的最大宽度
        int space = 2;
        if (DisplayUtils.isLargeFontScale()) {
            space = 1;
        }
        if (viewWidth > 0) {
            itemWidth = (viewWidth - horizontalSpacing - horizontalSpacing) / space;
        } else {
            itemWidth = 0;
        }
        int wrap = MeasureSpec.getSize(widthMeasureSpec);
        wrap = wrap - getPaddingLeft() - getPaddingRight();
        int hight = MeasureSpec.getSize(heightMeasureSpec);
        hight = hight - getPaddingTop() - getPaddingBottom();

        int count = getChildCount();
        int line = 0;
        int row = 0;
        int col;
        int maxRow = 0;
        int lastWidth = 0;

        int widthSpec;
        // Every child is measured exactly rowHeight tall and at most the padded width wide.
        int heightSpec = MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            widthSpec = MeasureSpec.makeMeasureSpec(wrap, MeasureSpec.AT_MOST);
            if (itemWidth > 0 && child instanceof TextView) {
                ((TextView) child).setMaxWidth(itemWidth);
            }
            // Measure the child.
            child.measure(widthSpec, heightSpec);

            col = child.getMeasuredWidth();
            if (maxRow <= child.getMeasuredHeight()) {
                maxRow = child.getMeasuredHeight();
            }

            // line holds the top of the current row and grows by the tallest child so far plus
            // spacing.
            if (row + col > wrap) {
                row = 0;
                line += verticalSpacing + maxRow;
            }
            row += col + horizontalSpacing;
            // lastWidth keeps summing across wraps, so it is the one-line width of all visible
            // children plus one spacing each.
            lastWidth += col + horizontalSpacing;
        }

        if (getContext() != null) {
            SharedPreferences.Editor editor = getContext()
                    .getSharedPreferences("Search_Preference", Context.MODE_PRIVATE)
                    .edit();
            editor.putInt("SearchHistoryLastWidth", lastWidth);
            editor.apply();
        }

        int widthSize;
        int heightSize;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                widthSize = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
            default:
                // Non-exact widths report the padded width, which leaves padding out.
                widthSize = wrap;
                break;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                // The content height counts every row, including rows that layout later removes,
                // and is capped by the padded limit; UNSPECIFIED uses it uncapped.
                if (line + maxRow < hight) {
                    heightSize = line + maxRow;
                    break;
                }
                heightSize = hight;
                break;
            default:
                heightSize = line + maxRow;
                break;
        }

        setMeasuredDimension(widthSize, heightSize);
    }
}

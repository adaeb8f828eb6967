/*
 * Lays out its children as a grid of equal cells. onMeasure sets the cell width and height from
 * dimension resources and sizes the group to fit its rows. onLayout places child i at column i %
 * columnNum and row i / columnNum, adding the spacings read from XML attributes. The first child
 * is inset on its left by an extra dimension. columnNum comes from the attribute (default 3) or
 * from setColumnNum, and it must be above zero once children exist, because both passes divide by
 * it.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.search.R;

/**
 * 大搜联想-话题卡片按钮组
 */
public class SuggTopicButtonViewGroup extends ViewGroup {
    public int verticalSpacing = 0;
    public int horizontalSpacing = 0;
    public int columnNum = 3;
    public int childWidth = 0;
    public int childHeight = 0;

    /**
     * 大搜联想-话题卡片按钮组 构造方法
     *
     * @param context 上下文
     * @param attrs 属性集
     */
    public SuggTopicButtonViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 0 is horizontal spacing, 1 is vertical spacing, and 2 is
        // the column count, which defaults to 3.
        TypedArray attrArray =  context.obtainStyledAttributes(attrs, R.styleable.SuggTopicButtonViewGroup);
        if (attrArray != null) {
            verticalSpacing = attrArray.getDimensionPixelSize(1, 0);
            horizontalSpacing = attrArray.getDimensionPixelSize(0, 0);
            columnNum = attrArray.getInt(2, 3);
            attrArray.recycle();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Cells sit at whole multiples of the cell size plus spacing. For example, with 3
            // columns, child 4 is in column 1 and row 1, so left = childWidth + horizontalSpacing
            // and top = childHeight + verticalSpacing.
            int childLeft = childWidth * (i % columnNum) + horizontalSpacing * (i % columnNum);
            int childTop = childHeight * (i / columnNum) + verticalSpacing * (i / columnNum);
            if (i == 0) {
                // Only the left edge of the first child moves, so that child is narrower than its
                // cell by the inset.
                child.layout(childLeft + (int) getResources().getDimension(2131166411), childTop,
                        childLeft + childWidth, childTop + childHeight);
            } else {
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        // With no children, the size stays as super.onMeasure set it.
        if (childCount > 0) {
            // These resource values replace any width set through setChildWidth on every measure
            // that has children.
            childWidth = (int) getResources().getDimension(2131166506);
            childHeight = (int) getResources().getDimension(2131166458);
            // With fewer children than columns, the width shrinks to just those cells, each with
            // its trailing spacing. For example, 2 children give 2 * (childWidth +
            // horizontalSpacing).
            if (childCount < columnNum) {
                width = (childWidth + horizontalSpacing) * childCount;
            }
            // This is ceiling division. For example, 5 children in 3 columns give 1 + 1 = 2 rows,
            // so the height is 2 * childHeight + 1 * verticalSpacing + the first-child inset
            // dimension.
            int rows = (childCount / columnNum) + ((childCount % columnNum) != 0 ? 1 : 0);
            height = (rows * childHeight) + ((rows > 0 ? rows - 1 : 0) * verticalSpacing) + (int) getResources().getDimension(2131166411);
            setMeasuredDimension(width, height);
        }
    }

    public void setChildWidth(int width) {
        this.childWidth = width;
    }

    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
    }

    public int getColumnNum() {
        return columnNum;
    }

    public int getChildWidth() {
        return childWidth;
    }
}

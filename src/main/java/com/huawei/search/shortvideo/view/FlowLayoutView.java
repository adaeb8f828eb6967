/*
 * Lays children out left to right and wraps to a new line when the next child would exceed the
 * available width, with fixed gaps between children and between lines. onMeasure rebuilds the line
 * list from scratch on each pass, measuring every child and adding it to a line object. onLayout
 * then places each stored line below the previous one, so it depends on the list left by the
 * latest measure pass.
 */
package com.huawei.search.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.FlowLine;

/**
 * 流式布局
 *
 */
public class FlowLayoutView extends ViewGroup {
    public final List<FlowLine> lines = new ArrayList<>();
    public FlowLine currentLine;
    /**
     * Running width of the current line, including one trailing horizontalSpacing after each
     * child.
     */
    public int currentLineWidth = 0;

    public int defaultDisplayMode = 1;

    public int horizontalSpacing = 24;
    public int verticalSpacing = 24;
    /** Most lines shown; children that would start a further line are left out. */
    public int lineSize = Integer.MAX_VALUE;

    public FlowLayoutView(Context context) {
        super(context);
    }

    public FlowLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void ensureCurrentLine() {
        if (currentLine == null) {
            currentLine = new FlowLine();
        }
    }

    public final void reset() {
        lines.clear();
        currentLine = new FlowLine();
        currentLineWidth = 0;
    }

    /**
     * The trailing gap is removed before the width is stored. For example, two 100 px children
     * with spacing 24 accumulate 248, and the stored width is 224. A fresh line object is then
     * started for the caller to fill.
     */
    public final void finishLine() {
        if (currentLineWidth > 0) {
            currentLine.setWidth(currentLineWidth - horizontalSpacing);
        }
        if (currentLine != null) {
            lines.add(currentLine);
        }
        currentLineWidth = 0;
        currentLine = new FlowLine();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // Each line receives the left padding, its top and the content width. The top then moves
        // down by the line's height plus verticalSpacing.
        int parentWidth = getMeasuredWidth() - paddingLeft - getPaddingRight();
        for (FlowLine line : lines) {
            line.layout(defaultDisplayMode, paddingLeft, paddingTop, parentWidth, horizontalSpacing);
            paddingTop += line.getHeight() + verticalSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthUsed = 0;
        int heightUsed = 0;

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        reset();
        ensureCurrentLine();

        final int count = getChildCount();
        // measure all child views and break into lines by available width
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // An exact parent size becomes an upper bound for the children, so each child can
            // measure to its content instead of filling the row.
            int childWidthMeasureSpec = MeasureSpec
                    .makeMeasureSpec(sizeWidth, modeWidth == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeWidth);
            int childHeightMeasureSpec = MeasureSpec
                    .makeMeasureSpec(sizeHeight, modeHeight == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeHeight);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            widthUsed = child.getMeasuredWidth();
            // A child joins the current line unless the line already has content and the child
            // would overflow it; a lone child wider than the row still gets a line of its own.
            // Trace with width 300 and spacing 24: two children of 120 bring the running width to
            // 288, a third would reach 408, so the line closes.
            if (currentLineWidth > 0 && currentLineWidth + widthUsed > sizeWidth) {
                // With lineSize 2, one finished line plus the current one makes 2, so the loop
                // stops and the remaining children are not placed on any line.
                if (lines.size() + 1 >= lineSize) {
                    break;
                }
                finishLine();
            }
            currentLineWidth += widthUsed;
            currentLineWidth += horizontalSpacing;
            currentLine.setWidth(currentLineWidth);
            currentLine.addView(child);
        }
        // Stores the last, still open line; the contains check keeps it from being added twice.
        if (currentLine != null && !lines.contains(currentLine)) {
            finishLine();
        }
        for (FlowLine line : lines) {
            heightUsed += line.getHeight();
        }
        // lines always holds at least one entry by this point, even with no children, so the gap
        // count lines.size() - 1 is never negative.
        heightUsed += verticalSpacing * (lines.size() - 1);
        heightUsed += getPaddingBottom() + getPaddingTop();
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        // Width takes the full size from the width spec; height is the summed content height
        // resolved against the height spec.
        int sizeH = resolveSize(heightUsed, heightMeasureSpec);
        setMeasuredDimension(sizeW, sizeH);
    }

    public void setDefaultDisplayMode(int defaultDisplayMode) {
        this.defaultDisplayMode = defaultDisplayMode;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
    }
}

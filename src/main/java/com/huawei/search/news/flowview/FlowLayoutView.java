/*
 * Arranges children left to right in rows, starting a new row when the next child would not fit
 * the width inside padding. onMeasure measures every child, groups them into FlowLayoutLine rows
 * held in lines, and derives the height from those rows; onLayout then hands each row its offsets
 * and stacks the rows, so it relies on the lines built by the latest measure pass.
 * defaultDisplayMode and horizontalSpacing are passed through to each row when it places its
 * children.
 */
package com.huawei.search.news.flowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.FlowLayoutLine;

public class FlowLayoutView extends ViewGroup {
    public final List<FlowLayoutLine> lines = new ArrayList<>();
    public int horizontalSpacing = 24;
    public int verticalSpacing = 24;
    /**
     * Forwarded unchanged to every line in onLayout; the view itself never reads it otherwise.
     */
    public int defaultDisplayMode = 1;
    public FlowLayoutLine currentLine;
    /**
     * Sum of child widths on the open line, each followed by one horizontalSpacing, so it runs one
     * spacing past the last child.
     */
    public int currentLineWidth = 0;

    public FlowLayoutView(Context context) {
        super(context);
    }

    public FlowLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void ensureCurrentLine() {
        if (currentLine == null) {
            currentLine = new FlowLayoutLine();
        }
    }

    public final void resetLines() {
        this.lines.clear();
        currentLine = new FlowLayoutLine();
        currentLineWidth = 0;
    }

    /**
     * Removes the trailing spacing before recording the width: children of 100 and 100 with
     * spacing 24 give 248, stored as 224.
     */
    public final void finishLine() {
        if (currentLineWidth > 0) {
            currentLine.setUsedSpace(currentLineWidth - this.horizontalSpacing);
        }
        if (currentLine != null) {
            lines.add(currentLine);
        }
        currentLineWidth = 0;
        currentLine = new FlowLayoutLine();
    }

    @Override
    public LayoutParams generateLayoutParams(final AttributeSet attrs) {
        // Returning MarginLayoutParams lets children declared in XML keep their margin attributes.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        int lineTop = getPaddingStart();
        int lineStart = getPaddingTop();
        int availWidth = getMeasuredWidth() - lineTop - getPaddingEnd();
        for (FlowLayoutLine line : this.lines) {
            line.layoutChildren(this.defaultDisplayMode, lineTop, lineStart, availWidth, this.horizontalSpacing);
            // Each row is advanced by its tallest child plus verticalSpacing.
            lineStart = lineStart + line.getMaxHeight() + this.verticalSpacing;
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingStart() - getPaddingEnd();
        int availableHeight = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Lines are rebuilt on every measure pass, so changes to children or width take effect on
        // the next measure.
        resetLines();
        ensureCurrentLine();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            // EXACTLY is relaxed to AT_MOST so a child may be narrower than the full row instead
            // of being forced to fill it.
            child.measure(View.MeasureSpec.makeMeasureSpec(availableWidth, widthMode == View.MeasureSpec.EXACTLY ? View.MeasureSpec.AT_MOST : widthMode), View.MeasureSpec.makeMeasureSpec(availableHeight, heightMode == View.MeasureSpec.EXACTLY ? View.MeasureSpec.AT_MOST : heightMode));
            int childWidth = child.getMeasuredWidth();
            // The currentLineWidth > 0 test keeps at least one child per line, so a child wider
            // than the row still gets its own line. With width 300 and spacing 24, children of
            // 100, 100, 100 reach 248 after two, and 248 + 100 > 300 moves the third to a new
            // line.
            if (this.currentLineWidth > 0 && this.currentLineWidth + childWidth > availableWidth) {
                finishLine();
            }
            this.currentLineWidth += childWidth + this.horizontalSpacing;
            currentLine.setUsedSpace(this.currentLineWidth);
            currentLine.addView(child);
        }
        // Closes the last open line; with no children this adds one empty line.
        if (currentLine != null && !lines.contains(currentLine)) {
            finishLine();
        }
        int height = 0;
        for (FlowLayoutLine line : lines) {
            height += line.getMaxHeight();
        }
        // Spacing appears only between rows, so n rows add n - 1 gaps; the width always takes the
        // size given by the spec.
        height = height + (this.verticalSpacing * (lines.size() - 1)) + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void setDefaultDisplayMode(int mode) {
        this.defaultDisplayMode = mode;
    }
}

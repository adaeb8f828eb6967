package com.huawei.search.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layout of the pull-to-refresh views: the content fills it, the header sits just above its top
 * and the footer footerOffset below its bottom, so scrolling the layout pulls them into view.
 */
public class DrawLayout extends FrameLayout {
    public View headerChild;
    public View footerChild;
    /** Height of the header's content, read from it once it is laid out. */
    public int headerHeight;
    public int footerOffset;

    public DrawLayout(Context context) {
        super(context);
    }

    public DrawLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View header) {
        headerChild = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addFooterView(View footer) {
        footerChild = footer;
        addView(footer);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (headerChild != null) {
            if (headerHeight <= 0) {
                headerHeight = headerChild.getMeasuredHeight();
            }
            headerChild.layout(0, -headerChild.getMeasuredHeight(), width, 0);
        }
        if (footerChild != null) {
            footerChild.layout(0, height + footerOffset, width, height + footerOffset + footerChild.getMeasuredHeight());
        }
    }
}

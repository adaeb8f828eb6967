// Stand-in for the UI kit's HwViewPager: androidx ViewPager (its OnPageChangeListener is HwViewPager.OnPageChangeListener); page looping is not done.
package com.huawei.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class HwViewPager extends ViewPager {
    public HwViewPager(Context context) {
        super(context);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    /** ViewPager already mirrors pages for right-to-left layouts. */
    public void setAutoRtlLayoutEnabled(boolean enabled) {
    }

    /** Looping past the last page is not supported; the pager stops at both ends. */
    public void setSupportLoop(boolean supportLoop) {
    }
}

/*
 * Makes the pager as wide as its widest child rather than the width its parent offers.
 */
package com.huawei.search.ui.views.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.uikit.phone.hwviewpager.widget.HwViewPager;

public class WrapContentViewPagerHorizontal extends HwViewPager {
    public WrapContentViewPagerHorizontal(Context context) {
        super(context);
    }

    public WrapContentViewPagerHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int measureChild;

        int count = this.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED width lets each child report its natural width, while the parent's
            // height spec is passed on unchanged.
            child.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),heightMeasureSpec);
            measureChild = child.getMeasuredWidth();
            if (measureChild > maxWidth) {
                maxWidth = measureChild;
            }
        }

        // The pager is then measured at exactly that maximum; with no children the width is 0.
        super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
            heightMeasureSpec);
    }
}

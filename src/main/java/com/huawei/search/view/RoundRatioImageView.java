/*
 * Rounded image view whose height follows its width by a width:height weight set in code. Both
 * weights start at -1, which leaves measuring to the parent class until setWidthWeight and
 * setHeightWeight give positive values.
 */
package com.huawei.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.search.ui.views.roundedimageview.RoundedImageView;

public class RoundRatioImageView extends RoundedImageView {
    public int widthWeight;

    public int heightWeight;

    public RoundRatioImageView(Context context) {
        this(context, null);
    }

    public RoundRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        widthWeight = -1;
        heightWeight = -1;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeight = heightMeasureSpec;
        // Example: width 400 with weights 3:4 gives 400 * 4 / 3 = 533, truncated from 533.33; the
        // width spec passes through unchanged.
        if (heightWeight > 0 && widthWeight > 0) {
            newHeight = View.MeasureSpec.makeMeasureSpec((View.MeasureSpec.getSize(widthMeasureSpec) * heightWeight) / widthWeight, 1073741824);
        }
        super.onMeasure(widthMeasureSpec, newHeight);
    }

    /**
     * Neither setter requests a layout, so a new weight shows only at the next measure pass.
     */
    public void setHeightWeight(int heightWeight2) {
        heightWeight = heightWeight2;
    }

    public void setWidthWeight(int widthWeight2) {
        widthWeight = widthWeight2;
    }

}

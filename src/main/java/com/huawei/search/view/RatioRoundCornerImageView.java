/*
 * Rounded-corner image view that can set its height from its measured width, using a width:height
 * ratio read from XML attributes. When either ratio value is missing or not positive, measuring
 * goes to the parent class unchanged.
 */
package com.huawei.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.search.R;
import com.huawei.search.view.image.RoundCornerImageView;

public class RatioRoundCornerImageView extends RoundCornerImageView {
    /**
     * Read from attribute index 1 of the styleable; -1 when unset, which turns the ratio off.
     */
    public int widthRatio;

    /**
     * Read from attribute index 0; -1 when unset.
     */
    public int heightRatio;

    public RatioRoundCornerImageView(Context context) {
        this(context, null);
    }

    public RatioRoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioRoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        // Read only once, in the constructor; there are no setters, so the ratio is fixed for the
        // life of the view.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RatioRoundCornerImageView);
        widthRatio = typedArray.getInt(1, -1);
        heightRatio = typedArray.getInt(0, -1);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeight = heightMeasureSpec;
        // Both values must be positive, which also keeps the division from being by zero.
        if (heightRatio > 0 && widthRatio > 0) {
            // Example: width 300 at 16:9 gives 168, because
            // 168.75 is truncated.
            newHeight = View.MeasureSpec.makeMeasureSpec((View.MeasureSpec.getSize(widthMeasureSpec) * heightRatio) / widthRatio, View.MeasureSpec.EXACTLY);
        }
        // The width spec passes through unchanged and only the height is forced, so a width spec
        // of size 0 yields height 0.
        super.onMeasure(widthMeasureSpec, newHeight);
    }

}

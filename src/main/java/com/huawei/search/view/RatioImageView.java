/*
 * An image view that inherits GifImageView's GIF handling and corner clipping. When both ratio
 * attributes are positive, it keeps the given width spec and forces the height to width ×
 * ratioHeight / ratioWidth. If either value is missing or not positive, it measures like a normal
 * ImageView.
 */
package com.huawei.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.huawei.search.R;

/**
 * 设置宽高比 宽度不变
 */
public class RatioImageView extends GifImageView {
    /**
     * -1 means not set. Both values must be positive for the ratio to apply.
     */
    public int ratioWidth = -1;
    public int ratioHeight = -1;

    /**
     * RatioImageView
     *
     * @param context context
     */
    public RatioImageView(Context context) {
        this(context, null);
    }

    /**
     * RatioImageView
     *
     * @param context context
     * @param attrs   attrs
     */
    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * RatioImageView
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * RatioImageView
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes  defStyleRes
     */
    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Index 1 is read into the width and index 0 into the height. An absent attribute keeps
        // -1.
        ratioWidth = array.getInt(1, ratioWidth);
        ratioHeight = array.getInt(0, ratioHeight);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioHeight <= 0 || ratioWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // 根据设置的宽和设定的比例计算高
            int w = MeasureSpec.getSize(widthMeasureSpec);
            // Integer division truncates. Example: width 1080 at a 16:9 ratio gives 1080 × 9 / 16
            // = 607. A width spec with size 0 gives a height of 0.
            int h = w * ratioHeight / ratioWidth;
            super.onMeasure(
                    widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }
}

/*
 * Sizes an ImageView to a 16:9 frame during measurement. When currentDirection is 1 the height
 * follows the width. For any other value the frame is fitted inside the offered width and height,
 * and super.onMeasure measures with the rewritten spec.
 */
package com.huawei.search.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Video cover view
 *
 */
public class VideoCoverView extends ImageView {
    /**
     * Read only in onMeasure, so a change takes effect at the next measure pass; only the value 1
     * selects width-driven sizing.
     */
    public int currentDirection = 1;

    public VideoCoverView(Context context) {
        this(context, null);
    }

    public VideoCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VideoCoverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int realWidth;
        if (currentDirection == 1) {
            // Example: width 1080 gives 1080 * 9 / 16 = 607.5, truncated to 607 as an exact
            // height, while the width spec passes through unchanged.
            realWidth = (int) (width * 9.0f / 16.0f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY);
        } else {
            // Example: offered 1080 by 500 fails 500 > 607.5, so width becomes (int) 888.9 = 888;
            // offered 1080 by 800 gives height 607.
            if (height > width * 9.0f / 16.0f) {
                realWidth = (int) (width * 9.0f / 16.0f);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY);
            } else {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * 16.0f / 9.0f), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCurrentDirection(int currentDirection) {
        this.currentDirection = currentDirection;
    }
}

package com.huawei.search.ui.views.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with rounded corners. Corners are numbered clockwise from the top left
 * (0 top left, 1 top right, 2 bottom right, 3 bottom left); each has its own radius in pixels.
 */
public class RoundedImageView extends ImageView {
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets the radius of one corner. */
    public void setCornerRadius(int corner, float radius) {
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
        invalidate();
    }

    /** Sets the radius of all four corners. */
    public void setCornerRadius(int radius) {
        for (int corner = 0; corner < 4; corner++) {
            setCornerRadius(corner, radius);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        boolean rounded = false;
        for (float radius : radii) {
            rounded |= radius > 0;
        }
        if (!rounded) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

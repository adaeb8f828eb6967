/*
 * Clips the ImageView's drawing to a circle centred in the view, whose diameter is the view's
 * shorter side.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image in a circle (the settings header picture).
 */
public class CircleView extends ImageView {
    private final Path clip = new Path();

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so a size change takes effect; e.g. a 100x60 view gets
        // a circle of radius 30 centred at (50, 30).
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

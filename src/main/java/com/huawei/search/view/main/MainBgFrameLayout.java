/*
 * Draws a vertical colour gradient over the bottom two fifths of a frame layout, behind its
 * children. onSizeChanged rebuilds the rectangle and shader for each new size, and onDraw paints
 * them only when the gradient flag is on and the device isn't in desktop mode. Setting a solid
 * background colour turns the gradient off until setNeedGradientBg turns it back on.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.search.R;

import unnamed.DeviceUtil5;

/**
 * 用来绘制背景效果
 */
public class MainBgFrameLayout extends FrameLayout {
    public Paint paint;

    public Rect clipRect;

    /**
     * Stops at the start, 61%, 85% and end of the band, matched one-to-one with the four colours
     * below.
     */
    public final float[] mGradientPositions = new float[]{0.0f, 0.61f, 0.85f, 1.0f};

    /**
     * Field initializers run after the superclass constructor, so getContext() and its theme are
     * already available here.
     */
    public final int[] mGradientColors = new int[]{
            getContext().getResources().getColor(R.color.divider_line_dark, getContext().getTheme()),
            getContext().getResources().getColor(R.color.gradient_drawable_2, getContext().getTheme()),
            getContext().getResources().getColor(R.color.gradient_drawable_3, getContext().getTheme()),
            getContext().getResources().getColor(R.color.gradient_drawable_4, getContext().getTheme())};

    public LinearGradient gradient;

    public boolean mNeedGradientBackground;

    public MainBgFrameLayout(Context context) {
        this(context, null);
    }

    public MainBgFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MainBgFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        clipRect = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!DeviceUtil5.isDesktopMode() && mNeedGradientBackground) {
            paint.setShader(gradient);
            canvas.drawRect(clipRect, paint);
        }
    }

    @Override
    public void onSizeChanged(int newW, int newH, int oldW, int oldH) {
        super.onSizeChanged(newW, newH, oldW, oldH);
        // The band starts at three fifths of the height with integer division: a height of 1000
        // gives rows 600 to 1000.
        clipRect.set(0, newH * 3 / 5, newW, newH);

        // The gradient runs from the band's top to its bottom; CLAMP repeats the edge colours
        // outside it.
        gradient = new LinearGradient(0, clipRect.top, 0, clipRect.bottom, mGradientColors,
                mGradientPositions, Shader.TileMode.CLAMP);
    }

    @Override
    public void setBackgroundColor(int color) {
        mNeedGradientBackground = false;
        super.setBackgroundColor(color);
    }

    public void setNeedGradientBg(boolean need) {
        this.mNeedGradientBackground = need;
    }
}

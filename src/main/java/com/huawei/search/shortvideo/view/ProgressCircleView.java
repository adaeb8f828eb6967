/*
 * Draws a filled disc with a ring outline and, on top, an arc. The arc starts at 12 o'clock and
 * runs clockwise, sweeping progress divided by totalProgress times 360 degrees. onLayout derives
 * the centre, stroke width and radius from the measured size, and onDraw reads them together with
 * the progress fields. setProgress requests a redraw; setTotalProgress does not.
 */
package com.huawei.search.shortvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DeviceUtil5;

/**
 * 短视频进度条View
 *
 */
public class ProgressCircleView extends View {
    private static final float RED_PROGRESS_START_POINT = -90f;
    private static final int MAX_ANGLE = 360;
    private static final int STROKE_WIDTH_DP = 4;
    public int centerX; // 圆心坐标
    public int centerY;
    public int progressColor; // 进度条颜色
    public int backgroundColor; // 圈内背景色
    public int ringColor; // 圆环颜色
    public RectF arcBounds = new RectF();
    public float progress; // 当前进度
    public float totalProgress; // 总进度
    public int radius;
    public Paint paint;

    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND); // 圆点
        backgroundColor = Color.parseColor("#1A000000");
        ringColor = Color.parseColor("#33F9FCFF");
        progressColor = Color.parseColor("#FFF9FCFF");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(centerX, centerY, radius, paint);

        // 画圆环
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, radius, paint);

        // Nothing is drawn over the ring for zero or negative progress or for a zero total, which
        // also keeps the sweep from becoming infinite or NaN.
        if (progress <= 0f || totalProgress == 0) {
            return;
        }
        // 画进度线
        paint.setColor(progressColor);
        arcBounds.left = centerX - radius;
        arcBounds.top = centerY - radius;
        arcBounds.right = centerX + radius;
        arcBounds.bottom = centerY + radius;
        // Trace: progress 30 of a total of 120 sweeps 90 degrees, from -90 (top) to 0 (right).
        canvas.drawArc(arcBounds, RED_PROGRESS_START_POINT,
                (progress / totalProgress) * MAX_ANGLE, false, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry is recomputed only when the bounds change; until the first change, the centre
        // and radius stay 0.
        if (!changed) {
            return;
        }
        // 获取圆心的x坐标
        centerX = (getMeasuredWidth() / 2);
        centerY = (getMeasuredHeight() / 2);
        int strokeWidthPx = DeviceUtil5.dpToPx(getContext(), STROKE_WIDTH_DP);
        paint.setStrokeWidth(strokeWidthPx); // 线宽
        // The radius comes from the width only. Half the stroke is subtracted so the ring stays
        // inside the view; for example, width 100 and a 12 px stroke give centre 50 and radius 44.
        radius = centerX - (strokeWidthPx / 2); // 半径
    }

    /**
     * 当前进度
     *
     * @param progress 当前进度
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * 总进度
     *
     * @param totalProgress 总进度
     */
    public void setTotalProgress(float totalProgress) {
        this.totalProgress = totalProgress;
    }
}

/*
 * Centered text view that paints three dots on each side of its text, sized and faded by their
 * distance from the text. initView reads the sizes, spacing and padding once from dimension
 * resources. onSizeChanged stores the vertical center, and onDraw places the dots outward from the
 * text edges with a fixed gap between neighboring dots.
 */
package com.huawei.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.search.utils.UiUtil;

import unnamed.Logger;

public class FlightStopOverTextView extends AppCompatTextView {
    /**
     * Translucent white values whose alpha drops from first to last; index 0 colors the innermost
     * pair.
     */
    public final String[] colors;

    public Paint paint;

    public int largeRadius;

    public int mediumRadius;

    public int smallRadius;

    public int gapWidth;

    /**
     * Set by onSizeChanged to half the view height; every dot is drawn on this line.
     */
    public float centerY;

    public FlightStopOverTextView(Context context) {
        this(context, null);
    }

    public FlightStopOverTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlightStopOverTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colors = new String[]{"#4DFFFFFF", "#33FFFFFF", "#1AFFFFFF"};
        initView();
    }

    public final void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        largeRadius = UiUtil.getDimensionPixelSize(2131166436);
        mediumRadius = UiUtil.getDimensionPixelSize(2131166434);
        smallRadius = UiUtil.getDimensionPixelSize(2131166435);
        gapWidth = UiUtil.getDimensionPixelSize(2131166475);
        setGravity(Gravity.CENTER);
        int padding = UiUtil.getDimensionPixelSize(2131166448);
        // The same padding goes on left and right, while top and bottom are set to zero.
        setPadding(padding, 0, padding, 0);
    }

    // draws three dots on each side of the text, growing and fading outward
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a text layout the dots cannot be placed, so only the text drawn by super
        // appears.
        if (getLayout() == null) {
            Logger.error("FlightStopOverTextView", "onDraw getLayout is null");
            return;
        }
        paint.setColor(Color.parseColor(colors[0]));
        // The text layout is centered in the measured width, so its edges lie at (width ∓
        // layoutWidth) / 2, and the innermost dot centers sit a fixed distance further out.
        // Example: width 300 and layout width 100 put the edges at 100 and 200.
        int leftStartX = (getMeasuredWidth() - getLayout().getWidth()) / 2 - UiUtil.getDimensionPixelSize(2131166503);
        int rightStartX = (getMeasuredWidth() + getLayout().getWidth()) / 2 + UiUtil.getDimensionPixelSize(2131166503);
        canvas.drawCircle(leftStartX, centerY, smallRadius, paint);
        canvas.drawCircle(rightStartX, centerY, smallRadius, paint);
        paint.setColor(Color.parseColor(colors[1]));
        // Each next center moves out by the previous radius, the gap and its own radius, so the
        // space between dot edges equals gapWidth. Example: radii 2, 3 and 4, gap 5 and inner
        // center 90 give centers 80 and then 68.
        int leftStartX2 = leftStartX - smallRadius - gapWidth - mediumRadius;
        int rightStartX2 = rightStartX + smallRadius + gapWidth + mediumRadius;
        canvas.drawCircle(leftStartX2, centerY, mediumRadius, paint);
        canvas.drawCircle(rightStartX2, centerY, mediumRadius, paint);
        paint.setColor(Color.parseColor(colors[2]));
        int leftStartX3 = leftStartX2 - mediumRadius - gapWidth - largeRadius;
        int rightStartX3 = rightStartX2 + mediumRadius + gapWidth + largeRadius;
        canvas.drawCircle(leftStartX3, centerY, largeRadius, paint);
        canvas.drawCircle(rightStartX3, centerY, largeRadius, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // h / 2 is integer division before widening to float, so an odd height of 45 gives 22.0.
        centerY = h / 2;
    }

}

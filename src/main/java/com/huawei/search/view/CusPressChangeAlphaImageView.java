/*
 * An image view that dims itself while pressed, but only when it is clickable. Construction
 * records the current alpha as the restore value and reads a press factor from the
 * PressChangeAlphaImageView styleable, defaulting to 0.6. onMeasure stores the spec sizes that
 * isPointInside uses to test touches. A down event multiplies the alpha by the press factor; a
 * move outside the bounds, or any other action such as up or cancel, restores the original alpha.
 * Every event still reaches the superclass, so click handling is unchanged.
 */
package com.huawei.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.search.R;

/**
 * CusPressChangeAlphaImageView
 *
 */
public class CusPressChangeAlphaImageView extends AppCompatImageView {
    /**
     * Factor applied to originalAlpha while pressed; setPressAlpha changes it for later presses
     * only.
     */
    public float pressAlpha;

    /**
     * Restore value, captured once at construction and afterwards changed only through
     * setOriginalAlphaValue.
     */
    public float originalAlpha;

    /**
     * Width and height hold the last onMeasure spec sizes, not the laid-out size, and stay 0 until
     * the first measure, so every touch counts as outside until then.
     */
    public int viewWidth;

    public int viewHeight;

    /**
     * This constructor has no AttributeSet, so initAttributes uses the default pressAlpha and the
     * current alpha as originalAlpha.
     */
    public CusPressChangeAlphaImageView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public CusPressChangeAlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public CusPressChangeAlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Coordinates are truncated to int and tested with strict bounds, so a touch at x or y of 0,
     * or exactly at viewWidth or viewHeight, counts as outside.
     */
    public final Boolean isPointInside(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (x < viewWidth && x > 0 && y > 0 && y < viewHeight) {
            return true;
        }

        return false;
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Read before the styled attributes, so the alpha set by the superclass constructor,
        // including an xml alpha, becomes the restore value.
        originalAlpha = getAlpha();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PressChangeAlphaImageView, defStyleAttr, 0);
        // Index 0 is the first attribute of the styleable; when it is absent the 0.6 default
        // applies.
        pressAlpha = a.getFloat(0, 0.6f);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Non-clickable views get no alpha change at all.
        if (!isClickable()) {
            return super.onTouchEvent(event);
        }

        Boolean isPointInside = isPointInside(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!isPointInside) {
                    // The 0.001 tolerance skips setAlpha when the alpha already matches within
                    // float error.
                    if (Math.abs(getAlpha() - originalAlpha) > 0.001f) {
                        setAlpha(originalAlpha);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Example: an originalAlpha of 1.0 with a pressAlpha of 0.6 gives 0.6, and an
                // originalAlpha of 0.5 gives 0.3.
                setAlpha(originalAlpha * pressAlpha);
                break;
            default:
                if (Math.abs(getAlpha() - originalAlpha) > 0.001f) {
                    setAlpha(originalAlpha);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Applies the value at once, so the view shows it and later presses scale from it.
     */
    public void setOriginalAlphaValue(float originalAlpha) {
        this.originalAlpha = originalAlpha;
        setAlpha(originalAlpha);
    }

    /**
     * set pressAlpha
     *
     * @param pressAlpha pressAlpha
     */
    public void setPressAlpha(float pressAlpha) {
        this.pressAlpha = pressAlpha;
    }
}

/*
 * Clips a nested-scrolling web view to a rounded rectangle whose bottom edge sits roundHeight
 * pixels above the view's bottom, and keeps scrolling vertical only. Each draw rebuilds the clip
 * from the current size, scroll offset, roundRadius and roundHeight, so the setters take effect on
 * the next frame. A press records its raw Y, and release or cancel tells roundWebListener whether
 * the finger moved.
 */
package com.huawei.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.RoundWebListener;

public class RoundWebView extends NestedScrollingWebView {

    public RoundWebListener roundWebListener;

    public Path clipPath;

    public RectF roundRect;

    /**
     * 圆角数值
     */
    public float roundRadius;

    public int roundHeight;

    public int touchDownY;

    public RoundWebView(Context context) {
        super(context);
    }

    public RoundWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);

        roundRect = new RectF(0, 0, getWidth(), getScrollY() + getHeight() - roundHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        clipPath.reset();
        // The bottom adds getScrollY() so the clip follows the visible bottom as content scrolls;
        // e.g. height 800, roundHeight 40 and scrollY 300 give a bottom of 1060.
        roundRect.set(0, 0, getWidth(), getScrollY() + getHeight() - roundHeight);
        clipPath.addRoundRect(roundRect, roundRadius, roundRadius, Path.Direction.CW);
        // The save before and restoreToCount after keep this clip from affecting anything the
        // canvas draws after this view.
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedY means vertical scrolling hit its limit, so the parent is allowed to intercept
        // again and take over the gesture.
        if (clampedY) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (roundWebListener != null) {
                    // Any nonzero distance counts as moved; the press Y is truncated to int, so a
                    // press and release both at 500.4 give 0.4 and report true.
                    roundWebListener.onTouchEnd(Math.abs(event.getRawY() - touchDownY) > 0);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollBy(int x, int y) {
        // Dropping x means horizontal scroll requests never move the content.
        super.scrollBy(0, y);
    }

    /**
     * 圆角高度
     *
     * @param roundHeight 圆角高度
     */
    public void setRoundHeight(int roundHeight) {
        this.roundHeight = roundHeight;
    }

    /**
     * 圆角数值
     *
     * @param roundRadius 数值
     */
    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius > 0 ? roundRadius : 0;
    }

    /**
     * 圆角监听
     *
     * @param roundWebListener 监听
     */
    public void setRoundWebListener(RoundWebListener roundWebListener) {
        this.roundWebListener = roundWebListener;
    }
}

/*
 * Draws two scan-line drawables that sweep across the view: one moves top to bottom and a second,
 * started later, moves bottom to top. setViewSize must be called first, because it records the
 * size and builds an animator set of two endlessly repeating 0-to-1 animators. Their listeners
 * turn each animated fraction into downProgress or upProgress and request a redraw, and onDraw
 * places each visible line with computeBounds inside a clip of the recorded size. startScan shows
 * both lines and restarts the set, while stopScan hides them, resets the progress values and
 * cancels the animators.
 */
package com.huawei.qrcode.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.qrcode.util.ResourceHelper;

public class ScanFrameView extends ImageView {
    /**
     * Time one line takes to travel from just above the view to just below it; setupAnimators also
     * scales the pause and the up line's delay from it.
     */
    private static final long SCAN_DURATION_MS = 2500L;

    private static final long START_DELAY_MS = 250L;

    private ValueAnimator downAnimator;

    private ValueAnimator upAnimator;

    private Drawable scanDownDrawable;

    private Drawable scanUpDrawable;

    /**
     * Travel fraction passed to computeBounds: 0 puts the line just above the top edge and 1 just
     * below the bottom edge.
     */
    private float downProgress;

    /**
     * Runs from 1 down to 0, so this line moves bottom to top.
     */
    private float upProgress;

    /**
     * Set only by setViewSize, not by layout; both stay 0 until then, which makes the clip in
     * onDraw empty.
     */
    private int viewWidth;

    private int viewHeight;

    private boolean downVisible;

    private boolean upVisible;

    private Rect downBounds;

    private Rect clipBounds;

    private AnimatorSet animatorSet;

    /**
     * Taken from the down drawable and used as the height of both lines.
     */
    private int drawableHeight;

    private long cycleDuration;

    private long slideDuration;

    private long extraDuration;

    private ValueAnimator.AnimatorUpdateListener downUpdateListener =
        new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object animated = animation.getAnimatedValue();
                float currentRatio = 0f;
                if (animated != null) {
                    currentRatio = Float.parseFloat(animated.toString());
                }
                // The animated fraction spans a whole cycle, and only its first slide/cycle share
                // moves the line. With slide 2500 and cycle 4772 ms, fraction 0.3 gives 0.3 * 4772
                // / 2500 = 0.573.
                if (currentRatio < slideDuration * 1.0f / cycleDuration) {
                    downProgress = currentRatio * cycleDuration / slideDuration;
                } else {
                    // For the rest of the cycle the line stays parked below the view, outside the
                    // clip, until the animator repeats.
                    downProgress = 1f;
                }
                invalidate();
            }
        };

    private ValueAnimator.AnimatorUpdateListener upUpdateListener =
        new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object animated = animation.getAnimatedValue();
                float currentRatio = 0f;
                if (animated != null) {
                    currentRatio = Float.parseFloat(animated.toString());
                }
                if (currentRatio < slideDuration * 1.0f / cycleDuration) {
                    // Same timing as the down listener, mirrored so that the line starts below the
                    // view and ends above it.
                    upProgress = 1 - currentRatio * cycleDuration / slideDuration;
                } else {
                    upProgress = 0f;
                }
                invalidate();
            }
        };

    public ScanFrameView(Context context) {
        super(context);
        initDrawables(context);
    }

    public ScanFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables(context);
    }

    /**
     * Stops the animation and hides both scan lines.
     */
    public void stopScan() {
        downProgress = 0f;
        upProgress = 1f;
        downVisible = false;
        upVisible = false;

        if (null != animatorSet) {
            animatorSet.cancel();
        }

        if (null != upAnimator) {
            upAnimator.cancel();
        }

        if (null != downAnimator) {
            downAnimator.cancel();
        }

        if (null != upAnimator) {
            upAnimator.end();
        }
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        setupAnimators();
    }

    public void startScan() {
        downVisible = true;
        upVisible = true;
        downProgress = 0f;
        upProgress = 1f;
        // Cancelling first makes a repeated startScan restart the set from its start delay. If
        // setViewSize has not run, the set is null, so the lines are marked visible but stay at
        // their off-screen start positions.
        if (null != animatorSet) {
            animatorSet.cancel();
        }
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Clipping to the recorded size hides whatever part of each line lies above or below the
        // view.
        clipBounds.set(0, 0, viewWidth, viewHeight);
        canvas.clipRect(clipBounds);
        if (downVisible) {
            scanDownDrawable.setBounds(computeBounds(downProgress));
            scanDownDrawable.draw(canvas);
        }

        if (upVisible) {
            scanUpDrawable.setBounds(computeBounds(upProgress));
            scanUpDrawable.draw(canvas);
        }
        canvas.restore();
    }

    private Rect computeBounds(float progress) {
        // Example: viewHeight 1000, drawableHeight 100 and progress 0.5 give top -100 + 1100 * 0.5
        // = 450 and bottom 550. Progress 0 gives -100..0 and progress 1 gives 1000..1100, both
        // fully outside the view.
        int top = (int) (-drawableHeight + (viewHeight + drawableHeight) * progress);
        int bottom = top + drawableHeight;
        int left = 0;
        int right = left + viewWidth;
        downBounds.set(left, top, right, bottom);
        return downBounds;
    }

    private void initDrawables(Context context) {
        scanDownDrawable =
            getResources().getDrawable(ResourceHelper.getDrawableId(context, "scanqrcode_sdk_scan_down_animator"));
        scanUpDrawable =
            getResources().getDrawable(ResourceHelper.getDrawableId(context, "scanqrcode_sdk_scan_up_animator"));
        if (scanDownDrawable != null) {
            drawableHeight = scanDownDrawable.getIntrinsicHeight();
        }
        downBounds = new Rect();
        clipBounds = new Rect();
    }

    private void setupAnimators() {
        animatorSet = new AnimatorSet();
        downAnimator = ValueAnimator.ofFloat(0f, 1f);
        slideDuration = SCAN_DURATION_MS;
        // The pause grows with the view. With viewHeight 1000 and drawableHeight 100 it is 2500 *
        // 1000 / 1100 = 2272 ms, so each cycle lasts 4772 ms.
        extraDuration = (long) ((float) (SCAN_DURATION_MS * viewHeight) / (viewHeight + drawableHeight));
        cycleDuration = slideDuration + extraDuration;
        downAnimator.setDuration(cycleDuration);
        downAnimator.setRepeatMode(ValueAnimator.RESTART);
        downAnimator.setRepeatCount(ValueAnimator.INFINITE);
        downAnimator.addUpdateListener(downUpdateListener);

        upAnimator = ValueAnimator.ofFloat(0f, 1f);
        upAnimator.setDuration(cycleDuration);
        upAnimator.setRepeatMode(ValueAnimator.RESTART);
        upAnimator.setRepeatCount(ValueAnimator.INFINITE);
        upAnimator.addUpdateListener(upUpdateListener);
        // The up line starts when the down line's top reaches viewHeight - drawableHeight / 2:
        // (1000 + 50) / 1100 * 2500 = 2386 ms, at which point the down line's top is about 950.
        // Equal durations keep this offset on every repeat.
        long delayUpTime =
                (long) ((float) (viewHeight + drawableHeight / 2)
                        / (viewHeight + drawableHeight) * SCAN_DURATION_MS);
        upAnimator.setStartDelay(delayUpTime);

        // The set's delay comes before both animators, so the up line's own delay counts from
        // after it.
        animatorSet.setStartDelay(START_DELAY_MS);
        animatorSet.playTogether(downAnimator, upAnimator);
    }
}

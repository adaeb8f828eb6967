/*
 * Turns a downward drag into an overlay progress between 0 and 1 that is sent to a remote
 * callback, and opens the home activity when the drag is released far or fast enough.
 * dispatchTouch feeds events in: a down event records the start, and later events drive the expand
 * animator, which acts as a holder of the current fraction. Its update listener forwards each
 * value below 1. A released drag that does not open the activity runs the collapse animator from
 * the current fraction back to 0, and its end calls reset. reset clears the progress, tells the
 * overlay service, hides this view and clears the start, so moves are ignored until the next down
 * event.
 */
package com.huawei.search.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.huawei.search.HomeActivity;
import com.huawei.search.remote.IGlobalSearchOverlayCallback;

import java.lang.ref.WeakReference;

import unnamed.ActivityOptionsCompat;
import unnamed.AnimInterpolators;
import unnamed.AnimatorUtils;
import unnamed.DisplayUtil;
import unnamed.HiSearchLog;
import unnamed.OverlayService;
import unnamed.Open3rdUtil;

public class MockWorkspace extends RelativeLayout {

    private static final String TAG = "MockWorkspace";

    public ValueAnimator.AnimatorUpdateListener updateListener;

    /**
     * Drag distance in pixels that maps to a fraction of 1.
     */
    public int dragThreshold;

    public WeakReference<Context> contextRef;

    /**
     * Y of the last down event in raw screen coordinates; -1 means no drag is under way.
     */
    public float touchStartY = -1f;

    public ValueAnimator expandAnimator;

    public ValueAnimator collapseAnimator;

    public VelocityTracker velocityTracker;

    /**
     * Last fraction applied to the expand animator, used to skip repeats and to limit growth per
     * event.
     */
    public float lastFraction;

    /**
     * Set while settleAnimation cancels a running collapse, so the end callback that the cancel
     * fires does not reset.
     */
    private boolean restartingCollapse;

    public OverlayService overlayService;

    public IGlobalSearchOverlayCallback callback;

    public MockWorkspace(Context context) {
        this(context, null);
    }

    public MockWorkspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MockWorkspace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With no context, the background, threshold, listener and animators are all left unset,
        // which is why later methods check them for null.
        if (context == null) {
            HiSearchLog.info(TAG, "context is null", new Object[0]);
            return;
        }
        Drawable drawable = context.getDrawable(2131230894);
        setBackground(drawable);

        contextRef = new WeakReference<>(context);
        dragThreshold = DisplayUtil.adjustSize(context, (int) context.getResources().getDimension(2131166000));

        updateListener = animation -> {
            if (animation == null) {
                HiSearchLog.error(TAG, "animation null");
                return;
            }

            Object animatedValue = animation.getAnimatedValue();
            if (!(animatedValue instanceof Float)) {
                HiSearchLog.error(TAG, "animatedValue error");
                return;
            }

            float value = (float) animatedValue;
            // A value of exactly 1 is not forwarded.
            if (value < 1.0F) {
                notifyOverlayScroll(value);
            }
        };

        initShowAnimator();
        initHideAnimator();
    }

    public void dispatchTouch(MotionEvent event) {
        if (event == null) {
            return;
        }
        // Raw coordinates keep Y in screen space, so distances stay correct even if this view
        // moves.
        event.setLocation(event.getRawX(), event.getRawY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleTouchEvent(event);
                break;
            default:
                break;
        }
    }

    public final void initShowAnimator() {
        expandAnimator = AnimatorUtils.createFloatAnimator(0f, 1f);
        expandAnimator.setInterpolator(AnimInterpolators.defaultInterpolator);

        if (updateListener != null) {
            expandAnimator.addUpdateListener(updateListener);
        }
    }

    public final void initHideAnimator() {
        collapseAnimator = AnimatorUtils.createFloatAnimator(1f, 0f);
        collapseAnimator.setInterpolator(AnimInterpolators.defaultInterpolator);
        if (updateListener != null) {
            collapseAnimator.addUpdateListener(updateListener);
        }
        collapseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A collapse that finishes normally ends in reset; one cancelled for a restart
                // does not.
                if (!restartingCollapse) {
                    reset();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public final void handleTouchEvent(MotionEvent event) {
        if (event == null || touchStartY <= -1F) {
            return;
        }
        // Fallback so the fraction below never divides by zero.
        if (dragThreshold == 0) {
            dragThreshold = 138;
        }
        trackVelocity(event);
        float eventY = event.getY();
        // Only a downward drag moves the overlay. On release it opens the home activity after a
        // fast downward fling, or after a slower release past half the threshold; any other
        // release collapses. For example, a threshold of 138 and 100 px moved gives 0.72, which
        // opens on a slow release but collapses after a fast upward fling. During a move the
        // fraction is capped at 1.
        if (eventY > touchStartY) {
            float fraction = Math.abs(eventY - touchStartY) / dragThreshold;
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                int direction = getQuickDirection();
                if (!isDirectionDown(direction) && (!isPastHalf(fraction) || !isCommonDirection(direction))) {
                    releaseVelocityTracker();
                    settleAnimation();
                    return;
                }
                openHomeActivity();
                releaseVelocityTracker();
            } else {
                float cFraction = Float.compare(fraction, 1F) > 0 ? 1F : fraction;
                setCurrentFraction(cFraction);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            settleAnimation();
            releaseVelocityTracker();
        }
    }

    public final void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Collapses from the expand animator's current value, taking time in proportion to it, e.g.
     * 0.4 gives 100 ms. A value of 0, or missing animators, resets at once.
     */
    public final void settleAnimation() {
        if (expandAnimator != null && collapseAnimator != null) {
            Object animatedValue = expandAnimator.getAnimatedValue();
            if (!(animatedValue instanceof Float)) {
                reset();
                HiSearchLog.error(TAG, "animatedValue error");
                return;
            }
            float curFraction = (float) animatedValue;
            if (curFraction == 0F) {
                reset();
                return;
            }
            float dur = 250F * curFraction;
            // Cancelling fires the end callback, so the flag is held across the cancel to keep it
            // from resetting.
            if (collapseAnimator.isStarted()) {
                restartingCollapse = true;
                collapseAnimator.cancel();
                restartingCollapse = false;
            }
            collapseAnimator.setFloatValues(curFraction, 0F);
            collapseAnimator.setDuration((long) dur);
            collapseAnimator.start();
            return;
        }
        reset();
    }

    public final boolean isPastHalf(float fraction) {
        return Float.compare(fraction, 0.5F) > 0;
    }

    public final boolean isCommonDirection(int direction) {
        return direction == 3;
    }

    public final boolean isDirectionDown(int direction) {
        return direction == 2;
    }

    public final void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    // 1: fast upward fling or no tracking data, 2: fast downward fling, 3: anything slower
    private int getQuickDirection() {
        if (contextRef == null || contextRef.get() == null || velocityTracker == null) {
            return 1;
        }
        ViewConfiguration configuration = ViewConfiguration.get(contextRef.get());
        // Units of 1000 give pixels per second, capped at the system's maximum fling speed; e.g.
        // -2000 gives 1, 2000 gives 2 and 800 gives 3.
        velocityTracker.computeCurrentVelocity(1000, configuration.getScaledMaximumFlingVelocity());

        final float yVelocity = velocityTracker.getYVelocity();
        if (yVelocity < -1500F) {
            return 1;
        }

        if (yVelocity > 0F && yVelocity > Math.abs(-1500)) {
            return 2;
        }
        return 3;
    }

    public final void openHomeActivity() {
        if (contextRef == null) {
            return;
        }
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        // The new-task flag lets the start work from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromOpenOverlay", true);
        intent.putExtra("NotFromMultitask", true);

        // set animation
        Bundle options = ActivityOptionsCompat.makeCustomAnimation(context,
            DisplayUtil.useAlternateAnimation() ? 2130772030 : 2130772028,
            DisplayUtil.useAlternateAnimation() ? 2130772034 : 2130772033).toBundle();
        Open3rdUtil.openActivityWithBundle(context, intent, options, false);
    }

    /**
     * Moving the expand animator's fraction fires the update listener, which sends the value on.
     * Equal clamped values are skipped, so no repeat call goes out.
     */
    private void setCurrentFraction(float fraction) {
        if (expandAnimator == null) {
            return;
        }
        float cheakFraction = clampFraction(fraction);
        if (Float.compare(lastFraction, cheakFraction) == 0) {
            return;
        }
        lastFraction = cheakFraction;
        expandAnimator.setCurrentFraction(lastFraction);
    }

    @SuppressLint("AvoidMax/Min")
    public final float clampFraction(float fraction) {
        float sFraction = Math.max(0, Math.min(fraction, 1));
        if (sFraction - lastFraction > 0.2F) {
            sFraction = lastFraction + 0.2F;
        }
        return sFraction;
    }

    /**
     * Tells the overlay service status 2, then zeroes the expand animator, whose listener sends
     * 0.01. Only after that does it send a true 0 to the callback, so the last value seen is 0.
     * The view is then made transparent and the start position cleared.
     */
    public void reset() {
        if (overlayService != null) {
            overlayService.notifyOverlayStatus(2);
        }
        lastFraction = 0F;
        if (expandAnimator != null) {
            expandAnimator.setCurrentFraction(0F);
        }

        // 还原 mock 和 桌面
        if (callback != null) {
            try {
                callback.overlayScrollChanged(0F);
            } catch (RemoteException e) {
                HiSearchLog.error(TAG, "notifyLauncher RemoteException");
            }
        }

        setAlpha(0F);
        touchStartY = -1f;
    }

    /**
     * Zero is replaced by 0.01, so only reset ever sends exactly 0; remote failures are logged and
     * dropped.
     */
    public final void notifyOverlayScroll(float progress) {
        if (callback == null) {
            return;
        }
        float value = progress;
        // 保证mock桌面存在显示的效果
        if (Float.compare(progress, 0) == 0) {
            value = 0.01f;
        }
        try {
            HiSearchLog.info(TAG, "animator callback value: " + value, new Object[0]);
            callback.overlayScrollChanged(value);
        } catch (RemoteException e) {
            HiSearchLog.error(TAG, "notifyLauncher RemoteException");
        }
    }

    public IGlobalSearchOverlayCallback getCallback() {
        return callback;
    }

    public void setCallback(IGlobalSearchOverlayCallback callback) {
        this.callback = callback;
    }

    public void setOverlayService(OverlayService overlayService) {
        this.overlayService = overlayService;
    }
}

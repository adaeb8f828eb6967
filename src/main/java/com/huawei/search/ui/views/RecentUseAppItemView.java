/*
 * Gives a recent-app item press feedback: a touch down plays a shrink animation from
 * HwClickAnimationUtils, and an up or cancel plays the release animation. The view holds one
 * AnimatorSet at a time, and each new animation cancels the previous one so two never run
 * together. Errors are logged and swallowed, including NoClassDefFoundError when the UI kit class
 * is missing at runtime, so touch handling keeps going without animation. The view also stores a
 * last-item flag and a calculated width that callers set and read.
 */
package com.huawei.search.ui.views;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.uikit.hwclickanimation.anim.HwClickAnimationUtils;

import unnamed.HiSearchLog;

public class RecentUseAppItemView extends ConstraintLayout {
    private static final String TAG = "RUSIV";

    /**
     * Set by the caller through setIsLastItem. The view itself never reads it.
     */
    public boolean isLastItem = false;

    /**
     * Stays 0 until setCalculateWidth is called. It is returned as is and never derived here.
     */
    public int calculateWidth = 0;

    public AnimatorSet animatorSet;

    public RecentUseAppItemView(Context context) {
        super(context);
    }

    public RecentUseAppItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecentUseAppItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Public, so callers can also restore the card after a gesture that never reaches this view's
     * up or cancel. Any running animation is cancelled first so the release does not fight a
     * half-finished shrink.
     */
    public void cardScaleUp() {
        HiSearchLog.logInfo(TAG, "cardScaleUp");
        try {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            animatorSet = HwClickAnimationUtils.getActionUpAnimation(this, 2);
            animatorSet.start();
        } catch (NoClassDefFoundError ex) {
            HiSearchLog.logErrorMessage(TAG, "cardScaleUp NoClassDefFoundError");
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "HwClickAnimationUtils getActionUpAnimation failed");
        }
    }

    /**
     * Animation is only a side effect. The event is always passed to super and its result
     * returned, so child and click handling are unchanged. MOVE and any other action leave the
     * current animation running.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    HiSearchLog.logInfo(TAG, "down");
                    if (animatorSet != null) {
                        animatorSet.cancel();
                    }
                    animatorSet = HwClickAnimationUtils.getActionDownAnimation(this, 2, 0.9f);
                    animatorSet.start();
                } catch (NoClassDefFoundError ex) {
                    HiSearchLog.logInfo(TAG, "NoClassDefFoundError 1");
                } catch (Exception e) {
                    HiSearchLog.logErrorMessage(TAG, "HwClickAnimationUtils getActionDownAnimation failed");
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cardScaleUp();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Stops the press animation and shows the card at full size again. */
    public void resetState() {
        // The animator is cancelled before the scale is reset, so a running animator cannot write
        // its values over the reset.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    public void setIsLastItem(boolean lastItem) {
        this.isLastItem = lastItem;
    }

    public boolean getIsLastItem() {
        return isLastItem;
    }

    /**
     * Returns the stored width, which is 0 if it was never set.
     */
    public int getCulcalateWidth() {
        return calculateWidth;
    }

    public void setCalculateWidth(int calculateWidth) {
        this.calculateWidth = calculateWidth;
    }
}

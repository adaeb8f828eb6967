/*
 * Gives the ad view press feedback. When a touch is intercepted, ACTION_DOWN starts a press-down
 * animation and ACTION_UP or ACTION_CANCEL starts a release animation; HwClickAnimationUtils
 * builds both. The two animations share actionAnimator, so each new one cancels whatever is still
 * running before it starts. If an animation fails, including when its class cannot be loaded, the
 * failure is only logged, and the touch always goes on to the superclass interception logic.
 */
package com.huawei.search.ui.views;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.uikit.hwclickanimation.anim.HwClickAnimationUtils;

import unnamed.HiSearchLog;

public class AdNativeView extends PPSNativeView {
    /**
     * Holds the press animation that started most recently. It is replaced on every down and up,
     * so cancel() always targets the one still running. It is null until the first touch.
     */
    public AnimatorSet actionAnimator;

    public AdNativeView(Context context) {
        super(context);
    }

    public AdNativeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AdNativeView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // msg starts as the generic failure text and changes only when the animation class
                // cannot be loaded. The success path breaks before it reaches the log call.
                String msg = "###Suggeset  viewHwClickAnimationUtils getActionDownAnimation failed";
                try {
                    // 取消之前的动画
                    if (actionAnimator != null) {
                        actionAnimator.cancel();
                    }
                    actionAnimator = HwClickAnimationUtils.getActionDownAnimation(this, 2, 0.9F);
                    // 播放ActionDown动画
                    actionAnimator.start();
                    break;
                } catch (NoClassDefFoundError ne) {
                    // NoClassDefFoundError is an Error, not an Exception, so it needs its own
                    // catch; the general catch below would not see it.
                    msg = "###Suggeset Ad view Animator NoClassDefFoundError";
                } catch (Exception e) {
                }
                HiSearchLog.logErrorMessage("AdNativeView", msg);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                playActionUpAnimation();
                break;
            default:
                break;
        }
        // Returns the superclass decision unchanged, so the animations never take the gesture away
        // from child views.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Public so the release animation can also be played outside the touch path. It uses the same
     * cancel-then-start order and the same logging as the down case.
     */
    public void playActionUpAnimation() {
        String msg;
        msg = "###Suggeset Ad view iconScaleUp getActionUpAnimation failed";
        try {
            // 取消之前的动画
            if (actionAnimator != null) {
                actionAnimator.cancel();
            }
            actionAnimator = HwClickAnimationUtils.getActionUpAnimation(this, 2);
            // 播放ActionUp动画
            actionAnimator.start();
            return;
        } catch (NoClassDefFoundError ne) {
            msg = "###Suggeset Ad view iconScaleUp NoClassDefFoundError";
        } catch (Exception e) {
        }
        HiSearchLog.logErrorMessage("AdNativeView", msg);
    }
}

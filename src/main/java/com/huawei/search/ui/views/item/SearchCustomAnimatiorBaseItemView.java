/*
 * Abstract base for search item views that expand and collapse with an animated more icon. It
 * holds the expanded flag, read through isExpanded(), and animatedView, whose height
 * heightUpdateListener drives. A subclass's handleExpandClick flips the flag and then calls
 * startMoreIconAnim or startHeightAnim, as ScheduleItemView does. While the icon rotates, the
 * nearest AllTabNestedScrollContainer ancestor is told which list position is animating, and it is
 * released when the rotation ends.
 */
package com.huawei.search.ui.views.item;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.view.AllTabNestedScrollContainer;

import unnamed.AnimationInterpolators;
import unnamed.Logger;
import unnamed.ToastUtil;

/**
 * Search Custom Animatior Base Item View
 *
 */
public abstract class SearchCustomAnimatiorBaseItemView extends SearchBaseItemView {

    /**
     * isExpanded 是否处于展开状态
     */
    public boolean expanded;

    /**
     * animatedView 执行动画的View
     */
    public View animatedView;

    /**
     * context 上下文
     *
     * @param context context
     */
    public SearchCustomAnimatiorBaseItemView(Context context) {
        super(context);
    }

    /**
     * context 上下文
     *
     * @param context context
     * @param attrs attrs
     */
    public SearchCustomAnimatiorBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * context 上下文
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public SearchCustomAnimatiorBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * context 上下文
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes defStyleRes
     */
    public SearchCustomAnimatiorBaseItemView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * animatorDuration 动画持续时间
     *
     * @param animatorDuration animatorDuration
     * @param view view
     */
    public void startMoreIconAnim(int animatorDuration, View view) {
        // Reads isExpanded() for the rotation direction and for the content description, so the
        // flag must already hold the new state. When expanded, rotationX goes from 0 to 180; when
        // collapsed, it goes from 180 to 0.
        Logger.debug("SearchCustomAnimatiorBaseItemView", "startMoreIvAnim in");
        // The container is told the position only when card info is set, but onAnimationEnd
        // releases it in every case.
        if (cardInfo != null) {
            notifyScrollContainer(true, cardInfo.getPositionInListView());
        }

        Resources resources = getResources();
        // 旋转动画
        view.clearAnimation();
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(view, "rotationX", isExpanded() ? 0 : 180, isExpanded() ? 180 : 0);
        animator.setRepeatCount(0);
        animator.setDuration(animatorDuration);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // false with -1 releases the container's animating item once the rotation
                // finishes.
                notifyScrollContainer(false, -1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // The accessibility text is one of two strings, chosen by the new state.
        view.setContentDescription(
                resources.getString(isExpanded() ? 2131821636 : 2131821638));
        Logger.debug("SearchCustomAnimatiorBaseItemView", "startMoreIvAnim out");
    }

    /**
     * 动画 animatorDuration 动画持续时间
     *
     * @param animatorDuration animatorDuration
     * @param animatorView animatorView
     * @param oldHeight oldHeight
     * @param newHeight newHeight
     * @param listener listener
     */
    public void startHeightAnim(int animatorDuration, View animatorView, int oldHeight,
            int newHeight,
            Animator.AnimatorListener listener) {
        // Animates integer heights from oldHeight to newHeight on animatedView, while animatorView
        // only gets the icon rotation. It uses the standard curve and shows a toast chosen by
        // isExpanded().
        ValueAnimator animator = ValueAnimator.ofInt(oldHeight, newHeight);
        startMoreIconAnim(animatorDuration, animatorView);
        animator.setDuration(animatorDuration);
        animator.addUpdateListener(heightUpdateListener);
        animator.setInterpolator(AnimationInterpolators.STANDARD_CURVE);
        animator.start();
        animator.addListener(listener);

        ToastUtil.show(getContext(),
                isExpanded() ? getContext().getString(2131821637)
                        : getContext().getString(2131821640));
    }

    /**
     * Each frame's height is applied only when animatedView is set and its layout params are
     * LinearLayout.LayoutParams; any other frame is ignored. Animating 200 to 600 sets heights
     * rising from 200 to 600 over the duration.
     */
    public ValueAnimator.AnimatorUpdateListener heightUpdateListener = valueAnimator -> {
        Object currentHeight = valueAnimator.getAnimatedValue();
        if (animatedView == null) {
            return;
        }
        if (currentHeight instanceof Integer) {
            int height = (Integer) currentHeight;
            Logger.info("SearchCustomAnimatiorBaseItemView", "currentHeight==" + height);
            ViewGroup.LayoutParams params = animatedView.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).height = height;
                animatedView.setLayoutParams(params);
            }
        }
    };

    /***
     * 重置item高度
     */
    public void resetLayoutHeight() {
        // Restores a wrap-content height on this view; it requires this view to already have
        // layout params.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
    }

    /**
     * A null view is ignored; a view without layout params gets new params with match-parent width
     * and the target height.
     */
    public void setViewHeight(View view, int targetHeight) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, targetHeight);
        } else {
            params.height = targetHeight;
        }
        view.setLayoutParams(params);
    }

    /**
     * handleExpandClick 处理展开点击事件
     *
     * @param view view
     * @param isExpand isExpand
     * @param callback callback
     */
    public abstract void handleExpandClick(View view, boolean isExpand, AnimationEndCallback callback);

    /**
     * AnimationEndCallback 动画结束回调
     */
    public interface AnimationEndCallback {
        void onAnimationFinished();
    }

    /**
     * 数据和UI的绑定
     *
     * @param resultData searchCardInfo
     * @param moreView moreView
     */
    public void bindCard(SearchCardInfo resultData, ImageView moreView) {
        super.setSearchCardInfo(resultData);

        // A zero-duration rotation snaps the icon to the expanded orientation; a collapsed card
        // keeps its icon as it is.
        if (isExpanded()) {
            startMoreIconAnim(0, moreView);
        }
    }

    /**
     * Walks up the parent chain and tells only the nearest AllTabNestedScrollContainer; nothing
     * happens when there is no such ancestor.
     */
    public final void notifyScrollContainer(boolean isNotify, int currentPos) {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof AllTabNestedScrollContainer) {
                ((AllTabNestedScrollContainer) parent).setAnimatingItem(isNotify, currentPos);
                return;
            }
            parent = parent.getParent();
        }
    }

    /**
     * 是否展开
     *
     * @return 是否展开
     */
    public boolean isExpanded() {
        return expanded;
    }

    /** Whether expanding animates; a subclass without the animation returns false. */
    public boolean isAnimationEnabled() {
        return true;
    }
}

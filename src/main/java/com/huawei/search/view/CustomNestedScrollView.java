/*
 * A NestedScrollView that adds a rubber-band pull at its scroll limits. onFinishInflate takes the
 * first child as contentView, and onTouchEvent passes each event to handleTouchEvent before normal
 * scrolling. While the view sits at the top or bottom edge, moves shift the child's layout by a
 * quarter of the finger travel, and originalRect records where the child started. On up,
 * resetPosition animates the child back, lays it out at the recorded bounds and empties
 * originalRect, so an empty rectangle means no offset is active.
 */
package com.huawei.search.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * CustomNestedScrollView
 *
 */
public class CustomNestedScrollView extends NestedScrollView {
    /**
     * Empty between drags; set on the first edge move of a drag and emptied in resetPosition,
     * which lets hasOffset treat it as the offset flag.
     */
    public Rect originalRect = new Rect();
    public View contentView;
    /**
     * Y of the previous down or move event, used to get the finger delta for each event.
     */
    public float lastTouchY;

    public CustomNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * handleTouchEvent
     *
     * @param event MotionEvent
     */
    public final void handleTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float lastY = lastTouchY;
                lastTouchY = event.getY();
                // Positive when the finger moves up. Example: lastY 200 and a current Y of 160
                // give 40 / 4 = 10, moving the child up 10 px; integer truncation drops deltas
                // under 4 px.
                int offset = (int) ((lastY - lastTouchY) / 4);
                if (isAtScrollEdge()) {
                    // 记录原始位置
                    if (originalRect.isEmpty()) {
                        // The first edge move only records the bounds and returns, so that event
                        // shifts nothing; later moves add to the child's current bounds.
                        originalRect.set(contentView.getLeft(), contentView.getTop(),
                            contentView.getRight(), contentView.getBottom());
                        return;
                    }
                    // 内容按手指移动距离的四分之一偏移
                    contentView.layout(contentView.getLeft(), contentView.getTop() - offset,
                        contentView.getRight(), contentView.getBottom() - offset);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 松开归位
                if (hasOffset()) {
                    resetPosition();
                }
                break;
            default:
                break;
        }
    }

    // 设置平移动画效果
    public final void resetPosition() {
        // The animation is built before the layout call, so it reads the shifted top; the child is
        // then placed at the recorded bounds right away.
        TranslateAnimation anim = new TranslateAnimation(0, 0,
            contentView.getTop(), originalRect.top);

        // 动画时长 200 毫秒
        anim.setDuration(200);
        contentView.startAnimation(anim);
        contentView.layout(originalRect.left, originalRect.top,
            originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }

    public final boolean hasOffset() {
        return !originalRect.isEmpty();
    }

    /**
     * True at the top, where scrollY is 0, or at the bottom, where scrollY equals child height
     * minus this view's height. Example: a 1500 px child in a 1000 px view reaches the bottom at
     * scrollY 500.
     */
    public final boolean isAtScrollEdge() {
        int contentViewHeight = contentView.getMeasuredHeight();
        int nestedScrollViewHeight = getHeight();
        int scrollY = getScrollY();

        return scrollY == 0 || scrollY == contentViewHeight - nestedScrollViewHeight;
    }

    @Override
    public void onFinishInflate() {
        // With no child, contentView stays null and onTouchEvent skips the pull effect.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    /**
     * touchListener
     *
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView == null) {
            return super.onTouchEvent(event);
        }
        handleTouchEvent(event);
        return super.onTouchEvent(event);
    }
}

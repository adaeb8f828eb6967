package com.huawei.uikit.hwoverscrolllayout.widget;

/**
 * Lets the owner of a custom body view tell HwOverScrollLayout which edges the content has reached
 * and in which direction it scrolls (OVERSCROLL_HORIZONTAL or OVERSCROLL_VERTICAL).
 */
public interface HwOverScrollCheckListener {
    boolean isTopEdgeReached();

    boolean isBottomEdgeReached();

    boolean isLeftEdgeReached();

    boolean isRightEdgeReached();

    int setChildViewScrollDirection();
}

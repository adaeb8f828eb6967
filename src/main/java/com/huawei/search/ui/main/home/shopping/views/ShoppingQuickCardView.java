/*
 * Wraps quick-card content and keeps horizontal drags inside the card instead of letting an
 * enclosing scrolling parent take them. During interception it remembers where the touch went
 * down. On each move it asks its parent to stop intercepting when horizontal travel is larger than
 * vertical travel, and it releases that request on up or cancel. It still returns the superclass
 * result, so it never takes the touch stream away from its own children.
 */
package com.huawei.search.ui.main.home.shopping.views;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.huawei.search.utils.UiUtil;

import unnamed.DeviceManagerUtils;
import unnamed.ScreenSizeUtils;

/**
 * 用于在viewpage状态下，最外层父布局做出判断
 */
public class ShoppingQuickCardView extends RelativeLayout {

    public CardViewLoadListener cardViewLoadListener;

    public int lastTouchX;

    public int lastTouchY;

    public ShoppingQuickCardView(Context context) {
        super(context);
    }

    public interface CardViewLoadListener {
    }

    private int getQuickCardContentWidth() {
        int contentWidth =
                isNormalLayout() ? ScreenSizeUtils.getScreenHeight() : ScreenSizeUtils.getContentWidthForBoard();
        return UiUtil.dpToPx((float) contentWidth);
    }

    public final boolean isNormalLayout() {
        return !DeviceManagerUtils.isTablet() && !DeviceManagerUtils.isTahitiExpand();
    }

    public CardViewLoadListener getCardViewLoadListener() {
        return cardViewLoadListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                float absDiffX = Math.abs(x - lastTouchX);
                float absDiffY = Math.abs(y - lastTouchY);
                // For example, a down at (100, 200) followed by a move to (130, 210) gives 30 >
                // 10, so the parent is told not to intercept.
                getParent().requestDisallowInterceptTouchEvent(absDiffX > absDiffY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setCardViewLoadListener(CardViewLoadListener listener) {
        cardViewLoadListener = listener;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}

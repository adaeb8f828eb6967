package com.huawei.uikit.hwoverscrolllayout.widget;

/**
 * Told by HwOverScrollLayout how far (in px, never negative) its content is pulled past each edge;
 * 0 once the offset is gone.
 */
public interface HwOnOverScrollListener {
    void onLeftOverScroll(int distance);

    void onRightOverScroll(int distance);

    void onTopOverScroll(int distance);

    void onBottomOverScroll(int distance);
}

/*
 * LinearLayout that logs under its tag when it is attached to or detached from a window, then
 * hands control to the superclass, adding no layout behaviour of its own.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.Logger;

public class HomeCardView extends LinearLayout {
    private static final String TAG = "HomeCardView";

    public HomeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        Logger.info(TAG, "onAttachedToWindow()");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger.info(TAG, "onDetachedFromWindow()");
        super.onDetachedFromWindow();
    }
}

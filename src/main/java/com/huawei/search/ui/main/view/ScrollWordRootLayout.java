/*
 * A RelativeLayout that behaves exactly like its parent but logs every visibility change through
 * Logger, so show and hide calls on this root can be traced.
 */
package com.huawei.search.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.Logger;

public class ScrollWordRootLayout extends RelativeLayout {
    public ScrollWordRootLayout(Context context) {
        super(context);
    }

    public ScrollWordRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWordRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Logged after the change is applied, with the raw View constant (0 visible, 4 invisible,
        // 8 gone).
        Logger.info("ScrollWordRootLayout", "setVisibility " + visibility, new Object[0]);
    }
}

/*
 * A scroll view that takes a gesture from its children only after the finger has moved more than
 * 60 pixels up or down from where it went down.
 */
package com.huawei.search.ui.main.start.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class StartScrollView extends ScrollView {
    public float touchDownY = 0f;

    public StartScrollView(Context context) {
        super(context);
    }

    public StartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();

                // For example, down at y=100 and a move to y=170 is 70 > 60, so the gesture is
                // intercepted. A move to y=150 is not.
                if ((Math.abs(y - touchDownY) > 60)) {
                    result = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
        }
        // Every event reaching the intercept check is fed to the scroll handler, so it has tracked
        // the gesture from the down event before taking it over.
        super.onTouchEvent(event);
        return result;
    }
}

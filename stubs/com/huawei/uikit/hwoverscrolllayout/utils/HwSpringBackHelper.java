// Stand-in for the UI kit's HwSpringBackHelper: spring-back and over-fling on android.widget.OverScroller, with a damped drag delta.
package com.huawei.uikit.hwoverscrolllayout.utils;

import android.view.View;
import android.widget.OverScroller;

public class HwSpringBackHelper {
    private static final int AXIS_X = 1;
    private OverScroller scroller;

    private OverScroller scroller(View view) {
        if (scroller == null && view != null) {
            scroller = new OverScroller(view.getContext());
        }
        return scroller;
    }

    /** Springs back from start to end on the axis (1: x, 2: y). */
    public void startScroll(int start, int end, int axis) {
        if (scroller == null) {
            return;
        }
        if (axis == AXIS_X) {
            scroller.startScroll(start, 0, end - start, 0);
        } else {
            scroller.startScroll(0, start, 0, end - start);
        }
    }

    public void overFlingX(View view, int start, float velocity, long duration) {
        OverScroller s = scroller(view);
        if (s != null) {
            int distance = (int) (velocity * duration / 1000f / 4f);
            s.startScroll(start, 0, distance, 0, (int) duration);
        }
    }

    public void overFlingY(View view, int start, float velocity, long duration) {
        OverScroller s = scroller(view);
        if (s != null) {
            int distance = (int) (velocity * duration / 1000f / 4f);
            s.startScroll(0, start, 0, distance, (int) duration);
        }
    }

    /** The drag delta damped by how far the view is already pulled (previous) against its size. */
    public float getDynamicCurvedRateDelta(int size, float delta, float previous) {
        if (size <= 0) {
            return delta;
        }
        float ratio = Math.min(Math.abs(previous) / size, 1f);
        return delta * (1f - ratio) * (1f - ratio);
    }

    public boolean computeScrollOffset() {
        return scroller != null && scroller.computeScrollOffset();
    }

    public boolean isFinished() {
        return scroller == null || scroller.isFinished();
    }

    public void abortAnimation() {
        if (scroller != null) {
            scroller.abortAnimation();
        }
    }

    public int getCurrX() {
        return scroller == null ? 0 : scroller.getCurrX();
    }

    public int getCurrY() {
        return scroller == null ? 0 : scroller.getCurrY();
    }
}

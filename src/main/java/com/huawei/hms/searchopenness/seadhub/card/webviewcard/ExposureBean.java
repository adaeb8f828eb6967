/*
 * Holds mutable exposure-tracking state for one view. It stores thresholds (minimum duration and
 * minimum size percent), the current visibility inputs (size-based visibility, view visibility,
 * screen state, attached), a begin time, the last computed visibility and a callback.
 * calculateFinalVisible combines the four inputs; every field is public and is also set and read
 * through plain accessors.
 */
package com.huawei.hms.searchopenness.seadhub.card.webviewcard;

import android.view.View;

/**
 * ExposureBean
 *
 */
public class ExposureBean {
    public int minDuration;

    public int minSizePercent;

    public boolean visibleBySize;

    public long beginTime;

    public int viewVisibility;

    public int screenState;

    /**
     * Stores a previously computed result set through setLastFinalVisible; this class never
     * updates it itself.
     */
    public boolean lastFinalVisible;

    public IExposureCallback callback;

    public boolean attached;

    /**
     * calculateFinalVisible
     *
     * @return true or false
     */
    public boolean calculateFinalVisible() {
        // Visible only when all four inputs agree: the size test passes, the view is View.VISIBLE,
        // screenState equals 1 and the view is attached. For example, a VISIBLE view that passes
        // the size test but is detached gives false.
        return visibleBySize && viewVisibility == View.VISIBLE && screenState == 1 && attached;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public IExposureCallback getCallback() {
        return callback;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getMinSizePercent() {
        return minSizePercent;
    }

    public int getScreenState() {
        return screenState;
    }

    public int getViewVisibility() {
        return viewVisibility;
    }

    public boolean isAttached() {
        return attached;
    }

    public boolean isLastFinalVisible() {
        return lastFinalVisible;
    }

    public boolean isVisibleBySize() {
        return visibleBySize;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCallback(IExposureCallback callback) {
        this.callback = callback;
    }

    public void setLastFinalVisible(boolean finalVisible) {
        lastFinalVisible = finalVisible;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setMinSizePercent(int minSizePercent) {
        this.minSizePercent = minSizePercent;
    }

    public void setScreenState(int screenState) {
        this.screenState = screenState;
    }

    public void setViewVisibility(int viewVisibility) {
        this.viewVisibility = viewVisibility;
    }

    public void setVisibleBySize(boolean visibleBySize) {
        this.visibleBySize = visibleBySize;
    }
}

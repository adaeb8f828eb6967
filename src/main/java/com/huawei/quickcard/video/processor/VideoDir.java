/*
 * Turns a "dir" or "flexDirection" value into a layout direction for a video host view. A missing
 * value falls back to the view's current resource configuration, while "ltr" and "rtl" map to
 * fixed directions.
 */
package com.huawei.quickcard.video.processor;

import android.view.View;

import com.huawei.quickcard.framework.processor.DirProcessor;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.video.view.VideoHostView;

/**
 * Display direction property Processor
 */
public class VideoDir extends DirProcessor<VideoHostView> {
    @Override
    public void setProperty(VideoHostView view, String key, QuickCardValue value) {
        // This guard must come before the switch, since switching on a null string throws.
        if (value == null
            || QuickCardValue.EMPTY.equals(value)
            || value.getString() == null) {
            view.setVideoDir(view.getResources().getConfiguration().getLayoutDirection());
            return;
        }
        // The key is not consulted, so both registered keys are mapped the same way.
        String direction = value.getString();
        switch (direction) {
            case "ltr":
                view.setVideoDir(View.LAYOUT_DIRECTION_LTR);
                break;
            case "rtl":
                view.setVideoDir(View.LAYOUT_DIRECTION_RTL);
                break;
            // Any other string, such as "auto", lets the locale decide.
            default:
                view.setVideoDir(View.LAYOUT_DIRECTION_LOCALE);
                break;
        }
    }
}

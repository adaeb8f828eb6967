package com.huawei.fastengine.fastview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the fast-app card view: an empty frame; with no fast-app engine a render reports an
 * exception.
 */
public class FastView extends FrameLayout {
    public FastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void render(FastViewInstance instance, String data) {
        instance.reportEngineMissing();
    }
}

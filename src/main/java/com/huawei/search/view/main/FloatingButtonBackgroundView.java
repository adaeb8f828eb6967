/*
 * Linear layout that applies the main-card wallpaper blur to itself, passing along its XML
 * attributes, when built with attributes; the context-only constructor applies no blur.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.WallpaperBlurCompat;

public class FloatingButtonBackgroundView extends LinearLayout {
    public FloatingButtonBackgroundView(Context context) {
        super(context);
    }

    public FloatingButtonBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WallpaperBlurCompat.applyMainCardBlur(this.getContext(),
            this, attrs, true);
    }

    public FloatingButtonBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WallpaperBlurCompat.applyMainCardBlur(this.getContext(),
            this, attrs, true);
    }
}

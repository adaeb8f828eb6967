package com.huawei.android.view;

import android.view.View;

/** Stand-in for the ROM's view blur API: a plain device draws no ROM blur, so nothing changes. */
public class ViewEx {
    public static void setBlurCornerRadius(View view, int radius, int type) {
    }

    public static void setBlurEnabled(View view, boolean enabled) {
    }
}

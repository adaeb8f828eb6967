package com.huawei.android.view;

import android.graphics.Rect;

/** Stand-in for the ROM's curved-edge side region type; a plain device has none. */
public interface DisplaySideRegionEx {
    Rect getSafeInsets();
}

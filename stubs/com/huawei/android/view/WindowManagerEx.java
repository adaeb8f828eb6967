package com.huawei.android.view;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/** Stand-in for the ROM's WindowManagerEx: no ROM blur, no ROM window flags, no side region. */
public class WindowManagerEx {
    public static void setBlurEnabled(View view, boolean enabled) {
    }

    public static class LayoutParamsEx {
        public LayoutParamsEx(WindowManager.LayoutParams params) {
        }

        /** Plain layout params have no ROM flags field: nothing to set. */
        public void addHwFlags(int flags) {
        }

        public static DisplaySideRegionEx getDisplaySideRegion(WindowInsets insets) {
            return null;
        }
    }
}

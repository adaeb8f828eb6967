package com.huawei.android.widget;

import android.view.WindowManager;
import android.widget.Toast;

/** Stand-in for the ROM's ToastEx: a plain Toast does not expose its window parameters. */
public class ToastEx {
    public static WindowManager.LayoutParams getWindowParams(Toast toast) {
        return null;
    }
}

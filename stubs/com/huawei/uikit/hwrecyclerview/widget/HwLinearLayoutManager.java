// Stand-in for the UI kit's HwLinearLayoutManager: androidx LinearLayoutManager.
package com.huawei.uikit.hwrecyclerview.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class HwLinearLayoutManager extends LinearLayoutManager {
    public HwLinearLayoutManager(Context context) {
        super(context);
    }
}

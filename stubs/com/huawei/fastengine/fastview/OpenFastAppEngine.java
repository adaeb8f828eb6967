package com.huawei.fastengine.fastview;

import android.content.Context;

import com.huawei.fastengine.fastview.startfastappengine.bean.RpkPageInfo;

/** Stand-in for the fast-app opener: a plain device has no fast-app engine, so nothing opens. */
public class OpenFastAppEngine {
    private static final OpenFastAppEngine INSTANCE = new OpenFastAppEngine();

    public static OpenFastAppEngine getInstance() {
        return INSTANCE;
    }

    public void openFastApp(Context context, RpkPageInfo page, boolean newTask) {
    }
}

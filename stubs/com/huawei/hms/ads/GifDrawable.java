package com.huawei.hms.ads;

import android.graphics.drawable.ColorDrawable;

/** Stand-in for the ads SDK's GIF drawable: draws nothing (no ad image is ever loaded). */
public class GifDrawable extends ColorDrawable {
    private GifPlayCallback playCallback;

    public void setPlayCallback(GifPlayCallback callback) {
        playCallback = callback;
    }
}

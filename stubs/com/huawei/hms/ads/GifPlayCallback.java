package com.huawei.hms.ads;

/** Stand-in for the ads SDK's GIF playback callback. */
public interface GifPlayCallback {
    void onPlayStart();

    void onPlayEnd();

    void onPlayFailed();
}

// Stand-in for the QuickCard engine's FullScreenController: whether a card video is in full screen.
package com.huawei.quickcard.utils;

public final class FullScreenController {
    private static volatile boolean fullScreen;

    private FullScreenController() {
    }

    public static boolean isFullScreen() {
        return fullScreen;
    }

    /** Set by VideoRotateHelper when a card video enters or leaves full screen. */
    public static void setFullScreen(boolean value) {
        fullScreen = value;
    }
}

// Stand-in for the QuickCard video extension's full-screen helper: records the full-screen state (no player and
// no rotation here; the view stays where it is).
package com.huawei.quickcard.video.utils;

import android.content.Context;
import android.view.View;

import com.huawei.quickcard.utils.FullScreenController;

public class VideoRotateHelper {
    public boolean enterFullScreen(Context context, View view, int type, Object... extra) {
        FullScreenController.setFullScreen(true);
        return true;
    }

    public boolean exitFullScreen() {
        boolean was = FullScreenController.isFullScreen();
        FullScreenController.setFullScreen(false);
        return was;
    }
}

// Stand-in for the QuickCard video extension's player view. No player is here: the view is an empty
// FrameLayout that keeps its listeners and layout direction; start() plays nothing, so no event fires.
package com.huawei.quickcard.video.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.quickcard.video.processor.IVideoEvent;

import java.util.HashMap;
import java.util.Map;

public class VideoHostView extends FrameLayout {
    /**
     * One listener per event name; setting one again replaces the earlier listener.
     */
    private final Map<String, IVideoEvent> listeners = new HashMap<>();

    public VideoHostView(Context context) {
        super(context);
    }

    public void setVideoDir(int layoutDirection) {
        setLayoutDirection(layoutDirection);
    }

    public void start() {
    }

    public void setPreparedListener(IVideoEvent listener) {
        listeners.put("prepared", listener);
    }

    public void setStartListener(IVideoEvent listener) {
        listeners.put("start", listener);
    }

    public void setPlayingListener(IVideoEvent listener) {
        listeners.put("playing", listener);
    }

    public void setPauseListener(IVideoEvent listener) {
        listeners.put("pause", listener);
    }

    public void setErrorListener(IVideoEvent listener) {
        listeners.put("error", listener);
    }

    public void setFinishListener(IVideoEvent listener) {
        listeners.put("finish", listener);
    }

    public void setTimeupdateListener(IVideoEvent listener) {
        listeners.put("timeupdate", listener);
    }

    public void setSeekingListener(IVideoEvent listener) {
        listeners.put("seeking", listener);
    }

    public void setSeekedListener(IVideoEvent listener) {
        listeners.put("seeked", listener);
    }

    public void setFullScreenChangeListener(IVideoEvent listener) {
        listeners.put("fullscreenchange", listener);
    }

    public void setNetworkChangeListener(IVideoEvent listener) {
        listeners.put("networkchanged", listener);
    }

    public void setIdleListener(IVideoEvent listener) {
        listeners.put("idle", listener);
    }
}

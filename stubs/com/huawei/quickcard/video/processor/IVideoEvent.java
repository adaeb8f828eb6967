// Stand-in for the QuickCard video extension's event callback.
package com.huawei.quickcard.video.processor;

import com.huawei.quickcard.video.view.VideoHostView;

import java.util.Map;

public interface IVideoEvent {
    void onCallback(VideoHostView view, Map<String, Object> data);
}

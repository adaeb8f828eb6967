/*
 * Defines the "video" card component, whose view is a VideoHostView. The constructor maps each
 * supported attribute, style and event name to the processor that applies it, and createViewImpl
 * builds the host view those processors act on. Processors are shared: one instance serves every
 * key in its group, so any state it keeps is shared across those keys. Which processor handles a
 * name depends only on the registrations made here.
 */
package com.huawei.quickcard.video.component;

import android.content.Context;

import com.huawei.quickcard.base.annotation.DoNotShrink;
import com.huawei.quickcard.framework.ui.Component;
import com.huawei.quickcard.video.processor.PosterRadiusStyle;
import com.huawei.quickcard.video.processor.VideoCommonAttribute;
import com.huawei.quickcard.video.processor.VideoDir;
import com.huawei.quickcard.video.processor.VideoEventProcessor;
import com.huawei.quickcard.video.processor.VideoFocusableProcessor;
import com.huawei.quickcard.video.view.VideoHostView;

/**
 * video class.
 *
 */
@DoNotShrink
public class Video extends Component<VideoHostView> {
    public Video() {
        // One VideoCommonAttribute instance serves all eleven playback and display attributes
        // below, so it is told apart only by the key it is handed.
        VideoCommonAttribute commonAttribute = new VideoCommonAttribute();
        addProcessor("src", commonAttribute);
        addProcessor("poster", commonAttribute);
        addProcessor("autoplay", commonAttribute);
        addProcessor("muted", commonAttribute);
        addProcessor("controls", commonAttribute);
        addProcessor("objectFit", commonAttribute);
        addProcessor("orientation", commonAttribute);
        addProcessor("titlebar", commonAttribute);
        addProcessor("title", commonAttribute);
        addProcessor("fullscreenEnable", commonAttribute);
        addProcessor("autoStopLength", commonAttribute);

        // All five corner-radius keys route to one PosterRadiusStyle, so both the shorthand and
        // each single corner reach the same processor.
        PosterRadiusStyle posterRadiusStyle = new PosterRadiusStyle();
        addProcessor("borderRadius", posterRadiusStyle);
        addProcessor("borderBottomLeftRadius", posterRadiusStyle);
        addProcessor("borderBottomRightRadius", posterRadiusStyle);
        addProcessor("borderTopLeftRadius", posterRadiusStyle);
        addProcessor("borderTopRightRadius", posterRadiusStyle);

        // Both "dir" and "flexDirection" are sent to VideoDir, which maps their values to a layout
        // direction on the view.
        VideoDir videoDir = new VideoDir();
        addProcessor("dir", videoDir);
        addProcessor("flexDirection", videoDir);

        // Unlike the other groups, focusable gets its own processor instance.
        addProcessor("focusable", new VideoFocusableProcessor());

        // All twelve event names share one VideoEventProcessor, which picks the listener setter on
        // the view from the event name.
        VideoEventProcessor eventProcessor = new VideoEventProcessor();
        addEventProcessor("prepared", eventProcessor);
        addEventProcessor("start", eventProcessor);
        addEventProcessor("playing", eventProcessor);
        addEventProcessor("pause", eventProcessor);
        addEventProcessor("error", eventProcessor);
        addEventProcessor("finish", eventProcessor);
        addEventProcessor("timeupdate", eventProcessor);
        addEventProcessor("seeking", eventProcessor);
        addEventProcessor("seeked", eventProcessor);
        addEventProcessor("fullscreenchange", eventProcessor);
        addEventProcessor("networkchanged", eventProcessor);
        addEventProcessor("idle", eventProcessor);

    }

    @Override
    public VideoHostView createViewImpl(Context context) {
        // Returns a new host view each call; the processors registered above receive this view
        // when attributes and events are applied.
        return new VideoHostView(context);
    }

    @Override
    public String getName() {
        // The name under which this component is identified.
        return "video";
    }
}

// Stand-in for the QuickCard video extension's VideoFocusableProcessor, which applies the focusable attribute to a
// VideoHostView. No card is rendered here, so the value is kept as given and nothing is applied.
package com.huawei.quickcard.video.processor;

import com.huawei.quickcard.framework.processor.DirProcessor;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.video.view.VideoHostView;

public class VideoFocusableProcessor extends DirProcessor<VideoHostView> {
    @Override
    public void setProperty(VideoHostView view, String key, QuickCardValue value) {
    }
}

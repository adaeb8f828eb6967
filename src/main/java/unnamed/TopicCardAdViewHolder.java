/*
 * Ad view holder for topic cards. It finds its image view in the layout and, after the base class
 * binds an ad, loads the ad image only when an image list is present.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;

/**
 * Topic card ad view holder
 */
public class TopicCardAdViewHolder extends NativeAdViewHolder {
    public TopicCardAdViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.topic_card_ad_view);
    }

    @Override
    public void bindAd(TextAction textAction, int index, TopicCard imageCardContent, OnViewMovedListener listener) {
        super.bindAd(textAction, index, imageCardContent, listener);
        // When the list is empty, binding stops after the base class's work and a warning is
        // logged.
        if (CollectionUtils2.isEmpty(imageInfos)) {
            AppLogger.logWarn("TopicCardAdViewHolder", "TopicCardAdViewHolder bindData imageList is null");
            return;
        }
        loadAdImage(imageView);
    }
}

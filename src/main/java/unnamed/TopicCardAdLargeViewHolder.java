/*
 * View holder for a large-image native ad row, created for view type 5. It finds its image, title
 * and label views, lets the base class bind the ad, then fills the text and loads the image, but
 * only when image info exists.
 */
package unnamed;

import android.view.View;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;

public class TopicCardAdLargeViewHolder extends NativeAdViewHolder {

    public TopicCardAdLargeViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.card_img);
        titleView = itemView.findViewById(R.id.card_title);
        labelView = itemView.findViewById(R.id.card_feed_tag);
    }

    @Override
    public void bindAd(TextAction data, int position, TopicCard topicCard, OnViewMovedListener onRemoveClick) {
        super.bindAd(data, position, topicCard, onRemoveClick);
        // When imageInfos is null or empty after the base binding, the title and image are left
        // unbound and only a log line is written.
        if (CollectionUtil.isNullOrEmpty(imageInfos)) {
            AppLogger.info("TopicCardAdViewHolder", "TopicCardAdLargeViewHolder bindData imageList is null");
            return;
        }
        bindText();
        loadAdImage(imageView);
    }
}

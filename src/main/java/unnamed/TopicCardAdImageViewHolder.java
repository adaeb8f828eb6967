/*
 * Binds a topic-card ad row that shows a picture and a title. It first lets NativeAdViewHolder
 * bind the ad, and then fills the text and loads the image. It fills them only when the inherited
 * image list is non-empty.
 */
package unnamed;

import android.view.View;

import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;

/**
 * Topic card ad row with a picture and its title: both bound only when the ad brought images.
 */
public class TopicCardAdImageViewHolder extends NativeAdViewHolder {
    public TopicCardAdImageViewHolder(View itemView) {
        super(itemView);
        // The image, title and label views are inherited fields. They are looked up once here and
        // reused on every bind.
        imageView = itemView.findViewById(R.id.card_img);
        titleView = itemView.findViewById(R.id.card_title);
        labelView = itemView.findViewById(R.id.card_feed_tag);
    }

    @Override
    public void bindAd(TextAction data, int position, TopicCard topicCard, OnViewMovedListener onRemoveClick) {
        super.bindAd(data, position, topicCard, onRemoveClick);
        // This check runs after super.bindAd, so it sees the list as the base bind left it.
        // Returning early leaves both the title and the image unbound.
        if (CollectionUtil.isNullOrEmpty(imageInfos)) {
            AppLogger.info("TopicCardAdImageViewHolder", "bindData imageList is null");
            return;
        }
        bindText();
        loadAdImage(imageView);
    }
}

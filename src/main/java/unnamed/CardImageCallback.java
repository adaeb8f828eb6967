/*
 * Shows an image loaded for a topic card in the card's banner view and clears the banner
 * background once the image arrives; load errors are ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.huawei.search.view.main.TopicCardView;

public class CardImageCallback implements ImageLoader2.Callback2 {
    public final TopicCardView topicCardView;

    public CardImageCallback(TopicCardView topicCardView) {
        this.topicCardView = topicCardView;
    }

    @Override
    public void onResourceReady(Drawable drawable, String model) {
        this.topicCardView.mBannerImage.setImageDrawable(drawable);
        this.topicCardView.mBannerImage.setBackground(null);
    }

    @Override
    public void onError(String model) {
    }
}

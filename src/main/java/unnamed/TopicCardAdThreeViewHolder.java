/*
 * Binds a native ad with up to three images in one row: after the base class binds the ad, it
 * fills the text, sets the centre image's side margins and loads each usable image into the left,
 * centre and right views in order, sizing each by its aspect ratio.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.utils.UiUtil;

public class TopicCardAdThreeViewHolder extends NativeAdViewHolder {
    public ImageView imageViewLeft;
    public ImageView imageViewCenter;
    public ImageView imageViewRight;

    public TopicCardAdThreeViewHolder(View itemView) {
        super(itemView);
        imageViewLeft = itemView.findViewById(R.id.topic_card_ad_img_left);
        imageViewCenter = itemView.findViewById(R.id.topic_card_ad_img_center);
        imageViewRight = itemView.findViewById(R.id.topic_card_ad_img_right);
        titleView = itemView.findViewById(R.id.topic_card_ad_title);
        labelView = itemView.findViewById(R.id.topic_card_ad_label);
    }

    @Override
    public void bindAd(TextAction topicCard, int position, TopicCard premierCard, OnViewMovedListener listener) {
        super.bindAd(topicCard, position, premierCard, listener);
        // imageInfos is inherited from the base class; with no images nothing here is bound, not
        // even the text.
        if (CollectionHelper.isEmpty2(imageInfos)) {
            AppLogger.info("TopicCardAdViewHolder", "TopicCardAdThreeViewHolder bindData imageList is null");
            return;
        }
        bindText();
        // 调整左右边距
        adjustImageMargins();
        bindImage();
    }

    public final void adjustImageMargins() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageViewCenter.getLayoutParams();
        int horizontalPadding;
        // In equal-margin mode the centre image gets the same dimension on both sides; otherwise
        // its start margin is 0 and its end margin comes from a different dimension.
        if (LayoutModeUtil.useEqualImageMargins()) {
            layoutParams.setMarginStart(UiUtil.getDimensionPixelSize(2131166469));
            horizontalPadding = UiUtil.getDimensionPixelSize(2131166469);
        } else {
            layoutParams.setMarginStart(0);
            horizontalPadding =
                imageViewCenter.getResources().getDimensionPixelOffset(2131166480);
        }
        layoutParams.setMarginEnd(horizontalPadding);
        imageViewCenter.setLayoutParams(layoutParams);
    }

    private void bindImage() {
        ImageView imageView;
        int index = 0;
        for (ImageInfo imageInfo : imageInfos) {
            if (imageInfo == null || TextUtils.isEmpty(imageInfo.getUrl())) {
                continue;
            }
            // The slot index only advances after an image is loaded, so skipped entries leave no
            // gap; a fourth or later image also goes into the right view.
            if (index == 0) {
                imageView = imageViewLeft;
            } else if (index == 1) {
                imageView = imageViewCenter;
            } else {
                imageView = imageViewRight;
            }
            int width = imageInfo.getWidth();
            int height = imageInfo.getHeight();
            if (width > 0 && height > 0) {
                // 根据图片比例对图片进行等比例缩放
                int paddingArrange = UiUtil.getDimensionPixelSize(2131166410);
                // Height is one third of the screen width left after padding, scaled by height
                // over width: with a 1080 px screen, 48 px padding and a 300 by 200 image, 1032
                // times 200 divided by 900 gives 229.
                int contentWidth = ((ScreenUtil.getScreenWidth() - paddingArrange) * height) / (width * 3);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = contentWidth;
                // 设置宽度为MATCH_PARENT
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                HwSearchApp.getInstance().getEngineConfig().load(imageView, imageInfo.getUrl());
                index++;
            }
        }
    }
}

/*
 * View holder for a video ad card that looks up the video view, title, source label and container.
 * After the base class binds the ad, it sets the text and registers the container as the click
 * area. It then loads the first usable image URL into the video preview, sized to the content
 * width.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicCardCarouselViewHolder extends NativeAdViewHolder {
    public NativeVideoView videoView;
    public FrameLayout videoContainer;

    public TopicCardCarouselViewHolder(View view) {
        super(view);
        videoView = (NativeVideoView) view.findViewById(R.id.hiad_ad_video);
        titleView = (TextView) view.findViewById(R.id.native_ad_title);
        labelView = (TextView) view.findViewById(R.id.ad_source);
        videoContainer = (FrameLayout) view.findViewById(R.id.hiad_ad_container);
    }

    @Override
    public void bindAd(TextAction action, int position, TopicCard topicCard,
                       OnViewMovedListener moveListener) {
        super.bindAd(action, position, topicCard, moveListener);
        // With no image infos the method returns before binding text or registering clicks, so the
        // card gets no click handling.
        if (CollectionUtils2.isEmpty2(imageInfos)) {
            AppLogger.warn("TopicCardAdViewHolder", "TopicCardAdVideoViewHolder bindData imageList is null");
            return;
        }
        bindText();
        List<View> clickViews = new ArrayList<>(3);
        clickViews.add(videoContainer);
        UiUtil.setClipCornerRadius(videoContainer, UiUtil
                .getDimensionPixelSizeSafe(2131166480));
        nativeView.register(nativeAd, clickViews, videoView);
        ImageView imageView = videoView.getPreviewImageView();
        for (ImageInfo imageInfo : imageInfos) {
            // Entries that are null or have no URL are skipped, and the loop breaks after the
            // first usable one, so at most one image is loaded.
            if (imageInfo == null || TextUtils.isEmpty(imageInfo.getUrl())) {
                continue;
            }
            int width = imageInfo.getWidth();
            int height = imageInfo.getHeight();
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            if (width > 0) {
                // Keeps the image's aspect ratio at the content width: width 1080, height 608 and
                // a content width of 1000 give 1000*608/1080 = 562 after integer division. A zero
                // width leaves the current height unchanged.
                int dstHeight = ScreenSizeUtils.getContentWidthForBoard() * height / width;
                params.height = dstHeight;
            }
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            HwSearchApp.getInstance().getEngineConfig().load(imageView, imageInfo.getUrl());
            break;
        }
    }
}

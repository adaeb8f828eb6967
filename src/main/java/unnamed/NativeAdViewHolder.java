/*
 * Binds a native ad from a topic card into a list row. bindAd takes the ad from the TextAction and
 * stops unless it has at least one image entry. It then registers the ad with the ad view and
 * wires two clicks. The ad click reports to the reporter with the card's channel. The dislike
 * click opens the complaint screen, whose callback closes the ad with the chosen reason and tells
 * the move listener. loadAdImage and bindText read the nativeAd and imageInfos that bindAd sets,
 * so they need a successful bindAd first.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.news.complaint.ComplaintActivity;

import java.util.ArrayList;
import java.util.List;

public class NativeAdViewHolder extends PaddingViewHolder {
    public PPSNativeView nativeView;

    public ImageView dislikeView;

    public ImageView imageView;

    public TextView titleView;

    public TextView labelView;

    public ComplaintListener complaintListener;

    public List<ImageInfo> imageInfos = null;

    public INativeAd nativeAd = null;

    public NativeAdViewHolder(View holder) {
        super(holder);
        nativeView = holder.findViewById(R.id.nativeView);
        contentView = nativeView;
        dislikeView = holder.findViewById(R.id.news_native_ad_dislike_view);
    }

    public void loadAdImage(ImageView view) {
        // Loads only the first entry with a non-empty URL; null entries and blank URLs are
        // skipped, and nothing loads if none qualify.
        for (ImageInfo imageInfo : imageInfos) {
            if (imageInfo == null || TextUtils.isEmpty(imageInfo.getUrl())) {
                continue;
            }
            HwSearchApp.getInstance().getEngineConfig().load(view, imageInfo.getUrl());
            break;
        }
    }

    public void bindAd(final TextAction textAction, final int adPosition, final TopicCard topicCard,
        final OnViewMovedListener listener) {
        if (textAction == null) {
            return;
        }
        nativeAd = textAction.getNativeAd();
        if (nativeAd == null) {
            return;
        }
        imageInfos = nativeAd.getImageInfos();
        if (CollectionUtils2.isEmpty2(imageInfos)) {
            return;
        }
        nativeView.register(nativeAd);
        nativeView.setOnNativeAdClickListener(item -> {
            // Clicks for which Utilities.isFastClick(500) reports true are dropped before any
            // report is made.
            if (Utilities.isFastClick(500)) {
                return;
            }
            if (topicCard != null) {
                String chanel = Channel.NEWS.getSection();
                // Overseas builds report the channel name derived from the card style instead of
                // the news section; nothing is reported when there is no card.
                if (Utilities.isOverseas()) {
                    chanel = TopicCardManager.styleToName(topicCard.getStyle());
                }
                ReporterManager.getInstance().reportAdClick(chanel,
                    adPosition, topicCard.getCardId(), topicCard.getPosition(), topicCard.getStyle(), null, null,
                    nativeAd.getIntentUri());
            }
        });
        dislikeView.setOnClickListener(v -> {
            if (Utilities.isFastClick(500)) {
                return;
            }
            if (null != complaintListener) {
                complaintListener.onComplaintClick();
            }
            ViewTrackInfo viewTrackInfo = new ViewTrackInfo();
            // Given a reason, the callback closes the ad with that reason as the only entry. It
            // then passes the row, the dislike view and the ad position to the listener.
            viewTrackInfo.setCallback((v1, reason, posId) -> {
                if (null != nativeView) {
                    List<String> reasons = new ArrayList<>(16);
                    reasons.add(reason);
                    nativeView.onClose(reasons);
                }
                if (null != listener) {
                    listener.onViewMoved(itemView, dislikeView, adPosition);
                }
            });
            viewTrackInfo.setVisible(false);
            viewTrackInfo.setView(dislikeView);
            ComplaintActivity.open(itemView.getContext(), viewTrackInfo, null, -1, null);
            TopicCardAdManager.getInstance().setEnabled(true);
        });
    }

    public void bindText() {
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            titleView.setText(nativeAd.getTitle());
        }
        if (!TextUtils.isEmpty(nativeAd.getLabel())) {
            labelView.setText(nativeAd.getLabel());
        }
    }

    public void setComplaintClickListener(ComplaintListener listener) {
        complaintListener = listener;
    }
}

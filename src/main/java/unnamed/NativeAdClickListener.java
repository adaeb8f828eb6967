/*
 * Stores a card view, its ad and the ad's report values at construction; on each click it hands
 * all of them, with the clicked view, to the card view's onNativeAdClick.
 */
package unnamed;

import android.view.View;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.view.main.TopicCardView;

/** A click on a topic card's PPS ad, handed to the card with the ad's report values. */
public class NativeAdClickListener implements PPSNativeView.OnNativeAdClickListener {
    /**
     * Fixed at construction; every click passes the same values.
     */
    private final TopicCardView cardView;
    private final INativeAd ad;
    private final String adId;
    private final String recallType;
    private final String targetId;
    private final String url;
    private final String pkgName;

    public NativeAdClickListener(TopicCardView cardView, INativeAd ad, String adId, String recallType,
        String targetId, String url, String pkgName) {
        this.cardView = cardView;
        this.ad = ad;
        this.adId = adId;
        this.recallType = recallType;
        this.targetId = targetId;
        this.url = url;
        this.pkgName = pkgName;
    }

    @Override
    public void onClick(View view) {
        // The view passed on is the one clicked, not cardView.
        cardView.onNativeAdClick(ad, adId, recallType, targetId, url, pkgName, view);
    }
}

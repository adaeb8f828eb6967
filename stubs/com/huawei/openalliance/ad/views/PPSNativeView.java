package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;

/** Stand-in for the PPS ads SDK's native ad container view: a plain layout; with no ad served it tracks nothing. */
public class PPSNativeView extends RelativeLayout {
    private INativeAd nativeAd;

    public PPSNativeView(Context context) {
        super(context);
    }

    public PPSNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PPSNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void register(INativeAd ad) {
        nativeAd = ad;
    }

    public void register(INativeAd ad, List<View> clickableViews) {
        nativeAd = ad;
    }

    public void register(INativeAd ad, List<View> clickableViews, NativeVideoView videoView) {
        nativeAd = ad;
    }

    /** Binds a download button to the registered ad; false when there is no ad to download. */
    public boolean register(AppDownloadButton button) {
        return false;
    }

    public void unregister(AppDownloadButton button) {
    }

    public INativeAd getNativeAd() {
        return nativeAd;
    }

    public void setOnNativeAdClickListener(OnNativeAdClickListener listener) {
    }

    public void setOnNativeAdStatusChangedListener(OnNativeAdStatusChangedListener listener) {
    }

    public void setChoiceViewPosition(int position) {
    }

    public void setIsCustomDislikeThisAdEnabled(boolean enabled) {
    }

    public void onClose(List<String> keyWords) {
    }

    public void gotoWhyThisAdPage() {
        if (nativeAd != null) {
            nativeAd.gotoWhyThisAdPage(getContext());
        }
    }

    /** Told when the ad is clicked. */
    public interface OnNativeAdClickListener {
        void onClick(View view);
    }

    /** Told when the ad's status changes. */
    public interface OnNativeAdStatusChangedListener {
        void onStatusChanged();
    }
}

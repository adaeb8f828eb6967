/*
 * Inflates a picture ad layout into itself and keeps its two children: the native ad container and
 * the picture view. bindNativeAd registers an ad object on the container. Every constructor
 * inflates exactly once, so both fields are set before callers use the getters.
 */
package com.huawei.search.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.R;

/**
 * 图片广告View
 *
 */
public class AfterPictureAdView extends RelativeLayout {
    public PPSNativeView nativeView;
    public ShowPictureView pictureAdView;

    public AfterPictureAdView(Context context) {
        super(context);
        initViews(context);
    }

    public AfterPictureAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AfterPictureAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.after_video_detail_player_ad_picture, this);
        nativeView = findViewById(R.id.hiad_picture_native_view);
        pictureAdView = findViewById(R.id.hiad_picture_view);
    }

    public void bindNativeAd(INativeAd nativeAd) {
        // If the container field is still null, both children are looked up again before the ad is
        // registered on the container.
        if (nativeView == null) {
            nativeView = findViewById(R.id.hiad_picture_native_view);
            pictureAdView = findViewById(R.id.hiad_picture_view);
        }
        nativeView.register(nativeAd);
    }

    public PPSNativeView getNativeView() {
        return nativeView;
    }

    public ShowPictureView getPictureAdView() {
        return pictureAdView;
    }
}

/*
 * Inflates a video ad layout and wires one ad model into it. bindModel is the entry point. It
 * first registers the ad on the native container, then passes the model to the video child with a
 * fixed "2" argument and the caller's callbacks. Last, it makes a click on the container pause
 * playback. Because bindNativeAd runs first, the container is found before the click listener is
 * attached to it.
 */
package com.huawei.search.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.R;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.shortvideo.model.ReportFromBean;

import unnamed.ImageCallbacks;

/**
 * 视频广告View
 *
 */
public class AfterVideoAdView extends RelativeLayout {
    public PPSNativeView nativeView;
    public VideoAdView videoAdView;

    public AfterVideoAdView(Context context) {
        super(context);
        initViews(context);
    }

    public AfterVideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AfterVideoAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_detail_player_ad_pause_new, this);
        nativeView = findViewById(R.id.hiad_native_view);
        videoAdView = findViewById(R.id.hiad_video_view);
    }

    public final void bindNativeAd(INativeAd nativeAd) {
        if (nativeView == null) {
            // Only the container is looked up again here; videoAdView keeps whatever initViews
            // found.
            nativeView = findViewById(R.id.hiad_native_view);
        }
        nativeView.register(nativeAd);
    }

    /**
     * 绑定Model
     *
     * @param model 广告数据
     * @param position 位置
     * @param imageCallbacks 视频广告动作监听
     * @param reportFromBean 上报来源
     */
    public void bindModel(HiAdModel model, int position, ImageCallbacks imageCallbacks,
            ReportFromBean reportFromBean) {
        bindNativeAd(model.getNativeAd());
        videoAdView.setData(getContext(), model, position, "2", reportFromBean);
        videoAdView.setVideoAdActionListener(imageCallbacks);
        // The lambda reads the videoAdView field at click time, so it pauses whichever video view
        // the field holds when the click happens.
        nativeView.setOnNativeAdClickListener(view -> {
            // 点击之后暂停视频
            videoAdView.pause();
        });
    }

    public PPSNativeView getNativeView() {
        return nativeView;
    }

    public VideoAdView getVideoAdView() {
        return videoAdView;
    }
}

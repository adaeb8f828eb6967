/*
 * In-package app row for a card backed by a native ad. bindData binds the card through the
 * parent's bind and fixes icon spacing. It then replaces title and icon with the ad's AppInfo and
 * registers the ad on the native view, whose click is reported and passed on as a sub-item click.
 * The row's own onClick does nothing, so clicks are left to the native view.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.view.View;

import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.R;

import unnamed.ClickType2;
import unnamed.ItemClickListener2;
import unnamed.SuggCard;
import unnamed.SuggReportUtil;
import unnamed.ThumbnailLoader;

/**
 * 权益应用 包内view
 * 
 */
public class SuggAppPpsItemView extends SuggAppItemView {
    public SuggCard suggCardBean;

    public PPSNativeView nativeAdView;

    public SuggAppPpsItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        // Uses the native ad layout in place of the parent's recommend layout.
        return R.layout.recommend_app_pps_item_view;
    }

    @Override
    public void initViews() {
        super.initViews();
        nativeAdView = findViewById(R.id.ppsNativeView);
    }

    @Override
    public void onClick(View view) {
        // 权益应用时nativeAdView设置了OnNativeAdClickListener所以什么都不需要做
    }

    @Override
    public void bindData(SuggCard suggCard, int horizontalPadding, ItemClickListener2 itemClickListener) {
        suggCardBean = suggCard;
        this.horizontalPadding = horizontalPadding;
        // The suggestion list must hold at least one entry; unlike the parent's bindData, the
        // mapping reset and divider margin are not applied here.
        bind(suggCard.getPackageName(), suggCard.getSuggestionList().get(0), itemClickListener);
        updateIconSpacing();
        INativeAd nativeAd = suggCardBean.getNativeAd();
        // Without an ad or app info, the parent's binding stands and no ad is registered.
        if (nativeAd == null) {
            return;
        }
        AppInfo appInfo = nativeAd.getAppInfo();
        if (appInfo == null) {
            return;
        }
        if (titleText != null) {
            titleText.setText(appInfo.getAppName());
        }
        if (appIcon != null) {
            ThumbnailLoader.loadThumbnail(appIcon, appInfo.getIconUrl(), appInfo.getPackageName());
        }
        if (nativeAdView != null) {
            nativeAdView.register(nativeAd);
            nativeAdView.setIsCustomDislikeThisAdEnabled(true);
            nativeAdView.setChoiceViewPosition(4);
            // clickListener is read when the click happens, not when the ad is registered.
            nativeAdView.setOnNativeAdClickListener(view -> {
                SuggReportUtil.reportAdClick(nativeAd);
                if (clickListener instanceof ItemClickListener2) {
                    ((ItemClickListener2)clickListener).onItemClick(this, ClickType2.TYPE_CLICK_SUB_ITEM);
                }
            });
        }
    }
}

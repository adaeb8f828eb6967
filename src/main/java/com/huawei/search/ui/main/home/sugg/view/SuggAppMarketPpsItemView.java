/*
 * Market-style row for an app offered through a native ad. inflateViews builds its own layout and
 * sets up the download button. bindData fills icon, size, description and title from the ad's
 * AppInfo, registers the ad on the native view and binds the button to it. Clicks arrive through
 * the native view and the button's detail-page callback, both reported to the ItemClickListener2,
 * while the row's onClick does nothing. openPpsDetailPage triggers the ad's own click when online
 * and otherwise falls back to recommend info or the market detail page.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.pps.PpsDownloadButton;
import com.huawei.search.utils.UiUtil;

import unnamed.AppDownloadNoticeHelper;
import unnamed.ClickType2;
import unnamed.DeviceUtil5;
import unnamed.FileSizeFormatter;
import unnamed.HiSearchLog;
import unnamed.HotAppManager;
import unnamed.ItemClickListener2;
import unnamed.Open3rdUtil;
import unnamed.RecommendInfoProvider;
import unnamed.SuggCard;
import unnamed.SuggReportUtil;
import unnamed.ThumbnailLoader;

/**
 * 权益应用 包外view
 * 
 */
public class SuggAppMarketPpsItemView extends SuggAppMarketItemView {
    private static final String TAG = "SuggAppMarketPpsItemView";

    public PPSNativeView nativeAdView;
    public ImageView iconView;
    public TextView titleView;
    public TextView sizeView;
    public TextView descView;
    public PpsDownloadButton ppsDownloadButton;

    public SuggCard suggCard;

    /**
     * 构造函数
     * @param context context
     */
    public SuggAppMarketPpsItemView(Context context) {
        super(context);
        setBackground(null);
    }

    @Override
    public void inflateViews() {
        // Inflated with a font-scale-limited context and attached to this view.
        Context context = UiUtil.applyFontScaleLimit(getContext());
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.app_search_recommend_market_item_view_pps, this, true);

        nativeAdView = (PPSNativeView) rootView.findViewById(R.id.ppsNativeView);
        iconView = (ImageView) rootView.findViewById(R.id.icon);
        titleView = (TextView) rootView.findViewById(com.bumptech.glide.R.id.title);
        sizeView = (TextView) rootView.findViewById(R.id.size);
        descView = (TextView) rootView.findViewById(R.id.text);
        dividerView = rootView.findViewById(R.id.divider);

        ppsDownloadButton = (PpsDownloadButton) rootView.findViewById(R.id.pps_download_button);
        ppsDownloadButton.setTextWidth(74, 48);
        ppsDownloadButton.getLayoutParams().width =
                UiUtil.getDimensionPixelSizeSafe(R.dimen.search_alphabet_rail_margin_end);
        ppsDownloadButton.setTextSizeSp(14);
        ppsDownloadButton.setTextColorRes(R.color.text_button_color);
        // Button clicks are routed to this view's onClick, which is empty.
        ppsDownloadButton.setOnClickListener(this);
        setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean shouldApplyPadding() {
        return false;
    }

    /**
     * 绑定view
     * @param suggCard suggCard
     * @param horizontalPadding  水平内边距
     * @param itemClickListener  点击接口
     */
    @Override
    public void bindData(SuggCard suggCard, int horizontalPadding, ItemClickListener2 itemClickListener) {
        this.horizontalPadding = horizontalPadding;
        this.suggCard = suggCard;
        // Padding and icon size are applied before the null checks, so they hold even for cards
        // without an ad.
        updateIconLayout();
        final INativeAd nativeAd = this.suggCard.getNativeAd();
        // Without an ad or its app info, a reused row keeps its earlier texts, icon and ad
        // registration.
        if (nativeAd == null) {
            return;
        }
        final AppInfo appInfo = nativeAd.getAppInfo();
        if (appInfo == null) {
            return;
        }
        if (iconView != null) {
            ThumbnailLoader.loadThumbnail(iconView, appInfo.getIconUrl(), appInfo.getPackageName());
        }
        setTextOrHide(sizeView, FileSizeFormatter.format(appInfo.getFileSize()));
        setTextOrHide(descView, appInfo.getAppDesc());
        setTextOrHide(titleView, appInfo.getAppName());
        if (nativeAdView != null) {
            nativeAdView.register(nativeAd);
            nativeAdView.setIsCustomDislikeThisAdEnabled(true);
            nativeAdView.setChoiceViewPosition(4);
            // An ad click is reported, then passed on as a sub-item click; the instanceof check is
            // false only when the listener is null.
            nativeAdView.setOnNativeAdClickListener(view -> {
                SuggReportUtil.reportAdClick(nativeAd);
                if (itemClickListener instanceof ItemClickListener2) {
                    itemClickListener.onItemClick(SuggAppMarketPpsItemView.this, ClickType2.TYPE_CLICK_SUB_ITEM);
                }
            });
        }
        if (ppsDownloadButton != null) {
            AppDownloadNoticeHelper helper = ppsDownloadButton.getDownloadHelper();
            if (helper != null) {
                helper.setDownloadInfo(appInfo.getFileSize(), appInfo.getAppName(), appInfo.getPackageName());
            }
            ppsDownloadButton.setVisibility(View.VISIBLE);
            ppsDownloadButton.bindAd(-1, nativeAd, appInfo.getPackageName(), 0);
            ppsDownloadButton.setPpsSource(2);
            // Opening the detail page is also passed on to the listener as a button click.
            ppsDownloadButton.setOpenAppDetailPageListener(() -> {
                openPpsDetailPage(appInfo.getPackageName(), nativeAd);
                if (itemClickListener instanceof ItemClickListener2) {
                    itemClickListener.onItemClick(SuggAppMarketPpsItemView.this, ClickType2.TYPE_CLICK_BUTTON);
                }
            });
        }
    }

    public void updateIconLayout() {
        // Start padding is dp2px(13) plus horizontalPadding and end padding is horizontalPadding,
        // with a square icon of dp2px(46) and an end margin of dp2px(13).
        setPaddingRelative(DeviceUtil5.dp2px(getContext(), 13)
                + horizontalPadding, getPaddingTop(), horizontalPadding, getPaddingBottom());
        if (iconView != null) {
            ViewGroup.LayoutParams params = iconView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
                mlp.setMarginEnd(DeviceUtil5.dp2px(getContext(), 13));
            }
            params.width = DeviceUtil5.dp2px(getContext(), 46);
            params.height = params.width;
        }
    }

    @Override
    public void onClick(View v) {
        // NO NEED
    }

    public final void openPpsDetailPage(String packageName, INativeAd nativeAd) {
        // With no ad or no network, the provider's recommend info goes to HotAppManager if there
        // is one, and otherwise the market detail page opens for the package; with both, the ad's
        // own click opens the page.
        if (nativeAd == null || !isNetworkConnected()) {
            RecommendInfo recommendInfo = RecommendInfoProvider.getRecommendInfo(packageName);
            if (recommendInfo == null) {
                HiSearchLog.logInfo(TAG, "recommendInfo is null");
                Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), packageName);
            } else {
                HotAppManager.presentHotApp(recommendInfo);
            }
        } else {
            // as a detail page
            HiSearchLog.logInfo(TAG, "openPpsDetailPage nativeAd page type.");
            nativeAd.triggerClick(HwSearchApp.getInstance(), null);
        }
    }

    public final boolean isNetworkConnected() {
        // Reads the shared network status manager at call time.
        return NetworkStatusChangedManager.getInstance().isConnected();
    }
}

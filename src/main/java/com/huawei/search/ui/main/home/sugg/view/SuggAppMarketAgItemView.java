/*
 * Market-style app row bound from a RecommendInfo. bindMarketAgData sets padding and icon size,
 * loads the icon, and binds the download button, choosing ready or complete by whether the package
 * is installed. It then wires the button's click and fills name, description and size. For info
 * types 1 and 2, the badge shows, the idle text becomes the add-card string and a click goes to
 * HotAppManager. bindAppInfo wraps a single RecommendInfo in a new card so that it takes the same
 * path.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.RecommendInfo;

import java.util.Locale;

import unnamed.ClickType2;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.HotAppManager;
import unnamed.ItemClickListener2;
import unnamed.PackageUtil;
import unnamed.RecommendInfoProvider;
import unnamed.SearchItemListener;
import unnamed.StringUtils;
import unnamed.SuggCard;
import unnamed.SuggReportUtil;
import unnamed.ThumbnailLoader;

/**
 * 卡片推荐应用包内view
 * 
 */
public class SuggAppMarketAgItemView extends SuggAppMarketItemView {
    private static final String TAG = "SuggAppMarketAgItemView";

    /**
     * Index given at bind; returned by getPosition and sent with click reports.
     */
    public int position;

    /**
     * Card from the last bind; onClick uses its recommend info to choose between reporting and the
     * parent's handling.
     */
    public SuggCard suggCard;

    /**
     * 构造函数
     * @param context context
     */
    public SuggAppMarketAgItemView(Context context) {
        super(context);
    }

    /**
     * 精确图标位置
     * @return position
     */
    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public boolean shouldApplyPadding() {
        return false;
    }

    /**
     * 返回卡片数据
     * @return suggCard
     */
    public SuggCard getSuggCardBean() {
        return suggCard;
    }

    /**
     * 数据绑定
     * @param suggCard suggCard
     * @param horizontalPadding  水平内边距
     * @param position  对应索引
     * @param itemClickListener  点击回调接口
     */
    public void bindMarketAgData(SuggCard suggCard,
                             int horizontalPadding, int position, ItemClickListener2 itemClickListener) {
        this.horizontalPadding = horizontalPadding;
        this.suggCard = suggCard;
        this.position = position;
        // Stored before any early return.
        this.clickListener = itemClickListener;
        // Padding and icon size are applied first, so they take effect even when binding stops at
        // a null application or null info.
        updateIconLayout();
        if (HwSearchApp.getInstance() == null) {
            HiSearchLog.logErrorMessage(TAG, "bindData application null");
            return;
        }
        RecommendInfo info = suggCard.getRecommendInfo();
        // Without recommend info, a reused row keeps its previous icon, texts, button state and
        // click handler.
        if (info == null) {
            return;
        }
        ThumbnailLoader.loadThumbnail(appIconView, info.getPictureUrl(), info.getPackageName());

        int type = info.getType();
        boolean isShowBadge = type == 1 || type == 2;

        bindDownloadInfo(info, position);

        // Runs after bindDownloadInfo has set the ready or complete state for this package.
        downloadButton.updateButtonState();

        if (isShowBadge) {
            downloadButton.setIdleText(HwSearchApp.getInstance().getString(R.string.add_card));
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(GONE);
        }

        // Opening the detail page goes through HotAppManager with this row's info.
        downloadButton.setOpenAppDetailPageListener(() -> downloadApp(info));

        // The handler captures info, position and isShowBadge from this bind, so it acts on the
        // data of the last bind.
        downloadButton.setOnClickListener(view -> {
            String source = info.getSource();
            // For source "apk", the button is rebound to the provider's info for the package while
            // keeping the outer info's download param and name; if the provider has none, the
            // original binding stays.
            if ("apk".equals(source)) {
                RecommendInfo apkInfo = RecommendInfoProvider.getRecommendInfo(info.getPackageName());
                if (apkInfo != null) {
                    apkInfo.setSource(source);
                    downloadButton.bind(apkInfo.getPackageName(),
                            apkInfo.getSource(),
                            position,
                            apkInfo.getDetailId(),
                            info.getDownloadParam(),
                            info.getName(),
                            StringUtils.toMegabytes(apkInfo.getSize()),
                            apkInfo.getClickUrl(),
                            apkInfo.getPictureUrl());
                }
            }
            // Badge cards report status 1 and go straight to HotAppManager; other cards let the
            // button handle the click, with index -1 and null passed through.
            if (isShowBadge) {
                downloadButton.reportStatus(1);
                downloadApp(info);
            } else {
                downloadButton.handleClick(-1, null, source, info);
            }
            // The listener hears of the click after the download step, as a button click.
            if (clickListener instanceof ItemClickListener2) {
                ((ItemClickListener2)clickListener).onItemClick(this, ClickType2.TYPE_CLICK_BUTTON);
            }
        });

        setTextOrHide(descriptionView, info.getMDescription());
        setTextOrHide(nameView, info.getName());
        // English locale makes the decimal separator a dot; for example, a size that toMegabytes
        // turns into 12.3456 shows as "12.35 MB".
        setTextOrHide(subtitleView, String.format(Locale.ENGLISH, "%.2f MB",
                StringUtils.toMegabytes(info.getSize())));
    }

    /**
     * Binds one app of an app market card at position; its clicks are told to itemListener as
     * clicks on that app.
     */
    public void bindAppInfo(RecommendInfo recommendInfo, int position, SearchItemListener itemListener) {
        // A new card carrying only the info; the current horizontalPadding is reused because no
        // new value is given.
        SuggCard card = new SuggCard();
        card.setRecommendInfo(recommendInfo);
        bindMarketAgData(card, horizontalPadding, position, new ItemClickListener2() {
            @Override
            public void onItemClick(View view, ClickType2 clickType) {
                if (itemListener != null) {
                    // Every click type is reported to itemListener as a click on recommendInfo at
                    // this index, with the parent's packageName and false as the last argument.
                    itemListener.onItemClick(view, recommendInfo, packageName, position, false);
                }
            }
        });
    }

    /**
     * Binds the button to the info's package, source, ids, size and URLs, then shows ready for a
     * package that is not installed and complete for one that is.
     */
    public final void bindDownloadInfo(RecommendInfo info, final int position) {

        downloadButton.bind(
                info.getPackageName(),
                info.getSource(),
                position,
                info.getDetailId(),
                info.getDownloadParam(),
                info.getName(),
                StringUtils.toMegabytes(info.getSize()),
                info.getClickUrl(),
                info.getPictureUrl());

        if (!PackageUtil.isInstalled(info.getPackageName())) {
            downloadButton.setReadyState();
        } else {
            downloadButton.setCompleteState();
        }
    }

    /**
     * Null data is logged and ignored; anything else is presented through HotAppManager.
     */
    public final void downloadApp(RecommendInfo data) {
        if (data == null) {
            HiSearchLog.logErrorMessage(TAG, "app null");
            return;
        }
        HotAppManager.presentHotApp(data);
    }

    @Override
    public void onClick(View v) {
        // Without stored recommend info the click goes to the parent; with it, the click is
        // reported with the stored index and passed on as a sub-item click.
        if (suggCard == null || suggCard.getRecommendInfo() == null) {
            super.onClick(v);
            return;
        }
        SuggReportUtil.reportAppClick(suggCard.getRecommendInfo(), position);
        if (clickListener instanceof ItemClickListener2) {
            ((ItemClickListener2)clickListener).onItemClick(this, ClickType2.TYPE_CLICK_SUB_ITEM);
        }
    }

    /**
     * Start padding is dp2px(13) plus horizontalPadding and end padding is horizontalPadding; for
     * example, if dp2px(13) gives 26 and horizontalPadding is 16, the start is 42 and the end is
     * 16.
     */
    public final void updateIconLayout() {
        setPaddingRelative(DeviceUtil5.dp2px(getContext(), 13)
                + horizontalPadding, getPaddingTop(), horizontalPadding, getPaddingBottom());
        if (appIconView != null) {
            ViewGroup.LayoutParams params = appIconView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
                mlp.setMarginEnd(DeviceUtil5.dp2px(getContext(), 13));
            }
            // The height copies the width, which makes the icon a square of dp2px(46).
            params.width = DeviceUtil5.dp2px(getContext(), 46);
            params.height = params.width;
        }
    }
}

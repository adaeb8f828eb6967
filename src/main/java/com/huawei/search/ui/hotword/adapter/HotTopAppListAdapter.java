/*
 * Feeds a RecyclerView of top apps whose rows mix RecommendInfo items and INativeAd ads, both kept
 * in one shared list that setData refills. getItemViewType returns 1 for ads and 0 otherwise, and
 * onCreateViewHolder turns that into an AdViewHolder or an AppViewHolder. Each holder's bind reads
 * its item from the shared list by position. Both row types use the adapter's rank badge logic,
 * button sizes and badge colors. App row clicks open the app and schedule a delayed analytics
 * event, built by reportClick from setPosition's value and getSubPosition.
 */
package com.huawei.search.ui.hotword.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.pps.PpsDownloadButton;
import com.huawei.search.ui.views.ClickEffectImageView;
import com.huawei.search.ui.views.DownloadAppProgressButton;
import com.huawei.search.ui.views.RecentUseAppItemView;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.ActionInfoUtils;
import unnamed.AgdReporter;
import unnamed.ColorUtils2;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.HotAppManager;
import unnamed.HotWordUtil;
import unnamed.LanguageUtil;
import unnamed.Open3rdUtil;
import unnamed.PackageUtil;
import unnamed.RecommendInfoProvider;
import unnamed.ScreenSizeUtils;
import unnamed.SearchReporter;
import unnamed.SeadHubManager2;
import unnamed.StringUtils;
import unnamed.Utilities;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 热门TopApp列表数据适配器
 */
public class HotTopAppListAdapter extends RecyclerView.Adapter<HotTopAppListAdapter.BaseViewHolder> {
    private static final String TAG = "HotTopAppListAdapter";

    /**
     * Shared item list read by getItemViewType, getItemCount and both holders' bind; setData
     * refills it in place, so the list object itself stays the same.
     */
    public List<Object> hotTopObjects = new CopyOnWriteArrayList<Object>();
    /**
     * Read once when the adapter is built; AppViewHolder derives the download percentage width
     * from it, so later screen size changes are not picked up by this instance.
     */
    public int screenWidth = UiUtil.getScreenWidth();
    /**
     * Download button size from dimension resources, applied to both the app and the ad download
     * buttons.
     */
    public final int buttonWidth;
    public final int buttonHeight;
    /**
     * Badge colors resolved once from the constructor's context.
     */
    public final HotTopAppListAdapter.RankColors colors;

    /**
     * Position of this list as a whole, set through setPosition and reported as pos; it differs
     * from an item's position, which reportClick reports as sub.
     */
    public int position;

    /**
     * Size of the last list passed to setData; bindData compares positions against it to tag the
     * last row.
     */
    public int itemCount;

    public HotTopAppListAdapter(Context context) {
        colors = new HotTopAppListAdapter.RankColors(context);
        buttonWidth = UiUtil.getDimensionPixelSize(R.dimen.hot_word_fold_download_size);
        buttonHeight = UiUtil.getDimensionPixelSize(R.dimen.hot_word_fold_download_height);
    }

    /**
     * Common base so onBindViewHolder can call bind without knowing the row type; the base bind
     * does nothing.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(int position) {
        }

    }

    @Override
    public void onBindViewHolder(@NonNull HotTopAppListAdapter.BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * 设置数据
     *
     * @param list 列表数据
     */
    public void setData(List<Object> list) {
        // Text size is refreshed before the swap; the list must be non-null because its size is
        // read first. No change notification is issued in this method.
        updateTextSize();
        itemCount = list.size();
        // Clearing and refilling keeps the same CopyOnWriteArrayList object that holders read; a
        // read between the two calls sees an empty list.
        hotTopObjects.clear();
        hotTopObjects.addAll(list);
    }

    /**
     * Row for RecommendInfo items showing rank badge, description, icon and name, plus a download
     * button when auto download is on; button clicks either open the app directly or go through
     * the button's own download handling.
     */
    public class AppViewHolder extends HotTopAppListAdapter.BaseViewHolder {
        // 应用图标
        public final ClickEffectImageView iconView;
        // APP名称
        public final TextView nameView;
        // 排名角标（TOP1，TOP2，TOP3时使用）
        public final TextView rankView;
        // 个性化推荐理由
        public final TextView descView;
        // 下载按钮
        public final DownloadAppProgressButton downloadButton;
        // 点击区域
        public final LinearLayout clickArea;
        public final RecentUseAppItemView recentItemView;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);

            // 初始化视图
            iconView = itemView.findViewById(R.id.board_component_app_list_item_icon);
            nameView = itemView.findViewById(R.id.board_component_app_list_item_name);
            rankView = itemView.findViewById(R.id.board_rank_mark);
            descView = itemView.findViewById(R.id.board_recommend_reason);
            // Must run after nameView is assigned, because adjustNameView changes its lines, width
            // and text size.
            adjustNameView();

            recentItemView = itemView.findViewById(R.id.homePage_listened);

            clickArea = itemView.findViewById(R.id.board_component_app_list_item_content);

            downloadButton = itemView.findViewById(R.id.board_component_app_list_item_download_btn);
            // The adapter-wide width is applied twice, to the button's text range and to its
            // layout params.
            downloadButton.setTextWidthRange(buttonWidth, buttonHeight);
            downloadButton.getLayoutParams().width = buttonWidth;
            downloadButton.setInstanceId("100");
            downloadButton.setAdapterPowerSaveModel(false);

            TextView percentage = downloadButton.getPercentage();
            // The percentage view may be absent; when present its width is the screen width
            // captured at adapter creation minus a dimension gap.
            if (percentage != null) {
                percentage.getLayoutParams().width = screenWidth - UiUtil.getDimensionPixelSize(R.dimen.hotword_itemicon_download_btn_maxwidth_gap);
            }
        }

        /**
         * 绑定数据
         *
         * @param position 位置
         */
        @Override
        public void bind(int position) {
            super.bind(position);
            // Out-of-range positions or an empty list only log and return, leaving the row's old
            // content; items that are not RecommendInfo are also left unbound.
            if (DeviceUtil5.isListEmpty(hotTopObjects) || position < 0 || position >= hotTopObjects.size()) {
                HiSearchLog.logErrorMessage(TAG, "mHotTopAppObjects is empty");
                return;
            }
            Object item = hotTopObjects.get(position);
            if (item instanceof RecommendInfo) {
                bindData((RecommendInfo) item, position);
            }
        }

        /**
         * Listeners capture this item and position, so every bind of a recycled row installs fresh
         * listeners over the previous ones.
         */
        public void bindData(final RecommendInfo item, final int position) {
            setRankBadge(rankView, position);
            // APP描述
            String desc = item.getDesc();
            boolean isEmpty = StringUtils.isNullOrBlankText(desc);
            // Blank or null description hides the view; the text is set either way.
            descView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            descView.setText(desc);

            String pictureUrl = item.getPictureUrl();
            // With no picture URL the local app_bg drawable is loaded through Glide; otherwise the
            // remote image gets rounded corners, with app_bg as placeholder and error image.
            if (StringUtils.isNullOrBlank(pictureUrl)) {
                Glide.with(iconView).load(R.drawable.app_bg).into(iconView);
            } else {
                // The last-row flag is written to the view tag only on this branch; e.g. with
                // itemCount 7, position 6 is tagged true and position 5 false.
                boolean isLastItem = position == itemCount - 1;
                itemView.setTag(isLastItem);
                int cornerRadius = UiUtil.getIconCornerRadius();
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius));
                Drawable placeHolder = HwSearchApp.getInstance().getResources().getDrawable(R.drawable.app_bg, null);
                options.placeholder(placeHolder).error(placeHolder);
                HwSearchApp.getInstance().getEngineConfig().loadWithRequestOptions(iconView, pictureUrl, options);
            }

            Integer itemType = item.getType();
            // HTML and fast-app types count as app types; this flag feeds directFlag and also
            // decides whether onItemClick sends the AgdReporter icon click.
            boolean isAppType = (itemType == RecommendInfo.HOT_APP_TYPE_HTML) || (itemType == RecommendInfo.HOT_APP_TYPE_FAST_APP);
            // Auto download needs the HotAppManager switch on and a non-wide screen; otherwise
            // this bind does not touch the download button.
            boolean isUseAutoDownload = HotAppManager.isAutoDownloadEnabled() && !UiUtil.isWideScreenMode();

            if (isUseAutoDownload) {
                // 下载按钮初始化设置
                downloadButton.setHotAppView(false);
                downloadButton.setVisibility(View.VISIBLE);
                // 12 sp for Chinese, 9 sp for other languages, the same split updateTextSize uses.
                int textSizeSp = LanguageUtil.isChineseLanguage() ? 12 : 9;
                downloadButton.setTextSizeSp(textSizeSp);

                // setupDownloadButton binds item data and sets ready or complete state before
                // updateButtonState refreshes the button.
                setupDownloadButton(item, position);
                downloadButton.updateButtonState();

                final boolean directFlag;
                // App types plus the APPLINK type open directly; for them the idle text becomes
                // the open-app string.
                if (isAppType || (RecommendInfo.HOT_APP_TYPE_APPLINK == item.getType())) {
                    directFlag = true;
                } else {
                    directFlag = false;
                }

                if (directFlag) {
                    downloadButton.setIdleText(HwSearchApp.getInstance().getString(R.string.open_app));
                }

                // 打开应用详情页
                downloadButton.setOpenAppDetailPageListener(() -> {
                    // Opening the detail page from the button runs the same path as a card click,
                    // but sends no click report.
                    handleAppClick(item);
                });

                downloadButton.setOnClickListener(view -> {
                    String source = item.getSource();
                    // For apk items the button is rebound with the provider's record for the same
                    // package, keeping this item's download param and name; if the provider has no
                    // record the earlier binding stays.
                    if ("apk".equals(source)) {
                        RecommendInfo recommendInfo = RecommendInfoProvider.findByPackage(item.getPackageName());
                        if (recommendInfo != null) {
                            recommendInfo.setSource(source);
                            downloadButton.bind(recommendInfo.getPackageName(),
                                recommendInfo.getSource(),
                                position,
                                recommendInfo.getDetailId(),
                                item.getDownloadParam(),
                                item.getName(),
                                StringUtils.toMegabytes(recommendInfo.getSize()),
                                recommendInfo.getClickUrl(),
                                recommendInfo.getPictureUrl());
                        }
                    }

                    // Direct items report status 1 and open the app; others hand the click to the
                    // button with -1 and no extra data.
                    if (directFlag) {
                        // 直接跳转到应用详情页面
                        downloadButton.reportStatus(1);
                        handleAppClick(item);
                    } else {
                        // 交给下载按钮处理点击
                        downloadButton.handleClick(-1, null, source, item);
                    }
                    // The download state is read after the click was handled and, with a null
                    // action id, picks the reported action name.
                    scheduleClickReport(item, null, downloadButton.getDownloadState(), position);
                });
            }

            // APP名称
            nameView.setText(item.getName());
            // 应用卡片区域点击
            if (recentItemView != null) {
                // Card and content area both route to onItemClick with isAppType as report, so the
                // AgdReporter icon click goes out only for non-app types.
                recentItemView.setOnClickListener(v -> {
                    onItemClick(v, item, position, isAppType);
                });
            }
            // 应用卡片区域无填充区域点击
            if (clickArea != null) {
                clickArea.setOnClickListener(view -> {
                    onItemClick(view, item, position, isAppType);
                });
            }

        }

        /**
         * In wide-screen mode the name wraps to two lines with width (board content width - icon
         * max width) / column count, e.g. (1000 - 200) / 2 = 400 px. At large font with a scale of
         * exactly 1.45 the name drops to 10 sp.
         */
        public final void adjustNameView() {
            if (UiUtil.isWideScreenMode()) {
                nameView.setMaxLines(2);
                int maxWidth = (ScreenSizeUtils.getContentWidthForBoard() - UiUtil.getDimensionPixelSize(R.dimen.hotword_itemicon_maxwidth)) / UiUtil.getColumnCount();
                nameView.setWidth(maxWidth);
            }
            // 大字体模式下缩小名称字号
            if (DeviceUtil5.isFontScaleLarge() && UiUtil.getFontScale() == 1.45F) {
                nameView.setTextSize(10.0F);
            }
        }

        public final void onItemClick(View view, final RecommendInfo item, final int position, boolean report) {
            // A click within 100 ms of the previous one, or one with no view, is ignored before
            // any navigation or report.
            if (Utilities.isRapidClick100ms() || view == null) {
                return;
            }
            // 点击时，应用卡片缩小, 启动应用
            handleAppClick(item);

            // 功能相关，图标跳转
            if (!report) {
                AgdReporter.reportClick("icon", item.getClickUrl(), position);
            }
            // Reported with action id detail, so the download state 0 passed here never affects
            // the action name.
            scheduleClickReport(item, "detail", 0, position);
        }

        /**
         * A null app only logs. The card scale-up runs before the Utilities.isEnabled check, so it
         * happens even when opening is skipped; apps with source sead also send an open-click
         * report with their sead JSON after presentHotApp.
         */
        public final void handleAppClick(RecommendInfo app) {
            if (app == null) {

                HiSearchLog.logErrorMessage(TAG, "app null");
                return;
            }
            // 点击时，卡片上的操作.
            if (recentItemView != null) {
                recentItemView.cardScaleUp();
            }
            if (!Utilities.isEnabled()) {
                return;
            }
            HotAppManager.presentHotApp(app);
            if ("sead".equals(app.getSource())) {
                SeadHubManager2.getInstance().reportOpenClick(app.getSeadJson());
            }

        }

        /**
         * Binds with an empty download param, unlike the apk click path, then sets complete state
         * if the package is installed and ready state otherwise.
         */
        public final void setupDownloadButton(RecommendInfo appItem, int position) {
            downloadButton.bind(appItem.getPackageName(),
                appItem.getSource(),
                position,
                appItem.getDetailId(),
                "",
                appItem.getName(),
                StringUtils.toMegabytes(appItem.getSize()),
                appItem.getClickUrl(),
                appItem.getPictureUrl());
            boolean isAppInstalled = PackageUtil.isPackageInstalled(appItem.getPackageName());
            if (!isAppInstalled) {
                downloadButton.setReadyState();
            } else {
                downloadButton.setCompleteState();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks INativeAd items and selects AdViewHolder in onCreateViewHolder; every other
        // object and every invalid position yields 0, the app row.
        if (DeviceUtil5.isListEmpty(hotTopObjects) || position < 0 || position >= hotTopObjects.size()) {
            HiSearchLog.logErrorMessage(TAG, "mHotTopAppObjects is empty");
            return 0;
        }
        Object item = hotTopObjects.get(position);
        if (item instanceof INativeAd) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // The null check covers the public list field being reassigned to null.
        return hotTopObjects == null ? 0 : hotTopObjects.size();
    }

    @Override
    public HotTopAppListAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HotTopAppListAdapter.BaseViewHolder holder;
        // Only view type 1 inflates the ad layout; any other value builds an AppViewHolder.
        if (viewType == 1) {
            View adItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hot_word_top_app_ad_item, parent, false);
            holder = new HotTopAppListAdapter.AdViewHolder(adItemView);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hot_word_list_board_app_item, parent, false);
            holder = new HotTopAppListAdapter.AppViewHolder(view);
        }

        return holder;
    }

    /**
     * Row for INativeAd items: the ad is registered with a PPSNativeView, the description comes
     * from a RecommendInfo looked up by the ad's package, and clicks go through the ad's own click
     * handling.
     */
    public class AdViewHolder extends HotTopAppListAdapter.BaseViewHolder {
        public TextView rankView;
        public TextView descView;
        public RecentUseAppItemView recentItemView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.board_rank_mark);
            descView = itemView.findViewById(R.id.board_recommend_reason);
            recentItemView = itemView.findViewById(R.id.homePage_listened);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // Each early return logs and leaves the row unbound: bad position, wrong item type, or
            // an ad without AppInfo.
            if (isInvalidPosition(position)) {
                HiSearchLog.logErrorMessage(TAG, "mHotTopAppObjects is empty");
                return;
            }
            Object item = hotTopObjects.get(position);
            if (!(item instanceof INativeAd)) {
                HiSearchLog.logErrorMessage(TAG, position + " not INativeAd object");
                return;
            }
            INativeAd nativeAd = (INativeAd) item;
            AppInfo appInfo = nativeAd.getAppInfo();
            if (appInfo == null) {
                HiSearchLog.logErrorMessage(TAG, "appInfo is null");
                return;
            }
            setRankBadge(rankView, position);
            String pkgName = appInfo.getPackageName();
            bindDesc(pkgName);

            PPSNativeView ppsNativeView = itemView.findViewById(R.id.board_component_app_list_ad_item);
            // The ad is registered on every bind, with custom dislike enabled and the choice view
            // position set to 4.
            ppsNativeView.register(nativeAd);
            ppsNativeView.setIsCustomDislikeThisAdEnabled(true);
            ppsNativeView.setChoiceViewPosition(4);

            // 初始化
            recentItemView.setOnClickListener(view -> openAdDetail(appInfo, recentItemView, nativeAd));

            LinearLayout content = itemView.findViewById(R.id.board_component_app_list_ad_item_content);
            content.setOnClickListener(view -> openAdDetail(appInfo, recentItemView, nativeAd));

            bindAppName(appInfo);

            List<ImageInfo> imageInfos = nativeAd.getImageInfos();
            ImageView imageView = itemView.findViewById(R.id.board_component_app_list_ad_item_icon);
            loadImage(imageInfos, imageView);

            bindDownloadButton(appInfo, nativeAd, position);
        }

        /**
         * Applies the same wide-screen width rule and 1.45 font-scale shrink as adjustNameView,
         * but on every bind rather than once at construction.
         */
        public final void bindAppName(AppInfo appInfo) {
            TextView appNameView = itemView.findViewById(R.id.board_component_app_list_ad_item_name);
            appNameView.setText(appInfo.getAppName());
            if (UiUtil.isWideScreenMode()) {
                appNameView.setMaxLines(2);
                appNameView.setWidth(
                    (ScreenSizeUtils.getContentWidthForBoard() - UiUtil.getDimensionPixelSize(R.dimen.hotword_itemicon_maxwidth)) / UiUtil.getColumnCount());
            }
            // 大字体模式下缩小名称字号
            if (DeviceUtil5.isFontScaleLarge() && UiUtil.getFontScale() == 1.45F) {
                appNameView.setTextSize(10.0F);
            }
        }

        public final void bindDownloadButton(AppInfo appInfo, INativeAd nativeAd, int position) {
            // Same auto-download condition as app rows; when it fails the ad's download button is
            // left as inflated.
            boolean isUseAutoDownload = HotAppManager.isAutoDownloadEnabled() && !UiUtil.isWideScreenMode();
            if (!isUseAutoDownload) {
                return;
            }

            PpsDownloadButton downloadButton = itemView.findViewById(R.id.board_component_app_list_ad_item_download_btn);
            // Download info comes from the ad's AppInfo: file size, name and package.
            downloadButton.getDownloadHelper().setDownloadInfo(appInfo.getFileSize(), appInfo.getAppName(), appInfo.getPackageName());
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setTextWidth(buttonWidth, buttonHeight);
            ViewGroup.LayoutParams params = downloadButton.getLayoutParams();
            params.width = buttonWidth;
            int year = LanguageUtil.isChineseLanguage() ? 12 : 9;
            downloadButton.setTextSizeSp(year);

            String pkgName = appInfo.getPackageName();
            // Bound with -1 and the row position; the open-detail listener below reuses the card
            // view for its scale-up.
            downloadButton.bindAd(-1, nativeAd, pkgName, position);

            downloadButton.setOpenAppDetailPageListener(() -> {
                openAppDetail(recentItemView, pkgName, nativeAd);
            });
        }

        /**
         * A non-null ad triggers its own click; without an ad, a package with no RecommendInfo
         * opens the app market detail page and a known one goes to presentHotApp. The lookup runs
         * before the ad check, so it happens even when the ad handles the click.
         */
        public final void openAdDetail(AppInfo appInfo, RecentUseAppItemView appView, INativeAd nativeAd) {
            String pkgName = appInfo.getPackageName();
            RecommendInfo recommend = RecommendInfoProvider.findByPackage(pkgName);
            // 点击时，卡片上的操作.
            if (appView != null) {
                appView.cardScaleUp();
            }
            if (nativeAd != null) {
                HiSearchLog.logInfo(TAG, "openPpsDetailPage nativeAd page type.");
                nativeAd.triggerClick(HwSearchApp.getInstance(), null);
            } else if (recommend == null) {
                Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), pkgName);
            } else {
                HotAppManager.presentHotApp(recommend);
            }
        }

        /**
         * Same choice as openAdDetail, but the RecommendInfo lookup runs only when there is no ad,
         * and a missing record is logged.
         */
        public final void openAppDetail(RecentUseAppItemView appView, String pkgName, INativeAd nativeAd) {
            if (appView != null) {
                appView.cardScaleUp();
            }
            if (nativeAd != null) {
                HiSearchLog.logInfo(TAG, "openPpsDetailPage nativeAd page type.");
                nativeAd.triggerClick(HwSearchApp.getInstance(), null);
                return;
            }
            RecommendInfo recommendInfo = RecommendInfoProvider.findByPackage(pkgName);
            if (recommendInfo == null) {
                HiSearchLog.logInfo(TAG, "recommendInfo is null");
                Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), pkgName);
            } else {
                HotAppManager.presentHotApp(recommendInfo);
            }
        }

        /**
         * No RecommendInfo for the package hides the description; otherwise it shows only when the
         * text is not blank.
         */
        public final void bindDesc(String pkgName) {
            RecommendInfo recommendInfo = RecommendInfoProvider.findByPackage(pkgName);
            if (recommendInfo == null) {
                descView.setVisibility(View.GONE);
            } else {
                String desc = recommendInfo.getDesc();
                descView.setVisibility(!StringUtils.isNullOrBlankText(desc) ? View.VISIBLE : View.GONE);
                descView.setText(desc);
            }
        }

        /**
         * Only the first ImageInfo is used; an empty list logs, and a null first entry leaves the
         * view unchanged. No placeholder is set here, unlike app rows.
         */
        public final void loadImage(List<ImageInfo> imageInfos, ImageView imageView) {
            if (DeviceUtil5.isListEmpty(imageInfos)) {
                HiSearchLog.logErrorMessage(TAG, "ImageInfo list is empty");
                return;
            }
            ImageInfo imageInfo = imageInfos.get(0);
            if (imageInfo != null) {
                String url = imageInfo.getUrl();
                int cornerRadius = UiUtil.getIconCornerRadius();
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius));
                HwSearchApp.getInstance().getEngineConfig().loadWithRequestOptions(imageView, url, options);
            }
        }

        public final boolean isInvalidPosition(int position) {
            return DeviceUtil5.isListEmpty(hotTopObjects) || position < 0 || position >= hotTopObjects.size();
        }
    }

    /**
     * Turns a list position into a rank by adding the gap between the total hot word count and
     * this list's size: rank = position + count - size + 1. E.g. count 7, size 7, position 2 gives
     * 3 and the third color; count 10, size 7, position 0 gives 4 and hides the badge. Only ranks
     * 1 to 3 are shown.
     */
    public final void setRankBadge(TextView view, final int position) {
        if (view == null) {
            return;
        }
        // 这里用position显示数据，如果本地不是从position=0开始，那么需要加上实际开始值
        int realIndex = position;
        realIndex += HotWordUtil.getHotWordCount() - (hotTopObjects.size()) + 1;
        int backgroundColor = 0;
        if (realIndex <= 0 || realIndex > 3) {
            view.setVisibility(View.GONE);
            return;
        }
        if (realIndex == 1) {
            backgroundColor = colors.rank1Color;
        } else if (realIndex == 2) {
            backgroundColor = colors.rank2Color;
        } else {
            backgroundColor = colors.rank3Color;
        }
        // mutate gives this view its own drawable state, so the color change does not reach other
        // views sharing the same background; the background must be a GradientDrawable for the
        // cast.
        GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
        drawable.setColor(backgroundColor);
        view.setBackground(drawable);
        view.setText(String.valueOf(realIndex));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Ranks above 3 need no color because setRankBadge hides their badge.
     */
    public static class RankColors {
        public final int rank1Color;
        public final int rank2Color;
        public final int rank3Color;

        public RankColors(Context context) {
            this.rank1Color = ColorUtils2.getColor(context, R.color.hot_top_app_rank1);
            this.rank2Color = ColorUtils2.getColor(context, R.color.hot_top_app_rank2);
            this.rank3Color = ColorUtils2.getColor(context, R.color.hot_top_app_rank3);
        }
    }

    /**
     * Delays reportClick by 500 ms with an RxJava timer, which by default fires on the computation
     * scheduler, so the report runs off the main thread. All arguments are captured now, so a
     * later rebind of the row does not change what is reported; errors are ignored.
     */
    public final void scheduleClickReport(final RecommendInfo appItem, final String actionId, final int downloadState, final int position) {
        Observable.timer(500L, TimeUnit.MILLISECONDS)
            .subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(Long aLong) {
                    reportClick(appItem, actionId, downloadState, position);
                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    public final void reportClick(RecommendInfo appItem, String actionId, int downloadStatus, int position) {
        // Builds an ordered event map: pos is the list-wide position from setPosition, sub comes
        // from getSubPosition of the item position, and target_id and cid both carry the package
        // name, with blanks sent as empty strings. action_id uses the given id when non-blank,
        // else the state name, e.g. null id with state 2 gives stop.
        final LinkedHashMap<String, String> reportMap = new LinkedHashMap<>(16);
        reportMap.put("page_name", "page_home");
        reportMap.put("action_type", "click");
        reportMap.put("module_type", "hot_list");
        reportMap.put("type", "topapps");
        reportMap.put("pos", String.valueOf(this.position));
        reportMap.put("sub", String.valueOf(getSubPosition(position)));
        // 内容，APP 名称
        reportMap.put("text", appItem.getName());
        reportMap.put("recalltype", ActionInfoUtils.getRecallType(appItem));

        String packageName = appItem.getPackageName();
        reportMap.put("target_id", StringUtils.isNullOrBlankText(packageName) ? "" : packageName);

        // 内容跳转
        String url = appItem.getClickUrl();
        String wapUrl = appItem.getWapUrl();
        // The URL falls back from click URL to WAP URL, then to an empty string when both are
        // blank.
        if (StringUtils.isNullOrBlankText(url)) {
            url = StringUtils.isNullOrBlankText(wapUrl) ? "" : wapUrl;
        }
        reportMap.put("url", url);

        // 操作类型
        reportMap.put("action_id", StringUtils.isNullOrBlankText(actionId) ? getActionName(downloadStatus) : actionId);
        reportMap.put("style", "3");
        reportMap.put("tab_type", "top");
        // 应用包名
        reportMap.put("cid", StringUtils.isNullOrBlankText(packageName) ? "" : packageName);
        String source = appItem.getSource();
        // 结果渠道
        reportMap.put("source", StringUtils.isNullOrBlankText(source) ? "" : source);

        // The current search id from SearchReporter is attached before the event is sent.
        reportMap.put("search_id", SearchReporter.getInstance().getSearchId());
        SearchReporter.getInstance().reportAction("action_module_click", reportMap);
    }

    /**
     * Maps download states 1, 2 and 3 to open, stop and continue; any other state, including 0,
     * reports install.
     */
    public final String getActionName(int downloadState) {
        String result;
        switch (downloadState) {
            case 1:
                result = "open";
                break;
            case 2:
                result = "stop";
                break;
            case 3:
                result = "continue";
                break;
            default:
                result = "install";
        }
        return result;
    }

    /**
     * 计算上报用的子位置
     *
     * @param position 列表中的位置
     * @return 子位置
     */
    public final int getSubPosition(int position) {
        // 开始构造的时候是一堆数据,位置就是从1开始了,
        int size = HotWordUtil.getHotWordCount();
        // With at most 7 hot words, sub is position + 1. Above 7, when the count is a multiple of
        // 7, sub = count - 7 + position + 1, e.g. 14 words and position 0 give 8; otherwise sub =
        // 7 + position + 1, e.g. 10 words and position 2 give 10.
        final int TOP_DISPLAY_NUM = 7;
        if (size <= TOP_DISPLAY_NUM) {
            return position + 1;
        }
        int posFromEnd = size % TOP_DISPLAY_NUM;
        if (posFromEnd == 0) {
            final int TO_ZERO = 1;
            posFromEnd = size - TOP_DISPLAY_NUM + position + TO_ZERO;
            return posFromEnd;
        }
        // 就是依序往下推.
        return TOP_DISPLAY_NUM + position + 1;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 更新下载按钮文字大小
     */
    public final void updateTextSize() {
        // Builds a throwaway HwTextView with auto text size 12 sp for Chinese or 9 sp otherwise
        // and reads its size; success returns early, so the log below runs only after an
        // exception.
        String message = "updateDownloadBtnTextSize exception";
        try {
            HwTextView hwTextView = new HwTextView(HwSearchApp.getInstance());
            if (LanguageUtil.isChineseLanguage()) {
                hwTextView.setAutoTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                hwTextView.setAutoTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            }
            hwTextView.getTextSize();
            return;
        } catch (RuntimeException ex) {
            // A RuntimeException swaps in a distinct message; other exceptions keep the default
            // one.
            message = "updateDownloadBtnTextSize runtimeException";
        } catch (Exception ex) {
        }
        HiSearchLog.logErrorMessage(TAG, message);
    }
}

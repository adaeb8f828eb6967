/*
 * Shows a list of SuggestApp entries in a RecyclerView, choosing a plain app layout or an ad
 * layout for each row and binding icons, names, ad views and exposure reports. setSources replaces
 * the shared sources list. onBindViewHolder tags each row with its position and hands the item to
 * SuggestAppHolder.bindData. The two click listeners read that tag back to find the item in
 * sources before calling the OnItemClickListener. itemWidth sizes wrapped text and spanCount sizes
 * icons, and recyclerView is held only between attach and detach so binding can check visibility
 * before reporting.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.openalliance.ad.R;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.ui.views.ClickEffectImageView;
import com.huawei.search.ui.views.RecentUseAppItemView;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SuggestAppAdapter extends RecyclerView.Adapter<SuggestAppAdapter.SuggestAppHolder> {
    /**
     * Tag.
     */
    private static final String TAG = "SuggestAppAdapter";

    /**
     * Position invalid.
     */
    private static final String POSITION_INVALID = "position is invalid";


    /**
     * May be null; both click listeners check it and only log when it is missing.
     */
    public final OnItemClickListener itemClickListener;

    /**
     * Attached by bindData to non-ad rows; it finds the row from the Integer tag that
     * onBindViewHolder put on the item view.
     */
    public final View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();

            if (itemClickListener == null || !(tag instanceof Integer)) {
                HiSearchLog.logError(TAG, "onClick", "mItemClickListener is null");
            } else {
                int position = (Integer) tag;

                // A tag outside the current list, for example 5 after sources shrank to 3 items,
                // is logged instead of being passed to the callback.
                if (position >= 0 && position < sources.size()) {
                    itemClickListener.onItemClick(sources.get(position), position);
                } else {
                    HiSearchLog.logError(TAG, "onClick", "mItemClickListener position is invalid");
                }
            }

            // The scale-up runs whether or not the item callback fired, so a view with a missing
            // or invalid tag still animates.
            if (view instanceof RecentUseAppItemView) {
                RecentUseAppItemView appView = (RecentUseAppItemView) view;
                appView.cardScaleUp();
            } else {
                HiSearchLog.logError(TAG, "onClick", "mItemClickListener view is not RecentUseAppItemView");
            }
        }
    };

    /**
     * Registered on the native ad view by bindPpsAdView; the position tag it expects is set on
     * adContainer there, the view registered as clickable.
     */
    public final PPSNativeView.OnNativeAdClickListener adClickListener = new PPSNativeView.OnNativeAdClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (itemClickListener == null || !(tag instanceof Integer)) {
                HiSearchLog.logError(TAG, "onClick", "mAdClickListener is null");
            } else {
                int position = (Integer) tag;
                if (position >= 0 && position < sources.size()) {
                    itemClickListener.onItemClick(sources.get(position), position);
                    // Returns on success; unlike viewClickListener, this listener has no scale-up
                    // step.
                    return;
                }
                HiSearchLog.logError(TAG, "onClick", "mAdClickListener position is invalid");
            }
        }
    };

    /**
     * Used by bindData as the pixel width and height of both icon views; it is first set from
     * UiUtil.getAdjustedPadding and can be replaced through setSpanCount.
     */
    public int spanCount;

    /**
     * Passed to bindData as its positionInCard argument and from there into the ad reports and log
     * lines.
     */
    public int sourceType;

    /**
     * Non-null only while the adapter is attached; bindData passes it to UiUtil.isViewVisible
     * before sending app exposure reports.
     */
    public RecyclerView recyclerView;

    /**
     * A CopyOnWriteArrayList: each clear or addAll writes a new backing array, and a reader sees
     * one state or the other, but the clear and addAll in setSources are two separate writes.
     */
    public final List<SuggestApp> sources = new CopyOnWriteArrayList<>();

    /**
     * Zero until the adapter is attached; onAttachedToRecyclerView and onCreateViewHolder set it,
     * and each holder divides it by the column count to size wrapped text.
     */
    public int itemWidth;

    /**
     * Callback for clicks on a suggested app.
     *
     */
    public interface OnItemClickListener {
        /**
         * Called when a suggested app is clicked.
         *
         * @param sApp clicked app
         * @param position position.
         */
        void onItemClick(SuggestApp sApp, int position);
    }

    /**
     * Creates the adapter.
     *
     * @param listener OnItemClickListener
     */
    public SuggestAppAdapter(OnItemClickListener listener) {
        itemClickListener = listener;
        spanCount = UiUtil.getAdjustedPadding();
        // Ids come from getItemId, which returns the position itself.
        setHasStableIds(true);

        new Handler(Looper.getMainLooper());
    }

    /**
     * Sets spanCount, used as the icon width and height.
     *
     * @param spanCount spanCount
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Replaces the shown sources; an empty list is ignored.
     *
     * @param newSources newSources
     * @param sourceType sourceType
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSources(List<SuggestApp> newSources, int sourceType) {
        // When the check reports empty, the previously shown list and sourceType stay unchanged.
        if (CollectionUtils2.isEmpty2(newSources)) {
            HiSearchLog.logError(TAG, "setSources", "sources is empty");
            return;
        }
        this.sourceType = sourceType;
        sources.clear();
        sources.addAll(newSources);
        // Every row is rebound, and each rebind runs bindData again, including its exposure
        // reports.
        notifyDataSetChanged();
    }

    @Override
    public SuggestAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Recomputed from the parent's measured width when no width is known yet, or in
        // multi-window mode when the corrected column count is not 3; otherwise the width from
        // onAttachedToRecyclerView is kept.
        if (itemWidth <= 0 || (UiUtil.isInMultiWindow(HwSearchApp.getInstance().getActivity())
            && UiUtil.getCorrectedColumnCount() != 3)) {
            itemWidth = parent.getMeasuredWidth();
        }
        // View type 1 comes from getItemViewType only for tagged priority-2 items; every other
        // value inflates the plain app layout.
        int id = viewType == 0 ? R.layout.suggest_app_item_view : R.layout.suggest_app_ad_item_view;
        View view = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
        // Every holder gets both adapter listeners; which one is attached depends on the item that
        // bindData receives.
        return new SuggestAppHolder(view, viewClickListener, adClickListener, itemWidth);
    }

    @Override
    public void onBindViewHolder(SuggestAppHolder holder, int position) {
        HiSearchLog.logInfo(TAG, "onBindViewHolder:" + position);
        // Guards against positions outside the current sources, for example a bind for position 4
        // after the list shrank to 3 items.
        if (position >= getItemCount() || position <= -1) {
            HiSearchLog.logError(TAG, "onBindViewHolder", POSITION_INVALID);
            return;
        }

        // viewClickListener reads this tag back to find the clicked item.
        holder.itemView.setTag(position);
        // The first item is passed as fApp, which bindData only null-checks, and sourceType is
        // passed where bindData expects positionInCard.
        holder.bindData(sources.get(position), position, sources.get(0), sourceType);
    }

    public List<SuggestApp> getSources() {
        return this.sources;
    }

    @Override
    public int getItemCount() {
        return sources.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so after setSources a given id refers to whatever item now
        // sits in that slot.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (sources.isEmpty()) {
            HiSearchLog.logError(TAG, "getItemViewType", "mSources is empty");
            return 0;
        }
        if (position >= sources.size() || position <= -1) {
            HiSearchLog.logError(TAG, "getItemViewType", POSITION_INVALID);
            return 0;
        }
        SuggestApp suggestApp = sources.get(position);
        if (suggestApp == null) {
            HiSearchLog.logError(TAG, "getItemViewType", "suggestApp is null");
            return 0;
        }
        // Returns 1 only when the tag is non-empty and the priority is 2; for example, a tag with
        // priority 5 gives 0. bindData uses the same test to decide whether to attach the plain
        // click listener.
        return (TextUtils.isEmpty(suggestApp.getTag()) || suggestApp.getPriority() != 2) ? 0 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        int windowWidth = ScreenSizeUtils.getContentWidthForBoard();
        int margin = UiUtil.getDimensionPixelSizeSafe(R.dimen.suggest_app_item_horizontal_margin);
        // Board content width minus one horizontal item margin; for example, 1080 minus 48 gives
        // 1032, which holders later divide by the column count.
        itemWidth = windowWidth - margin;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared on detach, so bindData then passes null to UiUtil.isViewVisible before
        // reporting.
        this.recyclerView = null;
    }

    /**
     * Holds views from either layout; lookups for the other layout's ids return null, which is why
     * every view field is null-checked before use.
     */
    public class SuggestAppHolder extends RecyclerView.ViewHolder {
        private static final String TAG = "SuggestAppHolder";

        /**
         * Views handed to the native ad view as clickable when an ad is registered; holds
         * adContainer when the layout has one.
         */
        public final List<View> clickableViews = new ArrayList<>(12);
        public final View.OnClickListener clickListener;
        public final PPSNativeView.OnNativeAdClickListener adClickListener;
        /**
         * Views of the app item layout.
         */
        public final ClickEffectImageView appIcon;
        public final TextView nameText;

        /**
         * Views of the ad item layout.
         */
        public final PPSNativeView nativeAdView;
        public final ClickEffectImageView adImage;
        public final TextView summaryText;
        public final View adContainer;
        public final ImageView adLogo;

        /**
         * Creates the holder and adjusts the texts to the font scale.
         *
         * @param view View
         * @param clickListener clickListener
         * @param adClickListener adClickListener
         * @param itemWidth itemWidth
         */
        public SuggestAppHolder(View view, View.OnClickListener clickListener,
                         PPSNativeView.OnNativeAdClickListener adClickListener, int itemWidth) {
            super(view);
            this.clickListener = clickListener;
            this.adClickListener = adClickListener;

            appIcon = view.findViewById(R.id.suggest_app_icon);
            nameText = view.findViewById(R.id.suggest_app_name);

            nativeAdView = view.findViewById(R.id.result_ppsoft_ad_layout);
            adImage = view.findViewById(R.id.image_icon);
            summaryText = view.findViewById(R.id.description);
            adContainer = view.findViewById(R.id.ad_container);
            adLogo = view.findViewById(R.id.ad_icon);

            // Both 10-unit text sizes need the device feature check and a font scale exactly equal
            // to 1.45, because the float comparison uses ==.
            if (nameText != null && DeviceUtil5.isDeviceFeatureEnabled()
                && UiUtil.getFontScale() == 1.45F) {
                nameText.setTextSize(10.0f);
            }

            if (summaryText != null && DeviceUtil5.isDeviceFeatureEnabled()
                && UiUtil.getFontScale() == 1.45F) {
                summaryText.setTextSize(10.0f);
            }
            if (adContainer != null) {
                clickableViews.add(adContainer);
            }

            // 若开启大字体，title展示2行
            if (nameText != null && UiUtil.isFontScaleXLarge()) {
                nameText.setLines(2);
                nameText.setWidth(itemWidth / UiUtil.getCorrectedColumnCount());
            }
            if (summaryText != null && UiUtil.isFontScaleXLarge()) {
                summaryText.setLines(2);
                summaryText.setWidth(itemWidth / UiUtil.getCorrectedColumnCount());
            }
        }

        public final void limitIconSize(ImageView view) {
            // Only on tablets: caps the icon at the ui_48_dp size and overrides the spanCount size
            // that bindData set just before; the cast requires the icon's layout params to be
            // LinearLayout.LayoutParams.
            if (DeviceUtil.isPad()) {
                int iconSize = UiUtil.getDimensionPixelSizeSafe(R.dimen.ui_48_dp);
                view.setMaxHeight(iconSize);
                view.setMaxWidth(iconSize);
                LinearLayout.LayoutParams adLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                adLayoutParams.width = iconSize;
                adLayoutParams.height = iconSize;
            }
        }

        /**
         * Fills the ad layout's summary and icon; if the item has a tag, it then registers the
         * native ad with clickableViews, attaches adClickListener and reports a pps exposure.
         */
        public final void bindPpsAdView(SuggestApp suggestApp, int position, int positionInCard) {
            if (summaryText != null) {
                summaryText.setText(suggestApp.getPkgName());
            }
            ThumbnailLoader.loadAppIcon(suggestApp, adImage, suggestApp.getTitle());

            // Without a tag the native ad is never registered, so adClickListener is never
            // attached for this row.
            if (TextUtils.isEmpty(suggestApp.getTag())) {
                HiSearchLog.logError(TAG, "bindPpsAdView", "nativeKey is empty");
                return;
            }
            INativeAd iNativeAd = suggestApp.getNativeAd();
            if (iNativeAd == null) {
                HiSearchLog.logError(TAG, "adPpsNotPresent", "iNativeAd is not present");
            }
            nativeAdView.register(iNativeAd, clickableViews);
            nativeAdView.setIsCustomDislikeThisAdEnabled(true);
            nativeAdView.setChoiceViewPosition(4);
            nativeAdView.setOnNativeAdClickListener(adClickListener);
            if (adContainer != null) {
                // adClickListener reads this tag to find the clicked item.
                adContainer.setTag(position);
            }
            ReporterManager.getInstance().reportAdEvent(suggestApp.getDisplayName(), position,
                suggestApp.getAppName(), "pps", positionInCard);
        }

        /**
         * Dispatches on getPriority to load icons and send exposure reports for each kind of ad or
         * app; positionInCard receives the adapter's sourceType.
         */
        public void bindData(SuggestApp suggestApp, int position, SuggestApp fApp, int positionInCard) {
            if (suggestApp == null || fApp == null) {
                HiSearchLog.logError(TAG, "bindData", "suggestApp is null");
                return;
            }
            // Items with an empty tag get the app layout from getItemViewType, so a null-tag item
            // needs both of that layout's views.
            if (suggestApp.getTag() == null && (appIcon == null || nameText == null)) {
                HiSearchLog.logError(TAG, "bindData", "suggestApp.getNativeAd() is null");
                return;
            }
            if (nameText != null) {
                nameText.setText(suggestApp.getPkgName());
            }

            if (appIcon != null) {
                ViewGroup.LayoutParams layoutParams = appIcon.getLayoutParams();
                // spanCount is used directly as the pixel size; limitIconSize may override it on
                // tablets.
                layoutParams.width = spanCount;
                layoutParams.height = spanCount;

                // 平板上限制图标尺寸
                limitIconSize(appIcon);
            }

            if (adImage != null && summaryText != null) {
                ViewGroup.LayoutParams layoutParams = adImage.getLayoutParams();
                layoutParams.width = spanCount;
                layoutParams.height = spanCount;

                limitIconSize(adImage);
            }

            if (null != adLogo) {
                // Hidden on every bind so a recycled holder does not keep the logo from an earlier
                // ad; only the PPS and KA branches make it visible again.
                adLogo.setVisibility(View.GONE);
            }

            HiSearchLog.logInfo(TAG, "bindData pkgName:" + suggestApp.getDisplayName() + " url:"
                + suggestApp.getSummary());
            switch (suggestApp.getPriority()) {
                // 广告：360、AG、PPS及集合广告
                case 2:
                    // Branch order: an item with an icon view and an ad object takes this branch;
                    // otherwise a description or recommend info selects bindAgAdData; only after
                    // both fail are the tag and sead info checked, and both of those can run.
                    if (appIcon != null && suggestApp.getAd() != null) {
                        // 360广告
                        appIcon.setImageBitmap(suggestApp.getIcon());
                        ReporterManager.getInstance().reportAdEvent(suggestApp.getDisplayName(), position, "",
                            "ad360", positionInCard);
                        HttpHelper.ad360ReportExpose(suggestApp.getAd().getPv_url());
                    } else if (!TextUtils.isEmpty(suggestApp.getDescription()) || suggestApp.getRecommendInfo() != null) {
                        // AG或sead广告
                        bindAgAdData(suggestApp, itemView, appIcon, position, positionInCard);
                    } else {
                        // Pps广告，和seadingInfo信息
                        if (suggestApp.getTag() != null) {
                            bindPpsAdView(suggestApp, position, positionInCard);
                            INativeAd iNativeAd = suggestApp.getNativeAd();
                            // 广告license跳转逻辑
                            if (adLogo != null && iNativeAd != null) {
                                adLogo.setVisibility(View.VISIBLE);
                                // The why-this-ad click action is only attached when the device
                                // feature is supported; otherwise the logo shows with no click
                                // action.
                                if (DeviceFeatures.isFeatureSupported()) {
                                    adLogo.setOnClickListener(v -> {
                                        HiSearchLog.logInfo(TAG, "click pps ad icon");
                                        iNativeAd.gotoWhyThisAdPage(HwSearchApp.getInstance().getActivityContext());
                                    });
                                }
                            }
                        }
                        // Seading信息
                        if (suggestApp.getSeadInfo() != null) {
                            // Runs independently of the tag check, so an item with both a tag and
                            // sead info gets the pps report and the collection report.
                            bindCollectionAdsData(suggestApp, appIcon, position, positionInCard);
                        }
                    }
                    break;
                case 5:
                    if (appIcon != null) {
                        appIcon.setImageBitmap(suggestApp.getIcon());
                    }
                    // Reports only while the list counts as visible.
                    if (UiUtil.isViewVisible(recyclerView)) {
                        ReporterManager.getInstance().reportAppEvent(suggestApp.getDisplayName(), position,
                            suggestApp.getPkgName(), suggestApp.getSubtitle(), "", "");
                    }
                    break;
                // KA广告
                case 6:
                case 7:
                case 8:
                case 11:
                case 12:
                    // All five KA priorities load the icon from the summary URL.
                    ThumbnailLoader.loadAppIcon(suggestApp, appIcon, suggestApp.getSummary());
                    // 上报广告展示
                    if (UiUtil.isViewVisible(recyclerView)) {
                        ReporterManager.getInstance().reportAppEvent(suggestApp.getDisplayName(), position,
                            suggestApp.getPkgName(), suggestApp.getSubtitle(), "", "");
                    }
                    // KA广告显示license跳转逻辑
                    if (adLogo != null && DeviceFeatures.isFeatureSupported()) {
                        adLogo.setVisibility(View.VISIBLE);
                        // Reads the detail text only at click time, parses it as JSON, builds the
                        // detail URL and opens it; an empty URL or any exception during parsing or
                        // opening is logged, and the click does nothing else.
                        adLogo.setOnClickListener(view -> {
                            HiSearchLog.logInfo(TAG, "imageAdLogo click ka ad");
                            if (suggestApp == null) {
                                HiSearchLog.logErrorMessage(TAG, "imageAdLogo suggestApp is null");
                                return;
                            }
                            String adDetailInfo = suggestApp.getDetailText();
                            try {
                                JSONObject adDetailJsonObject = JSON.parseObject(adDetailInfo);
                                String adDetailUrl = Utilities.buildAdDetailUrl(adDetailJsonObject);
                                if (TextUtils.isEmpty(adDetailUrl)) {
                                    HiSearchLog.logInfo(TAG, "imageAdLogo click ka adDetailUrl is empty");
                                    return;
                                }
                                DeviceUtil5.openAdDetailPage(view.getContext(), adDetailUrl, true, 1,
                                    false, true);
                            } catch (Exception e) {
                                HiSearchLog.logErrorMessage(TAG, "imageAdLogo click ka ad exception");
                            }
                        });
                    }
                    break;
                // 集合广告位
                case 13:
                    // A bitmap already on the item is used directly; otherwise the icon loads from
                    // the summary through the flag variant of the loader.
                    if (appIcon != null && suggestApp.getIcon() != null) {
                        appIcon.setImageBitmap(suggestApp.getIcon());
                    } else {
                        ThumbnailLoader.loadAppIconWithFlag(suggestApp, appIcon, suggestApp.getSummary(), true);
                    }
                    break;
                default:
                    if (appIcon != null) {
                        appIcon.setImageBitmap(suggestApp.getIcon());
                    }
                    break;
            }
            // Tagged priority-2 rows, which are the ones given the ad layout, get no plain click
            // listener; their clicks go through the native ad view and adClickListener.
            if ((TextUtils.isEmpty(suggestApp.getTag()) || suggestApp.getPriority() != 2)) {
                itemView.setOnClickListener(clickListener);
            }
            if (position == 0) {
                ThemeManager.applyTheme(1, itemView);
            }
        }

        /**
         * 绑定AG或sead广告数据并上报展示.
         *
         * @param suggestApp suggestApp object.
         */
        public final void bindAgAdData(SuggestApp suggestApp, View itemView,
                                  ClickEffectImageView appIconView, int position, int positionInCard) {
            // Loads the icon from the summary URL and reports an exposure; a missing argument, a
            // missing app instance or an empty URL ends the method with only a log line.
            if (suggestApp == null || itemView == null || appIconView == null) {
                HiSearchLog.logError(TAG, "bindAgAdData", "suggestApp is null");
                return;
            }
            if (HwSearchApp.getInstance() == null) {
                HiSearchLog.logError(TAG, "bindAgAdData", "context is null");
                return;
            }
            String iconUrl = suggestApp.getSummary();
            if (TextUtils.isEmpty(iconUrl)) {
                HiSearchLog.logError(TAG, "bindAgAdData", "iconUrl is empty");
                return;
            }
            ThumbnailLoader.loadAppIcon(suggestApp, appIconView, iconUrl);
            // 区分sead与ag广告上报
            boolean isSeadAd = !TextUtils.isEmpty(suggestApp.getDescription());
            // A non-empty description selects sead and anything else selects ag; bindData reaches
            // this method when either a description or recommend info is present, so recommend
            // info alone reports ag.
            ReporterManager.getInstance().reportAdEvent(suggestApp.getDisplayName(), position,
                suggestApp.getAppName(), isSeadAd ? "sead" : "ag",
                positionInCard);
        }

        /**
         * bindCollectionAdsData.
         *
         * @param suggestApp suggestApp object.
         * @param appIconView appIconView object.
         * @param position position.
         */
        public final void bindCollectionAdsData(SuggestApp suggestApp,
                                           ClickEffectImageView appIconView, int position, int positionInCard) {
            // Uses the same guards as bindAgAdData, then loads the icon, reports the sead info
            // exposure with the position as a string, and sends a collection-ads app event.
            if (suggestApp == null || appIconView == null) {
                HiSearchLog.logError(TAG, "bindCollectionAdsData", "suggestApp is null");
                return;
            }
            if (HwSearchApp.getInstance() == null) {
                HiSearchLog.logError(TAG, "bindCollectionAdsData", "context is null");
                return;
            }
            String iconUrl = suggestApp.getSummary();
            if (TextUtils.isEmpty(iconUrl)) {
                HiSearchLog.logError(TAG, "bindCollectionAdsData", "iconUrl is empty");
                return;
            }
            ThumbnailLoader.loadAppIcon(suggestApp, appIconView, iconUrl);
            SeadHubManager.reportAdExposure(suggestApp.getSeadInfo(), String.valueOf(position), "0");

            ReporterManager.getInstance().reportAppEvent(suggestApp.getDisplayName(), position,
                suggestApp.getPkgName(), "", AppSourceType.COLLECTION_ADS.getValue(), suggestApp.getAppName());
            HiSearchLog.logInfo(TAG, "cardPosition:" +  positionInCard);
        }
    }
}

/*
 * Backs a RecyclerView of hot app suggestions. setSuggestions replaces the list. Each view holder
 * binds one suggestion's name, icon and download button. Clicks open, install or show the app and
 * send click reports. Binding writes per-item values into adapter fields, which the button text,
 * the download button binding and the click reports then read. setCardInfo supplies the card's
 * package name for item clicks and decides whether reported card positions are shifted by one.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.DownloadAppProgressButton;
import com.huawei.search.ui.views.RecentUseAppItemView;
import com.huawei.search.ui.views.item.SearchBaseItemView;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.search.utils.UiUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Adapter for the hot app list, with an open or download button on each item. Per-item values
 * (packageName, targetId, iconUrl, title, appType, isResolved, position) live on the
 * adapter, not on the holder. Each bind overwrites them, so they always hold the values of the
 * last item bound.
 */
public class SearchGalleryAppAdapter extends RecyclerView.Adapter<SearchGalleryAppAdapter.BaseViewHolder> implements View.OnClickListener {
    private static final String TAG = "SearchGalleryAppAdapter";
    /**
     * Set as extra info on every click item built by buildOpenInfo and buildDetailInfo. The item
     * click handler and the RPK open branch may overwrite it afterwards.
     */
    private static final String FROM_HMS = "ag";
    /**
     * Holds the items of the last setSuggestions call. Every position the adapter reads is
     * resolved against mHotAppObjects instead.
     */
    public final List<Suggestion> mSources = new CopyOnWriteArrayList();
    public final List<String> mAppNames = new CopyOnWriteArrayList();
    /**
     * Backing list for getItemCount, getSuggestion and holder binding; every position refers to an
     * index in this list.
     */
    public final List<Suggestion> mHotAppObjects = new CopyOnWriteArrayList();
    /**
     * Null until setCardInfo runs. resolvePosition only checks whether this list is empty.
     */
    public List<Suggestion> mOnlineAppReasons;
    /**
     * Written by bindData before setButtonClickListener runs. updateButtonText and
     * updateButtonState read it to pick the button text and to skip download-state updates.
     */
    public int appType;
    public String iconUrl;
    public String packageName;
    public String title;
    public String appName;
    public String targetId;
    public String sessionId;
    /**
     * Overwritten in updateButtonText with an AppMarketSuggestion's getCusCardViewItem value, then
     * passed to downloadButton.bind.
     */
    public int position;
    /**
     * Download button width in pixels. It is read only in the holder constructor, so setWidth
     * affects only holders created after the call.
     */
    public int width = UiUtil.getAdjustedPadding();
    public boolean isResolved;
    public String label;
    public SearchCardInfo searchCardInfo;

    /**
     * 更新卡片数据
     *
     * @param searchCardInfo 卡片数据
     */
    public void setCardInfo(SearchCardInfo searchCardInfo) {
        this.searchCardInfo = searchCardInfo;
        // Requires a non-null card with a suggestion list. Keeps only AppMarketSuggestions whose
        // online-app flag is "1", which turns on the position shift in resolvePosition.
        mOnlineAppReasons = searchCardInfo.getSuggestionList().stream().filter(x -> x instanceof AppMarketSuggestion
                && "1".equals(((AppMarketSuggestion) x).getOnlineAppFlag())).collect(Collectors.toList());
    }

    @Override
    public void onBindViewHolder(SearchGalleryAppAdapter.BaseViewHolder holder, int position) {
        // Delegates to the holder, which reads its item from mHotAppObjects itself and ignores
        // out-of-range positions.
        holder.bind(position);
    }

    public SearchCardInfo getCardInfo() {
        return searchCardInfo;
    }

    /**
     * Builds the "open" click report for the item at position, with the position also used as the
     * type. The detail is the adapter's packageName field, so updatePackageInfo(position) must run
     * first for it to match this item; onButtonAction does this.
     */
    public final SearchCardItem buildOpenInfo(int position) {
        SearchCardItem.SearchCardItemBuilder builder = new SearchCardItem.SearchCardItemBuilder();
        builder.setSuggestion(getSuggestion(position));
        builder.setTitle("open");
        builder.setPackageName("app_gallery");
        builder.setType(position);
        builder.setPosition(resolvePosition(getSuggestion(position)));
        builder.setIndex(3);
        builder.setExtraInfo(FROM_HMS);
        builder.setDetail(packageName);
        builder.setSubtitle("");
        return builder.build();
    }

    /**
     * Builds the "detail" click report for an item click. Unlike buildOpenInfo, it takes the
     * suggestion, type and position from the caller and sets no detail.
     */
    public final SearchCardItem buildDetailInfo(Suggestion suggestion, int type, int position) {
        SearchCardItem.SearchCardItemBuilder builder = new SearchCardItem.SearchCardItemBuilder();
        builder.setSuggestion(suggestion);
        builder.setTitle("detail");
        builder.setPackageName("app_gallery");
        builder.setType(type);
        builder.setPosition(position);
        builder.setIndex(3);
        builder.setExtraInfo(FROM_HMS);
        builder.setSubtitle("");
        return builder.build();
    }

    /**
     * Returns the suggestion's card position, shifted by one when the card has online-app
     * suggestions and the mapping provider's description is "online_app". Example: card position 2
     * with a non-empty online list and an "online_app" provider gives 3. If either condition
     * fails, the result stays 2. A null suggestion gives 0.
     */
    public final int resolvePosition(Suggestion suggestion) {
        if (suggestion == null) {
            return 0;
        }
        int cardPosition = suggestion.getCardPosition();
        SuggestionItem provider = PredictSuggestedMapping.getMappingProvider();
        return (CollectionUtils2.isEmpty2(mOnlineAppReasons) || provider == null || !"online_app".equals(provider.getDescription()))
                ? cardPosition
                : cardPosition + 1;
    }

    /**
     * Copies targetId and packageName from the item at position into the adapter fields, using the
     * download package name for AppMarketSuggestion. An out-of-range position or any other
     * suggestion type leaves the fields as they were.
     */
    public final void updatePackageInfo(int position) {
        Suggestion suggestion = getSuggestion(position);
        if (suggestion instanceof AppMarketSuggestion) {
            AppMarketSuggestion appMarketObject = (AppMarketSuggestion) suggestion;
            targetId = appMarketObject.getTargetId();
            packageName = appMarketObject.getDownloadPackageName();
        }
        if (suggestion instanceof SuggestionItem2) {
            SuggestionItem2 hagObject = (SuggestionItem2) suggestion;
            targetId = hagObject.getTargetId();
            packageName = hagObject.getPackageName();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 设置热门应用列表
     *
     * @param hotApps apps
     */
    public void setSuggestions(List<Suggestion> hotApps) {
        // mSources is final and initialized, so in practice a null hotApps reaches this branch,
        // and the current items are kept.
        if (mSources == null || hotApps == null) {
            HiSearchLog.logErrorMessage(TAG, "mSources is null or list is null");
            return;
        }
        // All three lists are cleared before refilling, so positions index only the new items. No
        // notify call is made here, so the RecyclerView redraws only when one is issued.
        mHotAppObjects.clear();
        mAppNames.clear();
        mSources.clear();
        mSources.addAll(hotApps);
        loadDefaultIcon();
        // An empty hotApps only logs, leaving mHotAppObjects empty, so getItemCount returns 0.
        appendHotApps(hotApps);
    }

    /**
     * Appends after the existing items without clearing them. An empty list only logs.
     */
    public final void appendHotApps(List<Suggestion> hotAppObject) {
        if (DeviceUtil5.isEmpty(hotAppObject)) {
            HiSearchLog.logInfo(TAG, "hotAppObjects is empty");
            return;
        }
        mHotAppObjects.addAll(hotAppObject);
    }

    /**
     * 根据位置获取热门应用实体
     *
     * @param position 位置
     * @return 实体
     */
    public Suggestion getSuggestion(int position) {
        // Returns null instead of throwing for an empty list or a position outside 0..size-1.
        // resolvePosition maps that null to 0.
        if (DeviceUtil5.isEmpty(mHotAppObjects) || position < 0 || position >= mHotAppObjects.size()) {
            HiSearchLog.logErrorMessage(TAG, "mSuggestions is empty");
            return null;
        }
        return mHotAppObjects.get(position);
    }

    public void loadDefaultIcon() {
        Resources res = HwSearchApp.getInstance().getResources();
        if (res == null) {
            HiSearchLog.logErrorMessage(TAG, "resources null");
            return;
        }
        Utilities.drawableToBitmap(res.getDrawable(R.drawable.ic_app_default, null));
    }

    @Override
    public SearchGalleryAppAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so that RecyclerView attaches the view itself. Every view type
        // gets a GalleryAppViewHolder.
        View view = inflater.inflate(R.layout.local_app_item_view, parent, false);
        return new SearchGalleryAppAdapter.GalleryAppViewHolder(view);
    }

    /**
     * 设置下载按钮宽度
     *
     * @param width width
     */
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getItemCount() {
        return (mHotAppObjects == null) ? 0 : mHotAppObjects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for every position. The range check only logs an error for positions outside
        // the list.
        if (DeviceUtil5.isEmpty(mHotAppObjects) || position < 0 || position >= mHotAppObjects.size()) {
            HiSearchLog.logErrorMessage(TAG, "mSuggestions is empty");
            return 0;
        }
        return 0;
    }

    /**
     * Holds one item view and binds a suggestion into it. Its handlers read and write the outer
     * adapter's per-item fields and share the adapter's lists.
     */
    public class GalleryAppViewHolder extends SearchGalleryAppAdapter.BaseViewHolder {

        public final DownloadAppProgressButton downloadButton;
        /**
         * Makes a holder register its DownloadManager listener once, although RecyclerView rebinds
         * the same holder many times.
         */
        private boolean downloadListenerAdded;
        public final RoundedImageView iconView;
        public final TextView nameView;
        public final RecentUseAppItemView recentItemView;

        public GalleryAppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_app_icon);
            nameView = itemView.findViewById(R.id.local_app_name);
            // With an extra-large font, the name may wrap to two lines and is sized to one column:
            // content width minus dp16, divided by the column count, using integer division.
            // Example: 1080 px of content, a 48 px margin and 4 columns give (1080-48)/4 = 258 px.
            if (UiUtil.isFontScaleXLarge()) {
                nameView.setMaxLines(2);
                nameView.setWidth((ScreenSizeUtils.getContentWidthForBoard()
                        - UiUtil.getDimensionPixelSizeSafe(R.dimen.dp16))
                        / UiUtil.getCorrectedColumnCountWithFold());
            }
            // This is an exact float comparison, so only a font scale of exactly 1.45 on a compact
            // screen gets 10 sp name text.
            if (DeviceUtil5.isCompactScreen() && UiUtil.getFontScale() == 1.45f) {
                nameView.setTextSize(10.f);
            }
            recentItemView = itemView.findViewById(R.id.local_app_list_item);
            downloadButton = itemView.findViewById(R.id.app_download_button);
            downloadButton.setTextWidthRange(width, width);
            downloadButton.getLayoutParams().width = width;
            downloadButton.setInstanceId("100");
            downloadButton.setAdapterPowerSaveModel(false);
            final TextView appTitle = downloadButton.getPercentage();
            if (appTitle != null) {
                // The percentage text is set to the button width minus aicard_action_layout_width.
                // Nothing is resized when getPercentage returns null.
                appTitle.getLayoutParams().width = width - UiUtil.getDimensionPixelSizeSafe(R.dimen.aicard_action_layout_width);
            }
            if (UiUtil.isFontScaleXLarge()) {
                // With an extra-large font, the download button is hidden while still being bound
                // and given listeners.
                downloadButton.setVisibility(View.GONE);
            }
        }

        /**
         * 页面填充
         *
         * @param position 位置
         */
        @Override
        public void bind(int position) {
            super.bind(position);
            // Repeats the range check of getSuggestion, so a stale position after the list shrinks
            // leaves the view with its previous content instead of throwing.
            if (DeviceUtil5.isEmpty(mHotAppObjects) || position < 0 || position >= mHotAppObjects.size()) {
                HiSearchLog.logErrorMessage(TAG, "mHotAppObjects is empty");
                return;
            }
            bindData(mHotAppObjects.get(position), position);
        }

        /**
         * Order matters here. updatePackageInfo and updateFromSuggestion fill targetId,
         * packageName and iconUrl, then appType and title are set, all before
         * setButtonClickListener calls updateButtonText, which reads appType, title and iconUrl.
         */
        public void bindData(final Suggestion suggestion, final int position) {
            HwSearchApp application = HwSearchApp.getInstance();
            if (application == null) {
                HiSearchLog.logErrorMessage(TAG, "bindData application null");
                return;
            }
            // A null suggestion or a missing application returns early, so the view keeps whatever
            // it showed before.
            if (suggestion == null) {
                return;
            }
            downloadButton.setAppType(suggestion.getAppType());
            updatePackageInfo(position);
            updateFromSuggestion(suggestion);
            if (iconView != null) {
                loadIcon(suggestion);
            }
            appType = suggestion.getAppType();
            String displayName = null;
            // This local shadows the adapter field of the same name. Here it is
            // AppMarketSuggestion.getPackageName, whereas updatePackageInfo stores the download
            // package name in the field.
            String packageName = null;
            if (suggestion instanceof AppMarketSuggestion) {
                AppMarketSuggestion appMarketObject = (AppMarketSuggestion) suggestion;
                displayName = appMarketObject.getSuggestionText1();
                // Falls back to the second text line only when the first is null; an empty first
                // line is kept.
                if (displayName == null) {
                    displayName = appMarketObject.getSuggestionText2();
                }
                packageName = appMarketObject.getPackageName();
            } else if (suggestion instanceof SuggestionItem2) {
                SuggestionItem2 hagObject = (SuggestionItem2) suggestion;
                displayName = hagObject.getSuggestionText1();
                if (displayName == null) {
                    displayName = hagObject.getSuggestionText2();
                }
                packageName = hagObject.getPackageName();
            }
            // Unless HmsAccountLogic.isChildUsingTime() is true, a non-empty label from
            // ServiceLinkUtils for the package and region replaces the suggestion text.
            if (!HmsAccountLogic.isChildUsingTime()) {
                String displayName2 = ServiceLinkUtils.getAppLabel(packageName, CategoryUtils.getCategoryRegion());
                if (!TextUtils.isEmpty(displayName2)) {
                    displayName = displayName2;
                }
            }
            title = displayName;
            nameView.setText(displayName);
            setButtonClickListener(suggestion, position, displayName, packageName);
            setItemClickListener(suggestion, position, application);
        }

        public final void setItemClickListener(final Suggestion suggestion, int position, HwSearchApp application) {
            if (recentItemView != null) {
                // Installs a new listener on each bind. It captures this bind's suggestion and
                // position rather than the adapter fields.
                recentItemView.setOnClickListener(view -> {
                    // Clicks that Utilities.isRapidClick100ms reports as rapid are dropped before
                    // any activity starts or any report is sent.
                    if (Utilities.isRapidClick100ms() || view == null) {
                        return;
                    }
                    suggestion.startActivity(application, view);
                    SearchBaseItemView baseItemView = new SearchBaseItemView(application);
                    baseItemView.handleItemClick(view, suggestion);
                    baseItemView.reportLocalSearchClick(view);
                    // Needs setCardInfo to have been called. The card's package name fills both
                    // package arguments of the search click record.
                    String pkgName = getCardInfo().getPackageName();
                    OdmfManager.getInstance().saveSearchClick(CategoryUtils.getCategoryRegion(), pkgName, pkgName);
                    AllCategoryDataUtil.recordSuggestion(CategoryUtils.getCategoryRegion(), pkgName, suggestion);
                    // The list position becomes the report type, and the card position after
                    // resolvePosition becomes the report position.
                    SearchCardItem detailInfo = buildDetailInfo(suggestion, position, resolvePosition(suggestion));
                    if (suggestion instanceof AppMarketSuggestion) {
                        AppMarketSuggestion marketSuggestion = (AppMarketSuggestion) suggestion;
                        // For app type 13 the label is reported as the result id; otherwise the
                        // target id is used. Either way it replaces the FROM_HMS extra info.
                        String resultId = marketSuggestion.getAppType() == 13 ? marketSuggestion.getLabel() : marketSuggestion.getTargetId();
                        detailInfo.setExtraInfo(resultId);
                    } else if (suggestion instanceof SuggestionItem2) {
                        detailInfo.setExtraInfo(((SuggestionItem2) suggestion).getTargetId());
                    }
                    ClickEventReporter.getInstance().report(detailInfo);
                });
            }
        }

        public final void setButtonClickListener(Suggestion suggestion, int position, String displayName, String packageName) {
            // The idle text and the button binding are set before the listener, so the button
            // already reflects this item when a click arrives.
            updateButtonText(suggestion, displayName, position);
            downloadButton.setOnClickListener(view -> {
                if (Utilities.isRapidClick100ms()) {
                    return;
                }
                // The listener sits on downloadButton itself, so this check routes its clicks to
                // updateTargetInfo and then onButtonAction.
                if (view.getId() == R.id.app_download_button) {
                    updateTargetInfo(suggestion, position);
                } else if (isResolved) {
                    SeadHubManager.reportAdClick(((SuggestionItem2) suggestion).getSeadInfo(), "0");
                } else {
                    String iconLink;
                    if (suggestion instanceof AppMarketSuggestion) {
                        iconLink = ((AppMarketSuggestion) suggestion).getIconUrl();
                    } else if (suggestion instanceof SuggestionItem2) {
                        iconLink = ((SuggestionItem2) suggestion).getSuggestionText5();
                    } else {
                        return;
                    }
                    AgdReporter.reportClick("icon", iconLink, position);
                }
            });
            // Registers one download listener per holder; it refreshes this holder's button.
            if (!downloadListenerAdded) {
                downloadListenerAdded = true;
                // The listener refreshes the button state of this holder's downloadButton,
                // whichever item the holder is showing when it fires.
                DownloadManager.getInstance().addListener(ref -> downloadButton.updateButtonState());
            }
        }

        /**
         * Takes the app type, package and target id from the suggestion itself rather than from
         * the adapter fields; SuggestionItem2 uses getPackageName3. Any other suggestion type does
         * nothing.
         */
        private void updateTargetInfo(Suggestion suggestion, int position) {
            if (suggestion instanceof AppMarketSuggestion) {
                int appType = suggestion.getAppType();
                AppMarketSuggestion marketSuggestion = (AppMarketSuggestion) suggestion;
                onButtonAction(appType, sessionId, marketSuggestion.getDownloadPackageName(),
                        marketSuggestion.getTargetId(), position);
            } else if (suggestion instanceof SuggestionItem2) {
                int appType = suggestion.getAppType();
                SuggestionItem2 hagObject = (SuggestionItem2) suggestion;
                onButtonAction(appType, sessionId, hagObject.getPackageName3(),
                        hagObject.getTargetId(), position);
            }
        }

        /**
         * Chooses an action by app type. Type 2 or an RPK app opens the RPK. Types 11 and 12 or a
         * web app open id in the browser. Type 13 goes to handleInstallAction. Any other type lets
         * the download button handle it. Example: apptype 12 opens id in the browser and reports
         * the "open" item.
         */
        public final void onButtonAction(int apptype, String sessionId, String pkgName, String id, int position) {
            if (downloadButton == null) {
                return;
            }
            // Refreshes the adapter's targetId and packageName for this position. buildOpenInfo
            // copies packageName into the report, and the RPK branch sets targetId as extra info.
            updatePackageInfo(position);
            SearchCardItem appInfo = buildOpenInfo(position);
            if (apptype == 2 || AppTypeChecker.isRpkApp(appInfo.getSuggestion())) {
                Open3rdUtil.openRpk(pkgName);
                downloadButton.reportStatus(1);
                appInfo.setExtraInfo(targetId);
                ClickEventReporter.getInstance().report(appInfo);
            } else if ((apptype == 11 || apptype == 12) || AppTypeChecker.isWebApp(appInfo.getSuggestion())) {
                Open3rdUtil.openUrlByBrowser(HwSearchApp.getInstance(), id);
                downloadButton.reportStatus(1);
                ClickEventReporter.getInstance().report(appInfo);
            } else if (apptype == 13) {
                handleInstallAction(pkgName, id, appInfo);
            } else {
                downloadButton.handleAction(appInfo, CategoryUtils.getCurrentPageType(), null);
            }
            // SuggestionItem2 items that carry sead info send an extra ad-click report with "1",
            // whichever branch ran above. A null suggestion fails the instanceof check.
            Suggestion clicked = appInfo.getSuggestion();
            if (clicked instanceof SuggestionItem2 && ((SuggestionItem2) clicked).getSeadInfo() != null) {
                SeadHubManager.reportAdClick(((SuggestionItem2) clicked).getSeadInfo(), "1");
            }
        }

        /**
         * RPK apps open with the default option. Otherwise url opens as an activity URI, unless
         * UrlValidator accepts it as a web URL, in which case DeviceUtil5.openWebUrl opens it.
         */
        public final void handleInstallAction(String pkgName, String url, SearchCardItem appInfo) {
            if (AppTypeChecker.isRpkApp(appInfo.getSuggestion())) {
                Open3rdUtil.openRpkWithDefaultOption(pkgName);
            } else {
                if (!UrlValidator.isWebUrl(url)) {
                    Open3rdUtil.openActivityByUri(HwSearchApp.getInstance(), url);
                } else {
                    DeviceUtil5.openWebUrl(HwSearchApp.getInstance(), url, "");
                }
            }
            downloadButton.reportStatus(1);
            // Web and RPK apps keep the "open" title in the report; every other type is reported
            // as "install".
            if (AppTypeChecker.isWebApp(appInfo.getSuggestion())
                    || AppTypeChecker.isRpkApp(appInfo.getSuggestion())) {
                ClickEventReporter.getInstance().report(appInfo);
            } else {
                appInfo.setTitle("install");
                ClickEventReporter.getInstance().report(appInfo);
            }
        }

        /**
         * Sets the idle text from the adapter's appType: type 2 or RPK shows the open text and the
         * text-line image, types 11, 12 or web show the mini-open text, and anything else shows
         * the install text. It then binds the button to the suggestion's download package with the
         * adapter's title and iconUrl.
         */
        public final void updateButtonText(final Suggestion suggestion, String displayName, int position) {
            ImageView imageView = itemView.findViewById(R.id.local_app_text_line);
            if (appType == 2 || AppTypeChecker.isRpkApp(suggestion)) {
                downloadButton.setIdleText(HwSearchApp.getInstance()
                        .getResources().getString(R.string.opensdk_online_app_open));
                imageView.setVisibility(View.VISIBLE);
            } else if (appType == 11 || appType == 12
                    || AppTypeChecker.isWebApp(suggestion)) {
                downloadButton.setIdleText(HwSearchApp.getInstance()
                        .getResources().getString(R.string.opensdk_online_app_mini_open));
                imageView.setVisibility(View.GONE);
            } else {
                downloadButton.setIdleText(HwSearchApp.getInstance()
                        .getResources().getString(R.string.opensdk_online_app_install));
                imageView.setVisibility(View.GONE);
            }
            final String appPackageName;
            if (suggestion instanceof AppMarketSuggestion) {
                AppMarketSuggestion appMarketObject = (AppMarketSuggestion) suggestion;
                appPackageName = appMarketObject.getDownloadPackageName();
                // The adapter field is set from the item's card view item value before being
                // passed to downloadButton.bind.
                SearchGalleryAppAdapter.this.position = appMarketObject.getCusCardViewItem();
                downloadButton.setOpenAppDetailPageListener(() ->
                        ((AppMarketSuggestion) suggestion).openDetailPage(HwSearchApp.getInstance(), true));
                downloadButton.bind(appPackageName, "",
                        SearchGalleryAppAdapter.this.position, appMarketObject.getSourceTag(), appMarketObject.getSourceName(), title,
                        appMarketObject.getSizeMb(), iconUrl, (appMarketObject).getSuggestionText5());
                updateButtonState(appMarketObject, appPackageName);
                // When the current page type is 3, each bind also sends reportWebSearch for the
                // current region.
                if (CategoryUtils.getCurrentPageType() == 3) {
                    MaintainReporterManager.getInstance().reportWebSearch(CategoryUtils.getCategoryRegion());
                }
            }
            String appPackageName2;
            if (suggestion instanceof SuggestionItem2) {
                SuggestionItem2 hagObject = (SuggestionItem2) suggestion;
                appPackageName2 = hagObject.getPackageName3();
                downloadButton.setOpenAppDetailPageListener(
                        () -> hagObject.startDefault(HwSearchApp.getInstance()));
                downloadButton.bind(appPackageName2, "",
                        SearchGalleryAppAdapter.this.position, hagObject.getSourceTag(), hagObject.getSourceName(), title,
                        hagObject.getSizeMb(), iconUrl, hagObject.getSuggestionText5());
                updateButtonState(hagObject, appPackageName2);
                if (CategoryUtils.getCurrentPageType() == 3) {
                    MaintainReporterManager.getInstance().reportWebSearch(CategoryUtils.getCategoryRegion());
                }
            }
        }

        /**
         * appName receives the target id. Only SuggestionItem2 sets isResolved.
         */
        public final void updateFromSuggestion(Suggestion suggestion) {
            if (suggestion instanceof AppMarketSuggestion) {
                AppMarketSuggestion appMarketObject = (AppMarketSuggestion) suggestion;
                appName = appMarketObject.getTargetId();
                // This iconUrl feeds downloadButton.bind, while loadIcon reads getSuggestionText5
                // directly.
                iconUrl = appMarketObject.getIconUrl();
                label = appMarketObject.getLabel();
            }
            if (suggestion instanceof SuggestionItem2) {
                SuggestionItem2 hagObject = (SuggestionItem2) suggestion;
                appName = hagObject.getTargetId();
                // For SuggestionItem2, the icon URL comes from the fifth text field, and
                // isResolved is set.
                iconUrl = hagObject.getSuggestionText5();
                isResolved = true;
            }
        }

        /**
         * Open-only types (2, 11, 12, RPK, web) keep the text set by updateButtonText. For the
         * others, the button shows complete when DownloadManager reports the package ready;
         * otherwise it returns to idle for this item and refreshes its download state.
         */
        public final void updateButtonState(Suggestion promoObject, String packgeName) {
            if (appType == 2 || appType == 11 || appType == 12
                    || AppTypeChecker.isRpkApp(promoObject) || AppTypeChecker.isWebApp(promoObject)) {
                return;
            }
            Context context = HwSearchApp.getInstance();
            if (context != null) {
                if (downloadButton != null) {
                    if (DownloadManager.isAppReady(context, packgeName)) {
                        downloadButton.setCompleteState();
                    } else {
                        downloadButton.setAppIdleState(promoObject);
                        downloadButton.updateButtonState();
                    }
                }
            }
        }

        /**
         * 加载icon
         *
         * @param promoObject 实体
         */
        public final void loadIcon(Suggestion promoObject) {
            if (promoObject == null) {
                return;
            }
            // Loads the fifth text field as the icon URL into iconView, resized to
            // app_item_icon_size pixels on both sides, with the dimension truncated to int.
            HwSearchApp.getInstance().getEngineConfig().loadResized(iconView, promoObject.getSuggestionText5(),
                    (int) HwSearchApp.getInstance().getResources().getDimension(R.dimen.app_item_icon_size),
                    (int) HwSearchApp.getInstance().getResources().getDimension(R.dimen.app_item_icon_size));
        }
    }

    /**
     * Base holder whose bind does nothing; GalleryAppViewHolder overrides it to fill the view for
     * a position.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position) {
        }
    }
}

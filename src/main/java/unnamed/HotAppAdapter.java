/*
 * Adapts a mixed list of recommended apps (RecommendInfo) and native ads (INativeAd) for a
 * RecyclerView, creating an app or ad holder from each item's type. updateData replaces the list
 * and hands it to cacheAndRefresh, which publishes it to HotAppExposeUtil, re-arms the exposure
 * flag, restarts a 500 ms exposure timer on the main thread and saves the list and slot properties
 * on an IO thread. When the timer fires, refreshExposure reads visibility and section rank on the
 * main thread, and reportExposure then sends at most one exposure report per visible period from
 * an IO thread, sharing isExposed under a lock. The holders bind icons, titles and download
 * buttons and route clicks to mini detail pages, deep links, native ad clicks or HotAppManager,
 * reporting the clicks. The recyclerView reference lives from attach to detach, and detaching
 * cancels any pending exposure check.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentSender;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.AgInfoBean;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.server.SlotProperties;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.pps.PpsDownloadButton;
import com.huawei.search.ui.main.home.tab.view.MasksRecommendView;
import com.huawei.search.ui.views.ClickEffectImageView;
import com.huawei.search.ui.views.DownloadAppProgressButton;
import com.huawei.search.ui.views.RecentUseAppItemView;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

public class HotAppAdapter extends RecyclerView.Adapter<HotAppAdapter.BaseViewHolder> {

    private static final String TAG = "HotAppAdapter";
    /**
     * View types returned by getItemViewType: TYPE_PPS selects the ad layout and AdViewHolder, and
     * every other case gets the app layout and AppViewHolder.
     */
    private static final int TYPE_APP = 0;
    private static final int TYPE_PPS = 1;
    /**
     * Icon edge length in pixels, written into each icon's layout params and used as the starting
     * text width of the download buttons; set in the constructor or by setIconSize.
     */
    public int iconSize;
    /**
     * Passed as the corner radius to RoundedCorners whenever an app or ad icon is loaded; re-read
     * from UiUtil each time setIconSize runs.
     */
    public int rowCount;
    /**
     * Size of the last non-empty list given to updateData; bindData compares the index against it
     * so only the last item's view is tagged true.
     */
    public int itemCount;
    /**
     * True once a visible exposure has been reported for the current period; read and written only
     * inside synchronized(this), because reportExposure runs on an IO thread while cacheAndRefresh
     * resets it on the caller's thread.
     */
    public boolean isExposed;
    /**
     * Created lazily by loadPlaceholder the first time an app has no picture URL; stays null if
     * resources are unavailable, and the icon is then left untouched.
     */
    public Bitmap placeholderBitmap;
    /**
     * Keyed by position plus one, read by shouldOpenNativeDetail; may be null, in which case ads
     * outside overseas mode never open through the native ad click.
     */
    public Map<Integer, SlotProperties> slotProperties;
    /**
     * Pixel size kept when measureDownloadBtnTextSize returns early or its text view throws.
     */
    public float downloadBtnTextSize = 36.0f;

    /**
     * Copy-on-write, so the IO save task and the binding code can iterate the list without
     * concurrent-modification errors while updateData replaces its contents.
     */
    public final List<Object> mHotAppObjects = new CopyOnWriteArrayList<>();
    /**
     * Static, so every adapter instance posts to the same main-looper handler; the visibility
     * check in refreshExposure therefore runs on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance for the adapter, so removeCallbacks can cancel an earlier pending post
     * before the next one is queued, which turns rapid updates into a single check 500 ms after
     * the last.
     */
    public final Runnable exposureTask = this::refreshExposure;

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; while null,
     * getVisibleIndex returns 0.
     */
    public RecyclerView recyclerView;

    /**
     * Both values come from UiUtil at construction; setIconSize later overrides iconSize and
     * refreshes rowCount.
     */
    public HotAppAdapter() {
        iconSize = UiUtil.getAdjustedPadding();
        rowCount = UiUtil.getAdjustedLayoutWidth();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<Object> sources, boolean isRefresh, Map<Integer, SlotProperties> slotProperties) {

        measureDownloadBtnTextSize();
        if (CollectionUtils2.isEmpty2(sources)) {
            HiSearchLog.logError(TAG, "updateData", "mSources is null or list is null");
            return;
        }

        itemCount = sources.size();
        mHotAppObjects.clear();
        mHotAppObjects.addAll(sources);
        // Must be assigned before cacheAndRefresh, because its IO task saves this field as it
        // stands when the task runs.
        this.slotProperties = slotProperties;
        cacheAndRefresh(mHotAppObjects,isRefresh);
    }

    public void setIconSize(int size) {
        this.iconSize = size;
        this.rowCount = UiUtil.getAdjustedLayoutWidth();
    }

    /**
     * Publishes the list for exposure tracking, re-arms exposure reporting and persists the data
     * off the main thread.
     */
    public final void cacheAndRefresh(List<Object> hotAppObjects, boolean isRefresh) {
        HotAppExposeUtil.getInstance().setHotApps(hotAppObjects);
        synchronized (this) {
            // Clearing the flag lets the next visible check report exposure again for the new
            // data.
            isExposed = false;
        }

        // Cancelling first means several updates within 500 ms lead to a single exposure check.
        mainHandler.removeCallbacks(exposureTask);
        mainHandler.postDelayed(exposureTask, 500);
        ReporterManager.getInstance().setRefreshState(isRefresh);
        // isRefresh chooses the storage: refreshed data is saved through HotAppManager under the
        // hotAppViewCacheScene key, anything else goes to HotAppLocalCache; slot properties are
        // saved in both cases, with the same flag.
        ThreadPoolManager.getInstance().submitIoTask(() -> {
            if (isRefresh) {
                HotAppManager.saveHotAppObjects(hotAppObjects, "hotAppViewCacheScene");
            } else {
                HotAppLocalCache.saveHotApps(hotAppObjects);
            }
            HotAppManager.saveSlotProperties(slotProperties, isRefresh);
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * Only an attached caller restarts the 500 ms exposure timer; false does nothing and leaves
     * any already pending check in place.
     */
    public void scheduleRefresh(boolean isAttached) {
        if (isAttached) {
            mainHandler.removeCallbacks(exposureTask);
            mainHandler.postDelayed(exposureTask, 500);
        }
    }

    /**
     * Returns this list's 1-based rank among the visible sections: walks up from the RecyclerView
     * to the nearest MasksRecommendView, then counts its shown children that have an id, stopping
     * after the one with id recommend. Example: shown children A (with id), B (View.NO_ID) and
     * recommend give 2. Without a RecyclerView or such an ancestor it returns 0; if recommend is
     * not found, all shown children with ids are counted.
     */
    public final int getVisibleIndex() {
        if (recyclerView == null)
            return 0;

        ViewParent viewContainer = recyclerView.getParent();
        while (viewContainer != null) {
            if (viewContainer instanceof MasksRecommendView) {
                break;
            }
            viewContainer = viewContainer.getParent();
        }
        if (viewContainer == null)
            return 0;

        int visibleIndex = 0;
        ViewGroup viewGroup = (ViewGroup) viewContainer;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView.isShown()) {
                // Children without an id are skipped and not counted.
                if (childView.getId() == -1) {
                    continue;
                }
                visibleIndex++;
                if (childView.getId() == R.id.recommend) {
                    break;
                }
            }
        }
        return visibleIndex;
    }

    /**
     * The test and the update of isExposed happen together under the lock, so a report goes out
     * only when visibility turns from not exposed to visible, and a false visibility re-arms it.
     * Example: calls with true, true, false, true report on the first and fourth only.
     */
    public final void reportExposure(boolean visibility, int index) {
        boolean shouldReport;
        synchronized (this) {
            shouldReport = visibility && !isExposed;
            isExposed = visibility;
        }
        if (!shouldReport) {
            return;
        }

        // LinkedHashMap keeps the insertion order of the extra info that HotAppDataFactory fills
        // in.
        LinkedHashMap<String, String> extraInfoMap = new LinkedHashMap<>(16);
        HotAppDataFactory.getInstance().putExtraInfo(extraInfoMap);
        // showType is "0" when HotAppManager.isHotAppsMoreOpen is true, otherwise "1".
        String showType = HotAppManager.isHotAppsMoreOpen() ? "0" : "1";
        ReporterManager.getInstance().reportHotAppExposure(extraInfoMap, showType, index);
    }

    /**
     * Returns the live list itself, so callers see every later replacement by updateData.
     */
    public List<Object> getHotAppObjects() {
        return mHotAppObjects;
    }

    /**
     * Converts the placeholder drawable to a Bitmap once; bindData calls it only while
     * placeholderBitmap is still null.
     */
    public void loadPlaceholder() {
        Resources resources = HwSearchApp.getInstance().getResources();
        if (resources == null) {
            HiSearchLog.logErrorMessage(TAG, "resources null");
            return;
        }
        placeholderBitmap = Utilities.drawableToBitmap(resources.getDrawable(R.drawable.placeholder, null));
    }

    /**
     * Runs on the main thread through exposureTask: visibility (area ratio one half) and section
     * rank are read from views there, and only the reporting moves to an IO thread.
     */
    public void refreshExposure() {
        boolean shouldExpose = UiUtil.isViewVisibleInArea(recyclerView, null, 1 / 2f);
        int index = getVisibleIndex();
        ThreadPoolManager.getInstance().submitIoTask(() -> reportExposure(shouldExpose, index));
    }

    /**
     * Lets an HwTextView resolve 12 sp for Chinese or 9 sp otherwise and keeps the resulting pixel
     * size; on any exception the previous value, initially 36, is kept and still logged.
     */
    public final void measureDownloadBtnTextSize() {
        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            HiSearchLog.logErrorMessage(TAG, "context is null");
            return;
        }
        try {
            HwTextView textView = new HwTextView(application);
            if (LanguageUtil.isChineseLanguage()) {
                textView.setAutoTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                textView.setAutoTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            }
            downloadBtnTextSize = textView.getTextSize();
        } catch (RuntimeException e) {
            HiSearchLog.logErrorMessage(TAG, "updateDownloadBtnTextSize runtimeException");
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "updateDownloadBtnTextSize exception");
        }
        HiSearchLog.logInfo(TAG, "mDownloadBtnTextSize: " + downloadBtnTextSize);
    }


    @Override
    public int getItemCount() {
        return mHotAppObjects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list or an out-of-range position falls back to TYPE_APP; only INativeAd items
        // yield TYPE_PPS.
        if (DeviceUtil5.isEmpty(mHotAppObjects) || position < 0 || position >= mHotAppObjects.size()) {
            HiSearchLog.logErrorMessage(TAG, "mHotAppObjects is empty");
            return TYPE_APP;
        }
        Object object = mHotAppObjects.get(position);
        if (object instanceof INativeAd) {
            return TYPE_PPS;
        }
        return TYPE_APP;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so refreshExposure and getVisibleIndex can measure the list's position on screen.
        this.recyclerView = recyclerView;
    }

    @Override
    public HotAppAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The ad layout goes with AdViewHolder and the app layout with AppViewHolder;
        // AdViewHolder's bind logs and returns if the item is not an INativeAd.
        if (viewType == TYPE_PPS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pps, parent, false);
            return new AdViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_apps, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Dropping the reference and the pending task keeps exposure checks from running after the
        // list is detached.
        this.recyclerView = null;
        mainHandler.removeCallbacks(exposureTask);
    }

    /**
     * Base holder: bind applies theme 2 to the first position's view only, and subclasses call
     * super.bind before binding their data.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(int position) {
            if (position == 0) {
                ThemeManager.applyTheme(2, itemView);
            }
        }
    }

    /**
     * Holder for RecommendInfo items; as an inner class it reads the adapter's iconSize, rowCount,
     * list and placeholder directly.
     */
    public class AppViewHolder extends BaseViewHolder {

        public final ClickEffectImageView iconView;
        public final TextView titleView;
        public final RecentUseAppItemView recentItemView;
        public final DownloadAppProgressButton downloadButton;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.image_view);
            titleView = itemView.findViewById(R.id.text_view);
            // With extra-large fonts the title gets two lines and a fixed width: the board content
            // width minus the item padding, divided by the corrected column count.
            if (UiUtil.isFontScaleXLarge()) {
                titleView.setLines(2);
                titleView.setWidth((ScreenSizeUtils.getContentWidthForBoard()
                    - UiUtil.getDimensionPixelSize(R.dimen.hot_apps_item_same_padding)) / UiUtil.getCorrectedColumnCount());
            }
            if (DeviceUtil5.isCompactScreen()) {
                // Exact float comparison, so the title drops to 10 sp only at a font scale of
                // exactly 1.45 on compact screens.
                if (UiUtil.getFontScale() == 1.45f) {
                    titleView.setTextSize(10);
                }
            }
            recentItemView = itemView.findViewById(R.id.card);
            downloadButton = itemView.findViewById(R.id.hot_app_download_btn);
            // Starts the text width range at iconSize; bindData narrows it when the button is
            // shown.
            downloadButton.setTextWidthRange(iconSize, iconSize);
            downloadButton.setInstanceId("100");
            downloadButton.setAdapterPowerSaveModel(false);
            TextView textView = downloadButton.getPercentage();
            if (textView != null) {
                // The percentage label is 8 dp narrower than the icon.
                textView.getLayoutParams().width = iconSize - UiUtil.getDimensionPixelSize(R.dimen.ui_8_dp);
            }
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // Items that are not RecommendInfo are left unbound at this position.
            if (DeviceUtil5.isEmpty(mHotAppObjects) || position < 0 || position >= mHotAppObjects.size()) {
                HiSearchLog.logErrorMessage(TAG, "mHotAppObjects is empty");
                return;
            }
            Object object = mHotAppObjects.get(position);
            if (object instanceof RecommendInfo) {
                bindData((RecommendInfo) object, position);
            }
        }

        /**
         * Picks how a card click opens the app. gep items without a click deep link, and ag items
         * whose download param supports mini detail, go to the ad wap URL when one exists (the
         * click is reported here), otherwise to the mini detail page, whose callback reports it.
         * Every other item goes through openDetail, which reports as well. An icon click is
         * additionally reported only when isRedirect is false.
         */
        public final void onItemClick(View view, RecommendInfo app, int position, boolean isRedirect) {
            if (view == null) {
                return;
            }

            boolean notHasDeepLink = "gep".equals(app.getSource()) && TextUtils.isEmpty(app.getClickDeepLink());
            if (notHasDeepLink || ("ag".equals(app.getSource())
                && AgdDownloadHelper2.getInstance().isMiniDetailSupported(app.getDownloadParam()))) {
                if (!TextUtils.isEmpty(app.getAdWapUrl())) {
                    AgInfoBean agInfoBean = new AgInfoBean(app.getPackageName(), app.getName(), app.getPictureUrl(),
                        app.getDetailId(), app.getDownloadParam());
                    DeviceUtil5.openAdWapUrl(view.getContext(), app.getAdWapUrl(), agInfoBean);
                    ReporterManager.getInstance().reportHotAppClick(app.getPackageName(), position, app.getSource(),
                        app.getDetailId(), HotAppDataFactory.getInstance().getPositionExtra(position), app.getSlotId(),
                        app.getWapUrl(), HotAppDataFactory.getInstance().getCommonExtra());
                } else {
                    MiniDetailCallback callback = new MiniDetailCallback(app, position);
                    DownloadManager.getInstance().openMiniDetailPage(app.getPackageName(),
                        app.getDownloadParam(), callback, false);
                }
            } else {
                openDetail(app, position, true);
            }
            if (!isRedirect) {
                AgdReporter.reportClick("icon", app.getClickUrl(), position);
            }
        }

        /**
         * Binds one app: sizes the icon, loads its picture or the placeholder, sets up the
         * download button when auto download is on and fonts are not extra large, then sets the
         * title and card click. A missing image loader returns before the button, title and click
         * listener are set.
         */
        public void bindData(RecommendInfo app, int index) {
            HwSearchApp application = HwSearchApp.getInstance();
            if (application == null) {
                HiSearchLog.logErrorMessage(TAG, "bindData application null");
                return;
            }
            if (app == null) {
                return;
            }

            if (iconView != null) {
                // Sizes the icon to iconSize first; applyIconSize then replaces this with 48 dp in
                // large-icon mode.
                ViewGroup.LayoutParams lp = iconView.getLayoutParams();
                lp.width = iconSize;
                lp.height = iconSize;
                applyIconSize(iconView);
            }
            String fileUrl = app.getPictureUrl();
            if (StringUtils.isNullOrBlank(fileUrl)) {
                if (placeholderBitmap == null) {
                    loadPlaceholder();
                }
                if (placeholderBitmap != null && iconView != null) {
                    iconView.setImageBitmap(placeholderBitmap);
                }
            } else {
                ImageLoader2 imageLoader = application.getEngineConfig();
                if (imageLoader == null) {
                    HiSearchLog.logErrorMessage(TAG, "bindData imageLoader null");
                    return;
                }
                // The tag is true only for the last item, at index itemCount - 1.
                itemView.setTag(index == itemCount - 1);
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(rowCount));
                Drawable placeHolder = application.getResources().getDrawable(R.drawable.placeholder, null);
                // The same placeholder drawable is shown while loading and on error.
                requestOptions.placeholder(placeHolder).error(placeHolder);
                imageLoader.loadWithOptionsOnly(iconView, fileUrl, requestOptions);
            }

            Integer type = app.getType();
            // Types 1 and 2 mark redirect items: their button reads Open and a click opens the
            // detail instead of downloading. Type 3 (zProcess) acts the same on the button, but
            // its card click is still reported as an icon click.
            boolean isRedirect = type == 1 || type == 2;
            if (HotAppManager.isAutoDownloadEnabled() && !UiUtil.isFontScaleXLarge()) {
                boolean isFontScaleMedium = UiUtil.isFontScaleMedium();
                // At most one margin comes off iconSize: here when the font scale is not medium,
                // otherwise in computeItemWidth for half-screen layouts. Example: iconSize 100 and
                // an 8 px margin give 92 in either of those cases, and 100 for medium scale on
                // other screens.
                int textWidth = iconSize;
                if (!isFontScaleMedium) {
                    textWidth -= UiUtil.getDimensionPixelSize(
                        R.dimen.default_margin_S_oblat);
                }
                textWidth = computeItemWidth(textWidth, isFontScaleMedium);
                downloadButton.setTextWidthRange(textWidth, textWidth);
                downloadButton.setVisibility(View.VISIBLE);
                int textSize = LanguageUtil.isChineseLanguage() ? 12 : 9;
                downloadButton.setTextSizeSp(textSize);
                // Binds the card data and sets the ready or complete state from the install check,
                // then lets the button refresh its state.
                bindDownloadButton(app, index);
                downloadButton.updateButtonState();
                boolean zProcess = 3 == app.getType();
                if (isRedirect || zProcess) {
                    downloadButton.setIdleText(HwSearchApp.getInstance().getString(R.string.open));
                }
                downloadButton.setOpenAppDetailPageListener(() -> openDetail(app, index, true));
                // For apk items the button is first re-bound from the RecommendInfoProvider copy,
                // keeping this item's download param and name, or the app market page opens when
                // no copy exists; in both cases the click then continues to the redirect or
                // download branch.
                downloadButton.setOnClickListener(v -> {
                    String source = app.getSource();
                    if ("apk".equals(source)) {
                        RecommendInfo recommendInfo = RecommendInfoProvider.getRecommendInfo(app.getPackageName());
                        if (recommendInfo != null) {
                            recommendInfo.setSource(source);
                            downloadButton.bindWithCard(recommendInfo.getPackageName(), recommendInfo.getSource(), index, recommendInfo.getDetailId(), app.getDownloadParam(),
                                app.getName(), StringUtils.toMegabytes(recommendInfo.getSize()), recommendInfo.getClickUrl(), recommendInfo.getPictureUrl(), "",
                                recommendInfo.getSlotId());
                        } else {
                            Open3rdUtil.openAppMarketDetailPage(application, app.getPackageName());
                        }
                    }
                    // Redirect and type-3 items report status 1 and open the detail without
                    // reporting a second click; others go to handleClick with -1 and no extra.
                    if (isRedirect || zProcess) {
                        downloadButton.reportStatus(1);
                        openDetail(app, index, false);
                    } else {
                        downloadButton.handleClick(-1, null, source, app);
                    }
                });
            }

            titleView.setText(app.getName());
            if (recentItemView != null) {
                recentItemView.setOnClickListener(v -> onItemClick(v, app, index, isRedirect));
            }
        }

        /**
         * The int parameter app is the list position. The click is reported only when
         * isDetailButtonClicked is true, and the card animates before the Utilities.isEnabled
         * check, so both happen even when nothing opens. gep items try their click deep link first
         * and stop if it opens; otherwise HotAppManager presents the app, and sead items also
         * report an open click with their sead JSON.
         */
        public final void openDetail(RecommendInfo application, int app, boolean isDetailButtonClicked) {
            if (application == null) {
                HiSearchLog.logErrorMessage(TAG, "app null");
                return;
            }
            if (isDetailButtonClicked) {
                ReporterManager.getInstance().reportHotAppClick(application.getPackageName(), app, application.getSource(),
                    application.getDetailId(), HotAppDataFactory.getInstance().getPositionExtra(app), application.getSlotId(),
                    application.getWapUrl(), HotAppDataFactory.getInstance().getCommonExtra());
            }

            if (recentItemView != null) {
                recentItemView.cardScaleUp();
            }
            if (!Utilities.isEnabled()) {
                return;
            }

            if ("gep".equals(application.getSource())) {
                if (Open3rdUtil.openActivityByUri(HwSearchApp.getInstance(), application.getClickDeepLink())) {
                    return;
                }
            }

            HotAppManager.presentHotApp(application);
            if ("sead".equals(application.getSource())) {
                SeadHubManager2.getInstance().reportOpenClick(application.getSeadJson());
            }
        }

        /**
         * Binds the card with the size converted to megabytes, then sets the complete state when
         * the package is installed and the ready state otherwise.
         */
        public final void bindDownloadButton(RecommendInfo app, int index) {
            downloadButton.bindWithCard(app.getPackageName(), app.getSource(), index, app.getDetailId(), app.getDownloadParam(),
                app.getName(), StringUtils.toMegabytes(app.getSize()), app.getClickUrl(), app.getPictureUrl(),
                "", app.getSlotId());
            if (!PackageUtil.isInstalled(app.getPackageName())) {
                downloadButton.setReadyState();
            } else {
                downloadButton.setCompleteState();
            }
        }

        /**
         * Handles the result of opening the mini detail page from a card click. Status code 6
         * starts the returned resolution on the top activity with request code 6 and reports the
         * click. Any other code, or a SendIntentException from the resolution, falls back to
         * openDetail with reporting on, so the click is reported on every path.
         */
        public class MiniDetailCallback implements ResultCallback<TaskOperationResponse> {
            public RecommendInfo info;
            public int position;

            public MiniDetailCallback(RecommendInfo info, int position) {
                this.info = info;
                this.position = position;
            }

            @Override
            public void onResult(Status<TaskOperationResponse> status) {
                try {
                    int code = status.getStatusCode();
                    HiSearchLog.logInfo(TAG, "openAppMiniDetail result code = " + code);
                    if (6 == code) {
                        status.startResolutionForResult(DeviceUtil5.getTopActivity(), 6);
                        ReporterManager.getInstance().reportHotAppClick(info.getPackageName(), position, info.getSource(),
                            info.getDetailId(), HotAppDataFactory.getInstance().getPositionExtra(position), info.getSlotId(),
                            info.getWapUrl(), HotAppDataFactory.getInstance().getCommonExtra());
                    } else {
                        openDetail(info, position, true);
                    }
                } catch (IntentSender.SendIntentException e) {
                    HiSearchLog.logErrorMessage(TAG, "openAppMiniDetail jumpAppDetails startResolutionForResult error");
                    openDetail(info, position, true);
                }
            }
        }
    }

    /**
     * Holder for INativeAd items: registers the ad with PPSNativeView, sets the name, icon and
     * optional download button, and sends clicks through onPpsClick.
     */
    public class AdViewHolder extends BaseViewHolder {

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            if (DeviceUtil5.isEmpty(mHotAppObjects) || position < 0 || position >= mHotAppObjects.size()) {
                HiSearchLog.logErrorMessage(TAG, "mHotAppObjects is empty");
                return;
            }
            Object object = mHotAppObjects.get(position);
            if (!(object instanceof INativeAd)) {
                HiSearchLog.logErrorMessage(TAG, position + " not INativeAd object");
                return;
            }
            INativeAd nativeAd = (INativeAd) object;
            AppInfo appInfo = nativeAd.getAppInfo();
            if (appInfo == null) {
                HiSearchLog.logErrorMessage(TAG, "appInfo is null");
                return;
            }
            PPSNativeView nativeView = itemView.findViewById(R.id.pps_native_view);
            // Ties the native view to this ad before the custom dislike and choice position
            // settings are applied.
            nativeView.register(nativeAd);
            nativeView.setIsCustomDislikeThisAdEnabled(true);
            nativeView.setChoiceViewPosition(4);
            String packageName = appInfo.getPackageName();
            RecentUseAppItemView recentItemView = itemView.findViewById(R.id.card);
            // The card passes true for isDetailButtonClicked and the download button's detail
            // listener passes false; only true can lead to the mini detail page in onPpsClick.
            recentItemView.setOnClickListener(v-> onPpsClick(recentItemView, packageName, position, nativeAd, true));

            ImageView adChoice = itemView.findViewById(R.id.ad_choice_image);
            // The ad choice icon shows only overseas, and gets a why-this-ad click listener only
            // where the device supports it; elsewhere it stays visible without a listener.
            if (Utilities.isOverseas() && adChoice != null) {
                adChoice.setVisibility(View.VISIBLE);
                if (DeviceFeatures.isWhyThisAdSupported()) {
                    adChoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HiSearchLog.logInfo(TAG, "click pps ad icon");
                            nativeAd.gotoWhyThisAdPage(DeviceUtil5.getCurrentActivity());
                        }
                    });
                }
            }
            TextView appName = itemView.findViewById(R.id.text_view);
            appName.setText(appInfo.getAppName());
            if (UiUtil.isFontScaleXLarge()) {
                appName.setLines(2);
                appName.setWidth((ScreenSizeUtils.getContentWidthForBoard()
                        - UiUtil.getDimensionPixelSize(R.dimen.hot_apps_item_same_padding)) / UiUtil.getCorrectedColumnCount());
            }
            if (DeviceUtil5.isCompactScreen()) {
                if (UiUtil.getFontScale() == 1.45f) {
                    appName.setTextSize(10);
                }
            }
            // 图标
            ImageView icon = itemView.findViewById(R.id.image_view);
            // Sized as in AppViewHolder: iconSize first, then 48 dp in large-icon mode.
            ViewGroup.LayoutParams lp = icon.getLayoutParams();
            lp.width = iconSize;
            lp.height = iconSize;
            applyIconSize(icon);
            List<ImageInfo> imageInfos = nativeAd.getImageInfos();
            // Without image info, or without an application or image loader, neither the icon nor
            // the download button is set up, because the button code sits inside the loader
            // branch.
            if (DeviceUtil5.isEmpty(imageInfos)) {
                HiSearchLog.logErrorMessage(TAG, "ImageInfo list is empty");
            } else {
                HwSearchApp application = HwSearchApp.getInstance();
                if (application == null) {
                    HiSearchLog.logErrorMessage(TAG, "application is null");
                } else {
                    ImageLoader2 imageLoader = application.getEngineConfig();
                    if (imageLoader != null) {
                        // Only the first ImageInfo is used; a null entry skips the icon load but
                        // not the download button.
                        ImageInfo imageInfo = imageInfos.get(0);
                        if (imageInfo != null) {
                            String url = imageInfo.getUrl();
                            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(rowCount));
                            Drawable placeHolder = application.getResources().getDrawable(R.drawable.placeholder, null);
                            requestOptions.placeholder(placeHolder).error(placeHolder);
                            imageLoader.loadWithOptionsOnly(icon, url, requestOptions);
                        }

                        if (HotAppManager.isAutoDownloadEnabled() && !UiUtil.isFontScaleXLarge()) {
                            PpsDownloadButton downloadButton = itemView.findViewById(R.id.hot_app_download_btn);
                            downloadButton.getDownloadHelper().setDownloadInfo(appInfo.getFileSize(),
                                appInfo.getAppName(), appInfo.getPackageName());
                            downloadButton.setVisibility(View.VISIBLE);
                            boolean isFontScaleMedium = UiUtil.isFontScaleMedium();
                            int textWidth = iconSize;
                            if (!isFontScaleMedium) {
                                textWidth -= UiUtil.getDimensionPixelSize(R.dimen.default_margin_S_oblat);
                            }
                            // Same width rule as for app items: at most one margin is subtracted
                            // from iconSize.
                            textWidth = computeItemWidth(textWidth, isFontScaleMedium);
                            downloadButton.setTextWidth(textWidth, textWidth);
                            TextView textView = downloadButton.getPercentage();
                            if (textView != null) {
                                textView.getLayoutParams().width = iconSize - UiUtil.getDimensionPixelSize(R.dimen.ui_8_dp);
                            }
                            int textSize = LanguageUtil.isChineseLanguage() ? 12 : 9;
                            downloadButton.setTextSizeSp(textSize);
                            downloadButton.bindAd(-1, nativeAd, packageName, position);
                            downloadButton.setPpsSource(2);
                            downloadButton.setOpenAppDetailPageListener(() -> onPpsClick(recentItemView, packageName, position, nativeAd, false));
                        }
                    } else {
                        HiSearchLog.logErrorMessage(TAG, "imageLoader is null");
                    }
                }
            }
        }

        /**
         * Reports the click as source pps, with the ad's slot id and download URL (empty when the
         * ad or its app info is missing), and animates the card. It then opens the native ad click
         * when shouldOpenNativeDetail allows, the app market page when no RecommendInfo exists for
         * the package, the mini detail page for card clicks on type-0 items that support it, and
         * HotAppManager otherwise.
         */
        public final void onPpsClick(RecentUseAppItemView recentItemView, String packageName, int position, INativeAd nativeAd, boolean isDetailButtonClicked) {
            String url = nativeAd != null && nativeAd.getAppInfo() != null ? nativeAd.getAppInfo().getDownloadUrl() : "";
            ReporterManager.getInstance().reportHotAppClick(packageName, position, "pps", null, HotAppDataFactory.getInstance().getPositionExtra(position),
                AdManager2.getInstance().getAdSlotId(nativeAd), url, HotAppDataFactory.getInstance().getCommonExtra());
            if (recentItemView != null) {
                recentItemView.cardScaleUp();
            }
            if (nativeAd != null && shouldOpenNativeDetail(position)) {
                HiSearchLog.logInfo(TAG, "openPpsDetailPage nativeAd page type.");
                nativeAd.triggerClick(HwSearchApp.getInstance(), null);
                return;
            }
            RecommendInfo recommendInfo = RecommendInfoProvider.getRecommendInfo(packageName);
            if (recommendInfo == null) {
                HiSearchLog.logInfo(TAG, "recommendInfo is null");
                Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), packageName);
            } else {
                if (isDetailButtonClicked && recommendInfo.getType() == 0
                    && AgdDownloadHelper2.getInstance().isMiniDetailSupported(recommendInfo.getDownloadParam())) {
                    AdDetailCallback callback = new AdDetailCallback(recommendInfo);
                    DownloadManager.getInstance().openMiniDetailPage(packageName, recommendInfo.getDownloadParam(), callback, false);
                } else {
                    HotAppManager.presentHotApp(recommendInfo);
                }
            }
        }

        /**
         * False when offline, true overseas; otherwise true only if slotProperties has an entry at
         * position + 1 whose detail type is 1. Example: position 0 looks up key 1, and a null map
         * or missing key gives false.
         */
        public final boolean shouldOpenNativeDetail(int position) {
            if (!NetworkStatusChangedManager.getInstance().isConnected()) {
                return false;
            }

            if (Utilities.isOverseas()) {
                return true;
            }

            return Optional.ofNullable(slotProperties)
                .map(properties -> properties.get(position + 1))
                .map(properties -> properties.getDetailType() == 1)
                .orElse(false);
        }

        /**
         * Status code 6 starts the resolution on the top activity; any other code, or a failed
         * resolution, presents the app through HotAppManager. Nothing is reported here, since
         * onPpsClick already reported the click.
         */
        public class AdDetailCallback implements ResultCallback<TaskOperationResponse> {
            public RecommendInfo info;

            public AdDetailCallback(RecommendInfo info) {
                this.info = info;
            }

            @Override
            public void onResult(Status<TaskOperationResponse> status) {
                try {
                    int code = status.getStatusCode();
                    HiSearchLog.logInfo(TAG, "result code = " + code);
                    if (6 == code) {
                        status.startResolutionForResult(DeviceUtil5.getTopActivity(), 6);
                    } else {
                        HotAppManager.presentHotApp(info);
                    }
                } catch (IntentSender.SendIntentException e) {
                    HiSearchLog.logErrorMessage(TAG, "jumpAppDetails startResolutionForResult error");
                    HotAppManager.presentHotApp(info);
                }
            }
        }
    }

    /**
     * Acts only in large-icon mode: caps the image at 48 dp and sets both layout params to 48 dp,
     * replacing the iconSize set by callers. The cast requires the view's layout params to be
     * ConstraintLayout.LayoutParams.
     */
    public final void applyIconSize(ImageView imageView) {
        if (!DeviceUtil.isLargeIconMode()) {
            return;
        }
        int desiredIconSize = UiUtil.getDimensionPixelSize(com.huawei.openalliance.ad.R.dimen.ui_48_dp);
        imageView.setMaxHeight(desiredIconSize);
        imageView.setMaxWidth(desiredIconSize);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = desiredIconSize;
        layoutParams.height = desiredIconSize;
    }

    /**
     * Subtracts one default_margin_S_oblat only for a half-screen layout, meaning a fold or pad
     * device, medium font scale, big show mode and no multi-window; otherwise defaultWidth is
     * returned unchanged. Example: 100 with an 8 px margin gives 92 in that case.
     */
    public final int computeItemWidth(int defaultWidth, boolean isFontScaleMedium) {
        Context context = HwSearchApp.getInstance();
        boolean isFoldOrPad = DeviceUtil3.isFoldOrPad();
        boolean isHalfScreen = isFoldOrPad && isFontScaleMedium
            && ResourceUtil.isBigShowMode(context) && !DeviceUtil5.isInMultiWindowMode(context);
        return isHalfScreen ? defaultWidth - UiUtil.getDimensionPixelSize(R.dimen.default_margin_S_oblat) : defaultWidth;
    }
}

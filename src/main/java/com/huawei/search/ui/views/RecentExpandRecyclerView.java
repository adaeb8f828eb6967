/*
 * Shows a grid of recently used apps and ad slots with a fixed number of columns, and one or two
 * rows depending on the suggestion setting. The host calls setUpRecentView first to build the
 * adapter, grid layout manager and spacing decoration; reloadView and
 * updateSuggestAppsOnConfigChange later recompute the counts and push a trimmed list through
 * showRecentApps into the adapter. A small reactive chain reads the recent-app cache, retries once
 * when it is empty, and shows the result on the main thread. The view, adapter, holder and
 * decoration share mColumnCount, mItemCount and mParentWidth, so these must be set before items
 * are bound or laid out.
 */
package com.huawei.search.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ChildAccountUtils;
import unnamed.ConfigUtils;
import unnamed.ImageLoader2;
import unnamed.Logger;
import com.huawei.search.utils.ScreenUtils;
import unnamed.RecentAppsManager;
import unnamed.HotAppsHelper;
import unnamed.SearchReporter;
import unnamed.ListUtils;
import unnamed.DisplayUtils;
import unnamed.DeviceUtil;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import unnamed.HandlerSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 最近应用
 *
 */
public class RecentExpandRecyclerView extends RecyclerView {
    private static final String TAG = "RecentExpandRecyclerView";

    // 支持显示的图标数量
    public int mItemCount = 5;

    // 列数
    public int mColumnCount = 5;

    /**
     * Retry guard for getAppsByRxObservable: it starts true, and the first empty cache lookup sets
     * it to false, so the reload happens only once.
     */
    public boolean mRecentVisible = true;

    /**
     * Built in setUpRecentView; showRecentApps returns early while it is still null.
     */
    public RecentAppsAdapter mRecentAppsAdapter;

    /**
     * Holds the span count; updateSuggestAppsOnConfigChange and reloadView call setSpanCount on
     * it, so setUpRecentView must run before either of them.
     */
    public GridLayoutManager mLayoutManager;

    /**
     * Kept so the decoration added in setUpRecentView can be referenced later.
     */
    public SpacingItemDecoration mItemDecoration;
    // 父节点的宽度
    public int mParentWidth;

    public RecentExpandRecyclerView(Context context) {
        super(context);
    }

    public RecentExpandRecyclerView(Context context, AttributeSet set) {
        super(context, set);
    }

    public RecentExpandRecyclerView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    /**
     * 加载最近应用
     */
    private void getAppsByRx() {
        // No subscribeOn is applied, so the lookup runs on the calling thread, and only the
        // callbacks below are moved to the main thread.
        getAppsByRxObservable()
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(new Observer<Boolean>() {
                    // Captured in onSubscribe so that both terminal callbacks can dispose the
                    // subscription.
                    public Disposable searchResult;

                    @Override
                    public void onNext(Boolean hasRecent) {
                        // False means the cache was empty and a retry is already running, so there
                        // is nothing to show from this emission.
                        if (hasRecent) {
                            List<SuggestApp> recentApps = RecentAppsManager.getInstance().getRecentApps();
                            showRecentApps(recentApps);
                            // showRecentApps only replaces the adapter's list, so the grid is
                            // redrawn only by this notify.
                            mRecentAppsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.error(TAG, "get recent apps failed");
                        if (searchResult != null && !searchResult.isDisposed()) {
                            searchResult.dispose();
                        }
                        // Height is reset to wrap content after a failure as well as on success,
                        // so the grid shrinks or grows to fit whatever rows it already has.
                        wrapContentHeight();
                    }

                    @Override
                    public void onComplete() {
                        Logger.debug(TAG, "get recent apps completed");
                        if (searchResult != null && !searchResult.isDisposed()) {
                            searchResult.dispose();
                        }
                        wrapContentHeight();
                    }

                    @Override
                    public void onSubscribe(Disposable searchResult) {
                        this.searchResult = searchResult;
                    }
                });
    }

    /**
     * Makes the grid size itself to its rows; getLayoutParams is read directly, so the view must
     * already be attached to a parent with layout params.
     */
    public final void wrapContentHeight() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    private Observable<Boolean> getAppsByRxObservable() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Takes the retry branch only when the cache has no apps for the current column
                // count and no retry has happened yet.
                if (!RecentAppsManager.getInstance().hasRecentAppsFor(mColumnCount) && mRecentVisible) {
                    Logger.debug(TAG, "LAUNCHER return recent used app size1 null ");
                    // Cleared before the nested getAppsByRx call, so the nested lookup takes the
                    // else branch and emits true. Without this, an empty cache would recurse
                    // without end.
                    mRecentVisible = false;
                    emitter.onNext(false);
                    emitter.onComplete();
                    // 缓存的没有，获取最新的
                    getAppsByRx();
                } else {
                    // 直接显示
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Clears the ad visible and loaded flags after each report, so the next showRecentApps starts
     * from a cleared ad state.
     */
    public final void resetAdStates() {
        ChildAccountUtils.setAdVisible(false);
        ChildAccountUtils.setAdLoaded(false);
    }

    public final void reportSuggestShown(String result) {
        // 如果是儿童帐号且处于儿童模式，不上报广告埋点
        if (ChildAccountUtils.isChildMode() && ChildAccountUtils.isChildAccount()) {
            resetAdStates();
            return;
        }
        SearchReporter.getInstance().reportSuggest(result);
        resetAdStates();
    }

    /**
     * Returns every item to its resting state after a touch ends; children of any other type are
     * only logged.
     */
    public final void resetItemViews() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null && child instanceof RecentUseAppItemView) {
                ((RecentUseAppItemView) child).resetState();
            } else {
                Logger.debug(TAG, "children is null or not cusCardView ");
            }
        }
    }

    /**
     * The order matters: the columns are read first because mItemCount is derived from them (for
     * example 5 columns with suggestions on gives 10 items), and the adapter must exist before
     * setAdapter.
     */
    public void setUpRecentView() {
        mColumnCount = DisplayUtils.getColumns();
        mItemCount = isSuggestEnabled() ? mColumnCount * 2 : mColumnCount;
        mRecentAppsAdapter = new RecentAppsAdapter(getContext());
        setUpLayoutManager();
        setAdapter(mRecentAppsAdapter);
        mItemDecoration = new SpacingItemDecoration();
        addItemDecoration(mItemDecoration);
    }

    /**
     * 初始化布局管理器
     */
    public final void setUpLayoutManager() {
        // Vertical scrolling is turned off so the grid can be laid out at its full height inside
        // its parent.
        mLayoutManager = new GridLayoutManager(getContext(), mColumnCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        setLayoutManager(mLayoutManager);
    }

    /**
     * 推荐开关是否打开
     */
    public boolean isSuggestEnabled() {
        // Turns false at once when the display does not support suggestions, whatever the stored
        // setting is.
        boolean supportedAsPC = DisplayUtils.isSuggestSupported();
        if (!supportedAsPC) {
            return false;
        }
        // The stored setting falls back to false; a value that is not a Boolean also counts as
        // off.
        Object value = DeviceUtil.getSetting(getContext(), "suggestKey", false);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return false;
    }

    /**
     * 没有常用app时展示默认图标
     */
    public final void showDefaultItems() {
        Logger.debug(TAG, "showDefaultItem");
        // Placeholders are used only when the recent list counts as empty; otherwise the real apps
        // stay.
        if (!ChildAccountUtils.isRecentEmpty(RecentAppsManager.getInstance().getRecentApps())) {
            return;
        }

        final Resources resources = getResources();
        if (resources == null) {
            Logger.error(TAG, "resources null");
            return;
        }

        List<SuggestApp> suggests = new ArrayList<>(mItemCount);
        final int count = mItemCount;
        SuggestApp suggestApp;
        // Builds mItemCount identical placeholder apps that carry only the default icon, with no
        // title or intent; showRecentApps still trims them to the row limit.
        for (int i = 0; i < count; i++) {
            suggestApp = new SuggestApp();
            Drawable icon = resources.getDrawable(R.drawable.icon_rc, null);
            Bitmap bitmap = DeviceUtil.drawableToBitmap(icon);
            suggestApp.setIcon(bitmap);
            suggests.add(suggestApp);
        }
        showRecentApps(suggests);
        mRecentAppsAdapter.notifyDataSetChanged();
    }

    public void updateSuggestAppsOnConfigChange() {
        RecentAppsManager manager = RecentAppsManager.getInstance();
        List<SuggestApp> recentApps = manager.getRecentApps();
        // Returns before touching the layout when there is nothing to show, leaving the spans and
        // counts as they were.
        if (ListUtils.isEmpty(recentApps)) {
            return;
        }

        Logger.debug(TAG, "updateSuggestAppWhenConfigurationChanged");
        mColumnCount = DisplayUtils.getColumns();
        mItemCount = isSuggestEnabled() ? mColumnCount * 2 : mColumnCount;
        mLayoutManager.setSpanCount(mColumnCount);

        // The manager receives the new column count so that its later lookups, such as
        // hasRecentAppsFor, use the same width as the grid.
        manager.setColumnCount(mColumnCount);
        showRecentApps(manager.getRecentApps());
        mRecentAppsAdapter.notifyDataSetChanged();
    }

    /**
     * Refresh sequence: recompute the counts and spans, show any cached apps right away if the
     * feature is enabled, start the reactive lookup, clear the manager's refresh flag, make the
     * view visible, and fill placeholders only if the list is still empty.
     */
    public void reloadView() {
        mColumnCount = DisplayUtils.getColumns();
        mItemCount = isSuggestEnabled() ? mColumnCount * 2 : mColumnCount;
        mLayoutManager.setSpanCount(mColumnCount);
        RecentAppsManager manager = RecentAppsManager.getInstance();
        List<SuggestApp> recentApps = manager.getRecentApps();
        if (!ListUtils.isEmpty(recentApps) && manager.isRecentAppsEnabled()) {
            showRecentApps(recentApps);
        }
        getAppsByRx();
        manager.setNeedRefresh(false);
        setVisibility(VISIBLE);
        showDefaultItems();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only observes touches; every event still goes to super, so scrolling and click handling
        // are unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug(TAG, "rcv down");
                break;

            case MotionEvent.ACTION_MOVE:
                Logger.debug(TAG, "rcv move");
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Logger.debug(TAG, "rcv up or cancle");
                // Item press states are cleared on both release and cancel, so an interrupted
                // gesture does not leave an item looking pressed.
                resetItemViews();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getCorrectedColumnCount() {
        return mColumnCount;
    }

    public void setItemCount(int count) {
        mItemCount = count;
    }

    /**
     * One holder class serves both layouts, so the fields whose ids are missing from the inflated
     * layout stay null. App items use mIconView and mTitleView, and ad items use the three ad
     * fields.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ClickEffectImageView mIconView;

        public TextView mTitleView;

        // ////////////////////////华丽分割线////////////////////////////
        // /////////////////以下是广告样式//////////////////////////////////
        public PPSNativeView mNativeAdView;

        public ClickEffectImageView mAdIconView;

        public TextView mAdTitleView;

        /**
         * Cached per holder by loadDefaultIcon, so the default drawable is turned into a bitmap at
         * most once per holder.
         */
        public Bitmap mDefaultIcon;

        /**
         * Filled only when both ad views exist, so an app item leaves it empty; it is passed to
         * the ad view's register call.
         */
        public List<View> mClickableViews = new ArrayList<>(10);

        public AppViewHolder(View itemView) {
            super(itemView);

            this.mIconView = itemView.findViewById(R.id.iv_icon);
            this.mTitleView = itemView.findViewById(R.id.tv_title);

            this.mNativeAdView = itemView.findViewById(R.id.ppsAdview);
            this.mAdIconView = itemView.findViewById(R.id.iv_ad_icon);
            this.mAdTitleView = itemView.findViewById(R.id.tv_ad_title);

            if (mAdIconView != null && mAdTitleView != null) {
                mClickableViews.add(mAdIconView);
                mClickableViews.add(mAdTitleView);
            }
        }

        /**
         * Type 2 entries are treated as serialized native ads; all other entries are bound as
         * plain apps. firstApp is only null-checked, and a null app or firstApp leaves the holder
         * showing its previous data.
         */
        public void bindData(SuggestApp app, final int position, SuggestApp firstApp, int iconSize) {
            if (app == null || firstApp == null) {
                return;
            }
            if (app.getType() == 2) {
                String adContent = app.getAdContent();
                if (TextUtils.isEmpty(adContent)) {
                    return;
                }
                // An empty ad content string or a failed deserialization returns early, so no show
                // event is reported for this slot.
                INativeAd iNativeAd = INativeAd.Converter.deserialization(adContent);
                if (iNativeAd == null) {
                    return;
                }
                bindNativeAd(app, iNativeAd, iconSize);
                mNativeAdView.register(iNativeAd, mClickableViews);
                SearchReporter.getInstance().reportAdShow(app.getAdId());
                bindNativeAdClick(app, iNativeAd);
            } else {
                // Type 1 entries skip icon caching, and so do entries with no icon URL; only the
                // other types with a URL are cached.
                if (app.getType() != 1 && !TextUtils.isEmpty(app.getIconUrl())) {
                    HotAppsHelper.cacheIcon(getContext(), app, app.getIconUrl(), app.getUrl());
                }
                // Scales the icon to a square of iconSize; when the source is null the image view
                // keeps its current bitmap.
                Bitmap bitmap = scaleBitmap(app.getIcon(), iconSize, iconSize);
                if (bitmap != null) {
                    mIconView.setImageBitmap(bitmap);
                }
                mTitleView.setText(app.getTitle());
                // The lambda captures the position at bind time, so it reports the slot the item
                // held when it was last bound.
                itemView.setOnClickListener(v -> onItemClick(v, app, position));
            }
        }

        /**
         * 广告SDK点击切换到appstore后，关闭searchview
         *
         * @param app app对象
         * @param iNativeAd 广告对象
         */
        public final void bindNativeAdClick(SuggestApp app, INativeAd iNativeAd) {
            // Click handling for ads: report the click, then finish the top activity in PC mode,
            // then open the app detail page only for an adType of "2" whose package is not
            // installed, and only when the package com.huawei.appmarket is present. Each missing
            // value along this chain stops it silently.
            if (mNativeAdView == null || app == null || iNativeAd == null) {
                return;
            }
            mNativeAdView.setOnNativeAdClickListener(view -> {
                Logger.debug("RecentExpandAppHolder", "###ad clicked callback");
                SearchReporter.getInstance().reportAdClick(app.getAdId());
                HwSearchApp application = HwSearchApp.getInstance();
                if (application == null) {
                    return;
                }
                // The top activity is finished before the install checks, so in PC mode the page
                // closes even when no detail page is opened.
                if (ChildAccountUtils.isPcMode()) {
                    // 关闭当前页面
                    Optional.ofNullable(application.getTopActivity()).ifPresent(Activity::finish);
                }
                AppInfo appInfo = iNativeAd.getAppInfo();
                if (appInfo == null) {
                    return;
                }
                String packageName = appInfo.getPackageName();
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                boolean appInstalled = DeviceUtil.isAppInstalled(application, packageName);
                if (appInstalled) {
                    return;
                }
                String adType = app.getAdType();
                if (TextUtils.isEmpty(adType)) {
                    return;
                }
                if (adType.equals("2")) {
                    // 应用市场中的APP，需要打开应用市场中的APP详情页
                    if (DeviceUtil.isAppInstalled(application, "com.huawei.appmarket")) {
                        DisplayUtils.openAppDetail(application, packageName);
                    }
                }
            });
        }

        /**
         * Picks the icon source in order: the cached bitmap with zero padding when it and the
         * title exist, then the lazily loaded default icon with 28dp padding when there is no ad
         * icon URL, and otherwise an image loaded through the app's loader with rounded corners.
         */
        public final void bindNativeAd(SuggestApp app, INativeAd iNativeAd, final int iconSize) {
            if (app == null || iNativeAd == null) {
                return;
            }
            HwSearchApp instance = HwSearchApp.getInstance();
            if (instance == null) {
                Logger.error("RecentExpandAppHolder", "###bindData application null");
                return;
            }
            if (mAdIconView == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = mAdIconView.getLayoutParams();
            // Width and height are set to the same iconSize, so ad icons stay square like app
            // icons.
            layoutParams.width = iconSize;
            layoutParams.height = iconSize;

            boolean hasCachedIcon = HotAppsHelper.hasCachedIcon(instance, app, app.getIconUrl());
            if (hasCachedIcon) {
                Bitmap cachedModel = app.getIcon();
                String title = app.getTitle();
                if (cachedModel != null && !TextUtils.isEmpty(title)) {
                    mAdIconView.setImageBitmap(cachedModel);
                    mAdIconView.setPadding(0, 0, 0, 0);
                    mAdTitleView.setText(title);
                    return;
                }
            }
            // 没有图标，负载未默认图标参数
            int padding = DisplayUtils.getDimenPx(R.dimen.dimen_28dp);
            mAdIconView.setPadding(padding, padding, padding, padding);
            String url = app.getAdIconUrl();
            // A URL made only of whitespace counts as missing, and the default icon is used
            // instead.
            if (TextUtils.isEmpty(url == null ? null : url.trim())) {
                if (mDefaultIcon == null) {
                    loadDefaultIcon(instance);
                }
                if (mDefaultIcon != null) {
                    mAdIconView.setImageBitmap(mDefaultIcon);
                    mAdTitleView.setText(app.getTitle());
                }
                return;
            }
            ImageLoader2 imageLoader = instance.getImageLoader();
            if (imageLoader == null) {
                Logger.error("RecentExpandAppHolder", "###bindData imageLoader null");
                return;
            }
            final int cornerRadius = ConfigUtils.getCornerRadius();
            RequestOptions iconOptions = RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius));
            imageLoader.loadWithRequestOptions(mAdIconView, url, iconOptions);
            mAdTitleView.setText(app.getTitle());
        }

        /**
         * A null context or null resources leaves mDefaultIcon unset, and bindNativeAd then shows
         * no icon for that slot.
         */
        public final void loadDefaultIcon(Context context) {
            if (context == null) {
                return;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                Logger.error("RecentExpandAppHolder", "###sugguest AD view loadDefaultIcon resources null");
                return;
            }
            Drawable iconDrawable = resources.getDrawable(R.drawable.icon_rc, null);
            mDefaultIcon = DeviceUtil.drawableToBitmap(iconDrawable);
        }

        /**
         * 根据宽高缩放图像
         *
         * @param origin 原图
         * @param newWidth 新图的宽
         * @param newHeight 新图的高
         * @return new Bitmap
         */
        public final Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
            // A null source yields null, which bindData takes as a reason not to replace the
            // current image.
            if (origin == null) {
                return origin;
            }
            int width = origin.getWidth();
            int height = origin.getHeight();
            // Only the width is compared, so a source whose width already matches is returned as
            // it is, whatever its height.
            if (newWidth == width) {
                return origin;
            }
            // 计算缩放比例
            float scaleWidth = ((float)newWidth) / width;
            float scaleHeight = ((float)newHeight) / height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        }

        public final void onItemClick(View view, SuggestApp app, int position) {
            if (view == null || app == null) {
                return;
            }

            // Clicks do nothing while the launcher's recent-apps feature is off, and nothing is
            // reported in that case.
            if (!DeviceUtil.isLauncherRecentEnabled()) {
                return;
            }
            Logger.debug("RecentExpandAppHolder", "LAUNCHER_RECENT_APPS from launcher string");
            String queryString = app.getIntentString();
            if (TextUtils.isEmpty(queryString)) {
                return;
            }
            SearchReporter.getInstance().reportAppClicked(queryString, position);
            if (view instanceof RecentUseAppItemView) {
                ((RecentUseAppItemView) view).resetState();
            }
            // Strings containing "i.user=" go out as an intent whose action depends on PC mode,
            // with the string in EXTRA_SHORTCUT_INTENT. Any other string is handed to
            // startShortcut directly.
            if (queryString.contains("i.user=")) {
                Intent intent = new Intent();
                String action;
                if (ChildAccountUtils.isPcMode()) {
                    action = "com.huawei.android.launcher.PC_SEARCH_APPS_CLICK";
                } else {
                    action = "com.huawei.android.launcher.SEARCH_APPS_CLICK";
                }
                intent.setAction(action);
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, queryString);
                Logger.debug("RecentExpandAppHolder", "LAUNCHER_RECENT_APPS contain user ");
                DeviceUtil.startIntentSafely(view.getContext(), intent);
            } else {
                Logger.debug("RecentExpandAppHolder", "LAUNCHER_RECENT_APPS not contain user ");
                DeviceUtil.startShortcut(view.getContext(), queryString, 0);
            }
        }
    }

    /**
     * Feeds the grid from a copy-on-write list. Binding and counting read a stable snapshot even
     * while setApps replaces the contents from another call.
     */
    public class RecentAppsAdapter extends RecyclerView.Adapter {
        public List<SuggestApp> apps;

        public Context context;

        public int iconSize;

        public RecentAppsAdapter(Context context) {
            this.apps = new CopyOnWriteArrayList<>();
            this.context = context;
        }

        /**
         * A null list is ignored and the current items stay. Otherwise the contents are replaced
         * and iconSize is re-read, so a changed icon size setting applies from the next bind.
         */
        public void setApps(List<SuggestApp> apps) {
            if (apps == null) {
                return;
            }
            this.apps.clear();
            this.apps.addAll(apps);
            iconSize = ConfigUtils.getIconSize();
        }

        @Override
        public int getItemCount() {
            return apps == null ? 0 : apps.size();
        }

        @Override
        public int getItemViewType(int position) {
            int viewType = 0;

            // Positions outside the list, and null entries, fall back to the app layout (type 0).
            // Only type 2 entries get the ad layout.
            if (apps == null || apps.isEmpty() || position >= apps.size() || position <= -1) {
                return viewType;
            }

            SuggestApp app = apps.get(position);
            if (app == null) {
                return viewType;
            }
            if (app.getType() == 2) {
                viewType = 1;
            }

            return viewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position >= getItemCount() || position <= -1) {
                return;
            }

            if (holder instanceof AppViewHolder) {
                AppViewHolder appViewHolder = (AppViewHolder) holder;
                // Passing apps.get(0) is safe here because the bounds check above means the list
                // has at least one element.
                appViewHolder.bindData(apps.get(position), position, apps.get(0), iconSize);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                // 应用
                View inflate = LayoutInflater.from(context).inflate(R.layout.recent_use_app_item, parent, false);
                if (DisplayUtils.isTablet()) {
                    TextView tvTitle = inflate.findViewById(R.id.tv_title);
                    tvTitle.setMaxLines(2);
                    // On tablets each title is as wide as one column; mParentWidth is set only by
                    // showRecentApps or the decoration, and it is zero before either has run.
                    tvTitle.setWidth(mParentWidth / mColumnCount);
                }
                return new AppViewHolder(inflate);
            } else {
                // 广告
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_category_ads_app, parent, false);
                if (DisplayUtils.isTablet()) {
                    TextView tvTitle = inflate.findViewById(R.id.tv_ad_title);
                    tvTitle.setMaxLines(2);
                    tvTitle.setWidth(mParentWidth / mColumnCount);
                }
                return new AppViewHolder(inflate);
            }
        }

    }

    /**
     * Offsets each item to space the columns. Example: with a parent width of 1000, 5 columns and
     * a gap of 40, paddingWidth is 1000/5 - 40 = 160, so the parent is padded by -160 on the left
     * and every item gets a left offset of 160.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view
                , RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildCount() <= 0) {
                return;
            }
            // mParentWidth is recomputed for every item, from the screen width minus the start
            // padding; the measured width is used instead when that result is not positive or the
            // device is folded.
            mParentWidth = ScreenUtils.getScreenWidth() - DisplayUtils.getDimenPx(R.dimen.cate_apps_padding_start);
            if (mParentWidth <= 0 || DisplayUtils.isFolded(HwSearchApp.getInstance().getAppContext())) {
                mParentWidth = getMeasuredWidth();
            }
            // 图标间距，平板使用单独的间距
            final int origin = DisplayUtils.getDimenPx(R.dimen.recents_iconmargin_pc);
            int grayDivision = origin;
            if (DisplayUtils.isTablet()) {
                grayDivision = DisplayUtils.getDimenPx(R.dimen.recent_item_tv_padding_end);
            }
            // 父布局宽度减去两边边距，除以列数，再减去分割线宽度
            int paddingWidth = mParentWidth / mColumnCount - grayDivision;

            int position = parent.getChildAdapterPosition(view);
            if (paddingWidth > 0) {
                parent.setPadding(-paddingWidth, 0, 0, 0);
                outRect.left = paddingWidth;
            } else {
                // When the column width does not exceed the gap, fixed margins by column are used
                // instead.
                applyItemOffsets(parent, position, outRect);
            }

            view.requestLayout();
            parent.invalidate();
            parent.requestLayout();
            // 设置间距, 多行时在头部添加分割高度
            if (mItemCount > mColumnCount && position >= mColumnCount) {
                outRect.top = DisplayUtils.getDimenPx(R.dimen.dimen_12dp);
            }
        }
    }

    /**
     * Clears the parent padding and gives edge columns an inner margin only. With 5 columns,
     * position 0 gets a right margin, position 4 a left margin, and position 7 (7 % 5 = 2) margins
     * on both sides. With a single column every position takes the first branch.
     */
    public final void applyItemOffsets(RecyclerView parent, final int position, Rect outRect) {
        parent.setPadding(0, 0, 0, 0);

        final int iconMargin = DisplayUtils.getDimenPx(R.dimen.recents_iconmargin);
        // 第一列设置右间距
        if (position % mColumnCount == 0) {
            outRect.left = 0;
            outRect.right = iconMargin;
        } else if (position % mColumnCount == mColumnCount - 1) {
            // 最后一列设置左间距
            outRect.left = iconMargin;
            outRect.right = 0;
        } else {
            // 中间列右设置间距
            outRect.left = iconMargin;
            outRect.right = iconMargin;
        }
    }

    /**
     * Copies the input before trimming, so the caller's list is never cut down. The list is
     * limited to two rows when mItemCount exceeds mColumnCount and to one row otherwise; for
     * example, 12 apps with 5 columns in two-row mode keep the first 10.
     */
    public void showRecentApps(List<SuggestApp> newApps) {
        Logger.debug(TAG, "showRecentApps in!");
        if (mRecentAppsAdapter == null || newApps == null) {
            Logger.debug(TAG, "LAUNCHER_RECENT_APPS showRecentApps is null");
            return;
        }

        List<SuggestApp> apps = new ArrayList<>(newApps);
        int size = apps.size();

        // An empty list keeps the previous adapter contents, and no shown event is reported for
        // it.
        if (size <= 0) {
            Logger.error(TAG, "showRecentApps size error");
            return;
        }

        Logger.error(TAG, "showRecentApps size =" + size + ";mItemCount=" + mItemCount);
        if (mItemCount > mColumnCount) {
            if (size > mColumnCount * 2) {
                mRecentAppsAdapter.setApps(apps.subList(0, mColumnCount * 2));
            } else {
                mRecentAppsAdapter.setApps(apps);
            }
        } else {
            if (size > mColumnCount) {
                mRecentAppsAdapter.setApps(apps.subList(0, mColumnCount));
            } else {
                mRecentAppsAdapter.setApps(apps);
            }
        }

        // Reports "0" for the two-row layout and "1" for the single row, and clears the ad flags
        // in both cases.
        this.reportSuggestShown(mItemCount > mColumnCount ? "0" : "1");

        mParentWidth = ScreenUtils.getScreenWidth() - DisplayUtils.getDimenPx(R.dimen.cate_apps_padding_start);
        if (mParentWidth <= 0 || DisplayUtils.isFolded(HwSearchApp.getInstance().getAppContext())) {
            mParentWidth = getMeasuredWidth();
        }
        // 修改间隔
        final int origin = DisplayUtils.getDimenPx(R.dimen.recents_iconmargin_pc);
        int grayDivision = origin;
        if (DisplayUtils.isTablet()) {
            grayDivision = DisplayUtils.getDimenPx(R.dimen.recent_item_tv_padding_end);
        }

        // Uses the same width formula as SpacingItemDecoration, so the view's padding agrees with
        // the item offsets before the first decoration pass.
        int paddingWidth = mParentWidth / mColumnCount - grayDivision;
        Logger.debug(TAG, "showRecentApps-parentWidth=" + mParentWidth + ";paddingWidth=" + paddingWidth);
        if (paddingWidth > 0) {
            setPadding(-paddingWidth, 0, 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }

        invalidate();
        requestLayout();
        Logger.debug(TAG, "setSources");
    }
}

/*
 * Lays out one search-result tab and switches it between its content and its state pages: loading,
 * no network, unstable network, no result, empty layout and default view. The show methods inflate
 * each page once into parentLayout and style it with getters that choose a resource by white style
 * (from the presenter), by isSpecialCategory and by BgManager. Later theme changes restyle the
 * pages already built, through updateTheme. Subclass type decides which no-network and switch
 * checks run. Suggestion clicks and exposure durations go out through ReporterManager. Touches
 * reach the touch helper only while the content itself is showing.
 */
package com.huawei.search.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.R;
import com.huawei.search.PcHomeActivity;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.views.EmptyLayout;
import com.huawei.search.ui.views.item.SearchAppItemView;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import unnamed.AbTestManager;
import unnamed.AccessibilityUtil;
import unnamed.AppMarketSuggestion;
import unnamed.AppSuggestion;
import unnamed.AppType;
import unnamed.BgManager;
import unnamed.CategoryUtils;
import unnamed.ClickType2;
import unnamed.CollectionUtils2;
import unnamed.DeviceFeatures;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.DownloadManager;
import unnamed.ErrorViewUtil;
import unnamed.ExposureTracker;
import unnamed.HiSearchLog;
import unnamed.HmsAccountLogic;
import unnamed.IntentCorrector;
import unnamed.Open3rdUtil;
import unnamed.PageKeyGenerator;
import unnamed.PermissionManager;
import unnamed.ReportNewManager;
import unnamed.ReporterManager;
import unnamed.PageListener;
import unnamed.QueryResult;
import unnamed.ResultPresenter;
import unnamed.ServiceRegistry;
import unnamed.SuggestionClickListener;
import unnamed.TouchGestureHelper;
import unnamed.Utilities;
import androidx.core.content.res.ResourcesCompat;

/**
 * Base for the tab result pages. Its state pages are loading, no network, unstable network, no
 * result, the empty layout and the default view. They are inflated lazily, attached to
 * parentLayout and shown one at a time. Every show method calls hideAllStateViews first and only
 * then makes its own view visible; swapping those two steps would hide the page just shown.
 */
public abstract class SearchResultView extends LinearLayout implements View.OnClickListener {
    /**
     * Interval passed to Utilities.isFastDoubleClick by the no-result settings button and the
     * web-tab button; a repeat tap inside it is dropped.
     */
    private static final int CLICK_INTERVAL = 500;
    /**
     * Gets each touch that dispatchTouchEvent passes on while no state page is visible, after
     * touchHelper has seen it.
     */
    public View.OnTouchListener contentTouchListener;
    public int category;
    public Context context;
    /**
     * Volatile, so a value written by one thread is visible to readers on another; cpCode and
     * uniqSearchUuid work the same way.
     */
    public volatile String cityCode;
    public volatile String cpCode;
    /**
     * Page counter that starts at 1; getNextPage only increments it and setCurrentPage overwrites
     * it.
     */
    public int currentPage = 1;
    /**
     * Non-null only while the default view is attached to parentLayout: createDefaultView sets it
     * and removeDefaultView detaches it and resets it to null.
     */
    public SearchResultDefaultView defaultView;
    /**
     * Created on demand by initEmptyView and dropped by setEmptyViewState(5), so null means no
     * empty layout exists.
     */
    public EmptyLayout emptyLayout;
    /**
     * Start of the open exposure interval; 0 means none is open, and reportExposure resets it to 0
     * after a successful report.
     */
    public long exposureStartTime = 0L;
    /**
     * Main-looper handler; its queue is cleared both in cleanup and in onDetachedFromWindow so no
     * posted work runs after the page goes away.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set true as the last step of initViews; showLoadingView runs initViews first while it is
     * false.
     */
    public boolean initialized = false;
    public boolean isNeedSearch = true;
    public boolean isPadLayout = Utilities.isOverseas();
    public LinearLayout noNetworkLayout;
    /**
     * Last status given to setNoNetworkLl or setNoNetworkLlStatus; the default -1 matches the
     * status that hides the banner.
     */
    public int noNetworkStatus = -1;
    public View noNetworkView;
    /**
     * Reacts only to the go-setting button of the no-result page, which showNoResultView wires
     * here; other ids are ignored.
     */
    public final View.OnClickListener noResultClickListener = v -> {
        if (v.getId() == 2131363201) {
            // Drops a second tap that comes within CLICK_INTERVAL, so the settings screen is not
            // opened twice.
            if (Utilities.isFastDoubleClick(CLICK_INTERVAL)) {
                return;
            }
            UiUtil.startGlobalSearchSetting(getContext(), isWhiteStyle());
        }
    };
    /**
     * Tips view that ensurePermissionTips inserts at index 0 of this layout, so it sits above the
     * rest of the page.
     */
    public PermissionCheckTipsView permissionTipsView;
    /**
     * Host of the lazily inflated state pages; initViews looks it up, and the show methods repeat
     * the lookup when it is still null.
     */
    public RelativeLayout parentLayout;
    /**
     * CopyOnWriteArrayList iterators and streams work on a snapshot, so the loop in
     * reportSuggestionClick and the stream in getCloudCardIndex do not fail if the list changes
     * while they run.
     */
    public List<SearchCardInfo> searchCardInfos = new CopyOnWriteArrayList<>();
    public ResultPresenter resultPresenter;
    /**
     * Forwards each suggestion click to reportSuggestionClick, with the card's package name and
     * the source type used to pick a report path.
     */
    public SuggestionClickListener suggestionClickListener = new SuggestionClickListener() {
        @Override
        public void onSuggestionClick(View view, Suggestion suggestion, String packageName, String categoryKey) {
            SearchResultView.this.reportSuggestionClick(view, suggestion, packageName, categoryKey);
        }
    };
    /**
     * Created on the first touch that reaches ensureTouchHelper, then reused for every later
     * touch.
     */
    public TouchGestureHelper touchHelper;
    public volatile String uniqSearchUuid;
    public View netNotStableView;
    public View loadingView;
    public LinearLayout contentLayout;
    public View noResultView;
    /**
     * Makes reportNoResultButtonShow("web") fire at most once per view instance, however often the
     * no-result page is shown.
     */
    public boolean webReported;
    /**
     * Mirrors the last value passed to setResultViewAppBarEnableSlide; the error pages set it to
     * false when they show.
     */
    public boolean appBarSlideEnabled = false;

    /**
     * Leaves resultPresenter null until setResultPresenter runs; meanwhile isWhiteStyle and the
     * style getters take the non-white branch.
     */
    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SearchResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /** The drop-down search view hosting this page, set by ResultView; null once released. */
    public PageListener dropSearchView;

    public void setDropSearchView(PageListener dropSearchView) {
        this.dropSearchView = dropSearchView;
    }

    /**
     * Only constructor that sets the presenter, so white-style checks work from the start.
     */
    public SearchResultView(Context context, ResultPresenter presenter) {
        super(context);
        this.context = context;
        this.resultPresenter = presenter;
    }

    /**
     * Returns an empty string unless view is a SearchAppItemView with a String tag. Tag "0" gives
     * item.getDetailPageUrl(), "1" gives item.getHomePageUrl(), and any other string gives the
     * literal text "null".
     */
    public static String getSuggestionUrl(View view, AppSuggestionData item) {
        if (!(view instanceof SearchAppItemView)) {
            return "";
        }
        Object tag = view.getTag(2131361942);
        if (!(tag instanceof String)) {
            return "";
        }
        // the item tag tells whether the detail page ("0") or the home page ("1") was clicked
        switch ((String) tag) {
            case "0":
                return item.getDetailPageUrl();
            case "1":
                return item.getHomePageUrl();
            default:
                return "null";
        }
    }

    /**
     * Static bridge used by the default view's click listener, which runs inside an anonymous
     * class.
     */
    public static void dispatchPcHomeSearch(SearchResultView view, String text, String triggerSource) {
        view.notifyPcHomeSearch(text, triggerSource);
    }

    public abstract void onTabSelected();

    /**
     * Refreshes only the pages currently visible: default-view content and permission-tip style
     * are left alone while hidden.
     */
    public void updateStateViews() {
        SearchResultDefaultView defaultView = this.defaultView;
        if (defaultView != null && defaultView.getVisibility() == View.VISIBLE) {
            this.defaultView.updateContent(this.context, true);
        }
        PermissionCheckTipsView permissionTipsView = this.permissionTipsView;
        if (permissionTipsView != null && permissionTipsView.getVisibility() == View.VISIBLE) {
            this.permissionTipsView.resetTipStyle(this.isWhiteStyle());
        }
    }

    /**
     * Forwards to applyBottomPadding, which picks the padding from multi-window, layout mode and
     * navigation-bar state.
     */
    public void applyPadding() {
        this.applyBottomPadding(true);
    }

    /**
     * Does nothing until ensurePermissionTips has created the tips view.
     */
    public void hidePermissionTips() {
        PermissionCheckTipsView permissionTipsView = this.permissionTipsView;
        if (permissionTipsView != null) {
            permissionTipsView.invokeCallback();
        }
    }

    /**
     * Without the banner there is no height to pass, so the method returns before posting
     * anything.
     */
    public final void updateEmptyLayoutSize() {
        LinearLayout noNetworkLayout = this.noNetworkLayout;
        if (noNetworkLayout == null) {
            return;
        }
        // Posted to the banner's queue so that getHeight is read on a later main-thread turn,
        // after the layout just changed by the caller has been measured, not as a stale 0.
        noNetworkLayout.post(() -> {
            EmptyLayout emptyLayout = this.emptyLayout;
            if (emptyLayout != null) {
                LinearLayout noNetWorkLayout = this.noNetworkLayout;
                if (noNetWorkLayout != null) {
                    // Tells the empty layout whether the banner is visible and how tall it is; the
                    // empty layout can then size itself below it.
                    emptyLayout.setNoNetWorkLayoutHeight(noNetWorkLayout.getVisibility() == View.VISIBLE,
                            this.noNetworkLayout.getHeight());
                    return;
                }
            }
            // Reached when either the empty layout or the banner was removed before the posted
            // task ran.
            HiSearchLog.logErrorMessage("SV", "mEmptyLayout is null or mNoNetWorkLinearLayout is null");
        });
    }

    /**
     * Runs only when no default view exists. The hideAllStateViews call then hides the other
     * pages, because removeDefaultView has nothing to remove.
     */
    public void ensureDefaultView() {
        if (this.defaultView == null) {
            this.hideAllStateViews();
            this.createDefaultView();
        }
    }

    /**
     * Lazily inflates the loading page in the white or normal layout, chosen by the presenter, and
     * shows it alone; initViews runs first so parentLayout is looked up.
     */
    public void showLoadingView() {
        if (!this.initialized) {
            this.initViews();
        }
        if (this.loadingView == null) {
            ResultPresenter presenter = this.resultPresenter;
            int id;
            if (presenter != null && presenter.isWhiteListed()) {
                id = 2131559042;
            } else {
                id = 2131559041;
            }
            this.loadingView = View.inflate(this.context, id, null);
            this.setViewMatchParent(this.loadingView);
            if (this.parentLayout == null) {
                this.parentLayout = (RelativeLayout) this.findViewById(R.id.parent);
            }
            // Added to parentLayout once only; later calls just toggle visibility, and updateTheme
            // re-inflates it through recreateLoadingView when the style changes.
            this.parentLayout.addView(this.loadingView);
        }
        this.hideAllStateViews();
        this.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * AllCategorySearchView and SearchComprehensivePagesView return without showing anything.
     * LocalSearchView shows loading without a network check, and every other tab picks loading or
     * no network by connectivity.
     */
    public void showLoadingState() {
        HiSearchLog.logInfo("SV", "showLoadingStateViews", new Object[0]);
        if (!(this instanceof AllCategorySearchView) && !(this instanceof SearchComprehensivePagesView)) {
            if (this instanceof LocalSearchView) {
                this.showLoadingView();
                return;
            }
            this.showLoadingOrNoNetView();
            return;
        }
        HiSearchLog.logInfo("SV", "showLoadingStateViews AllCategorySearchView return", new Object[0]);
    }

    /**
     * Builds the unstable-network page from the same layout resource as showNoNetworkView, but
     * wires both buttons: onClick sends one to network settings and the other to an activity
     * refresh. Styling is done once here; later theme changes reach it through applyViewTheme.
     */
    public void showNetNotStableView() {
        HiSearchLog.logInfo("SV", "showNetNotStableViews", new Object[0]);
        if (this.netNotStableView == null) {
            this.netNotStableView = View.inflate(this.context, 2131559024, null);
            this.netNotStableView.findViewById(2131363504).setOnClickListener(this);
            this.netNotStableView.findViewById(2131363503).setOnClickListener(this);
            HwButton netNotStaButton = (HwButton) this.netNotStableView.findViewById(2131363504);
            TextView netNotStaContent = (TextView) this.netNotStableView.findViewById(com.bumptech.glide.R.id.content);
            ImageView netNotStaImage = (ImageView) this.netNotStableView.findViewById(com.bumptech.glide.R.id.icon);
            netNotStaContent.setText(this.getResources().getString(2131820772));
            ResultPresenter presenter = this.resultPresenter;
            boolean isWhiteStyle = presenter != null && presenter.isWhiteListed();
            // getBackgroundColorRes can return 0, and setBackgroundResource(0) removes any
            // background, so only special categories in the non-white style get a card background.
            this.netNotStableView.setBackgroundResource(this.getBackgroundColorRes(isWhiteStyle));
            netNotStaButton.setTextColor(this.getResources().getColor(this.getPrimaryTextColor(isWhiteStyle), this.getContext().getTheme()));
            netNotStaButton.setBackgroundResource(this.getButtonBackgroundId(isWhiteStyle));
            netNotStaContent.setTextColor(this.getResources().getColor(this.getSecondaryTextColor(isWhiteStyle), this.getContext().getTheme()));
            netNotStaImage.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(), this.getIconRes(isWhiteStyle), this.getContext().getTheme()));
            this.setViewMatchParent(this.netNotStableView);
            RelativeLayout parentLayout = this.parentLayout;
            // If parentLayout is still null the page is built but never attached, and showing it
            // has no effect on screen.
            if (parentLayout != null) {
                parentLayout.addView(this.netNotStableView);
            }
        }
        this.hideAllStateViews();
        this.netNotStableView.setVisibility(View.VISIBLE);
        // Blocks app-bar sliding while the error page covers the content.
        this.setResultViewAppBarEnableSlide(false);
        // Re-laid out on every show, not only at inflation, so the icon follows the current size;
        // onConfigurationChanged does the same.
        ErrorViewUtil.resetIconLayout((ImageView) this.netNotStableView.findViewById(com.bumptech.glide.R.id.icon));
    }

    /**
     * Returns true only when the device is offline and the tab is web, service, market, video or
     * music; each of these shows its own offline page first. Online, or any other tab, gives false
     * so the caller goes on.
     */
    public boolean handleNoNetworkState() {
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            if (this instanceof WebSearchResultView) {
                WebSearchResultView webView = (WebSearchResultView) this;
                webView.hideWebStateViews();
                webView.showNoNetworkView();
                return true;
            }
            if (this instanceof ServiceSearchView) {
                ServiceSearchView serviceView = (ServiceSearchView) this;
                serviceView.hideNoNetworkLayout();
                serviceView.showNoNetworkView();
                // Service tabs drop the extra bottom padding while the offline page is up.
                serviceView.applyBottomPadding(false);
                return true;
            }
            if (this instanceof MarketSearchView || this instanceof VideoSearchView || this instanceof MusicSearchView) {
                this.showNoNetworkView();
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the unstable-network page, only the settings button is wired, and onClick maps it to
     * network settings.
     */
    public void showNoNetworkView() {
        HiSearchLog.logInfo("SV", "showNoNetWorkViews", new Object[0]);
        if (this.noNetworkView == null) {
            this.noNetworkView = View.inflate(this.context, 2131559024, null);
            HwButton noNetButton = (HwButton) this.noNetworkView.findViewById(2131363504);
            noNetButton.setOnClickListener(this);
            this.setViewMatchParent(this.noNetworkView);
            // Same lazy parent lookup as showLoadingView, but with a null check before the view is
            // added.
            if (this.parentLayout == null) {
                this.parentLayout = (RelativeLayout) this.findViewById(R.id.parent);
            }
            RelativeLayout parentLayout = this.parentLayout;
            if (parentLayout != null) {
                parentLayout.addView(this.noNetworkView);
            }
            ImageView noNetImage = (ImageView) this.noNetworkView.findViewById(com.bumptech.glide.R.id.icon);
            TextView noNetContent = (TextView) this.noNetworkView.findViewById(com.bumptech.glide.R.id.content);
            ResultPresenter presenter = this.resultPresenter;
            boolean isWhiteStyle = presenter != null && presenter.isWhiteListed();
            this.noNetworkView.setBackgroundResource(this.getBackgroundColorRes(isWhiteStyle));
            noNetButton.setTextColor(this.getResources().getColor(this.getPrimaryTextColor(isWhiteStyle), this.getContext().getTheme()));
            noNetButton.setBackgroundResource(this.getButtonBackgroundId(isWhiteStyle));
            noNetContent.setTextColor(this.getResources().getColor(this.getSecondaryTextColor(isWhiteStyle), this.getContext().getTheme()));
            noNetImage.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(), this.getIconRes(isWhiteStyle), this.getContext().getTheme()));
        }
        this.hideAllStateViews();
        this.noNetworkView.setVisibility(View.VISIBLE);
        this.setResultViewAppBarEnableSlide(false);
        // Icon tweaks run on every show, after the page is visible, so they take effect even when
        // the page was already built.
        ImageView imageView = (ImageView) this.noNetworkView.findViewById(com.bumptech.glide.R.id.icon);
        Resources resources = this.getResources();
        // With no resources the method returns before the device check and resetIconLayout.
        if (resources == null) {
            HiSearchLog.logErrorMessage("SV", "iconAdaptNewHonor resources null");
            return;
        }
        // When the DeviceUtil3 device check passes, a different icon and padding replace the ones
        // set at inflation.
        if (DeviceUtil3.isNewHonorDevice()) {
            imageView.setImageDrawable(resources.getDrawable(2131231855));
            int padding = UiUtil.getDimensionPixelSizeSafe(2131166435);
            imageView.setPadding(padding, UiUtil.getDimensionPixelSizeSafe(2131166470), padding, 0);
        }
        ErrorViewUtil.resetIconLayout(imageView);
    }

    /**
     * For market, video, music, service and, outside white style, web tabs, DeviceUtil5 gives a
     * switch string; "0" in any case shows the no-result page with its settings button and returns
     * true. H5 tabs go to checkH5TabSwitch by tab key. Example: a VideoSearchView whose
     * getVideoSwitch is "0" shows no result and returns true; "1" or null returns false, since
     * "0".equalsIgnoreCase(null) is false.
     */
    public boolean checkTabSwitch() {
        if (this instanceof MarketSearchView) {
            if ("0".equalsIgnoreCase(DeviceUtil5.getAppSwitch())) {
                this.showNoResultView(true);
                return true;
            }
        } else if (this instanceof VideoSearchView) {
            if ("0".equalsIgnoreCase(DeviceUtil5.getVideoSwitch())) {
                this.showNoResultView(true);
                return true;
            }
        } else if (this instanceof MusicSearchView) {
            if ("0".equalsIgnoreCase(DeviceUtil5.getMusicSwitch())) {
                this.showNoResultView(true);
                return true;
            }
        } else if (this instanceof ServiceSearchView) {
            if ("0".equalsIgnoreCase(DeviceUtil5.getServiceSwitch())) {
                this.showNoResultView(true);
                return true;
            }
        } else if (this instanceof WebSearchResultView && !this.isWhiteStyle()) {
            String hitapSwitch = DeviceUtil5.getWebSwitch();
            HiSearchLog.logInfo("SV", "webSwitch=" + hitapSwitch, new Object[0]);
            if ("0".equalsIgnoreCase(hitapSwitch)) {
                this.showNoResultView(true);
                ((WebSearchResultView) this).hideWebStateViews();
                return true;
            }
        } else {
            if (this instanceof H5SearchResultView) {
                return this.checkH5TabSwitch(((H5SearchResultView) this).getTabKey());
            }
            HiSearchLog.logInfo("SV", "other tab", new Object[0]);
        }
        return false;
    }

    /**
     * Offline shows the no-network page and skips loading; online shows loading only.
     */
    public void showLoadingOrNoNetView() {
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            HiSearchLog.logInfo("SV", "showLoadingStateViews no net", new Object[0]);
            this.showNoNetworkView();
            return;
        }
        this.showLoadingView();
    }

    /**
     * Hook the default view calls through setOnAddIconViewListener; this base does nothing.
     */
    public void onAddIconView() {
    }

    /** Re-applies sizes after a layout change; views with buttons override it. */
    public void refreshViews() {
    }

    /** Views with a scrolling list drop their scroll listener here. */
    public void removeScrollListener() {
    }

    /**
     * Does nothing while no default view exists; otherwise reloads its content with the same flag
     * that createDefaultView uses.
     */
    public void refreshDefaultView() {
        SearchResultDefaultView defaultView = this.defaultView;
        if (defaultView != null) {
            defaultView.updateContent(this.context, true);
        }
    }

    /**
     * Hides the tips only once location permission is granted; orientation is not checked here.
     */
    public void hidePermissionTipsOnLandscape() {
        if (this.permissionTipsView != null && PermissionManager.hasLocationPermission(this.context)) {
            this.permissionTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Hook called by changeTheme and onConfigurationChanged.
     */
    public void onStyleChanged() {
    }

    public void onPageShown() {
    }

    /**
     * Index of the card among cloud cards only, local cards removed. Example: cards [local A,
     * cloud B, cloud C] give 1 for C, 0 for B and -1 for A, because A is filtered out. An empty or
     * null list gives -1. The match uses equals on SearchCardInfo.
     */
    public final int getCloudCardIndex(SearchCardInfo searchCardInfo) {
        if (CollectionUtils2.isEmpty(this.searchCardInfos)) {
            return -1;
        }
        return this.searchCardInfos.stream().filter(card -> !card.isLocalSearch()).collect(Collectors.toList()).indexOf(searchCardInfo);
    }

    /**
     * Only with a screen reader on: the same string becomes the text view's content description
     * and is also announced at once.
     */
    public final void announceAccessibility(Context context, TextView textView, int sourceResId) {
        if (context != null && textView != null) {
            boolean screenReaderEnabled = AccessibilityUtil.isScreenReaderEnabled(context);
            HiSearchLog.logInfo("SV", "ScreenReaderEnabled " + screenReaderEnabled, new Object[0]);
            if (!screenReaderEnabled) {
                return;
            }
            Resources resources = this.getResources();
            if (resources == null) {
                HiSearchLog.logErrorMessage("SV", "resources is null");
                return;
            }
            textView.setContentDescription(resources.getString(sourceResId));
            textView.announceForAccessibility(resources.getString(sourceResId));
            return;
        }
        HiSearchLog.logErrorMessage("SV", "context OR textView is null");
    }

    /**
     * Walks searchCardInfos for cards whose package matches pkgName. Each match is reported once
     * through ReportNewManager, and a click map is built. A non-null sourceType other than "multi"
     * reports the map and stops at the first match. "multi" or null adds item order and
     * suggestion-specific reports, then continues to later matching cards. Custom-word clicks are
     * checked once after the loop.
     */
    public void reportSuggestionClick(View view, Suggestion item, String pkgName, String sourceType) {
        if (view != null && item != null) {
            // With no cards the method returns before the custom-word check, so that report is
            // skipped as well.
            if (CollectionUtils2.isEmpty(this.searchCardInfos)) {
                return;
            }
            for (SearchCardInfo card : this.searchCardInfos) {
                if (card != null && pkgName != null && pkgName.equals(card.getPackageName())) {
                    // Position is 1-based within the card; an item missing from the card's list
                    // gives 0.
                    int position = card.getSuggestionList().indexOf(item) + 1;
                    LinkedHashMap clickParams = new LinkedHashMap<>(10);
                    boolean isAppData = item instanceof AppSuggestionData;
                    if (isAppData) {
                        // App suggestions also send the URL picked from the view's tag and an
                        // extra "1" argument; other suggestions use the shorter overload.
                        String url = getSuggestionUrl(view, (AppSuggestionData) item);
                        ReportNewManager.getInstance().reportSuggestionClick(card, item, this.searchCardInfos.indexOf(card), pkgName,
                                ClickType2.TYPE_CLICK_SUB_ITEM.getValue(), "", null, url, "1");
                    } else {
                        ReportNewManager.getInstance().reportSuggestionClick(card, item, this.searchCardInfos.indexOf(card), pkgName,
                                ClickType2.TYPE_CLICK_SUB_ITEM.getValue(), "", null);
                    }
                    String packageName = card.getPackageName();
                    clickParams.put("tab", CategoryUtils.getCurrentDefaultTabKey());
                    clickParams.put("package", packageName);
                    clickParams.put("position", String.valueOf(position));
                    clickParams.put("traceId", ReporterManager.getInstance().getCurrentTraceId());
                    clickParams.put("query", this.resultPresenter.getCurrentQuery());
                    clickParams.put("query_source", ReporterManager.getInstance().getCurrentQuerySource());
                    clickParams.put("srcid", "" + card.getSrcid());
                    clickParams.put("card_type", card.isLocalSearch() ? "device" : "cloud");
                    clickParams.put("ab_info", AbTestManager.getInstance().getAbInfo());
                    // Card position is 1-based as well, unlike the 0-based index sent to
                    // ReportNewManager above.
                    clickParams.put("card_position", String.valueOf(this.searchCardInfos.indexOf(card) + 1));
                    if (isAppData) {
                        AppSuggestionData suggestion = (AppSuggestionData) item;
                        clickParams.put("url", suggestion.getHomePageUrl());
                        clickParams.put("detail_url", suggestion.getDetailPageUrl());
                        clickParams.put("appName", suggestion.getSuggestionText1());
                        clickParams.put("pkgName", suggestion.getPackageName());
                        clickParams.put("shortcut", suggestion.getShortcutId());
                    }
                    // The single-report path: reports the map and, for the app market package
                    // name, the market item click as well.
                    if (!"multi".equals(sourceType) && sourceType != null) {
                        ReporterManager.getInstance().reportSearchClick(clickParams);
                        if ("com.huawei.appmarket".equals(packageName)) {
                            this.reportAppMarketItemClick(item, position, card);
                        }
                        // Leaves the loop, so only the first matching card is reported on this
                        // path.
                        break;
                    }
                    // Item order comes from the reporter's cached map, keyed by package name; a
                    // missing entry puts null.
                    LinkedHashMap<String, String> cachedParams = ReporterManager.getInstance().getCachedParams();
                    if (cachedParams != null) {
                        clickParams.put("itemOrder", cachedParams.get(packageName));
                    }
                    boolean isAppSuggestion = item instanceof AppSuggestion;
                    if (isAppSuggestion) {
                        // For the app market package, position 4 is reported as a "more" click and
                        // every other position as an item click.
                        if (position == 4 && "com.huawei.appmarket".equals(pkgName)) {
                            ReporterManager.getInstance().reportAppMarketMoreClick();
                        }
                        if (position != 4 && "com.huawei.appmarket".equals(pkgName)) {
                            this.reportAppMarketItemClick(item, position, card);
                        }
                        if (isAppSuggestion) {
                            clickParams.put("content", ((AppSuggestion) item).getSubtext());
                        }
                    } else if (item.getSuggestionIntentDataString() != null
                            && item.getSuggestionIntentDataString().contains("i.itemType=7")) {
                        ReporterManager.getInstance().reportItemTypeClick(item.getCardPosition(), item.getSuggestionQuery());
                    }
                    ReporterManager.getInstance().reportSearchClick(clickParams);
                }
            }
            // Runs once per call, after all matching cards, when the item's first text line is one
            // of IntentCorrector's custom words.
            List<String> customWords = IntentCorrector.getInstance().getCustomWords();
            if (customWords != null && customWords.size() > 0 && item.getSuggestionText1() != null
                    && customWords.contains(item.getSuggestionText1())) {
                ReporterManager.getInstance().reportCustomWordClick();
            }
            return;
        }
        HiSearchLog.logErrorMessage("SV", "searchClickBiReport view Or item is null!");
    }

    /**
     * Restyles the button, text and icon of either network error page; both come from one layout
     * and share these ids. The page background is left as it was set at inflation.
     */
    public final void applyViewTheme(View view, boolean isWhiteStyle) {
        HwButton noResultTextView = (HwButton) view.findViewById(2131363504);
        TextView noResultContentView = (TextView) view.findViewById(com.bumptech.glide.R.id.content);
        ImageView image = (ImageView) view.findViewById(com.bumptech.glide.R.id.icon);
        Resources resources = this.getResources();
        Resources.Theme theme = this.getContext().getTheme();
        noResultTextView.setTextColor(resources.getColor(this.getPrimaryTextColor(isWhiteStyle), theme));
        noResultTextView.setBackground(ResourcesCompat.getDrawable(resources, this.getButtonBackgroundId(isWhiteStyle), theme));
        noResultContentView.setTextColor(resources.getColor(this.getSecondaryTextColor(isWhiteStyle), theme));
        image.setImageDrawable(ResourcesCompat.getDrawable(resources, this.getIconRes(isWhiteStyle), theme));
    }

    /**
     * Sends a market click with the suggestion's content id, card, query, trace id and card
     * placement. A local card gets an empty srcid and card type "device", and getCloudCardIndex
     * gives it -1 as cloud position. Items that are not AppMarketSuggestion, or a null card, send
     * nothing.
     */
    public final void reportAppMarketItemClick(Suggestion item, int position, SearchCardInfo searchCardInfo) {
        if (searchCardInfo == null) {
            HiSearchLog.logErrorMessage("SV", "reportAppMarketItemClick searchCardInfo is null");
            return;
        }
        if (!(item instanceof AppMarketSuggestion)) {
            return;
        }
        AppMarketSuggestion employeeItem = (AppMarketSuggestion) item;
        LinkedHashMap base = new LinkedHashMap<>(16);
        base.put("content", employeeItem.getContentId());
        base.put("card", employeeItem.getCard());
        base.put("query", employeeItem.getSuggestionQuery());
        base.put("query_source", ReporterManager.getInstance().getCurrentQuerySource());
        base.put("traceId", ReporterManager.getInstance().getCurrentTraceId());
        String cardType;
        if (searchCardInfo.isLocalSearch()) {
            base.put("srcid", "");
            cardType = "device";
        } else {
            base.put("srcid", "" + searchCardInfo.getSrcid());
            cardType = "cloud";
        }
        base.put("card_type", cardType);
        base.put("card_position", "" + searchCardInfo.getPositionInListView());
        base.put("cloud_card_position", "" + this.getCloudCardIndex(searchCardInfo));
        List subList = searchCardInfo.getSuggestionList();
        List subListArray = new ArrayList<>(16);
        for (Suggestion subItem : (List<Suggestion>) subList) {
            if (!(subItem instanceof AppMarketSuggestion)) {
                continue;
            }
            AppMarketSuggestion marketItem = (AppMarketSuggestion) subItem;
            String contentId = marketItem.getContentId();
            Map employee = new HashMap<>(8);
            employee.put("title", marketItem.getSuggestionText1());
            employee.put("content_id", contentId);
            employee.put("sub_pos", "" + subList.indexOf(marketItem));
            employee.put("status", DownloadManager.isAppReady(this.getContext(), contentId) ? "open" : "download");
            subListArray.add(employee);
        }
        // Style is "1" for the new item style and "0" otherwise.
        base.put("style", employeeItem.isNewStyle() ? "1" : "0");
        ReporterManager.getInstance().reportAppMarketItemClick(position, base);
    }

    /**
     * One-shot listener: it removes itself first, so the width is set once after the next layout
     * pass, when the column grid is known.
     */
    public void resetButtonWidthOnLayout(HwButton button) {
        if (button == null) {
            return;
        }
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                SearchResultView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                SearchResultView.this.setMinimumButtonWidth(button);
            }
        });
    }

    /**
     * With no presenter nothing happens, and the tab-open report is skipped too.
     */
    public void openSearchTab(String searchKey) {
        ResultPresenter presenter = this.resultPresenter;
        if (presenter != null) {
            presenter.refreshSuggestions();
            ReporterManager.getInstance().reportOpenSearchTab(searchKey);
        }
    }

    /**
     * Hides the market banner even when pack is null. Empty cards are then removed and the
     * filtered list written back into pack. If any card remains, the empty layout is dropped with
     * state 5; an all-empty result leaves it unchanged.
     */
    public void updateSearchResult(String query, SearchResultPack pack) {
        this.hideMarketNoNetLayout();
        if (pack == null) {
            return;
        }
        List<SearchCardInfo> cardInfos = pack.getSearchCardInfos();
        this.applyBottomPadding(false);
        List cardList = Utilities.removeEmptyCards(cardInfos);
        pack.setSearchCardInfo(cardList);
        if (!CollectionUtils2.isEmpty(cardList)) {
            this.setEmptyViewState(5);
        }
    }

    /**
     * Does nothing in multi-window or fixed layout mode. Otherwise the bottom padding is the
     * navigation bar height when the bar is not hidden and the position check reports it shown.
     * Without a bar the padding is 0 on large screens and a dimension resource elsewhere. The
     * argument is not read.
     */
    public void applyBottomPadding(boolean isPadLayout) {
        if (!UiUtil.isMultiWindowActive() && !UiUtil.isInMultiWindow(HwSearchApp.getInstance().getHomeActivity())) {
            if (DeviceUtil5.isFixedLayoutMode()) {
                return;
            }
            boolean hasNavBar = !UiUtil.isNavBarHidden(this.context);
            UiUtil.checkNavBarPosition(this.context,
                    isNavBarShown -> setPadding(0, 0, 0,
                    hasNavBar && isNavBarShown.booleanValue()
                    ? DeviceUtil5.getNavigationBarHeight(this.context, getResources().getConfiguration().orientation)
                    : DeviceFeatures.isLargeScreen() ? 0 : getResources().getDimensionPixelSize(2131166453)));
        }
    }

    /**
     * Restyles the built pages first, then lets subclasses react through onStyleChanged.
     */
    public void changeTheme(boolean isChanged, boolean isWhiteStyle) {
        this.updateTheme(isChanged, isWhiteStyle);
        this.onStyleChanged();
    }

    /**
     * Checks run in order: white style, then special category, which gives the same resource, then
     * BgManager's background flag, then the default.
     */
    public final int getButtonBackgroundId(boolean isWhiteStyle) {
        if (isWhiteStyle) {
            return 2131230886;
        }
        if (this.isSpecialCategory()) {
            return 2131230886;
        }
        if (BgManager.getInstance().shouldShowBackground()) {
            return 2131230885;
        }
        return 2131230884;
    }

    /**
     * A width of 0 or less, from the column math, leaves the button's minimum width unchanged.
     */
    public void setMinimumButtonWidth(HwButton button) {
        if (button == null) {
            return;
        }
        float width = this.getSingleButtonWidth();
        HiSearchLog.logInfo("SV", "resetSingleButtonWidth width= " + width, new Object[0]);
        if (width > 0.0F) {
            button.setMinimumWidth((int) width);
        }
    }

    /**
     * Only for the normal app type: the value now cached under data is put back under the same
     * key.
     */
    public void saveSuggestionCache(String data) {
        if (CategoryUtils.getCategoryRepository() != AppType.NORMAL) {
            return;
        }
        String previousData = ServiceRegistry.getEventModule().getCache(data);
        ServiceRegistry.getEventModule().putCache(data, previousData);
    }

    /**
     * Switches the result tab only when the current activity is PcHomeActivity; the cache step
     * runs in every case.
     */
    public final void notifyPcHomeSearch(String data, String triggerRegion) {
        int pageType = CategoryUtils.getCurrentPageType();
        Activity activity = HwSearchApp.getInstance().getCurrentActivity();
        if (activity instanceof PcHomeActivity) {
            ((PcHomeActivity) activity).jumpToResultTab(pageType, data, triggerRegion);
        }
        this.saveSuggestionCache(data);
    }

    /**
     * Does nothing unless isChanged. The banner and empty layout are restyled before the
     * parentLayout check. The pages hosted in parentLayout are skipped when it is null.
     */
    public void updateTheme(boolean isChanged, boolean isWhiteStyle) {
        if (this.getContext() != null && isChanged) {
            if (this.noNetworkLayout != null) {
                this.updateNoNetworkLayoutStyle(isWhiteStyle);
            }
            EmptyLayout emptyLayout = this.emptyLayout;
            if (emptyLayout != null) {
                emptyLayout.setWhite(isWhiteStyle);
                this.emptyLayout.refreshColors();
            }
            if (this.parentLayout == null) {
                return;
            }
            if (this.loadingView != null) {
                // Loading is rebuilt, not recolored, because its layout is chosen by style at
                // inflation.
                this.recreateLoadingView(isWhiteStyle);
            }
            if (this.noResultView != null) {
                this.updateNoResultViewStyle(isWhiteStyle);
            }
            View noNetworkView = this.noNetworkView;
            if (noNetworkView != null) {
                this.applyViewTheme(noNetworkView, isWhiteStyle);
            }
            View netNotStableView = this.netNotStableView;
            if (netNotStableView != null) {
                this.applyViewTheme(netNotStableView, isWhiteStyle);
            }
        }
    }

    /**
     * Same order as getButtonBackgroundId, but without the special-category branch.
     */
    public Drawable getBackgroundDrawable(boolean isWhiteStyle) {
        Resources resources;
        int drawableId;
        if (isWhiteStyle) {
            resources = this.getResources();
            drawableId = 2131230886;
        } else if (BgManager.getInstance().shouldShowBackground()) {
            resources = this.getResources();
            drawableId = 2131230885;
        } else {
            resources = this.getResources();
            drawableId = 2131230884;
        }
        return ResourcesCompat.getDrawable(resources, drawableId, this.getContext().getTheme());
    }

    /**
     * Builds the default view once. History clicks trigger a search marked "history" and guess
     * clicks one marked "guess_search". Deleting history hides that section and refreshes, and the
     * add-icon callback goes to onAddIconView. Content is loaded before the view is added to
     * parentLayout.
     */
    public final void createDefaultView() {
        if (this.defaultView == null) {
            this.defaultView = new SearchResultDefaultView(this.context);
            this.defaultView.setIsTabResult(true);
            this.defaultView.setOnDefaultItemClickListener(new SearchResultDefaultView.DefaultItemClickListener() {
                @Override
                public void onDefaultItemClick(String query) {
                    SearchResultView.dispatchPcHomeSearch(SearchResultView.this, query, "history");
                }

                @Override
                public void onGuessItemClick(String query) {
                    SearchResultView.dispatchPcHomeSearch(SearchResultView.this, query, "guess_search");
                }
            });
            this.defaultView.setOnHistoryDeleteListener(() -> {
                this.defaultView.hideHistoryView();
                this.defaultView.refreshIfNeeded(this.context);
            });
            this.defaultView.setOnAddIconViewListener(this::onAddIconView);
            if (this.parentLayout == null) {
                this.parentLayout = (RelativeLayout) this.findViewById(R.id.parent);
            }
            this.defaultView.updateContent(this.context, true);
            this.parentLayout.addView(this.defaultView);
        }
    }

    /**
     * Maps H5 tab keys to the same DeviceUtil5 switches as the native tabs. The first key also
     * returns false for an empty switch value. Example: "appsH5" with getAppSwitch "0" shows no
     * result and returns true; an unknown key returns false.
     */
    public final boolean checkH5TabSwitch(String tabKey) {
        if ("vmall".equals(tabKey)) {
            String vmallSwitch = DeviceUtil5.getVmallSwitch();
            if (TextUtils.isEmpty(vmallSwitch)) {
                return false;
            }
            if ("0".equalsIgnoreCase(vmallSwitch)) {
                this.showNoResultView(true);
                return true;
            }
        } else if ("appsH5".equals(tabKey)) {
            if ("0".equalsIgnoreCase(DeviceUtil5.getAppSwitch())) {
                this.showNoResultView(true);
                return true;
            }
        } else if ("videosH5".equals(tabKey)) {
            if ("0".equalsIgnoreCase(DeviceUtil5.getVideoSwitch())) {
                this.showNoResultView(true);
                return true;
            }
        } else if ("musicH5".equals(tabKey) && "0".equalsIgnoreCase(DeviceUtil5.getMusicSwitch())) {
            this.showNoResultView(true);
            return true;
        }
        return false;
    }

    /**
     * Color counterpart of getBackgroundDrawable, with the same white, background, default order.
     */
    public int getColorValue(boolean isWhiteStyle) {
        Resources resources;
        int colorId;
        if (isWhiteStyle) {
            resources = this.getResources();
            colorId = 2131101195;
        } else if (BgManager.getInstance().shouldShowBackground()) {
            resources = this.getResources();
            colorId = 2131101194;
        } else {
            resources = this.getResources();
            colorId = 2131099823;
        }
        return ResourcesCompat.getColor(resources, colorId, this.getContext().getTheme());
    }

    /**
     * Inflates the banner layout with this view as root, so it is appended here, not in
     * parentLayout. It starts hidden, and a tap on it opens network settings through onClick.
     */
    public void initNoNetworkLayout() {
        if (this.noNetworkLayout != null) {
            return;
        }
        View.inflate(this.getContext(), 2131558942, this);
        this.noNetworkLayout = (LinearLayout) this.findViewById(2131363171);
        this.noNetworkLayout.setOnClickListener(this);
        this.noNetworkLayout.setVisibility(View.GONE);
    }

    /**
     * super runs first, so children get the event and its result is returned unchanged. The helper
     * and content listener only observe touches, and only while none of empty, no-result,
     * no-network, unstable or default pages is visible.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = super.dispatchTouchEvent(ev);
        if (!this.isAnyStateShown() && !this.isNoNetworkShown() && !this.isNetNotStableShown() && !this.isDefaultViewShown()) {
            this.ensureTouchHelper();
            this.touchHelper.handleTouch(ev);
            View.OnTouchListener listener = this.contentTouchListener;
            if (listener != null) {
                listener.onTouch(this, ev);
            }
        }
        return ret;
    }

    /**
     * Same priority as getButtonBackgroundId, but a special category gets its own activated color.
     */
    public final int getPrimaryTextColor(boolean isWhiteStyle) {
        if (isWhiteStyle) {
            return 2131101195;
        }
        if (this.isSpecialCategory()) {
            return com.huawei.hms.hbm.sdk.R.color.emui_activated;
        }
        if (BgManager.getInstance().shouldShowBackground()) {
            return 2131101194;
        }
        return com.huawei.hms.hbm.sdk.R.color.emui_text_primary_inverse;
    }

    /**
     * addView without params makes LinearLayout generate LinearLayout.LayoutParams, so the cast
     * holds and the bottom margin can be set. The style is reset on every call, not only at
     * creation.
     */
    public void ensurePermissionTips() {
        if (this.permissionTipsView == null) {
            this.permissionTipsView = (PermissionCheckTipsView) LayoutInflater.from(this.context).inflate(2131558866, null);
            this.addView(this.permissionTipsView, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.permissionTipsView.getLayoutParams();
            params.bottomMargin = UiUtil.getDimensionPixelSizeSafe(2131165363);
            this.permissionTipsView.setLayoutParams(params);
        }
        this.permissionTipsView.resetTipStyle(this.isWhiteStyle());
    }

    /**
     * Has no BgManager branch: white, then special category, then the default.
     */
    public final int getSecondaryTextColor(boolean isWhiteStyle) {
        if (isWhiteStyle) {
            return 2131099780;
        }
        if (this.isSpecialCategory()) {
            return com.huawei.hms.hbm.sdk.R.color.emui_color_text_tertiary;
        }
        return 2131099779;
    }

    /** Loads the data of this tab; subclasses load their own. */
    public void loadTabData() {
    }

    /**
     * A drop-down search for query finished: the page loads its results, or shows the
     * unstable-network page when the search failed.
     */
    public void updateQueryResult(String query, QueryResult reply) {
        // A null reply counts as a failure and shows the unstable-network page.
        if (reply != null && reply.isSuccess()) {
            refreshContent();
        } else {
            showNetNotStableView();
        }
    }

    /** Stops pending work and clears the state views before ResultView drops the page. */
    public void cleanup() {
        // Pending posts are cleared before the pages are hidden, so a queued size update cannot
        // run on a dropped page.
        handler.removeCallbacksAndMessages(null);
        hideAllStateViews();
    }

    /** Called by ResultView to refresh the tab: loads its data again. */
    public void refreshContent() {
        loadTabData();
    }

    /** Click on the "add" icon of the page; subclasses act on it. */
    public void onAddIconClick() {
    }

    /**
     * The default icon is used only when neither white style nor a special category applies.
     */
    public final int getIconRes(boolean isWhiteStyle) {
        if (!isWhiteStyle && !this.isSpecialCategory()) {
            return 2131232296;
        }
        return 2131231979;
    }

    /**
     * Lazy, so a page whose content never gets a touch never builds the helper.
     */
    public final void ensureTouchHelper() {
        if (this.touchHelper == null) {
            this.touchHelper = new TouchGestureHelper(this);
        }
    }

    public abstract int getCategory();

    public String getCityCode() {
        return this.cityCode;
    }

    public String getCpCode() {
        return this.cpCode;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * Logs each read; tabs check this before they search.
     */
    public boolean getIsNeedSearch() {
        HiSearchLog.logInfo("SV", "getIsNeedSearch " + this.isNeedSearch, new Object[0]);
        return this.isNeedSearch;
    }

    /**
     * Only moves the counter; no page is loaded here.
     */
    public void getNextPage() {
        ++this.currentPage;
    }

    public int getNoNetworkLlStatus() {
        return this.noNetworkStatus;
    }

    public PermissionCheckTipsView getPermissionCheckTipsView() {
        return this.permissionTipsView;
    }

    public List<SearchCardInfo> getSearchCardInfos() {
        return this.searchCardInfos;
    }

    /**
     * Takes column spans from the grid: 4 total columns give 2, 12 give 4, and any other count, 8
     * included, gives 3. Two gutters are added for span 2. Example: total 4, column width 100 and
     * gutter 12 give 100 + 2 * 12 = 124.
     */
    public int getSingleButtonWidth() {
        int totalColumn = UiUtil.getTotalColumnCount(1, this.getContext());
        int column = 3;
        if (totalColumn == 4) {
            column = 2;
        } else if (totalColumn != 8 && totalColumn == 12) {
            column = 4;
        }
        float width = UiUtil.getColumnWidth(1, this.getContext(), column);
        return (int) (column == 2 ? width + UiUtil.getGutterWidth(1, this.getContext()) * 2 : width);
    }

    public String getUniqSearchUuid() {
        return this.uniqSearchUuid;
    }

    /**
     * Same rule as getIconRes, for the no-result image.
     */
    public final int getNoResultIconRes(boolean isWhiteStyle) {
        if (!isWhiteStyle && !this.isSpecialCategory()) {
            return 2131232294;
        }
        return 2131231899;
    }

    /**
     * Uses resultPresenter without a null check, unlike openSearchTab.
     */
    public final void goToWebTab() {
        HiSearchLog.logInfo("SV", "gotToWebTab", new Object[0]);
        this.resultPresenter.refreshSuggestions();
    }

    /**
     * Returns 0, meaning no background, except for special categories outside white style.
     */
    public final int getBackgroundColorRes(boolean isWhiteStyle) {
        if (!isWhiteStyle && this.isSpecialCategory()) {
            return com.huawei.hms.hbm.sdk.R.color.emui_card_bg;
        }
        return 0;
    }

    /**
     * Drops the empty layout too, through setEmptyViewState(5), before hiding the banner.
     */
    public void hideNoNetworkLayout() {
        this.setEmptyViewState(5);
        LinearLayout noNetworkLayout = this.noNetworkLayout;
        if (noNetworkLayout != null) {
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The default view is removed and nulled, while every other page is only set GONE and kept for
     * reuse. The content layout is hidden as well. The no-network banner and permission tips are
     * not touched.
     */
    public void hideAllStateViews() {
        this.removeDefaultView();
        View noNetworkView = this.noNetworkView;
        if (noNetworkView != null) {
            noNetworkView.setVisibility(View.GONE);
        }
        LinearLayout contentLayout = this.contentLayout;
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        EmptyLayout emptyLayout = this.emptyLayout;
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        View netNotStableView = this.netNotStableView;
        if (netNotStableView != null) {
            netNotStableView.setVisibility(View.GONE);
        }
        View loadingView = this.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        View noResultView = this.noResultView;
        if (noResultView != null) {
            noResultView.setVisibility(View.GONE);
        }
    }

    public void onAppBarChanged(boolean isAppbarExpanded) {
    }

    /**
     * Needs parentLayout to detach; without it the default view stays in place and the field stays
     * set.
     */
    public final void removeDefaultView() {
        SearchResultDefaultView defaultView = this.defaultView;
        if (defaultView != null && this.parentLayout != null) {
            defaultView.clearContent();
            this.parentLayout.removeView(this.defaultView);
            this.defaultView = null;
        }
    }

    /**
     * Visibility changes feed reportExposure, which times how long the tab was visible.
     */
    public void handleVisibilityChange(boolean visibility) {
        HiSearchLog.logVerbose("SV", "onVisibilityChanged " + CategoryUtils.getDefaultTabKey(this.getCategory()) + ", " + visibility, new Object[0]);
        this.reportExposure(visibility);
    }

    /**
     * Only market tabs hide the banner here; visibility is set only when it is not already GONE.
     */
    public void hideMarketNoNetLayout() {
        if (!(this instanceof MarketSearchView)) {
            return;
        }
        LinearLayout noNetworkLayout = this.noNetworkLayout;
        if (noNetworkLayout != null && noNetworkLayout.getVisibility() != View.GONE) {
            this.noNetworkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removes and re-inflates loading in the layout for the new style, then restores its earlier
     * visibility, so a visible spinner stays visible.
     */
    public final void recreateLoadingView(boolean isWhiteStyle) {
        boolean wasVisible = this.loadingView.getVisibility() == View.VISIBLE;
        this.parentLayout.removeView(this.loadingView);
        this.loadingView = null;
        int id;
        if (isWhiteStyle) {
            id = 2131559042;
        } else {
            id = 2131559041;
        }
        this.loadingView = View.inflate(this.context, id, null);
        this.setViewMatchParent(this.loadingView);
        this.parentLayout.addView(this.loadingView);
        this.loadingView.setVisibility(wasVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing until the tips view exists.
     */
    public void refreshPermissionTips() {
        PermissionCheckTipsView permissionTipsView = this.permissionTipsView;
        if (permissionTipsView != null) {
            permissionTipsView.dismiss();
        }
    }

    /**
     * Each of the five resources is a pair chosen by the white flag, unlike setNoNetworkLl, which
     * restyles only for white style.
     */
    public final void updateNoNetworkLayoutStyle(boolean isWhiteStyle) {
        TextView tipView = (TextView) this.noNetworkLayout.findViewById(2131363172);
        TextView settingView = (TextView) this.noNetworkLayout.findViewById(2131363914);
        ImageView warnIcon = (ImageView) this.noNetworkLayout.findViewById(2131363170);
        ImageView arrowIcon = (ImageView) this.noNetworkLayout.findViewById(2131363915);
        Resources resources = this.getResources();
        Resources.Theme theme = this.getContext().getTheme();
        int backgroundId = isWhiteStyle ? 2131230858 : 2131230857;
        int settingColorId = isWhiteStyle ? 2131101198 : 2131101202;
        int warnIconId = isWhiteStyle ? 2131232298 : 2131232293;
        int arrowIconId = isWhiteStyle ? 2131231751 : 2131232292;
        int tipColorId = isWhiteStyle ? 2131101208 : 2131101192;
        this.noNetworkLayout.setBackground(ResourcesCompat.getDrawable(resources, backgroundId, theme));
        settingView.setTextColor(resources.getColor(settingColorId, theme));
        warnIcon.setBackgroundResource(warnIconId);
        arrowIcon.setBackground(ResourcesCompat.getDrawable(resources, arrowIconId, theme));
        tipView.setTextColor(resources.getColor(tipColorId, theme));
    }

    /**
     * Expects noResultView to exist; it is called after showNoResultView has built it.
     */
    public void adaptNoResultIcon() {
        if (DeviceUtil3.isNewHonorDevice()) {
            ImageView image = (ImageView) this.noResultView.findViewById(com.bumptech.glide.R.id.image);
            image.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(), 2131231898, this.getContext().getTheme()));
            int padding = UiUtil.getDimensionPixelSizeSafe(2131166441);
            image.setPadding(padding, UiUtil.getDimensionPixelSizeSafe(2131166470), padding, 0);
        }
    }

    /**
     * Theme path for the no-result page, matching the colors that showNoResultView applies; the
     * page background is not reset here.
     */
    public final void updateNoResultViewStyle(boolean isWhiteStyle) {
        HwButton webButton = (HwButton) this.noResultView.findViewById(2131363526);
        HwButton goSettingButton = (HwButton) this.noResultView.findViewById(2131363201);
        ImageView image = (ImageView) this.noResultView.findViewById(com.bumptech.glide.R.id.image);
        TextView noResultTextView = (TextView) this.noResultView.findViewById(com.bumptech.glide.R.id.text);
        Resources resources = this.getResources();
        Resources.Theme theme = this.getContext().getTheme();
        webButton.setTextColor(resources.getColor(this.getPrimaryTextColor(isWhiteStyle), theme));
        webButton.setBackground(ResourcesCompat.getDrawable(resources, this.getButtonBackgroundId(isWhiteStyle), theme));
        goSettingButton.setTextColor(resources.getColor(this.getPrimaryTextColor(isWhiteStyle), theme));
        goSettingButton.setBackground(ResourcesCompat.getDrawable(resources, this.getButtonBackgroundId(isWhiteStyle), theme));
        image.setImageDrawable(ResourcesCompat.getDrawable(resources, this.getNoResultIconRes(isWhiteStyle), theme));
        noResultTextView.setTextColor(resources.getColor(this.getSecondaryTextColor(isWhiteStyle), theme));
    }

    /** Sets the no-result image for the page's current style (white when the presenter says so). */
    public void updateNoResultImage() {
        ImageView image = (ImageView) this.noResultView.findViewById(com.bumptech.glide.R.id.image);
        boolean isWhiteStyle = this.resultPresenter != null && this.resultPresenter.isWhiteListed();
        image.setImageDrawable(ResourcesCompat.getDrawable(getResources(), this.getNoResultIconRes(isWhiteStyle), getContext().getTheme()));
    }

    /**
     * Creates the empty layout once, styled by the presenter. A tap on it opens the "multi" search
     * tab. It is attached to the parent found by id, not to parentLayout. If no parent is found it
     * stays detached, though the field is still set.
     */
    public final void initEmptyView() {
        if (this.emptyLayout == null) {
            this.emptyLayout = new EmptyLayout(this.getContext());
            EmptyLayout emptyLayout = this.emptyLayout;
            ResultPresenter presenter = this.resultPresenter;
            emptyLayout.setWhite(presenter != null && presenter.isWhiteListed());
            this.emptyLayout.initViews();
            this.emptyLayout.setEmptyLayoutClickListener(() -> {
                HiSearchLog.logInfo("SV", "common EmptyView gotoWebCategory: multi", new Object[0]);
                openSearchTab("multi");
            });
            RelativeLayout parent = (RelativeLayout) this.findViewById(R.id.parent);
            if (parent != null) {
                parent.addView(this.emptyLayout);
            } else {
                HiSearchLog.logInfo("SV", "initEmptyView parent is null", new Object[0]);
            }
        }
    }

    /**
     * Showing stores the start time and marks the start. Hiding reports the visible time if a
     * start exists and it lasted at least 300 ms. Example: shown at 1000 and hidden at 1250 gives
     * 250, which is dropped, and the start stays 1000. Hidden again at 1400 it would report 400,
     * then reset to 0.
     */
    public final void reportExposure(boolean visibility) {
        if (!DeviceUtil5.isExposureReportEnabled()) {
            return;
        }
        if (visibility) {
            this.exposureStartTime = System.currentTimeMillis();
            ExposureTracker.markExposureStart("resultchannel" + CategoryUtils.getDefaultTabKey(this.getCategory()));
            return;
        }
        if (this.exposureStartTime <= 0L) {
            HiSearchLog.logErrorMessage("SV", "exposure time value is invalid.");
            return;
        }
        // Math.abs keeps the duration positive if the clock moved back between show and hide.
        long duration = Math.abs(System.currentTimeMillis() - this.exposureStartTime);
        // exposures shorter than 300 ms are not reported
        if (duration < 300L) {
            HiSearchLog.logWarn("SV", "exposure time is too short! Ignore report.");
            return;
        }
        // Status "1" in white style and "0" otherwise.
        String status = this.isWhiteStyle() ? "1" : "0";
        ReporterManager.getInstance().reportPageExposure(status, "resultchannel" + CategoryUtils.getDefaultTabKey(this.getCategory()),
                PageKeyGenerator.getPageKey(), duration, 3);
        this.exposureStartTime = 0L;
    }

    @Override
    public void onClick(View v) {
        // The banner and the no-network button open network settings, and the unstable-page retry
        // refreshes the activity. The no-result web button goes to the web tab, guarded against
        // double taps.
        switch (v.getId()) {
            case 2131363171:
            case 2131363504:
                Open3rdUtil.openNetSettings(this.context);
                break;
            case 2131363503:
                Utilities.refreshCurrentActivity(this.getContext());
                break;
            case 2131363526:
                if (Utilities.isFastDoubleClick(CLICK_INTERVAL)) {
                    return;
                }
                this.goToWebTab();
                break;
            default:
                break;
        }
    }

    /**
     * After the hook and padding, the default view drops its resources and each built error page's
     * icon is re-laid out for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.onStyleChanged();
        this.applyBottomPadding(false);
        SearchResultDefaultView defaultView = this.defaultView;
        if (defaultView != null) {
            defaultView.releaseResources();
        }
        View noResultView = this.noResultView;
        if (noResultView != null) {
            ErrorViewUtil.resetIconLayout((ImageView) noResultView.findViewById(com.bumptech.glide.R.id.image));
        }
        View netNotStableView = this.netNotStableView;
        if (netNotStableView != null) {
            ErrorViewUtil.resetIconLayout((ImageView) netNotStableView.findViewById(com.bumptech.glide.R.id.icon));
        }
        View noNetworkView = this.noNetworkView;
        if (noNetworkView != null) {
            ErrorViewUtil.resetIconLayout((ImageView) noNetworkView.findViewById(com.bumptech.glide.R.id.icon));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns true, so touches that reach this view are consumed here and do not go up to parent
     * views.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Sets initialized last; the tips view goes to index 0 and the banner is appended after the
     * existing children.
     */
    public void initViews() {
        this.parentLayout = (RelativeLayout) this.findViewById(R.id.parent);
        this.contentLayout = (LinearLayout) this.findViewById(2131362970);
        this.setOrientation(LinearLayout.VERTICAL);
        this.ensurePermissionTips();
        this.initNoNetworkLayout();
        this.applyBottomPadding(false);
        this.initialized = true;
    }

    /**
     * Hides the other pages first, then builds the no-result page once. It is restyled on every
     * call, unlike the error pages. The web button shows only when online, outside edit mode and
     * off the web tab. The settings button follows isShowAction.
     */
    public void showNoResultView(boolean isShowAction) {
        boolean isWhiteStyle = false;
        HiSearchLog.logInfo("SV", "showNoResultViews", new Object[0]);
        this.hideAllStateViews();
        if (this.noResultView == null) {
            this.noResultView = View.inflate(this.context, 2131559025, null);
            this.setViewMatchParent(this.noResultView);
            RelativeLayout parentLayout = this.parentLayout;
            if (parentLayout != null) {
                parentLayout.addView(this.noResultView);
            }
        }
        this.noResultView.setVisibility(View.VISIBLE);
        this.setResultViewAppBarEnableSlide(false);
        HwButton webButton = (HwButton) this.noResultView.findViewById(2131363526);
        DeviceUtil5.applyButtonTextStyle(webButton);
        if (NetworkStatusChangedManager.getInstance().isConnected() && !CategoryUtils.isEditMode() && !(this instanceof WebSearchResultView)) {
            // The show report is sent once per instance; webReported stays true afterwards.
            if (!this.webReported) {
                ReporterManager.getInstance().reportNoResultButtonShow("web");
                this.webReported = true;
            }
            webButton.setVisibility(View.VISIBLE);
            webButton.setOnClickListener(this);
        } else {
            webButton.setVisibility(View.GONE);
        }
        HwButton goSettingButton = (HwButton) this.noResultView.findViewById(2131363201);
        if (isShowAction) {
            goSettingButton.setVisibility(View.VISIBLE);
        } else {
            goSettingButton.setVisibility(View.GONE);
        }
        goSettingButton.setOnClickListener(this.noResultClickListener);
        ImageView image = (ImageView) this.noResultView.findViewById(com.bumptech.glide.R.id.image);
        TextView noResultTextView = (TextView) this.noResultView.findViewById(com.bumptech.glide.R.id.text);
        ErrorViewUtil.resetIconLayout(image);
        ResultPresenter presenter = this.resultPresenter;
        if (presenter != null && presenter.isWhiteListed()) {
            isWhiteStyle = true;
        }
        this.noResultView.setBackgroundResource(this.getBackgroundColorRes(isWhiteStyle));
        webButton.setTextColor(this.getResources().getColor(this.getPrimaryTextColor(isWhiteStyle), this.getContext().getTheme()));
        webButton.setBackground(ResourcesCompat.getDrawable(this.getResources(), this.getButtonBackgroundId(isWhiteStyle), this.getContext().getTheme()));
        goSettingButton.setTextColor(this.getResources().getColor(this.getPrimaryTextColor(isWhiteStyle), this.getContext().getTheme()));
        goSettingButton.setBackground(ResourcesCompat.getDrawable(this.getResources(), this.getButtonBackgroundId(isWhiteStyle), this.getContext().getTheme()));
        image.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(), this.getNoResultIconRes(isWhiteStyle), this.getContext().getTheme()));
        noResultTextView.setTextColor(this.getResources().getColor(this.getSecondaryTextColor(isWhiteStyle), this.getContext().getTheme()));
        noResultTextView.setText(this.getResources().getString(2131821375));
    }

    /**
     * True when either network error page is visible.
     */
    public boolean isNetworkErrorShown() {
        View noNetworkView = this.noNetworkView;
        if (noNetworkView != null && noNetworkView.getVisibility() == View.VISIBLE) {
            return true;
        }
        View netNotStableView = this.netNotStableView;
        if (netNotStableView != null) {
            return netNotStableView.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    public boolean isAppBarSlideEnabled() {
        return this.appBarSlideEnabled;
    }

    public final boolean isDefaultViewShown() {
        SearchResultDefaultView defaultView = this.defaultView;
        return defaultView != null && defaultView.getVisibility() == View.VISIBLE;
    }

    /**
     * Uses resultPresenter without a null check.
     */
    public void setAppBarVisibility(boolean isVisible) {
        this.resultPresenter.setLayoutVisible(isVisible);
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * State 5 detaches and drops the empty layout. Any other state creates it if needed, then sets
     * its background and state and posts a size update against the banner.
     */
    public void setEmptyViewState(int state) {
        if (state == 5) {
            EmptyLayout emptyLayout = this.emptyLayout;
            if (emptyLayout != null) {
                ViewGroup parent = (ViewGroup) emptyLayout.getParent();
                if (parent != null) {
                    parent.removeView(this.emptyLayout);
                }
                this.emptyLayout = null;
            }
        } else {
            this.initEmptyView();
            EmptyLayout emptyLayout = this.emptyLayout;
            if (emptyLayout != null) {
                emptyLayout.setBackgroundColor(this.getResources().getColor(2131100437));
                this.emptyLayout.setState(state);
            }
            this.updateEmptyLayoutSize();
        }
    }

    public void setIsNeedSearch(boolean isNeedSearch) {
        HiSearchLog.logInfo("SV", "setIsNeedSearch " + isNeedSearch, new Object[0]);
        this.isNeedSearch = isNeedSearch;
    }

    /**
     * In white style the banner is restyled first, and in dark mode its arrow gets the other icon.
     * The status is stored next. For a child account the visibility is left unchanged. -1 hides; 0
     * and 1 show different tips and announce them; any other value hides and restores the text
     * used for 0.
     */
    public void setNoNetworkLl(int status) {
        HiSearchLog.logInfo("SV", "setNoNetworkLl status =" + status, new Object[0]);
        LinearLayout noNetworkLayout = this.noNetworkLayout;
        if (noNetworkLayout == null) {
            HiSearchLog.logInfo("SV", "setNoNetworkLl no_network_ll is null", new Object[0]);
            return;
        }
        TextView tipView = (TextView) noNetworkLayout.findViewById(2131363172);
        ResultPresenter presenter = this.resultPresenter;
        if (presenter != null && presenter.isWhiteListed()) {
            this.noNetworkLayout.setBackground(this.getResources().getDrawable(2131230858, this.getContext().getTheme()));
            ((TextView) this.noNetworkLayout.findViewById(2131363914)).setTextColor(this.getResources().getColor(2131101198));
            ((ImageView) this.noNetworkLayout.findViewById(2131363170)).setBackgroundResource(2131232298);
            ImageView arrowIcon = (ImageView) this.noNetworkLayout.findViewById(2131363915);
            Resources resources;
            int drawableId;
            if (UiUtil.isDarkMode(this.context)) {
                resources = this.getResources();
                drawableId = 2131232292;
            } else {
                resources = this.getResources();
                drawableId = 2131231751;
            }
            arrowIcon.setBackground(resources.getDrawable(drawableId));
            tipView.setTextColor(this.getResources().getColor(2131101208));
        }
        if (tipView == null) {
            HiSearchLog.logInfo("SV", "setNoNetworkLl tv is null", new Object[0]);
            return;
        }
        this.noNetworkStatus = status;
        if (HmsAccountLogic.isChildUsingTime()) {
            HiSearchLog.logInfo("SV", "child account, do not setNoNetworkLl", new Object[0]);
            return;
        }
        switch (status) {
            case -1:
                this.noNetworkLayout.setVisibility(View.GONE);
                break;
            case 0:
                this.noNetworkLayout.setVisibility(View.VISIBLE);
                tipView.setText(this.getResources().getString(2131821350));
                this.announceAccessibility(this.context, tipView, 2131821350);
                break;
            case 1:
                this.noNetworkLayout.setVisibility(View.VISIBLE);
                tipView.setText(this.getResources().getString(2131821696));
                this.announceAccessibility(this.context, tipView, 2131821696);
                break;
            default:
                this.noNetworkLayout.setVisibility(View.GONE);
                tipView.setText(this.getResources().getString(2131821350));
                break;
        }
    }

    /**
     * Stores the status without touching the banner.
     */
    public void setNoNetworkLlStatus(int status) {
        this.noNetworkStatus = status;
    }

    public void setOnContentTouchListener(View.OnTouchListener touchListener) {
        this.contentTouchListener = touchListener;
    }

    public void setResultPresenter(ResultPresenter resultPresenter) {
        this.resultPresenter = resultPresenter;
    }

    /**
     * The presenter always gets false in fixed layout mode; the stored flag keeps the requested
     * value.
     */
    public void setResultViewAppBarEnableSlide(boolean enableSlide) {
        this.appBarSlideEnabled = enableSlide;
        ResultPresenter presenter = this.resultPresenter;
        if (presenter != null) {
            presenter.setLoadingState(!DeviceUtil5.isFixedLayoutMode() && enableSlide);
        }
    }

    public void setUniqSearchUuid(String uniqSearchUuid) {
        this.uniqSearchUuid = uniqSearchUuid;
    }

    /**
     * Plain ViewGroup.LayoutParams; when the view is added, the RelativeLayout parent converts
     * them to its own params, keeping both match-parent sizes.
     */
    public void setViewMatchParent(View view) {
        if (view != null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isEmptyLayoutShown() {
        EmptyLayout emptyLayout = this.emptyLayout;
        return emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public final boolean isNetNotStableShown() {
        View netNotStableView = this.netNotStableView;
        return netNotStableView != null && netNotStableView.getVisibility() == View.VISIBLE;
    }

    public final boolean isNoNetworkShown() {
        View noNetworkView = this.noNetworkView;
        return noNetworkView != null && noNetworkView.getVisibility() == View.VISIBLE;
    }

    /**
     * True when the empty layout or the no-result page is visible.
     */
    public final boolean isAnyStateShown() {
        EmptyLayout emptyLayout = this.emptyLayout;
        if (emptyLayout == null || emptyLayout.getVisibility() != View.VISIBLE) {
            View noResultView = this.noResultView;
            if (noResultView == null || noResultView.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Categories 0 and 7 are never special; any other category is special only on a large screen.
     * Example: category 3 on a phone gives false, on a large screen true.
     */
    public final boolean isSpecialCategory() {
        int category = this.getCategory();
        if (category != 0 && category != 7) {
            return DeviceFeatures.isLargeScreen();
        }
        return false;
    }

    /**
     * False whenever no presenter is set.
     */
    public boolean isWhiteStyle() {
        ResultPresenter presenter = this.resultPresenter;
        return presenter != null && presenter.isWhiteListed();
    }
}

/*
 * Gives each tab page a shared frame: a common layout that holds the subclass's view, a
 * placeholder with loading and retry states, a no-network banner, a network listener, exposure
 * reporting and a delayed content load. onCreateView inflates the frame once and caches it in
 * rootView, reads the content key, checks the network and then calls onViewReady. Each visibility
 * change adds or removes the network listener, posts or cancels lazyLoad, shows or hides the
 * banner and starts or ends an exposure report. The static needRefresh flag is shared by every tab
 * instance and decides whether the login recommendation channel reloads.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

public abstract class BaseTabFragment<P extends BasePresenter<? extends BaseView>>
    extends BaseFragment<P> {
    /**
     * Argument key whose string value loadArguments copies into contentKey.
     */
    public static final String CONTENT_KEY = "content_key";

    /**
     * Static, so one value for all tabs: it is set back to true when any tab outside the login
     * recommendation channel changes visibility, and set to false after a silent sign-in in that
     * channel.
     */
    public static boolean needRefresh = true;

    private static final String TAG = "BaseTabFragment";

    /**
     * Set when the tab is shown. While it is still 0, a hide skips the exposure report.
     */
    public long exposureStartTime = 0;

    /**
     * Channel key from the arguments. It stays null when no arguments were given, and it keys the
     * network listener, the exposure reports and the channel checks.
     */
    public String contentKey = null;

    /**
     * Filled by readParentTabType from the parent TabChannelFragment's docker key.
     */
    public String parentTabType = null;

    public View rootView;

    public ViewGroup containerLayout;

    public ImageView placeHolderImage;

    public TextView placeHolderText;

    public LinearLayout noNetworkLayout;

    public LinearLayout noNetworkContentLayout;

    public ImageView netStateIcon;

    public TextView netStateTitle;

    public ImageView netStateActionIcon;

    public TextView netStateSubtitle;

    public View placeHolderView;

    public View placeHolderRetryView;

    public HwProgressBar loadingProgress;

    public Refreshable navigatorCallback;

    /**
     * Counts repeats of the same refresh error code. hideNoNetworkLayout resets it to 0 when it
     * hides the banner.
     */
    public int refreshFailCount = 0;

    /**
     * Starts at 0, so a first error code of 0 counts as a repeat in handleRefreshError.
     */
    public int lastErrorCode;

    /**
     * The last screen positions used to size the placeholder. 0 means not measured yet, which
     * forces the first resize.
     */
    public int placeHolderTop;

    public int placeHolderBottom;

    /**
     * Switches the placeholder to its loading state only when online. It does not start any
     * loading itself.
     */
    public final View.OnClickListener retryClickListener = view -> {
        if (isNetworkConnected()) {
            showLoadingState();
        }
    };

    /**
     * Kept as one instance so that removeListener gets the same reference that addListener was
     * given.
     */
    public final NetworkStatusChangedManager.NetworkChangeListener networkListener = (connected, type) -> {
        onNetworkStatusChanged(connected, type);
    };

    /**
     * The no-argument Handler posts to the looper of the thread that builds the fragment.
     */
    public final Handler handler = new Handler();

    /**
     * A single instance, so that removeCallbacks can cancel the pending post made in
     * onUserVisibilityChanged.
     */
    public final Runnable delayedLoadTask = () -> lazyLoad();

    public static void setNeedRefresh(final boolean isNeedRefresh) {
        needRefresh = isNeedRefresh;
    }

    public static boolean isNeedRefresh() {
        return needRefresh;
    }

    @Override
    public void onUserVisibilityChanged(final boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);

        ThemeManager.onTabVisibilityChanged(isVisibleToUser);

        // register network status listener when visibility changed
        registerNetworkListener(isVisibleToUser);
        if (isVisibleToUser) {
            // The load runs 100 ms after the tab is shown. Hiding the tab within that time cancels
            // it in the else branch.
            handler.postDelayed(delayedLoadTask, 100);
            // When offline, the banner is shown here and the hideNoNetworkLayout call below
            // returns early, so the banner stays. When online, that call hides the banner and
            // resets the fail count before subclasses are told the state.
            if (!isNetworkConnected() && isNetworkRequired()) {
                showNoNetworkLayout(1);
            }
            if (isNetworkRequired()) {
                // notify only when user is viewing screen
                hideNoNetworkLayout();
                onNetworkChanged(isNetworkConnected());
            }
        } else {
            handler.removeCallbacks(delayedLoadTask);
        }

        // Re-arms the shared flag, so the login recommendation channel reloads after another tab
        // has been shown or hidden.
        if (!isLoginRecommendChannel()) {
            setNeedRefresh(true);
        }
        reportExposure(isVisibleToUser);
    }

    /**
     * Adds the listener under contentKey when shown and removes it when hidden. Tabs that need no
     * network never register.
     */
    public final void registerNetworkListener(boolean isVisibleToUser) {
        if (!isNetworkRequired()) {
            return;
        }
        final NetworkStatusChangedManager manager = NetworkStatusChangedManager.getInstance();
        if (isVisibleToUser) {
            manager.addListener(contentKey, networkListener);
        } else {
            manager.removeListener(contentKey, networkListener);
        }
    }

    /**
     * Does nothing unless the config switch is on. A show records the start time; a hide reports
     * the elapsed time.
     */
    public final void reportExposure(boolean isVisibleToUser) {
        if (!ConfigSwitch.isEnabled()) {
            return;
        }
        if (isVisibleToUser) {
            exposureStartTime = System.currentTimeMillis();
            ExposureTracker.startExposure(contentKey);
            return;
        }
        if (exposureStartTime <= 0) {
            HiSearchLog.logErrorMessage(TAG, "exposure time value is invalid.");
            return;
        }
        // abs keeps the duration positive if the clock moved back. For example, shown at 10000 ms
        // and hidden at 10250 ms gives 250, which is under 300 and is dropped.
        final long duration = Math.abs(System.currentTimeMillis() - exposureStartTime);
        if (duration < 300) {
            HiSearchLog.logWarn(TAG, "exposure time is too short! Ignore report.");
            return;
        }
        // "1" while authorization is still needed, otherwise "0".
        final String isLogin = isAuthorizeNeed() ? "1" : "0";
        ReporterManager.getInstance().reportTabExposure(isLogin, contentKey, PageKeyGenerator.generate(), duration, 2);
    }

    public abstract void onNetworkChanged(boolean isNetWorkConnected);

    /** Whether the user still has to authorize the full (online) service. */
    public boolean isAuthorizeNeed() {
        return !RegionUtils.isFullServiceMode();
    }

    /** Whether this tab is the one on screen: resumed and shown to the user. */
    public boolean isTabVisible() {
        return isResumed() && isUserVisible;
    }

    /** Whether the tab takes pull-to-refresh; tabs without it say false. */
    public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Forwards the state only when the host is a HomeActivity; any other host is ignored.
     */
    public void notifyHomeActivity(boolean state) {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).onGradientChanged(state);
        }
    }

    @Override
    public void onNavigationChanged(NavParams navParams) {
        if (navParams == null) {
            return;
        }
        final ViewGroup contentLayout = getContentContainer();
        if (contentLayout == null) {
            return;
        }
        // When the dock card is showing, its position is added to the navigation height. Otherwise
        // it adds nothing.
        final CardViewHost2 searchEntryDialog = getDockManager();
        final int cardHeight = searchEntryDialog.isShowing() ? searchEntryDialog.getCardPosition() : 0;
        int navigationHeight = calcNavigationHeight(navParams);
        final int leftPadding = contentLayout.getPaddingLeft();
        final int topPadding = contentLayout.getPaddingTop();
        final int rightPadding = contentLayout.getPaddingRight();
        navigationHeight += cardHeight;
        // Replaces the bottom padding rather than adding to it, so repeated calls do not pile up.
        // For example, a vertical navigation bar of 120 px with the card at 200 px gives 320 px.
        // clipToPadding false lets content draw into the padding while its end can still scroll
        // clear of the bar.
        contentLayout.setPadding(leftPadding, topPadding, rightPadding, navigationHeight);
        contentLayout.setClipToPadding(false);
        HiSearchLog.logVerbose(TAG, "onNavigationChanged, height:%s" + navigationHeight + " name:" + this);
    }

    public void setNavigator(final Refreshable refreshable) {
        navigatorCallback = refreshable;
    }

    /**
     * Releases the navigator but keeps the reference, so isNavigatorReady still asks it.
     */
    public void detachNavigator() {
        if (navigatorCallback != null) {
            navigatorCallback.release();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once per fragment. Later calls return the cached root, so
        // loadArguments and onViewReady do not run again.
        if (rootView != null) {
            return rootView;
        }

        View view = inflater.inflate(R.layout.base_tab_fragment_layout, container, false);
        FrameLayout frameLayout = view.findViewById(R.id.tab_fragment_container);
        // The subclass's own view is placed inside the shared container of the frame layout.
        View subView = super.onCreateView(inflater, container, savedInstanceState);
        if (subView != null) {
            frameLayout.addView(subView);
        }
        // rootView must be set before loadArguments: checkNetworkState may call
        // showNoNetworkLayout, which logs an error and gives up while rootView is null.
        rootView = view;

        loadArguments();
        onViewReady(view, savedInstanceState);

        return view;
    }

    public abstract void onViewReady(View view, Bundle savedInstanceState);

    /** Scrolls the tab's content back to the top; tabs with a list override it. */
    public void scrollToTop(boolean isRefresh) {
    }

    /**
     * Maps contentKey to a channel. The recommendation channel depends on the docker-style
     * setting, and any other key yields null.
     */
    public SearchChannel getChannelType() {
        if ("searchChannelHeadlines".equals(contentKey)) {
            return SearchChannel.SEARCH_CHANNEL_HEADLINES;
        }
        if ("searchChannelRecommendation".equals(contentKey)) {
            if (!ConfigManager.getInstance().getUserSettings().isDockerStyle()) {
                return SearchChannel.SEARCH_CHANNEL_RECOMMENDATION;
            } else {
                return SearchChannel.SEARCH_CHANNEL_RECOMMENDATION_WHITE;
            }
        }
        return null;
    }

    public View getPlaceHolderView() {
        return placeHolderView;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape and portrait use different placeholder icon sizes.
        updatePlaceHolderIconSize();
    }

    public abstract ViewGroup getContentContainer();

    public String getContentKey() {
        return contentKey;
    }

    public void resetCacheState() {
        ReporterManager.getInstance().resetCache();
    }

    /**
     * Shows the placeholder with the spinner when online, or with the retry button when offline.
     * Nothing happens before attachPlaceHolder has created it.
     */
    public void refreshPlaceHolder() {
        if (placeHolderView != null) {
            placeHolderView.setVisibility(View.VISIBLE);
            if (isNetworkConnected()) {
                showPlaceHolderLoading();
            } else {
                showErrorState();
            }
        }
    }

    public void onPostLoad() {
    }

    /** Hooks for pages that act when their tab page is shown or hidden. */
    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    /** Hook for pages that drop work posted on their views when the view leaves the window. */
    public void onViewDetachedFromWindow(View v) {
    }

    public boolean isNavigatorReady() {
        if (navigatorCallback != null) {
            return navigatorCallback.isAvailable();
        }
        return false;
    }

    /**
     * Returns without change while offline, so it never hides the banner during an outage.
     */
    public void hideNoNetworkLayout() {
        if (!isNetworkConnected()) {
            return;
        }
        if (noNetworkLayout != null) {
            refreshFailCount = 0;
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    public void showLoadingState() {
        if (placeHolderView != null) {
            placeHolderView.setVisibility(View.VISIBLE);
            if (isNetworkConnected()) {
                showPlaceHolderLoading();
            } else {
                showErrorState();
            }
        }
    }

    public boolean isNetworkRequired() {
        return true;
    }

    public boolean isNetworkConnected() {
        return NetworkStatusChangedManager.getInstance().isConnected();
    }

    /**
     * The placeholder is inflated and added to the parent only on the first call. Its layout
     * depends on the authorization state at that moment. Later calls only refresh the retry
     * background, the icon size and the text. A resid of 0 or less falls back to a default
     * message.
     */
    public void attachPlaceHolder(final ViewGroup parentView, final int resid) {
        HiSearchLog.logInfo(TAG, "showPlaceHolderView start");
        if (parentView == null) {
            return;
        }
        if (placeHolderView == null) {
            placeHolderView = View.inflate(hostContext, isAuthorizeNeed() ? R.layout.base_tab_fragment_placeholder_authorize_need_layout
                : R.layout.base_tab_fragment_placeholder_layout, null);
            setMatchParentLayout(placeHolderView);
            placeHolderText = (TextView) placeHolderView.findViewById(com.bumptech.glide.R.id.content);
            placeHolderImage = (ImageView) placeHolderView.findViewById(R.id.pic);
            loadingProgress = (HwProgressBar) placeHolderView.findViewById(com.huawei.openalliance.ad.R.id.loading_progress);
            placeHolderRetryView = placeHolderView.findViewById(R.id.placeholder_retry_view);
            placeHolderRetryView.setOnClickListener(retryClickListener);
            // While the view is attached, this re-runs adjustPlaceHolderHeight on every layout
            // pass. PlaceHolderAttachListener adds it on attach and removes it on detach.
            ViewTreeObserver.OnGlobalLayoutListener listener = () -> adjustPlaceHolderHeight(placeHolderView);
            placeHolderView.addOnAttachStateChangeListener(new PlaceHolderAttachListener(listener));
            parentView.addView(placeHolderView);
        }
        // The power-save theme gets the same dark button background as night mode.
        int placeHolderRetryViewResId = UiUtil.isNightMode(getContext()) || UiUtil.isPowerSaveThemeOn(getContext())
            ? R.drawable.customize_button_bg_dark : R.drawable.customize_button_bg_light;
        placeHolderRetryView.setBackgroundResource(placeHolderRetryViewResId);

        updatePlaceHolderIconSize();
        updatePlaceHolderText(resid);
        parentView.setVisibility(View.VISIBLE);
        HiSearchLog.logInfo(TAG, "showPlaceHolderView end");
    }

    public void setMatchParentLayout(View view) {
        if (view != null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The spinner and the retry button are never visible together; showErrorState flips both the
     * other way.
     */
    public void showPlaceHolderLoading() {
        if (placeHolderRetryView != null) {
            placeHolderRetryView.setVisibility(View.GONE);
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    public void showErrorState() {
        if (placeHolderRetryView != null) {
            placeHolderRetryView.setVisibility(View.VISIBLE);
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    public final void checkNetworkState() {
        if (isNetworkRequired() && !isNetworkConnected()) {
            showNoNetworkLayout(1);
        }
    }

    /**
     * A new error code only sets the count to 1. Repeats of the same code count up while online
     * and show the banner from the third one: for example 1002, 1002, 1002 gives counts 1, 2, 3,
     * and the third shows type 2. Codes other than 1002 and 1005 give type 3. Any repeat while
     * offline shows type 1 at once.
     */
    public void handleRefreshError(int errorCode) {
        HiSearchLog.logVerbose(TAG,
            "refrshNetWorkTips errorCode = " + errorCode + ",mRefreshFail = " + refreshFailCount);
        if (errorCode != lastErrorCode) {
            refreshFailCount = 1;
        } else {
            int type = (errorCode == 1002 || errorCode == 1005)
                ? 2
                : 3;
            if (isNetworkConnected()) {
                refreshFailCount++;
                if (refreshFailCount >= 3) {
                    showNoNetworkLayout(type);
                }
            } else {
                showNoNetworkLayout(1);
            }
        }
        lastErrorCode = errorCode;
    }

    /**
     * The ViewStub is inflated only once. After that the views are cached in fields and later
     * calls only restyle the banner. Tapping the content opens the network settings.
     */
    public final void showNoNetworkLayout(final int ntype) {
        if (rootView == null) {
            HiSearchLog.logErrorMessage(TAG, "initNoNetworkLayout mRootView is null");
            return;
        }
        if (noNetworkLayout == null || noNetworkContentLayout == null) {
            ViewStub noNetworkViewStub = (ViewStub) rootView.findViewById(R.id.no_network_layout);
            noNetworkViewStub.inflate();
            noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_network);
            noNetworkContentLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_network_content);
            netStateIcon = (ImageView) rootView.findViewById(R.id.img_net_state);
            netStateTitle = (TextView) rootView.findViewById(R.id.tv_state_title);
            netStateActionIcon = (ImageView) rootView.findViewById(R.id.img_network_state_action_icon)
                ;
            netStateSubtitle = (TextView) rootView.findViewById(R.id.tv_state_subtitle);
            noNetworkContentLayout.setOnClickListener(view -> Open3rdUtil.openNetSettings(getContext()));
        }
        updateNoNetworkStyle(ntype);
    }

    public final int calcNavigationHeight(final NavParams navParams) {
        // Uses the real navigation height only when the bar is shown and vertical. Otherwise it
        // falls back to the sixty_four_dp dimension.
        return navParams.isNavShow() && navParams.isVertical() ? navParams.getNavHeight() : UiUtil.getDimensionPixelSizeSafe(
            R.dimen.sixty_four_dp);
    }

    /**
     * Without privacy consent it only reports preload true. With consent it reports false and
     * then, if shouldLoadContent allows it, starts a silent sign-in.
     */
    public final void lazyLoad() {
        if (ConfigManager.getInstance().isPrivacyAgreed()) {
            onPreloadChanged(false);
            if (!shouldLoadContent()) {
                return;
            }
            observeLoginStatus();
        } else {
            onPreloadChanged(true);
        }
    }

    public void onPreloadChanged(final boolean preloadStatus) {
    }

    public void readParentTabType() {
        final Fragment parentFragment = getParentFragment();
        if (!(parentFragment instanceof TabChannelFragment)) {
            return;
        }
        final TabChannelFragment container = (TabChannelFragment) parentFragment;
        parentTabType = container.getDockerKey();
        // The tab-show report is sent only when the parent's docker key is "dockerButtonSearch".
        if (!TextUtils.isEmpty(parentTabType) && "dockerButtonSearch".equals(parentTabType)) {
            final String isLogin = isAuthorizeNeed() ? "1" : "0";
            ReporterManager.getInstance().reportTabShow(contentKey, isLogin);
        }
    }

    public final void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            contentKey = args.getString(CONTENT_KEY);
        }
        checkNetworkState();
    }

    /**
     * The login recommendation channel loads only while needRefresh is set. The authorized docker
     * recommendation channel never loads here, and every other channel always does. The two checks
     * differ only in isAuthorizeNeed, so they are never true together.
     */
    public final boolean shouldLoadContent() {
        if (isLoginRecommendChannel()) {
            return isNeedRefresh();
        }
        return !isDockerRecommendChannel();
    }

    public final boolean isLoginRecommendChannel() {
        return isAuthorizeNeed() && "dockerButtonSearch".equals(getDockManager().getCardTitle())
            && "searchChannelRecommendation".equals(contentKey);
    }

    public final boolean isDockerRecommendChannel() {
        return !isAuthorizeNeed() && "dockerButtonSearch".equals(getDockManager().getCardTitle())
            && "searchChannelRecommendation".equals(contentKey);
    }

    public final void observeLoginStatus() {
        // A result code of -1 reports preload true and stops. Any other result clears needRefresh
        // for the login recommendation channel and asks a TabChannelFragment parent to move to the
        // recommendation page.
        AccountLoginManager.getInstance().silentSignIn((resultCode, account, data) -> {
            int loginStatus = resultCode;
            if (loginStatus == -1) {
                onPreloadChanged(true);
                return;
            }
            if (isLoginRecommendChannel()) {
                setNeedRefresh(false);
            }
            final Fragment parentFragment = getParentFragment();
            if (!(parentFragment instanceof TabChannelFragment)) {
                return;
            }
            final TabChannelFragment container = (TabChannelFragment) parentFragment;
            container.navigateToRecommendation();
        });
    }

    public final void updatePlaceHolderText(int resid) {
        if (placeHolderText == null) {
            return;
        }
        final boolean networkConnected = isNetworkConnected();
        try {
            // When online, the generic load-fail text is used and resid is ignored. When offline,
            // resid is used, or load_fail if resid is 0 or less. If a resource is missing, the
            // error is logged and the old text stays.
            final String phText = networkConnected ? getString(R.string.placeholder_load_fail) : getString(
                resid <= 0 ? R.string.load_fail : resid);
            placeHolderText.setText(phText);
        } catch (Resources.NotFoundException e) {
            HiSearchLog.logErrorMessage(TAG, "showPlaceHolderView Resources.NotFoundException" + e.getMessage());
        }

    }

    public void adjustPlaceHolderHeight(final View placeHolderView) {
        HiSearchLog.logInfo(TAG, "setPlaceHolderViewHeight start");
        if (placeHolderView == null) {
            return;
        }
        // One array holds both screen lookups. Index 1 is the y position.
        final int[] placeHolderLocation = new int[2];
        placeHolderView.getLocationOnScreen(placeHolderLocation);

        final int placeHolderTopValue = placeHolderLocation[1];

        int placeHolderBottomValue = 0;
        final View view = getDockManager().getContainer();
        if (view != null) {
            view.getLocationOnScreen(placeHolderLocation);
            placeHolderBottomValue = placeHolderLocation[1];
        }

        // do nothing only when top and bottom location not changed
        if ((placeHolderTop != 0 && placeHolderBottom != 0)
            && (placeHolderTop == placeHolderTopValue && placeHolderBottom == placeHolderBottomValue)) {
            return;
        }

        placeHolderTop = placeHolderTopValue;
        placeHolderBottom = placeHolderBottomValue;

        // update PlaceholderRootView height
        final ViewGroup.LayoutParams layoutParams = placeHolderView.getLayoutParams();
        // The height runs from the placeholder's top to the top of the dock container. For
        // example, a top of 300 and a dock at 1900 give 1600 px. With no dock container, the
        // bottom is 0.
        layoutParams.height = placeHolderBottom - placeHolderTop;
        placeHolderView.setLayoutParams(layoutParams);

        HiSearchLog.logInfo(TAG, "setPlaceHolderViewHeight end");
    }

    /**
     * The source value chooses whether subclasses get onLoadStateChanged: 1 on connect and 0 on
     * disconnect. Connecting hides the banner without resetting refreshFailCount; disconnecting
     * shows banner type 1.
     */
    public void onNetworkStatusChanged(final boolean isConnected, final int source) {
        if (isConnected) {
            if (source == 1) {
                onLoadStateChanged(true);
            }
            if (noNetworkLayout != null) {
                noNetworkLayout.setVisibility(View.GONE);
            }
        } else {
            if (source == 0) {
                onLoadStateChanged(false);
            }
            showNoNetworkLayout(1);
        }
    }

    public abstract void onLoadStateChanged(final boolean toConnect);

    public final void updateNoNetworkText(final int ntype) {
        int visibility;
        // Type 3 shows the service-exception title and hides the subtitle and action icon. Type 2
        // shows the busy title. Any other value, including 1, shows the no-network title. Types 2
        // and others keep the subtitle and icon visible.
        if (ntype == 3) {
            netStateTitle.setText(R.string.network_service_exception_hint);
            visibility = View.GONE;
        } else if (ntype == 2) {
            netStateTitle.setText(R.string.network_service_busy_hint);
            visibility = View.VISIBLE;
        } else {
            // no network
            netStateTitle.setText(R.string.network_error_tip);
            visibility = View.VISIBLE;
        }
        netStateSubtitle.setVisibility(visibility);
        netStateActionIcon.setVisibility(visibility);
    }

    public final void updateNoNetworkStyle(final int ntype) {
        if (noNetworkLayout == null
            || noNetworkContentLayout == null
            || netStateIcon == null
            || netStateTitle == null) {
            HiSearchLog.logErrorMessage(TAG, "showNetStateLayout view is null");
            return;
        }
        // The text and visibility are set before the background check, so a missing background
        // still leaves the banner shown with the right text, only without recoloring.
        updateNoNetworkText(ntype);
        final boolean isAuthorizeNeed = isAuthorizeNeed();
        final boolean isNightMode = UiUtil.isNightMode(getContext()) || UiUtil.isPowerSaveThemeOn(getContext());
        noNetworkLayout.setVisibility(View.VISIBLE);
        // The content layout's background must be a GradientDrawable, or this cast throws.
        GradientDrawable networkDrawable = (GradientDrawable) noNetworkContentLayout.getBackground();
        if (networkDrawable == null) {
            HiSearchLog.logErrorMessage(TAG, "showNetStateLayout networkDrawable is null");
            return;
        }
        // Needing authorization gives a different icon and a day or night palette. Otherwise only
        // the background color depends on night mode, which here includes the power-save theme.
        if (isAuthorizeNeed) {
            netStateIcon.setBackgroundResource(R.drawable.authority_close_192_vd);
            if (isNightMode) {
                networkDrawable.setColor(UiUtil.getColorSafe(R.color.search_result_no_net_bkg_dark));
                netStateSubtitle.setTextColor(UiUtil.getColorSafe(R.color.emuiPrimaryFixed));
                netStateTitle.setTextColor(UiUtil.getColorSafe(R.color.emuiWarning));
                netStateActionIcon.setBackground(
                    ColorUtils2.getDrawable(hostContext, R.drawable.ic_search_wifi
                    ));
            } else {
                networkDrawable.setColor(
                    UiUtil.getColorSafe(R.color.search_result_no_net_bkg_light));
                netStateSubtitle.setTextColor(
                    UiUtil.getColorSafe(R.color.emuiPrimaryContrary95Light));
                netStateTitle.setTextColor(UiUtil.getColorSafe(R.color.emuiOnErrorContainer));
                netStateActionIcon.setBackground(
                    ColorUtils2.getDrawable(hostContext, R.drawable.ic_search_settings));
            }
        } else {
            netStateIcon.setBackgroundResource(R.drawable.no_net_icon_drawable);
            netStateSubtitle.setTextColor(UiUtil.getColorSafe(R.color.emuiPrimaryFixed));
            netStateTitle.setTextColor(UiUtil.getColorSafe(R.color.emuiSecondary));
            netStateActionIcon.setBackground(ColorUtils2.getDrawable(hostContext,
                R.drawable.search_result_net_error_action_icon));
            int colorId = isNightMode ? R.color.emuiBackgroundOpacity12Dark : R.color.sidefluid_shadow;
            networkDrawable.setColor(UiUtil.getColorSafe(colorId));
        }
    }

    /**
     * This is a no-op unless the tab takes refresh. It pins the parent's tab bar so it does not
     * collapse.
     */
    public void disableCollapseScroll() {
        HiSearchLog.logVerbose(TAG, "setCollToolBarLayoutNoScroll " + isRefreshEnabled());
        if (!isRefreshEnabled()) {
            return;
        }
        final Fragment parentFragment = getParentFragment();
        if (!(parentFragment instanceof TabChannelFragment)) {
            return;
        }
        final TabChannelFragment container = (TabChannelFragment) parentFragment;
        final LinearLayout tabContainer = container.getTabContainer();
        if (tabContainer == null) {
            return;
        }
        // The tab container must sit in an AppBarLayout for this cast to hold.
        final AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) tabContainer.getLayoutParams();
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
        tabContainer.setLayoutParams(layoutParams);
    }

    public void enableCollapseScroll() {
        final Fragment parentFragment = getParentFragment();
        if (!(parentFragment instanceof TabChannelFragment)) {
            return;
        }
        final TabChannelFragment container = (TabChannelFragment) parentFragment;
        final LinearLayout tabContainer = container.getTabContainer();
        if (tabContainer == null) {
            return;
        }
        final AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) tabContainer.getLayoutParams();
        // While authorization is needed the tab bar stays pinned. Otherwise it scrolls away with
        // the content, snaps fully open or shut, and comes back on any downward scroll. Unlike
        // disableCollapseScroll, this is not gated by isRefreshEnabled.
        final int scrollFlag = isAuthorizeNeed()
            ? AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            : (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        layoutParams.setScrollFlags(scrollFlag);
        tabContainer.setLayoutParams(layoutParams);
    }

    public final void updatePlaceHolderIconSize() {
        if (placeHolderImage == null) {
            return;
        }
        int size;
        if (UiUtil.isLandscape(getContext())) {
            size = UiUtil.getDimensionPixelSizeSafe(R.dimen.place_holder_img_landscape_size);

        } else {
            size = UiUtil.getDimensionPixelSizeSafe(R.dimen.place_holder_img_size);
        }
        // New square params replace whatever the layout file set, margins included.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        placeHolderImage.setLayoutParams(layoutParams);
    }

    // Adds the global layout listener when attached to a window and removes it when detached
    public static class PlaceHolderAttachListener implements View.OnAttachStateChangeListener {
        /**
         * The one global layout listener this instance adds and removes.
         */
        public ViewTreeObserver.OnGlobalLayoutListener listener;

        public PlaceHolderAttachListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
            this.listener = listener;
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            ViewTreeObserver treeObserver = view.getViewTreeObserver();
            if (treeObserver == null) {
                return;
            }
            // Adding on attach and removing on detach pairs each registration with its removal, so
            // no listener stays on the tree after the view leaves the window.
            treeObserver.addOnGlobalLayoutListener(listener);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            ViewTreeObserver treeObserver = view.getViewTreeObserver();
            if (treeObserver == null) {
                return;
            }
            treeObserver.removeOnGlobalLayoutListener(listener);
        }
    }
}

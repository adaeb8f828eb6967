/*
 * Home tab fragment that shows a vertical stack of recommendation cards inside a scroll view,
 * forwards scroll gestures to a CardManager, and drives the hand guide, widget prompts and a
 * floating voice button from visibility changes. initView finds the views, attaches listeners,
 * reads the refresh interval from the arguments and restores card state. onViewReady then inserts
 * a hidden placeholder frame next to the hot word view. setParam, reportParam and removeParam let
 * outside code update, show or hide cards by key. onUserVisibilityChanged is the central hook: it
 * tells the view and presenter about visibility, shows or clears the hand guide, and scrolls back
 * to the top after the tab has been hidden longer than refreshInterval.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.huawei.common.bdreporter.snapshot.bean.ModuleInfo;
import com.huawei.search.HomeActivity;
import com.huawei.search.model.StartupInfo;
import com.huawei.search.model.server.home.CardResult;
import com.huawei.search.ui.main.home.tab.view.MasksRecommendView;
import com.huawei.search.view.main.HomeScrollView;
import com.huawei.search.view.main.SeadConsentTipsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import io.reactivex.rxjava3.disposables.Disposable;

public class MasksRecommendFragment extends BaseTabFragment<MasksRecommendPresenter> implements EventReporter, ModuleInfoProvider2 {
    private static final String TAG = "MasksRecommendFragment";

    private static final String PARAM_REFRESH_INTERVAL = "refresh_interval";

    public HomeScrollView scrollView;

    public MasksRecommendView masksView;

    /**
     * Defaults to ten minutes, 600000 ms. readArguments replaces it with the refresh_interval
     * argument when one is present.
     */
    public long refreshInterval = 10 * 60 * 1000L;

    /**
     * Set whenever the tab is hidden. onUserVisibilityChanged compares it with the current time to
     * decide whether to reset the scroll.
     */
    public long lastHiddenTime = System.currentTimeMillis();

    public View rootView2;

    public Disposable disposable;

    public final CardManager cardManager = new CardManager();

    /**
     * Stays true until either the first visibility callback or the detail-activity path in
     * initView has called presenter.onFirstShow.
     */
    public boolean isFirstVisible = true;

    public GuideLayerHelper handGuideHelper;

    /**
     * Bound to the looper of the thread that creates the fragment. It only runs refreshRunnable,
     * and onDestroy removes that runnable.
     */
    public final Handler handler3 = new Handler();

    public final ConsumeTouchListener touchListener = new ConsumeTouchListener();

    /**
     * Posted 500 ms after the list reaches the bottom while the privacy statement has not yet been
     * shown. It marks the cards shown again.
     */
    public final Runnable refreshRunnable = () -> {
        if (masksView != null) {
            masksView.markCardsShown(true);
        }
    };

    /**
     * Any change in scroll position notifies the card manager, the same call a drag start makes.
     */
    public final android.view.View.OnScrollChangeListener scrollChangeListener = (view, scrollX, scrollY, oldScrollX, oldScrollY)
            -> cardManager.onScrollChanged();

    public MasksRecommendFragment() {
        // the listener is created but never registered
        new SeadConsentTipsView.ConsentResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                notifyHomeActivity(false);
            }
        };
    }

    /**
     * Stores the content key and refresh interval as fragment arguments. Only the interval is read
     * back in this class.
     */
    public static MasksRecommendFragment newInstance(String key, long interval) {
        Bundle args = new Bundle();
        args.putString("content_key", key);
        args.putLong(PARAM_REFRESH_INTERVAL, interval);
        MasksRecommendFragment fragment = new MasksRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_tab_masks;
    }

    @Override
    public ViewGroup getContentContainer() {
        return scrollView;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public MasksRecommendPresenter createPresenter() {
        return new MasksRecommendPresenter();
    }

    @Override
    public void onLoadStateChanged(boolean isLoading) {}

    @Override
    public void onNetworkChanged(boolean isNetworkAvailable)  {}

    @Override
    public void onPostLoad() {
        super.onPostLoad();
        resetAndRefresh();
    }

    @Override
    public void refreshPlaceHolder() {
        super.refreshPlaceHolder();
        resetAndRefresh();
    }

    /**
     * Treats the tab as just shown: it jumps to the top and then runs the full visible path. Both
     * load completion and placeholder refresh use it.
     */
    public final void resetAndRefresh() {
        resetScroll();
        onUserVisibilityChanged(true);
    }

    @Override
    public void refresh() {
        // Shows the home popup only when the privacy statement has been shown, the device check
        // passes, and the activity exists and is not in multi-window mode.
        if (Utilities.hasPrivacyStatementShown() && DeviceUtil5.isGreenVersion()
                && (getActivity() != null && !getActivity().isInMultiWindowMode())) {
            HomePopwinManager.showHomePopwin(getActivity(), rootView2);
        }
    }

    @Override
    public void dispose() {
        // Requests the launcher widget with type 2, unless in simple mode or while the tab is
        // hidden.
        if (!DeviceUtil5.isSimpleMode() && isTabVisible()) {
            LauncherWidgetHelper.tryAddWidget(2);
        }
    }

    @Override
    public void onPageEnter(boolean isChanged) {
        super.onPageEnter(isChanged);
        resetScroll();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        rootView2 = view;
        scrollView = (HomeScrollView) view.findViewById(R.id.scroll_view);
        masksView = (MasksRecommendView) view.findViewById(R.id.masks_view);
        masksView.setDockerView(getDockManager().getContainer());
        masksView.setFragmentManager(getChildFragmentManager());

        RelativeLayout debugLayout = (RelativeLayout) view.findViewById(R.id.root_layout_debug);
        View guideTop = view.findViewById(R.id.guide_top);
        View guideBottom = view.findViewById(R.id.guide_bottom);
        guideTop.setOnTouchListener(touchListener);
        guideBottom.setOnTouchListener(touchListener);
        bindScrollListeners();
        scrollToTop();
        readArguments();
        cardManager.setFragmentManager(getChildFragmentManager());
        cardManager.restoreState(savedInstanceState);

        ComponentName componentName = PackageUtil.getTopComponent(requireContext());
        if (componentName != null
                && "com.huawei.appgallery.distributionbase.ui.MiniDetailActivity".equals(componentName.getClassName())) {
            if (masksView != null) {
                masksView.onVisibilityChanged(true);
            }
            presenter.onFirstShow();
            isFirstVisible = false;
            presenter.onVisibilityChanged(true);
        }
    }

    public final void readArguments() {
        Bundle args = getArguments();
        // The interval is read only when a presenter exists and arguments were set; otherwise the
        // default stays. A missing key keeps the current value.
        if (presenter != null && args != null) {
            refreshInterval = args.getLong(PARAM_REFRESH_INTERVAL, refreshInterval);
        }
    }

    public final void bindScrollListeners() {
        // Wires nothing unless both views were found. The close button exits with type 3.
        if (masksView != null && scrollView != null) {
            scrollView.setOnScrollMoveListener(scrollMoveListener);
            scrollView.setOnScrollChangeListener(scrollChangeListener);
            View closeView = masksView.getCloseView();
            if (closeView != null) {
                closeView.setOnClickListener((v) -> exitWithType(3));
            }
        }
    }

    @Override
    public void setParam(String key, Object value) {
        // An inner hot word update refreshes all widgets and the search bar. The four card keys
        // pass their value to the card manager, and any other key is ignored.
        switch (key) {
            case "type_hot_word_inner":
                WidgetManager.getInstance().refreshAll(getContext());
                getHomeController().updateSearchBarByHotWordLoader();
                break;
            case "type_hot_word_out":
            case "type_history_card":
            case "type_suggest_app":
            case "type_fixed_news_card":
                cardManager.updateCard(key, value);
                break;
            default:
                break;
        }
    }

    @Override
    public void reportParam(String key) {
        if (rootView2 == null) {
            return;
        }
        int id = cardManager.getCardViewId(key);
        if (id != View.NO_ID) {
            View view = rootView2.findViewById(id);
            if (view != null) {
                view.post(() -> view.setVisibility(View.VISIBLE));
            }
        }
        cardManager.onCardShown(key);
    }

    @Override
    public void removeParam(String key) {
        if (rootView2 == null) {
            return;
        }
        int id = cardManager.getCardViewId(key);
        if (id != View.NO_ID) {
            View view = rootView2.findViewById(id);
            if (view != null) {
                view.post(() -> {
                    view.setVisibility(View.GONE);
                    if (masksView != null) {
                        masksView.requestLayout();
                    }
                });
            }
        }
        cardManager.onCardHidden(key);
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        addHotWordCard(view.getContext());
    }

    /**
     * Inserts after the hot word view, unless the first home card has type hotList, in which case
     * it goes at the hot word index, ahead of that view. For example, with the hot word view at
     * child 2 and a first card of another type or an empty list, the index is 3; with hotList
     * first it is 2. A missing hot word view gives -1, so the index becomes 0 or -1, and addView
     * treats -1 as the end.
     */
    public final void addHotWordCard(Context context) {
        List<CardResult> cardResults = PersonalizedHomePageManager.getHomeCards();
        int index = findHotWordIndex();
        if (CollectionUtils2.isEmpty2(cardResults) || !"hotList".equals(cardResults.get(0).getType())) {
            index++;
        }
        addCardLayout(context, index);
        HiSearchLog.logInfo(TAG, "add hotWord, position:%s", index);
    }

    public final int findHotWordIndex() {
        View hotWordView = masksView.findViewById(R.id.hot_word_view);
        return masksView.indexOfChild(hotWordView);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void addCardLayout(Context context, int index) {
        FrameLayout newLayout = new FrameLayout(context);
        newLayout.setId(R.id.default_layout);
        newLayout.setVisibility(View.GONE);
        newLayout.setOnTouchListener(touchListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = (int) context.getResources().getDimension(R.dimen.card_gap_start);
        masksView.addView(newLayout, index, params);
    }

    /**
     * Counts only children that are shown and have non-zero height, and returns the position of
     * the given id among them. For example, children A hidden, B, then C with the id gives 1. An
     * id that is not found returns the number of visible children, and with no masks view the
     * result is 0.
     */
    public int getVisibleChildIndex(int id) {
        if (masksView == null) {
            return 0;
        }
        int index = 0;
        for (int i = 0; i < masksView.getChildCount(); i++) {
            View child = masksView.getChildAt(i);
            if (child.isShown() && child.getHeight() != 0) {
                if (child.getId() == id) {
                    return index;
                }
                index++;
            }
        }
        return index;
    }

    @Override
    public List<ModuleInfo> getModuleInfos() {
        if (isAdded() && masksView != null) {
            List<ModuleInfo> list = new ArrayList<>();
            getChildFragmentManager().getFragments().stream().filter(Fragment::isVisible).forEach(fragment -> {
                if (fragment instanceof ModuleInfoProvider) {
                    list.add(((ModuleInfoProvider) fragment).getModuleInfo());
                }
            });
            int childCount = masksView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = masksView.getChildAt(i);
                if (child != null && child.getVisibility() == View.VISIBLE && child.getMeasuredHeight() > 0
                        && child instanceof ModuleInfoProvider) {
                    list.add(((ModuleInfoProvider) child).getModuleInfo());
                }
            }
            return list;
        }
        return Collections.emptyList();
    }

    public final void postRefreshRunnable() {
        // Removing first keeps at most one pending run, so bottom hits 200 ms apart push the
        // refresh back instead of stacking it.
        handler3.removeCallbacks(refreshRunnable);
        handler3.postDelayed(refreshRunnable, 500L);
    }

    @Override
    public void onAttach(Context context) {
        // Registers the floating voice button with the host activity. Its click starts voice
        // recognition with the argument "7", and onDetach unregisters it.
        super.onAttach(context);
        FloatAsrViewManager.getInstance().register(getActivity());
        FloatAsrViewManager.getInstance()
                .setClickListener(() -> getHomeController().startVoiceRecognize("7"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change dismisses the hand guide.
        dismissHandGuide();
    }

    @Override
    public void onDestroy() {
        // Clears the topic card cache and the pending refresh, and disposes the subscription when
        // it is still active, before calling super.
        HiSearchLog.logVerbose(TAG, "onDestroy()");
        TopicCardManager.getInstance().clearCache();
        handler3.removeCallbacks(refreshRunnable);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        FloatAsrViewManager.getInstance().unregister();
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onStop() {
        // If a widget add is still pending when the fragment stops, the flags are cleared first so
        // the hide that follows is not ignored.
        super.onStop();
        if (LauncherWidgetHelper.isAddWidgetPendingOrRequested()) {
            LauncherWidgetHelper.resetWidgetFlags();
            onUserVisibilityChanged(false);
        }
    }

    @Override
    public void onUserVisibilityChanged(boolean visible) {
        HiSearchLog.logVerbose(TAG, "isVisible = " + visible);
        super.onUserVisibilityChanged(visible);
        updateRecommendState();
        if (!visible && LauncherWidgetHelper.isAddWidgetPendingOrRequested()) {
            return;
        }
        if (visible && LauncherWidgetHelper.isAddWidgetPendingOrRequested()) {
            LauncherWidgetHelper.resetWidgetFlags();
            return;
        }
        if (masksView != null) {
            masksView.onVisibilityChanged(visible);
        }
        if (!visible) {
            dismissHandGuide();
            HomeGuideSwitch.setHandGuideShown(false);
        } else {
            checkHandGuide();
        }
        if (isFirstVisible) {
            presenter.onFirstShow();
            isFirstVisible = false;
            tryShowGuide();
            return;
        }
        presenter.onVisibilityChanged(visible);
        long current = System.currentTimeMillis();
        if (!visible) {
            lastHiddenTime = current;
        }
        if (current - lastHiddenTime > refreshInterval) {
            resetScroll();
        }
        tryShowGuide();
    }

    public final void updateRecommendState() {
        // The voice button is enabled only while the fragment is user-visible and its tab is
        // visible.
        FloatAsrViewManager.getInstance().setAsrEnabled(isUserVisible && isTabVisible());
    }

    public void refreshMasks() {
        masksView.hideNewsBox();
    }

    /**
     * Animates when the device setting allows smooth scrolling. resetScroll below always jumps.
     */
    public final void scrollToTop() {
        if (scrollView == null) {
            return;
        }
        if (DeviceUtil3.isSmoothScrollEnabled()) {
            scrollView.smoothScrollTo(0, 0);
        } else {
            scrollView.scrollTo(0, 0);
        }
    }

    public final void resetScroll() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    public final void tryShowGuide() {
        // Requests the widget with type 1 only when the widget guide switch is on.
        if (HomeGuideSwitch.isWidgetGuideEnabled()) {
            LauncherWidgetHelper.tryAddWidget(1);
        }
    }

    public final void checkHandGuide() {
        // Logs and stops when no startup info exists. The guide is shown only when the startup app
        // id equals "0", the guide switch supports it and the device check passes. It then
        // initializes the guide singleton and binds it to the scroll view.
        StartupInfo info = ServiceRegistry.getLogModule().getStartupInfo();
        if (info == null) {
            HiSearchLog.logErrorMessage(TAG, "info is null");
            return;
        }

        boolean isFromPullDown = TextUtils.equals("0", info.getAppId());
        boolean isSupport = isFromPullDown && HomeGuideSwitch.isHandGuideSupported();
        boolean isGreen = DeviceUtil5.isGreenVersion();
        HiSearchLog.logVerbose(TAG,
                "checkHandGuide EnterType = " + info.getAppId()
                        + ",isFromPullDown=" + isFromPullDown + ", isSupport =" + isSupport + ",isGreen = " + isGreen);
        if (isSupport && isGreen) {
            GuideLayerHelper.init();
            handGuideHelper = GuideLayerHelper.getInstance();
            handGuideHelper.setScrollView(scrollView);
            handGuideHelper.show();
        }
    }

    public final void dismissHandGuide() {
        // Clears the guide and releases the singleton. handGuideHelper keeps its reference
        // afterwards.
        if (handGuideHelper != null) {
            handGuideHelper.clear();
            GuideLayerHelper.release();
        }
    }

    public final void exitWithType(int type) {
        // Repeated fast clicks are ignored. Otherwise it reports the exit type and a zero page
        // duration, then moves the task to the background instead of finishing the activity.
        if (Utilities.isFastClick()) {
            return;
        }
        ReporterManager.getInstance().reportExit(type);
        ReporterManager.getInstance().reportPageDuration(0);
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.moveTaskToBack(true);
        }
    }

    @Override
    public boolean consumeBackPress() {
        // Sends a synthetic back key-up to the hand guide. The press is consumed only when a guide
        // exists and handles it.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        return handGuideHelper != null && handGuideHelper.handleKeyEvent(event);
    }

    /**
     * Receives gesture callbacks from the scroll view and passes them to the card manager and
     * masks view.
     */
    public final HomeScrollView.ScrollMoveListener scrollMoveListener = new HomeScrollView.ScrollMoveListener() {

        @Override
        public void onDragStart() {
            cardManager.onScrollChanged();
        }

        @Override
        public void onScrollBottom(boolean isScrollAtBottom) {
            cardManager.onScrollBottom(isScrollAtBottom, masksView.getLastVisibleView());
        }

        @Override
        public void onScrollFinished(boolean isScrollAtTop, boolean isScrollAtBottom) {
            cardManager.onScrollFinished(isScrollAtTop, isScrollAtBottom);
            if (masksView != null) {
                masksView.updateHotApps(isScrollAtBottom);
            }

            if (!isScrollAtTop) {
                dismissHandGuide();
            }

            if (!isScrollAtTop && isScrollAtBottom) {
                masksView.markCardsShown(false);
                if (Utilities.hasPrivacyStatementShown()) {
                    masksView.refreshCardViews();
                } else {
                    postRefreshRunnable();
                }
            }
        }

        @Override
        public void onPullDownTriggered() {
            if (!cardManager.canFinishPage()) {
                HiSearchLog.logVerbose(TAG, "onPageFinish mIsLoadMoreing return");
                return;
            }
            scrollView.setFinish(true);
            exitWithType(2);
        }

        @Override
        public void onReset() {
            cardManager.reset();
        }
    };
}

/*
 * Hosts a bottom dock of buttons and swaps the child page shown above it as buttons are chosen.
 * The presenter drives it through overridden callbacks: showButtons builds the dock view inside
 * dockerContainer, and showButton or updateButton places a child fragment in the navigation
 * container and records it in currentFragment. Dock clicks go to presenter.switchButton. The
 * fields buttonKey, dockButtons, currentFragment, visible and scrollLocked are shared state read
 * by many methods. initView must run before showButtons, which assumes dockerContainer is set, and
 * the keyboard listener lives from onAttach until onDetach.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.huawei.common.bdreporter.snapshot.bean.PageInfo;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.load.DockButtons;
import com.huawei.search.ui.docker.views.BaseDockerView;
import com.huawei.search.ui.docker.views.BottomDockerView;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.ui.main.view.RewardsViewHelper;
import com.huawei.search.utils.UiUtil;

import java.util.List;

/**
 * 类描述: Docker表现层实现
 */
public class DockerFragment extends BaseFragment<DockerPagePresenter>
            implements DockerCallback, CardViewHost2, KeyboardListener, NavHost {

    /**
     * Root of the inflated layout, set in initView. showPopup anchors the split-screen popup to
     * it, and onUserVisibilityChanged posts refreshes on it, so both rely on initView having run.
     */
    public View rootView;

    /**
     * Holds the dock view. Its measured height is reported as the card position, its translation
     * lifts the dock above the keyboard, and its bottom margin follows the navigation bar.
     */
    public FrameLayout dockerContainer;

    /**
     * Parent view for the rewards card, handed to RewardsViewHelper in initRewards.
     */
    public FrameLayout rewardsContainer;

    /**
     * Null until createDockerView runs, and null again after reload. Most dock methods return
     * early while it is null, and isShowing reports only whether it exists.
     */
    public BaseDockerView dockerView;

    /**
     * Handed to presenter.init in onViewCreated and then cleared, so a pending refresh reaches the
     * presenter at most once per view creation.
     */
    public boolean refreshPending;

    public static DockerFragment newInstance() {
        return new DockerFragment();
    }

    @Override
    public DockerPagePresenter createPresenter() {
        return new DockerPagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_fragment_main_docker2;
    }

    /**
     * Built in initRewards and released in onDestroyView. onStart and onStop forward to it only
     * while it is non-null.
     */
    public RewardsViewHelper rewardsHelper;

    /**
     * Set only when createChildFragment builds a ShoppingFragment. Its float banner is turned on
     * and off together with the popup.
     */
    public ShoppingFragment rewardsFragment;
    /**
     * 是否显示
     */
    public boolean visible = true;

    /**
     * Button last passed to showButton. It is read when the page becomes visible and by
     * isButtonAvailable.
     */
    public DockButtons dockButtons;

    /**
     * Key of the button last shown. canShowDocker fails while it is empty. It also serves as the
     * card title, the page-info dock key and the channel id given to each child fragment.
     */
    public String buttonKey;

    /**
     * Child shown in the navigation container. Many methods act only when it is a
     * TabChannelFragment and skip or log otherwise.
     */
    public BasePresenterFragment2<?> currentFragment;

    /**
     * 文案泡泡
     */
    public TaoCommandPopupWindow dockerPopup;

    /**
     * Set on every keyboard visibility change and cleared only in hideDock. While it is set,
     * hideDockerOnScroll does nothing.
     */
    public boolean scrollLocked;

    /**
     * A plain click on the popup dismisses it. A search reports a home-page click, jumps to the
     * query and records it, with both calls using the same source tag.
     */
    public final TaoCommandPopupWindow.TaoCommandListener popupListener = new TaoCommandPopupWindow.TaoCommandListener() {
        @Override
        public void onClick2() {
            dismissPopup();
        }

        @Override
        public void onSearch(String keyword) {
            ReportManager2.getInstance().reportClick("home", "", "page_home");
            getSearchManager().jumpWithQuery(keyword, "taoCommend");
            ServiceRegistry.getEventModule().recordSearch(keyword, "taoCommend");
        }
    };

    /**
     * Acts once per registration: it removes itself at the first layout pass and then lets
     * updateDockerHeight read the measured height. It is registered in createDockerView and again
     * on multi-window changes. If dockerView is already null, the height published is 0.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (dockerView != null) {
                dockerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            updateDockerHeight();
        }
    };

    /**
     * A button with an empty content type is ignored, so it is neither reported nor switched. The
     * click is reported only while a dock view exists.
     */
    public final DockerItemClickListener dockerItemClickListener = (buttons, type, lastKey) -> {
        String dockerContentType = buttons.getDockerContentType();
        if (TextUtils.isEmpty(dockerContentType)) {
            return;
        }
        if (dockerView != null) {
            ComponentFactory.createSecondaryFactory().reportDockClick(buttons, type, lastKey);
        }

        // Types "0", "1", "2" and "5" clear the search bar state, ask the presenter to switch
        // buttons and turn off forced floating icon updates. Type "3" only sets the search type,
        // and any other type changes nothing here.
        switch (dockerContentType) {
            case "0" :
            case "1" :
            case "2" :
            case "5" :
                getPageManager().clearSearchBarState();
                presenter.switchButton(buttons);
                FloatingIconUtil.getInstance().setForceUpdate(false);
                break;
            case "3" :
                getPageManager().setSearchType("5");
                break;
            default :
                break;
        }
        // Every button except the one keyed dockerButtonSearch then refreshes the search bar from
        // the hot word loader, including buttons of unmatched types.
        if (!"dockerButtonSearch".equals(buttons.getDockerButtonKey())) {
            getPageManager().updateSearchBarByHotWordLoader();
        }
    };

    /**
     * Keyboard callbacks registered in onAttach. Offset and popup adjustments run only when the
     * log module reports that the dock floats on the keyboard.
     */
    public final NavVisibilityListener multiWindowListener = new NavVisibilityListener() {
        @Override
        public void onHeightChanged(int newHeight) {
            if (ServiceRegistry.getLogModule().isDockerFloatOnKeyboard()) {
                adjustDockerOffset();
            }
        }

        @Override
        public void onVisibilityChanged(boolean show) {
            // Any visibility change locks scroll hiding until hideDock clears the lock.
            scrollLocked = true;
            if (show) {
                // When the keyboard appears, the search bar is refreshed only if canShowDocker
                // passes.
                if (canShowDocker()) {
                    getPageManager().updateSearchBarByHotWordLoader();
                }
            } else {
                // When the keyboard hides, setEditMode(true) slides the dock out, unless the dock
                // is absent or hidden mode is on.
                setEditMode(true);
            }
            if (ServiceRegistry.getLogModule().isDockerFloatOnKeyboard()) {
                adjustDockerOffset();
                updatePopupLayout();
            }
        }
    };

    @Override
    public void onRequestRefresh(boolean userRefresh) {
        super.onRequestRefresh(userRefresh);
        if (!isViewInitialized()) {
            Logger2.info("DockFragment", "onRequestRefresh cancel, fragment view not init");
            return;
        }
        if (!userRefresh) {
            setRefreshing(false);
        }
        presenter.refresh(userRefresh, getCurrentChannelKey());
    }

    /**
     * true slides the dock out and false hides it offscreen. It does nothing without a dock view
     * or in hidden mode. It is called with true on configuration changes and when the page is
     * hidden.
     */
    public void setDockerShown(boolean flag) {
        if (dockerView == null) {
            return;
        }
        if (isHiddenMode()) {
            return;
        }
        if (flag) {
            dockerView.slideOut();
        } else {
            dockerView.hideOffscreen();
        }
    }

    /**
     * 搜索框的刷新
     */
    @Override
    public void onRefreshComplete() {
        // Only a TabChannelFragment child can supply the dock key, channel key and content type
        // for the search bar. Any other child just logs.
        if (currentFragment instanceof TabChannelFragment) {
            TabChannelFragment channelFragment = (TabChannelFragment) currentFragment;
            getPageManager().updateSearchBarByTabChannel(channelFragment.getDockerKey(), channelFragment.getChannelKey(),
                        channelFragment.getContentType());
        } else {
            Logger2.debug("DockFragment", "updateSearchBar", "mCurrentFragment is not of type TabChannelFragment");
        }
    }

    /**
     * True only when the page is visible, buttonKey is non-empty and the primary factory's filter
     * accepts that key with the current child.
     */
    public final boolean canShowDocker() {
        if (!visible) {
            return false;
        }

        if (TextUtils.isEmpty(buttonKey)) {
            return false;
        }

        return ComponentFactory.createPrimaryFactory().filterDockButton(buttonKey, currentFragment);
    }

    /**
     * Slides the dock out only when the dock exists, hidden mode is off and scrolling is unlocked.
     * A translation within 0.000001 of zero also returns early, so only a dock that is currently
     * shifted is slid out.
     */
    public void hideDockerOnScroll() {
        if (dockerView == null) {
            return;
        }

        if (isHiddenMode()) {
            return;
        }

        if (Math.abs(dockerView.getTranslationY()) <= 0.000001f) {
            return;
        }

        if (scrollLocked) {
            return;
        }

        dockerView.slideOut();
    }

    /**
     * Float mode is switched off on every call. The offset and unread count are undone only while
     * the popup is showing, so repeated calls do not subtract twice. With a 200-pixel popup,
     * showPopup adds 200 and this call subtracts 200.
     */
    public final void dismissPopup() {
        FloatAsrViewManager.getInstance().setFloatMode(false);
        if (dockerPopup != null && dockerPopup.isShowing()) {
            FloatingIconUtil.getInstance().setExtraOffset(0);
            FloatingIconUtil.getInstance().addUnreadCount(-dockerPopup.getContentHeight());
            dockerPopup.dismiss();
            if (rewardsFragment != null) {
                rewardsFragment.setFloatBannerVisible(false);
            }
        }
    }

    /**
     * 获取当前渠道的内容类型
     */
    public final String getCurrentChannelKey() {
        // Returns an empty key for any child that is not a TabChannelFragment.
        if (currentFragment instanceof TabChannelFragment) {
            return ((TabChannelFragment) currentFragment).getContentType();
        }

        return "";
    }

    /**
     * Null when the fragment has no activity or the window is missing. Callers check for null
     * before using it.
     */
    public final View getWindowDecorView() {
        return getActivity() != null && getActivity().getWindow() != null
                    ? getActivity().getWindow().getDecorView() : null;
    }

    /**
     * Falls back to the fixed value 3 without a decor view. Otherwise it asks WindowInsetsUtils
     * for the mode using the root insets. The result feeds dockerPopup.updateMargins.
     */
    public final int getNavBarInset() {
        return getWindowDecorView() == null ? 3
                : WindowInsetsUtils.getNavigationMode(getWindowDecorView().getRootWindowInsets(), getContext());
    }

    /**
     * GONE takes the dock out of layout entirely, unlike the slide animations of setDockerShown.
     * It is used when entering multi-window mode.
     */
    public final void hideDocker() {
        if (dockerView == null) {
            return;
        }
        dockerView.setVisibility(View.GONE);
    }

    /**
     * Wraps rewardsContainer with channel "1", sets the same static channel id and then applies
     * the navigation height. rewardsContainer must already be found, which initView does before
     * calling this.
     */
    public final void initRewards() {
        rewardsHelper = new RewardsViewHelper(rewardsContainer, false, "1");
        RewardsViewHelper.setChannelId("1");
        updateRewardsNavHeight();
    }

    /**
     * Delegates the shopping-button check for dockButtons to the primary factory.
     */
    public boolean isButtonAvailable() {
        return ComponentFactory.createPrimaryFactory().isShoppingButton(dockButtons);
    }

    public boolean isPopupShowing() {
        if (dockerPopup == null) {
            return false;
        }
        return dockerPopup.isShowing();
    }

    /** Hidden mode: the load config shows no dock row. */
    public boolean isHiddenMode() {
        return !ServiceRegistry.getLogModule().isDockerDisplayed();
    }

    /**
     * True only when the parent is a HomeFragment showing its news page. In that case
     * onUserVisibilityChanged skips the floating icon update.
     */
    public boolean isInHiddenParent() {
        final Fragment parentFragment = getParentFragment();
        return parentFragment instanceof HomeFragment && ((HomeFragment) parentFragment).isNewsPage();
    }

    /**
     * True whenever a dock view exists, even when it is GONE or slid out. getPageInfo therefore
     * also checks getCardPosition.
     */
    @Override
    public boolean isShowing() {
        return dockerView != null;
    }

    /**
     * 更新距底部高度
     */
    public final void updateDockerHeight() {
        // Applies the navigation parameters first so margins are current. It then publishes the
        // dock height, or 0 without a view, to the floating icon's bottom offset and to
        // ValueHolder.
        NavParams params = getSearchManager().getNavigationParams();
        onNavigationChanged(params);
        int dockerHeight = (dockerView == null) ? 0 : dockerView.getHeight();
        FloatingIconUtil.getInstance().setBottomOffset(dockerHeight);
        ValueHolder.getInstance().setValue(dockerHeight);
    }

    /**
     * Measured container height. It is 0 without a container or before measurement, and is used as
     * the popup's bottom margin.
     */
    @Override
    public int getCardPosition() {
        if (dockerContainer != null) {
            return dockerContainer.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * Installed only when navigation adaptation is needed. Each inset pass recomputes the popup
     * margins from the new insets and still returns the view's default handling, so normal inset
     * layout continues. Setting the listener again on a later showPopup replaces the earlier one.
     */
    public final void listenWindowInsets() {
        if (getWindowDecorView() != null && WindowInsetsUtils.isNavigationAdaptNeeded(getContext())) {
            getWindowDecorView().setOnApplyWindowInsetsListener((view, windowInsets) -> {
                if (dockerPopup != null && WindowInsetsUtils.isNavigationAdaptNeeded(getContext())) {
                    int navBarInset = WindowInsetsUtils.getNavigationMode(windowInsets, getContext());
                    dockerPopup.updateMargins(navBarInset);
                }
                return view.onApplyWindowInsets(windowInsets);
            });
        }
    }

    public final void displayDocker() {
        if (dockerView == null) {
            return;
        }
        dockerView.setVisibility(View.VISIBLE);
    }

    /**
     * 键盘和导航栏重合部分过滤
     */
    public final void adjustDockerOffset() {
        // Both views are required, and the log records which one is null.
        if (dockerContainer == null || dockerView == null) {
            Logger2.error("DockFragment", "mDockerContainer is null:" + (dockerContainer == null)
                        + " mBaseDockerView is null: " + (dockerView == null));
            return;
        }

        // Example: a keyboard offset of 900 with a 120-pixel navigation bar exceeds 130, so the
        // container moves up by 780. An offset of 125 gives 0. Without a navigation bar, the bar
        // height counts as 0.
        int keyboardOffset = KeyboardUtil.getKeyboardOffsetHeight();
        int navBarHeight = UiUtil.hasNavigationBar()
                    ? RegionUtils.getNavigationBarHeight(getContext(), getResources().getConfiguration().orientation)
                    : 0;
        // 键盘高度不超过导航栏高度+10时不做偏移
        int realOffset = keyboardOffset <= navBarHeight + 10 ? 0
                : keyboardOffset - navBarHeight;
        // A hidden keyboard forces the offset to 0, whatever KeyboardUtil reports, so the
        // container returns to rest.
        if (realOffset < 0 || !KeyboardUtil.isKeyboardShown()) {
            realOffset = 0;
        }
        // The shift is applied to the container, not the dock view, so the dock's own slide state
        // stays separate from the keyboard offset.
        dockerView.slideOut();
        dockerContainer.setTranslationY(-realOffset);
    }

    /**
     * The bottom margin equals the navigation height only when the bar is shown and the wallpaper
     * check passes, and 0 otherwise. The margin is written inside the check's callback, and
     * setLayoutParams is what makes the change take effect in layout.
     */
    public final void updateNavMargin() {
        if (dockerContainer == null) {
            return;
        }

        NavParams params = getSearchManager().getNavigationParams();
        ViewGroup.LayoutParams dockerParams = dockerContainer.getLayoutParams();
        if (params == null || !(dockerParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        UiUtil.checkCanShowWallpaper(getContext(), (canShowWallpaper) -> {
            ((ViewGroup.MarginLayoutParams) dockerParams).bottomMargin =
                        (params.isNavShow() && canShowWallpaper) ? params.getNavHeight() : 0;

            dockerContainer.setLayoutParams(dockerParams);
        });
    }

    @Override
    public void onRefresh() {
        presenter.loadData();
    }

    /**
     * Does nothing unless the popup is showing. For FrameLayout parameters it sets the popup's
     * bottom margin to the container's measured height, so the popup sits above the dock.
     */
    public final void updatePopupLayout() {
        if (dockerPopup == null || !dockerPopup.isShowing()) {
            return;
        }

        ViewGroup.LayoutParams params = dockerPopup.getRootView().getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).setMargins(0, 0, 0, getCardPosition());
            dockerPopup.getRootView().setLayoutParams(params);
        }
    }

    /**
     * The rewards card's top margin becomes the navigation height when the bar is shown, and 0
     * otherwise. It needs both the parameters and the helper.
     */
    public final void updateRewardsNavHeight() {
        NavParams params = getSearchManager().getNavigationParams();
        if (params != null && rewardsHelper != null) {
            rewardsHelper.setMarginTop(params.isNavShow() ? params.getNavHeight() : 0);
        }
    }

    public final void refreshRewardsLayout() {
        updateViewMargin(rewardsContainer);
    }

    /**
     * A shown popup is dismissed first so its offsets never stack. A hidden page then shows
     * nothing. Otherwise one of three placements is used: split screen, screen location above the
     * dock, or the custom position.
     */
    public final void showPopup(String title, int type, String tips) {
        if (rootView == null || dockerContainer == null) {
            return;
        }
        dismissPopup();
        if (!visible) {
            return;
        }

        int[] windowLoc = new int[2];
        int[] screenLoc = new int[2];
        dockerPopup = new TaoCommandPopupWindow(getContext(), title, type, tips);
        dockerPopup.setListener(popupListener);
        if (!RegionUtils.isCustomPopupPosition()) {
            HwSearchApp app = HwSearchApp.getInstance();

            boolean isPadSplitScreen = UiUtil.isSplitScreen(app.getHomeActivity());

            // In split screen the popup drops down from rootView and is lifted by the dock height,
            // its own height and, on tablets, an extra margin.
            if (isPadSplitScreen) {
                rootView.getLocationInWindow(windowLoc);

                int popupViewTopMargin = 0;
                if (DeviceUtils.isTablet()) {
                    popupViewTopMargin = getResources()
                                .getDimensionPixelSize(R.dimen.search_main_docker_vvib_margin_top_pad);
                }

                // Example: dock height 160, content height 200 and tablet margin 24 give a yOffset
                // of -384.
                int yOffset = -dockerContainer.getHeight() - dockerPopup.getContentHeight() - popupViewTopMargin;
                dockerPopup.showAsDropDown(rootView, windowLoc[0], yOffset);
            } else {
                // Outside split screen the popup's top is placed one content height above the
                // container's top. A container at screen y 1800 with a 200-pixel popup gives y
                // 1600.
                dockerContainer.getLocationOnScreen(screenLoc);
                dockerPopup.showAtLocation(dockerContainer, Gravity.NO_GRAVITY, screenLoc[0],
                            screenLoc[1] - dockerPopup.getContentHeight());
            }
            updateViewMargin(dockerPopup.getRootView());
        } else {
            try {
                // requireActivity throws IllegalStateException when the fragment is not attached.
                // In that case the popup is not shown and nothing below is applied.
                View decorView = requireActivity().getWindow().getDecorView();
                // Example: margin 48 plus status bar 80 gives a distance of 128. On a 2400-pixel
                // screen with a 200-pixel popup, y is 2400 - 128 - 200 = 2072.
                float distance = UiUtil.getDimensionPixelSize(R.dimen.search_docker_message_popup_margin_with_op_top);
                if (RegionUtils.useStatusBarHeight()) {
                    distance += RegionUtils.getStatusBarHeight();
                } else {
                    distance += UiUtil.getDimensionPixelSize(RegionUtils.getTopMarginResId());
                }
                float top = RegionUtils.getScreenHeight();

                dockerPopup.showAtLocation(decorView, Gravity.NO_GRAVITY, 0,
                            (int) (top - distance - dockerPopup.getContentHeight()));
            } catch (IllegalStateException e) {
                Logger2.error("DockFragment", "showPopWindow IllegalStateException");
                return;
            }
            refreshViewPadding(dockerPopup.getRootView());
        }
        // These steps mirror dismissPopup: float mode, extra offset and unread count are all
        // raised by the popup's content height. Base margins are set before the navigation inset
        // is applied to them.
        FloatAsrViewManager.getInstance().setFloatMode(true);
        listenWindowInsets();
        dockerPopup.initBaseMargin();
        dockerPopup.updateMargins(getNavBarInset());
        FloatingIconUtil.getInstance().setExtraOffset(dockerPopup.getContentHeight());
        FloatingIconUtil.getInstance().addUnreadCount(dockerPopup.getContentHeight());
        if (rewardsFragment != null) {
            rewardsFragment.setFloatBannerVisible(true);
        }
    }

    /**
     * Needs a context and the container. It adds a new BottomDockerView, which reload removes
     * again, and registers the layout listener so the height is published after the first layout.
     */
    public final void createDockerView(List<DockButtons> buttons, DockButtons defaultButton) {
        if (mContext == null || dockerContainer == null) {
            return;
        }

        dockerView = new BottomDockerView(mContext);
        dockerView.setOnDockerItemClickListener(dockerItemClickListener);
        dockerView.showDockerButtons(buttons, defaultButton);
        dockerContainer.addView(dockerView);
        dockerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * With showAll, creation waits 3000 ms on the container's queue and is skipped if the activity
     * is finishing by then. Otherwise the dock is built at once.
     */
    @Override
    public void showButtons(List<DockButtons> buttons, DockButtons defaultButton, boolean showAll) {
        if (showAll) {
            dockerContainer.postDelayed(() -> {
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                createDockerView(buttons, defaultButton);
            }, 3000);
        } else {
            createDockerView(buttons, defaultButton);
        }
    }

    @Override
    public void updateButton(DockButtons dockerButtons, String defaultUrl) {
        // TabChannelFragment is a BasePresenterFragment2, so the casts below hold for the fragment
        // created here.
        TabChannelFragment channelFragment = TabChannelFragment.newInstance(dockerButtons.getDockerButtonKey(), defaultUrl);
        // Uses the button key as the tag and passes true where showButton passes false. A new
        // TabChannelFragment becomes the current child on every call.
        FragmentHelper.FragmentArgs fragmentArgs =
                    FragmentHelper.FragmentArgs.create(dockerButtons.getDockerButtonKey(),
                                R.id.search_docker_navigation_container, true);
        FragmentHelper.showTargetFragment(getChildFragmentManager(), channelFragment, fragmentArgs);
        this.currentFragment = channelFragment;
        ((BasePresenterFragment2<?>) currentFragment).onDockSelect();
        ((BasePresenterFragment2<?>) currentFragment).setChannelId(dockerButtons.getDockerButtonKey());
        getPageManager().updateSearchBarByDocker(dockerButtons);
    }

    @Override
    public void showMessage(String title, String tips) {
        // Shown as popup type 1. navigateTo uses type 2 with the URL as the title.
        showPopup(title, 1, tips);
    }

    /**
     * true slides the dock out and false slides it in. It does nothing without a dock view or in
     * hidden mode.
     */
    @Override
    public void setEditMode(boolean editMode) {
        if (dockerView == null) {
            return;
        }

        if (isHiddenMode()) {
            return;
        }

        if (editMode) {
            dockerView.slideOut();
        } else {
            dockerView.slideIn();
        }
    }

    @Override
    public String getCardTitle() {
        return buttonKey;
    }

    /**
     * 恢复type和URL
     *
     * @param savedInstanceState Bundle
     */
    public void restoreTypeAndUrl(Bundle savedInstanceState) {
        if (presenter != null && savedInstanceState != null) {
            // Missing keys fall back to type 0 and an empty URL. Nothing happens when the
            // presenter or the bundle is null.
            int type = savedInstanceState.getInt("type", 0);
            String webURL = savedInstanceState.getString("webURL", "");
            presenter.restoreState(type, webURL);
        }
    }

    @Override
    public void showError(String errorMsg) {
        getPageManager().showError(errorMsg);
    }

    /**
     * 获取容器
     *
     * @return FrameLayout
     */
    @Override
    public FrameLayout getContainer() {
        return dockerContainer != null ? dockerContainer : null;
    }

    @Override
    public PageInfo getPageInfo() {
        // The dock counts as shown only when a dock view exists and the container has a positive
        // measured height. Channel fields are added only for a TabChannelFragment child.
        PageInfo.Builder builder = new PageInfo.Builder();
        builder.setName("docker");
        builder.setDockerKey(buttonKey);
        builder.setIsDockerShow(isShowing() && getCardPosition() > 0);
        if (currentFragment instanceof TabChannelFragment) {
            TabChannelFragment channelFragment = (TabChannelFragment) currentFragment;
            builder.setChannelKey(channelFragment.getChannelKey());
            builder.setIsChannelShow(channelFragment.isAppBarExpanded());
        }
        return builder.build();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The flag is mapped to a page state through the primary factory.
        getPageManager().setRefreshState(ComponentFactory.createPrimaryFactory().getRefreshState(refreshing));
    }

    @Override
    public void hideDock() {
        // Clears the scroll lock so hideDockerOnScroll can act again.
        scrollLocked = false;
        getPageManager().hideDock();
    }

    @Override
    public void setVisible(boolean isVisible) {
        // Keyboard status is forwarded only for a TabChannelFragment child.
        if (currentFragment instanceof TabChannelFragment) {
            getPageManager().updateKeyBoardStatus(isVisible);
        } else {
            Logger2.debug("DockFragment", "updateKeyKeyboardStatus",
                        "mCurrentFragment is not of type TabChannelFragment");
        }
    }

    @Override
    public void showEmpty() {
        // Removes every child fragment from the child manager.
        FragmentHelper.removeAllFragments(getChildFragmentManager());
    }

    @Override
    public void navigateTo(String url) {
        showPopup(url, 2, "");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered after super, and paired with onDetach, which unregisters before
        // super.onDetach while the activity is still reachable.
        KeyboardUtil.registerKeyboardListener(getActivity(), multiWindowListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The popup keeps the position computed when it was shown, so it is dismissed here. The
        // dock is slid out and the rewards margins are reapplied.
        super.onConfigurationChanged(newConfig);
        setDockerShown(true);
        dismissPopup();
        refreshRewardsLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // Releases the helper tied to this view. A new helper is built in the next initView.
        super.onDestroyView();
        if (rewardsHelper != null) {
            rewardsHelper.release();
        }
    }

    @Override
    public void onDetach() {
        KeyboardUtil.unRegisterKeyboardListener(getActivity(), multiWindowListener);
        super.onDetach();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // Re-registers the one-shot layout listener so the next layout republishes the dock
        // height. The dock is GONE in multi-window mode and VISIBLE outside it.
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        Logger2.info("DockFragment", "onMultiWindowModeChanged == " + isInMultiWindowMode);
        if (dockerView != null) {
            dockerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }

        if (isInMultiWindowMode) {
            Logger2.info("DockFragment", "onMultiWindowModeChanged hideDocker ");
            hideDocker();
        } else {
            Logger2.info("DockFragment", "onMultiWindowModeChanged showDocker ");
            displayDocker();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state. restoreTypeAndUrl later reads the "type" and
        // "webURL" keys.
        presenter.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (rewardsHelper != null) {
            rewardsHelper.onStarted();
        }
        // Forced updates stay on for every key except dockerButtonMy, including a null key.
        FloatingIconUtil.getInstance().setForceUpdate(!"dockerButtonMy".equals(buttonKey));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (rewardsHelper != null) {
            rewardsHelper.onStopped();
        }
    }

    @Override
    public void onUserVisibilityChanged(boolean visible) {
        // Assigned before super, so any code reached from super already sees the new value.
        this.visible = visible;
        super.onUserVisibilityChanged(visible);
        if (visible) {
            // Posted, so the refresh runs after this call returns instead of inside it.
            rootView.post(() -> presenter.refreshData());
            if (!isInHiddenParent()) {
                // Passes null for the shopping button and "home" for any other button.
                FloatingIconUtil.getInstance().updateViewData(getContext(), ComponentFactory.createPrimaryFactory()
                            .isShoppingButton(dockButtons) ? null : "home");
            }
            presenter.onButtonShown(dockButtons);
            RewardsViewHelper.setChannelId("1");
            // 判断是否全屏
            boolean isFullScreen;
            // A missing or GONE dock means full screen. Outside overseas builds, the wallpaper
            // check must also pass.
            if (Utilities.isOverseas()) {
                isFullScreen = dockerView == null || dockerView.getVisibility() == View.GONE;
            } else {
                isFullScreen = (dockerView == null || dockerView.getVisibility() == View.GONE)
                            && BgManager.getInstance().canShowWallpaper();
            }
            // A settings child outside hidden mode forces both navigation style flags to false.
            if (!isHiddenMode() && currentFragment instanceof SettingFragment) {
                getSearchManager().updateNavStyle(false, false);
            } else {
                getSearchManager().updateNavStyle(!isHiddenMode(), isFullScreen);
            }
        } else {
            // Leaving the page dismisses the popup and slides the dock out.
            dismissPopup();
            setDockerShown(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is cleared right after it is passed, so the pending refresh is consumed once.
        presenter.init(savedInstanceState, refreshPending);
        refreshPending = false;
    }

    @Override
    public void reload() {

        // Does nothing unless both the container and the dock exist. Otherwise it removes the
        // dock, clears it and republishes a height of 0.
        if (dockerContainer == null || dockerView == null) {
            return;
        }

        dockerContainer.removeView(dockerView);
        dockerView = null;
        updateDockerHeight();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Logger2.debug("DockFragment", "initView");
        // Views are found first because updateNavMargin, initRewards and refreshRewardsLayout all
        // read them.
        rootView = view;
        dockerContainer = view.findViewById(R.id.search_docker_content_container);
        rewardsContainer = view.findViewById(R.id.rewards_card_parent);
        updateNavMargin();
        initRewards();
        refreshRewardsLayout();
    }

    @Override
    public void showButton(DockButtons dockButtons) {
        // Key and button are stored before the child is built, so createChildFragment takes this
        // key as the channel id.
        this.dockButtons = dockButtons;
        String dockerButtonKey = dockButtons.getDockerButtonKey();
        this.buttonKey = dockerButtonKey;
        currentFragment = (BasePresenterFragment2<?>) FragmentHelper.showFragmentNow(getChildFragmentManager(), (fm, args) -> {
            return createChildFragment(dockerButtonKey, dockButtons);
        }, FragmentHelper.FragmentArgs.create(dockerButtonKey, R.id.search_docker_navigation_container, false,
                    dockerButtonKey, dockButtons));
        // Only presenter fragments get the dock-select call and channel id. Only a DockerWebFragment
        // loads its default URL.
        if (currentFragment instanceof BasePresenterFragment2<?>) {
            ((BasePresenterFragment2<?>) currentFragment).onDockSelect();
            ((BasePresenterFragment2<?>) currentFragment).setChannelId(buttonKey);
        }
        if (currentFragment instanceof DockerWebFragment) {
            ((DockerWebFragment) currentFragment).loadDefaultUrl();
        }
        // The search bar follows the chosen button even when the child is not a presenter
        // fragment.
        getPageManager().updateSearchBarByDocker(dockButtons);

    }

    @Override
    public void showButtonWithTitle(DockButtons dockButtons, String channelKey) {
        showButton(dockButtons);
        // Selects the button in the dock, if one exists, and then scrolls to the channel.
        if (dockerView != null) {
            dockerView.selectButton(dockButtons);
        }
        updateChannelQuery(channelKey);
    }

    @Override
    public void showButtonWithBadge(DockButtons dockButtons, String channelKey, int num) {
        showButton(dockButtons);
        // Only a ShoppingFragment child receives the newcomer count.
        if (currentFragment instanceof ShoppingFragment) {
            ((ShoppingFragment) currentFragment).refreshNewcomersState(num);
        }
        if (dockerView != null) {
            dockerView.selectButton(dockButtons);
        }
        updateChannelQuery(channelKey);
    }

    @Override
    public void onNavigationChanged(NavParams navParams) {
        // Both the dock margin and the rewards margin are reapplied for the new navigation
        // parameters.
        super.onNavigationChanged(navParams);

        updateNavMargin();
        updateRewardsNavHeight();
    }

    public final void updateChannelQuery(String channelKey) {
        // An empty key, or a current fragment that is not a TabChannelFragment, leaves the channel
        // unchanged.
        if (TextUtils.isEmpty(channelKey) || !(currentFragment instanceof TabChannelFragment)) {
            return;
        }

        ((TabChannelFragment) currentFragment).scrollToChannel(channelKey);
    }

    /**
     * "0" builds a web page with the action URL, or null when there is none. "1" builds a shopping
     * page and keeps it in rewardsFragment. "2" builds a settings page that is passed the
     * hidden-mode flag. Every other type, including "3" and "5", builds a tab channel page.
     */
    public final BasePresenterFragment2<?> createChildFragment(String fragmentTag, DockButtons dockerButton) {
        BasePresenterFragment2<?> fragment;
        final String dockerContentType = dockerButton.getDockerContentType();
        // A null content type is treated as empty, which falls through to a TabChannelFragment.
        switch (dockerContentType == null ? "" : dockerContentType) {
            case "0" :
                ActionInfo actionInfo = dockerButton.getDockerActionInfo();
                fragment = DockerWebFragment.newInstance(fragmentTag, actionInfo == null ? null : actionInfo.getUrl());
                break;
            case "1" :
                rewardsFragment = ShoppingFragment.newInstance(dockerContentType);
                fragment = rewardsFragment;
                break;
            case "2" :
                fragment = SettingFragment.newInstance(false, isHiddenMode());
                break;
            default :

                fragment = TabChannelFragment.newInstance(fragmentTag, null);
                break;
        }
        // The channel id comes from the buttonKey field, not from fragmentTag. showButton sets
        // both from the same key.
        fragment.setChannelId(buttonKey);
        return fragment;
    }
}

/*
 * Base page fragment whose onAttach resolves four collaborators. The page and dock managers are
 * found by walking up the parent fragments, and the search manager and result registry are read
 * from the host activity. Each getter falls back to a new Default object when nothing was
 * resolved. The class also fits views to display insets and side regions, and reapplies the main
 * margins on configuration changes once updateViewMargin has succeeded. Navigation changes,
 * page-enter events and back presses are passed down to child BaseFragments.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.android.os.BuildEx;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.utils.UiUtil;

public abstract class BaseFragment<T extends BasePresenter<? extends BaseView>> extends BaseMvpFragment<T> {
    /**
     * The view last passed to a successful updateViewMargin; onConfigurationChanged margins it
     * again.
     */
    public View mContentView;
    public CardViewHost2 dockManager;
    public ChannelController pageManager;
    public ActivityJumpListener searchManager;
    public ModelProvider resultRegistry;
    /**
     * Set only by a successful updateViewMargin and never reset here, not even by clearViewMargin.
     */
    public boolean marginUpdated;
    /**
     * The last left safe inset seen. It starts at 0, so the first non-zero left inset triggers
     * onSideRegionChanged.
     */
    public int mSideRegionLeft = 0;

    /**
     * Hook that a parent fires through notifyChildOnPageEnter.
     */
    public void onPageEnter(boolean z) {
    }

    /** Asks the page to refresh its content; pages that refresh override this. */
    public void onRequestRefresh(boolean z) {
    }

    /**
     * Subclasses return true to consume back. dispatchBackPress asks this only after no visible
     * child consumed it.
     */
    public boolean consumeBackPress() {
        return false;
    }

    /**
     * Asks the resolved search manager, or the fallback that getSearchManager builds when none was
     * found.
     */
    public boolean isManagerUnavailable() {
        if (getSearchManager().isManagerAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * Hook fired from the insets listener when the left safe inset changes.
     */
    public void onSideRegionChanged() {
    }

    /** The host window gained or lost focus; pages that refresh on it override this. */
    public void onWindowFocus(boolean hasFocus) {
    }

    /**
     * The top margin is 0. With display insets, the bottom is the side padding plus the float
     * bottom inset, truncated; for example 16 plus 24.5 gives 40. Without them, the bottom is the
     * side padding plus the dimension from getBottomPaddingRes.
     */
    public void applyBottomMargin(View view) {
        int sidePadding = UiUtil.getDimen(2131166440);
        applyHorizontalMargins(view, 0, DeviceUtil5.hasDisplayInsets() ? (int) (((float) sidePadding) + DeviceUtil5.getBottomInset()) : sidePadding + UiUtil.getDimen(DeviceUtil5.getBottomPaddingRes()));
    }

    /**
     * Start and end are zeroed too, since relative margins set earlier would otherwise still apply
     * over the zeroed left and right.
     */
    public void clearViewMargin(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = UiUtil.updateMainLayoutMargin(getActivity(), view);
        if (params == null) {
            HiSearchLog.logErrorMessage("BasePageFragment", "clearViewMargin params is null");
            return;
        }
        params.setMargins(0, 0, 0, 0);
        params.setMarginStart(0);
        params.setMarginEnd(0);
        view.setLayoutParams(params);
        // Padding is then rebound to the insets on all four sides.
        refreshViewPadding(view);
    }

    public void updateViewMargin(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = UiUtil.updateMainLayoutMargin(getActivity(), view);
        if (params == null) {
            HiSearchLog.logErrorMessage("BasePageFragment", "updateViewMargin params is null");
            return;
        }
        // Kept so that onConfigurationChanged can reapply the margins after rotation or resizing.
        this.mContentView = view;
        this.mContentView.setLayoutParams(params);
        this.marginUpdated = true;
        refreshViewPadding(view);
    }

    public void updateViewPadding(View view, boolean keepVerticalPadding) {
        if (view == null) {
            HiSearchLog.logErrorMessage("BasePageFragment", "updateViewPadding targetView is null");
        } else if ((DeviceUtil3.isSideRegionSupported() || BuildEx.VERSION.EMUI_SDK_INT >= 21) && !UiUtil.isFloatingWindowMode(getActivity())) {
            initOnApplyWindowInsets(view, keepVerticalPadding);
        }
    }

    public void refreshViewPadding(View view) {
        updateViewPadding(view, false);
    }

    /**
     * Only views with margin params change. Left and right get the side padding plus the matching
     * inset when present; top and bottom are taken as given.
     */
    public void applyHorizontalMargins(View view, int top, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            int sidePadding = UiUtil.getDimen(2131166440);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (DeviceUtil5.hasDisplayInsets()) {
                // The float insets are added before truncating. For example, side padding 16 with
                // a left inset of 80.0 and a right inset of 0 gives margins of 96 on the left and
                // 16 on the right.
                marginLayoutParams.setMargins((int) (DeviceUtil5.getLeftInset() + ((float) sidePadding)), top, (int) (((float) sidePadding) + DeviceUtil5.getRightInset()), bottom);
            } else {
                marginLayoutParams.setMargins(sidePadding, top, sidePadding, bottom);
            }
            view.setLayoutParams(marginLayoutParams);
        }
    }

    public final void parsePageManager() {
        HiSearchLog.logInfo("BasePageFragment", "parsePageManager", new Object[0]);
        // The walk starts at this fragment, so it counts itself if it implements
        // ChannelController. The nearest match wins.
        for (Fragment fragment = this; fragment != null; fragment = fragment.getParentFragment()) {
            if (fragment instanceof ChannelController) {
                this.pageManager = (ChannelController) fragment;
                break;
            }
        }
        if (this.pageManager == null) {
            HiSearchLog.logErrorMessage("BasePageFragment", "parsePageManagerPrams error, pageManager is null");
        }
    }

    public final void parseSearchManager() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ActivityJumpListener) {
            this.searchManager = (ActivityJumpListener) activity;
        }
        if (this.searchManager == null) {
            HiSearchLog.logErrorMessage("BasePageFragment", "parseSearchManager error, searchManager is null");
        }
    }

    public final void parseResultRegistry() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ModelProvider) {
            this.resultRegistry = (ModelProvider) activity;
        }
        if (this.resultRegistry == null) {
            HiSearchLog.logErrorMessage("BasePageFragment", "parseResultRegistry error, mResultRegistry is null");
        }
    }

    public final void parseDockManager() {
        HiSearchLog.logInfo("BasePageFragment", "parseDockManager", new Object[0]);
        // Same nearest-first walk as parsePageManager, starting at this fragment.
        for (Fragment fragment = this; fragment != null; fragment = fragment.getParentFragment()) {
            if (fragment instanceof CardViewHost2) {
                this.dockManager = (CardViewHost2) fragment;
                break;
            }
        }
        if (this.dockManager == null) {
            HiSearchLog.logErrorMessage("BasePageFragment", "parseDockManager error, DockManager is null");
        }
    }

    /**
     * When keepVerticalPadding is true, only left and right padding come from the safe insets and
     * top and bottom are kept; otherwise all four are set. onSideRegionChanged fires only when the
     * left inset changes.
     */
    public final void initOnApplyWindowInsets(final View view, final boolean keepVerticalPadding) {
        // Setting the listener replaces the view's own inset handling and any earlier listener, so
        // repeated calls do not stack. The insets are returned unconsumed.
        view.setOnApplyWindowInsetsListener((View v, WindowInsets insets) -> {
            try {
                DisplaySideRegionCompat sideRegion = ((WindowManagerCompat.LayoutParamsCompat) null).getDisplaySideRegion(insets);
                if (sideRegion.getSafeInsets() == null) {
                    HiSearchLog.logInfo("BasePageFragment", "initOnApplyWindowInsets sideRegion is null", new Object[0]);
                } else {
                    Rect rect = sideRegion.getSafeInsets();
                    if (keepVerticalPadding) {
                        view.setPadding(rect.left, view.getPaddingTop(), rect.right, view.getPaddingBottom());
                    } else {
                        view.setPadding(rect.left, rect.top, rect.right, rect.bottom);
                    }
                    // The hook runs only on a change, so repeated inset passes with the same left
                    // value do not refire it.
                    if (mSideRegionLeft != rect.left) {
                        mSideRegionLeft = rect.left;
                        onSideRegionChanged();
                    }
                }
            } catch (NoSuchMethodError e) {
                HiSearchLog.logErrorMessage("BasePageFragment", "initOnApplyWindowInsets NoSuchMethodError getDisplaySideRegion");
            }
            return insets;
        });
    }

    /**
     * Recurses through direct children, each of which forwards to its own children. Null params or
     * a detached fragment stop the walk at this level.
     */
    public void onNavigationChanged(NavParams navParams) {
        if (navParams == null || !isAdded()) {
            HiSearchLog.logErrorMessage("BasePageFragment", "onNavigationChanged error");
        } else {
            getChildFragmentManager().getFragments().forEach(fragment -> {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onNavigationChanged(navParams);
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        // The parent chain and the activity are available from attach on, which is why the four
        // lookups run here.
        super.onAttach(context);
        parsePageManager();
        parseSearchManager();
        parseResultRegistry();
        parseDockManager();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Reapplies the margins only if updateViewMargin succeeded before.
        if (this.marginUpdated && this.mContentView != null) {
            updateViewMargin(this.mContentView);
        }
    }

    @Override
    public void onDetach() {
        // Only these two are cleared; resultRegistry and dockManager keep their references after
        // detach.
        this.pageManager = null;
        this.searchManager = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Pushes the current navigation params, from the search manager or its fallback, into this
        // fragment and its children.
        onNavigationChanged(getSearchManager().getNavigationParams());
    }

    /**
     * Visible children are asked depth-first, and anyMatch stops at the first one that consumes.
     * If none does, this fragment's consumeBackPress decides. A detached fragment returns false.
     */
    public boolean dispatchBackPress() {
        if (!isAdded()) {
            return false;
        }
        if (getChildFragmentManager().getFragments().stream().filter(Fragment::isVisible).anyMatch(fragment -> fragment instanceof BaseFragment && ((BaseFragment) fragment).dispatchBackPress()) || consumeBackPress()) {
            return true;
        }
        return false;
    }

    public ChannelController getPageManager() {
        if (this.pageManager != null) {
            return this.pageManager;
        }
        // Callers never get null, but the fallback is a new object on each call, so nothing set on
        // it is kept.
        return new DefaultPageManager();
    }

    /** The home page above this fragment, or null when it is not inside one. */
    public HomeFragment getHomeController() {
        // The walk starts at the parent, so this fragment itself is never returned.
        Fragment fragment = getParentFragment();
        while (fragment != null && !(fragment instanceof HomeFragment)) {
            fragment = fragment.getParentFragment();
        }
        return (HomeFragment) fragment;
    }

    public ActivityJumpListener getSearchManager() {
        if (this.searchManager != null) {
            return this.searchManager;
        }
        return new DefaultSearchManager();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is reported to AppSessionTracker after the framework has stored the hint.
        AppSessionTracker.reportActivityState(this, isVisibleToUser);
    }

    public ModelProvider getResultRegistry() {
        if (this.resultRegistry != null) {
            return this.resultRegistry;
        }
        return new DefaultResultRegistry();
    }

    public CardViewHost2 getDockManager() {
        if (this.dockManager != null) {
            return this.dockManager;
        }
        return new DefaultDockManager();
    }

    /**
     * Reaches only direct children. Deeper levels get the event only if a child calls this method
     * itself.
     */
    public void notifyChildOnPageEnter(boolean isChanged) {
        HiSearchLog.logVerbose("BasePageFragment", "notifyChildOnPageEnter, class:%s, isChanged:%s", getClass().getSimpleName(), Boolean.valueOf(isChanged));
        getChildFragmentManager().getFragments().forEach(fragment -> {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onPageEnter(isChanged);
            }
        });
    }
}

/*
 * Settings screen whose layout depends on two flags that newInstance stores as arguments and
 * onViewCreated2 reads into isSwitchChecked and isWhitePage. When isSwitchChecked is true, a
 * toolbar is shown whose back button finishes the host activity, and back presses go to the base
 * class. Otherwise the toolbar view is hidden and a status-bar spacer is sized. In that mode back
 * presses refresh the dock manager instead, and right-side padding is recomputed when nav
 * parameters or the configuration change. updateListPadding keeps the scroll view's bottom clear
 * of the dock card, the navigation bar and a fixed dimension.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.utils.UiUtil;

/**
 * 设置界面
 */
public class SettingFragment extends SettingBaseFragment {
    /**
     * fromSetting is stored as "from_setting" and isWhitePage as "is_white_page"; onViewCreated2
     * reads both back with false as the default.
     */
    public static SettingFragment newInstance(boolean fromSetting, boolean isWhitePage) {
        SettingFragment settingFragment = new SettingFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_setting", fromSetting);
        bundle.putBoolean("is_white_page", isWhitePage);
        settingFragment.setArguments(bundle);
        return settingFragment;
    }

    /**
     * 返回按钮：关闭所在的Activity
     */
    public final View.OnClickListener onBackClickListener = (view -> {
        // getActivity returns null once the fragment is detached, so a click at that point does
        // nothing.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    });

    @Override
    public boolean onBackPressed() {
        if (isSwitchChecked) {
            return super.onBackPressed();
        }
        // Returning true consumes the press after the dock refresh, so the host is not closed in
        // this mode.
        getDockManager().onRefresh();
        return true;
    }

    @Override
    public void onDockSelect() {
        super.onDockSelect();
        // Before the view exists the exposure update is skipped, so notifyVisibilityChanged is not
        // called too early.
        if (!isViewInitialized()) {
            HiSearchLog.logInfo("SettingFragment", "onRequestRefresh cancel, fragment view not init");
            return;
        }
        updateExposureState();
    }

    @Override
    public void updateExposureState() {
        notifyVisibilityChanged(true, this);
    }

    @Override
    public void onViewCreated2(View rootView, Bundle savedInstanceState) {
        // The flags are set before super.onViewCreated2 runs, so the base call already sees the
        // launch values; with no arguments they keep their current values.
        if (getArguments() != null) {
            isSwitchChecked = getArguments().getBoolean("from_setting", false);
            isWhitePage = getArguments().getBoolean("is_white_page", false);
        }

        super.onViewCreated2(rootView, savedInstanceState);
        UiUtil.enableDisplayCutoutMode(getActivity());

        HiSearchLog.logInfo("SettingFragment", "initView FromSetting = " + isSwitchChecked
                , ", WhitePage = " + isWhitePage);
        if (isSwitchChecked) {
            // 标题栏显示
            setupToolbar(rootView);
        } else {
            // GONE rather than INVISIBLE, so the hidden toolbar takes no layout space.
            rootView.findViewById(2131363561).setVisibility(View.GONE);
            adjustStatusBarHeight(rootView.findViewById(2131363555));
            updateViewMargin(contentLinearLayout);
        }
    }

    @Override
    public void applyNavParams(NavParams navParams) {
        if (navParams == null) {
            return;
        }
        // Right padding for the navigation bar is only checked outside the toolbar mode and when
        // navParams is not vertical; checkFullScreenLayout reports its result to
        // updateNavBarPadding.
        if (!isSwitchChecked && !navParams.isVertical()) {
            UiUtil.checkFullScreenLayout(getActivity(), this::updateNavBarPadding);
        }
        updateListPadding(navParams);
        updateViewMargin(contentLinearLayout);
    }

    public final void updateNavBarPadding(boolean isFullScreenLayout) {
        // A full-screen layout clears all padding.
        if (isFullScreenLayout) {
            contentLayout.setPadding(0, 0, 0,
                    0);
        } else {
            Context context = getContext();
            if (context != null) {
                // A global setting of 0, which is also the default when the setting is absent,
                // counts as a real navigation bar, and then the bar height becomes the right
                // padding; any other value gives 0. Example: setting 0 and bar height 126 px give
                // right padding 126.
                boolean isRealNavigation = Settings.Global.getInt(context.getContentResolver(),
                        "navigationbar_is_min", 0) == 0;
                int navBarHeight = DeviceUtil5.getNavigationBarSize(getActivity(), 2);
                int rightPadding = isRealNavigation ? navBarHeight : 0;
                contentLayout.setPadding(0, 0, rightPadding, 0);
            }
        }
    }

    /**
     * 给设置部分的scrollview底部留出卡片和导航栏的空间
     *
     * @param navParams 导航栏参数
     */
    public final void updateListPadding(NavParams navParams) {
        // Nothing is padded while the scroll view has not been set.
        if (statusScrollView != null) {
            int cardPadding = 0;
            int keyboardPadding = 0;
            CardViewHost2 cardController = getDockManager();
            // The card adds padding only while it is showing, and its position value is used
            // directly as pixels.
            if (cardController.isShowing()) {
                cardPadding = cardController.getCardPosition();
            }
            int convertValue = getResources().getDimensionPixelSize(2131166389);
            // The nav height only counts when the bar is both shown and vertical.
            if (navParams.isNavShow() && navParams.isVertical()) {
                keyboardPadding = navParams.getNavHeight();
            }
            int paddingTop = (int) getResources().getDimension(2131166449);
            // Example: card position 300, nav height 0 and a dimension of 48 px give a bottom
            // padding of 348. setClipToPadding(false) lets content scroll into the padded area.
            statusScrollView.setPadding(0, paddingTop, 0, cardPadding + keyboardPadding + convertValue);
            statusScrollView.setClipToPadding(false);
        }
    }

    public final void setupToolbar(View rootView) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(2131363561);
        toolbar.setTitle(getString(com.facebook.yoga.R.string.app_name));
        toolbar.setNavigationContentDescription(2131821743);

        // A missing icon resource is caught so setup does not crash, but the back listener and
        // background color set after it are then skipped as well.
        try {
            if (AndroidPublicUtils.isAlternateVendor()) {
                toolbar.setNavigationIcon(33751078);
            } else {
                toolbar.setNavigationIcon(33751078);
            }
            toolbar.setNavigationOnClickListener(onBackClickListener);
            toolbar.setBackgroundColor(UiUtil.getPrimaryTextColor(mContext));
        } catch (Resources.NotFoundException exception) {
            HiSearchLog.logErrorMessage("SettingFragment", "toolbar setNavigation error");
        }
    }

    public final void adjustStatusBarHeight(View statusBackground) {
        if (statusBackground == null) {
            return;
        }

        FragmentActivity fragmentActivity = getActivity();
        int calculatedHeight = 0;
        // The height stays 0, collapsing the spacer, unless the status bar is not skipped and the
        // activity uses a full-screen layout.
        boolean shouldCalculate = (!DeviceUtil5.shouldSkipStatusBar()
                && UiUtil.isFullScreenLayout(fragmentActivity));
        if (shouldCalculate) {
            calculatedHeight = UiUtil.getStatusBarHeight((Context) fragmentActivity);
        }

        ViewGroup.LayoutParams layoutParams = statusBackground.getLayoutParams();
        layoutParams.height = calculatedHeight;
        statusBackground.setLayoutParams(layoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only the mode without a toolbar recalculates padding and margins after a configuration
        // change.
        if (!isSwitchChecked) {
            UiUtil.checkFullScreenLayout(getActivity(), this::updateNavBarPadding);
            updateViewMargin(contentLinearLayout);
        }
    }
}

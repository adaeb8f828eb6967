/*
 * Shared base for the app's screens that ties window insets, theme refresh, navigation bar state
 * and back-key routing into the activity lifecycle. onCreate refreshes the theme and registers its
 * broadcast receiver, installs the insets listener for some screens, computes navParams and starts
 * watching the nav-bar minimized setting. onDestroy releases these again. navParams is recomputed
 * on create, on configuration and multi-window changes and on observer callbacks, and subclasses
 * are then told through onNavChanged. The static stopped and pressedHome flags are shared by every
 * instance and drive onStop, which may start a self-kill countdown and report an exit. Subclasses
 * adjust behaviour through shouldApplyInsets, setContentPadding, isBackInterceptable and
 * onNavChanged.
 */
package com.huawei.search.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.search.HomeActivity;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.preference.GlobalSearchResultSetting;
import com.huawei.search.receiver.ApplyThemeReceiver;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.utils.UiUtil;

import unnamed.DeviceUtil;
import unnamed.ModelProvider;
import unnamed.ScreenMetrics;
import unnamed.BaseFragment;
import unnamed.KillSelfManager;
import unnamed.LauncherRegistry;
import unnamed.ReporterManager;
import unnamed.ContentResolverCompat;
import unnamed.DeviceUtil3;
import unnamed.ScreenSizeUtils;
import unnamed.UserHandleHelper;
import unnamed.DisplaySideRegionHolder;
import unnamed.ThemeManager;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.WindowUtil;
import unnamed.ChildModeUtil;

/**
 * <功能描述>Base Activity
 *
 */
public class BaseActivity extends FragmentActivity implements ModelProvider {
    private static final String TAG = "BAty";

    /**
     * 当前页面导航栏的信息
     */
    public NavParams navParams;

    /**
     * In multi-window mode this switch will be set to true.
     */
    public boolean inMultiWindowMode;

    /**
     * Static, so one value is shared by every activity instance and read through the static
     * getters below.
     */
    public static int cachedInsetLeft = 0;
    public static int cachedInsetRight = 0;

    /**
     * store the state whether this activity is stopped
     */
    public static boolean stopped = false;

    /**
     * store the state whether this activity is in pressedhome
     */
    public static boolean pressedHome = false;

    /**
     * Created by registerThemeReceiver during onCreate; the null check in onDestroy covers the
     * case where that registration never ran.
     */
    public ApplyThemeReceiver themeReceiver = null;

    /**
     * Registered with this activity in onCreate and released first in onDestroy; getModel hands it
     * out to satisfy ModelProvider.
     */
    public final LauncherRegistry themeListener = new LauncherRegistry();

    /**
     * Watches the nav-bar minimized setting registered in registerNavObserver. Its Handler is
     * bound to the main looper, so onChange runs on the UI thread, where subclasses may touch
     * views in onNavChanged.
     */
    public final ContentObserver navBarObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            HiSearchLog.logVerbose(TAG, "Nav is change");
            // navParams is refreshed before onNavChanged so subclasses read the new values.
            refreshNavParams(BaseActivity.this);
            onNavChanged();
        }
    };

    /**
     * 刷新指定页面的导航栏信息
     *
     * @param activity BaseActivity
     */
    public static void refreshNavParams(BaseActivity activity) {
        activity.updateNavParams();
    }

    /**
     * Insets listener body: it reads the display side region's safe rect and pads content so it
     * clears the left and right edges. It returns the incoming insets on every path, so it only
     * changes padding and never consumes them. It exits early when there is no safe rect, when the
     * left inset is 0 or less, when the window is null, or when the subclass opts out.
     * NoSuchMethodError is caught so a platform without the side-region method just logs and keeps
     * the insets. Example: rect left 80 and right 80 on an ordinary screen gives decor padding
     * (80, 0, 80, 0).
     */
    public WindowInsets applyWindowInsets(WindowInsets insets, Window window, BaseActivity activity) {
        try {
            // 获取屏幕侧边区域
            DisplaySideRegionHolder displaySideRegion =
                    ((WindowUtil.WindowParamsBuilder) null).getDisplaySideRegion(insets);
            if (displaySideRegion.getSafeInsets2() == null) {
                HiSearchLog.logInfo(TAG, "sideRegion null");
                return insets;
            }
            Rect rect = displaySideRegion.getSafeInsets2();
            HiSearchLog.logInfo(TAG, "insets,l: " + rect.left + ",r: " + rect.right);
            // Only a positive left inset triggers padding; the right inset is applied only
            // together with it.
            if (rect.left <= 0) {
                return insets;
            }
            if (window == null) {
                HiSearchLog.logInfo(TAG, "window null");
                return insets;
            }
            View rootView = window.getDecorView();
            if (rootView != null) {
                // 由子类决定是否要做insets处理
                if (!shouldApplyInsets()) {
                    return insets;
                }
                if (activity instanceof HwHiSearchLicenseActivity) {
                    Resources resources = activity.getResources();
                    int padding = resources.getDimensionPixelSize(2131166480);
                    HiSearchLog.logInfo(TAG, "m:getWindowInsets HwHiSearchLicenseActivity");
                    // The license screen gets an extra dimension added on both sides, on top of
                    // the safe insets; top and bottom padding are reset to 0.
                    rootView.setPadding(rect.left + padding, 0, rect.right + padding, 0);
                } else if (activity instanceof SettingActivity || activity instanceof SearchEngineSettingActivity
                        || activity instanceof GlobalSearchResultSetting || activity instanceof CategorySettingActivity
                        || activity instanceof H5DetailSdkActivity) {
                    // These screens override setContentPadding to pad an inner layout instead of
                    // the decor view; the base implementation does nothing.
                    activity.setContentPadding(rect.left, rect.right);
                } else {
                    rootView.setPadding(rect.left, 0, rect.right, 0);
                }
            }
        } catch (NoSuchMethodError error) {
            HiSearchLog.logErrorMessage(TAG, "NoMethodError getDSR");
        }
        return insets;
    }

    /**
     * 设置Activity左右padding
     *
     * @param start 左边的padding
     * @param end 右边的padding
     */
    public void setContentPadding(int start, int end) {

    }

    /**
     * get cachedInsetLeft
     *
     * @return cachedInsetLeft
     */
    public static int getCachedInsetLeft() {
        return cachedInsetLeft;
    }

    /**
     * get cachedInsetRight
     *
     * @return cachedInsetRight
     */
    public static int getCachedInsetRight() {
        return cachedInsetRight;
    }

    public static void setNavHidden(boolean isNavHidden) {
    }

    /**
     * get pressedHome
     *
     * @return pressedHome
     */
    public static boolean isPressedHome() {
        return pressedHome;
    }

    /**
     * set pressedHome
     */
    public static void setPressedHome(boolean press) {
        pressedHome = press;
    }

    /**
     * get stopped
     *
     * @return stopped
     */
    public static boolean isStopped() {
        // Every read is logged.
        HiSearchLog.logInfo(TAG, stopped + "");
        return stopped;
    }

    /**
     * set stopped
     */
    public static void setStopped(boolean isStopped) {
        stopped = isStopped;
    }

    /**
     * get navParams
     *
     * @return NavParams
     */
    public NavParams getNavParams() {
        return navParams;
    }

    @Override
    public LauncherRegistry getModel() {
        return themeListener;
    }

    /**
     * Compares by identity with the top activity that DeviceUtil5 tracks; returns true when
     * something else, or nothing, is on top.
     */
    public final boolean isNotTopActivity(Activity context) {
        return DeviceUtil5.getTopActivity() != context;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the DOWN event of BACK is routed through consumeBackKey; the matching UP event
        // still goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (consumeBackKey()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public Resources getResources() {
        // Runs on every call. In the special mode a font scale of 1.75 or more makes it reset the
        // shared Resources configuration in place to defaults, which clears every field, not only
        // fontScale. Example: fontScale 2.0 is reset, while 1.5 is returned unchanged.
        Resources resources = super.getResources();
        if (!DeviceUtil5.isSpecialMode()) {
            return resources;
        }
        if (resources != null && resources.getConfiguration().fontScale >= 1.75F) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }

        return resources;
    }

    /**
     * Visible BaseFragments get the first chance at Back. anyMatch stops at the first one whose
     * dispatchBackPress returns true, so later fragments are not asked. If none consumes it, the
     * subclass hook decides.
     */
    public final boolean consumeBackKey() {
        /**
         * 先判断是否有BaseFragment打开，如果有，直接关闭BaseFragment
         */
        boolean anyMatch = getSupportFragmentManager().getFragments().stream()
                .filter(Fragment::isVisible)
                .anyMatch(fragment -> {
                    if (fragment instanceof BaseFragment) {
                        return ((BaseFragment) fragment).dispatchBackPress();
                    }
                    return false;
                });
        if (anyMatch) {
            return true;
        }
        return isBackInterceptable();
    }

    /**
     * 提供给子类可覆写的方法，便于自行决定是否拦截返回键
     *
     * @return true 拦截Back键
     */
    public boolean isBackInterceptable() {
        return false;
    }

    /**
     * Configures the window and registers the window insets listener.
     */
    public final void setupWindowInsets() {
        // Applies the display side mode to the window attributes through the builder, then
        // installs applyWindowInsets as the decor view's insets listener. onCreate calls this only
        // for HomeActivity or when the new style is off. A missing setDisplaySideMode method is
        // logged and setup continues.
        Window window = getWindow();
        if (window == null) {
            HiSearchLog.logErrorMessage(TAG, "m:initOnApplyWindowInsets window is null");
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        WindowUtil.WindowParamsBuilder builder = new WindowUtil.WindowParamsBuilder(params);
        try {
            builder.setDisplaySideMode(((WindowUtil.WindowParamsBuilder) null).displaySideMode);
        } catch (NoSuchMethodError error) {
            HiSearchLog.logErrorMessage(TAG, "NoMethodError setDSM");
        }

        // 由子类决定是否要做insets处理
        if (!shouldApplyInsets()) {
            // Opting out here means no listener is installed at all, so applyWindowInsets never
            // runs for this activity.
            return;
        }
        window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyWindowInsets(insets, window, this));
    }

    /**
     * Override this method to specify whether insets should be applied
     *
     * @return should this activity apply window insets to rootView
     */
    public boolean shouldApplyInsets() {
        return true;
    }

    /**
     * make the activity go back to the desktop,not to the first activity
     *
     * @param nonRoot If false then this only works if the activity is the root
     *                of a task; if true it will work for any activity in
     *                a task.
     * @return whether the task was moved, false on error
     */
    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Any exception from the framework call is logged and reported as false, so callers treat
        // it like a task that did not move.
        boolean back = false;
        try {
            back = super.moveTaskToBack(nonRoot);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "moveTaskToBack error");
        }
        return back;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        // Caches are cleared and screen metrics re-initialised before super, so code that runs
        // during the change sees fresh values. Nav params are recomputed here only outside
        // multi-window; onMultiWindowModeChanged recomputes them for that case.
        UiUtil.clearCaches();
        ScreenMetrics.getInstance().init(this);
        super.onConfigurationChanged(newConfiguration);
        if (!UiUtil.isInMultiWindow(this)) {
            updateNavParams();
            onNavChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: inMultiWindowMode must be set before updateNavParams, which forces
        // empty nav params in multi-window, and the observer is registered only after the first
        // computation.
        super.onCreate(savedInstanceState);
        registerThemeReceiver();
        if (this instanceof HomeActivity || !DeviceUtil3.isNewStyle()) {
            setupWindowInsets();
        }
        DeviceUtil5.setupWindow(this, getWindow());
        inMultiWindowMode = UiUtil.isInMultiWindow(this);
        themeListener.register(this);
        updateNavParams();
        registerNavObserver();
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate: the theme listener, the theme receiver and the nav observer are
        // released, and the shared pressedHome flag is cleared.
        themeListener.release();
        super.onDestroy();
        setPressedHome(false);
        UiUtil.clearCaches();

        // 资源清理
        ThemeManager.getInstance().release();

        if (themeReceiver != null) {
            unregisterReceiver(themeReceiver);
        }
        unregisterNavObserver();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // The field is updated before updateNavParams because that method reads it to decide
        // whether a nav bar is counted.
        inMultiWindowMode = isInMultiWindowMode;
        updateNavParams();
        HiSearchLog.logVerbose(TAG, "onMultiWindowModeChanged height = " + navParams.getNavHeight());
        onNavChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In the new style the Up arrow acts like Back; otherwise the framework default handles
        // it.
        if (DeviceUtil3.isNewStyle() && item != null && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // The whole body is inside the try, so if super.onResume throws, the exception is logged
        // and the flag resets below are skipped. A resume clears stopped and pressedHome and
        // cancels any self-kill countdown that onStop started, but only when app state exists.
        try {
            super.onResume();
            HiSearchLog.logInfo(TAG, "onResume");
            setStopped(false);
            setPressedHome(false);
            setNavHidden(false);
            if (hasAppState()) {
                KillSelfManager.cancelKillSelf();
            }
            ChildModeUtil.onActivityResume();
        } catch (IllegalArgumentException illegalException) {
            HiSearchLog.logErrorMessage(TAG, "onResume illegalArgumentException");
        } catch (Exception exception) {
            HiSearchLog.logErrorMessage(TAG, "onResume exception");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        HiSearchLog.logInfo(TAG, "onStop=" + isPressedHome());
        // pressedHome is cleared before handlePressedHome runs, because that method may set it
        // again.
        if (isPressedHome()) {
            setPressedHome(false);
            handlePressedHome();
        }
        // stopped is set after handlePressedHome, so that method sees the stopped value left by
        // the previous stop or resume.
        setStopped(true);
        // Screen state is read once and reused for the child-mode hook, the countdown and the exit
        // report.
        boolean isScreenOn = UiUtil.isScreenOn(this);
        if (!isScreenOn) {
            ChildModeUtil.onScreenOff();
        }
        boolean isForeground = isNotTopActivity(this);
        HiSearchLog.logInfo(TAG, "is Foreground :" + isForeground);
        // Runs only while DeviceUtil5 still reports this activity as the top one, so stopping
        // because another tracked activity came on top skips it. The countdown and exit report
        // also need the screen on, so a stop caused by the screen turning off starts neither.
        if (!isForeground) {
            UiUtil.refreshMockWorkspace();
            if (hasAppState() && isScreenOn) {
                KillSelfManager.startKillSelfCountdown();
            }
            if (isScreenOn) {
                ReporterManager.getInstance().reportExit(0);
            }
        }
    }

    /**
     * True only when the application singleton and its workspace both exist; it gates starting and
     * cancelling the self-kill countdown.
     */
    public final boolean hasAppState() {
        return HwSearchApp.getInstance() != null && HwSearchApp.getInstance().getWorkspace() != null;
    }

    public void onNavChanged() {
    }

    /**
     * Only logs when init succeeded or the activity is already marked stopped; otherwise it sets
     * pressedHome again so the next onStop handles it once more.
     */
    public void handlePressedHome() {
        if (HwSearchApp.isInitSuccess() || isStopped()) {
            HiSearchLog.logInfo(TAG, "pressedHome pause");
        } else {
            HiSearchLog.logInfo(TAG, "pressedHome else");
            setPressedHome(true);
        }
    }

    /**
     * 监听Nav隐藏状态
     */
    public final void registerNavObserver() {
        // The settings key name is read by reflection from a static field. If it is not a
        // non-empty String, no observer is registered and navBarObserver never fires, so navParams
        // then changes only on lifecycle events. It observes the current user, and any failure is
        // logged rather than thrown.
        try {
            String navigationbarIsMin = null;
            Object value = DeviceUtil5.getStaticFieldValue("com.huawei.android.provider.SettingsEx$System",
                    "NAVIGATIONBAR_IS_MIN", null);
            if (value instanceof String) {
                navigationbarIsMin = (String) value;
            } else {
                HiSearchLog.logErrorMessage(TAG, "initNavBarHideObserver navigationbarIsMin not string");
            }
            if (TextUtils.isEmpty(navigationbarIsMin)) {
                HiSearchLog.logInfo(TAG, "initNavBarHideObserver failed navBarIsMin is null");
                return;
            }
            Uri navIsMinUri = Settings.Global.getUriFor(navigationbarIsMin);
            ContentResolverCompat.registerContentObserver(getContentResolver(), navIsMinUri, false, navBarObserver,
                    UserHandleHelper.USER_CURRENT);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "initNavBarHideObserver failed");
        }
    }

    /**
     * Refreshes the theme once right away, then registers for the theme-applied broadcast.
     * onCreate calls it before any view setup.
     */
    public final void registerThemeReceiver() {
        /**
         * 主动刷新
         */
        ThemeManager.getInstance().refresh(this);

        /**
         * 注册广播
         */
        themeReceiver = new ApplyThemeReceiver();
        IntentFilter counterActionFilter = new IntentFilter("com.huawei.android.thememanager.applytheme");
        registerReceiver(themeReceiver, counterActionFilter);
    }

    public final void unregisterNavObserver() {
        try {
            // Failures while unregistering are logged so onDestroy can finish.
            getContentResolver().unregisterContentObserver(navBarObserver);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "registerNavContentObserver, unregister error");
        }
    }

    /**
     * 更新页面导航栏的一些信息
     */
    public final void updateNavParams() {
        // Derives navParams from device, window and setting state. Special mode, multi-window or a
        // pad device give (false, portrait, 0). A nonzero navigationbar_is_min gives (true, true,
        // height type 1) when ScreenSizeUtils.isTahitiSupported is true, and (false, portrait, 0)
        // otherwise. Portrait gives (true, true, height type 1). Example in landscape with bar
        // type 1 and the bar not docked: NavParams(true, false, getNavigationBarHeight(this, 2)).
        boolean padDevice = DeviceUtil.isPadDevice();
        int orientation = this.getResources().getConfiguration().orientation;
        boolean navBarDock = orientation == Configuration.ORIENTATION_PORTRAIT;

        if (DeviceUtil5.isSpecialMode() || inMultiWindowMode || padDevice) {
            navParams = new NavParams(false, navBarDock, 0);
            return;
        }

        int navBarVisibility =
                Settings.Global.getInt(getContentResolver(), "navigationbar_is_min", 0);
        boolean isNavHide = (navBarVisibility != 0);
        if (ScreenSizeUtils.isTahitiSupported() && isNavHide) {
            int navBarHeight = DeviceUtil5.getNavigationBarHeight(this, 1);
            navParams = new NavParams(true, true, navBarHeight);
            return;
        }
        if (navBarVisibility != 0) {
            navParams = new NavParams(false, navBarDock, 0);
            return;
        }
        switch (orientation) {
            // 垂直
            case Configuration.ORIENTATION_PORTRAIT:
                navBarDock = true;
                int navBarHeight = DeviceUtil5.getNavigationBarHeight(this, 1);
                navParams = new NavParams(true, navBarDock, navBarHeight);
                break;
            // 水平
            case Configuration.ORIENTATION_LANDSCAPE:
                int type = DeviceUtil5.getNavigationBarType(this);
                if (type == 2 || type == 0) {
                    navBarHeight = DeviceUtil5.getNavigationBarHeight(this, 1);
                    navBarDock = true;
                } else if (!DeviceUtil5.isLandscapeNavBarDocked()) {
                    navBarHeight = DeviceUtil5.getNavigationBarHeight(this, 2);
                    navBarDock = false;
                } else if (!DeviceUtil5.isWideLayout()) {
                    // Not a wide layout: no nav params, with the default dock value.
                    navParams = new NavParams(false, navBarDock, 0);
                    return;
                } else {
                    navBarHeight = DeviceUtil5.getNavigationBarHeight(this, 2);
                    navBarDock = true;
                }
                navParams = new NavParams(true, navBarDock, navBarHeight);
                break;
            default:
                // Covers an undefined orientation: no nav bar and not docked.
                navParams = new NavParams(false, false, 0);
                break;
        }
    }

    /**
     * sets up the action bar related configurations
     *
     * @param title Title
     */
    public void setActionBarTitle(String title) {
        // Uses the framework ActionBar, which is null when the window has none. Setting
        // DISPLAY_HOME_AS_UP makes the home item reach onOptionsItemSelected.
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            HiSearchLog.logErrorMessage(TAG, "actionBar is null");
            return;
        }
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setTitle(title);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
    }
}

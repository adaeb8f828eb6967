/*
 * Hosts the main search screen: it swaps between two fragments in one container, forwards search,
 * deep-link and query requests from the presenter to whichever fragment is current, and keeps the
 * window background, system bars and the two nav-bar placeholder views in step with night mode,
 * gradient state, PC mode and docker display. onCreate inflates views, runs startup setup,
 * registers receivers and queues an idle handler for deferred init before handing the intent to
 * the presenter; onDestroy undoes the registrations and releases shared singletons.
 * currentFragment, replaced by every showFragment call, is the state most forwarding methods read,
 * while gradientBgEnabled, written only in setKeyboardVisible, drives background and bar coloring.
 * In PC mode this activity fills the app's current-activity slot instead of its home-activity
 * slot.
 */
package com.huawei.search;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.quickcard.utils.FullScreenController;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.StartupInfo;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.receiver.AccountReceiver;
import com.huawei.search.receiver.HomeWatcherReceiver;
import com.huawei.search.receiver.SystemBehaviorReceiver;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.ui.appwidget.WidgetCallbackReceiver;
import com.huawei.search.ui.base.mvp.BaseMvpActivity;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.MainBgFrameLayout;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.EventDispatcher;
import unnamed.LauncherWidgetHelper;
import unnamed.MaintainReporterManager;
import unnamed.ThreadPoolManager;
import unnamed.WidgetManager;
import unnamed.FragmentHelper;
import unnamed.SearchView;
import unnamed.ScreenMetrics;
import unnamed.BaseFragment;
import unnamed.DeviceFlagUtils;
import unnamed.PcActivityStack;
import unnamed.RecentTaskUtil;
import unnamed.ActivityJumpListener;
import unnamed.GuideLayerHelper;
import unnamed.BaseMinimizeFragment;
import unnamed.GuideStateManager;
import unnamed.AppSortManager;
import unnamed.ActivityStateManager;
import unnamed.ResultCallback3;
import unnamed.ChainNode;
import unnamed.SharedPrefsUtil;
import unnamed.ActionLinkUtil;
import unnamed.AllCategoryDataUtil;
import unnamed.ReporterManager;
import unnamed.HotAppExposeUtil;
import unnamed.DeviceUtil3;
import unnamed.SearchLocationManager;
import unnamed.ImmersiveHelper;
import unnamed.ThemeManager;
import unnamed.MediaSearchFragment;
import unnamed.SuggestAppDao;
import unnamed.NavVisibilityListener;
import unnamed.HomeFragment;
import unnamed.KeyboardUtil;
import unnamed.SnapshotReporter;
import unnamed.RetryCallback;
import unnamed.DownloadManager;
import unnamed.CardAdIdUtil;
import unnamed.BgManager;
import unnamed.PredictSuggestedMapping;
import unnamed.SearchBarHelper;
import unnamed.HotAppManager;
import unnamed.HomePresenter2;
import unnamed.ContextAwareHelper;
import unnamed.NetworkDialogHelper;
import unnamed.QuickCardManager;
import unnamed.PackageUtil;
import unnamed.VideoUtils;
import unnamed.RxEventBus;
import unnamed.Utilities;
import unnamed.RenderPresetResourceHelper;
import unnamed.FloatingIconUtil;
import unnamed.HuaweiAccount;
import unnamed.DeviceUtil5;
import unnamed.ColorUtils2;
import unnamed.AppConfig4;
import unnamed.HiSearchLog;
import unnamed.ServiceRegistry;
import unnamed.GridColumnHelper;
import unnamed.WindowUtil;
import unnamed.WallpaperBlurCompat;
import unnamed.PushDialogFragment;
import unnamed.DataSyncHelper;
import unnamed.MessageEvent;

@SuppressLint("Registered")
public class HomeActivity extends BaseMvpActivity<HomePresenter2> implements SearchView, ActivityJumpListener {
    /**
     * Registered in registerReceivers and unregistered in unregisterReceivers from onDestroy; the
     * same pairing holds for the other two system receivers below.
     */
    public AccountReceiver accountReceiver;
    /**
     * Fragment last returned by showFragment; null until the first showFragment call. The
     * instanceof checks used to reach it also cover the null case, so forwarding methods silently
     * drop requests while it is null or a different fragment type.
     */
    public BaseFragment<?> currentFragment;
    /**
     * Reset in onCreate and again in onResume; only used to log how many milliseconds each of
     * those methods took.
     */
    public long startTimeMillis;
    /**
     * Handed to the presenter in onResume and then cleared, so only the first resume after
     * onCreate passes true.
     */
    public boolean firstResume = true;
    public SystemBehaviorReceiver systemBehaviorReceiver;
    public HomeWatcherReceiver homeWatcherReceiver;
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Assigned in initViews; every background, outline and click method dereferences it, so
     * initViews must run before them.
     */
    public MainBgFrameLayout mainBgLayout;
    /**
     * Placeholder for a vertical navigation bar; updateNavBar picks it when NavParams reports a
     * vertical layout.
     */
    public View navBarPrimary;
    /**
     * Placeholder for a horizontal navigation bar, shown only when the bar sits at the bottom.
     */
    public View navBarSecondary;

    /**
     * Local-only receiver, registered for "action_jump_result_tab". It switches to the result tab
     * only while the result page is not already showing, so the same broadcast received on the
     * result page is ignored.
     */
    public final BroadcastReceiver jumpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                HiSearchLog.logErrorMessage("HiSearchHomeActivity", "mBroadcastReceiver intent is null");
                return;
            }
            SafeIntent safeIntent = new SafeIntent(intent);
            if ("action_jump_result_tab".equals(safeIntent.getAction())
                && getCurrentPageType() != ActionLinkUtil.PageType.RESULT_PAGE) {
                HiSearchLog.logInfo("HiSearchHomeActivity", "jumpResultChannel mBroadcastReceiver home page jump results page");
                int resultTabKey = safeIntent.getIntExtra("resultTabKey", 0);
                String queryField = safeIntent.getStringExtra("keyword");
                String querySource = safeIntent.getStringExtra("querySource");
                ReporterManager.getInstance().setSearchInfo("home", "", "page_home");
                // A missing or empty querySource falls back to "topicCard" as the report source
                // passed to jumpToResultTab.
                if (TextUtils.isEmpty(querySource)) {
                    jumpToResultTab(resultTabKey, queryField, "topicCard");
                } else {
                    jumpToResultTab(resultTabKey, queryField, querySource);
                }
            }
        }
    };

    /**
     * Written only by setKeyboardVisible and saved in onSaveInstanceState; read by the background,
     * window-flag and bar-color code.
     */
    public boolean gradientBgEnabled;
    /**
     * Queued in onCreate and run once the main looper first goes idle, which keeps preset
     * resources, presenter.delayInit and the sync writes off the startup path. Returning false
     * removes it after that single run; the sync values and init flag are only written when logged
     * in.
     */
    public final MessageQueue.IdleHandler initIdleHandler = () -> {
        RenderPresetResourceHelper.initBuiltInPresetResource();
        presenter.delayInit(HomeActivity.this);
        if (DeviceUtil5.isLoggedIn()) {
            DataSyncHelper.getInstance().putValue(DeviceUtil3.getDeviceId());
            DataSyncHelper.getInstance().putValue(AppConfig4.getSyncKey(), true);
            DeviceUtil5.setInitDone(true);
        }
        return false;
    };
    /**
     * Queued by scheduleIdleCleanup; returning false makes each queued instance run once. The
     * argument 4 matches the canAddWidget(4) check that gates queueing.
     */
    public final MessageQueue.IdleHandler cleanupIdleHandler = () -> {
        LauncherWidgetHelper.tryAddWidget(4);
        LauncherWidgetHelper.resetWidgetFlags();
        return false;
    };
    /**
     * Passed to the network dialog so its retry action refreshes the page through the presenter.
     */
    public final RetryCallback presenterCallback = () -> presenter.refreshPage();

    /**
     * Network dialog created by showSearchHome; dismissDialogAndCleanup dismisses it before a
     * replacement is created and again in onDestroy.
     */
    public AlertDialog dialog;
    /**
     * Registered with BgManager in registerReceivers. Drawable changes go through setBgDrawable,
     * which ignores them while the gradient is off or the layout is unset.
     */
    public final BgManager.Listener bgListener = new BgManager.Listener() {
        @Override
        public void onDrawableChanged(Drawable drawable) {
            setBackgroundDrawable(HomeActivity.this, drawable);
        }

        @Override
        public void onEnabledChanged(boolean enabled) {
            // When the layout is not set, the enable change is dropped rather than stored.
            if (getMainBgFrameLayout(HomeActivity.this) != null) {
                getMainBgFrameLayout(HomeActivity.this).setNeedGradientBg(enabled);
                getMainBgFrameLayout(HomeActivity.this).invalidate();
            }
        }
    };
    /**
     * Carries only the delayed widget refresh; onDestroy removes all of its pending callbacks, so
     * a refresh still queued at that point does not run.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Scheduled in onResume and cancelled in onPause.
     */
    public final SnapshotReporter lifecycleTracker = new SnapshotReporter();
    /**
     * Registered through KeyboardUtil in registerReceivers and removed in unregisterReceivers.
     * Each visibility change is reported, and hiding also resets the predict mapping and the home
     * fragment's scored view; event 129 carries the new visibility either way.
     */
    public final NavVisibilityListener keyboardListener = new NavVisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean visible) {
            applyBarState(HomeActivity.this, visible);
            if (!visible) {
                HiSearchLog.logInfo("HiSearchHomeActivity", "mKeyboardListener hide keyboad");
                if (getCurrentFragment(HomeActivity.this) instanceof HomeFragment) {
                    PredictSuggestedMapping.setInitialized(false);
                    ((HomeFragment) getCurrentFragment(HomeActivity.this)).hideSearchScored();
                }
            }
            RxEventBus.getInstance().post(MessageEvent.of(129, Boolean.valueOf(visible)));
        }
    };

    /**
     * The hashCode switch narrows the tag and equals confirms it, guarding against hash
     * collisions. Only "fragment_tag_start" sets b to 0 and yields a MediaSearchFragment;
     * "fragment_tag_home" and any unknown tag yield a HomeFragment. A null tag throws at hashCode.
     */
    public final BaseMinimizeFragment<?> createFragment(String tag) {
        byte b = -1;
        switch (tag.hashCode()) {
            case 205947982:
                if (tag.equals("fragment_tag_start")) {
                    b = 0;
                    break;
                }
                break;
            case -1656256653:
                if (tag.equals("fragment_tag_home")) {
                    b = 1;
                    break;
                }
                break;
        }
        if (b != 0) {
            return HomeFragment.newInstance();
        }
        return MediaSearchFragment.newInstance();
    }

    /**
     * Empty here and open for subclasses; setKeyboardVisible calls it with false each time the
     * gradient state flips.
     */
    public void onGradientChanged(boolean enable) {
    }

    /** Outside compact mode, the status bar icons turn dark or light for the page under them. */
    public void updateStatusBar(boolean immersive, boolean darkIcons) {
        // Non-immersive calls change nothing. Otherwise only the light-status-bar bit is set or
        // cleared and every other visibility bit is kept; darkIcons true sets the bit, which gives
        // dark icons.
        if (!immersive) {
            return;
        }
        View decorView = getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public HomePresenter2 createPresenter() {
        return new HomePresenter2();
    }

    /*
     * 更新背景：非PC模式的夜间模式下，若不支持背景模糊或未启用渐变背景，直接使用黑色背景
     */
    public final void updateBackground(boolean forceLightBackground) {
        // Restores full opacity before any branch, so every return path leaves the layout opaque.
        mainBgLayout.setAlpha(1.0f);
        boolean isNightMode = UiUtil.isNightMode(this);
        boolean isBlurSupported = WallpaperBlurCompat.isBlurSupported();
        if (!DeviceUtil5.isPcMode() && isNightMode && (!isBlurSupported || !gradientBgEnabled)) {
            mainBgLayout.setBackgroundColor(Color.BLACK);
            return;
        }

        // PC mode runs the subclass hook and rounds the corners, and skips the color and
        // window-parameter steps.
        if (DeviceUtil5.isPcMode()) {
            onBgUpdated();
            setRoundedOutline();
            return;
        }

        // A solid color is set when the gradient is off or a light background is forced: gradient
        // on picks the first resource, off the second. Example: gradient on with force false sets
        // no color, so the gradient drawable already on the layout stays visible.
        if (!gradientBgEnabled || forceLightBackground) {
            int colorRes = gradientBgEnabled ? 2131099847 : 2131100861;
            mainBgLayout.setBackgroundColor(getColor(colorRes));
        }
        // Both calls below return early in their own off cases, so the phone path can always reach
        // them.
        releaseBgResources();
        updateWindowParams();
    }

    /**
     * Asks BgManager to refresh the background, but only outside PC mode and while the gradient is
     * on.
     */
    public final void releaseBgResources() {
        if (DeviceUtil5.isPcMode() || !gradientBgEnabled) {
            return;
        }
        BgManager.getInstance().updateBackground();
    }

    /**
     * Runs after super.onDestroy. The PC subclass releases only in PC mode. The phone activity
     * releases only outside PC mode and only if it is still the instance registered with the app,
     * so an older instance destroyed after a newer one registered leaves the shared resources in
     * place.
     */
    public final void finishHomeCleanup() {
        if (this instanceof PcHomeActivity) {
            if (!DeviceUtil5.isPcMode()) {
                return;
            }
        } else {
            HomeActivity homeActivity = HwSearchApp.getInstance().getHomeActivity();
            if (DeviceUtil5.isPcMode() || homeActivity != this) {
                return;
            }
        }
        releaseAppResources();
    }

    @Override
    public void showSearchHome() {
        // Any previous dialog is dismissed first, so the field tracks at most one network dialog.
        dismissDialogAndCleanup();
        dialog = NetworkDialogHelper.createDialog(this, presenterCallback);
        NetworkDialogHelper.showDialog(dialog, this);
    }

    public final void cancelH5Requests() {
        // Sent through LocalBroadcastManager, so only receivers registered with that manager for
        // this action string get it.
        Intent intent = new Intent();
        intent.setAction("cancel request and finish H5");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void hideSearchHome() {
        // The activity finishes only when no fragment is visible; otherwise the call is ignored.
        if (FragmentHelper.hasVisibleFragment(getSupportFragmentManager())) {
            return;
        }
        finish();
    }

    public final void dismissTouchPopup() {
        // Same clear-then-release sequence as in dispatchTouchEvent, run here when the window
        // loses focus.
        if (GuideLayerHelper.getInstance() != null) {
            GuideLayerHelper.getInstance().clear();
            GuideLayerHelper.release();
        }
    }

    public final void updateAppActivity() {
        HwSearchApp instance = HwSearchApp.getInstance();
        // PC mode registers this instance as the current activity and clears the home slot; the
        // phone path does the reverse.
        if (DeviceUtil5.isPcMode()) {
            instance.setHomeActivity(null);
            instance.setCurrentActivity(this);
        } else {
            instance.setCurrentActivity(null);
            instance.setHomeActivity(this);
        }
        // Afterwards, every other activity on the PC stack is finished, screen metrics are re-read
        // for this window, and cached column counts are dropped so they are recomputed.
        finishOtherActivities();
        ScreenMetrics.getInstance().init(this);
        UiUtil.columnCountCache.clear();
    }

    @Override
    public void refreshCards() {
        // Resets guide state, asks H5 pages to cancel, hides the task from recents, then may queue
        // the widget add.
        GuideStateManager.reset();
        cancelH5Requests();
        RecentTaskUtil.excludeFromRecent(getApplicationContext());
        scheduleIdleCleanup();
    }

    /**
     * Releases app-wide singletons, including the BgManager listener registered in
     * registerReceivers. It is public and not final, so subclasses may extend it; this class calls
     * it only from finishHomeCleanup.
     */
    public void releaseAppResources() {
        BgManager.getInstance().unregister();
        PackageUtil.release();
        ServiceRegistry.getInstance().releaseAll();
        AllCategoryDataUtil.clearDictMaps();
        HotAppExposeUtil.getInstance().reset();
        FloatingIconUtil.getInstance().removeIconView();
        QuickCardManager.releaseAll();
        DownloadManager.getInstance().release();
        HotAppManager.clearHiddenPackages();
    }

    public final void dismissDialogAndCleanup() {
        // The isShowing check keeps dismiss away from a dialog that is not showing; push dialogs
        // are then dismissed and any pending show cancelled.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        PushDialogFragment.dismissDialog();
        PushDialogFragment.cancelShow();
    }

    public final void finishOtherActivities() {
        for (Activity activity : PcActivityStack.getInstance().getActivityStack()) {
            // Compared by identity, so only this exact instance stays alive.
            if (activity != this) {
                activity.finish();
            }
        }
    }

    public View getMainBackground() {
        return mainBgLayout;
    }

    /**
     * 根据当前Fragment区分结果页、Docker页和其他页面
     */
    public ActionLinkUtil.PageType getCurrentPageType() {
        // When both are true, the search page wins and RESULT_PAGE is returned; any fragment other
        // than HomeFragment, or null, gives OTHER_PAGE.
        if (currentFragment instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) currentFragment;
            if (homeFragment.isSearchPageShowing()) {
                return ActionLinkUtil.PageType.RESULT_PAGE;
            }
            if (homeFragment.isDockPage()) {
                return ActionLinkUtil.PageType.DOCKER_PAGE;
            }
        }
        return ActionLinkUtil.PageType.OTHER_PAGE;
    }

    /**
     * 空闲时处理桌面组件添加
     */
    public final void scheduleIdleCleanup() {
        // The widget must be enabled and addable with argument 4; the cancel flag is set before
        // the handler is queued.
        if (!LauncherWidgetHelper.isWidgetEnabled()) {
            return;
        }
        if (!LauncherWidgetHelper.canAddWidget(4)) {
            return;
        }
        LauncherWidgetHelper.setAddWidgetCancelled(true);
        getMainLooper().getQueue().addIdleHandler(cleanupIdleHandler);
    }

    public final void initBackClickListener() {
        mainBgLayout.setOnClickListener(view -> {
            // The tap only sends the task back on large screens when the column count derived from
            // the total is below the total, the home fragment is shown and no search page is open.
            // Example: a total of 12 with a derived 8 passes the column test; equal counts do not.
            int totalColumns = UiUtil.getTotalColumnCount(3, this);
            int columnCountByTotal = GridColumnHelper.getColumnCountByTotal(totalColumns);
            if (DeviceUtil3.isLargeScreen() && columnCountByTotal < totalColumns
                && currentFragment instanceof HomeFragment && !isInSearchMode()) {
                // Exit code 3 is reported before moving the task back.
                ReporterManager.getInstance().reportExit(3);
                HomeActivity.this.moveTaskToBack(true);
            }
        });
    }

    @Override
    public void showHomeFragment() {
        showFragment("fragment_tag_home", true, new Object[0]);
    }

    public final void initStartup() {
        // Warms ReporterManager and, when logged in, loads download tasks on an IO thread;
        // everything after this call runs on the main thread.
        ThreadPoolManager.getInstance().executeIo(() -> {
            ReporterManager.getInstance();
            if (DeviceUtil5.isLoggedIn()) {
                DownloadManager.getInstance().queryAllTasks();
            }
        });
        HwSearchApp.setInitSuccess(true);
        if (Utilities.isDisabledFeature()) {
            ActivityStateManager.getInstance().register(this);
        }
        // The PC stack is trimmed before updateAppActivity, which then finishes whatever else
        // remains except this instance.
        if (DeviceUtil5.isPcMode()) {
            DeviceUtil5.setPcEntry(true);
            PcActivityStack.getInstance().finishPcStackExcludeMainActivity();
        }
        updateAppActivity();
        UiUtil.enableDisplayCutoutMode(this);
        applyColorMode();
        updateOrientation();
        DeviceUtil5.checkIntent(getIntent());
        onBgUpdated();

        RecentTaskUtil.excludeFromRecent(getApplicationContext());
    }

    @Override
    public boolean isGradientEnabled() {
        return gradientBgEnabled;
    }

    public final void updateOrientation() {
        // API 26 上不设置屏幕方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return;
        }

        // 海外版全屏时不设置屏幕方向
        if (Utilities.isOverseas() && FullScreenController.isFullScreen()) {
            return;
        }

        // Portrait is forced only when the portrait lock is off and landscape is not enabled;
        // either flag being true leaves the orientation unspecified. Example: lock false,
        // landscape false gives portrait.
        boolean landscapeEnabled = DeviceUtil5.isLandscapeEnabled();
        boolean isPortrait = !DeviceUtil5.isPortraitLocked() && !landscapeEnabled;
        int orientation = isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        setRequestedOrientation(orientation);
    }

    public final void initViews() {
        // The layout is inflated with the themed inflater, so the views below exist only after
        // this call.
        setContentView(UiUtil.getThemedInflater(this).inflate(2131558677, null));
        mainBgLayout = (MainBgFrameLayout) findViewById(2131362994);
        navBarPrimary = findViewById(2131363973);
        navBarSecondary = findViewById(2131363972);
    }

    public final void notifyFragmentsNavParams() {
        // The same NavParams object, possibly null, goes to every BaseMinimizeFragment attached to
        // the support fragment manager.
        NavParams navParams = getNavParams();
        getSupportFragmentManager().getFragments().forEach(fragment -> {
            if (fragment instanceof BaseMinimizeFragment) {
                ((BaseMinimizeFragment<?>) fragment).onNavigationChanged(navParams);
            }
        });
    }

    public final void updateNavBar() {
        // Both placeholders are hidden first, so a null NavParams, a hidden navigation bar or any
        // early return leaves both gone.
        navBarPrimary.setVisibility(View.GONE);
        navBarSecondary.setVisibility(View.GONE);
        NavParams navParams = getNavParams();
        if (navParams == null) {
            return;
        }
        UiUtil.checkNavBarPosition(this, isBottom ->{
            if (navParams.isNavShow()) {
                View navBar;
                if (navParams.isVertical()) {
                    navBar = navBarPrimary;
                } else {
                    navBar = navBarSecondary;
                }

                // On API 26 special devices in landscape the chosen placeholder stays hidden.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && DeviceUtil5.isSpecialDevice()
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    navBar.setVisibility(View.GONE);
                    return;
                }
                // A horizontal bar is only shown at the bottom; a vertical bar is shown wherever
                // it sits.
                if (!isBottom && !navParams.isVertical()) {
                    navBar.setVisibility(View.GONE);
                    return;
                }

                navBar.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = navBar.getLayoutParams();
                // The placeholder takes the height reported by NavParams.
                layoutParams.height = navParams.getNavHeight();
                navBar.setLayoutParams(layoutParams);
            }
        });
    }

    public final void registerReceivers() {
        // One local receiver, three system receivers, the BgManager listener, a lifecycle-bound
        // widget callback and the keyboard listener are set up here; unregisterReceivers undoes
        // the local, system and keyboard ones.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_jump_result_tab");
        localBroadcastManager.registerReceiver(jumpReceiver, intentFilter);
        accountReceiver = new AccountReceiver();
        registerReceiver(accountReceiver, AccountReceiver.createIntentFilter());

        systemBehaviorReceiver = new SystemBehaviorReceiver();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // not match them.
        packageFilter.addDataScheme("package");
        registerReceiver(systemBehaviorReceiver, packageFilter);
        homeWatcherReceiver = new HomeWatcherReceiver(this);
        registerReceiver(homeWatcherReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        BgManager.getInstance().register(UiUtil.isInMultiWindow(this), bgListener);

        new WidgetCallbackReceiver().bindLifecycle(this);
        KeyboardUtil.registerKeyboardListener(this, keyboardListener);
    }

    /**
     * The two window flags are cleared while the docker is displayed and added otherwise. The layout flags are
     * OR'd into the existing visibility, so bits already set are kept.
     */
    public final void applyWindowFlags() {
        // The docker check reads the log module's state each time, so the flags follow the current
        // display state.
        if (ServiceRegistry.getLogModule().isDockerDisplayed()) {
            HomeActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            HomeActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            HomeActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            HomeActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        int systemUiFlags = HomeActivity.this.getWindow().getDecorView().getSystemUiVisibility()
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        HomeActivity.this.getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
        HomeActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // With the gradient on, both system bars and both placeholders become transparent so the
        // background shows through them.
        if (isGradientEnabled()) {
            HomeActivity.this.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            HomeActivity.this.getWindow().setStatusBarColor(Color.TRANSPARENT);
            navBarPrimary.setBackgroundColor(Color.TRANSPARENT);
            navBarSecondary.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void onBgUpdated() {
    }

    public void onLayoutUpdated() {
    }

    public final void setRoundedOutline() {
        mainBgLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is recomputed from the view's current size whenever it is queried,
                // using the card corner-radius dimension.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                    getResources().getDimension(R.dimen.emui_corner_radius_card));
                view.setClipToOutline(true);
            }
        });
    }

    public final Intent parseSafeIntent(Intent intent) {
        // Null stays null; otherwise a SafeIntent wraps the given intent.
        return intent == null ? null : new SafeIntent(intent);
    }

    @Override
    public void jumpToResultTab(int resultTabKey, String queryText, String reportString) {
        // Shows the home fragment without replacing, then forwards the tab and query with a null
        // data filter; the request is dropped if the current fragment is not a HomeFragment.
        showFragment("fragment_tag_home", false, new Object[0]);
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).updateSearchParams(resultTabKey, queryText, reportString, null);
        }
    }

    @Override
    public void showSearchResult(int resultTabKey, String queryText, String reportString, String dataFilter) {
        // Same flow as jumpToResultTab, but the data filter is passed through.
        showFragment("fragment_tag_home", false, new Object[0]);
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).updateSearchParams(resultTabKey, queryText, reportString, dataFilter);
        }
    }

    /**
     * Static accessors like this one and the three below let the anonymous listeners reach
     * instance state and methods.
     */
    public static MainBgFrameLayout getMainBgFrameLayout(HomeActivity activity) {
        return activity.mainBgLayout;
    }

    public static void setBackgroundDrawable(HomeActivity activity, Drawable drawable) {
        activity.setBgDrawable(drawable);
    }

    public static void applyBarState(HomeActivity activity, boolean visible) {
        activity.reportBarState(visible);
    }

    public static BaseFragment getCurrentFragment(HomeActivity activity) {
        return activity.currentFragment;
    }

    public final void setBgDrawable(Drawable drawable) {
        // Ignored while the layout is unset or the gradient is off; otherwise full opacity,
        // BgManager's gradient decision and the drawable are applied.
        if (mainBgLayout == null || !gradientBgEnabled) {
            return;
        }
        mainBgLayout.setAlpha(1f);
        mainBgLayout.setNeedGradientBg(BgManager.getInstance().shouldApply());
        mainBgLayout.setBackground(drawable);
        // PC mode also rounds the corners after the subclass hook, matching updateBackground's PC
        // branch.
        if (DeviceUtil5.isPcMode()) {
            onBgUpdated();
            setRoundedOutline();
        }
    }

    @Override
    public void handleDeepLink(Uri uri, StartupInfo startupInfo) {
        FeedbackPageInfo feedbackPageInfo = new FeedbackPageInfo();
        // Source page key "5" and the code "99" are passed unchanged to the video opener along
        // with the startup info.
        feedbackPageInfo.setSourcePageKey("5");
        VideoUtils.openUriWithStartupInfo(getApplicationContext(), uri,
            "99", feedbackPageInfo, startupInfo);
    }

    @Override
    public void applyStartupInfo(StartupInfo startupInfo) {
        // Dismisses any showing push dialog before queueing a delayed one for this startup info.
        PushDialogFragment.dismissDialog();
        PushDialogFragment.showDelayed(getSupportFragmentManager(), startupInfo);
    }

    @Override
    public void jumpToSearch(SearchParams searchParams) {
        // Shows the home fragment without replacing, then applies the search parameters if a
        // HomeFragment is current.
        showFragment("fragment_tag_home", false, new Object[0]);
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).applySearchParams(searchParams);
        }
    }

    @Override
    public void search(SearchParams searchParams, boolean showWrongMessage) {
        // showWrongMessage is passed as the isReplace flag for the start fragment; the parameters
        // reach only a MediaSearchFragment.
        showFragment("fragment_tag_start", showWrongMessage, new Object[0]);
        if (currentFragment instanceof MediaSearchFragment) {
            ((MediaSearchFragment) currentFragment).onSearchParams(searchParams);
        }
    }

    @Override
    public void addDataObserver(ResultCallback3<ChainNode> callback) {
        // Passes the callback to the model's launchHealthWithCallback.
        getModel().launchHealthWithCallback(callback);
    }

    @Override
    public void jumpWithQuery(String queryText, String queryType) {
        // Shows the home fragment, then sets the query and type on it.
        showFragment("fragment_tag_home", false, new Object[0]);
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).setSearchQuery(queryText, queryType);
        }
    }

    @Override
    public void searchWithQuery(String queryText, String queryType, StartupInfo startupInfo) {
        // Hands off to DeviceUtil5.launchSearch with entry code "4"; no fragment is shown here.
        DeviceUtil5.launchSearch(this, queryText, queryType, "4", startupInfo);
    }


    public final void showFragment(String tag, boolean isReplace, Object... args) {
        // The helper returns the fragment it showed, and that fragment becomes currentFragment.
        // The factory ignores its callback and builds the fragment from the tag through
        // createFragment, inside the main_content container.
        currentFragment = FragmentHelper.showFragment(getSupportFragmentManager(), (fragmentTag, callback) ->
            createFragment(fragmentTag), FragmentHelper.FragmentArgs.create(tag, R.id.main_content, isReplace, args));
    }

    @Override
    public void setToolbarState(boolean needSetState, boolean update, boolean state) {
        // needSetState true shows the home fragment, false the start fragment, both with replace;
        // the dock reset only applies when update is true and a HomeFragment results.
        showFragment(needSetState ? "fragment_tag_home" : "fragment_tag_start", true, new Object[0]);
        if (update && currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).resetToDockPage();
        }
        if (currentFragment != null) {
            // The visibility state goes to any non-null fragment; overseas builds also force the
            // search bar visible.
            currentFragment.onParentVisibilityChanged(state);
            if (Utilities.isOverseas()) {
                SearchBarHelper.setSearchBarVisible(true);
            }
        }
    }

    public final void unregisterReceivers() {
        // Removes the local receiver, the three system receivers and the keyboard listener from
        // registerReceivers; BgManager is unregistered later through releaseAppResources.
        localBroadcastManager.unregisterReceiver(jumpReceiver);
        unregisterReceiver(accountReceiver);
        unregisterReceiver(systemBehaviorReceiver);
        unregisterReceiver(homeWatcherReceiver);
        KeyboardUtil.unRegisterKeyboardListener(this, keyboardListener);
    }

    @Override
    public void removeDataObserver(ResultCallback3<ChainNode> callback) {
        // Passes the callback to the model's launchProtocol.
        getModel().launchProtocol(callback);
    }

    @Override
    public void showDialog(HuaweiAccount huaweiAccount) {
        // Forwards the account to the home fragment's user icon; other fragments ignore it.
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).updateUserIcon(huaweiAccount);
        }
    }

    public final void applyColorMode() {
        // Color-mode handling needs API 28, so older versions return before reading the
        // configuration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        Configuration config = getResources().getConfiguration();
        if (config == null) {
            return;
        }
        // The override flag follows the wide-gamut check either way; the window switches to wide
        // color mode only when the screen supports it.
        boolean supportsGlobalExtendColor = config.isScreenWideColorGamut();
        UiUtil.setOverrideFlag(supportsGlobalExtendColor);
        if (supportsGlobalExtendColor) {
            getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        }
    }

    public final void scheduleDelayedTask() {
        // Widget refresh runs 200 ms after each resume on the main handler; onDestroy removes it
        // if still pending.
        mainHandler.postDelayed(() -> WidgetManager.getInstance().refreshAll(HomeActivity.this), 200L);
    }

    @Override
    public void setQueryText(String text) {
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).showDeepLinkHotWord(text);
        }
    }


    @Override
    public void onNavStateChanged(boolean forceDrawable, boolean gradientDarkBar) {
        // isGradientDarkBar is local and true in night mode or power-save theme; it differs from
        // the gradientDarkBar parameter, which picks the placeholder branch further down.
        boolean nightMode = UiUtil.isNightMode(HomeActivity.this);
        boolean isGradientDarkBar = nightMode || UiUtil.isPowerSaveThemeOn(HomeActivity.this);
        // Phones and devices failing the vendor check use ImmersiveHelper, forcing translucency
        // when forceDrawable is set or the bar is dark; other devices take applyWindowFlags.
        if (DeviceUtil3.isPhone() || !DeviceUtil3.isHuaweiDevice()) {
            ImmersiveHelper.setNavBarTranslucent(HomeActivity.this, forceDrawable || isGradientDarkBar);
        } else {
            applyWindowFlags();
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // API 30 以上的系统设置透明导航栏
            if (ServiceRegistry.getLogModule().isDockerDisplayed()) {
                HomeActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            } else {
                HomeActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            int systemUiFlags = HomeActivity.this.getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            HomeActivity.this.getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
            HomeActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (isGradientEnabled()) {
                HomeActivity.this.getWindow().setNavigationBarColor(Color.TRANSPARENT);
                navBarPrimary.setBackgroundColor(Color.TRANSPARENT);
                navBarSecondary.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // Large screens hide both placeholders; other screens give both the same drawable.
        if (gradientDarkBar) {
            if (DeviceUtil3.isLargeScreen()) {
                navBarPrimary.setVisibility(View.GONE);
                navBarSecondary.setVisibility(View.GONE);
            } else {
                Drawable drawable = ColorUtils2.getDrawable(HomeActivity.this, 2131232278);
                navBarPrimary.setBackground(drawable);
                navBarSecondary.setBackground(drawable);
            }
        } else {
            int baseColor;
            int color;
            // Overseas builds pick one of two colors by docker state. Other builds use -1, which
            // is opaque white (0xFFFFFFFF), unless the bar is dark, where a color resource is
            // used.
            if (Utilities.isOverseas()) {
                baseColor = ServiceRegistry.getLogModule().isDockerDisplayed() ? 2131099819 : 2131101221;
                color = getColor(baseColor);
            } else if (!isGradientDarkBar) {
                color = -1;
            } else {
                baseColor = 2131100637;
                color = getColor(baseColor);

            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                HomeActivity.this.getWindow().setNavigationBarColor(color);
            }
            navBarPrimary.setBackgroundColor(color);
            navBarSecondary.setBackgroundColor(color);
            NavParams navParams = getNavParams();
            if (navParams == null) {
                return;
            }

            // On large screens with the bar shown, a vertical layout shows only the primary
            // placeholder; a horizontal one shows the secondary only when the bar is at the
            // bottom.
            if (DeviceUtil3.isLargeScreen() && navParams.isNavShow()) {
                boolean shouldShow = navParams.isVertical();
                UiUtil.checkNavBarPosition(this, isBottom -> {
                    navBarPrimary.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
                    navBarSecondary.setVisibility((shouldShow || !isBottom) ? View.GONE : View.VISIBLE);
                });
            }
        }
    }

    public final void updateWindowParams() {
        // Nothing changes unless BgManager reports blur enabled; a null window is logged and
        // skipped.
        if (!BgManager.isBlurEnabledStatic()) {
            return;
        }
        Window window = getWindow();
        if (window == null) {
            HiSearchLog.logErrorMessage("HiSearchHomeActivity", "updateWindowParams error, window is null");
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        WindowUtil.WindowParamsBuilder builder = new WindowUtil.WindowParamsBuilder(layoutParams);
        boolean needEnableViewBlur = gradientBgEnabled;
        // Gradient on adds transparent nav and status flags and enables view blur; gradient off
        // removes only the nav flag, leaving the status flag as it was.
        if (gradientBgEnabled) {
            builder.addFlags(WindowUtil.WindowParamsBuilder.FLAG_TRANSPARENT_NAV);
            builder.addSystemFlags(WindowUtil.WindowParamsBuilder.FLAG_TRANSPARENT_STATUS);
            WallpaperBlurCompat.enableViewBlur(mainBgLayout);
        } else {
            builder.removeFlags(WindowUtil.WindowParamsBuilder.FLAG_TRANSPARENT_NAV);
        }
        WindowUtil.applyFlags(mainBgLayout, needEnableViewBlur);
        // setAttributes pushes the edited parameters back to the window.
        window.setAttributes(layoutParams);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a guide layer exists, the first touch only dismisses it and is consumed, so it
        // never reaches the views.
        if (GuideLayerHelper.getInstance() != null) {
            GuideLayerHelper.getInstance().clear();
            GuideLayerHelper.release();
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // The window is made untouchable before finishing, so touches during the exit transition
        // are not delivered.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (DeviceUtil5.isPcMode()) {
            RecentTaskUtil.setExcludeFromRecent(HwSearchApp.getInstance(), true);
        }
        super.finish();
        HiSearchLog.logInfo("HiSearchHomeActivity", "finish");
        // The exit transition uses no enter animation and the given exit animation; the mock
        // workspace is then refreshed.
        overridePendingTransition(0, 2130772040);
        UiUtil.refreshMockWorkspace();
    }

    @Override
    public void onQueryTextChanged(String query) {
        // Shows the home fragment, then passes the deep-link query to it.
        showFragment("fragment_tag_home", false, new Object[0]);
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).setDeepLinkQuery(query);
        }
    }

    @Override
    public void refreshDock() {
        // Shows the home fragment, then asks it to refresh.
        showFragment("fragment_tag_home", false, new Object[0]);
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).dispatchRefresh();
        }
    }

    @Override
    public void clearInput() {
        // Removes every fragment from the support fragment manager.
        FragmentHelper.removeAllFragments(getSupportFragmentManager());
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // The mock workspace is refreshed before the task moves back.
        UiUtil.refreshMockWorkspace();
        return super.moveTaskToBack(nonRoot);
    }

    @Override
    public boolean shouldApplyInsets() {
        // Always false for this activity.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to DeviceFlagUtils after the superclass call.
        super.onActivityResult(requestCode, resultCode, data);
        DeviceFlagUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-enables Utilities, refreshes the background and orientation, then re-runs intent
        // handling with the current windowing mode and search state.
        Utilities.setEnabled(true);
        releaseBgResources();
        updateOrientation();
        presenter.handleIntent(parseSafeIntent(getIntent()),
            UiUtil.getWindowingMode(this), isInSearchMode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PC mode is set from the concrete class before anything else reads it, and the tablet
        // theme must be applied before super.onCreate.
        DeviceUtil5.setPcMode(this instanceof PcHomeActivity);
        ThemeManager.init();
        if (DeviceUtil3.isTabletDevice() && !DeviceUtil5.isPcMode()) {
            setTheme(2131886369);
        }

        UiUtil.setTranslucentStatusIfEmui(this);
        super.onCreate(savedInstanceState);
        // Package init runs on an IO thread while the rest of onCreate continues on the main
        // thread.
        ThreadPoolManager.getInstance().executeIo(PackageUtil::init);

        startTimeMillis = System.currentTimeMillis();
        MaintainReporterManager.getInstance().recordStartTime();
        firstResume = true;
        // Views are inflated before startup, click, nav-bar and receiver setup, which all
        // dereference them.
        initViews();
        HotAppManager.setShowEntry(true);
        initStartup();
        initBackClickListener();
        updateNavBar();
        registerReceivers();
        // The deferred init handler is queued before the presenter reads the intent, so it runs on
        // the first idle after onCreate finishes.
        getMainLooper().getQueue().addIdleHandler(initIdleHandler);
        presenter.initFromIntent(savedInstanceState,
            parseSafeIntent(getIntent()), UiUtil.getWindowingMode(this));

        HiSearchLog.logInfo("HiSearchHomeActivity", "onCreate-complete=" + (System.currentTimeMillis() - startTimeMillis));
    }

    @Override
    public void onDestroy() {
        // Page duration is reported as 1 when a search page is showing and 0 otherwise.
        ReporterManager.getInstance().reportPageDuration(isInSearchMode() ? 1 : 0);
        PackageUtil.release();
        AppSortManager.getInstance().reset();
        unregisterReceivers();
        dismissDialogAndCleanup();
        mainHandler.removeCallbacksAndMessages(null);
        // Both idle handlers are removed in case they have not yet run.
        Looper.getMainLooper().getQueue().removeIdleHandler(initIdleHandler);
        Looper.getMainLooper().getQueue().removeIdleHandler(cleanupIdleHandler);

        KeyboardUtil.fixSoftInputLeaks(this);
        ContextAwareHelper.getInstance(getApplicationContext()).disconnectService();

        ThreadPoolManager.getInstance().resetSearchExecutor();
        ThreadPoolManager.getInstance().shutdownAwareness();
        super.onDestroy();

        // Shared-resource release comes after super.onDestroy, through the home-instance checks in
        // finishHomeCleanup.
        finishHomeCleanup();
        SearchLocationManager.getSharedInstance().stopLocationUpdates();
        SearchLocationManager.getSharedInstance().releaseLocationManager();
        ReporterManager.getInstance().reportExit(0);
        SuggestAppDao.clearAd360List();
        EventDispatcher.getInstance().clearListeners();
    }

    /**
     * 处理新的跳转
     * @param intent 新的意图
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The presenter gets the wrapped new intent before setIntent, so getIntent still returns
        // the previous intent while it is handled.
        presenter.handleNewIntent(parseSafeIntent(intent), UiUtil.getWindowingMode(this));
        setIntent(intent);
    }

    @Override
    public void onPause() {
        lifecycleTracker.cancelScheduledReport();
        super.onPause();
        // The network receiver is paired with its registration in onResume.
        NetworkStatusChangedManager.getInstance().unregisterNetworkReceiver(getApplicationContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays are ignored; only the first permission and result are used, with code 1
        // going to device flags and code 2 to location.
        if (grantResults.length > 0 && permissions.length > 0) {
            if (requestCode == 1) {
                DeviceFlagUtils.getInstance().onRequestPermissionsResult(this, requestCode,
                    permissions[0], grantResults[0]);
            }
            if (requestCode == 2) {
                SearchLocationManager.getSharedInstance().onRequestPermissionsResult(this,
                    permissions[0], grantResults[0]);
            }
        }
    }

    @Override
    public void onResume() {
        // A failure in super.onResume is logged and the rest of resume still runs.
        try {
            super.onResume();
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("HiSearchHomeActivity", "onResume error");
        }
        SuggestAppDao.setAdEnabled(true);
        // A pending finish request is consumed: the activity finishes and the flag is cleared.
        if (DeviceUtil5.shouldFinish()) {
            finish();
            DeviceUtil5.setShouldFinish(false);
        }
        startTimeMillis = System.currentTimeMillis();
        Utilities.setEnabled(true);
        NetworkStatusChangedManager.getInstance().registerNetworkReceiver(getApplicationContext());
        NetworkStatusChangedManager.getInstance().updateNetworkState(getApplicationContext(), false);
        // Domestic builds refresh location only when logged in and scene recommendation is needed,
        // inside a try; overseas builds refresh whenever logged in, outside a try. Awareness data
        // is refreshed only with location permission.
        if (!Utilities.isOverseas() && DeviceUtil5.isLoggedIn() && SuggestAppDao.isSceneRecommendNeeded()) {
            try {
                SearchLocationManager.getSharedInstance().refreshLocation(this);
            } catch (Exception e) {
                HiSearchLog.logErrorMessage("HiSearchHomeActivity", "onResume requestLocation error");
            }
            if (SearchLocationManager.getSharedInstance().isLocationPermissionGranted()) {
                ContextAwareHelper.getInstance(getApplicationContext()).refreshAwarenessData();
            }
        }
        if (Utilities.isOverseas() && DeviceUtil5.isLoggedIn()) {
            SearchLocationManager.getSharedInstance().refreshLocation(this);
            if (SearchLocationManager.getSharedInstance().isLocationPermissionGranted()) {
                ContextAwareHelper.getInstance(getApplicationContext()).refreshAwarenessData();
            }
        }
        // firstResume is handed over and then cleared.
        presenter.onStartPage(firstResume, this);
        firstResume = false;

        scheduleDelayedTask();
        HotAppManager.setShowEntry(true);
        lifecycleTracker.scheduleReport(this);
        HiSearchLog.logInfo("HiSearchHomeActivity", "onResume=" + (System.currentTimeMillis() - startTimeMillis));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null fragment gives an empty tag, which saves false for the home flag.
        String tag = (currentFragment != null) ? currentFragment.getTag() : "";
        presenter.saveState(outState, "fragment_tag_home".equals(tag), gradientBgEnabled);
    }

    @Override
    public void onStart() {
        super.onStart();
        DeviceUtil3.refreshDeviceInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        ServiceRegistry.getSessionModule().updateRefreshTimestamp(true);
        // Utilities is disabled while stopped and re-enabled in onResume or
        // onConfigurationChanged.
        Utilities.setEnabled(false);
        presenter.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus dismisses the guide popup.
        if (!hasFocus) {
            dismissTouchPopup();
        }
    }

    @Override
    public boolean isBackInterceptable() {
        UiUtil.reserveFlag(true);
        UiUtil.reserveFlagAlt(true);

        // When the view-more preference is set, event 139 is posted and back is consumed with no
        // exit report.
        if (SharedPrefsUtil.getBoolean("com.huawei.search", "isShowViewMore", false)) {
            RxEventBus.getInstance().post(MessageEvent.of(139, Boolean.valueOf(true)));
            return true;
        }
        // Outside PC mode the task moves back and true is returned; in PC mode false lets default
        // back handling run. Exit code 4 is reported in both cases.
        if (!DeviceUtil5.isPcMode()) {
            CardAdIdUtil.setCardShowed(true);
            moveTaskToBack(true);
        }
        PushDialogFragment.dismissDialog();
        ReporterManager.getInstance().reportExit(4);
        ReporterManager.getInstance().reportPageDuration(isInSearchMode() ? 1 : 0);
        return !DeviceUtil5.isPcMode();
    }

    @Override
    public boolean isInSearchMode() {
        // False for any other fragment or null.
        return (currentFragment instanceof HomeFragment)
            && ((HomeFragment) currentFragment).isSearchPageShowing();
    }

    @Override
    public void onNavChanged() {
        // Placeholders are refreshed before the fragments receive the new NavParams.
        super.onNavChanged();
        updateNavBar();
        notifyFragmentsNavParams();
    }

    @Override
    public void dismissKeyboard() {
        // Forwards to the home fragment's removeDockFragment.
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).removeDockFragment();
        }
    }

    @Override
    public void setKeyboardVisible(boolean keyboardVisiable) {
        // The argument becomes gradientBgEnabled, and whether it changed is passed to
        // updateBackground as the force flag. Example: false to true forces the first solid color
        // and calls onGradientChanged; true to true sets no solid color and skips the hook.
        boolean isUpdated = (gradientBgEnabled != keyboardVisiable);
        gradientBgEnabled = keyboardVisiable;
        updateBackground(isUpdated);
        if (isUpdated) {
            onGradientChanged(false);
        }
    }

    @Override
    public void handlePressedHome() {
        super.handlePressedHome();
        // Exit code 1 and the page duration are reported after the superclass handling.
        CardAdIdUtil.setCardShowed(true);
        ReporterManager.getInstance().reportExit(1);
        ReporterManager.getInstance().reportPageDuration(isInSearchMode() ? 1 : 0);
    }

    @Override
    public void showStartPage(boolean isReplace) {
        // Shows the start fragment with the given replace flag.
        showFragment("fragment_tag_start", isReplace, new Object[0]);
    }

    @Override
    public void scrollToTop() {
        // Shows the home fragment with replace, then marks voice input on it.
        showFragment("fragment_tag_home", true, new Object[0]);
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).markVoiceInput();
        }
    }

    @Override
    public boolean isLoading() {
        // True while the activity is neither finishing nor destroyed.
        return !isFinishing() && !isDestroyed();
    }

    public final void reportBarState(boolean visible) {
        // The state is "1" when visible and "0" when hidden. The type is "0" on the search page,
        // "2" on any other home fragment view, and "1" for any other fragment or null.
        String stateValue = visible ? "1" : "0";
        String typeValue = "1";
        if (currentFragment instanceof HomeFragment) {
            typeValue = ((HomeFragment) currentFragment).isSearchPageShowing() ? "0" : "2";
        }
        ReporterManager.getInstance().reportState(stateValue, typeValue);
    }
}

/*
 * Acts as a short-lived entry screen that decides how to open HomeActivity and then finishes
 * itself. onCreate starts a background task that builds startup info from the launch intent,
 * reports it and returns the provider's isBasicVersion flag, while the main thread sets up the
 * window, content view and system bars. onStart waits on that task through isMasking2 and opens
 * Home at once in several cases: a direct-start device, split screen, a false flag, or a HiBoard
 * or data launch under live wallpaper or night mode. Otherwise a 100 ms fade-in of the root view
 * runs first and opens Home when it ends. startHomeActivity builds the Home intent, picks the
 * transition animations and hands both to startActivityWithOptions, which chooses the windowing
 * mode.
 */
package com.huawei.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.agconnect.applinking.AGConnectAppLinking;
import com.huawei.agconnect.applinking.ResolvedLinkData;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.StartupInfo;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import unnamed.ThreadPoolManager;
import unnamed.ScreenMetrics;
import unnamed.WindowModeCompat;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.BgManager;
import unnamed.ComponentFactory;
import unnamed.ColorUtils2;
import unnamed.HiSearchLog;
import unnamed.ServiceRegistry;
import unnamed.BaseReporter;
import unnamed.WindowUtil;
import unnamed.PageKeyGenerator;
import unnamed.LoadConfigProvider;
import unnamed.ExposureTask;

public class MainActivity extends Activity {
    /**
     * Assigned early in onCreate, before any other setup, and read by isMasking2 in onStart. Its
     * result is the provider's isBasicVersion value.
     */
    public Future<Boolean> maskingTask;

    private static final String TAG = "HiSearchMainActivity";

    private static final String SYS_PARAMS_HIBOARD = "HiBoard";

    private static final int HI_BOARD_OPEN = 1;

    private static final long ANIM_DURATION = 100L;

    private static final float MIN = 0.0f;

    private static final float MAX = 1.0f;

    /**
     * Content container whose alpha the fade animator drives from 0 to 1.
     */
    public ViewGroup rootView;

    /**
     * Created lazily by startFadeAnimation and released by cancelFadeAnimator in onDestroy.
     */
    public ValueAnimator fadeAnimator;

    /**
     * Taken at the very start of onCreate so that startHomeActivity can log how long the launch
     * took.
     */
    public long startTime;

    /**
     * 开启HomeActivity
     *
     * @param mainActivity
     *            MainActivity
     */
    public static void launchHomeAndFinish(MainActivity mainActivity) {
        // Only starts Home. The fade animator's end listener calls finish itself right after this.
        mainActivity.startHomeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        startTime = System.currentTimeMillis();

        // The theme is set before super.onCreate and before any layout is inflated.
        if (DeviceUtil3.useSplashTheme()) {
            setTheme(2131886378);
        }

        UiUtil.initDisplay(this);
        // 掩码任务启动，默认设置为启动
        maskingTask = startMaskingTask();

        // Runs before super.onCreate, ahead of any content being set.
        initWindowLayout();

        super.onCreate(savedInstanceState);

        // 将当前页面加入Activity列表
        List<Activity> activityList = HwSearchApp.getInstance().getActivityList();
        // A null list means this activity is not tracked. onDestroy removes only this entry.
        if (activityList != null) {
            activityList.add(this);
        }

        LayoutInflater inflater = UiUtil.getInflater(this);
        View contentView = inflater.inflate(2131558868, null);
        setContentView(contentView);
        rootView = findViewById(R.id.content);

        // Only on API 30 (R) is the window made non-focusable. Other versions skip this.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        setupSystemBars();

        // 获取应用链接并上报推广来源
        AGConnectAppLinking.getInstance().getAppLinking(this).addOnSuccessListener((ResolvedLinkData data) -> {
            // Null data is skipped, so only a resolved link reports a campaign.
            if (data != null) {
                String campaignMedium = data.getCampaignMedium();
                BaseReporter.reportCampaign(data.getCampaignSource(), campaignMedium);
            }
        });
    }

    public final void setupSystemBars() {
        // 布局延伸到状态栏与导航栏下方
        View contentView = getWindow().getDecorView();
        // The layout extends under both bars on every version. Only versions below Q also get
        // explicit bar colors.
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // 版本小于10,设置状态栏与导航栏颜色
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            // 清除透明状态栏与透明导航栏flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 设置状态栏与导航栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(2131100437));
            window.setNavigationBarColor(getColor(2131100437));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        List<Activity> activityList = HwSearchApp.getInstance().getActivityList();
        if (activityList != null) {
            // Removes only this activity, leaving entries added by other activities.
            activityList.remove(this);
        }
        cancelFadeAnimator();
    }

    @Override
    public void onResume() {
        super.onResume();
        HiSearchLog.info(TAG, "onResume", new Object[0]);
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindowDpi();

        // 判断当前是否处于分屏模式
        boolean isInSplitMode = UiUtil.isInSplitMode(this);
        Intent intent = getIntent();
        SafeIntent safeIntent = new SafeIntent(intent);

        // 是否由HiBoard拉起或携带数据
        boolean isForceHomeOpen = safeIntent.getIntExtra(SYS_PARAMS_HIBOARD, 0) == HI_BOARD_OPEN
            || intent.getData() != null;
        // isForceHomeOpen is true when the HiBoard extra equals 1 or when any data URI is present.
        // For example, an extra of 0 with a data URI still counts.
        boolean isWallpaperLive = BgManager.isLiveWallpaperStatic();
        boolean isNightMode = UiUtil.isNightMode(this);

        // isMasking2 blocks until the masking task finishes. Because it is the last operand, ||
        // skips that wait whenever an earlier condition already holds. Example: not direct-start,
        // not split, no HiBoard or data, and the task returns false, so !false is true and Home
        // opens immediately. This branch calls finish here, while the fade path finishes in its
        // end listener instead.
        if (DeviceUtil3.isDirectStartDevice() || isInSplitMode
            || ((isWallpaperLive || isNightMode) && isForceHomeOpen)
            || !isMasking2()) {
            // 直接拉起首页
            startHomeActivity();
            // 关闭自己
            finish();
            return;
        }
        startFadeAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        HiSearchLog.info(TAG, "onStop", new Object[0]);
    }

    public final void initFadeAnimator() {
        // Animates from 0 to 1 over 100 ms, and each value is applied as the rootView alpha.
        fadeAnimator = ValueAnimator.ofFloat(MIN, MAX);
        fadeAnimator.setDuration(ANIM_DURATION);
        fadeAnimator.addUpdateListener(animator -> {
            if (animator == null) {
                return;
            }
            Object object = animator.getAnimatedValue();
            if (object instanceof Float) {
                rootView.setAlpha((float) object);
            }
        });
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Starts Home and then finishes this activity. ValueAnimator.cancel also delivers
                // onAnimationEnd, so this would run on cancel too unless cancelFadeAnimator
                // removes the listener first.
                launchHomeAndFinish(MainActivity.this);
                MainActivity.this.finish();
            }
        });
    }

    public final void initWindowLayout() {
        Window window = getWindow();
        if (window == null) {
            HiSearchLog.error(TAG, "initOnApplyWindowInsets window is null");
            return;
        }
        WindowManager.LayoutParams wlWindow = window.getAttributes();
        WindowUtil.WindowParamsBuilder builder = new WindowUtil.WindowParamsBuilder(wlWindow);
        try {
            // A framework without this setter throws NoSuchMethodError. The error is logged and
            // the launch continues with the attributes unchanged.
            builder.setDsm(WindowUtil.WindowParamsBuilder.DSM_VALUE);
        } catch (NoSuchMethodError error) {
            HiSearchLog.error(TAG, "NoMethodError setDSM");
        }
    }

    public final void initWindowDpi() {
        final String subJobName = "isInitWindowDpi";
        ThreadPoolManager.getInstance().submitCalc(new ExposureTask(subJobName) {
            @Override
            public void execute() {
                // Runs on the calc pool, and onStart does not wait for it.
                ScreenMetrics.getInstance().init(MainActivity.this);
            }
        });
    }

    /**
     * 获取遮罩任务的结果
     *
     * @return boolean 任务结果，任务为空或出错时为true
     */
    public final boolean isMasking2() {
        // Defaults to true, so a missing task or a failed or interrupted wait counts as true. In
        // that case onStart does not open Home directly for this reason.
        boolean saveSuc = true;
        try {
            if (maskingTask != null) {
                // Blocks the calling thread until the IO task returns. In onStart, that thread is
                // the main thread.
                saveSuc = maskingTask.get();
            }
        } catch (ExecutionException | InterruptedException exception) {
            HiSearchLog.error(TAG, "isMasking() parse error");
        }
        return saveSuc;
    }

    public final Future<Boolean> startMaskingTask() {
        // Runs on the IO pool, so reading the intent and the window mode happens concurrently with
        // the rest of onCreate.
        return ThreadPoolManager.getInstance().getIoExecutor().submit(
            () -> {
                LoadConfigProvider configProvider = ServiceRegistry.getLogModule();
                StartupInfo startupInfo = PageKeyGenerator
                    .createStartupInfo(wrapSafeIntent(getIntent()), UiUtil.getWindowingMode(this));

                // The deep-link click is reported before the provider applies the startup info,
                // and the returned flag is read after it is applied.
                ComponentFactory.createSecondaryFactory().reportDeeplinkClick(startupInfo);
                configProvider.applyStartupInfo(startupInfo);
                return configProvider.isBasicVersion();
            }
        );
    }

    public final Intent wrapSafeIntent(Intent intent) {
        return intent == null ? null : new SafeIntent(intent);
    }

    public final void startFadeAnimation() {
        if (fadeAnimator == null) {
            initFadeAnimator();
        }
        // Returns if the animator is already running, so a repeated onStart does not restart the
        // fade.
        if (fadeAnimator.isStarted()) {
            return;
        }
        fadeAnimator.start();
    }

    public final void cancelFadeAnimator() {
        if (fadeAnimator != null) {
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
        }
    }

    public final void startHomeActivity() {
        Intent intent = getIntent();
        SafeIntent safeIntent = new SafeIntent(intent);
        // The HiBoard extra (0 when absent) and the data URI are copied onto the Home intent, so
        // Home sees the same launch source.
        int hiBoard = safeIntent.getIntExtra(SYS_PARAMS_HIBOARD, 0);
        Uri dialUri = safeIntent.getData();

        Intent homeIntent = new Intent(this, HomeActivity.class);
        homeIntent.setData(dialUri);
        homeIntent.putExtra(SYS_PARAMS_HIBOARD, hiBoard);
        // When home is not enabled, Home is started with FLAG_ACTIVITY_CLEAR_TASK.
        if (!DeviceUtil5.isHomeEnabled()) {
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // Uses the same rule as isForceHomeOpen in onStart: an extra of 1 or any data URI selects
        // the dial enter animation.
        boolean isEnableDial = hiBoard == HI_BOARD_OPEN || dialUri != null;
        startActivityWithOptions(homeIntent, makeTransitionOptions(isEnableDial));

        HiSearchLog.info(TAG, "Main start Home, duration:" + (System.currentTimeMillis() - startTime),
            new Object[0]);
    }

    @SuppressLint("BlockedPrivateApi")
    public final ActivityOptions makeTransitionOptions(boolean isEnableDial) {
        int enterResId;
        int exitResId;
        // The alternate transition uses a fixed enter/exit pair and ignores isEnableDial.
        // Otherwise the enter animation depends on isEnableDial and the exit animation comes from
        // getTransitionAnimRes.
        if (DeviceUtil5.useAlternateTransition()) {
            enterResId = 2130772030;
            exitResId = 2130772034;
        } else {
            enterResId = isEnableDial ? 2130772029 : 2130772028;
            exitResId = getTransitionAnimRes();
        }
        ActivityOptions options = ActivityOptions.makeCustomAnimation(this, enterResId, exitResId);
        // The private field is set through reflection only above API 30 and only when the recents
        // permission is granted. A missing or inaccessible field is logged, and the options are
        // returned without it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R
            && checkSelfPermission("android.permission.START_TASKS_FROM_RECENTS")
            == PackageManager.PERMISSION_GRANTED) {
            // 通过反射开启任务切换动画覆盖
            HiSearchLog.info(TAG, "api higher than 30 and has permission", new Object[0]);
            try {
                Field overrideTaskField = ActivityOptions.class
                    .getDeclaredField("mOverrideTaskTransition");
                overrideTaskField.setAccessible(true);
                overrideTaskField.set(options, true);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                HiSearchLog.error(TAG, "no mOverrideTaskTransition filed or access failed");
            }
        }
        return options;
    }

    // 按窗口模式拉起页面，失败时退回普通启动
    public final void startActivityWithOptions(Intent intent, ActivityOptions options) {
        Bundle optionsBundle;
        // 判断是否处于分屏模式
        if (UiUtil.isInSplitMode(this)) {
            int windowingMode = UiUtil.getWindowingMode(this);
            try {
                intent.putExtra("IS_ROM_TEMP_STACK", true);
                // The one-step window start is tried first and returns on success. On a runtime
                // without that method, the NoSuchMethodError falls through to starting with
                // options that carry the current windowing mode.
                WindowModeCompat.startActivityOneStepWindow(this, intent, windowingMode);
                return;
            } catch (NoSuchMethodError error) {
                // 设置目标窗口模式
                if (!DeviceUtil3.isWindowingModeUnsupported()) {
                    WindowModeCompat.setLaunchWindowingMode(options, windowingMode, this);
                }
                try {
                    // If the options cannot be converted to a bundle, the intent is started
                    // plainly without options.
                    optionsBundle = options.toBundle();
                } catch (IllegalArgumentException exception) {
                    startActivity(intent);
                    return;
                }
            }
        } else {
            if (!DeviceUtil3.isWindowingModeUnsupported()) {
                // Starts from the default mode, or from the current mode when the device follows
                // it. Example: a floating current mode with no data URI and
                // fullscreen-for-floating set finishes any existing Home and switches to
                // fullscreen.
                int windowMode = UiUtil.getDefaultWindowingMode();
                if (UiUtil.isFollowCurrentWindowingMode()) {
                    windowMode = UiUtil.getWindowingMode(this);
                }
                if (isHomeBoardRequested(windowMode)) {
                    finishExistingHome();
                    windowMode = WindowModeCompat.WINDOW_MODE_FULLSCREEN;
                }
                WindowModeCompat.setLaunchWindowingMode(options, windowMode, this);
            }
            try {
                optionsBundle = options.toBundle();
            } catch (IllegalArgumentException exception) {
                startActivity(intent);
                return;
            }
        }
        // Both branches reach this point only with optionsBundle assigned. If this start is
        // rejected, it falls back to a plain startActivity.
        try {
            ColorUtils2.startActivity(this, intent, optionsBundle);
        } catch (IllegalArgumentException exception) {
            startActivity(intent);
        }
    }

    public final boolean isHomeBoardRequested(int mode) {
        if (mode != WindowModeCompat.WINDOW_MODE_FLOATING) {
            return false;
        }
        // 悬浮模式下未携带数据拉起时改用全屏
        Intent intent = getIntent();
        // A null intent counts as having a link, so the result is false.
        boolean isNoDeepLink = intent != null && intent.getData() == null;
        return isNoDeepLink && DeviceUtil3.isFullscreenForFloating();
    }

    public final void finishExistingHome() {
        HomeActivity homeActivity = HwSearchApp.getInstance().getHomeActivity();
        if (homeActivity != null) {
            homeActivity.finish();
        }
    }

    public final int getTransitionAnimRes() {

        // Returns 0 on direct-start devices, which makeCustomAnimation treats as no exit
        // animation.
        if (DeviceUtil3.isDirectStartDevice()) {
            return 0;
        }
        // 动态壁纸或深色模式时使用过渡动画
        if (BgManager.isLiveWallpaperStatic() || UiUtil.isNightMode(this)) {
            return 2130772033;
        }
        return 2130771994;
    }
}

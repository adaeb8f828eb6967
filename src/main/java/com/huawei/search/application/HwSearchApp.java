/*
 * Application subclass that boots the search app and acts as a process-wide holder of state.
 * attachBaseContext stores the instance and runs theme and app-context setup. onCreate then runs a
 * fixed sequence of initialisers: consent, RxJava error routing, security, networking, lifecycle
 * tracking, ad SDK, database, services, mock data, theme and fastjson safe mode. initServices
 * pushes loading work onto I/O threads and into RxJava subscriptions that nothing waits for. Other
 * code reaches the app through the static instance to read the weakly held current, home and
 * workspace views, a lazily built image loader, and many plain in-memory flags that views set and
 * read.
 */
package com.huawei.search.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.alibaba.fastjson.parser.ParserConfig;
import com.bumptech.glide.Glide;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.search.HomeActivity;
import com.huawei.search.handler.ServerCache;
import com.huawei.search.net.NetWorkkitUtil;
import com.huawei.search.ui.views.MockWorkspace;
import com.huawei.secure.android.common.activity.protect.ActivityProtect;
import com.huawei.secure.android.common.activity.protect.ExceptionHandler;
import com.huawei.secure.android.common.detect.SecurityDetect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccessibilityUtil2;
import unnamed.ActivityLifecycleManager;
import unnamed.AppContext;
import unnamed.AppInstallHelper;
import unnamed.BgManager;
import unnamed.CacheCleaner;
import unnamed.ConfigManager;
import unnamed.ConsentManager;
import unnamed.CrashReporter;
import unnamed.DelegatingListener;
import unnamed.DeviceFlagUtils;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.ForceRefreshManager;
import unnamed.GreenDaoManager;
import unnamed.HiSearchLog;
import unnamed.HotAppDataFactory;
import unnamed.HotAppMigrateUtil;
import unnamed.ImageLoader2;
import unnamed.ImageLoaderImpl;
import unnamed.IntentCorrector;
import unnamed.MockDataManager;
import unnamed.PackageUtil;
import unnamed.ScreenMetrics;
import unnamed.SearchPreloadManager;
import unnamed.ServiceLinkUtils;
import unnamed.ServiceRegistry;
import unnamed.StartupInitializer;
import unnamed.StateHolder;
import unnamed.SystemPropertyKeys;
import unnamed.ThemeManager;
import unnamed.ThreadPoolManager;
import unnamed.VideoUtils;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * the search application class
 *
 */
public class HwSearchApp extends Application {
    /**
     * Image loader built on first use by getEngineConfig; it stays null until then, and
     * clearEngineCache skips it while it is null.
     */
    public ImageLoader2 engineConfig;

    /**
     * Not volatile, unlike fastEngineInitSuccess, so a write on one thread is not guaranteed to be
     * seen on another.
     */
    public static boolean initSuccess;

    /**
     * Volatile, so a value set on a background thread is seen by readers on other threads;
     * setFastEngineReady writes it too.
     */
    public static volatile boolean fastEngineInitSuccess;

    /**
     * Set in attachBaseContext, which runs before onCreate, so every static accessor below returns
     * null until the framework attaches the context.
     */
    public static HwSearchApp instance;

    /**
     * Weak references let activities and the workspace be garbage collected once they are gone;
     * the getters then return null.
     */
    public WeakReference<Activity> activityRef;

    public WeakReference<HomeActivity> homeActivityRef;

    public WeakReference<MockWorkspace> workspaceRef;

    /**
     * Created in onCreate with an initial capacity of 10; it is null before that, which
     * finishActivities tolerates.
     */
    public List<Activity> activityList ;

    /**
     * Defaults to true, so clearEngineCache clears the loader unless a caller turns this off.
     */
    public boolean shouldClearCache = true;

    public boolean sessionFlag = false;

    public static void setInstance(HwSearchApp instance) {
        HwSearchApp.instance = instance;
    }

    public static void setInitSuccess(boolean initSuccess) {
        HwSearchApp.initSuccess = initSuccess;
    }

    public static void setFastEngineInitSuccess(boolean fastEngineInitSuccess) {
        HwSearchApp.fastEngineInitSuccess = fastEngineInitSuccess;
    }

    public static HwSearchApp getInstance() {
        return instance;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static boolean isFastEngineInitSuccess() {
        HiSearchLog.logInfo("HWSA", "isInitFastEngineSuccess : " + fastEngineInitSuccess);
        return fastEngineInitSuccess;
    }

    /**
     * Finishes every listed activity that is not null and not already destroyed, then empties the
     * list; a null or empty list does nothing.
     */
    public void finishActivities() {
        List<Activity> list = getActivityList();
        if (list != null && list.size() > 0) {
            for (Activity activity : activityList) {
                if (activity != null && !activity.isDestroyed()) {
                    activity.finish();
                }
            }
            list.clear();
        }
    }

    public void setCurrentActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setHomeActivity(HomeActivity activity) {
        this.homeActivityRef = new WeakReference<>(activity);
    }

    public void setWorkspace(MockWorkspace workspace) {
        this.workspaceRef = new WeakReference<>(workspace);
    }

    public void setShouldClearCache(boolean shouldClearCache) {
        this.shouldClearCache = shouldClearCache;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The instance is published here, earlier than onCreate, so code run from the steps that
        // follow can already call getInstance().
        setInstance(this);
        ThemeManager.init(base);
        initHook();
        if (DeviceUtil5.isDomestic()) {
            ThemeManager.init(base);
        }
    }

    /**
     * PC模式取当前Activity,其他模式取Home的Activity
     */
    public Activity getTopActivity() {
        // Example: in PC mode with another activity in front, that activity is returned; in any
        // other mode the HomeActivity is returned, or null if it has been collected.
        if (DeviceUtil5.isPcMode()) {
            return getCurrentActivity();
        }
        return getHomeActivity();
    }

    public void onEnabledChanged(boolean enabled) {
    }

    public WeakReference<Activity> getActivityRef() {
        // Reads the activity tracked by the lifecycle manager, not activityRef, so the result does
        // not reflect setCurrentActivity.
        return ActivityLifecycleManager.getInstance().getCurrentActivity();
    }

    public void onVisibleChanged(boolean visible) {
    }

    public HomeActivity getHomeActivity() {
        if (homeActivityRef == null) {
            return null;
        }
        return homeActivityRef.get();
    }

    public void setSessionFlag(boolean sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    public ImageLoader2 getEngineConfig() {
        // Builds the loader on the first call; later calls return the same object.
        if (engineConfig == null) {
            initEngineConfig();
        }
        return engineConfig;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    public MockWorkspace getWorkspace() {
        if (workspaceRef == null) {
            return null;
        }
        return workspaceRef.get();
    }

    public Activity getCurrentActivity() {
        if (activityRef == null) {
            return null;
        }
        return activityRef.get();
    }

    /**
     * Does nothing when the device reports security disabled; otherwise it installs the activity
     * crash guard on the app instance and times the security detection call.
     */
    public final void initSecurity() {
        if (DeviceUtil3.isSecurityDisabled()) {
            return;
        }

        // Both callbacks log and pass the throwable to CrashReporter; the bandage callback has no
        // thread argument, so the calling thread is reported.
        ActivityProtect.init(HwSearchApp.getInstance(), new ExceptionHandler() {
            @Override
            public void onBandageExceptionHappened(Throwable ex) {
                HiSearchLog.logErrorMessage("HWSA", "ActivityProtext onBandageExceptionHappened");
                CrashReporter.report(Thread.currentThread(), ex);
            }

            @Override
            public void onUncaughtExceptionHappened(Thread thread, Throwable ex) {
                HiSearchLog.logErrorMessage("HWSA", "ActivityProtext onUncaughtExceptionHappened");
                CrashReporter.report(thread, ex);
            }
        });
        // Wall-clock timing: a start of 1000 ms and an end of 1045 ms logs usedTime:45ms.
        long waitStart = System.currentTimeMillis();
        HiSearchLog.logInfo("HWSA", "SecurityDetect.irpj start");
        SecurityDetect.irpj();
        long waitEnd = System.currentTimeMillis();
        // 耗时计算
        long usedTime = (waitEnd - waitStart);
        HiSearchLog.logInfo("HWSA", "SecurityDetect.irpj end " + " usedTime:" + usedTime + "ms");
    }

    /**
     * The event, hot-app, suggest-app and hot-tab loads depend on their switches, while the first
     * and last I/O tasks always run; every task and subscription starts without waiting, so this
     * returns before any of the work finishes.
     */
    public final void initServices() {
        // These subscriptions log an error and then complete quietly.
        if (ConfigManager.getInstance().isRemoteSearchEnabled()) {
            //初始化数据上报
            ServiceRegistry.getEventModule().load()
                    .onErrorComplete(HwSearchApp::logStartupLoadError)
                    .subscribe();
        }
        // Runs off the main thread: logs the version, sets device flags, preloads search data,
        // refreshes package info and, on domestic devices, device info, then calls Glide.with,
        // which initialises Glide if it has not been set up yet.
        ThreadPoolManager.getInstance().executeIo(() -> {
            HiSearchLog.logInfo("HWSA", "onCreate Search " + PackageUtil.getVersionName() + " "
                    + PackageUtil.getVersionCode());
            DeviceFlagUtils.init(getApplicationContext());
            // 搜索启动预加载
            SearchPreloadManager.getInstance().preloadData();
            PackageUtil.refreshPackageInfo();
            if (DeviceUtil5.isDomestic()) {
                DeviceUtil3.initDeviceInfo();
            }
            Glide.with(this);
        });
        if (ConfigManager.getInstance().isHotAppEnabled()) {
            // 加载热门应用
            ThreadPoolManager.getInstance().executeIo(() -> {
                HotAppDataFactory.getInstance().preloadData();
            });
        }
        if (ConfigManager.getInstance().isMockEnabled()) {
            // 刷新配置
            ServiceRegistry.getConfigModule().loadSuggestApps(true)
                    .onErrorComplete(HwSearchApp::logStartupLoadError)
                    .subscribe();
        }
        if (CacheCleaner.isEnabled()) {
            ServiceRegistry.getSessionModule().loadHotTabs()
                    .onErrorComplete(HwSearchApp::logStartupLoadError)
                    .subscribe();
        }
        // Loads uninstall info, then its cache, then refreshes install info, in that order on one
        // I/O thread.
        ThreadPoolManager.getInstance().executeIo(() -> {
            HiSearchLog.logVerbose("HWSA", "onCreate Search getUninstallAppInfo start");
            ServiceLinkUtils.loadUninstallInfo();
            ServiceLinkUtils.loadUninstallInfoCache();
            AppInstallHelper.refreshInstallInfo(instance, "");
            HiSearchLog.logVerbose("HWSA", "onCreate Search getUninstallAppInfo end");
        });
    }

    /**
     * Predicate for onErrorComplete: it returns true for every throwable, so each error completes
     * the stream instead of being signalled downstream.
     */
    private static boolean logStartupLoadError(Throwable throwable) {
        HiSearchLog.logErrorMessage("HWSA", "startup load error");
        return true;
    }

    /**
     * The placeholder is a compiled resource id passed as is; the loader is bound to the
     * application context, not to an activity.
     */
    public final void initEngineConfig() {
        // 占位颜色资源
        engineConfig = new ImageLoaderImpl.Builder2()
                .setContext(this)
                .setPlaceholder(2131100846)
                .build();
    }

    public final void initHook(){
        AppContext.getInstance().init(this);
    }

    /**
     * Foreground state comes from the lifecycle callbacks registered in onCreate.
     */
    public boolean isSearchActive() {
        return ActivityLifecycleManager.getInstance().isForeground();
    }

    public boolean getSessionFlag() {
        return sessionFlag;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen metrics are recomputed on each configuration change, such as a rotation or a
        // window resize, so they match the new configuration.
        ScreenMetrics.getInstance().init(this);
    }

    @Override
    public void onCreate() {
        // Order matters where shown: the RxJava error handler is installed before initServices
        // starts its subscriptions, and the database manager is initialised before the hot-app
        // data migration runs.
        super.onCreate();
        // Activity管理实例化
        activityList = new ArrayList<>(10);
        // 适老化相关常量初始化
        AccessibilityUtil2.init(this);
        // 用户合规管理
        ConsentManager.getInstance().init();
        // RxJava全局错误处理
        initRxJavaErrorHandler();
        // 初始化安全相关内容
        initSecurity();
        // 初始化Hook相关
        initHook();
        NetWorkkitUtil.initRestClient();
        IntentCorrector.initialize();
        // 注册Activity生命周期回调
        ActivityLifecycleManager.getInstance()
                .register(this);
        ServerCache.getInstance().initTokenCache();
        // 广告sdk初始化
        HiAd.getInstance(this).initLog(true, Log.INFO);
        // On domestic devices, ad user info is enabled; if a cold-start refresh is due, the
        // request time is recorded first and then a forced refresh is started with argument 1.
        boolean isDomestic = DeviceUtil5.isDomestic();
        HiAd.getInstance(this).enableUserInfo(isDomestic);
        if (isDomestic && ForceRefreshManager.getInstance().isColdStartDue()) {
            ForceRefreshManager.getInstance().recordColdStartRequestTime();
            ForceRefreshManager.getInstance().startForceRefreshRequest(1);
        }
        StartupInitializer.init();
        // 提前获取屏幕状态
        DeviceUtil5.initDeviceState();
        // 初始化屏幕信息
        ScreenMetrics.getInstance().init(this);
        GreenDaoManager.getInstance().init(instance);
        // 服务启动
        initServices();
        HotAppMigrateUtil.migrateHotAppData();
        VideoUtils.initAppComponents(this);

        if (DeviceUtil3.isMockMode()) {
            MockDataManager.getInstance().initMockData(getApplicationContext(), "mock_demo.json");
        }
        StateHolder.setState(new DelegatingListener());
        BgManager.getInstance().init(this);

        ThemeManager.apply();
        // 开启fastjson安全模式
        ParserConfig.getGlobalInstance().setSafeMode(true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // onTerminate is only called in emulated process environments, so this release does not
        // run on a real device.
        BgManager.getInstance().release();
    }

    /**
     * Never builds the loader: if it does not exist yet, or shouldClearCache is false, nothing
     * happens.
     */
    public void clearEngineCache() {
        if (shouldClearCache && engineConfig != null) {
            engineConfig.clear();
        }
    }

    /**
     * Skipped when security is disabled, which leaves RxJava's default handling in place.
     * Otherwise an UndeliverableException, which RxJava raises for an error arriving after a
     * stream has ended, is logged and dropped, and every other throwable is reported as a crash
     * under the name RxJavaThread.
     */
    public final void initRxJavaErrorHandler() {
        if (DeviceUtil3.isSecurityDisabled()) {
            return;
        }
        RxJavaPlugins.setErrorHandler((throwable) -> {
            HiSearchLog.logErrorMessage("HWSA", "RxJava error");

            if (throwable instanceof UndeliverableException) {
                HiSearchLog.logErrorMessage("HWSA", "RxJava UndeliverableException ignore");
                return;
            }

            CrashReporter.report("RxJavaThread", throwable);
        });
    }

    // App-wide state the search views set and read; all of it lives only in memory.

    public static volatile boolean appExiting;

    /**
     * Each flag starts false in a new process and is read and written without synchronisation.
     */
    public boolean initReported;

    public boolean startReported;

    public boolean eventReset;

    public boolean eventReported;

    public boolean searchStarted;

    public boolean reportNeeded;

    public boolean agreed;

    public boolean flag;

    public boolean loading;

    public boolean closedByUser;

    public boolean workspaceClosed;

    public boolean blurEnabled;

    /**
     * Dialogs that callers register here; getShowingDialogs returns this same list, so callers add
     * and remove entries in place, and onMoveTaskToBack dismisses and forgets all of them.
     */
    public final List<android.app.Dialog> showingDialogs = new ArrayList<>();

    /**
     * All four static getters return the same instance, which is null before attachBaseContext.
     */
    public static HwSearchApp getAppContext() {
        return instance;
    }

    public static HwSearchApp getApp() {
        return instance;
    }

    public static HwSearchApp getAppInstance() {
        return instance;
    }

    public static HwSearchApp getContext() {
        return instance;
    }

    /**
     * The application context themed with the search theme.
     */
    public static Context getWrapContext() {
        // Needs instance to be set; it looks up the style named by SystemPropertyKeys.themeStyle
        // at runtime and creates a new wrapper on each call.
        return new android.view.ContextThemeWrapper(instance,
                instance.getResources().getIdentifier(SystemPropertyKeys.themeStyle, null, null));
    }

    /** Id of the search source that is this app's own global search: its package name. */
    public static String getGlobalSearchId() {
        return instance.getPackageName();
    }

    public static void setFastEngineReady(boolean ready) {
        setFastEngineInitSuccess(ready);
    }

    /**
     * True while the search runs in HomeActivity (its own task), false when it runs without it.
     */
    public static boolean isFromHomeActivity() {
        // True only while a HomeActivity reference is held and not yet collected; isActivityMode
        // returns the same value and isStandaloneMode the opposite.
        return instance != null && instance.getHomeActivity() != null;
    }

    public static boolean isActivityMode() {
        return isFromHomeActivity();
    }

    public static boolean isStandaloneMode() {
        return !isFromHomeActivity();
    }

    public static boolean isMainActivityAlive() {
        HomeActivity home = instance == null ? null : instance.getHomeActivity();
        // Stricter than isFromHomeActivity: a home activity that is finishing or destroyed but
        // still referenced counts as not alive; isSpecialStartMode returns this same value.
        return home != null && !home.isFinishing() && !home.isDestroyed();
    }

    public static boolean isSpecialStartMode() {
        return isMainActivityAlive();
    }

    /**
     * The search runs in its own process here, never inside a host app's process.
     */
    public static boolean isRunningInHost() {
        return false;
    }

    public static boolean isInBackground() {
        return !ActivityLifecycleManager.getInstance().isForeground();
    }

    public static boolean isAppExiting() {
        return appExiting;
    }

    public static boolean isLandscape() {
        // False when instance is null; only landscape counts, so portrait or an undefined
        // orientation gives false.
        return instance != null && instance.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The agreement is recorded against the version of the app that showed the terms.
     */
    public static String getTermsVersion() {
        return PackageUtil.getVersionName();
    }

    /**
     * These three getters return the same lazily built loader from getEngineConfig.
     */
    public ImageLoader2 getImageLoader() {
        return getEngineConfig();
    }

    public ImageLoader2 getGlideImageManager() {
        return getEngineConfig();
    }

    public ImageLoader2 getImageDownloader() {
        return getEngineConfig();
    }

    public Activity getActivity() {
        return getCurrentActivity();
    }

    public Context getActivityContext() {
        Activity activity = getCurrentActivity();
        // Falls back to the application when no current activity is held, so the result is never
        // null.
        return activity != null ? activity : this;
    }

    public Context getCurrentContext() {
        return getActivityContext();
    }

    public boolean isMultiWindowExist() {
        Activity activity = getCurrentActivity();
        // False when no current activity is held.
        return activity != null && activity.isInMultiWindowMode();
    }

    public List<android.app.Dialog> getShowingDialogs() {
        return showingDialogs;
    }

    public void onMoveTaskToBack() {
        // Dismisses each dialog and then empties the list, so a later move to the back does not
        // dismiss them again.
        for (android.app.Dialog dialog : showingDialogs) {
            dialog.dismiss();
        }
        showingDialogs.clear();
    }

    public void onWorkspacePause() {
        // getSessionFlag reports false after a pause until something sets the flag again.
        setSessionFlag(false);
    }

    public void setExited(boolean exited) {
        // Writes the static volatile appExiting, so every caller of isAppExiting on any thread
        // sees the value.
        appExiting = exited;
    }

    public boolean isInitReported() {
        return initReported;
    }

    public void setInitReported(boolean initReported) {
        this.initReported = initReported;
    }

    public boolean isStartReported() {
        return startReported;
    }

    public void setStartReported(boolean startReported) {
        this.startReported = startReported;
    }

    public boolean isEventReset() {
        return eventReset;
    }

    public void setEventReset(boolean eventReset) {
        this.eventReset = eventReset;
    }

    public boolean isEventReported() {
        return eventReported;
    }

    public void setSearchStarted(boolean searchStarted) {
        this.searchStarted = searchStarted;
    }

    public boolean isReportNeeded() {
        return reportNeeded;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setClosedByUser(boolean closedByUser) {
        this.closedByUser = closedByUser;
    }

    public void setWorkspaceClosed(boolean workspaceClosed) {
        this.workspaceClosed = workspaceClosed;
    }

    public boolean isBlurEnabled() {
        return blurEnabled;
    }
}

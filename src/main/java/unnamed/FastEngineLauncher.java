/*
 * Starts the fast-app SDK engine on a delayed background task and configures it once the engine
 * reports success. scheduleFastEngineInit waits 50 ms on the scheduler that RxUtil.ioThread
 * supplies. It then calls initFastEngine only if the device supports fast apps and the shared
 * application flag does not yet record a successful init. The SDK answers through
 * FastEngineInitCallback, which stores the outcome in that flag and, on result 0, applies the jump
 * options and card shortcut policy. Lite builds skip initialization entirely.
 */
package unnamed;

import com.huawei.fastengine.fastview.FastSDKEngine;
import com.huawei.fastengine.fastview.startfastappengine.bean.Options;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.util.RxUtil;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

public class FastEngineLauncher {
    /**
     * Receives the SDK's init result. Only 0 counts as success; any other code clears the flag, so
     * a later scheduleFastEngineInit call will try again.
     */
    public static class FastEngineInitCallback implements FastSDKEngine.IInitCallback {
        @Override
        public void initRes(int result) {
            HiSearchLog.logInfo("FastEngine", "HAG_INTERACTION FastEngine initialize result: " + result);
            if (result == 0) {
                HwSearchApp.setFastEngineInitSuccess(true);
                onEngineInitialized();
            } else {
                HwSearchApp.setFastEngineInitSuccess(false);
            }
        }
    }

    /**
     * Reached only from the success branch of the init callback.
     */
    public static void onEngineInitialized() {
        applyJumpOptions();
    }

    /**
     * Builds a launch option with the same merged, locked action bar as applyJumpOptions. It does
     * not require the latest version and uses shortcut strategy 0.
     */
    public static FastSDKEngine.LaunchOption createLaunchOption() {
        FastSDKEngine.LaunchOption launchOption = new FastSDKEngine.LaunchOption();
        launchOption.setLatestNeed(false);
        launchOption.setShortCutStrategy(0);
        launchOption.setActionbarLockCustomize("merge");
        launchOption.setActionbarLockStatus(true);
        return launchOption;
    }

    /**
     * Lite builds return before touching the SDK. An exception from initialize is logged and
     * swallowed, and the success flag is left unchanged.
     */
    public static void initFastEngine() {
        // 精简版不初始化FastSdk
        if (DeviceUtil5.isLiteVersion()) {
            HiSearchLog.logErrorMessage("FastEngine", "Lite do not init fast app");
            return;
        }

        HwSearchApp application = HwSearchApp.getInstance();
        try {
            FastSDKEngine.initialize(application, new FastEngineInitCallback());
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("FastEngine", "init fast sdk failed");
        }
    }

    public static void scheduleFastEngineInit() {
        GrsUtil.checkGrsInit();
        // The 50 ms timer emits one tick and then completes, so the real work happens in
        // onComplete and onNext ignores the tick.
        Observable.timer(50, TimeUnit.MILLISECONDS).compose(RxUtil.ioThread()).subscribe(new Observer<Object>() {
            // Kept from onSubscribe so the subscription can be disposed in onError and onComplete.
            public Disposable disposable = null;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable e) {
                if (disposable != null) {
                    disposable.dispose();
                }
            }

            @Override
            public void onComplete() {
                boolean initSuccess = HwSearchApp.isFastEngineInitSuccess();
                boolean fastAppSupported = DeviceUtil5.isFastAppSupported();
                // Skips init when fast apps are unsupported or an earlier init already succeeded,
                // so scheduling again does not re-initialize the engine.
                if ((fastAppSupported) && (!initSuccess)) {
                    HiSearchLog.logInfo("FastEngine", "fast engine initialized");
                    initFastEngine();
                }
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        });
    }

    /**
     * Does nothing if the application instance is null. Otherwise it sets the action bar options
     * and card shortcut policy 0 on the engine.
     */
    public static void applyJumpOptions() {
        Options options = new Options();
        options.setActionbarLockCustomize("merge");
        options.setActionbarLockStatus(true);
        HwSearchApp searchApp = HwSearchApp.getInstance();
        if (searchApp != null) {
            FastSDKEngine.setJumpOptions(searchApp, options);
            FastSDKEngine.setCardShortcutPolicy(0, searchApp);
        }
    }
}

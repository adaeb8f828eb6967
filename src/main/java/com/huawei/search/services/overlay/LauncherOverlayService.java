/*
 * Bound service that shows a MockWorkspace as a window stacked on the launcher and drives its
 * lifecycle. Calls from the binder stub are meant to arrive as messages on a main-looper Handler,
 * and handleMessage dispatches them by message code. onWindowAttached builds the layout params
 * with the launcher's window token and parks the window one screen height above the top.
 * openOverlay adds the view when mFirstTime is set, optionally starts HomeActivity, and then
 * cancels any pending memory release. releaseOverlay removes the view and resets mParams,
 * mMockWorkSpace, mWindowManager, mCallback and mScreenH, so the next attach rebuilds all of them.
 * openOverlay aborts without a token, so an attach must come before it.
 */
package com.huawei.search.services.overlay;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.WindowManager;

import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.remote.IGlobalSearchOverlayCallback;
import com.huawei.search.remote.IGlobalSearchOverlayService;
import com.huawei.search.ui.views.MockWorkspace;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.BetaFeatureManager;
import unnamed.BgManager;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.DisConnectHelper;
import unnamed.DisServiceHelper;
import unnamed.GlobalSearchOverlayStub;
import unnamed.HiSearchLog;
import unnamed.OverlayService;
import unnamed.Open3rdUtil;
import unnamed.ReporterManager;
import unnamed.ScreenMetrics;
import unnamed.ThreadPoolManager;
import unnamed.TouchEventWrapper;
import unnamed.Utilities;
import unnamed.WallpaperBlurCompat;
import unnamed.WindowUtil;
import androidx.core.app.ActivityOptionsCompat;

/**
 * launcher overlay service.
 */
public class LauncherOverlayService extends Service implements Handler.Callback, OverlayService {
    private static final String TAG = "LOS";

    /**
     * Message codes handled by handleMessage. Codes 103 and 105 are also accepted there but do
     * nothing. The memory-release code is removed elsewhere by its literal value, 200.
     */
    private final static int MSG_ID_WINDOW_ATTACHED = 100;

    private final static int MSG_ID_OPEN_OVERLAY = 101;

    private final static int MSG_ID_RELEASE_MEMORY = 200;

    private final static int MSG_ID_DISPATCH_TOUCH_EVENT = 102;

    private final static int MSG_ID_RELEASE_OVERLAY = 104;

    private final static int MSG_ID_BIND_DIS_SERVICE = 106;

    /**
     * Created in onCreate on the main looper with this service as its callback, so handleMessage
     * runs on the UI thread. onDestroy sets it back to null, and the other methods check for null
     * first.
     */
    public Handler mHandler;

    public WindowManager mWindowManager;

    /**
     * Created lazily in onWindowAttached and set to null by releaseOverlay.
     */
    public MockWorkspace mMockWorkSpace;

    /**
     * A y of -mScreenH parks the window above the screen. isOverlayClosed treats y == 0 as open.
     * The field is null between a release and the next attach.
     */
    public WindowManager.LayoutParams mParams;

    public IGlobalSearchOverlayCallback mCallback;

    public IGlobalSearchOverlayService.Stub mOverlayBinder;

    /**
     * Real display height in pixels, refreshed by initConfigure. It is reset to 0 by
     * releaseOverlay and onDestroy.
     */
    public int mScreenH;

    /**
     * True means the next openOverlay must add the workspace view to the window manager. Only
     * addWorkspaceView sets it to false.
     */
    public boolean mFirstTime = true;

    public WeakReference<LauncherOverlayService> mLosWeakReference;

    public boolean mIsOverlayEnabled = false;

    /**
     * The handler, binder stub and window manager are created here, before any bind can return the
     * stub.
     */
    @Override
    public void onCreate() {
        HiSearchLog.logInfo(TAG, "LAUNCHER_INTERACTION onCreate");
        super.onCreate();
        mLosWeakReference = new WeakReference<>(this);
        LauncherOverlayService overlayService = mLosWeakReference.get();
        if (overlayService != null) {
            mHandler = new Handler(overlayService.getMainLooper(), overlayService);
        }

        // onBind returns this same stub instance for every bind.
        mOverlayBinder = new GlobalSearchOverlayStub(this);
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        HiSearchLog.logInfo(TAG, "LAUNCHER_INTERACTION onBind");
        return mOverlayBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        HiSearchLog.logInfo(TAG, "LAUNCHER_INTERACTION onRebind");
        super.onRebind(intent);
    }

    /**
     * The status must be sent before releaseOverlay runs, because releaseOverlay sets mCallback to
     * null and a later notification would find no callback.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        HiSearchLog.logInfo(TAG, "LAUNCHER_INTERACTION onUnbind");
        notifyOverlayStatus(0);
        releaseOverlay();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        HiSearchLog.logInfo(TAG, "LAUNCHER_INTERACTION onDestroy");
        super.onDestroy();
        // Drops every queued message, including a delayed memory release, so none of them runs
        // after the service is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        mWindowManager = null;
        mScreenH = 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HiSearchLog.logInfo(TAG, "onConfigurationChanged=" + newConfig.orientation);
        initConfigure();
        if (mWindowManager != null && mParams != null) {
            mParams.y = -mScreenH;
            // updateViewLayout throws IllegalArgumentException when the view is not attached to
            // the window manager; that case is logged and ignored.
            try {
                // update parameters
                mWindowManager.updateViewLayout(mMockWorkSpace, mParams);
            } catch (IllegalArgumentException e) {
                HiSearchLog.logInfo(TAG, "update view params exception");
            }
        }
    }

    /**
     * The callback is kept until releaseOverlay clears it. It is used for status and scroll
     * notifications and is handed to the workspace on attach.
     */
    public void setCallback(IGlobalSearchOverlayCallback callback) {
        mCallback = callback;
    }

    @Override
    public void closeOverlayService(int partitionKey) {
        initConfigure();
        HiSearchLog.logInfo(TAG, "closeOverlayService type = " + partitionKey);
        boolean fromMultitasking = false;
        if (partitionKey == -1) {
            fromMultitasking = true;
        }
        if (!fromMultitasking) {
            setAppRunFront("com.huawei.android.launcher");
        } else {
            HiSearchLog.logInfo(TAG, "no need to setAppRunFront:com.huawei.android.launcher");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ID_WINDOW_ATTACHED:
                onWindowAttached((WindowManager.LayoutParams) msg.obj, msg.arg1);
                break;
            case MSG_ID_OPEN_OVERLAY:
                openOverlay(msg.arg1, (Bundle) msg.obj);
                break;
            // Disconnects and unbinds the helper services, then clears the engine cache. Both
            // openOverlay and releaseOverlay remove a pending message of this code, so it runs
            // only if no open or release follows before it is delivered.
            case MSG_ID_RELEASE_MEMORY:
                HiSearchLog.logInfo(TAG, "SEARCH_RELEASE_MEMORY is to handle");
                DisConnectHelper.disconnect(HwSearchApp.getInstance());
                DisServiceHelper.unbindService(HwSearchApp.getInstance());
                releaseMemory();
                break;
            case MSG_ID_DISPATCH_TOUCH_EVENT:
                // Touch events are dropped when no workspace exists.
                if (mMockWorkSpace != null) {
                    TouchEventWrapper touchEventWrapper = (TouchEventWrapper) msg.obj;
                    mMockWorkSpace.dispatchTouch(touchEventWrapper.getEvent());
                }
                break;
            case MSG_ID_RELEASE_OVERLAY:
                releaseOverlay();
                break;
            case MSG_ID_BIND_DIS_SERVICE:
                HiSearchLog.logInfo(TAG, "bind DIS service");
                DisConnectHelper.connect(HwSearchApp.getInstance());
                DisServiceHelper.bindService(HwSearchApp.getInstance());
                break;
            case 103:
            case 105:
                break;
            default:
                return false;
        }

        return true;
    }

    public boolean isOverlayEnabled() {
            return mIsOverlayEnabled;
    }

    public void setOverlayEnabled(boolean overlayEnabled) {
        mIsOverlayEnabled = overlayEnabled;
    }

    public boolean isOverlayClosed() {
        // Null params or any nonzero y, including the parked -mScreenH, count as closed.
        boolean isOverlayClosed = mParams == null || mParams.y != 0;
        HiSearchLog.logInfo(TAG, "isOverlayClosed = " + isOverlayClosed);
        return isOverlayClosed;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void notifyOverlayStatus(int status) {
        // A failed remote call is logged and swallowed. With no callback set, only an error is
        // logged.
        if (mCallback != null) {
            try {
                mCallback.overlayStatusChanged(status);
                HiSearchLog.logInfo(TAG,
                        "LAUNCHER_INTERACTION for launcher, overlayStatusChanged state = " + status);
            } catch (RemoteException e) {
                HiSearchLog.logErrorMessage(TAG,
                        "LAUNCHER_INTERACTION for launcher and overlayStatusChanged "
                                + "RemoteException state = " + status);
            }
        } else {
            HiSearchLog.logErrorMessage(TAG,
                    "LAUNCHER_INTERACTION for launcher and overlayStatusChanged mCallback is null. state = " + status);
        }
    }

    /**
     * Fetches the window manager again when needed, because releaseOverlay and onDestroy set it to
     * null. The width is read only for the log line. A height of 0 ends the whole process.
     */
    public final void initConfigure() {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

        int realMetricsW = ScreenMetrics.getInstance().getRealWidth();
        mScreenH = ScreenMetrics.getInstance().getRealHeight();
        HiSearchLog.logInfo(TAG, "initConfigure realMetricsW=" + realMetricsW + ",mScreenH=" + mScreenH);
        if (mScreenH == 0) {
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * New params are built only when mParams is null (first attach, or the first attach after a
     * release) and attrs are given. Otherwise the existing params are kept, but the token below is
     * still refreshed. The window is parked at y = -mScreenH and full screen, using one of two
     * flag sets chosen by Utilities.isScopedStorageEnabled.
     */
    public final void onWindowAttached(WindowManager.LayoutParams attrs, int isConfiguring) {
        if (mParams == null && attrs != null) {
            initConfigure();
            mParams = new WindowManager.LayoutParams();
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mParams.format = PixelFormat.RGBA_8888;
            if (Utilities.isScopedStorageEnabled()) {
                HiSearchLog.logInfo(TAG, "NEW statusBar");
                mParams.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            } else {
                HiSearchLog.logInfo(TAG, "OLD statusBar");
                mParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }
            mParams.gravity = Gravity.START | Gravity.TOP;
            mParams.x = 0;
            mParams.y = -mScreenH;
            mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            mParams.setTitle("com.huawei.search.Workspace");
            // Outside legacy window mode, the launcher's cutout mode is copied and slide, side and
            // blur settings are applied. NoSuchMethodError is caught so that a platform lacking
            // these methods keeps the basic params.
            if (!DeviceUtil3.isLegacyWindowMode()) {
                mParams.layoutInDisplayCutoutMode = attrs.layoutInDisplayCutoutMode;
                WindowUtil.WindowParamsBuilder paramsBuilder = new WindowUtil.WindowParamsBuilder(mParams);
                paramsBuilder.setSlideMode(-1);
                try {
                    paramsBuilder.setDisplaySideMode(((WindowUtil.WindowParamsBuilder) null).displaySideMode);
                    WallpaperBlurCompat.setWindowBlurParams(getApplicationContext(), paramsBuilder);
                } catch (NoSuchMethodError e) {
                    HiSearchLog.logErrorMessage(TAG, "NoSuchMethodError setSlideMode setDisplaySideMode");
                }
            }
        } else {
            HiSearchLog.logInfo(TAG, "LAUNCHER_INTERACTION windowAttached error");
        }

        // The workspace is created only once per release cycle and registered with the
        // application.
        if (mMockWorkSpace == null) {
            mMockWorkSpace = new MockWorkspace(getApplicationContext());
            HwSearchApp.getInstance().setWorkspace(mMockWorkSpace);
        }

        // The callback and the service are passed to the workspace only when both mCallback and
        // mHandler exist.
        if (mCallback != null && mHandler != null) {
            LauncherOverlayService overlayService = mLosWeakReference.get();
            mMockWorkSpace.setCallback(mCallback);
            mMockWorkSpace.setOverlayService(overlayService);
        }

        // The token is updated on every attach, so reused params follow the launcher's current
        // window.
        if (attrs != null && mParams != null) {
            mParams.token = attrs.token;
        }
        // Forces the next openOverlay to add the view again with the refreshed params.
        mFirstTime = true;
    }

    /**
     * mParams and mWindowManager must be non-null. openOverlay checks both before calling this.
     */
    public final void addWorkspaceView() {
        if (mMockWorkSpace == null) {
            return;
        }
        // Refreshes mScreenH so the view is added parked above the current screen height.
        initConfigure();
        try {
            mParams.y = -mScreenH;
            mWindowManager.addView(mMockWorkSpace, mParams);
        } catch (IllegalStateException | IllegalArgumentException e) {
            HiSearchLog.logErrorMessage(TAG,
                    "IllegalStateException,workspace have already attached, remove it and add workspace with new parms");
            mWindowManager.removeViewImmediate(mMockWorkSpace);
            try {
                mWindowManager.addView(mMockWorkSpace, mParams);
            } catch (IllegalStateException | IllegalArgumentException e1) {
                HiSearchLog.logErrorMessage(TAG,
                        "IllegalStateException, workspace have already attached once more, add failed.");
            }
        }
        mFirstTime = false;
    }


    /**
     * Tells the launcher that opening has started. When privacy is not agreed, it forces a view
     * re-add on this open and skips reporter setup. It cancels a pending memory release. If the
     * view needs adding but the workspace, params, window manager or token is missing, it returns
     * before launching anything. Otherwise a partitionKey of 1 starts HomeActivity, and the search
     * package is pushed to the front.
     */
    public final void openOverlay(int partitionKey, Bundle options) {
        notifyLauncherOpening();
        boolean isBetaVersion = Utilities.isBetaVersion();
        HiSearchLog.logInfo(TAG, "isBetaVersion:" + isBetaVersion);
        if (isBetaVersion) {
            BetaFeatureManager.getInstance().init(this);
        }

        if (!DeviceUtil5.isPrivacyAgreed()) {
            mFirstTime = true;
        } else {
            HiSearchLog.logInfo(TAG, "initODMFAndPoissonMode openOverlay");
            initReporter();
        }

        HiSearchLog.logInfo(TAG,
                "openOverlay isAgree:" + DeviceUtil5.isPrivacyAgreed() + ",isFirstTime:" + mFirstTime);

        BgManager.getInstance().updateBackground();
        // cancel a pending memory release
        if (mHandler != null && mHandler.hasMessages(200)) {
            mHandler.removeMessages(200);
        } else {
            HiSearchLog
                    .logInfo(TAG, "mHandler isNull =" + (mHandler == null));
        }

        if (mFirstTime) {
            if (mMockWorkSpace != null
                    && mParams != null
                    && mWindowManager != null
                    && mParams.token != null) {
                addWorkspaceView();
            } else {
                HiSearchLog.logInfo(TAG,
                        "openOverlay fail, mMockWorkSpace:" + mMockWorkSpace + " mParams:" + mParams);
                return;
            }

        }

        if (partitionKey == 1) {
            Context context = HwSearchApp.getInstance().getApplicationContext();
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("HiBoard", 1);
            intent.putExtra("NotFromMultitask", true);
            intent.putExtra("fromOpenOverlay", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without privacy consent, the activity also clears its task.
            if (!DeviceUtil5.isPrivacyAgreed()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            // Fade animations are used when useFadeAnimation is true; otherwise scale animations
            // are used.
            Bundle bundle =
                    ActivityOptionsCompat.makeCustomAnimation(context,
                            DeviceUtil5.useFadeAnimation() ? R.anim.fade_out_show
                                    : R.anim.scale_out_show,
                            DeviceUtil5.useFadeAnimation() ? R.anim.zoom_fade
                                    : R.anim.scale_in_hide).toBundle();
            Open3rdUtil.openActivityWithBundle(context, intent, bundle, false);
        }
        setAppRunFront("com.huawei.search");
    }

    /**
     * Removing a view that was never attached throws IllegalArgumentException, which is logged and
     * ignored. Resetting the state means the next onWindowAttached builds new params and a new
     * workspace.
     */
    public final void releaseOverlay() {
        HiSearchLog.logInfo(TAG, "releaseOverlay");
        if (mWindowManager != null && mMockWorkSpace != null) {
            try {
                mWindowManager.removeViewImmediate(mMockWorkSpace);
            } catch (IllegalArgumentException e) {
                HiSearchLog.logErrorMessage(TAG, "Illegal argument exception, workspace have not attach");
            }
        }
        if (mHandler != null && mHandler.hasMessages(200)) {
            mHandler.removeMessages(200);
        } else {
            HiSearchLog.logInfo(TAG,
                    "releaseOverlay mHandler isNull:" + (mHandler == null));
        }

        mFirstTime = true;
        mScreenH = 0;
        mMockWorkSpace = null;
        setLayoutParams(null);
        mWindowManager = null;
        mCallback = null;
    }

    /**
     * Obtains the ReporterManager singleton on an IO pool thread and logs when it is non-null.
     * Nothing is returned to the caller.
     */
    public final void initReporter() {
        ThreadPoolManager.getInstance().executeIo(() -> {
                ReporterManager reporterManager = ReporterManager.getInstance();
                if (reporterManager != null) {
                    HiSearchLog.logInfo(TAG, "reporterManager Init success!");
                }
        });
    }

    /**
     * Looks up a static method named "push" taking an int and a String on a platform class through
     * reflection, then calls it with a fixed code and the package name. A missing class or method,
     * or failed access, is logged and ignored.
     */
    public final void setAppRunFront(String packageName) {
        try {
            Class<?> serviceManager = Class.forName("com.huawei.pgmng.log.LogPower");
            Method push = serviceManager.getDeclaredMethod("push", int.class, String.class);
            push.setAccessible(true);
            push.invoke(null, 0x71, packageName);
            push.setAccessible(false);
            HiSearchLog.logInfo(TAG, "setAppRunFront:" + packageName);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException | ClassNotFoundException e) {
            // such as could not find class/method or access
            HiSearchLog.logErrorMessage(TAG, "push package to be front exception");
        }
    }

    /**
     * The flag is set before the cache is cleared.
     */
    public final void releaseMemory() {
        HwSearchApp.getInstance().setShouldClearCache(true);
        HwSearchApp.getInstance().clearEngineCache();
    }

    /**
     * Reports a scroll value of 0.01 to the launcher to signal that opening has started. Failures
     * are only logged.
     */
    public final void notifyLauncherOpening() {
        if (mCallback != null) {
            try {
                mCallback.overlayScrollChanged(0.01F);
                HiSearchLog.logInfo(TAG,
                        "LAUNCHER_INTERACTION openOverlay for launcher and callback.overlayScrollChanged = 0.01");
            } catch (RemoteException e) {
                HiSearchLog
                        .logErrorMessage(TAG, "LAUNCHER_INTERACTION notifyLauncher RemoteException");
            }
        } else {
            HiSearchLog.logErrorMessage(TAG, "openOverlayCallbackLauncher mCallback is null");
        }
    }

    /**
     * releaseOverlay passes null here, which also makes isOverlayClosed report true.
     */
    public final void setLayoutParams(WindowManager.LayoutParams attrs) {
        mParams = attrs;
    }
}

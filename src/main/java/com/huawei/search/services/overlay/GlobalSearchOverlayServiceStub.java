/*
 * Takes launcher calls made through the overlay service interface and reposts each one as a
 * Message to the LauncherOverlayService's Handler, so the work runs on that handler's looper
 * thread and not on the calling thread. The codes are 100 attach, 101 open, 102 touch, 103 close,
 * 104 detach and 105 invoke. arg1 carries the int argument and obj carries the params, bundle or
 * wrapped event. The service is held weakly; when it is gone or has no handler, the call is logged
 * or just dropped. dispatchTouchEvent also uses the service's overlay-enabled flag to decide
 * whether ACTION_UP is forwarded.
 */
package com.huawei.search.services.overlay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.huawei.search.remote.IGlobalSearchOverlayCallback;
import com.huawei.search.remote.IGlobalSearchOverlayService;

import java.lang.ref.WeakReference;

import unnamed.AppInstallUtil;
import unnamed.Logger;
import unnamed.TouchEventWrapper;
import unnamed.Utilities;

public class GlobalSearchOverlayServiceStub extends IGlobalSearchOverlayService.Stub {
    public static final String TAG = "GlobalSearchOverlayServiceStub";
    /**
     * A weak reference means this stub does not keep the service from being garbage collected.
     */
    public WeakReference<LauncherOverlayService> mLauncherOverlayServiceWeek;

    public GlobalSearchOverlayServiceStub(LauncherOverlayService launcherOverlayService) {
        mLauncherOverlayServiceWeek = new WeakReference<>(launcherOverlayService);
    }

    /**
     * Returns null both when the reference field is null and when the service has already been
     * collected.
     */
    private LauncherOverlayService getLauncherOverlayService(){
        return mLauncherOverlayServiceWeek !=null ? mLauncherOverlayServiceWeek.get():null;
    }

    private Handler getHandler(){
        LauncherOverlayService launcherOverlayService = getLauncherOverlayService();
        return launcherOverlayService!=null?launcherOverlayService.getHandler():null;
    }

    @Override
    public void windowAttached(WindowManager.LayoutParams params, IGlobalSearchOverlayCallback callback, int touchSlop) {
        Logger.info(TAG, "LAUNCHER_INTERACTION from launcher, windowAttached, touchSlop = " + touchSlop);
        LauncherOverlayService launcherOverlayService = getLauncherOverlayService();
        Handler handler = getHandler();
        // Both are required. The callback and overlay status 1 are applied right away on the
        // calling thread, before the queued message is handled; if either is missing, nothing is
        // applied.
        if (handler != null && launcherOverlayService != null) {
            launcherOverlayService.setCallback(callback);
            launcherOverlayService.notifyOverlayStatus(1);
            Message message = Message.obtain();
            message.obj = params;
            message.arg1 = touchSlop;
            message.what = 100;
            handler.sendMessage(message);
        } else {
            Logger.error(TAG, "LAUNCHER_INTERACTION windowAttached mHandler is null, error");
        }
    }

    @Override
    public void closeOverlay(int animationDuration) {
        Logger.info(TAG, AppInstallUtil.getDebugInfo() + "LAUNCHER_INTERACTION from launcher, closeOverlay animationDuration = " + animationDuration);
        Handler handler = getHandler();
        // If there is no handler, the close request is dropped without an error log.
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 103;
            message.arg1 = animationDuration;
            handler.sendMessage(message);
        }
    }

    @Override
    public void windowDetached() {
        Logger.info(TAG, "LAUNCHER_INTERACTION from launcher, windowDetached");
        Handler handler = getHandler();
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 104;
            handler.sendMessage(message);
        } else {
            Logger.error(TAG, "LAUNCHER_INTERACTION windowDetached mHandler is null, error");
        }
    }

    @Override
    public void invoke(int invokeId, Bundle bundle) {
        Logger.info(TAG, "LAUNCHER_INTERACTION from launcher, invoke invokeId = " + invokeId);
        LauncherOverlayService launcherOverlayService = getLauncherOverlayService();
        // Invoke requests are ignored while the overlay is closed. A null service passes this
        // check, and getHandler then returns null, so the error branch logs it.
        if (launcherOverlayService != null && launcherOverlayService.isOverlayClosed()) {
            Logger.info(TAG, "LAUNCHER_INTERACTION from launcher, overlay closed, return.");
            return;
        }

        Handler handler = getHandler();
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 105;
            message.arg1 = invokeId;
            message.obj = bundle;
            handler.sendMessage(message);
        } else {
            Logger.error(TAG, "LAUNCHER_INTERACTION invoke mHandler is null, error");
        }
    }

    @Override
    public void dispatchTouchEvent(MotionEvent evt) {
        if (evt == null) {
            Logger.error(TAG, "launcher dispatchTouchEvent event null");
            return;
        }

        LauncherOverlayService launcherOverlayService = getLauncherOverlayService();
        if (launcherOverlayService == null) {
            return;
        }

        // Example: ACTION_DOWN clears the flag, so the next ACTION_UP finds it false, sets it back
        // to true and is forwarded. A second ACTION_UP arriving before another ACTION_DOWN finds
        // it true and is dropped.
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.info(TAG, "LAUNCHER_INTERACTION from launcher, dispatchTouchEvent ACTION_DOWN mOneEvent = " + launcherOverlayService.isOverlayEnabled());
            launcherOverlayService.setOverlayEnabled(false);
        }

        // While isOverlayEnabled() is true, ACTION_UP only marks the touch released and is not
        // forwarded. Otherwise ACTION_UP is forwarded like any other event.
        if (evt.getAction() == MotionEvent.ACTION_UP && launcherOverlayService.isOverlayEnabled()) {
            launcherOverlayService.setOverlayEnabled(true);
            Logger.info(TAG, "LAUNCHER_INTERACTION from launcher, dispatchTouchEvent return ACTION_UP mOneEvent = " + launcherOverlayService.isOverlayEnabled());
            return;
        } else if (evt.getAction() == MotionEvent.ACTION_UP) {
            launcherOverlayService.setOverlayEnabled(true);
            Logger.info(TAG, "LAUNCHER_INTERACTION from launcher, dispatchTouchEvent no return ACTION_UP mOneEvent = " + launcherOverlayService.isOverlayEnabled());
        }

        Handler handler = getHandler();
        if (handler != null) {
            // The message holds a TouchEventWrapper, not the raw MotionEvent, so the handler has
            // to unwrap it.
            TouchEventWrapper temp = new TouchEventWrapper(evt);
            Message message = Message.obtain();
            message.obj = temp;
            message.what = 102;
            handler.sendMessage(message);
        } else {
            Logger.error(TAG, "LAUNCHER_INTERACTION dispatchTouchEvent mHandler is null, error");
        }

    }

    @Override
    public void openOverlay(int invokeId, Bundle bundle) {
        Logger.info(TAG, "LAUNCHER_INTERACTION from launcher, openOverlay " + AppInstallUtil.getDebugInfo());
        // This runs before the handler check, so the enabled state is set even when the open
        // message cannot be posted.
        Utilities.setEnabled(true);
        Handler handler = getHandler();
        if (handler != null) {
            Message message = Message.obtain();
            message.arg1 = invokeId;
            message.obj = bundle;
            message.what = 101;
            handler.sendMessage(message);
        } else {
            Logger.error(TAG, "LAUNCHER_INTERACTION openOverlay mHandler is null, error");
        }
    }
}

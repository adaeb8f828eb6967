/*
 * Receives launcher calls through the overlay binder interface and forwards each one as a Message
 * to the handler of a LauncherOverlayService. Because binder calls arrive on binder threads,
 * posting to that handler moves the work onto the handler's thread. The message codes are 100 for
 * window attach, 101 open, 102 touch, 103 close, 104 detach and 105 invoke, with arguments in arg1
 * and obj. The service is held weakly. If it has been collected or has no handler, the call is
 * logged and dropped.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.huawei.search.remote.IGlobalSearchOverlayCallback;
import com.huawei.search.remote.IGlobalSearchOverlayService;
import com.huawei.search.services.overlay.LauncherOverlayService;

import java.lang.ref.WeakReference;

public class GlobalSearchOverlayStub extends IGlobalSearchOverlayService.Stub {
    /**
     * A weak reference keeps this binder stub from holding the service alive after it is
     * destroyed.
     */
    public WeakReference<LauncherOverlayService> serviceRef;

    public GlobalSearchOverlayStub(LauncherOverlayService service) {
        this.serviceRef = new WeakReference(service);
    }

    /**
     * Returns null when the service is gone or has no handler; each caller checks for this before
     * sending.
     */
    public final Handler getHandler() {
        LauncherOverlayService service = getService();
        return service != null ? service.getHandler() : null;
    }

    public final LauncherOverlayService getService() {
        return this.serviceRef != null ? this.serviceRef.get() : null;
    }

    @Override
    public void closeOverlay(int duration) {
        // The animation duration travels in arg1 of message 103.
        HiSearchLog.logInfo("GlobalSearchOverlayServiceStub", PackageUtil.getLogPrefix() + "LAUNCHER_INTERACTION from launcher, closeOverlay animationDuration = " + duration, new Object[0]);
        Handler handler = getHandler();
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 103;
            msg.arg1 = duration;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
        // A null event is logged and dropped, so it never reaches the service.
        if (event == null) {
            HiSearchLog.logErrorMessage("GlobalSearchOverlayServiceStub", "launcher dispatchTouchEvent event null");
            return;
        }
        LauncherOverlayService service = getService();
        if (service == null) {
            return;
        }
        // DOWN clears the flag, and UP always sets it
        // back to true.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            HiSearchLog.logInfo("GlobalSearchOverlayServiceStub", "LAUNCHER_INTERACTION from launcher, dispatchTouchEvent ACTION_DOWN mOneEvent = " + service.isOverlayEnabled(), new Object[0]);
            service.setOverlayEnabled(false);
        }
        // An UP that finds the flag still true returns without forwarding anything. An UP after a
        // DOWN has cleared the flag resets it and falls through, so the event is forwarded.
        if (event.getAction() == MotionEvent.ACTION_UP && service.isOverlayEnabled()) {
            service.setOverlayEnabled(true);
            HiSearchLog.logInfo("GlobalSearchOverlayServiceStub", "LAUNCHER_INTERACTION from launcher, dispatchTouchEvent return ACTION_UP mOneEvent = " + service.isOverlayEnabled(), new Object[0]);
            return;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            service.setOverlayEnabled(true);
            HiSearchLog.logInfo("GlobalSearchOverlayServiceStub", "LAUNCHER_INTERACTION from launcher, dispatchTouchEvent no return ACTION_UP mOneEvent = " + service.isOverlayEnabled(), new Object[0]);
        }
        Handler handler = getHandler();
        if (handler != null) {
            // The event is wrapped before being put in obj of message 102.
            TouchEventWrapper touchWrapper = new TouchEventWrapper(event);
            Message msg = Message.obtain();
            msg.obj = touchWrapper;
            msg.what = 102;
            handler.sendMessage(msg);
            return;
        }
        HiSearchLog.logErrorMessage("GlobalSearchOverlayServiceStub", "LAUNCHER_INTERACTION dispatchTouchEvent mHandler is null, error");
    }

    @Override
    public void invoke(int code, Bundle bundle) {
        HiSearchLog.logInfo("GlobalSearchOverlayServiceStub", "LAUNCHER_INTERACTION from launcher, invoke invokeId = " + code, new Object[0]);
        LauncherOverlayService service = getService();
        // An invoke is ignored while the overlay is closed. If the service itself is gone, the
        // check is skipped, getHandler returns null, and the error branch logs it.
        if (service != null && service.isOverlayClosed()) {
            HiSearchLog.logInfo("GlobalSearchOverlayServiceStub", "LAUNCHER_INTERACTION from launcher, overlay closed, return.", new Object[0]);
            return;
        }
        Handler handler = getHandler();
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 105;
            msg.arg1 = code;
            msg.obj = bundle;
            handler.sendMessage(msg);
            return;
        }
        HiSearchLog.logErrorMessage("GlobalSearchOverlayServiceStub", "LAUNCHER_INTERACTION invoke mHandler is null, error");
    }

    @Override
    public void openOverlay(int code, Bundle bundle) {
        HiSearchLog.logInfo("GlobalSearchOverlayServiceStub", "LAUNCHER_INTERACTION from launcher, openOverlay " + PackageUtil.getLogPrefix(), new Object[0]);
        // Utilities is enabled before message 101 is posted, even when no handler exists to
        // receive it.
        Utilities.setEnabled(true);
        Handler handler = getHandler();
        if (handler != null) {
            Message msg = Message.obtain();
            msg.arg1 = code;
            msg.obj = bundle;
            msg.what = 101;
            handler.sendMessage(msg);
            return;
        }
        HiSearchLog.logErrorMessage("GlobalSearchOverlayServiceStub", "LAUNCHER_INTERACTION openOverlay mHandler is null, error");
    }

    @Override
    public void windowAttached(WindowManager.LayoutParams layoutParams, IGlobalSearchOverlayCallback callback, int touchSlop) {
        HiSearchLog.logInfo("GlobalSearchOverlayServiceStub", "LAUNCHER_INTERACTION from launcher, windowAttached, touchSlop = " + touchSlop, new Object[0]);
        LauncherOverlayService service = getService();
        Handler handler = getHandler();
        // Both service and handler are required here, because the callback and status are set on
        // the service directly.
        if (handler == null || service == null) {
            HiSearchLog.logErrorMessage("GlobalSearchOverlayServiceStub", "LAUNCHER_INTERACTION windowAttached mHandler is null, error");
            return;
        }
        // The callback is stored and status 1 is reported before message 100 is posted, so they
        // are already set when the handler processes the attach.
        service.setCallback(callback);
        service.notifyOverlayStatus(1);
        Message msg = Message.obtain();
        msg.obj = layoutParams;
        msg.arg1 = touchSlop;
        msg.what = 100;
        handler.sendMessage(msg);
    }

    @Override
    public void windowDetached() {
        HiSearchLog.logInfo("GlobalSearchOverlayServiceStub", "LAUNCHER_INTERACTION from launcher, windowDetached", new Object[0]);
        Handler handler = getHandler();
        if (handler != null) {
            // Message.obtain(handler, 104) also sets the message target; detach carries no
            // arguments.
            handler.sendMessage(Message.obtain(handler, 104));
        } else {
            HiSearchLog.logErrorMessage("GlobalSearchOverlayServiceStub", "LAUNCHER_INTERACTION windowDetached mHandler is null, error");
        }
    }
}

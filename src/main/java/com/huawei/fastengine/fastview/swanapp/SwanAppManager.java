/*
 * Talks to the engine's AIDL service in two flows: one fetches a search message and hands it to a
 * caller's callback, the other launches a deeplink that starts with SWAN_APP_PREFIX. Both flows
 * first check a boolean meta-data flag in the engine package's manifest. Each then keeps the
 * caller's context in a shared weak reference, binds a ServiceConnection and makes one remote call
 * once connected. Handlers on the main looper do the timing: a 2000 ms timeout guards the search
 * reply, and a 1000 ms delay ends the launch binding. In the launch flow a spinner is scheduled
 * 200 ms after the start and is dropped once the service connects, disconnects or binding fails.
 */
package com.huawei.fastengine.fastview.swanapp;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.fastapp.engine.IFastAPPAidlInterface;
import com.huawei.fastapp.engine.ISwanSearchMsgCallback;
import com.huawei.fastengine.fastview.Config;
import com.huawei.fastengine.fastview.download.utils.log.FastViewLogUtils;
import com.huawei.fastengine.fastview.startfastappengine.StartFastAppEngineHelper;
import com.huawei.fastengine.fastview.weakup.WeakUpCallback;
import com.huawei.fastengine.fastview.weakup.WeakUpManagement;

import java.lang.ref.WeakReference;

public class SwanAppManager {
    /**
     * Action of the engine's AIDL service; the launch path pins its intents to
     * Config.getPackageName() with setPackage, so the bind is explicit.
     */
    public static final String ACTION_AIDL_FASTAPP = "com.huawei.fastapp.engine.action.AIDL_SERVICE";

    /**
     * Required start of every deeplink; launchSwanAppByDeeplink drops any other URL, for example a
     * plain https link.
     */
    public static final String SWAN_APP_PREFIX = "hwquickapp://swan/";

    /**
     * Manifest meta-data key, read as a boolean from the engine package; if the key is absent the
     * feature counts as unsupported.
     */
    public static final String METADATA_SUPPORT_SWANAPP_SDK = "com.huawei.fastapp.swanapp.support";

    /**
     * Milliseconds the search flow waits for the remote reply before it fails with code 6.
     */
    public static final int AIDL_CALL_TIMEOUT_DELAY = 2000;

    /**
     * Milliseconds after a launch starts before the spinner is shown; a connection inside this
     * window removes the pending show, so no spinner appears.
     */
    public static final int AIDL_OPEN_SWAN_PROGRESS_DIALOG_DELAY = 200;

    /**
     * Milliseconds the launch binding is kept after the remote launch call before openConn is
     * unbound.
     */
    public static final int AIDL_OPEN_SWAN_TIMEOUT_DELAY = 1000;

    public static final String TAG = "SwanAppManager";

    /**
     * Each message code is posted to and removed from only its own handler, and no handler reads
     * msg.what.
     */
    public static final int MSG_SEARCH_MSG_TIME_OUT = 17;

    public static final int MSG_OPEN_SWAN_TIME_OUT = 18;

    public static final int MSG_OPEN_SWAN_PROGRESS_DIALOG = 19;

    public static final int MSG_CANCEL_SWAN_PROGRESS_DIALOG = 20;

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile SwanAppManager swanAppManager;

    /**
     * Guards singleton creation and the check-and-remove of the search timeout inside the remote
     * callbacks.
     */
    public static final Object SWAN_APP_LOCKER = new Object();

    /**
     * Search-flow binder: set on connect, cleared on disconnect, and null when asInterface got no
     * binder.
     */
    public IFastAPPAidlInterface myBinder = null;

    /**
     * Launch-flow binder, set and cleared the same way by openConn.
     */
    public IFastAPPAidlInterface openBinder = null;

    /**
     * Both flows write this field, so the latest caller's context is the one used for later
     * unbinds and dialogs; the weak reference keeps the singleton from holding that context alive.
     */
    public WeakReference<Context> mContextWr;

    // 保存应用传输来的静态搜索回调
    public SwanSearchMsgCallback swanSearchMsgCallback;

    /**
     * Written before binding and read by openConn when it connects; a newer launch replaces it.
     */
    public String deepLinkUrl = "";

    /**
     * Spinner that is reused across launches while its owner activity stays the same.
     */
    public ProgressDialog progressDialog;

    /**
     * getInstance
     *
     * @return SwanAppManager
     */
    public static SwanAppManager getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check stops two
        // threads that both saw null from each creating an instance.
        if (swanAppManager == null) {
            synchronized (SWAN_APP_LOCKER) {
                if (swanAppManager == null) {
                    swanAppManager = new SwanAppManager();
                }
            }
        }
        return swanAppManager;
    }

    /**
     * getSwanSearchMsg
     *
     * @param context context
     * @param swanSearchMsgCallback swanSearchMsgCallback
     */
    @SuppressWarnings("squid:S1192")
    public void getSwanSearchMsg(Context context, SwanSearchMsgCallback swanSearchMsgCallback) {
        FastViewLogUtils.i(TAG, "getSwanSearchMsg start");
        // A null callback cannot be told of the failure, so the call just returns; the later early
        // exits report code 1 for no context and 7 for unsupported.
        if (swanSearchMsgCallback == null) {
            FastViewLogUtils.e(TAG, "getSwanSearchMsg fail: swanSearchMsgCallback is null");
            return;
        }

        if (context == null) {
            FastViewLogUtils.e(TAG, "getSwanSearchMsg fail: context is null");
            swanSearchMsgCallback.onFail(1, "context is null");
            return;
        }

        if (!isSupportSwanAppSdk(context)) {
            FastViewLogUtils.e(TAG, "getSwanSearchMsg fail: not support swanapp sdk");
            swanSearchMsgCallback.onFail(7, "not support swanapp sdk");
            return;
        }
        mContextWr = new WeakReference<>(context);
        // Stored so the connection, the remote callback and the timeout handler can report to it;
        // a later call replaces it, so an earlier caller stops getting results.
        this.swanSearchMsgCallback = swanSearchMsgCallback;
        StartFastAppEngineHelper.BindServiceCallback callback = new StartFastAppEngineHelper.BindServiceCallback() {
            @Override
            public void onResult(int resultCode) {
                // Only a nonzero code is reported, and it goes to the callback passed to this
                // call, not to the field; success carries on in
                // getSwanSearchMsgConn.onServiceConnected.
                if (resultCode != 0) {
                    FastViewLogUtils.e(TAG, "bind service fail, code: " + resultCode);
                    swanSearchMsgCallback.onFail(resultCode, "bind service fail");
                }
            }
        };
        new StartFastAppEngineHelper().bindService(context, ACTION_AIDL_FASTAPP, getSwanSearchMsgConn, callback);
    }

    /**
     * launchSwanAppByDeeplink
     *
     * @param context context
     * @param deeplinkUrl deeplinkUrl
     */
    @SuppressWarnings("squid:S3776")
    public void launchSwanAppByDeeplink(Context context, String deeplinkUrl) {
        FastViewLogUtils.i(TAG, "launchSwanAppByDeeplink");
        // Unlike the search flow there is no caller callback here, so every early exit only logs.
        if (context == null || deeplinkUrl == null) {
            FastViewLogUtils.e(TAG, "launchSwanAppByDeeplink fail, deeplinkUrl is null");
            return;
        }

        if (!isSupportSwanAppSdk(context)) {
            FastViewLogUtils.e(TAG, "launchSwanAppByDeeplink fail: not support swanapp sdk");
            return;
        }

        // 对deeplinkurl合法性校验
        if (TextUtils.isEmpty(deeplinkUrl) || !deeplinkUrl.startsWith(SWAN_APP_PREFIX)) {
            FastViewLogUtils.e(TAG, "launchSwanAppByDeeplink fail: error deeplink: " + deeplinkUrl);
            return;
        }

        // A connection that is still bound would not report onServiceConnected again.
        openSwanTimeoutHandler.removeMessages(MSG_OPEN_SWAN_TIME_OUT);
        // Runs before mContextWr is replaced, so the unbind uses the context from the previous
        // launch; unbindService catches the error when nothing is bound, which lets this run on
        // the first launch too.
        unbindService(openConn);
        mContextWr = new WeakReference<>(context);
        deepLinkUrl = deeplinkUrl;
        // Outside a binder transaction this is this process's own uid; inside one it is the remote
        // caller's uid.
        int callerUid = Binder.getCallingUid();

        // 获取调用方包名
        String[] packages = context.getPackageManager().getPackagesForUid(callerUid);
        // Null means no package has this uid, and more than one means a shared uid; either way the
        // launch stops before any spinner or binding.
        if (packages == null || packages.length != 1) {
            FastViewLogUtils.i(TAG, "get calling packageName error");
            return;
        }

        // 启动进度条
        openSwanProgressDialogHandler.removeMessages(MSG_OPEN_SWAN_PROGRESS_DIALOG);
        // Removing first leaves a single pending show; for example, if the service connects 50 ms
        // later, the cancel message removes this show before the 200 ms mark.
        openSwanProgressDialogHandler.sendEmptyMessageDelayed(MSG_OPEN_SWAN_PROGRESS_DIALOG,
            AIDL_OPEN_SWAN_PROGRESS_DIALOG_DELAY);

        Intent intent = new Intent();
        intent.setAction(ACTION_AIDL_FASTAPP);
        try {
            intent.setPackage(Config.getPackageName());
            // BIND_AUTO_CREATE starts the service if needed; the result only says whether the bind
            // was accepted, and the binder arrives later in openConn.
            boolean bindAppResult = context.bindService(intent, openConn, Context.BIND_AUTO_CREATE);
            if (bindAppResult) {
                FastViewLogUtils.d(TAG, "launchSwanAppByDeeplink bind success");
            }

            // 需要拉起FastView应用
            if (!bindAppResult) {
                FastViewLogUtils.e(TAG, "bind service failed, bind by jump activity");
                // The retry uses whatever context mContextWr holds when the wake-up result
                // arrives, which is the latest caller's; the spinner is dropped if the wake-up
                // fails, that context is gone or the rebind is refused.
                WeakUpManagement.getInstance().weakUp(context, new WeakUpCallback() {
                    @Override
                    public void onResult(boolean success) {
                        Context wakeContext = mContextWr != null ? mContextWr.get() : null;
                        if (success && wakeContext != null) {
                            Intent intent = new Intent();
                            intent.setAction(ACTION_AIDL_FASTAPP);
                            intent.setPackage(Config.getPackageName());
                            if (!wakeContext.bindService(intent, openConn,
                                Context.BIND_AUTO_CREATE)) {
                                cancelSwanProgressDialogHandler.removeMessages(MSG_CANCEL_SWAN_PROGRESS_DIALOG);
                                cancelSwanProgressDialogHandler.sendEmptyMessage(MSG_CANCEL_SWAN_PROGRESS_DIALOG);
                            }
                        } else {
                            cancelSwanProgressDialogHandler.removeMessages(MSG_CANCEL_SWAN_PROGRESS_DIALOG);
                            cancelSwanProgressDialogHandler.sendEmptyMessage(MSG_CANCEL_SWAN_PROGRESS_DIALOG);
                        }
                    }
                });
            }
        } catch (SecurityException e) {
            // Neither exception arms a timeout, so dropping the spinner is all that needs undoing.
            FastViewLogUtils.e(TAG, "no permission bind service");
            cancelSwanProgressDialogHandler.removeMessages(MSG_CANCEL_SWAN_PROGRESS_DIALOG);
            cancelSwanProgressDialogHandler.sendEmptyMessage(MSG_CANCEL_SWAN_PROGRESS_DIALOG);
        } catch (IllegalArgumentException e) {
            FastViewLogUtils.e(TAG, "setPackage exception");
            cancelSwanProgressDialogHandler.removeMessages(MSG_CANCEL_SWAN_PROGRESS_DIALOG);
            cancelSwanProgressDialogHandler.sendEmptyMessage(MSG_CANCEL_SWAN_PROGRESS_DIALOG);
        }
    }

    /**
     * Search-flow connection: on connect it arms the 2000 ms timeout and then asks the service for
     * the message, passing iSwanSearchMsgCallback for the reply.
     */
    public ServiceConnection getSwanSearchMsgConn =  new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            FastViewLogUtils.i(TAG, "onServiceConnected");
            myBinder = IFastAPPAidlInterface.Stub.asInterface(iBinder);
            // Code 5 covers both a null binder and a throwing remote call, and both paths unbind
            // right away.
            if (myBinder == null) {
                FastViewLogUtils.e(TAG, "onServiceConnected: connect fail");
                swanSearchMsgCallback.onFail(5, "binder is null");
                unbindService(getSwanSearchMsgConn);
                return;
            }

            try {
                FastViewLogUtils.i(TAG, "onServiceConnected: connect success");
                // Armed before the remote call because the reply may arrive on a binder thread
                // before the call returns, and the callbacks drop any reply that finds no pending
                // timeout.
                searchMsgTimeoutHandler.removeMessages(MSG_SEARCH_MSG_TIME_OUT);
                searchMsgTimeoutHandler.sendEmptyMessageDelayed(MSG_SEARCH_MSG_TIME_OUT, AIDL_CALL_TIMEOUT_DELAY);
                myBinder.getSwanSearchMsg(iSwanSearchMsgCallback);
            } catch (Exception e) {
                FastViewLogUtils.e(TAG, "onServiceConnected create error: exception");
                swanSearchMsgCallback.onFail(5, "aidl exception");
                unbindService(getSwanSearchMsgConn);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FastViewLogUtils.w(TAG, "onServiceDisconnected");
            // Only the binder is cleared; a pending timeout still fires and reports failure to the
            // caller.
            myBinder = null;
        }
    };

    /**
     * True only when the engine package is installed, has application meta-data and sets
     * METADATA_SUPPORT_SWANAPP_SDK to true; a missing package or any runtime error gives false.
     */
    private boolean isSupportSwanAppSdk(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(Config.getPackageName(),
                PackageManager.GET_META_DATA);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null) {
                return false;
            }

            // 获取AndroidManifest.xml中的meta信息
            Bundle metaData = applicationInfo.metaData;
            if (metaData == null) {
                return false;
            }
            return metaData.getBoolean(METADATA_SUPPORT_SWANAPP_SDK, false);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            FastViewLogUtils.e(TAG, "get isSupportSwanApp metadata exception");
        }
        return false;
    }

    /**
     * Launch-flow connection: it makes the one remote launch call and keeps the binding until the
     * 1000 ms timeout unbinds it.
     */
    public ServiceConnection openConn = new ServiceConnection() {
        @SuppressWarnings("squid:S2177")
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            FastViewLogUtils.i(TAG, "onServiceConnected");
            openBinder = IFastAPPAidlInterface.Stub.asInterface(iBinder);
            if (openBinder == null) {
                FastViewLogUtils.e(TAG, "onServiceConnected: connect fail");
                unbindService(openConn);
            } else {
                try {
                    FastViewLogUtils.i(TAG, "onServiceConnected: connect success");
                    // Armed before the launch call, so openSwanTimeoutHandler ends the binding
                    // 1000 ms later whether or not the call returns normally.
                    openSwanTimeoutHandler.removeMessages(MSG_OPEN_SWAN_TIME_OUT);
                    openSwanTimeoutHandler.sendEmptyMessageDelayed(MSG_OPEN_SWAN_TIME_OUT, AIDL_OPEN_SWAN_TIMEOUT_DELAY);
                    openBinder.launchSwanAppByDeeplink(deepLinkUrl);
                    cancelSwanProgressDialogHandler.removeMessages(MSG_CANCEL_SWAN_PROGRESS_DIALOG);
                    cancelSwanProgressDialogHandler.sendEmptyMessage(MSG_CANCEL_SWAN_PROGRESS_DIALOG);
                } catch (RemoteException e) {
                    FastViewLogUtils.e(TAG, "onServiceConnected create error: RemoteException");
                    unbindService(openConn);
                }
            }
            // Runs on every path, including a null binder, so the spinner is dismissed or its
            // pending show removed; removeMessages keeps this from queuing a second cancel after
            // the one sent in the success branch.
            cancelSwanProgressDialogHandler.removeMessages(MSG_CANCEL_SWAN_PROGRESS_DIALOG);
            cancelSwanProgressDialogHandler.sendEmptyMessage(MSG_CANCEL_SWAN_PROGRESS_DIALOG);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FastViewLogUtils.w(TAG, "onServiceDisconnected");
            openBinder = null;
            // Dropping the spinner here covers a service that dies before or after the launch
            // call.
            cancelSwanProgressDialogHandler.removeMessages(MSG_CANCEL_SWAN_PROGRESS_DIALOG);
            cancelSwanProgressDialogHandler.sendEmptyMessage(MSG_CANCEL_SWAN_PROGRESS_DIALOG);
        }
    };

    /**
     * Unbinds through the context in mContextWr, not necessarily the one that bound; it does
     * nothing when that context is missing or collected, and it catches and logs exceptions such
     * as unbinding a connection that is not bound.
     */
    private void unbindService(ServiceConnection conn) {
        if (mContextWr == null) {
            return;
        }
        Context appContext = mContextWr.get();
        if (appContext == null) {
            return;
        }
        try {
            appContext.unbindService(conn);
            FastViewLogUtils.d(TAG, "unbind success");
        } catch (Exception e) {
            FastViewLogUtils.e(TAG, "unbind service error");
        }
    }

    /**
     * Remote calls arrive on a binder thread. Each one that arrives before the timeout stops it,
     * forwards the result, then unbinds; later ones are ignored.
     */
    public ISwanSearchMsgCallback iSwanSearchMsgCallback = new ISwanSearchMsgCallback.Stub() {
        @Override
        public void onFail(int errorCode, String errorMsg) {
            FastViewLogUtils.e(TAG, "ISwanSearchMsgCallback onFail, code: " + errorCode + ", reason:" + errorMsg);
            synchronized (SWAN_APP_LOCKER) {
                // Checking and removing the timeout under the lock lets only the first reply
                // through; a second reply, or one that comes after the timeout fired, finds no
                // message and returns.
                if (!searchMsgTimeoutHandler.hasMessages(MSG_SEARCH_MSG_TIME_OUT)) {
                    return;
                }
                searchMsgTimeoutHandler.removeMessages(MSG_SEARCH_MSG_TIME_OUT);
            }
            // Forwarded outside the lock, on the binder thread, so the caller's callback never
            // runs while SWAN_APP_LOCKER is held.
            swanSearchMsgCallback.onFail(errorCode, errorMsg);
            unbindService(getSwanSearchMsgConn);
        }

        @Override
        public void onSuccess(String result) {
            FastViewLogUtils.i(TAG, "ISwanSearchMsgCallback onSuccess");
            synchronized (SWAN_APP_LOCKER) {
                if (!searchMsgTimeoutHandler.hasMessages(MSG_SEARCH_MSG_TIME_OUT)) {
                    return;
                }
                // Same gate as onFail, so success and failure for one request cannot both be
                // forwarded.
                searchMsgTimeoutHandler.removeMessages(MSG_SEARCH_MSG_TIME_OUT);
            }
            swanSearchMsgCallback.onSuccess(result);
            unbindService(getSwanSearchMsgConn);
        }
    };

    /**
     * Runs on the main thread 2000 ms after connect if no reply came; by then the message has left
     * the queue, so a late reply fails the hasMessages check and is dropped.
     */
    public Handler searchMsgTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            FastViewLogUtils.i(TAG, "getSwanSearchMsg Timeout");
            swanSearchMsgCallback.onFail(6, "aidl time out");
            unbindService(getSwanSearchMsgConn);
        }
    };

    /**
     * Fires 1000 ms after the launch call, ends the launch binding and dismisses the spinner.
     */
    public Handler openSwanTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            FastViewLogUtils.i(TAG, "openSwanTimeoutHandler Timeout");
            // 解绑服务
            unbindService(openConn);
            try {
                if (mContextWr != null && mContextWr.get() != null) {
                    cancelProgressDialog(mContextWr.get());
                }
            } catch (Exception e) {
                FastViewLogUtils.e(TAG, "cancel cancelSwanProgressDialogHandler exception");
            }
        }
    };

    /**
     * Shows the spinner 200 ms after a launch starts unless a cancel removed this message first;
     * exceptions from building or showing it are logged, not thrown.
     */
    public Handler openSwanProgressDialogHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            FastViewLogUtils.i(TAG, "openSwanProgressDialogHandler Timeout");
            try {
                if (mContextWr != null && mContextWr.get() != null) {
                    buildProgressDialog(mContextWr.get());
                }
            } catch (Exception e) {
                FastViewLogUtils.e(TAG, "show OpenSwanProgressDialog exception");
            }
        }
    };

    /**
     * Dismiss requests from binder threads and callbacks are routed here, so the dialog is only
     * touched on the main thread.
     */
    public Handler cancelSwanProgressDialogHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (mContextWr != null && mContextWr.get() != null) {
                    cancelProgressDialog(mContextWr.get());
                }
            } catch (Exception e) {
                FastViewLogUtils.e(TAG, "cancel cancelSwanProgressDialogHandler exception");
            }
        }
    };

    /**
     * Only a running Activity or an Application context can host the dialog; other contexts are
     * ignored. The dialog is reused while the hosting activity stays the same and rebuilt when it
     * changes.
     */
    private void buildProgressDialog(Context context) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                FastViewLogUtils.e(TAG, "activity is finishing or is destroyed");
                return;
            }
        }
        if (!(context instanceof Activity) && !(context instanceof Application)) {
            return;
        }
        Activity owner = context instanceof Activity ? (Activity) context : null;
        // Owner identity decides reuse: with activity A and then A again the dialog is reused,
        // with A and then B it is rebuilt, and an Application context has a null owner, so it
        // reuses a dialog built from an Application context.
        if (progressDialog == null || progressDialog.getOwnerActivity() != owner) {
            progressDialog = new ProgressDialog(context);
            if (owner != null) {
                progressDialog.setOwnerActivity(owner);
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        // Set on every call, so a reused dialog can also be dismissed with back.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Removes any pending show first, so a cancel inside the 200 ms window keeps the spinner from
     * appearing; it then dismisses only a dialog that is showing, and dismisses nothing when the
     * activity is finishing or destroyed.
     */
    private void cancelProgressDialog(Context context) {
        openSwanProgressDialogHandler.removeMessages(MSG_OPEN_SWAN_PROGRESS_DIALOG);
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                FastViewLogUtils.e(TAG, "activity is finishing or is destroyed");
                return;
            }
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}

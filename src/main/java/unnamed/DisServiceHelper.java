/*
 * Keeps one process-wide binding to a remote directive interaction service in static state.
 * bindService starts an explicit bind with auto-create. The shared connection stores the service
 * proxy on connect and clears both service and bound on disconnect. log forwards text to the proxy
 * once connected, and unbindService releases the binding and resets the same fields. Callers bind
 * first, then log, and unbind through a context that can release the same connection.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.dis.service.IDirectiveInteractionService;

public class DisServiceHelper {
    /**
     * volatile so that a proxy set by the connection callback is seen by threads calling log; it
     * is null until connected.
     */
    public static volatile IDirectiveInteractionService service;

    /**
     * True once the bind call was accepted, possibly before the connection callback has fired.
     */
    public static boolean bound = false;

    /**
     * Returns the service's result, or -1 when not connected, when the text is null or empty, or
     * when the remote call throws.
     */
    public static int log(String text) {
        if (service != null && !TextUtils.isEmpty(text)) {
            try {
                return service.log(text);
            } catch (Exception e) {
                HiSearchLog.logErrorMessage("DisUtil", "Exception in log");
            }
        }
        return -1;
    }

    public static IDirectiveInteractionService setService(IDirectiveInteractionService newService) {
        service = newService;
        return newService;
    }

    public static boolean bindService(Context context) {
        // A repeated call while bound returns true without binding again.
        if (bound) {
            HiSearchLog.logErrorMessage("DisUtil", "bindService sIsBound true");
            return bound;
        }
        // A null context or an existing proxy returns false, even though an existing proxy means a
        // connection is present.
        if (context == null || service != null) {
            HiSearchLog.logInfo("DisUtil", "service already bind");
            return false;
        }
        Intent req_intent = new Intent();
        req_intent.setAction("com.huawei.recsys.dis.action.BIND_DIS_SERVICE");
        // Both component and package are set, so the intent targets exactly one service.
        req_intent.setComponent(new ComponentName("com.huawei.recsys", "com.huawei.dis.service.DirectiveInteractionService"));
        try {
            req_intent.setPackage("com.huawei.recsys");
            // bound records only whether the system accepted the request; the proxy arrives later
            // in onServiceConnected.
            bound = context.bindService(req_intent, connection, Context.BIND_AUTO_CREATE);
            HiSearchLog.logInfo("DisUtil", "bindService sIsBound:" + bound);
        } catch (SecurityException e) {
            HiSearchLog.logErrorMessage("DisUtil", "SecurityException in bindService");
        } catch (IllegalArgumentException e) {
            HiSearchLog.logErrorMessage("DisUtil", "IllegalArgumentException in bindService");
        }
        return bound;
    }

    public static boolean setBound(boolean newBound) {
        bound = newBound;
        return bound;
    }

    public static ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            HiSearchLog.logInfo("DisUtil", "service connected.");
            // Converts the raw binder into the typed proxy that log calls.
            DisServiceHelper.setService(IDirectiveInteractionService.Stub.asInterface(service));
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clearing both fields lets a later bindService start a fresh bind.
            DisServiceHelper.setService(null);
            DisServiceHelper.setBound(false);
            HiSearchLog.logInfo("DisUtil", "service disconnect.");
        }
    };

    public static void unbindService(Context context) {
        HiSearchLog.logInfo("DisUtil", "unbindService");
        // Nothing to release when not bound.
        if (!bound) {
            HiSearchLog.logErrorMessage("DisUtil", "unbindService sIsBound false");
            return;
        }
        // With a null context the state stays bound.
        if (context != null) {
            try {
                context.unbindService(connection);
                // The fields are reset only after unbindService returns; if it throws
                // IllegalArgumentException they keep their values.
                service = null;
                bound = false;
            } catch (IllegalArgumentException e) {
                HiSearchLog.logErrorMessage("DisUtil", "An exception happen in unbind");
            }
        }
    }
}

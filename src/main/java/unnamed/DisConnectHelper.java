package unnamed;

import com.huawei.search.application.HwSearchApp;

/**
 * Connects the app to the distributed (nearby-device) service while the overlay is in use and
 * drops the connection when memory is released. No such device service exists here: only the
 * state is kept.
 */
public final class DisConnectHelper {
    private static final String TAG = "DisConnectHelper";

    private static volatile boolean connected;

    private DisConnectHelper() {
    }

    public static void connect(HwSearchApp app) {
        connected = app != null;
        HiSearchLog.logInfo(TAG, "connect: " + connected);
    }

    public static void disconnect(HwSearchApp app) {
        connected = false;
        HiSearchLog.logInfo(TAG, "disconnect");
    }
}

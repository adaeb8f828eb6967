package unnamed;

import android.os.IBinder;

/**
 * Binder of the device's bundle manager service; none on this device (see FmsProxy).
 */
public final class BmsProxy {
    private BmsProxy() {
    }

    public static IBinder getBinder() {
        return null;
    }
}

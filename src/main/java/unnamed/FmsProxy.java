package unnamed;

import android.os.IBinder;

/**
 * Binders of the device's form manager and bundle manager services. This device runs neither,
 * so both are null and callers report FMS_RPC_ERROR / BMS_RPC_ERROR.
 */
public final class FmsProxy {
    private FmsProxy() {
    }

    public static IBinder getBinder() {
        return null;
    }

    public static IBinder getBmsBinder() {
        return BmsProxy.getBinder();
    }
}

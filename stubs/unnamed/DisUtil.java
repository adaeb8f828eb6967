package unnamed;

import android.content.Context;
import android.os.RemoteException;

/**
 * Stand-in for the ROM's distributed-device service: a plain device has none, so no command is
 * sent (-1), the callback gets result code -1 at once, and the service versions are 0.
 */
public class DisUtil {
    public static int sendCommand(Context context, int interfaceType, String data, DisResultCallback callback,
        long timeoutMillis) {
        if (callback != null) {
            try {
                callback.onResult(interfaceType, -1, "");
            } catch (RemoteException e) {
                callback.onTimeout();
            }
        }
        return -1;
    }

    public static int getLocalDisVersion() {
        return 0;
    }

    public static int getOriginalVersion() {
        return 0;
    }
}

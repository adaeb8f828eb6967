package unnamed;

import android.os.RemoteException;
import android.util.Log;

/**
 * Answer of the distributed-device service to a command: the result, or a timeout when none came.
 */
public abstract class DisResultCallback {
    public abstract void onResult(int interfaceType, int resultCode, String responseString) throws RemoteException;

    public void onTimeout() {
        Log.w("DisResultCallback", "distributed command timed out");
    }
}

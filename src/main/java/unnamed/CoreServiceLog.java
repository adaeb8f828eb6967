/*
 * Formats log messages as "module:msg" and writes the error, warn and info variants to the Android
 * log under the fixed "CoreServiceSDK" tag, returning the value that android.util.Log gives back.
 */
package unnamed;

import android.util.Log;

public class CoreServiceLog {
    public static int verbose(String module, String msg) {
        return -1;
    }

    public static int errorWithThrowable(String module, String msg, Throwable throwable) {
        return Log.e("CoreServiceSDK", module + ":" + msg, throwable);
    }

    public static int error(String module, String msg) {
        return Log.e("CoreServiceSDK", module + ":" + msg);
    }

    public static int info(String module, String msg) {
        return Log.i("CoreServiceSDK", module + ":" + msg);
    }

    public static int warn(String module, String msg) {
        return Log.w("CoreServiceSDK", module + ":" + msg);
    }
}

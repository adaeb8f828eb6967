package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Tag-and-message logger (the app's Logger under another name) with the few helpers its callers
 * use beside it.
 */
public class LogUtil extends Logger {
    public static final String TAG = "LogUtil";

    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isDiagnosticsEnabled() {
        return Log.isLoggable(TAG, Log.VERBOSE);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logDiagnostic(String msg) {
        Log.v(TAG, msg);
    }

    public static void logThrowable(int priority, Throwable throwable) {
        Log.println(priority, TAG, Log.getStackTraceString(throwable));
    }

    public static Logger2 getLog(Class<?> clazz) {
        return new ConsoleLogger(clazz.getSimpleName());
    }

    /** The class loader of the calling thread, read inside a privileged action. */
    public static Object getPrivilegedValue() {
        return Thread.currentThread().getContextClassLoader();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String getPreferenceString(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }
}

/*
 * Routes every toast request through show(Context, CharSequence, int). The other overloads resolve
 * a resource id or pick a duration, then delegate to it. That method falls back to the application
 * instance when no context is given. It returns silently when neither a context nor text is
 * available. Otherwise it shows the toast at once on the main thread, or posts it to the shared
 * main-thread handler from any other thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.huawei.search.application.HwSearchApp;

/**
 * Shows toasts on the main thread, with the application context when the given one is null.
 */
public class ToastUtil {
    /**
     * Bound to the main looper, so posted toasts always run on the UI thread whichever thread
     * called show.
     */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, CharSequence text, int duration) {
        Context target = context != null ? context : HwSearchApp.getInstance();
        // Both the fallback context and the text can still be null here; the request is then
        // dropped rather than passed to Toast.
        if (target == null || text == null) {
            return;
        }
        Runnable task = () -> Toast.makeText(target, text, duration).show();
        // Running inline on the main thread avoids a needless post; from a worker thread, Toast
        // must be created on a looper thread, hence the post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void show(Context context, int resId, int duration) {
        Context target = context != null ? context : HwSearchApp.getInstance();
        if (target != null) {
            // The text is resolved here on the caller's thread. A missing resource id fails at
            // this point, before any posting.
            show(target, target.getText(resId), duration);
        }
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    /** Durations over two seconds show as a long toast. */
    public static void show(int resId, long durationMillis) {
        // Example: 3000 ms is over 2000, so the toast is LENGTH_LONG. 2000 ms exactly is not over,
        // so it is LENGTH_SHORT.
        show(null, resId, durationMillis > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showShort(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, int resId) {
        show(context, resId, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }
}

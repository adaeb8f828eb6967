/*
 * Shows short toasts from a resource id or a string, directly with the given context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public class ToastUtils {
    /**
     * Unlike ToastUtil, this uses no context fallback and no main-thread posting.
     */
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

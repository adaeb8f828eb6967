package unnamed;

import android.os.Build;

/**
 * From Android 9 the view's private layout flags cannot be reached, so views are laid out in place.
 */
public class LayoutFixUtil {
    public static boolean shouldLayoutDirectly() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}

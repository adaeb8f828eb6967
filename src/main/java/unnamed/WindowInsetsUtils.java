package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowInsets;

/**
 * Navigation mode of the system bar: 0 three buttons, 1 two buttons, 2 gestures, 3 unknown
 * (no window insets yet).
 */
public class WindowInsetsUtils {
    public static int getNavigationMode(WindowInsets insets, Context context) {
        if (insets == null || context == null) {
            return 3;
        }
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0);
    }

    /** The navigation mode can change while the app runs from Android 10 on. */
    public static boolean isNavigationAdaptNeeded(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}

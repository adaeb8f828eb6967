/*
 * Chooses, by the running Android API level, how to get an insets controller for a window and how
 * to set whether its decor view fits system windows. API 30 and above use the platform Window
 * methods through Api30Impl. Older levels fall back to a compat controller built from the window
 * and view, or to toggling system UI visibility flags on the decor view through Api16Impl.
 */
package unnamed;

import static android.os.Build.VERSION.SDK_INT;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Helper for accessing features in {@link Window}.
 */
public final class WindowCompat {


    public static WindowInsetsControllerCompat getInsetsController(
            Window window, View view) {
        // On API 30 and above the result is null when the window has no insets controller; below
        // that a new compat wrapper is returned every time.
        if (SDK_INT >= Build.VERSION_CODES.R) {
            return Api30Impl.getInsetsController(window);
        } else {
            return new WindowInsetsControllerCompat(window, view);
        }
    }

    public static class Api16Impl {
        public static void setDecorFitsSystemWindows(final Window window, final boolean decorFitsSystemWindows) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // Fitting system windows clears the three layout flags so content is laid out inside
            // the system bars; not fitting sets them so content is laid out behind the status and
            // navigation bars.
            if (decorFitsSystemWindows) {
                flags &= ~(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            } else {
                flags |= (SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    public static class Api30Impl {

        public static WindowInsetsControllerCompat getInsetsController(Window window) {
            WindowInsetsController insetsController = window.getInsetsController();
            return insetsController != null ? WindowInsetsControllerCompat.toWindowInsetsControllerCompat(insetsController) : null;
        }

        public static void setDecorFitsSystemWindows(final Window window, final boolean decorFitsSystemWindows) {
            window.setDecorFitsSystemWindows(decorFitsSystemWindows);
        }
    }

    /**
     * Sets whether the decor view should fit root-level content views for system window insets.
     *
     * @param window               The window which contains the decor view.
     * @param decorFitsSystemWindows Whether the decor view should fit root-level content views for
     *                             system window insets.
     */
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        if (SDK_INT >= Build.VERSION_CODES.R) {
            Api30Impl.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
        } else if (SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Api16Impl.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
        }
    }
}

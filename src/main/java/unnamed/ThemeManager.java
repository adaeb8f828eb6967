package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * Tracks whether the system shows the dark theme (read at start-up, on activity start and when a
 * tab shows), so views can be redrawn when it has changed. applyTheme redraws a list's first item (type 1 suggested apps, 2 hot apps, 3 hot words) when the
 * theme changed since that list was last drawn.
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();
    private static Context appContext;
    private static volatile boolean darkMode;
    private static final boolean[] appliedDark = new boolean[4];

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        darkMode = isDark(context);
    }

    public static void init() {
        if (appContext != null) {
            darkMode = isDark(appContext);
        }
    }

    /** Re-reads the theme once the application has finished starting. */
    public static void apply() {
        init();
    }

    public static void onTabVisibilityChanged(boolean visible) {
        if (visible) {
            init();
        }
    }

    public static void applyTheme(int type, View view) {
        if (view == null || type < 0 || type >= appliedDark.length) {
            return;
        }
        if (appliedDark[type] != darkMode) {
            appliedDark[type] = darkMode;
            view.invalidate();
        }
    }

    public void refresh(Activity activity) {
        darkMode = isDark(activity);
    }

    /** Forgets what the lists were drawn with, so each redraws its first item next time. */
    public void release() {
        java.util.Arrays.fill(appliedDark, false);
    }

    private static boolean isDark(Context context) {
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}

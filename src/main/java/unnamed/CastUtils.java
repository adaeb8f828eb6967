package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

/**
 * Casts, unit conversions and a few window and layout helpers of the web pages.
 */
public class CastUtils {
    /** obj as cls, or null when it is null or of another type. */
    public static <T> T cast(Object obj, Class<T> cls) {
        return cls.isInstance(obj) ? cls.cast(obj) : null;
    }

    /** True when the activity runs in a window of its own size (multi-window). */
    public static boolean isCastable(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dimenToPx(int resId) {
        return AppContext.getInstance().getContext().getResources().getDimensionPixelSize(resId);
    }

    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isFloatingWindowMode(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }

    /** The theme's accent colour. */
    public static int getThemeColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        return value.data;
    }

    /** The window's width as a share of the screen's, e.g. 0.5 in half a split screen. */
    public static float getScreenWidthRatio(Activity activity) {
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : screen.widthPixels;
        return screen.widthPixels == 0 ? 1f : Math.min(1f, (float) width / screen.widthPixels);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** A dialog window as wide as the screen. */
    public static void applyDialogWindow(Window window) {
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The view fills its container. */
    public static void initLayout(View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Lays the view out again, e.g. after the configuration changed. */
    public static void updateLayout(View view) {
        if (view != null) {
            view.requestLayout();
        }
    }
}

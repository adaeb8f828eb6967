/*
 * Context helpers that turn a null context into a fallback instead of a crash: color 0, a null
 * drawable or PERMISSION_DENIED. getColorCompat, resolveColor and getDrawableCompat are plain
 * aliases. The activity starters add FLAG_ACTIVITY_NEW_TASK whenever the context is not an
 * Activity, because Android requires a new task when starting from such contexts.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;

/**
 * Resource colors and drawables of the context's theme, permission checks and guarded activity
 * starts (ContextCompat-like).
 */
public class ColorUtils2 {
    public static int getColor(Context context, int resId) {
        return context == null ? 0 : context.getColor(resId);
    }

    public static int getColorCompat(Context context, int resId) {
        return getColor(context, resId);
    }

    public static int resolveColor(Context context, int resId) {
        return getColor(context, resId);
    }

    /** A color resource, or the color a theme attribute points at. */
    public static int getThemeColor(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(resId, value, true)) {
            // With reference resolution on, an attribute that points at a color resource yields
            // its resourceId and that color is loaded. A literal color in the theme has resourceId
            // 0, so its raw data is returned.
            return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
        }
        // resId is not an attribute of this theme, so it is treated as a plain color resource.
        return context.getColor(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context == null ? null : context.getDrawable(resId);
    }

    public static Drawable getDrawableCompat(Context context, int resId) {
        return getDrawable(context, resId);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context == null ? PackageManager.PERMISSION_DENIED : context.checkSelfPermission(permission);
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        // Contexts that are not an Activity, such as the application, cannot start activities
        // without a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent, options);
    }

    public static boolean tryStartActivities(Context context, Intent[] intents, Bundle options) {
        if (context == null || intents == null || intents.length == 0) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // Only the first intent needs the flag, because it starts the task that the rest of
            // the array stacks onto.
            intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivities(intents, options);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}

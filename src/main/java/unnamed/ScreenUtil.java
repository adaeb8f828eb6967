package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen size and orientation questions of the result and web views.
 */
public class ScreenUtil {
    public static int getScreenWidth() {
        return DeviceUtil5.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DeviceUtil5.getScreenHeight();
    }

    public static int getScreenWidthPixels() {
        return DeviceUtil5.getScreenWidth();
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return !isLandscape(context);
    }

    public static boolean isNarrowScreen(Context context) {
        return context.getResources().getConfiguration().screenWidthDp < 600;
    }

    public static boolean isLargeScreen(Activity activity) {
        return activity != null && activity.getResources().getConfiguration().screenWidthDp >= 600;
    }

    /** The window fills the screen (not split or floating). */
    public static boolean isFullScreenMode(Context context) {
        Activity activity = DeviceUtil5.getActivity(context);
        return activity == null || !activity.isInMultiWindowMode();
    }

    /** Start and end padding of a page: the display cut-out sides, none here. */
    public static int[] getPaddingSizes() {
        return new int[] {0, 0};
    }
}

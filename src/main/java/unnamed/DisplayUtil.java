package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.search.application.HwSearchApp;

/**
 * Screen helpers of the drop-down workspace and the feed cards.
 */
public class DisplayUtil {
    /** Id of the expand arrow in a suggestion card. */
    static final int ARROW_ID = 2131362222;

    public static int getScreenWidth() {
        return DeviceUtil5.getScreenWidth();
    }

    public static int getScreenOrientation() {
        Context context = HwSearchApp.getInstance();
        return context == null ? 0 : context.getResources().getConfiguration().orientation;
    }

    public static boolean isLandscape() {
        return DeviceUtil5.isLandscape();
    }

    public static boolean isFoldableDevice() {
        return DeviceUtil5.isFoldableDevice();
    }

    public static boolean isLargeDevice(Context context) {
        return DeviceUtil5.isLargeScreen();
    }

    public static int getStatusBarHeight() {
        return RegionUtils.getStatusBarHeight();
    }

    public static float getNavigationBarHeight(Context context, int orientation) {
        return DeviceUtil5.getNavigationBarHeight(context, orientation);
    }

    /** Scales a size for the font scale in use. */
    public static int adjustSize(Context context, int size) {
        return Math.round(size * context.getResources().getConfiguration().fontScale);
    }

    public static boolean useAlternateAnimation() {
        return DeviceUtil5.isPcMode();
    }

    public static void adjustButtonStyle(TextView button) {
        DeviceUtil5.applyButtonTextStyle(button);
    }

    /** Turns a card's expand arrow half a turn (expand and collapse). */
    public static void rotateArrow(View card) {
        View arrow = card == null ? null : card.findViewById(ARROW_ID);
        if (arrow != null) {
            arrow.animate().rotationBy(180f).start();
        }
    }
}

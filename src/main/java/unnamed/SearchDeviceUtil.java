package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Device and process state as the overseas settings page asks for it, taken from the device
 * helpers; the restore state records how the page came back after the process was killed.
 */
public final class SearchDeviceUtil {
    private static volatile int restoreState;

    private SearchDeviceUtil() {
    }

    public static Region getRegion(String regionCountry) {
        return DeviceUtil5.toRegion(regionCountry);
    }

    public static Region getDefaultRegion() {
        return DeviceUtil5.getRegion();
    }

    public static boolean isFoldable() {
        return FoldScreenUtils.isFoldable();
    }

    public static boolean isPcMode() {
        return DeviceUtil5.isPcMode();
    }

    public static int getNavigationBarHeight(Context context, int orientation) {
        return RegionUtils.getNavigationBarHeight(context, orientation);
    }

    public static boolean isEmpty(Stack<?> stack) {
        return stack == null || stack.isEmpty();
    }

    public static boolean isOdmfEnabled() {
        return OdmfManager.canUseOdmf();
    }

    public static boolean isKill() {
        return ChildAccountUtils.isKillProcess();
    }

    public static void setKill(boolean kill) {
        ChildAccountUtils.setKillProcess(kill);
    }

    public static void setRestoreState(int state) {
        restoreState = state;
    }

    /** Whether the privacy statement is agreed; the activity is only the caller's context. */
    public static boolean isAgreed(Activity activity) {
        return DeviceUtil5.isAgreed();
    }
}

/*
 * Maps the system UI mode type to a numeric device type. Every other mode falls back to the tablet
 * check, and isPanelMode is true only in car mode.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/** Device type: 0 phone, 1 TV, 2 tablet, 3 car, 7 watch. */
public class DeviceTypeHelper {
    public static int getDeviceType(Context context) {
        UiModeManager uiMode = context == null ? null : context.getSystemService(UiModeManager.class);
        // A null context or a missing service counts as normal mode, which ends in the
        // phone/tablet check.
        int mode = uiMode == null ? Configuration.UI_MODE_TYPE_NORMAL : uiMode.getCurrentModeType();
        switch (mode) {
            case Configuration.UI_MODE_TYPE_TELEVISION:
                return 1;
            case Configuration.UI_MODE_TYPE_CAR:
                return 3;
            case Configuration.UI_MODE_TYPE_WATCH:
                return 7;
            default:
                return DeviceUtil3.isTabletDevice() ? 2 : 0;
        }
    }

    /** Panel mode: the search runs on a car's panel screen. */
    public static boolean isPanelMode() {
        return getDeviceType(AppContext.getInstance().getContext()) == 3;
    }
}

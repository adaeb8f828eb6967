package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Lets the page draw under a translucent navigation bar, or gives the bar back its own background.
 */
public class ImmersiveHelper {
    @SuppressWarnings("deprecation")
    public static void setNavBarTranslucent(Activity activity, boolean isTranslucent) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (isTranslucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}

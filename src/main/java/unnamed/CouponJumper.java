package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Opens an ability page by package and service name, and hands click feedback to the ability service.
 */
public final class CouponJumper {
    private static final String TAG = "CouponJumper";

    private CouponJumper() {
    }

    public static void startAbility(Context context, String packageName, String moduleName, String serviceName) {
        try {
            AbilityStarter.startAbility(context, new Intent().setClassName(packageName, serviceName));
        } catch (IllegalArgumentException | SecurityException e) {
            Logger.e(TAG, "startAbility failed: " + moduleName);
        }
    }

    public static void reportFeedback(Context context, String feedback) {
        KitServerRemoteManager.getInstance().reportFeedbackInfo(feedback);
    }
}

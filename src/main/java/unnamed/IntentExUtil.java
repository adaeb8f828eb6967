/*
 * Adds vendor-specific intent flags by delegating to one of two IntentExEx classes, chosen by the
 * system flag inherited from FeatureFlags3; HW_FLAGS is set to 16 at class load.
 */
package unnamed;

import android.content.Intent;

import com.hihonor.android.content.IntentExEx;

public class IntentExUtil extends FeatureFlags3 {

    public static final int HW_FLAGS;

    static {
        boolean isHonor = FeatureFlags3.IS_HONOR_SYSTEM;
        HW_FLAGS = 16;
    }

    /**
     * addHwFlags
     *
     * @param intent intent
     * @param flags flag
     * @return result
     */
    public static Intent addHwFlags(Intent intent, int flags) {
        if (FeatureFlags3.IS_HONOR_SYSTEM) {
            return IntentExEx.addHwFlags(intent, flags);
        }
        return com.huawei.android.content.IntentExEx.addHwFlags(intent, flags);
    }
}

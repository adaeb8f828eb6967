package unnamed;

import android.content.Context;

import com.hihonor.android.net.wifi.WifiManagerCommonEx;

/**
 * Wifi ex helper class
 */
public class WifiMeteredHelper extends FeatureFlags {

    /**
     * If wifi is hw metered
     *
     * @param context the android context.
     * @return {@code true} mean alreay set metered.
     */
    public static boolean isHwMetered(Context context) {
        // The flag picks which WifiManagerCommonEx answers: the imported one when set, the fully
        // qualified one otherwise.
        if (FeatureFlags.enabled) {
            return WifiManagerCommonEx.getHwMeteredHint(context);
        }
        return com.huawei.android.net.wifi.WifiManagerCommonEx.getHwMeteredHint(context);
    }

}

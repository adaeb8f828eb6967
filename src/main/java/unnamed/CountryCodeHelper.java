/*
 * Picks a country code in priority order: CN on a China ROM, then the service region when it is
 * non-empty, then the SIM country code.
 */
package unnamed;

import android.text.TextUtils;

public class CountryCodeHelper {
    private static final String TAG = "CountryCodeClient";

    public static String getCountryCode() {
        if (PrivacyUtils.isChinaRom()) {
            return "CN";
        }
        String country = DeviceUtil5.getServiceRegion();
        if (!TextUtils.isEmpty(country)) {
            DebugLogger.log(TAG, "not China rom and return service country");
            return country;
        }
        return SimCardManager.getInstance().getSimCountryCode();
    }
}

package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Region helpers of the settings pages and GRS, answered by DeviceUtil5.
 */
public class RegionUtil {
    public static boolean isOverseas() {
        return DeviceUtil5.isOverseas();
    }

    public static Region getRegion() {
        return DeviceUtil5.getRegion();
    }

    /** Features that use the network need the region's privacy agreement. */
    public static boolean isFeatureAllowed(Region region) {
        return DeviceUtil5.isRegionAgreed(region);
    }

    public static void saveRegionConsent(Context context, boolean agreed, Region region) {
        DeviceUtil5.setRegionFlag(context, agreed, region);
    }

    /** A country code in the stored form: trimmed, upper case. */
    public static String normalize(String country) {
        return country == null ? "" : country.trim().toUpperCase(Locale.ENGLISH);
    }
}

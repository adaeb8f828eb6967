package unnamed;

import java.util.Locale;

/**
 * The device locale's language and country.
 */
public class LocaleUtil {
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isChineseLocale() {
        return "zh".equals(getLanguage());
    }

    /** The privacy region of the service country. */
    public static Region getRegionCode() {
        return DeviceUtil5.getRegion();
    }
}

package unnamed;

import java.util.Locale;

/**
 * Privacy-agreement and locale questions of requests and reports.
 */
public class PrivacyUtils {
    public static boolean isAgreed() {
        return DeviceUtil5.hasAgreedPrivacy();
    }

    public static boolean isPrivacyConsented() {
        return DeviceUtil5.hasAgreedPrivacy();
    }

    public static boolean isDomesticRegion(Region region) {
        return region == Region.CN;
    }

    public static boolean isChinaRom() {
        return DeviceUtil5.isDomestic();
    }

    /** Language tag of the request, e.g. "zh-CN". */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** Pinyin buckets for Chinese in simplified script. */
    public static boolean isPinyinOrderAllowed() {
        Locale locale = Locale.getDefault();
        return "zh".equals(locale.getLanguage()) && !"Hant".equals(locale.getScript())
            && !"TW".equals(locale.getCountry()) && !"HK".equals(locale.getCountry());
    }
}

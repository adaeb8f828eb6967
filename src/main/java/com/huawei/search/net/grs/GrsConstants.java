package com.huawei.search.net.grs;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Country codes (ISO 3166 alpha-2, upper case) of each service site: China, Europe (EEA, UK and
 * Switzerland), Russia, and the international (HK) site, which serves every other country.
 */
public final class GrsConstants {
    public static final Set<String> CN = Set.of("CN");

    public static final Set<String> RU = Set.of("RU");

    public static final Set<String> EU = Set.of("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR",
            "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB", "CH");

    public static final Set<String> HK = new HashSet<>(Arrays.asList(Locale.getISOCountries()));

    /**
     * The international-site countries whose users must give consent: all of them, so that no
     * country of that site goes without the consent step.
     */
    public static final Set<String> HK_CONSENT = HK;

    static {
        HK.removeAll(CN);
        HK.removeAll(RU);
        HK.removeAll(EU);
    }

    private GrsConstants() {
    }
}

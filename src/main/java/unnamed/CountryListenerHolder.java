/*
 * Wraps a country-detection callback from one of two platform location libraries, chosen by
 * FeatureFlags.enabled at construction, and exposes it as a plain Object. Either listener forwards
 * the detected country code to onCountryChanged through the self reference.
 */
package unnamed;

import com.hihonor.android.location.CountryListenerEx;

public class CountryListenerHolder extends FeatureFlags {
    public final Object countryListener;

    public final CountryListenerHolder self = this;

    public CountryListenerHolder() {
        if (FeatureFlags.enabled) {
            countryListener = new CountryListenerEx() {
                public void onCountryDetected(String countryCode) {
                    self.onCountryChanged(countryCode);
                }
            };
        } else {
            countryListener = new com.huawei.android.location.CountryListenerEx() {
                public void onCountryDetected(String countryCode) {
                    self.onCountryChanged(countryCode);
                }
            };
        }
    }

    public Object getCountryListener() {
        return countryListener;
    }

    public void onCountryChanged(String countryCode) {
        throw null;
    }
}

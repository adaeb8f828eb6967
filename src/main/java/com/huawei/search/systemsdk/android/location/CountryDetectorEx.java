/*
 * Wraps one of two country-detector classes behind a single type, choosing which one in the
 * constructor from the inherited enabled flag. getCountryIso2 and addCountryListener2 read the
 * same flag again to cast the delegate. The flag must therefore read the same as it did at
 * construction, or the cast throws ClassCastException.
 */
package com.huawei.search.systemsdk.android.location;

import android.content.Context;
import android.os.Looper;

import unnamed.CountryListenerHolder;
import unnamed.FeatureFlags;

/**
 * CountryDetectorEx
 *
 */
public class CountryDetectorEx extends FeatureFlags {
    /**
     * Declared as Object because it holds either detector class; only the casts below give it a
     * type.
     */
    public final Object delegate;

    /**
     * Creates the detector of the current platform.
     *
     * @param context Context
     */
    public CountryDetectorEx(Context context) {
        if (enabled) {
            delegate = new com.hihonor.android.location.CountryDetectorEx(context);
        } else {
            delegate = new com.huawei.android.location.CountryDetectorEx(context);
        }
    }

    /**
     * Obtains the country ISO code.
     *
     * @return country ISO code
     */
    public String getCountryIso2() {
        if (enabled) {
            return ((com.hihonor.android.location.CountryDetectorEx) delegate).getCountryIso();
        } else {
            return ((com.huawei.android.location.CountryDetectorEx) delegate).getCountryIso();
        }
    }

    /**
     * Method to register a CountryListenerEx.
     *
     * @param listenerHolder CountryListenerHolder
     * @param handler Called callback thread
     */
    public void addCountryListener2(CountryListenerHolder listenerHolder, Looper handler) {
        if (listenerHolder == null) {
            return;
        }
        Object listener = listenerHolder.getCountryListener();
        // A listener of the other detector's listener type, or a null one from the holder, fails
        // the instanceof test and is dropped without registration or log.
        if (enabled) {
            if (listener instanceof com.hihonor.android.location.CountryListenerEx) {
                ((com.hihonor.android.location.CountryDetectorEx) delegate)
                        .addCountryListener(
                                (com.hihonor.android.location.CountryListenerEx) listener, handler);
            }
        } else {
            if (listener instanceof com.huawei.android.location.CountryListenerEx) {
                ((com.huawei.android.location.CountryDetectorEx) delegate)
                        .addCountryListener(
                                (com.huawei.android.location.CountryListenerEx) listener, handler);
            }
        }
    }
}

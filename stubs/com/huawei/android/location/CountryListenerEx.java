package com.huawei.android.location;

/** Stand-in for the ROM's country listener type. */
public interface CountryListenerEx {
    void onCountryDetected(String countryIso);
}

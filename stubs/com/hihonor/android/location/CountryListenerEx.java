package com.hihonor.android.location;

/** Stand-in for the second ROM line's country listener type. */
public interface CountryListenerEx extends com.huawei.android.location.CountryListenerEx {
}

package com.hihonor.android.location;

import android.content.Context;

/**
 * Stand-in for the second ROM line's CountryDetectorEx: the same answers as the first ROM line's
 * stand-in it extends.
 */
public class CountryDetectorEx extends com.huawei.android.location.CountryDetectorEx {
    public CountryDetectorEx(Context context) {
        super(context);
    }
}

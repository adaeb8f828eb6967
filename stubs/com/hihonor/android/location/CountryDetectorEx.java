package com.hihonor.android.location;

import android.content.Context;

/** Stand-in for the Honor ROM's CountryDetectorEx: the same answers as the EMUI stand-in it extends. */
public class CountryDetectorEx extends com.huawei.android.location.CountryDetectorEx {
    public CountryDetectorEx(Context context) {
        super(context);
    }
}

package com.huawei.ohos.localability.base.form;

import android.os.Bundle;
import android.os.Parcel;

/** Stand-in for the form service's bundle wrapper: writes the bundle (or null) to a Parcel. */
public class BundleParcel {
    private final Bundle bundle;

    public BundleParcel(Bundle bundle) {
        this.bundle = bundle;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }
}

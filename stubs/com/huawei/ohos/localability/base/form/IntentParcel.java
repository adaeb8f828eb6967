package com.huawei.ohos.localability.base.form;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

/** Stand-in for the form service's intent wrapper: writes the intent to a Parcel. */
public class IntentParcel {
    private final Intent intent;

    public IntentParcel(Intent intent) {
        this.intent = intent;
    }

    public static BundleParcel toBundleParcel(Bundle bundle) {
        return bundle == null ? null : new BundleParcel(bundle);
    }

    public void writeToParcel(Parcel dest, int flags) {
        intent.writeToParcel(dest, flags);
    }
}

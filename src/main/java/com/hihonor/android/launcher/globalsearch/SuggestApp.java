package com.hihonor.android.launcher.globalsearch;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The recent-app entry an Honor launcher puts in its bundle: the same parcel layout as the Huawei
 * launcher's SuggestApp, under the class name that launcher writes.
 */
public class SuggestApp extends com.huawei.android.launcher.globalsearch.SuggestApp {
    public static final Parcelable.Creator<SuggestApp> CREATOR = new Parcelable.Creator<SuggestApp>() {
        @Override
        public SuggestApp createFromParcel(Parcel source) {
            return new SuggestApp(source);
        }

        @Override
        public SuggestApp[] newArray(int size) {
            return new SuggestApp[size];
        }
    };

    public SuggestApp(Parcel source) {
        super(source);
    }
}

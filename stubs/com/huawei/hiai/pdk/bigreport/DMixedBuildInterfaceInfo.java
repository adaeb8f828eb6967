package com.huawei.hiai.pdk.bigreport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the AI report service's record of a reported mixed-build interface call (a parcelable; the callers only carry it).
 */
public class DMixedBuildInterfaceInfo implements Parcelable {
    public static final Creator<DMixedBuildInterfaceInfo> CREATOR = new Creator<DMixedBuildInterfaceInfo>() {
        @Override
        public DMixedBuildInterfaceInfo createFromParcel(Parcel in) {
            return new DMixedBuildInterfaceInfo();
        }

        @Override
        public DMixedBuildInterfaceInfo[] newArray(int size) {
            return new DMixedBuildInterfaceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

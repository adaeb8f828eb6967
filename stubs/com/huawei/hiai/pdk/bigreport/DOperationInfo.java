package com.huawei.hiai.pdk.bigreport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the AI report service's record of a reported operation (a parcelable; the callers only carry it).
 */
public class DOperationInfo implements Parcelable {
    public static final Creator<DOperationInfo> CREATOR = new Creator<DOperationInfo>() {
        @Override
        public DOperationInfo createFromParcel(Parcel in) {
            return new DOperationInfo();
        }

        @Override
        public DOperationInfo[] newArray(int size) {
            return new DOperationInfo[size];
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

package com.huawei.hiai.pdk.bigreport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the AI report service's calling-app record of a reported interface call (a parcelable; the callers only carry it).
 */
public class DCallAppInfo implements Cloneable, Parcelable {
    public static final Creator<DCallAppInfo> CREATOR = new Creator<DCallAppInfo>() {
        @Override
        public DCallAppInfo createFromParcel(Parcel in) {
            return new DCallAppInfo();
        }

        @Override
        public DCallAppInfo[] newArray(int size) {
            return new DCallAppInfo[size];
        }
    };

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

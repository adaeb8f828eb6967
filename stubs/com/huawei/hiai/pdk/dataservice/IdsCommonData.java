package com.huawei.hiai.pdk.dataservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the on-device AI data service's common request data (app and caller identity) (a parcelable; the callers only carry it).
 */
public class IdsCommonData implements Parcelable {
    public static final Creator<IdsCommonData> CREATOR = new Creator<IdsCommonData>() {
        @Override
        public IdsCommonData createFromParcel(Parcel in) {
            return new IdsCommonData();
        }

        @Override
        public IdsCommonData[] newArray(int size) {
            return new IdsCommonData[size];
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

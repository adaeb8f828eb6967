/*
 * Pairs a request's main data with its control parameters for transport through a Parcel. Both are
 * written and read as nested Parcelables, mainData first and controls second. CREATOR exposes the
 * Parcel constructor for unparceling.
 */
package com.huawei.hiai.pdk.dataservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * IDS请求数据聚合
 */
public class IdsRequestData implements Parcelable {

    /**
     * 请求数据
     */
    public IdsMainData mainData;

    /**
     * 控制参数
     */
    public IdsControls controls;

    public IdsRequestData() {
    }

    public IdsRequestData(Parcel in) {
        // The read order must match writeToParcel. A field the sender left null arrives as null.
        this.mainData = in.readParcelable(IdsRequestData.class.getClassLoader());
        this.controls = in.readParcelable(IdsRequestData.class.getClassLoader());
    }

    public static final Creator<IdsRequestData> CREATOR = new Creator<IdsRequestData>() {
        @Override
        public IdsRequestData createFromParcel(Parcel in) {
            return new IdsRequestData(in);
        }

        @Override
        public IdsRequestData[] newArray(int size) {
            return new IdsRequestData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mainData, flags);
        dest.writeParcelable(controls, flags);
    }
}

/*
 * Carries a common-data block and a string-keyed value map across a Parcel. The Parcel constructor
 * reads the two fields in the same order that writeToParcel writes them, and CREATOR hands that
 * constructor to Android when it rebuilds an instance.
 */
package com.huawei.hiai.pdk.dataservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * IDS KV 公共数据类
 */
public class IdsKvCommonData implements Parcelable {
    /**
     * 公共数据
     */
    public IdsCommonData commonData = new IdsCommonData();

    /**
     * 数据
     */
    public Map<String, Object> data;

    public IdsKvCommonData(Parcel in) {
        // This replaces the default IdsCommonData instance, so if the sender wrote a null
        // commonData, it is read back as null.
        commonData = in.readParcelable(IdsKvCommonData.class.getClassLoader());
        // Whatever map type the sender used, the map comes back as a HashMap, with each value
        // rebuilt by its Parcel type tag.
        data = in.readHashMap(IdsKvCommonData.class.getClassLoader());
    }

    public IdsKvCommonData() {
    }

    public static final Creator<IdsKvCommonData> CREATOR = new Creator<IdsKvCommonData>() {
        @Override
        public IdsKvCommonData createFromParcel(Parcel in) {
            return new IdsKvCommonData(in);
        }

        @Override
        public IdsKvCommonData[] newArray(int size) {
            return new IdsKvCommonData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(commonData, flags);
        dest.writeMap(data);
    }
}

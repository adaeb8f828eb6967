/*
 * Bundles common data, a list of string-keyed value maps and a search criteria used for rdb
 * queries, and moves them through a Parcel. The Parcel constructor reads the three fields in
 * exactly the order writeToParcel writes them. Reading them in any other order would misalign
 * every later read.
 */
package com.huawei.hiai.pdk.dataservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiai.pdk.dataservice.relationaldb.bean.SearchCriteria;

import java.util.List;
import java.util.Map;

/**
 * 公共数据类
 */
public class IdsRdbCommonData implements Parcelable {
    /**
     * 公共数据
     */
    public IdsCommonData commonData;

    /**
     * 数据
     */
    public List<Map<String, Object>> records;

    /**
     * 查询条件,rdb使用
     */
    public SearchCriteria searchCriteria;

    public IdsRdbCommonData(Parcel in) {
        commonData = in.readParcelable(IdsRdbCommonData.class.getClassLoader());
        // The list comes back as an ArrayList. Each map element is rebuilt through Parcel's
        // generic value encoding, so map values must be types that this encoding can marshal.
        records = in.readArrayList(IdsRdbCommonData.class.getClassLoader());
        searchCriteria = in.readParcelable(IdsRdbCommonData.class.getClassLoader());
    }

    /**
     * All fields stay null here, and writeToParcel then writes null markers that the Parcel
     * constructor reads back as null.
     */
    public IdsRdbCommonData() {

    }

    public static final Creator<IdsRdbCommonData> CREATOR = new Creator<IdsRdbCommonData>() {
        @Override
        public IdsRdbCommonData createFromParcel(Parcel in) {
            return new IdsRdbCommonData(in);
        }

        @Override
        public IdsRdbCommonData[] newArray(int size) {
            return new IdsRdbCommonData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(commonData, flags);
        dest.writeList(records);
        dest.writeParcelable(searchCriteria, flags);
    }
}

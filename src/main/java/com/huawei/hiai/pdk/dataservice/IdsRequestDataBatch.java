/*
 * Wraps a list of IdsRequestData so that several requests travel in one Parcel. The list is
 * written with writeList and read back with readArrayList, and each element passes through
 * IdsRequestData's own CREATOR.
 */
package com.huawei.hiai.pdk.dataservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量请求数据集
 */
public class IdsRequestDataBatch implements Parcelable {

    /**
     * 请求数据
     */
    public List<IdsRequestData> requests = new ArrayList<>();

    public IdsRequestDataBatch() {
    }

    public IdsRequestDataBatch(Parcel in) {
        // The class loader lets the generic list reader find IdsRequestData. The empty default
        // list is replaced, so a null list that was written arrives as null.
        this.requests = in.readArrayList(IdsRequestDataBatch.class.getClassLoader());
    }

    public static final Creator<IdsRequestDataBatch> CREATOR = new Creator<IdsRequestDataBatch>() {
        @Override
        public IdsRequestDataBatch createFromParcel(Parcel in) {
            return new IdsRequestDataBatch(in);
        }

        @Override
        public IdsRequestDataBatch[] newArray(int size) {
            return new IdsRequestDataBatch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(requests);
    }
}

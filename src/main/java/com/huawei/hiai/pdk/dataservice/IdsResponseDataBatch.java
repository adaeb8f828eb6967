/*
 * Carries a batch result: one status code and message for the whole batch, plus a list of
 * IdsResponseData entries. The fields go through a Parcel as an int, then a string, then a list.
 * The Parcel constructor reads them back in that same order, and CREATOR exposes it.
 */
package com.huawei.hiai.pdk.dataservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量IDS返回数据聚合
 */
public class IdsResponseDataBatch implements Parcelable {

    /**
     * 结果状态码
     */
    public int statusCode;

    /**
     * 结果信息
     */
    public String message;

    /**
     * 具体响应
     */
    public List<IdsResponseData> responses = new ArrayList<>();

    public IdsResponseDataBatch() {
    }

    public IdsResponseDataBatch(Parcel in) {
        // Order matters here: reading the string before the int would shift every later read and
        // corrupt the list.
        this.statusCode = in.readInt();
        this.message = in.readString();
        // This replaces the empty default list, so if a null list was written it is read back as
        // null.
        this.responses = in.readArrayList(IdsResponseDataBatch.class.getClassLoader());
    }

    public static final Creator<IdsResponseDataBatch> CREATOR = new Creator<IdsResponseDataBatch>() {
        @Override
        public IdsResponseDataBatch createFromParcel(Parcel in) {
            return new IdsResponseDataBatch(in);
        }

        @Override
        public IdsResponseDataBatch[] newArray(int size) {
            return new IdsResponseDataBatch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(message);
        dest.writeList(responses);
    }
}

/*
 * Moves an ordered string-to-string map across Binder as a Parcelable. writeMap sends the entries
 * in iteration order, and the Parcel constructor reads them back into a LinkedHashMap.
 */
package com.huawei.hiai.pdk.bigreport;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

public class DOriginInfo implements Parcelable {

	public static final Parcelable.Creator<DOriginInfo> CREATOR = new Parcelable.Creator<DOriginInfo>() {

        @Override
        public DOriginInfo createFromParcel( Parcel source) {
            return new DOriginInfo(source);
        }

        @Override
        public DOriginInfo[] newArray(int size) {
            return new DOriginInfo[size];
        }
    };

    /**
     * Public and set only by the Parcel constructor, which always leaves it non-null; it may be
     * empty.
     */
    public LinkedHashMap<String, String> data;

    /**
     * Pairs with writeMap in writeToParcel. The entries are read straight into a LinkedHashMap
     * in the order they were written.
     */
    public DOriginInfo( Parcel in)    {
        this.data = new LinkedHashMap<String, String>();
        in.readMap(this.data, Map.class.getClassLoader());
    }

    @Override
    public int describeContents()    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags)    {
        // Must stay the only thing written, because the Parcel constructor reads nothing else.
        dest.writeMap(this.data);
    }
}

/*
 * Holds one schedule record, made of a start time, a name, a type and an int state, and sends it
 * across Binder as a Parcelable.
 */
package com.huawei.hiai.pdk.bigreport;

import android.os.Parcel;
import android.os.Parcelable;

public class DScheduleInfo implements Parcelable {

	public static final Parcelable.Creator<DScheduleInfo> CREATOR = new Parcelable.Creator<DScheduleInfo>() {

        @Override
        public DScheduleInfo createFromParcel( Parcel source) {
            return new DScheduleInfo(source);
        }

        @Override
        public DScheduleInfo[] newArray(int size) {
            return new DScheduleInfo[size];
        }
    };

    public long startTime;

    public String name;

    public String type;

    public int state;

    public DScheduleInfo()    {
    }

    /**
     * Reads a long, two strings and an int in exactly the order writeToParcel writes them;
     * reordering one side alone would shift every later field and corrupt the record.
     */
    public DScheduleInfo( Parcel in)    {
        this.startTime = in.readLong();
        this.name = in.readString();
        this.type = in.readString();
        this.state = in.readInt();
    }

    @Override
    public int describeContents()    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags)    {
        dest.writeLong(this.startTime);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeInt(this.state);
    }
}

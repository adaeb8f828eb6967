/*
 * Carries one interface-call record across Binder as a Parcelable: name, time, module, method and
 * a nested DCallAppInfo. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them, so the two must change together. clone also clones the nested record.
 */
package com.huawei.hiai.pdk.bigreport;

import android.os.Parcel;
import android.os.Parcelable;

public class DInterfaceInfo implements Cloneable, Parcelable {

    public static final Parcelable.Creator<DInterfaceInfo> CREATOR = new Parcelable.Creator<DInterfaceInfo>() {

        @Override
        public DInterfaceInfo createFromParcel( Parcel in) {
            return new DInterfaceInfo(in);
        }

        @Override
        public DInterfaceInfo[] newArray(int size) {
            return new DInterfaceInfo[size];
        }
    };

    public String name;

    public long time;

    public String module;

    public String method;

    public DCallAppInfo callAppInfo = new DCallAppInfo();

    public DInterfaceInfo()    {
    }

    public DInterfaceInfo( Parcel in)    {
        this.name = in.readString();
        this.time = in.readLong();
        this.module = in.readString();
        this.method = in.readString();
        // readParcelable needs DCallAppInfo's class loader to resolve the class that
        // writeParcelable recorded; a null sent by the writer comes back as null.
        this.callAppInfo = (DCallAppInfo)in.readParcelable(DCallAppInfo.class.getClassLoader());
    }

    public final void setCallAppInfo( DCallAppInfo callAppInfo)    {
        this.callAppInfo = callAppInfo;
    }

    @Override
    public Object clone() throws CloneNotSupportedException    {
        // super.clone() copies fields shallowly, so without the steps below the copy and the
        // original would share one DCallAppInfo.
        Object copy = super.clone();
        if (this.callAppInfo == null) {
            return copy;
        }
        Object callAppDataObject = this.callAppInfo.clone();
        // The copy's callAppInfo is replaced only when both casts hold; otherwise the copy keeps
        // the shared reference.
        if ((copy instanceof DInterfaceInfo) && (callAppDataObject instanceof DCallAppInfo)) {
            ((DInterfaceInfo) copy).setCallAppInfo((DCallAppInfo) callAppDataObject);
        }
        return copy;
    }

    @Override
    public int describeContents()    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags)    {
        dest.writeString(this.name);
        dest.writeLong(this.time);
        dest.writeString(this.module);
        dest.writeString(this.method);
        dest.writeParcelable(this.callAppInfo, flags);
    }
}

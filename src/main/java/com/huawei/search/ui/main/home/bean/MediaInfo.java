/*
 * Parcelable, cloneable value that pairs an AppType with a cp code and a city code. Parcelling
 * writes the type as its app id string and rebuilds it with AppType.fromType. clone copies every
 * field except the city code, which it clears.
 */
package com.huawei.search.ui.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AppType;

public class MediaInfo implements Parcelable, Cloneable {
    /**
     * Defaults to AppType.NORMAL, so the no-argument constructor yields a usable type;
     * writeToParcel calls getAppId on this field, so it must be non-null when parcelling.
     */
    public AppType mMediaType = AppType.NORMAL;

    public String mCpCode;

    /**
     * City code, not carried over by clone()
     */
    public String mCityCode;

    public MediaInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: type id, cp code, city code. Changing one
     * side alone shifts every later field.
     */
    public MediaInfo(Parcel in) {
        mMediaType = AppType.fromType(in.readString());
        mCpCode = in.readString();
        mCityCode = in.readString();
    }

    public MediaInfo(AppType type, String cpCode) {
        mMediaType = type;
        this.mCpCode = cpCode;
    }

    @Override
    public MediaInfo clone() {
        try {
            // super.clone makes a shallow field copy; the city code is then cleared so the clone
            // starts without one.
            MediaInfo info = (MediaInfo) super.clone();
            info.mCityCode = null;
            return info;
        } catch (CloneNotSupportedException e) {
            // The fallback gives the same result shape as the normal path: type and cp code set,
            // city code null.
            return new MediaInfo(mMediaType, mCpCode);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMediaType.getAppId());
        dest.writeString(mCpCode);
        dest.writeString(mCityCode);
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    public String getCityCode() {
        return mCityCode;
    }

    public String getCpCode() {
        return mCpCode;
    }

    public AppType getMediaType() {
        return mMediaType;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
    }

    public void setCpCode(String cpCode) {
        mCpCode = cpCode;
    }

    public void setMediaType(AppType mediaType) {
        mMediaType = mediaType;
    }
}

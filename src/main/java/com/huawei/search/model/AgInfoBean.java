/*
 * Carries an app-gallery app between Android components as a Parcelable. writeToParcel writes
 * seven strings in a fixed order, and CREATOR reads them back in that same order: the five
 * constructor values first, then referrer and channelId, which are assigned after construction.
 */
package com.huawei.search.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app-gallery app opened from an H5 page, passed to the page activity: package, name, icon,
 * app id and the download parameters JSON. Referrer and channel come with no value yet.
 */
public class AgInfoBean implements Parcelable {
    public static final Creator<AgInfoBean> CREATOR = new Creator<AgInfoBean>() {
        @Override
        public AgInfoBean createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, so the five reads land in packageName,
            // name, icon, appId and downloadParams, matching the first five writes; reordering
            // either side would silently swap values.
            AgInfoBean bean = new AgInfoBean(in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString());
            // referrer and channelId are read after the constructor values because writeToParcel
            // writes them last.
            bean.referrer = in.readString();
            bean.channelId = in.readString();
            return bean;
        }

        @Override
        public AgInfoBean[] newArray(int size) {
            return new AgInfoBean[size];
        }
    };

    public String packageName;
    public String name;
    public String icon;
    public String appId;
    public String downloadParams;
    public String referrer;
    public String channelId;

    public AgInfoBean(String packageName, String name, String icon, String appId, String downloadParams) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.appId = appId;
        this.downloadParams = downloadParams;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppId() {
        return appId;
    }

    public String getDownloadParams() {
        return downloadParams;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getChannelId() {
        return channelId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so there are no content flags to report.
        return 0;
    }

    /**
     * Any new field must be written here and read in CREATOR at the same position, or every later
     * value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(appId);
        dest.writeString(downloadParams);
        dest.writeString(referrer);
        dest.writeString(channelId);
    }
}

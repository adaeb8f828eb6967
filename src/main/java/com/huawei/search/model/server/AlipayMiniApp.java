/*
 * Holds one mini-app entry (id, name, icon URL, timestamp and deep link) and implements Parcelable
 * so it can be passed between Android components. writeToParcel and the Parcel constructor must
 * use the same order: a presence byte and an optional long for timestamp, then the four strings.
 */
package com.huawei.search.model.server;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 概述：支付宝小程序瀑布流显示
 *
 */
public class AlipayMiniApp implements Parcelable {
    /**
     * Android looks up this static field to rebuild instances from a Parcel; newArray lets the
     * framework allocate typed arrays.
     */
    public static final Creator<AlipayMiniApp> CREATOR = new Creator<AlipayMiniApp>() {
        @Override
        public AlipayMiniApp createFromParcel(Parcel in) {
            return new AlipayMiniApp(in);
        }

        @Override
        public AlipayMiniApp[] newArray(int size) {
            return new AlipayMiniApp[size];
        }
    };

    /**
     * 唯一标识
     */
    public String miniAppId;

    /**
     * 小程序名称
     */
    public String name;

    /**
     * logo
     */
    public String iconUrl;

    /**
     * 时间戳
     */
    public Long timestamp;

    /**
     * 小程序的深链接
     */
    public String deepLink;

    public AlipayMiniApp() {
    }

    public AlipayMiniApp(Parcel in) {
        // A 0 byte marks a null timestamp and means no long follows; any other byte means a long
        // comes next, mirroring writeToParcel.
        if (in.readByte() == 0) {
            timestamp = null;
        } else {
            timestamp = in.readLong();
        }
        miniAppId = in.readString();
        name = in.readString();
        iconUrl = in.readString();
        deepLink = in.readString();
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // timestamp is a boxed Long and may be null, and writeLong cannot take null, so a flag
        // byte is written first.
        if (timestamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(timestamp);
        }
        dest.writeString(miniAppId);
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeString(deepLink);
    }
}

/*
 * Parcelable wrapper around a list of ChannelConfig that is passed between Android components:
 * writeToParcel writes the list as a typed list, and the Parcel constructor, reached through
 * CREATOR, reads it back with ChannelConfig.CREATOR.
 */
package com.huawei.search.model.server.load;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 启动配置，可序列化传递
 */
public class StartConfig implements Parcelable {
    // 渠道配置列表
    public List<ChannelConfig> configList;

    public StartConfig() {
    }

    public StartConfig(Parcel in) {
        // Must read in the same order and form that writeToParcel writes; a list that was written
        // as null comes back as null.
        configList = in.createTypedArrayList(ChannelConfig.CREATOR);
    }

    public StartConfig(List<ChannelConfig> configList) {
        this.configList = configList;
    }

    public List<ChannelConfig> getConfigList() {
        return configList;
    }

    public void setConfigList(List<ChannelConfig> configList) {
        this.configList = configList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(configList);
    }

    public static final Creator<StartConfig> CREATOR = new Creator<StartConfig>() {
        @Override
        public StartConfig createFromParcel(Parcel in) {
            return new StartConfig(in);
        }

        @Override
        public StartConfig[] newArray(int size) {
            return new StartConfig[size];
        }
    };
}

package com.huawei.search.searching.appsearcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;

/**
 * LocalAppSortConfig
 *
 */
public class LocalAppSortConfig implements Parcelable {

    /**
     * the map for the app ranking mapping.
     *
     * json key "appRankingMapping"
     */
    @JSONField(name = "appRankingMapping")
    public HashMap<String, String> appRankingMapping;

    public static final String DEFAULT_KEY_STR = "default";

    /**
     * get the rank mapping; the package name is not used.
     *
     * @param pkg package name
     * @return name map
     */
    public HashMap<String, String> getAppRankingMapping(String pkg) {
        // This returns the same map reference as the no-argument getter, not a copy.
        return appRankingMapping;
    }

    /**
     * get AppRanking Mapping.
     *
     * @return AppRanking Mapping
     */
    public HashMap<String, String> getAppRankingMapping() {
        return appRankingMapping;
    }

    /**
     * set the map.
     *
     * @param appRankMapping app name mapping
     */
    public void setAppRankingMapping(HashMap<String, String> appRankMapping) {
        // The map is stored by reference. It stays null after the default constructor until it is
        // set or filled from JSON.
        this.appRankingMapping = appRankMapping;
    }

    /**
     * default constructor.
     */
    public LocalAppSortConfig() {
    }

    /**
     * constructor with parcel in.
     *
     * @param in in
     */
    public LocalAppSortConfig(Parcel in) {
        // A fresh map is filled from the parcel. It must mirror writeMap in writeToParcel, and
        // this class's loader resolves the values.
        appRankingMapping = new HashMap<>();
        in.readMap(appRankingMapping, LocalAppSortConfig.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(appRankingMapping);
    }

    /**
     * Parcel readers look up this CREATOR to rebuild the object from a parcel.
     */
    public static final Creator<LocalAppSortConfig> CREATOR = new Creator<LocalAppSortConfig>() {
        @Override
        public LocalAppSortConfig createFromParcel(Parcel in) {
            return new LocalAppSortConfig(in);
        }

        @Override
        public LocalAppSortConfig[] newArray(int size) {
            return new LocalAppSortConfig[size];
        }
    };
}

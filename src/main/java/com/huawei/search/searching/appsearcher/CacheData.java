package com.huawei.search.searching.appsearcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.search.model.ShortcutInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * CacheData.
 *
 */

public class CacheData implements Parcelable {

    /**
     * the run time cache.
     */
    public Map<String, ShortcutInfo> cache;

    /**
     * constructor.
     *
     * @param in in parcel
     */
    public CacheData(Parcel in) {
        // A fresh HashMap is filled from the parcel. This class's loader is passed so ShortcutInfo
        // values can be instantiated. It must mirror writeMap in writeToParcel.
        cache = new HashMap<>();
        in.readMap(cache, CacheData.class.getClassLoader());
    }

    /**
     * get the cache data.
     *
     * @return the cache
     */
    public Map<String, ShortcutInfo> getCache() {
        return cache;
    }

    /**
     * set the map to the cache.
     *
     * @param cache the cache to set
     */
    public void setCache(Map<String, ShortcutInfo> cache) {
        this.cache = cache;
    }

    /**
     * constructor.
     *
     * @param cache cache map
     */
    public CacheData(Map<String, ShortcutInfo> cache) {
        // The map is kept by reference, not copied. Later changes to the caller's map show up in
        // this object.
        setCache(cache);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this.cache);
    }

    public static final Creator<CacheData> CREATOR = new Creator<CacheData>() {
        @Override
        public CacheData createFromParcel(Parcel in) {
            return new CacheData(in);
        }

        @Override
        public CacheData[] newArray(int size) {
            return new CacheData[size];
        }
    };
}

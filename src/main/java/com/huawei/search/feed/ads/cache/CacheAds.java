/*
 * Holds a cached ad entry: an ExploreAds object, a native ad stored as a serialized string, and a
 * save time. The Builder takes a live INativeAd, and the Builder constructor converts it with
 * INativeAd.Converter.serialization. getPpsAd converts the string back, so only the string form is
 * kept in the object. @Keep stops code shrinking from removing or renaming the class and its
 * members.
 */
package com.huawei.search.feed.ads.cache;

import androidx.annotation.Keep;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.feed.model.response.ExploreAds;

/**
 * 缓存的广告数据
 */
@Keep
public class CacheAds {
    public ExploreAds exploreAds;

    public String nativeAd;

    /**
     * This is set only by the Builder or the setter. The two-argument constructor leaves it at 0.
     */
    public long saveAdTime;

    public CacheAds() {
    }

    public CacheAds(Builder builder) {
        this.exploreAds = builder.getExploreAds();
        // The live ad object is turned into a string here, so the cache never holds the INativeAd
        // itself.
        this.nativeAd = INativeAd.Converter.serialization(builder.getNativeAd());
        this.saveAdTime = builder.getSaveAdTime();
    }

    /**
     * This constructor expects nativeAd to be in serialized form already, since getPpsAd
     * deserializes it.
     */
    public CacheAds(ExploreAds exploreAds, String nativeAd) {
        this.exploreAds = exploreAds;
        this.nativeAd = nativeAd;
    }

    public ExploreAds getExploreAds() {
        return exploreAds;
    }

    public String getNativeAd() {
        return nativeAd;
    }

    /**
     * getPpsAd
     *
     * @return INativeAd
     */
    public INativeAd getPpsAd() {
        // The string is deserialized on every call. The result is not stored.
        return INativeAd.Converter.deserialization(nativeAd);
    }

    public long getSaveAdTime() {
        return saveAdTime;
    }

    public void setExploreAds(ExploreAds exploreAds) {
        this.exploreAds = exploreAds;
    }

    public void setNativeAd(String nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setSaveAdTime(long saveAdTime) {
        this.saveAdTime = saveAdTime;
    }

    /**
     * 外部获取CacheAds对象的方法
     */
    public static class Builder {
        /**
         * Builder values can be set in any order. build reads them through the getters.
         */
        public ExploreAds exploreAds;

        public INativeAd nativeAd;

        public long saveAdTime;

        /**
         * getExploreAds
         * @return ExploreAds
         */
        public ExploreAds getExploreAds() {
            return exploreAds;
        }

        /**
         * getNativeAd
         * @return INativeAd
         */
        public INativeAd getNativeAd() {
            return nativeAd;
        }

        /**
         * getSaveAdTime
         * @return saveAdTime
         */
        public long getSaveAdTime() {
            return saveAdTime;
        }

        public Builder setSaveAdTime(long saveAdTime) {
            this.saveAdTime = saveAdTime;
            return this;
        }

        public Builder setNativeAd(INativeAd nativeAd) {
            this.nativeAd = nativeAd;
            return this;
        }

        public Builder setExploreAds(ExploreAds exploreAds) {
            this.exploreAds = exploreAds;
            return this;
        }

        public CacheAds build() {
            return new CacheAds(this);
        }
    }
}

/*
 * Describes one ad slot: its position, its ad id and which source fills it, where the two source
 * constants give the allowed values. A null position is reported as 0 by its getter. The setter
 * for the source returns this object, so calls can be chained.
 */
package com.huawei.search.model.server;

/**
 * 广告位信息
 */
public class AdPosition {
    /**
     * Default source: a new AdPosition has adSource 0, which equals this value until setAdSource
     * changes it.
     */
    public static final int AD_SOURCE_PPS = 0;

    public static final int AD_SOURCE_SEAD = 1;

    public Integer adPosition;

    public String adId;

    public int adSource;

    public String getAdId() {
        return adId;
    }

    public Integer getAdPosition() {
        // Unboxes a null position to 0, so an unset position and position 0 look the same to
        // callers.
        return adPosition == null ? 0 : adPosition;
    }

    /**
     * 得到广告来源
     *
     * @return 广告来源
     */
    public int getAdSource() {
        return adSource;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdPosition(Integer adPosition) {
        this.adPosition = adPosition;
    }

    /**
     * 设置广告来源 在{@link AdPosition#AD_SOURCE_PPS}和{@link AdPosition#AD_SOURCE_SEAD}中选择
     * @param adSource 广告来源
     * @return {@link AdPosition}
     */
    public AdPosition setAdSource(int adSource) {
        // Stores the value without checking it against the two constants, then returns this so
        // further calls can be chained.
        this.adSource = adSource;
        return this;
    }
}

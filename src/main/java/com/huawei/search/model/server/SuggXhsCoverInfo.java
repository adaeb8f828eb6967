package com.huawei.search.model.server;

/**
 * 封面信息
 *
 */
public class SuggXhsCoverInfo {
    public static final double STANDER_HEIGHT_WEIGHT = 4d;
    public static final double STANDER_WIDTH_WEIGHT = 3d;
    /**
     * Must equal STANDER_WIDTH_WEIGHT / STANDER_HEIGHT_WEIGHT, 3 / 4 = 0.75, so change the three
     * together.
     */
    public static final double STANDER_WEIGHT = 0.75d;
    public int height;
    public String url;
    public int width;

    /**
     * getHeight
     *
     * @return int
     */
    public int getHeight() {
        return height;
    }

    /**
     * getUrl
     *
     * @return String
     */
    public String getUrl() {
        return url;
    }

    /**
     * getWeightOffsetOfStander
     *
     * @return double
     */
    public double getWeightOffsetOfStander() {
        // -1 marks an unknown size, since a real offset is never negative.
        if (width == 0 || height == 0) {
            return -1d;
        }
        return Math.abs(getWeightValue() - STANDER_WEIGHT);
    }

    /**
     * getWeightValue
     *
     * @return double
     */
    public double getWeightValue() {
        if (width == 0 || height == 0) {
            return -1d;
        }
        // Casts before dividing to avoid integer division: 600 / 800 gives 0.75 instead of 0.
        return (double) width / (double) height;
    }

    /**
     * getWidth
     *
     * @return int
     */
    public int getWidth() {
        return width;
    }

    /**
     * isStanderImage
     *
     * @return boolean
     */
    public boolean isStanderImage() {
        // This is an exact double comparison. 300x400 gives exactly 0.75 and passes, while 301x400
        // gives 0.7525 and fails.
        if (width == 0 || height == 0) {
            return false;
        }
        // 推荐尺寸为3:4 故当满足3:4时 为标准类型图片
        return getWeightValue() == STANDER_WEIGHT;
    }

    /**
     * setHeight
     *
     * @param height height
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * setUrl
     *
     * @param url url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * setWidth
     *
     * @param width width
     */
    public void setWidth(int width) {
        this.width = width;
    }
}

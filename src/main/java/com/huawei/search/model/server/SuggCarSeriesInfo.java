/*
 * Describes one car series: its id, name and image, a price kept both as a SuggCarDealerPrice
 * object and as a display string, two SuggCarBrandSource link sets, and a SuggCarSeriesType1
 * value. Every field is public and is stored as given, and no field is derived from another.
 */
package com.huawei.search.model.server;

/**
 * SuggCarSeriesInfo
 */
public class SuggCarSeriesInfo {
    /**
     * Structured price. Nothing here keeps it in step with dealerPriceShow, so code that changes
     * one must update the other itself.
     */
    public SuggCarDealerPrice dealerPrice;
    /**
     * Display text for the price, held separately from dealerPrice and returned as it was stored.
     */
    public String dealerPriceShow;
    /**
     * Kept as text, so ids must be compared with equals, not ==.
     */
    public String seriesId;
    public String seriesImage;
    /**
     * Same type as seriesSource, so each carries its own link, logo, title, kitLink and quickApp;
     * the two are independent objects, and either may be null.
     */
    public SuggCarBrandSource seriesInquirySource;
    public String seriesName;
    /**
     * The general source for the series, separate from seriesInquirySource. Both are plain
     * references that the setters overwrite without copying.
     */
    public SuggCarBrandSource seriesSource;
    public SuggCarSeriesType1 seriesType1;

    /**
     * getDealerPrice
     *
     * @return SuggCarDealerPrice
     */
    public SuggCarDealerPrice getDealerPrice() {
        return dealerPrice;
    }

    /**
     * getDealerPriceShow
     *
     * @return String
     */
    public String getDealerPriceShow() {
        return dealerPriceShow;
    }

    /**
     * getSeriesId
     *
     * @return String
     */
    public String getSeriesId() {
        return seriesId;
    }

    /**
     * getSeriesImage
     *
     * @return String
     */
    public String getSeriesImage() {
        return seriesImage;
    }

    /**
     * getSeriesInquirySource
     *
     * @return SuggCarBrandSource
     */
    public SuggCarBrandSource getSeriesInquirySource() {
        return seriesInquirySource;
    }

    /**
     * getSeriesName
     *
     * @return String
     */
    public String getSeriesName() {
        return seriesName;
    }

    /**
     * getSeriesSource
     *
     * @return SuggCarBrandSource
     */
    public SuggCarBrandSource getSeriesSource() {
        return seriesSource;
    }

    /**
     * getSeriesType1
     *
     * @return SuggCarSeriesType1
     */
    public SuggCarSeriesType1 getSeriesType1() {
        return seriesType1;
    }

    /**
     * setDealerPrice
     *
     * @param dealerPrice dealerPrice
     */
    public void setDealerPrice(SuggCarDealerPrice dealerPrice) {
        this.dealerPrice = dealerPrice;
    }

    /**
     * setDealerPriceShow
     *
     * @param dealerPriceShow dealerPriceShow
     */
    public void setDealerPriceShow(String dealerPriceShow) {
        this.dealerPriceShow = dealerPriceShow;
    }

    /**
     * setSeriesId
     *
     * @param seriesId seriesId
     */
    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * setSeriesImage
     *
     * @param seriesImage seriesImage
     */
    public void setSeriesImage(String seriesImage) {
        this.seriesImage = seriesImage;
    }

    /**
     * setSeriesInquirySource
     *
     * @param seriesInquirySource seriesInquirySource
     */
    public void setSeriesInquirySource(SuggCarBrandSource seriesInquirySource) {
        this.seriesInquirySource = seriesInquirySource;
    }

    /**
     * setSeriesName
     *
     * @param seriesName seriesName
     */
    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * setSeriesSource
     *
     * @param seriesSource seriesSource
     */
    public void setSeriesSource(SuggCarBrandSource seriesSource) {
        this.seriesSource = seriesSource;
    }

    /**
     * setSeriesType1
     *
     * @param seriesType1 seriesType1
     */
    public void setSeriesType1(SuggCarSeriesType1 seriesType1) {
        this.seriesType1 = seriesType1;
    }
}
